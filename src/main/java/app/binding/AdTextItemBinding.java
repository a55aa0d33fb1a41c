package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;

/**
 * Base for the text style row. It holds the row's views, set once in the constructor and never
 * null, and the bindable values that subclass setters assign and that are read back at bind and
 * click time.
 */
public abstract class AdTextItemBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.elneTra.replicator.appUtills.TextAwesome labelIcon;
    @NonNull
    public final LinearLayout actionButton;
    @NonNull
    public final com.elneTra.replicator.appUtills.TextAwesome lowerIcon;
    @NonNull
    public final LinearLayout moreButton;
    @NonNull
    public final LinearLayout longPressButton;
    @NonNull
    public final com.elneTra.replicator.appUtills.TextAwesome hiddenIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView styleText;
    @NonNull
    public final com.elneTra.replicator.appUtills.AppFontTextView countText;
    @NonNull
    public final com.elneTra.replicator.appUtills.TextAwesome statusIcon;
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
     * adView is accepted but not kept in a field; every other view is stored as passed.
     */
    protected AdTextItemBinding(Object bindingComponent, View root, int localFieldCount
            , com.google.android.gms.ads.AdView adView
            , com.elneTra.replicator.appUtills.TextAwesome labelIcon
            , LinearLayout actionButton
            , com.elneTra.replicator.appUtills.TextAwesome lowerIcon
            , LinearLayout moreButton
            , LinearLayout longPressButton
            , com.elneTra.replicator.appUtills.TextAwesome hiddenIcon
            , androidx.appcompat.widget.AppCompatTextView styleText
            , com.elneTra.replicator.appUtills.AppFontTextView countText
            , com.elneTra.replicator.appUtills.TextAwesome statusIcon
    ) {
        // localFieldCount is the number of observable fields the subclass registers;
        // TextStyleItemBinding passes 0.
        super(bindingComponent, root, localFieldCount);
        this.labelIcon = labelIcon;
        this.actionButton = actionButton;
        this.lowerIcon = lowerIcon;
        this.moreButton = moreButton;
        this.longPressButton = longPressButton;
        this.hiddenIcon = hiddenIcon;
        this.styleText = styleText;
        this.countText = countText;
        this.statusIcon = statusIcon;
    }
}
