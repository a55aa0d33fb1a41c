/*
 * Implements SearchBarBinding for a layout that declares no binding variables. The public
 * constructor has mapBindings fill a seven-slot array from the view ids listed in the static
 * block. The private constructor passes those views to the base class in its fixed order and
 * clears the root's binding tag. Dirty flags follow the usual data binding cycle, but
 * executeBindings only resets them and writes nothing to any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.elneTra.replicator.appUtills.TextAwesome;
import com.elneTra.R;

public class SearchBarBindingImpl extends SearchBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 6 come from these ids. Slot 0 is the root, which mapBindings finds from its
        // binding tag.
        sViewsWithIds.put(R.id.input_container, 1);
        sViewsWithIds.put(R.id.menu_button, 2);
        sViewsWithIds.put(R.id.user_input_et, 3);
        sViewsWithIds.put(R.id.back_button, 4);
        sViewsWithIds.put(R.id.action_icon, 5);
        sViewsWithIds.put(R.id.style_list, 6);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    // status
    private long dirtyFlags = -1L;

    /**
     * Size 7 covers slot 0 and the six id-mapped slots.
     */
    public SearchBarBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private SearchBarBindingImpl(
            DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is 4 back_button, 1 input_container, 5 action_icon, 6 style_list, 2
        // menu_button and 3 user_input_et. So the menu_button view fills logoImage.
        super(
                bindingComponent,
                root,
                0,
                (AppCompatImageView) bindings[4],
                (LinearLayout) bindings[1],
                (TextAwesome) bindings[5],
                (FastScrollRecyclerView) bindings[6],
                (ImageView) bindings[2],
                (AppCompatEditText) bindings[3]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Returns true for every variable id and stores nothing, because this layout has no variables
     * to set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No view depends on binding state, so a pass only clears the flag, which lets
     * hasPendingBindings return false afterwards.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Flag 0x1 is the only flag used. It marks that a pass is due and is cleared by
            // executeBindings.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True before the first pass, because dirtyFlags starts at -1, and after each
            // invalidateAll.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
