/*
 * Resolves the letter style editor's ten views by id once, when the binding is built, and stores a
 * view model for whoever reads getViewModel. Because no view expression uses the model,
 * executeBindings only clears the dirty flag, and setting the model sends a property change for id
 * 11 without touching any view. The static map and the private constructor agree on slot numbers,
 * so adding a view means changing both.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.elneTra.R;

import app.stylish.viewmodel.StyleListViewModel;

/**
 * Binding for the letter style editor. Its views are found by id; the view model is kept for the
 * caller and bound to no view.
 */
public class ActivityAddStyleBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots run 1 to 10 with the root in slot 0, which is why mapBindings gets 11.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.input_text, 1);
        sViewsWithIds.put(R.id.word_space_input, 2);
        sViewsWithIds.put(R.id.start_word_emoji_input, 3);
        sViewsWithIds.put(R.id.end_word_emoji_input, 4);
        sViewsWithIds.put(R.id.start_phrase_emoji_input, 5);
        sViewsWithIds.put(R.id.end_phrase_emoji_input, 6);
        sViewsWithIds.put(R.id.save_button, 7);
        sViewsWithIds.put(R.id.map_button, 8);
        sViewsWithIds.put(R.id.gated_style_button, 9);
        sViewsWithIds.put(R.id.ad_view, 10);
    }

    @NonNull
    public final EditText inputText;
    @NonNull
    public final EditText wordSpaceInput;
    @NonNull
    public final EditText startWordEmojiInput;
    @NonNull
    public final EditText endWordEmojiInput;
    @NonNull
    public final EditText startPhraseEmojiInput;
    @NonNull
    public final EditText endPhraseEmojiInput;
    @NonNull
    public final Button saveButton;
    @NonNull
    public final Button mapButton;
    @NonNull
    public final Button gatedStyleButton;
    @NonNull
    public final AdView adView;
    @Bindable
    protected StyleListViewModel mViewModel;
    // status
    private long mDirtyFlags = -1L;

    public ActivityAddStyleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ActivityAddStyleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Each slot is cast to its field's type, so a layout view of another type throws
        // ClassCastException while the binding is built.
        this.inputText = (EditText) bindings[1];
        this.wordSpaceInput = (EditText) bindings[2];
        this.startWordEmojiInput = (EditText) bindings[3];
        this.endWordEmojiInput = (EditText) bindings[4];
        this.startPhraseEmojiInput = (EditText) bindings[5];
        this.endPhraseEmojiInput = (EditText) bindings[6];
        this.saveButton = (Button) bindings[7];
        this.mapButton = (Button) bindings[8];
        this.gatedStyleButton = (Button) bindings[9];
        this.adView = (AdView) bindings[10];
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so it can be found from that view; invalidateAll then
        // queues the first, empty pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable id 11 is the view model; other ids return false.
        if (11 == variableId) {
            // A value of another type under id 11 throws ClassCastException.
            setViewModel((StyleListViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable StyleListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        // Neither marks the binding dirty nor requests a rebind, so hasPendingBindings is
        // unchanged by a new model.
        notifyPropertyChanged(11);
    }

    @Nullable
    public StyleListViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields registered there is nothing to react to, so every change is reported
        // as unhandled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True after each invalidateAll, the constructor's included, until executeBindings
            // clears the flag.
            return mDirtyFlags != 0;
        }
    }
}
