/*
 * Declares the common binding base for a text-style list row: the row's views are public final
 * fields fixed once by the constructor, and the values bound into them (text data, count,
 * listeners, view model) are @Bindable protected fields. Callers push values through the abstract
 * setters, which subclasses implement, and read them back through the getters, which return
 * whatever was last stored and null before the first set. Click handling and view updates live
 * entirely in subclasses.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class AbstractTextStyleItemBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.elneTra.replicator.appUtills.TextAwesome labelIcon;
    @NonNull
    public final LinearLayout actionButton;
    @NonNull
    public final com.elneTra.replicator.appUtills.TextAwesome lowerIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView thumbImage;
    @NonNull
    public final LinearLayout moreButton;
    @NonNull
    public final LinearLayout longPressButton;
    @NonNull
    public final com.elneTra.replicator.appUtills.TextAwesome hiddenIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView styleText;
    @NonNull
    public final com.elneTra.replicator.appUtills.AppFontTextView nameText;
    @NonNull
    public final com.elneTra.replicator.appUtills.TextAwesome statusIcon;
    /**
     * These fields have no defaults, so each stays null until its setter runs; subclasses read
     * them both when binding views and again at click time.
     */
    @Bindable
    protected com.elneTra.pojos.TextData mTextData;
    @Bindable
    protected Integer mCount;
    @Bindable
    protected com.elneTra.my_interfaces.OnFavoriteClickListener mFavoriteListener;
    @Bindable
    protected androidx.lifecycle.ViewModel mViewModel;
    @Bindable
    protected com.elneTra.TextStyleAdapter.OnMoreIconClickListener mMoreIconListener;
    @Bindable
    protected com.elneTra.TextStyleAdapter.OnClickLongPressListener mLongPressListener;

    /**
     * bindingComponent, root and localFieldCount go straight to ViewDataBinding, where
     * localFieldCount fixes how many observable slots the subclass may register; each view
     * argument is stored exactly as passed, null included.
     */
    protected AbstractTextStyleItemBinding(Object bindingComponent, View root, int localFieldCount
        , com.elneTra.replicator.appUtills.TextAwesome labelIcon
        , LinearLayout actionButton
        , com.elneTra.replicator.appUtills.TextAwesome lowerIcon
        , androidx.appcompat.widget.AppCompatImageView thumbImage
        , LinearLayout moreButton
        , LinearLayout longPressButton
        , com.elneTra.replicator.appUtills.TextAwesome hiddenIcon
        , androidx.appcompat.widget.AppCompatTextView styleText
        , com.elneTra.replicator.appUtills.AppFontTextView nameText
        , com.elneTra.replicator.appUtills.TextAwesome statusIcon
    ) {
        super(bindingComponent, root, localFieldCount);
        this.labelIcon = labelIcon;
        this.actionButton = actionButton;
        this.lowerIcon = lowerIcon;
        this.thumbImage = thumbImage;
        this.moreButton = moreButton;
        this.longPressButton = longPressButton;
        this.hiddenIcon = hiddenIcon;
        this.styleText = styleText;
        this.nameText = nameText;
        this.statusIcon = statusIcon;
    }
    @Nullable
    public com.elneTra.pojos.TextData getTextData() {
        return mTextData;
    }
    /**
     * Getters never trigger binding and only expose the stored value; e.g. getCount() returns
     * null, not 0, before setCount is called, even though the bound count text in
     * TextStyleItemBinding would show "0".
     */
    @Nullable
    public Integer getCount() {
        return mCount;
    }
    @Nullable
    public com.elneTra.my_interfaces.OnFavoriteClickListener getFavoriteListener() {
        return mFavoriteListener;
    }
    @Nullable
    public androidx.lifecycle.ViewModel getViewModel() {
        return mViewModel;
    }
    @Nullable
    public com.elneTra.TextStyleAdapter.OnMoreIconClickListener getMoreIconListener() {
        return mMoreIconListener;
    }
    @Nullable
    public com.elneTra.TextStyleAdapter.OnClickLongPressListener getLongPressListener() {
        return mLongPressListener;
    }
    /**
     * In TextStyleItemBinding each setter stores its value, sets a dirty bit, notifies its
     * property id and requests a rebind; setCustomFlag is the exception, since no field here holds
     * that value and the override there keeps nothing.
     */
    public abstract void setTextData(@Nullable com.elneTra.pojos.TextData TextData);
    public abstract void setCount(@Nullable Integer Count);
    public abstract void setFavoriteListener(@Nullable com.elneTra.my_interfaces.OnFavoriteClickListener FavoriteListener);
    public abstract void setCustomFlag(@Nullable Boolean CustomFlag);
    public abstract void setViewModel(@Nullable androidx.lifecycle.ViewModel ViewModel);
    public abstract void setMoreIconListener(@Nullable com.elneTra.TextStyleAdapter.OnMoreIconClickListener MoreIconListener);
    public abstract void setLongPressListener(@Nullable com.elneTra.TextStyleAdapter.OnClickLongPressListener LongPressListener);

}
