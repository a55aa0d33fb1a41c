/*
 * Resolves the decorative style layout's views once, when the binding is built, and then has
 * nothing to bind: executeBindings only clears the dirty flag that invalidateAll set. The static
 * id map gives each view its slot in the array mapBindings returns, and the private constructor
 * reads those slots back by the same numbers, so the two must change together.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elneTra.R;

/**
 * Binding for the decorative style editor. It has no variables; its views are found by id.
 */
public class ActivityAddDecorativeStyleBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its array slot; slot 0 is the root, so the four ids take slots 1 to 4
     * and the array needs five entries, the 5 passed to mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.input_text, 1);
        sViewsWithIds.put(R.id.result_text, 2);
        sViewsWithIds.put(R.id.gif_f_fb_btnBack, 3);
        sViewsWithIds.put(R.id.ad_view_container, 4);
    }

    @NonNull
    public final EditText inputText;
    @NonNull
    public final TextView resultText;
    @NonNull
    public final View deleteButton;
    @NonNull
    public final FrameLayout adViewContainer;
    // status
    private long mDirtyFlags = -1L;

    public ActivityAddDecorativeStyleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityAddDecorativeStyleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.inputText = (EditText) bindings[1];
        this.resultText = (TextView) bindings[2];
        // The view under gif_f_fb_btnBack is kept only as a View, so any widget type in the layout
        // passes this cast.
        this.deleteButton = (View) bindings[3];
        this.adViewContainer = (FrameLayout) bindings[4];
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }
}
