/*
 * Resolves data binding classes for this app's layouts. A layout id is turned by
 * INTERNAL_LAYOUT_ID_LOOKUP into a local index from 1 to 10, which picks a case in getDataBinder,
 * and the view's tag must then equal that layout's "layout/..._0" string or the call throws.
 * getLayoutId runs the other way, from tag string to layout id through LayoutIdLookup, and
 * convertBrIdToString maps a bindable-property number to its name through InnerBrLookup. All three
 * tables are static, filled once when their class loads and only read afterwards;
 * collectDependencies adds the base adapters mapper.
 */
package com.elneTra;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ActivityAddDecorativeStyleBinding;
import app.binding.ActivityAddStyleBinding;
import app.binding.ActivityMainBinding;
import app.binding.ActionButtonsBindingImpl;
import app.binding.SortAddBindingImpl;
import app.binding.SearchBarBindingImpl;
import app.binding.SortAddItemBinding;
import app.binding.TextStyleItemBinding;
import app.binding.StyleItemBindingImpl;
import app.binding.TextStyleCardBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for a missing key, so 0 means "not handled here"; that is why
     * the local indexes start at 1 and getDataBinder treats anything at or below 0 as unknown.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

    /**
     * Holding HASHES in a nested class means the map is only built when getLayoutId first reads
     * it, through Java's lazy class initialisation.
     */
    private static class LayoutIdLookup {
        static final HashMap<String, Integer> HASHES = new HashMap(10);

        static {
            // Keys are the exact tag strings the layouts carry and values are their R.layout ids;
            // each layout has one "_0" entry here, so a tag with any other suffix maps to nothing.
            HASHES.put("layout/activity_add_decorative_style_0", Integer.valueOf(R.layout.activity_add_decorative_style));
            HASHES.put("layout/activity_add_style_0", Integer.valueOf(R.layout.activity_add_style));
            HASHES.put("layout/activity_main_0", Integer.valueOf(R.layout.activity_main));
            HASHES.put("layout/fragment_device_apps_0", Integer.valueOf(R.layout.fragment_device_apps));
            HASHES.put("layout/fragment_fancy_text_generator_0", Integer.valueOf(R.layout.fragment_fancy_text_generator));
            HASHES.put("layout/fragment_numbers_0", Integer.valueOf(R.layout.fragment_numbers));
            HASHES.put("layout/fragment_text_decorator_0", Integer.valueOf(R.layout.fragment_text_decorator));
            HASHES.put("layout/item_row_0", Integer.valueOf(R.layout.item_row));
            HASHES.put("layout/item_row_ads_0", Integer.valueOf(R.layout.item_row_ads));
            HASHES.put("layout/list_row_emoji_0", Integer.valueOf(R.layout.list_row_emoji));
        }
    }

    /**
     * Index-to-name table for bindable properties; index 0 is "_all", and lookups for numbers
     * outside 0 to 11 yield null because SparseArray.get returns null for absent keys.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<>(12);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "favoriteListener");
            sKeys.put(2, "fragment");
            sKeys.put(3, "isNumberLayout");
            sKeys.put(4, "number");
            sKeys.put(5, "onClickLongPressListener");
            sKeys.put(6, "onMoreClick");
            sKeys.put(7, "onSortAddClickListener");
            sKeys.put(8, "position");
            sKeys.put(9, "textData");
            sKeys.put(10, "textStyle");
            sKeys.put(11, "viewModel");
        }
    }

    static {
        // These local indexes must stay in step with the case labels in getDataBinder; an index
        // with no matching case falls to default and yields null.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_decorative_style, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_style, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_apps, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fancy_text_generator, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_numbers, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_text_decorator, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_row, 8);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_row_ads, 9);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_row_emoji, 10);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: a layout id absent from the table gives 0, so the method returns null before
        // the view is even looked at.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        // A known layout whose root view has no tag cannot be matched to a binding, so this is an
        // error rather than a null result.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (localizedLayoutId) {
            case 1:
                // The tag check makes sure the inflated view really came from the expected layout;
                // any other tag throws and the message includes the tag that was received.
                if ("layout/activity_add_decorative_style_0".equals(tag)) {
                    return new ActivityAddDecorativeStyleBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_add_decorative_style is invalid. Received: " + tag);
            case 2:
                if ("layout/activity_add_style_0".equals(tag)) {
                    return new ActivityAddStyleBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_add_style is invalid. Received: " + tag);
            case 3:
                if ("layout/activity_main_0".equals(tag)) {
                    return new ActivityMainBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
            case 4:
                if ("layout/fragment_device_apps_0".equals(tag)) {
                    return new ActionButtonsBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_device_apps is invalid. Received: " + tag);
            case 5:
                if ("layout/fragment_fancy_text_generator_0".equals(tag)) {
                    return new SortAddBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_fancy_text_generator is invalid. Received: " + tag);
            case 6:
                if ("layout/fragment_numbers_0".equals(tag)) {
                    return new SearchBarBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_numbers is invalid. Received: " + tag);
            case 7:
                if ("layout/fragment_text_decorator_0".equals(tag)) {
                    return new SortAddItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_text_decorator is invalid. Received: " + tag);
            case 8:
                if ("layout/item_row_0".equals(tag)) {
                    return new StyleItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_row is invalid. Received: " + tag);
            case 9:
                if ("layout/item_row_ads_0".equals(tag)) {
                    return new TextStyleItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_row_ads is invalid. Received: " + tag);
            case 10:
                if ("layout/list_row_emoji_0".equals(tag)) {
                    return new TextStyleCardBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for list_row_emoji is invalid. Received: " + tag);
            // Only reached if the lookup table gains an index that has no case above.
            default:
                return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // The array overload never builds a binding: it returns null for a null or empty array, an
        // unknown layout or a tagged first view, and throws only for a known layout whose first
        // view has no tag.
        if (views == null || views.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gets the same answer as an unknown one, 0, which callers take as "no layout".
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdLookup.HASHES.get(tag);
        return tmpVal == null ? 0 : tmpVal.intValue();
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for ids the table does not hold.
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The single dependency is the base adapters mapper, so layouts it knows are resolved
        // through it rather than here.
        ArrayList<DataBinderMapper> result = new ArrayList(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
