/*
 * Binds a list row for one text style: each setter stores its variable, sets a bit in a dirty mask
 * and requests a rebind, and executeBindings later clears the mask and writes only the views whose
 * bits are set. The text-data variable drives two icon texts, three visibilities and the style
 * text, the count fills nameText, and the full-refresh bit attaches three click handlers. Each
 * handler carries a source id, and clicks come back through _internalCallbackOnClick, which reads
 * the current listeners and data at click time. All reads and writes of the mask happen while
 * holding this binding's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elneTra.generated.callback.OnClickListener;
import com.elneTra.R;

public class StyleItemBindingImpl extends AbstractTextStyleItemBinding  implements OnClickListener.Listener  {

    /**
     * Click handlers are created once in the constructor with source ids 2, 3 and 1; they hold no
     * listener themselves and route every click back into this binding.
     */
    @Nullable
    private final View.OnClickListener favoriteClickCallback;
    @Nullable
    private final View.OnClickListener moreClickCallback;
    @Nullable
    private final View.OnClickListener longPressCallback;
    /**
     * Root LinearLayout from binding slot 0, kept here because the superclass constructor receives
     * only slots 1 to 10.
     */
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Pending-change mask: 0x1 long-press listener, 0x2 text data, 0x8 favorite listener, 0x10
     * more-icon listener, 0x20 count, 0x40 view model, 0x80 full refresh; starting at -1 marks
     * everything pending until the constructor's invalidateAll replaces it with 0x80.
     */
    private long mDirtyFlags = -1L;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public StyleItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and collects 11 views into an array, which the private
        // constructor casts by index; no include layouts or id table are passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private StyleItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array slots are passed to the superclass constructor in the order it declares its
        // views, so reordering either side mismatches views and casts.
        super(bindingComponent, root, 0, (com.elneTra.replicator.appUtills.TextAwesome) bindings[7], (android.widget.LinearLayout) bindings[6], (com.elneTra.replicator.appUtills.TextAwesome) bindings[3], (androidx.appcompat.widget.AppCompatImageView) bindings[4], (android.widget.LinearLayout) bindings[8], (android.widget.LinearLayout) bindings[1], (com.elneTra.replicator.appUtills.TextAwesome) bindings[10], (androidx.appcompat.widget.AppCompatTextView) bindings[5], (com.elneTra.replicator.appUtills.AppFontTextView) bindings[2], (com.elneTra.replicator.appUtills.TextAwesome) bindings[9]);
        // Clear the layout tags used to locate these views, then mark the root so the binding can
        // be found from it.
        this.labelIcon.setTag(null);
        this.actionButton.setTag(null);
        this.lowerIcon.setTag(null);
        this.thumbImage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.moreButton.setTag(null);
        this.longPressButton.setTag(null);
        this.hiddenIcon.setTag(null);
        this.styleText.setTag(null);
        this.nameText.setTag(null);
        this.statusIcon.setTag(null);
        setRootTag(root);
        // listeners
        favoriteClickCallback = new OnClickListener(this, 2);
        moreClickCallback = new OnClickListener(this, 3);
        longPressCallback = new OnClickListener(this, 1);
        // Runs last so the first executeBindings sees 0x80 and attaches the handlers created just
        // above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: 0x80 alone suffices because every branch in
                // executeBindings tests a mask containing it (0x82, 0xa0 or 0x80).
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock keeps this read consistent with setters that change the mask from another
        // thread.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An id not listed below returns false and changes nothing, telling the caller the
        // variable is not part of this layout.
        boolean variableSet = true;
        if (5 == variableId) {
            setLongPressListener((com.elneTra.TextStyleAdapter.OnClickLongPressListener) variable);
        }
        else if (10 == variableId) {
            setTextData((com.elneTra.pojos.TextData) variable);
        }
        else if (3 == variableId) {
            setCustomFlag((java.lang.Boolean) variable);
        }
        else if (1 == variableId) {
            setFavoriteListener((com.elneTra.my_interfaces.OnFavoriteClickListener) variable);
        }
        else if (6 == variableId) {
            setMoreIconListener((com.elneTra.TextStyleAdapter.OnMoreIconClickListener) variable);
        }
        else if (4 == variableId) {
            setCount((java.lang.Integer) variable);
        }
        else if (11 == variableId) {
            setViewModel((androidx.lifecycle.ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLongPressListener(@Nullable com.elneTra.TextStyleAdapter.OnClickLongPressListener LongPressListener) {
        // Store, then set bit 0x1 under the lock, then notify and schedule; no branch of
        // executeBindings tests 0x1, 0x8, 0x10 or 0x40, so those listeners and the view model are
        // only read on the click path.
        this.mLongPressListener = LongPressListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setTextData(@Nullable com.elneTra.pojos.TextData TextData) {
        // Bit 0x2 is part of mask 0x82, so new text data recomputes the icon texts, visibilities
        // and style text on the next pass.
        this.mTextData = TextData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setCustomFlag(@Nullable java.lang.Boolean CustomFlag) {
    }
    @Override
    public void setFavoriteListener(@Nullable com.elneTra.my_interfaces.OnFavoriteClickListener FavoriteListener) {
        this.mFavoriteListener = FavoriteListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setMoreIconListener(@Nullable com.elneTra.TextStyleAdapter.OnMoreIconClickListener MoreIconListener) {
        this.mMoreIconListener = MoreIconListener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setCount(@Nullable java.lang.Integer Count) {
        // Bit 0x20 is part of mask 0xa0, so a new count refreshes only nameText.
        this.mCount = Count;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable androidx.lifecycle.ViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear the mask under the lock, so a setter running during this pass sets
        // fresh bits and schedules another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults remain when textData is null, so null data shows the lower icon, hides
        // the thumbnail as GONE, makes the hidden icon INVISIBLE, and picks the fa_star_o and
        // fa_eye_slash strings.
        java.lang.String textDataGetStyleValue = null;
        java.lang.String favoriteText = null;
        java.lang.String statusText = null;
        java.lang.String countText = null;
        int lowerIconVisibility = 0;
        int thumbImageVisibility = 0;
        int hiddenIconVisibility = 0;
        int countIntUnbox = 0;
        boolean textDataIsLowerSupport = false;
        boolean textDataIsFavorite = false;
        boolean textDataIsEnabledForWindow = false;
        boolean textDataNew = false;
        boolean textDataCustom = false;
        // Each variable is read once into a local so the whole pass works from one consistent
        // value.
        com.elneTra.pojos.TextData textData = this.mTextData;
        java.lang.Integer count = this.mCount;

        // Runs on full refresh (0x80) or new text data (0x2); for example lowerSupport true,
        // favorite false, enabledForWindow true, new true, custom false gives lower icon GONE,
        // fa_star_o, fa_eye, thumbnail VISIBLE and hidden icon INVISIBLE.
        if ((dirtyFlags & 0x82L) != 0) {
            if (textData != null) {
                // read textData.lowerSupport
                textDataIsLowerSupport = textData.isLowerSupport();
                // read textData.favorite
                textDataIsFavorite = textData.isFavorite();
                // read textData.enabledForWindow
                textDataIsEnabledForWindow = textData.isEnabledForWindow();
                // read textData.styleValue
                textDataGetStyleValue = textData.getStyleValue();
                // read textData.new
                textDataNew = textData.isNew();
                // read textData.custom
                textDataCustom = textData.isCustom();
            }
            if ((dirtyFlags & 0x82L) != 0) {
                if (textDataIsLowerSupport) {
                    dirtyFlags |= 0x20000L;
                }
                else {
                    dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x82L) != 0) {
                if (textDataIsFavorite) {
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x82L) != 0) {
                if (textDataIsEnabledForWindow) {
                    dirtyFlags |= 0x800L;
                }
                else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x82L) != 0) {
                if (textDataNew) {
                    dirtyFlags |= 0x8000L;
                }
                else {
                    dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0x82L) != 0) {
                if (textDataCustom) {
                    dirtyFlags |= 0x2000L;
                }
                else {
                    dirtyFlags |= 0x1000L;
                }
            }
            // read textData.lowerSupport ? View.GONE : View.VISIBLE
            lowerIconVisibility = ((textDataIsLowerSupport) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // label text depends on the favorite state
            favoriteText = this.labelIcon.getResources().getString((textDataIsFavorite) ? (R.string.fa_star) : (R.string.fa_star_o));
            // status text depends on whether the style is enabled for the window
            statusText = this.statusIcon.getResources().getString((textDataIsEnabledForWindow) ? (R.string.fa_eye) : (R.string.fa_eye_slash));
            // read textData.new ? View.VISIBLE : View.GONE
            thumbImageVisibility = ((textDataNew) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read textData.custom ? View.VISIBLE : View.INVISIBLE
            hiddenIconVisibility = ((textDataCustom) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // Mask 0xa0 covers count (0x20) and full refresh; safeUnbox turns a null count into 0, so
        // a null count displays "0".
        if ((dirtyFlags & 0xa0L) != 0) {
            // read ViewDataBinding.safeUnbox(count)
            countIntUnbox = androidx.databinding.ViewDataBinding.safeUnbox(count);
            countText = java.lang.String.valueOf(countIntUnbox);
        }
        // Handlers are attached only on full refresh, because the handler objects never change
        // after construction.
        if ((dirtyFlags & 0x80L) != 0) {
            this.actionButton.setOnClickListener(favoriteClickCallback);
            this.moreButton.setOnClickListener(moreClickCallback);
            this.longPressButton.setOnClickListener(longPressCallback);
        }
        // Views are written only after every value is computed; the adapter's setText leaves a
        // view alone when its text already equals the new value.
        if ((dirtyFlags & 0x82L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelIcon, favoriteText);
            this.lowerIcon.setVisibility(lowerIconVisibility);
            this.thumbImage.setVisibility(thumbImageVisibility);
            this.hiddenIcon.setVisibility(hiddenIconVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.styleText, textDataGetStyleValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusIcon, statusText);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            // The count, converted to a string, is what fills nameText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, countText);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // A source id other than 1, 2 or 3 does nothing.
        switch(sourceId) {
            case 2: {
                com.elneTra.my_interfaces.OnFavoriteClickListener favoriteListener = this.mFavoriteListener;
                androidx.lifecycle.ViewModel viewModel = this.mViewModel;
                com.elneTra.pojos.TextData textData = this.mTextData;
                // This case and case 3 pass textData even when it is null; only the long-press
                // case below requires it to be non-null.
                if (favoriteListener != null) {
                    favoriteListener.onFavoriteClick(viewModel, textData);
                }
                break;
            }
            case 3: {
                com.elneTra.TextStyleAdapter.OnMoreIconClickListener moreIconListener = this.mMoreIconListener;
                com.elneTra.pojos.TextData textData = this.mTextData;
                if (moreIconListener != null) {
                    moreIconListener.onMoreClick(textData, view);
                }
                break;
            }
            case 1: {
                com.elneTra.TextStyleAdapter.OnClickLongPressListener longPressListener = this.mLongPressListener;
                com.elneTra.pojos.TextData textData = this.mTextData;
                // Both checks are needed because this case reads lowerSupport, styleValue and
                // styleName from textData itself.
                if (longPressListener != null && textData != null) {
                    longPressListener.onClick(textData.isLowerSupport(), textData.getStyleValue(), textData.getStyleName());
                }
                break;
            }
        }
    }
}
