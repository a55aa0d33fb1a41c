/*
 * Binds one text-style row: from a TextData it sets a star label, a status label, two icon
 * visibilities and the style text, and from an Integer it fills the count text. Values arrive
 * through setters that each set a dirty bit and request a rebind; executeBindings snapshots the
 * bits and updates only the views whose masks match. Three click listeners, attached once on the
 * constructor's full rebind, share one dispatcher that forwards to the long-press, favorite or
 * more-icon listener, reading the current fields at click time. Nothing is observed, so only
 * setter calls cause a rebind.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import com.elneTra.R;

public class TextStyleItemBinding extends AdTextItemBinding implements com.elneTra.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Only ad_view is looked up by id, in slot 10; slots 1 to 9 are the tagged bound views and
        // slot 0 the root, 11 slots in all.
        sViewsWithIds.put(R.id.ad_view, 10);
    }

    @Nullable
    private final android.view.View.OnClickListener mCallback31;
    @Nullable
    private final android.view.View.OnClickListener mCallback32;
    @Nullable
    private final android.view.View.OnClickListener mCallback30;
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Bits: 0x1 longPressListener, 0x2 textData, 0x8 favoriteListener, 0x10 moreIconListener, 0x20
     * count, 0x40 viewModel, 0x80 full rebind. Bits 0x100 to 0x8000 are set only on a pass's local
     * copy to record which branch each boolean took.
     */
    private long mDirtyFlags = -1L;
    public TextStyleItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private TextStyleItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because nothing here is observed. Slot 2 becomes countText, which
        // the parent also stores as nameText, and the AdView from slot 10 is handed up to the
        // parent constructor.
        super(bindingComponent, root, 0
            , (com.google.android.gms.ads.AdView) bindings[10]
            , (com.elneTra.replicator.appUtills.TextAwesome) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (com.elneTra.replicator.appUtills.TextAwesome) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (com.elneTra.replicator.appUtills.TextAwesome) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (com.elneTra.replicator.appUtills.AppFontTextView) bindings[2]
            , (com.elneTra.replicator.appUtills.TextAwesome) bindings[8]
            );
        // Clears the lookup tags on every bound view and marks the root, so the binding can later
        // be found from that view.
        this.labelIcon.setTag(null);
        this.actionButton.setTag(null);
        this.lowerIcon.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.moreButton.setTag(null);
        this.longPressButton.setTag(null);
        this.hiddenIcon.setTag(null);
        this.styleText.setTag(null);
        this.countText.setTag(null);
        this.statusIcon.setTag(null);
        setRootTag(root);
        // listeners
        mCallback31 = new com.elneTra.generated.callback.OnClickListener(this, 2);
        // Source ids: 1 is longPressButton, 2 actionButton and 3 moreButton, matching the listener
        // assignments in executeBindings and the cases in _internalCallbackOnClick.
        mCallback32 = new com.elneTra.generated.callback.OnClickListener(this, 3);
        mCallback30 = new com.elneTra.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Sets only 0x80, and all three masks in executeBindings (0x82, 0x80, 0xa0)
                // contain it, so every view is refreshed.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids not handled here return false, so the caller can tell this layout has no such
        // variable.
        boolean variableSet = true;
        if (3 == variableId) {
            setCustomFlag((java.lang.Boolean) variable);
        }
        else if (10 == variableId) {
            setTextData((com.elneTra.pojos.TextData) variable);
        }
        else if (4 == variableId) {
            setCount((java.lang.Integer) variable);
        }
        else if (5 == variableId) {
            setLongPressListener((com.elneTra.TextStyleAdapter.OnClickLongPressListener) variable);
        }
        else if (11 == variableId) {
            setViewModel((androidx.lifecycle.ViewModel) variable);
        }
        else if (1 == variableId) {
            setFavoriteListener((com.elneTra.my_interfaces.OnFavoriteClickListener) variable);
        }
        else if (6 == variableId) {
            setMoreIconListener((com.elneTra.TextStyleAdapter.OnMoreIconClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, no field change can mark the binding dirty;
        // updates come only through the setters.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshotting and clearing under the lock lets a setter called during the pass set
            // fresh bits and trigger another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean textDataCustomFlag = false;
        boolean textDataFavorite = false;
        java.lang.String textDataStyleValue = null;
        java.lang.String stringValueOfCount = null;
        boolean textDataIsEnabledForWindow = false;
        boolean textDataLowerSupport = false;
        int textDataCustomFlagViewVISIBLEViewINVISIBLE = 0;
        java.lang.String statusText = null;
        com.elneTra.pojos.TextData textData = mTextData;
        int textDataLowerSupportViewINVISIBLEViewVISIBLE = 0;
        java.lang.String favoriteText = null;
        java.lang.Integer count = mCount;

        // Mask 0x82 means a new textData or a full rebind. With textData null every flag stays
        // false and the style value null, so the row gets the fa_star_o and fa_eye_slash strings,
        // lowerIcon VISIBLE, hiddenIcon INVISIBLE and no style text.
        if ((dirtyFlags & 0x82L) != 0) {



            if (textData != null) {
                // read textData.isCustom()
                textDataCustomFlag = textData.isCustom();
                // read textData.isFavorite()
                textDataFavorite = textData.isFavorite();
                // read textData.getStyleValue()
                textDataStyleValue = textData.getStyleValue();
                // read textData.isEnabledForWindow()
                textDataIsEnabledForWindow = textData.isEnabledForWindow();
                // read textData.isLowerSupport()
                textDataLowerSupport = textData.isLowerSupport();
            }
            if((dirtyFlags & 0x82L) != 0) {
                if(textDataCustomFlag) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0x82L) != 0) {
                if(textDataFavorite) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x82L) != 0) {
                if(textDataIsEnabledForWindow) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x82L) != 0) {
                if(textDataLowerSupport) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read textData.isCustom() ? View.VISIBLE : View.INVISIBLE
                textDataCustomFlagViewVISIBLEViewINVISIBLE = ((textDataCustomFlag) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // status label string chosen by textData.isEnabledForWindow()
                statusText = ((textDataIsEnabledForWindow) ? (statusIcon.getResources().getString(R.string.fa_eye)) : (statusIcon.getResources().getString(R.string.fa_eye_slash)));
                // read textData.isLowerSupport() ? View.INVISIBLE : View.VISIBLE
                textDataLowerSupportViewINVISIBLEViewVISIBLE = ((textDataLowerSupport) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                // label icon string chosen by textData.isFavorite()
                favoriteText = ((textDataFavorite) ? (labelIcon.getResources().getString(R.string.fa_star)) : (labelIcon.getResources().getString(R.string.fa_star_o)));
        }
        // Mask 0xa0 means a new count or a full rebind; safeUnbox turns a null count into 0, so
        // null shows "0" while 12 shows "12".
        if ((dirtyFlags & 0xa0L) != 0) {



                // read String.valueOf(count)
                stringValueOfCount = java.lang.String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(count));
        }
        if ((dirtyFlags & 0x82L) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the new text equals the
            // current one, which avoids needless relayouts on rebinds.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelIcon, favoriteText);
            // Inverted on purpose: lowerIcon is INVISIBLE, keeping its space, when
            // isLowerSupport() is true and VISIBLE otherwise, while hiddenIcon is VISIBLE only
            // when isCustom() is true.
            this.lowerIcon.setVisibility(textDataLowerSupportViewINVISIBLEViewVISIBLE);
            this.hiddenIcon.setVisibility(textDataCustomFlagViewVISIBLEViewINVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.styleText, textDataStyleValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusIcon, statusText);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // Listeners are set only on a full rebind; they read the listener fields when clicked,
            // so later setter calls need no reattachment.
            this.actionButton.setOnClickListener(mCallback31);
            this.moreButton.setOnClickListener(mCallback32);
            this.longPressButton.setOnClickListener(mCallback30);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, stringValueOfCount);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies the fields into locals before its checks, so another thread's setter
        // cannot clear a field between the check and the call.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // textData != null
                boolean textDataJavaLangObjectNull = false;
                // longPressListener != null
                boolean longPressListenerJavaLangObjectNull = false;
                // longPressListener
                com.elneTra.TextStyleAdapter.OnClickLongPressListener longPressListener = mLongPressListener;
                // textData
                com.elneTra.pojos.TextData textData = mTextData;


                longPressListenerJavaLangObjectNull = (longPressListener) != (null);
                textDataJavaLangObjectNull = (textData) != (null);
                // Both the listener and textData must be non-null because the call reads three
                // values from textData; a long press before setTextData does nothing.
                if (longPressListenerJavaLangObjectNull) {
                    if (textDataJavaLangObjectNull) {




                        longPressListener.onClick(textData.isLowerSupport(), textData.getStyleValue(), textData.getStyleName());
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                androidx.lifecycle.ViewModel viewModel = mViewModel;
                // favoriteListener
                com.elneTra.my_interfaces.OnFavoriteClickListener favoriteListener = mFavoriteListener;
                // textData
                com.elneTra.pojos.TextData textData = mTextData;
                // favoriteListener != null
                boolean favoriteListenerJavaLangObjectNull = false;



                favoriteListenerJavaLangObjectNull = (favoriteListener) != (null);
                if (favoriteListenerJavaLangObjectNull) {




                    // Only the listener is checked, so viewModel and textData can reach
                    // onFavoriteClick as null.
                    favoriteListener.onFavoriteClick(viewModel, textData);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // moreIconListener != null
                boolean moreIconListenerJavaLangObjectNull = false;
                // moreIconListener
                com.elneTra.TextStyleAdapter.OnMoreIconClickListener moreIconListener = mMoreIconListener;
                // textData
                com.elneTra.pojos.TextData textData = mTextData;


                moreIconListenerJavaLangObjectNull = (moreIconListener) != (null);
                if (moreIconListenerJavaLangObjectNull) {



                    // textData is not checked and may be null here; the clicked view is passed
                    // along as the second argument.
                    moreIconListener.onMoreClick(textData, callbackArg_0);
                }
                break;
            }
        }
    }
    /**
     * The body is empty: the flag is neither stored nor marked dirty, so calling this never
     * schedules a pass; hiddenIcon's visibility comes from textData.isCustom() instead.
     */
    public void setCustomFlag(@Nullable java.lang.Boolean CustomFlag) {
    }
    public void setTextData(@Nullable com.elneTra.pojos.TextData TextData) {
        this.mTextData = TextData;
        synchronized(this) {
            // 0x2 falls in the 0x82 mask, so the next pass reads every TextData value again and
            // refreshes all five dependent views.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setCount(@Nullable java.lang.Integer Count) {
        this.mCount = Count;
        synchronized(this) {
            // 0x20 falls in the 0xa0 mask, so only countText is refreshed on the next pass.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setLongPressListener(@Nullable com.elneTra.TextStyleAdapter.OnClickLongPressListener LongPressListener) {
        this.mLongPressListener = LongPressListener;
        synchronized(this) {
            // Bits 0x1, 0x8, 0x10 and 0x40 fall in no view mask; they only schedule a pass, since
            // listeners and the view model are read when a click arrives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setViewModel(@Nullable androidx.lifecycle.ViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // A new view model changes no view directly; it is only handed to onFavoriteClick on
            // the next click.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public void setFavoriteListener(@Nullable com.elneTra.my_interfaces.OnFavoriteClickListener FavoriteListener) {
        this.mFavoriteListener = FavoriteListener;
        synchronized(this) {
            // The new listener takes effect on the next actionButton click with no reattachment
            // needed.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setMoreIconListener(@Nullable com.elneTra.TextStyleAdapter.OnMoreIconClickListener MoreIconListener) {
        this.mMoreIconListener = MoreIconListener;
        synchronized(this) {
            // The new listener takes effect on the next moreButton click, because the dispatcher
            // reads the field at click time.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
}
