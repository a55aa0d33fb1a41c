/*
 * Base for the card binding: holds the three mapped views and the two bindable variables, exposes
 * getters for the variables, and leaves the setters to a subclass that also marks its dirty bits
 * and schedules the rebind.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.elneTra.pojos.TextData;

public abstract class TextStyleItemBinding2 extends ViewDataBinding {

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatTextView styleValueView;

  @NonNull
  public final AppCompatTextView styleNameView;

  @Bindable
  protected TextData mTextData;

  @Bindable
  protected String mStyleName;

  /**
   * The views arrive already cast from the subclass's mapped array; the local field count passes
   * straight through to ViewDataBinding.
   */
  protected TextStyleItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, AppCompatTextView styleValueView, AppCompatTextView styleNameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.styleValueView = styleValueView;
    this.styleNameView = styleNameView;
  }

  @Nullable
  public TextData getTextData() {
    return mTextData;
  }

  @Nullable
  public String getStyleName() {
    return mStyleName;
  }

  public abstract void setTextData(@Nullable TextData textData);

  public abstract void setStyleName(@Nullable String styleName);

}
