/*
 * Resolves the main screen's seven views by id once, at construction, for the activity to use
 * directly; with no variables and no expressions, a binding pass only clears the dirty flag. Each
 * id's number in the static map is the array slot the private constructor casts, so both must
 * change together.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.elneTra.R;

/**
 * Binding for the main screen. It has no variables; its views are found by id.
 */
public class ActivityMainBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Seven ids take slots 1 to 7 and the root takes slot 0, hence the 8 passed to mapBindings; an
     * id missing from the inflated layout leaves its slot null.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.settings_btn, 2);
        sViewsWithIds.put(R.id.buy_button, 3);
        sViewsWithIds.put(R.id.version_text, 4);
        sViewsWithIds.put(R.id.reward_layout, 5);
        sViewsWithIds.put(R.id.reward_text, 6);
        sViewsWithIds.put(R.id.bottom_navigation, 7);
    }

    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final AppCompatImageView settingsBtn;
    @NonNull
    public final TextView buyButton;
    @NonNull
    public final TextView versionText;
    @NonNull
    public final LinearLayout rewardLayout;
    @NonNull
    public final TextView rewardText;
    @NonNull
    public final BottomNavigationView bottomNavigation;
    // status
    private long mDirtyFlags = -1L;

    public ActivityMainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.toolbar = (Toolbar) bindings[1];
        // The settings button must be an AppCompatImageView and the buy button a TextView in the
        // layout, or these casts fail.
        this.settingsBtn = (AppCompatImageView) bindings[2];
        this.buyButton = (TextView) bindings[3];
        this.versionText = (TextView) bindings[4];
        this.rewardLayout = (LinearLayout) bindings[5];
        this.rewardText = (TextView) bindings[6];
        this.bottomNavigation = (BottomNavigationView) bindings[7];
        ((View) bindings[0]).setTag(null);
        // Puts this binding on the root view's tag, which lets it be retrieved from the view
        // later.
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind; the first pass then clears it.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is refused, since the binding declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
            return mDirtyFlags != 0;
        }
    }
}
