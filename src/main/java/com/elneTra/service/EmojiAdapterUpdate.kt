/*
 * Installs a new emoji adapter for the given list on the service's fourth recycler, with clicks
 * going to an EmojiItemListener. When the stored isLastPanel flag is set, it scrolls to the saved
 * emoji position, then refreshes the adapter.
 */
package com.elneTra.service

import app.styling.PreferenceStore
import com.elneTra.EmojiAdapterService
import com.elneTra.pojos.TextData
import app.logging.AppLogger

fun MyAccessibilityService.updateEmojiAdapter(
    emojiSet: MutableList<TextData>
) {
    this.getFourthRecycler()!!.adapter =
        EmojiAdapterService(emojiSet, this, EmojiItemListener(this))

    try {
        // An exception from reading the preferences or from scrolling is only logged, so the
        // refresh below still runs.
        if (PreferenceStore.getInstance(MyAccessibilityService.holder.getService()!!).isLastPanel) {
            this.getFourthRecycler()!!.scrollToPosition(
                PreferenceStore.getInstance(MyAccessibilityService.holder.getService()!!)
                    .emojiPositionWindow
            )
        }
    } catch (e: Exception) {
        AppLogger.d(e)
    }
    if (this.getFourthRecycler()!!.adapter != null) {
        this.getFourthRecycler()!!.adapter!!.notifyDataSetChanged()
    }
}
