package app.transition

import android.app.Activity
import android.content.Context

/**
 * Both helpers cast context to Activity, so any other Context throws ClassCastException.
 */
object ActivityTransitions {

    /**
     * Overrides the pending transition animations of the activity.
     *
     * @param context The context of the activity.
     */
    fun applySlideInTransition(context: Context) {
        (context as Activity).overridePendingTransition(2130772020, 2130772021)
    }

    /**
     * Overrides the pending transition animations of the activity.
     *
     * @param context The context of the activity.
     */
    fun applySlideOutTransition(context: Context) {
        (context as Activity).overridePendingTransition(2130772024, 2130772025)
    }
}
