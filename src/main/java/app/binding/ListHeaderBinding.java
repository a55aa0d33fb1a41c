/*
 * Declares the abstract data binding base for a list screen header. It exposes the header's
 * labels, icons, check box, progress bar, refresh layout, list container and input field as public
 * final view fields, and declares three bindable variables (a sort/add listener, a
 * StyleManageViewModel and an ElneTraFragment) whose setters a concrete subclass provides. The
 * constructor takes the views in a fixed order and stores most of them. It drops the search
 * container and the fast-scroll list, so callers can reach neither through this class.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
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

import app.stylish.ui.ElneTraFragment;
import app.stylish.viewmodel.StyleManageViewModel;

/**
 * Subclasses must pass the views to the constructor in the exact parameter order below, because
 * the types and positions decide which field each view lands in.
 */
public abstract class ListHeaderBinding extends ViewDataBinding {

    /**
     * Bindable, so a subclass setter can call notifyPropertyChanged for it; only the abstract
     * setSortAddListener writes it from outside.
     */
    @Bindable
    protected OnSortAddClickListener mSortAddListener;

    /**
     * Holds the StyleManageViewModel for layout expressions; subclasses assign it in setViewModel.
     */
    @Bindable
    protected StyleManageViewModel mViewModel;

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
    public final ImageView leadingImage;
    @NonNull
    public final AppCompatImageView leadingIcon;
    @NonNull
    public final TextAwesome actionIcon;
    @NonNull
    public final AppCompatCheckBox selectBox;
    @NonNull
    public final ProgressBar loadingIndicator;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final ImageView menuButton;
    @NonNull
    public final AppCompatImageView actionButton;
    @NonNull
    public final MyLinearLayout listContainer;
    @NonNull
    public final TextView emptyLabel;
    @NonNull
    public final AppCompatEditText userInputEt;

    /**
     * The data model is an ElneTraFragment instance, set through the abstract setDataModel.
     */
    @Bindable
    protected ElneTraFragment mDataModel;

    /**
     * Accepts 21 views after the three framework arguments. searchContainer and recyclerView are
     * taken so the parameter order matches the subclass call, but they are not stored in any
     * field.
     */
    protected ListHeaderBinding(Object _bindingComponent,
                                View _root,
                                int _localFieldCount,
                                AppCompatTextView titleLabel,
                                AppCompatTextView subtitleLabel,
                                AppCompatTextView sortLabel,
                                AppCompatTextView addLabel,
                                AppCompatTextView countLabel,
                                AppCompatTextView hintLabel,
                                ImageView leadingImage,
                                AppCompatImageView leadingIcon,
                                LinearLayout searchContainer,
                                TextAwesome actionIcon,
                                AppCompatCheckBox selectBox,
                                ProgressBar loadingIndicator,
                                FastScrollRecyclerView recyclerView,
                                ImageView closeButton,
                                SwipeRefreshLayout refreshLayout,
                                ImageView menuButton,
                                AppCompatImageView actionButton,
                                MyLinearLayout myLinearLayout,
                                TextView emptyLabel,
                                AppCompatEditText searchInput) {
        // The local field count tells ViewDataBinding how many observable slots the subclass will
        // register through onFieldChange.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleLabel = titleLabel;
        this.subtitleLabel = subtitleLabel;
        this.sortLabel = sortLabel;
        this.addLabel = addLabel;
        this.countLabel = countLabel;
        this.hintLabel = hintLabel;
        this.leadingImage = leadingImage;
        this.leadingIcon = leadingIcon;
        this.actionIcon = actionIcon;
        this.selectBox = selectBox;
        this.loadingIndicator = loadingIndicator;
        this.closeButton = closeButton;
        this.refreshLayout = refreshLayout;
        this.menuButton = menuButton;
        this.actionButton = actionButton;
        // The myLinearLayout argument becomes the public listContainer field.
        this.listContainer = myLinearLayout;
        this.emptyLabel = emptyLabel;
        // The searchInput argument becomes the public userInputEt field, the name code outside
        // this class uses.
        this.userInputEt = searchInput;
    }

    /**
     * The implementation must store the listener in mSortAddListener and request a rebind so the
     * layout sees the change.
     */
    public abstract void setSortAddListener(@Nullable OnSortAddClickListener listener);

    /**
     * The implementation must store the view model in mViewModel and request a rebind.
     */
    public abstract void setViewModel(@Nullable StyleManageViewModel viewModel);

    /**
     * A null dataModel is allowed, as the Nullable annotation shows.
     */
    public abstract void setDataModel(@Nullable ElneTraFragment dataModel);
}
