/*
 * Declares the abstract data binding base for a search bar. It stores a back button, clear icon,
 * logo image and text input from the constructor arguments. It accepts a search container and a
 * fast-scroll list only to keep the parameter order and keeps no reference to them.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.elneTra.replicator.appUtills.TextAwesome;

public abstract class SearchBarBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final TextAwesome clearIcon;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final AppCompatEditText userInputEt;

    /**
     * Parameter order must match SearchBarBindingImpl's super call. searchContainer and
     * recyclerView are not stored.
     */
    protected SearchBarBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView backButton, LinearLayout searchContainer, TextAwesome clearIcon, FastScrollRecyclerView recyclerView, ImageView logoImage, AppCompatEditText editText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.clearIcon = clearIcon;
        this.logoImage = logoImage;
        // userInputEt is filled from the editText argument.
        this.userInputEt = editText;
    }
}
