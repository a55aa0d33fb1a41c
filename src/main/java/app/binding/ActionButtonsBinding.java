/*
 * Holds the views of the device apps layout in final fields set once by the constructor, for a
 * concrete binding class to extend. The constructor receives views its subclass has already
 * resolved and passes the binding component, root and local field count straight to
 * ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.elneTra.replicator.appUtills.CustomButton;

import app.stylish.ui.DeviceAppsFragment;

/**
 * Base for the device apps layout binding: the search input, the app list, its progress bar and
 * the two buttons whose clicks go to the click handler. The search card is not kept.
 */
public abstract class ActionButtonsBinding extends ViewDataBinding {

    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final FastScrollRecyclerView appsRecyclerView;
    @NonNull
    public final AppCompatEditText searchInput;
    @NonNull
    public final CustomButton firstButton;
    @NonNull
    public final CustomButton secondButton;

    @Bindable
    protected DeviceAppsFragment clickHandler;

    protected ActionButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ProgressBar progressBar, FastScrollRecyclerView appsRecyclerView,
            AppCompatEditText searchInput, CardView searchCard, CustomButton firstButton,
            CustomButton secondButton) {
        // The super call must come first; _localFieldCount is how many observable fields the
        // subclass watches.
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.appsRecyclerView = appsRecyclerView;
        this.searchInput = searchInput;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    public abstract void setClickListener(@Nullable DeviceAppsFragment clickListener);
}
