package androidx.databinding;

/**
 * The component type the data binding runtime passes around. The app has no binding adapters that
 * need an instance, so it declares nothing.
 */
public interface DataBindingComponent {
}
