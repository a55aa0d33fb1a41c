package app.transition

import android.app.Activity
import android.content.Context
import com.elneTra.R

/**
 * Both helpers cast context to Activity, so any other Context throws ClassCastException.
 */
object ActivityTransitions {
    /** The callers reach this object through instance too. */
    val instance: ActivityTransitions
        get() = this


    /**
     * Overrides the pending transition animations of the activity.
     *
     * @param context The context of the activity.
     */
    fun applySlideInTransition(context: Context) {
        (context as Activity).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * Overrides the pending transition animations of the activity.
     *
     * @param context The context of the activity.
     */
    fun applySlideOutTransition(context: Context) {
        (context as Activity).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }
}
