/*
 * Registers the app's mapper once, at construction, so every layout lookup DataBindingUtil makes
 * passes through it.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil creates. It hands every layout on to the app's own mapper, which
 * adds the base adapters' mapper as its dependency.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.elneTra.DataBinderMapperImpl());
    }
}
