/*
 * Connects two CustomButton views of an inflated layout to a DeviceAppsFragment click handler
 * through data binding. The public constructor has mapBindings collect seven views into a slot
 * array. The private constructor casts those views into the base class, creates two
 * OnClickListener callbacks with source ids 1 and 2, and calls invalidateAll to set flag 0x2. The
 * next executeBindings pass attaches the callbacks to firstButton and secondButton. Each click
 * then returns through _internalCallbackOnClick, which reads clickHandler at that moment and
 * passes the clicked view to its onClick.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.elneTra.generated.callback.OnClickListener;
import com.elneTra.replicator.appUtills.CustomButton;

import app.stylish.ui.DeviceAppsFragment;
import com.elneTra.R;

// ---------------------------------------------------------------------------
// Binding implementations
// ---------------------------------------------------------------------------

public class ActionButtonsBindingImpl extends ActionButtonsBinding implements OnClickListener.Listener {

    /**
     * No included layouts are passed to mapBindings, so every slot comes from this layout alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slot indices in the bindings array. Slots 0 to 2 (the root and both
     * buttons) are not listed here; mapBindings fills them from the binding tags in the layout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each slot number here must match the index the private constructor casts, for example
        // slot 3 to CardView; a mismatch would throw ClassCastException at construction.
        sViewsWithIds.put(R.id.search_card, 3);
        sViewsWithIds.put(R.id.search_input, 4);
        sViewsWithIds.put(R.id.apps_recycler_view, 5);
        sViewsWithIds.put(R.id.progress_bar, 6);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Uses source id 1 and is attached to firstButton; mCallback2 uses id 2 and is attached to
     * secondButton.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // status
    private long mDirtyFlags = -1L;

    /**
     * The array size 7 covers slots 0 through 6, the highest index used in sViewsWithIds and in
     * the casts below.
     */
    public ActionButtonsBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    /**
     * Passes 0 as the local field count because this binding observes no observable fields, which
     * is why onFieldChange always returns false.
     */
    private ActionButtonsBindingImpl(
            DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ProgressBar) bindings[6]
                , (FastScrollRecyclerView) bindings[5]
                , (AppCompatEditText) bindings[4]
                , (CardView) bindings[3]
                , (CustomButton) bindings[1]
                , (CustomButton) bindings[2]
        );
        // Slot 0 is the layout root, which is kept privately and not exposed by the base class.
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tags that mapBindings used to find the root and the two buttons.
        this.mboundView0.setTag(null);
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        // Registers this binding on the root view so the data binding library can find it from
        // that view.
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        // The ids 1 and 2 given here are the sourceId values that _internalCallbackOnClick
        // receives.
        mCallback1 = new OnClickListener(this, 1);
        // Runs after both callbacks exist, so the 0x2 pass in executeBindings attaches non-null
        // listeners.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 2 is the clickHandler variable, the same id passed to notifyPropertyChanged
        // in setClickListener. Any other id returns false to tell the caller the variable was not
        // accepted.
        if (2 == variableId) {
            setClickListener((DeviceAppsFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickListener(@Nullable DeviceAppsFragment ClickHandler) {
        // The new handler takes effect on the next click without rebinding, because the callbacks
        // read this field each time they run.
        this.clickHandler = ClickHandler;
        synchronized (this) {
            // Flag 0x1 records the clickHandler change. executeBindings tests only 0x2, so this
            // flag mainly makes hasPendingBindings report true.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and clears mDirtyFlags under the lock, so any flag set during this pass is kept for
     * the next one.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the 0x2 flag from invalidateAll gets here, so the listeners are set once per full
        // invalidation and not on each handler change.
        if ((dirtyFlags & 0x2L) != 0) {
            this.firstButton.setOnClickListener(mCallback1);
            this.secondButton.setOnClickListener(mCallback2);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, which replaces any pending 0x1 with 0x2. Nothing is lost,
            // because 0x2 already attaches the listeners.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any flag is set. Because mDirtyFlags starts at -1, this also holds before
            // the first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // callback impl
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // only the two button callbacks are handled
        if (sourceId != 1 && sourceId != 2) {
            // Only ids 1 and 2 are created in the constructor, so any other id is ignored.
            return;
        }
        // localize variables for thread safety
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler
        DeviceAppsFragment clickHandler = this.clickHandler;


        // Uses the local copy, so the null check and the call both see the same handler even if
        // setClickListener runs in between.
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {


            // Both buttons call the same onClick, so the handler can only tell them apart by the
            // view it receives.
            clickHandler.onClick(callbackArg_0);
        }
    }

    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): null
    flag mapping end*/
}
