/*
 * Binds a favorites list layout to a StyleFavoriteViewModel and an OnSortAddClickListener.
 * executeBindings reads the view model's loadingState LiveData, registers it as local field 0 so
 * its changes set flag 0x1, and shows or hides loadingIndicator from its value. On a full
 * invalidation it also attaches two click callbacks. A click on leadingIcon (source id 1) calls
 * the listener's onAddClick, and a click on searchIcon (source id 2) calls onSortClick, each with
 * the clicked view and the current view model. Setters, LiveData changes and invalidateAll all go
 * through the shared mDirtyFlags field, which is guarded by synchronized blocks.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.elneTra.generated.callback.OnClickListener;
import com.elneTra.my_interfaces.OnSortAddClickListener;
import com.elneTra.replicator.appUtills.TextAwesome;
import com.elneTra.views.MyLinearLayout;

import app.stylish.viewmodel.StyleFavoriteViewModel;
import com.elneTra.R;

/**
 * Also acts as the OnClickListener.Listener for both callbacks, so every click returns to
 * _internalCallbackOnClick.
 */
public class SortAddBindingImpl extends SortAddBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 4 to 19 come from these ids. Slots 0 to 3 (root, leadingIcon, searchIcon,
        // loadingIndicator) come from binding tags in the layout.
        sViewsWithIds.put(R.id.input_container, 4);
        sViewsWithIds.put(R.id.menu_button, 5);
        sViewsWithIds.put(R.id.user_input_et, 6);
        sViewsWithIds.put(R.id.back_button, 7);
        sViewsWithIds.put(R.id.action_icon, 8);
        sViewsWithIds.put(R.id.list_container, 9);
        sViewsWithIds.put(R.id.select_box, 10);
        // The case_* ids fill the label fields in the constructor, for example case_typed slot 11
        // becomes emptyLabel and case_upper slot 13 becomes titleLabel.
        sViewsWithIds.put(R.id.case_typed, 11);
        sViewsWithIds.put(R.id.case_title, 12);
        sViewsWithIds.put(R.id.case_upper, 13);
        sViewsWithIds.put(R.id.case_lower, 14);
        sViewsWithIds.put(R.id.case_alternate, 15);
        sViewsWithIds.put(R.id.case_alternate_cap, 16);
        sViewsWithIds.put(R.id.case_inner_upper, 17);
        sViewsWithIds.put(R.id.refresh_layout, 18);
        sViewsWithIds.put(R.id.style_list, 19);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    /**
     * mCallback3 uses source id 1 and goes on leadingIcon; mCallback4 uses id 2 and goes on
     * searchIcon.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // status
    private long mDirtyFlags = -1L;

    /**
     * Size 20 covers slots 0 through 19, the highest index in sViewsWithIds.
     */
    public SortAddBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private SortAddBindingImpl(
            DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, which holds the observed viewModel.loadingState LiveData.
        super(
                bindingComponent,
                root,
                1,
                (AppCompatTextView) bindings[13],
                (AppCompatTextView) bindings[16],
                (AppCompatTextView) bindings[12],
                (AppCompatTextView) bindings[17],
                (AppCompatTextView) bindings[15],
                (AppCompatTextView) bindings[14],
                (AppCompatImageView) bindings[1],
                (AppCompatImageView) bindings[7],
                (LinearLayout) bindings[4],
                (TextAwesome) bindings[8],
                (AppCompatCheckBox) bindings[10],
                (ProgressBar) bindings[3],
                (FastScrollRecyclerView) bindings[19],
                (AppCompatImageView) bindings[2],
                (SwipeRefreshLayout) bindings[18],
                (AppCompatImageView) bindings[5],
                (MyLinearLayout) bindings[9],
                (TextView) bindings[11],
                (AppCompatEditText) bindings[6]
        );
        // Clears the binding tags on the views that mapBindings located by tag rather than by id.
        this.leadingIcon.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loadingIndicator.setTag(null);
        this.searchIcon.setTag(null);
        // Registers this binding on the root view so the library can find it from that view.
        setRootTag(root);
        // listeners
        mCallback4 = new OnClickListener(this, 2);
        // These ids are the sourceId values the switch in _internalCallbackOnClick handles.
        mCallback3 = new OnClickListener(this, 1);
        // Sets only 0x8, which lies inside the 0xd mask, so the first pass both attaches the
        // listeners and evaluates loading visibility.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 7 selects the listener and id 11 the view model, matching the ids given to
        // notifyPropertyChanged in each setter. Any other id returns false.
        if (7 == variableId) {
            setSortAddListener((OnSortAddClickListener) variable);
        } else if (11 == variableId) {
            setViewModel((StyleFavoriteViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSortAddListener(@Nullable OnSortAddClickListener SortAddListener) {
        this.mSortAddListener = SortAddListener;
        synchronized (this) {
            // Flag 0x2 is not tested in executeBindings, because the click callbacks read
            // mSortAddListener at click time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable StyleFavoriteViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x4 is inside the 0xd mask, so the next pass re-reads loadingState from the new view
            // model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the loadingState LiveData registered in executeBindings; no other field
        // is observed.
        switch (localFieldId) {
            case 0:
                // The cast assumes slot 0 only ever holds the loadingState LiveData, which is the
                // only value executeBindings registers there.
                return onChangeViewModelLoadingState((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelLoadingState(MutableLiveData<Boolean> ViewModelLoadingState, int fieldId) {
        // fieldId 0 means the whole value changed. Setting 0x1 and returning true causes a rebind
        // that reads the new value, and any other fieldId is ignored.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelLoadingStateViewVISIBLEViewGONE = 0;
        LiveData<Boolean> viewModelLoadingState = null;
        // Reads mViewModel once so the whole pass works with one view model even if setViewModel
        // runs meanwhile.
        StyleFavoriteViewModel viewModel = mViewModel;
        Boolean viewModelLoadingStateGetValue = null;

        // 0xd is 0x1 | 0x4 | 0x8: loadingState changed, the view model changed, or everything was
        // invalidated.
        if ((dirtyFlags & 0xdL) != 0) {


            if (viewModel != null) {
                // read viewModel.loadingState
                viewModelLoadingState = viewModel.getLoadingState();
            }
            // Runs even when viewModel is null. A null value replaces the old observation, so a
            // detached view model no longer drives the indicator.
            updateLiveDataRegistration(0, viewModelLoadingState);


            if (viewModelLoadingState != null) {
                // read viewModel.loadingState.getValue()
                viewModelLoadingStateGetValue = viewModelLoadingState.getValue();
            }

            boolean safeUnboxViewModelLoadingStateGetValue = false;
            // safeUnbox turns a null Boolean into false. A missing view model, a missing LiveData
            // or an unset value all hide the indicator.
            safeUnboxViewModelLoadingStateGetValue = ViewDataBinding.safeUnbox(viewModelLoadingStateGetValue);
            if ((dirtyFlags & 0xdL) != 0) {
                if (safeUnboxViewModelLoadingStateGetValue) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }


            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loadingState.getValue())
            viewModelLoadingStateViewVISIBLEViewGONE = ((safeUnboxViewModelLoadingStateGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Only a full invalidation sets 0x8, so the listeners are attached once and not on every
        // loadingState change.
        if ((dirtyFlags & 0x8L) != 0) {
            this.leadingIcon.setOnClickListener(mCallback3);
            this.searchIcon.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Applies the value computed above under the same mask, so the visibility is never
            // written without being recomputed.
            this.loadingIndicator.setVisibility(viewModelLoadingStateViewVISIBLEViewGONE);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the flags. 0x8 covers everything the other flags would
            // trigger.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any flag is set, including before the first pass, because mDirtyFlags
            // starts at -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // callback impl
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Source id 1 is leadingIcon, which triggers add, and id 2 is searchIcon, which triggers
        // sort. Other ids fall through and do nothing.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // sortAddListener != null
                boolean sortAddListenerJavaLangObjectNull = false;
                // sortAddListener
                OnSortAddClickListener sortAddListener1 = mSortAddListener;
                // viewModel
                StyleFavoriteViewModel viewModel1 = mViewModel;


                // Checks the local copy, so the same listener reference is checked and then
                // called.
                sortAddListenerJavaLangObjectNull = (sortAddListener1) != (null);
                if (sortAddListenerJavaLangObjectNull) {


                    // The view model passed may be null; only the listener is checked.
                    sortAddListener1.onAddClick(callbackArg_0, viewModel1);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // sortAddListener != null
                boolean sortAddListenerJavaLangObjectNull1 = false;
                // sortAddListener
                OnSortAddClickListener sortAddListener = mSortAddListener;
                // viewModel
                StyleFavoriteViewModel viewModel = mViewModel;


                // A null listener makes the sort click do nothing.
                sortAddListenerJavaLangObjectNull1 = (sortAddListener) != (null);
                if (sortAddListenerJavaLangObjectNull1) {


                    // Passes the clicked view and the view model read at click time, so the
                    // listener sees the current model.
                    sortAddListener.onSortClick(callbackArg_0, viewModel);
                }
                break;
            }
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.loadingState
        flag 1 (0x2L): sortAddListener
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.loadingState.getValueandroidx.databinding.ViewDataBinding.safeUnboxviewModel.loadingState.getValueviewModelLoadingStateViewVISIBLEViewGONE
        flag 5 (0x20L): viewModel.loadingState.getValueandroidx.databinding.ViewDataBinding.safeUnboxviewModel.loadingState.getValueviewModelLoadingStateViewVISIBLEViewGONE
    flag mapping end*/
}
