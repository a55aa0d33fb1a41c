/*
 * Handles taps on emoji items by writing into the source node that the service tracks, and
 * restarts the auto-close timer on every tap. The tap without a position puts the item's text in
 * front of the node's current text. The tap with a position adds it to the service's selectedtext
 * and pastes that running string. savePositionOfItem stores the position that updateEmojiAdapter
 * scrolls back to.
 */
package com.elneTra.service

import app.styling.PreferenceStore
import com.elneTra.EmojiAdapterService
import com.elneTra.pojos.TextData

class EmojiItemListener(private val service: MyAccessibilityService) :
    EmojiAdapterService.OnClickLongPressListener {

    override fun onClick(textData: TextData) {
        service.restartAutoCloseTimer()
        val styleValue: String = textData.styleValue
        if (MyAccessibilityService.holder.getService() != null && MyAccessibilityService.holder.getService()!!
                .getSourceNode() != null
        ) {
            // Nothing is pasted when the source node has null text.
            if (MyAccessibilityService.holder.getService()!!.getSourceNode()!!.text != null) {
                MyAccessibilityService.holder.getService()!!.pasteTextIntoNode(
                    MyAccessibilityService.holder.getService()!!.getSourceNode(),
                    styleValue +
                            MyAccessibilityService.holder.getService()!!.getSourceNode()!!.text
                )
            }
        }
    }

    override fun onClick(textData: TextData, position: Int) {
        service.restartAutoCloseTimer()
        val styleValue: String = textData.styleValue
        if (MyAccessibilityService.holder.getService() != null && MyAccessibilityService.holder.getService()!!
                .getSourceNode() != null
        ) {
            if (MyAccessibilityService.holder.getService()!!.getSourceNode()!!.text != null) {
                // Example: if selectedtext is "ab" and styleValue is "c", selectedtext becomes
                // "abc", and that whole string is pasted in place of the node's own text.
                service.selectedtext =
                    service.selectedtext + styleValue
                MyAccessibilityService.holder.getService()!!.pasteTextIntoNode(
                    MyAccessibilityService.holder.getService()!!.getSourceNode(),
                    service.selectedtext
                )
            }
        }
    }

    /**
     * Overwrites the single saved emoji position, which updateEmojiAdapter restores only when
     * isLastPanel is set.
     */
    override fun savePositionOfItem(position: Int, scrolled: Int) {
        PreferenceStore.getInstance(MyAccessibilityService.holder.getService()!!)
            .setEmojiPositionWindow(position)

    }
}
