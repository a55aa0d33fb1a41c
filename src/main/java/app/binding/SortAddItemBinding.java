/*
 * Binds the header row of a style list: one observed LiveData (the view model's loadingState)
 * drives the loadingIndicator's visibility, and three click listeners funnel into one dispatcher
 * that forwards to the fragment or the sort/add listener. Setters store a variable, set a dirty
 * bit and request a rebind; executeBindings then snapshots the bits and updates only the views
 * whose masks match. Listeners are attached once, on the full rebind the constructor requests, and
 * read the current variables only when a click arrives.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;

import app.stylish.ui.ElneTraFragment;
import app.stylish.viewmodel.StyleManageViewModel;
import com.elneTra.R;

/**
 * Binds the sort/add header row. It keeps loadingIndicator visibility in step with the view model's
 * loadingState, and three click handlers share one dispatcher keyed by source id.
 */
public class SortAddItemBinding extends ListHeaderBinding implements com.elneTra.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 5 to 20 of the 21-entry bindings array; slot 0 is the root and slots
     * 1 to 4 are the tagged bound views, while sIncludes is null because no other binding layout
     * is included.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.input_container, 5);
        sViewsWithIds.put(R.id.menu_button, 6);
        sViewsWithIds.put(R.id.user_input_et, 7);
        sViewsWithIds.put(R.id.back_button, 8);
        sViewsWithIds.put(R.id.action_icon, 9);
        sViewsWithIds.put(R.id.list_container, 10);
        sViewsWithIds.put(R.id.select_box, 11);
        sViewsWithIds.put(R.id.case_typed, 12);
        sViewsWithIds.put(R.id.case_title, 13);
        sViewsWithIds.put(R.id.case_upper, 14);
        sViewsWithIds.put(R.id.case_lower, 15);
        sViewsWithIds.put(R.id.case_alternate, 16);
        sViewsWithIds.put(R.id.case_alternate_cap, 17);
        sViewsWithIds.put(R.id.case_inner_upper, 18);
        sViewsWithIds.put(R.id.refresh_layout, 19);
        sViewsWithIds.put(R.id.list, 20);
    }

    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Bits: 0x1 loadingState value changed, 0x2 dataModel, 0x4 sortAddListener, 0x8 viewModel,
     * 0x10 full rebind. The initial -1L is replaced with 0x10 by invalidateAll in the constructor
     * before any pass runs.
     */
    private long mDirtyFlags = -1L;

    public SortAddItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings walks the inflated tree once and fills all 21 slots before the private
        // constructor casts them to their view types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private SortAddItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1 because exactly one observable is watched, loadingState in local
        // field 0. The casts follow the parent's constructor order, so a wrong slot index fails
        // here with a ClassCastException.
        super(bindingComponent, root, 1
                , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
                , (android.widget.ImageView) bindings[2]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
                , (android.widget.LinearLayout) bindings[5]
                , (com.elneTra.replicator.appUtills.TextAwesome) bindings[9]
                , (androidx.appcompat.widget.AppCompatCheckBox) bindings[11]
                , (android.widget.ProgressBar) bindings[4]
                , (com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView) bindings[20]
                , (android.widget.ImageView) bindings[3]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[19]
                , (android.widget.ImageView) bindings[6]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (com.elneTra.views.MyLinearLayout) bindings[10]
                , (android.widget.TextView) bindings[12]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[7]
        );
        // Clears the lookup tags on the bound views, then setRootTag ties this binding to the root
        // so it can be retrieved from that view later.
        this.leadingImage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.loadingIndicator.setTag(null);
        this.closeButton.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.elneTra.generated.callback.OnClickListener(this, 2);
        // These numbers are the source ids _internalCallbackOnClick switches on: 1 for
        // actionButton, 2 for leadingImage and 3 for closeButton, as the assignments in
        // executeBindings pair them.
        mCallback7 = new com.elneTra.generated.callback.OnClickListener(this, 3);
        mCallback3 = new com.elneTra.generated.callback.OnClickListener(this, 1);
        // Runs last so the first pass sees every field assigned and attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending single bits collapse into the full-rebind
            // bit, which both masks in executeBindings include.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any dirty bit is set; executeBindings clears all bits at the start of a
            // pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids not handled here return false, letting the caller see that this layout has no such
        // variable.
        if (2 == variableId) {
            setDataModel((ElneTraFragment) variable);
        } else if (7 == variableId) {
            setSortAddListener((com.elneTra.my_interfaces.OnSortAddClickListener) variable);
        } else if (11 == variableId) {
            setViewModel((StyleManageViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the loadingState LiveData registered in executeBindings; a true
                // result tells the base class a rebind is due.
                return onChangeViewModelLoadingState((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelLoadingState(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoadingState, int fieldId) {
        // Only field id 0, the value itself, marks loadingIndicator dirty; any other field id is
        // ignored.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshotting and clearing under the lock means a setter running during the pass sets
            // fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoadingState = null;
        StyleManageViewModel viewModel = mViewModel;
        boolean safeUnboxViewModelLoadingStateGetValue = false;
        java.lang.Boolean viewModelLoadingStateGetValue = null;
        int viewModelLoadingStateViewVISIBLEViewGONE = 0;

        // Mask 0x19 covers a full rebind, a new viewModel and a loadingState change; e.g.
        // setViewModel sets 0x8, and 0x8 & 0x19 = 0x8, so the LiveData is read again and
        // re-registered.
        if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.loadingState
                    viewModelLoadingState = viewModel.getLoadingState();
                }
                // Called even with null, so a replaced or cleared view model drops the old
                // observer in slot 0; LiveData changes reach onFieldChange only while a lifecycle
                // owner is set on this binding.
                updateLiveDataRegistration(0, viewModelLoadingState);


                if (viewModelLoadingState != null) {
                    // read viewModel.loadingState.getValue()
                    viewModelLoadingStateGetValue = viewModelLoadingState.getValue();
                }


                // A null view model, LiveData or value unboxes to false, which hides loadingIndicator.
                safeUnboxViewModelLoadingStateGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingStateGetValue);
            if((dirtyFlags & 0x19L) != 0) {
                if(safeUnboxViewModelLoadingStateGetValue) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read viewModel.loadingState.getValue() ? View.VISIBLE : View.GONE
                viewModelLoadingStateViewVISIBLEViewGONE = ((safeUnboxViewModelLoadingStateGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Listeners are attached only on a full rebind; because they read dataModel,
        // sortAddListener and viewModel at click time, changing those later needs no reattachment.
        if ((dirtyFlags & 0x10L) != 0) {
            this.leadingImage.setOnClickListener(mCallback4);
            this.closeButton.setOnClickListener(mCallback7);
            this.actionButton.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Example: loadingState holding true gives VISIBLE; false, a null value or no view
            // model gives GONE, which also frees the indicator's layout space.
            this.loadingIndicator.setVisibility(viewModelLoadingStateViewVISIBLEViewGONE);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies the fields into locals before its null check, so a setter running on
        // another thread cannot clear a field between the check and the call.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // dataModel != null
                boolean dataModelJavaLangObjectNull = false;
                // dataModel
                ElneTraFragment dataModel = mDataModel;


                dataModelJavaLangObjectNull = (dataModel) != (null);
                if (dataModelJavaLangObjectNull) {


                    // Until setDataModel supplies a fragment, clicking actionButton does nothing.
                    dataModel.showBottomSheet();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // sortAddListener
                com.elneTra.my_interfaces.OnSortAddClickListener sortAddListener = mSortAddListener;
                // sortAddListener != null
                boolean sortAddListenerJavaLangObjectNull = false;
                // viewModel
                StyleManageViewModel viewModel = mViewModel;


                sortAddListenerJavaLangObjectNull = (sortAddListener) != (null);
                if (sortAddListenerJavaLangObjectNull) {



                    // Only the listener is checked; viewModel is passed on even when it is null.
                    sortAddListener.onAddClick(callbackArg_0, viewModel);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // sortAddListener != null
                boolean sortAddListenerJavaLangObjectNull = false;
                // sortAddListener
                com.elneTra.my_interfaces.OnSortAddClickListener sortAddListener = mSortAddListener;
                // viewModel
                StyleManageViewModel viewModel = mViewModel;


                sortAddListenerJavaLangObjectNull = (sortAddListener) != (null);
                if (sortAddListenerJavaLangObjectNull) {



                    // Same shape as case 2 but routed to onSortClick, with closeButton as the
                    // source view.
                    sortAddListener.onSortClick(callbackArg_0, viewModel);
                }
                break;
            }
        }
    }

    @Override
    public void setDataModel(@Nullable ElneTraFragment DataModel) {
        this.mDataModel = DataModel;
        synchronized(this) {
            // No pass reads bit 0x2; dataModel is only read when actionButton is clicked.
            mDirtyFlags |= 0x2L;
        }
        // Uses id 2, the same id setVariable maps to dataModel, so property observers of this
        // binding see the change.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setSortAddListener(@Nullable com.elneTra.my_interfaces.OnSortAddClickListener SortAddListener) {
        this.mSortAddListener = SortAddListener;
        synchronized(this) {
            // Bit 0x4 only schedules a pass; the listener itself is read when a click arrives.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable StyleManageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 lies in the 0x19 mask, so the next pass reads loadingState from the new view
            // model and moves the observer to it.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
}
