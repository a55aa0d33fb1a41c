/*
 * Binds a card showing one text style: the style value from a TextData and a separate style-name
 * string go into two text views, and a container view is mapped by id without any expression.
 * Setters set a bit in a dirty mask and request a rebind; executeBindings snapshots and clears the
 * mask under the lock and writes each text view only when its own bit or the full-refresh bit 0x4
 * is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elneTra.replicator.R;

public class TextStyleCardBinding extends TextStyleItemBinding2 {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The container has an id but no binding expression, so it is mapped by id into slot 3 rather
    // than found by tag.
    sViewsWithIds.put(R.id.container, 3);
  }

  @NonNull
  private final CardView cardRoot;

  /**
   * Bits are 0x1 text data, 0x2 style name and 0x4 full refresh; -1 marks everything pending until
   * invalidateAll sets 0x4.
   */
  private long mDirtyFlags = -1L;

  public TextStyleCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private TextStyleCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0 is the CardView root; slots 3, 2 and 1 go to the superclass as container,
    // styleValueView and styleNameView.
    super(bindingComponent, root, 0 , (android.widget.LinearLayout) bindings[3], (androidx.appcompat.widget.AppCompatTextView) bindings[2] , (androidx.appcompat.widget.AppCompatTextView) bindings[1] );
    this.cardRoot = (CardView) bindings[0];
    this.cardRoot.setTag(null);
    this.styleValueView.setTag(null);
    this.styleNameView.setTag(null);
    setRootTag(root);

    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      boolean variableSet = true;
    // Any id other than 9 or 8 returns false without changing state.
    if (9 == variableId) {
      setTextData((com.elneTra.pojos.TextData) variable);
    }
    else if (8 == variableId) {
      setStyleName((java.lang.String) variable);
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
  public void setTextData(@Nullable com.elneTra.pojos.TextData TextData) {
    this.mTextData = TextData;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }
  @Override
  public void setStyleName(@Nullable java.lang.String StyleName) {
    this.mStyleName = StyleName;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String textDataGetStyleValue = null;
    com.elneTra.pojos.TextData textData = mTextData;
    java.lang.String styleName = mStyleName;

    // Mask 0x5 is text data or full refresh; a null TextData leaves the value null, which empties
    // styleValueView.
    if ((dirtyFlags & 0x5L) != 0) {
      if (textData != null) {
        // read textData.styleValue
        textDataGetStyleValue = textData.getStyleValue();
      }
    }
    if ((dirtyFlags & 0x5L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.styleValueView, textDataGetStyleValue);
    }
    // Mask 0x6 is style name or full refresh, so a name change never touches styleValueView.
    if ((dirtyFlags & 0x6L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.styleNameView, styleName);
    }
  }
}
