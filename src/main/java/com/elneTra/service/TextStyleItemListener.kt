/*
 * Handles taps on text style items. Each tap saves the tapped position as the smilies position,
 * restarts the auto-close timer, and passes the style's text to pasteTextIntoNode for the tracked
 * source node.
 */
package com.elneTra.service

import app.styling.PreferenceStore
import com.elneTra.TextStyleAdapterService
import com.elneTra.pojos.TextData

class TextStyleItemListener(private val service: MyAccessibilityService) :
    TextStyleAdapterService.OnClickLongPressListener {

    override fun onClick(text: TextData, position: Int) {
        // The position is saved before the null checks, so it is kept even when nothing is pasted.
        // If holder has no service, this call throws.
        PreferenceStore.getInstance(MyAccessibilityService.holder.getService()!!)
            .setSmiliesPosition(position)
        service.restartAutoCloseTimer()
        val styleValue: String = text.styleValue
        if (MyAccessibilityService.holder.getService() != null && MyAccessibilityService.holder.getService()!!
                .getSourceNode() != null
        ) {
            // Unlike the emoji listener, only styleValue is pasted, without the node's existing
            // text or any accumulated selection.
            if (MyAccessibilityService.holder.getService()!!.getSourceNode()!!.text != null) {
                MyAccessibilityService.holder.getService()!!.pasteTextIntoNode(
                    MyAccessibilityService.holder.getService()!!.getSourceNode(),
                    styleValue
                )
            }
        }
    }

    override fun onDelete(textData: TextData) {
    }

    override fun onLongPress(text: String, fontStyle: String) {

    }

    override fun onUpdate() {


    }
}
