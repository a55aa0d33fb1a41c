/*
 * Declares the abstract data binding base for a favorites list screen with sort and add actions.
 * It exposes labels, icons, a check box, a progress bar, a refresh layout, a list container and a
 * text input as public final fields. It declares two bindable variables: an OnSortAddClickListener
 * and a StyleFavoriteViewModel. The concrete subclass assigns them through the abstract setters,
 * reads them when binding, and reads them when a click arrives. The constructor stores every view
 * argument except the search container and the fast-scroll list.
 */
package app.binding;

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
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.elneTra.my_interfaces.OnSortAddClickListener;
import com.elneTra.replicator.appUtills.TextAwesome;
import com.elneTra.views.MyLinearLayout;

import app.stylish.viewmodel.StyleFavoriteViewModel;

/**
 * Subclasses must call the constructor with views in the exact parameter order, since position
 * decides which field each view fills.
 */
public abstract class SortAddBinding extends ViewDataBinding {

    /**
     * The subclass reads this listener each time a click arrives, so replacing it takes effect on
     * the next click.
     */
    @Bindable
    protected OnSortAddClickListener mSortAddListener;

    /**
     * The view model supplies the loadingState value that the subclass observes, and is also
     * passed to the listener on each click.
     */
    @Bindable
    protected StyleFavoriteViewModel mViewModel;

    @NonNull
    public final AppCompatTextView titleLabel;
    @NonNull
    public final AppCompatTextView subtitleLabel;
    @NonNull
    public final AppCompatTextView sortLabel;
    @NonNull
    public final AppCompatTextView addLabel;
    @NonNull
    public final AppCompatTextView countLabel;
    @NonNull
    public final AppCompatTextView hintLabel;
    @NonNull
    public final AppCompatImageView leadingIcon;
    @NonNull
    public final AppCompatImageView trailingIcon;
    @NonNull
    public final TextAwesome actionIcon;
    @NonNull
    public final AppCompatCheckBox selectBox;
    @NonNull
    public final ProgressBar loadingIndicator;
    @NonNull
    public final AppCompatImageView searchIcon;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final AppCompatImageView menuButton;
    @NonNull
    public final MyLinearLayout listContainer;
    @NonNull
    public final TextView emptyLabel;
    @NonNull
    public final AppCompatEditText userInputEt;

    /**
     * Takes 21 views after the framework arguments. searchContainer and recyclerView are accepted
     * only to keep the order and are not stored.
     */
    protected SortAddBinding(Object _bindingComponent,
                             View _root,
                             int _localFieldCount,
                             AppCompatTextView titleLabel,
                             AppCompatTextView subtitleLabel,
                             AppCompatTextView sortLabel,
                             AppCompatTextView addLabel,
                             AppCompatTextView countLabel,
                             AppCompatTextView hintLabel,
                             AppCompatImageView leadingIcon,
                             AppCompatImageView trailingIcon,
                             LinearLayout searchContainer,
                             TextAwesome actionIcon,
                             AppCompatCheckBox selectBox,
                             ProgressBar loadingIndicator,
                             FastScrollRecyclerView recyclerView,
                             AppCompatImageView searchIcon,
                             SwipeRefreshLayout refreshLayout,
                             AppCompatImageView menuButton,
                             MyLinearLayout myLinearLayout,
                             TextView emptyLabel,
                             AppCompatEditText searchInput) {
        // _localFieldCount is the number of observable slots the subclass registers;
        // SortAddBindingImpl passes 1.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleLabel = titleLabel;
        this.subtitleLabel = subtitleLabel;
        this.sortLabel = sortLabel;
        this.addLabel = addLabel;
        this.countLabel = countLabel;
        this.hintLabel = hintLabel;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.actionIcon = actionIcon;
        this.selectBox = selectBox;
        this.loadingIndicator = loadingIndicator;
        this.searchIcon = searchIcon;
        this.refreshLayout = refreshLayout;
        this.menuButton = menuButton;
        // The myLinearLayout argument becomes the public listContainer field.
        this.listContainer = myLinearLayout;
        this.emptyLabel = emptyLabel;
        // The searchInput argument is exposed as userInputEt.
        this.userInputEt = searchInput;
    }

    /**
     * The implementation must store the listener and request a rebind; a null listener makes
     * clicks do nothing.
     */
    public abstract void setSortAddListener(@Nullable OnSortAddClickListener listener);

    /**
     * The implementation must store the view model and mark it dirty, so loadingState is read
     * again from the new instance.
     */
    public abstract void setViewModel(@Nullable StyleFavoriteViewModel viewModel);

    /**
     * Returns the field as last assigned by setViewModel, or null before any assignment.
     */
    @Nullable
    public StyleFavoriteViewModel getViewModel() {
        return mViewModel;
    }
}
