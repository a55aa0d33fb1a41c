package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * Base for the text style row with an ad. It is an AbstractTextStyleItemBinding, so the adapter
 * binds it like the plain row.
 */
public abstract class AdTextItemBinding extends AbstractTextStyleItemBinding {
    @NonNull
    public final com.elneTra.replicator.appUtills.AppFontTextView countText;

    /**
     * adView is accepted but not kept in a field. The row has no thumbImage, and countText is
     * also its nameText.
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
        super(bindingComponent, root, localFieldCount, labelIcon, actionButton, lowerIcon, null
                , moreButton, longPressButton, hiddenIcon, styleText, countText, statusIcon);
        this.countText = countText;
    }
}
