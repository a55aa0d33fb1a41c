/*
 * Rebuilds the emoji list in the fifth recycler from the given set and refreshes it, optionally
 * scrolling back to the saved smilies position.
 */
package com.elneTra.service

import app.styling.PreferenceStore
import com.elneTra.replicator.appUtills.EmotiIcons
import app.logging.AppLogger
import app.emoji.adapters.EmotiIconAdapter

/**
 * getFifthRecycler must be non-null; the first !! sits outside the try, so a null there throws to
 * the caller.
 */
fun MyAccessibilityService.updateEmotiIconAdapter(
    emojiSet: MutableList<EmotiIcons>
) {
    // A new adapter is set on each call. The saved smilies position is restored only when
    // isLastPanel is set.
    this.getFifthRecycler()!!.adapter = EmotiIconAdapter(
        true, this,
        emojiSet, TextStyleItemListener(this)
    )

    // Exceptions are logged and swallowed so notifyDataSetChanged still runs.
    try {
        // A null service from the holder makes this !! throw, which the catch logs, skipping the
        // scroll.
        if (PreferenceStore.getInstance(MyAccessibilityService.holder.getService()!!)
                .isLastPanel
        ) {
            this.getFifthRecycler()!!.scrollToPosition(
                PreferenceStore.getInstance(MyAccessibilityService.holder.getService()!!)
                    .smiliesPosition
            )
        }
    } catch (e: Exception) {
        AppLogger.d(e)
    }
    if (this.getFifthRecycler()!!.adapter != null) {
        this.getFifthRecycler()!!.adapter!!.notifyDataSetChanged()
    }
}
