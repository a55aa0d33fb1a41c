/*
 * Handles taps on style-name entries. It records the tapped position, refreshes the icons, and
 * then pastes the style name into the focused field with that field's text inserted. The
 * long-press, update and delete callbacks do nothing.
 */
package com.elneTra.service

import com.elneTra.TextStyleAdapterService
import com.elneTra.pojos.TextData
import app.styling.AppSettings

class StyleNameClickListener(
    private val service: MyAccessibilityService,
    private val defaultLabel: String
) : TextStyleAdapterService.OnClickLongPressListener {
    override fun onClick(text: TextData, position: Int) {
        AppSettings.getInstance(MyAccessibilityService.service!!).setDecorPosition(position)
        val style = text.styleValue
        MyAccessibilityService.updateIcons(service, service.fancyTv, service.decorativeTv)
        if (MyAccessibilityService.service != null && MyAccessibilityService.service!!.sourceNode != null) {
            // Falls back to defaultLabel when the focused field's text is null or empty.
            var fieldText = defaultLabel
            val node = MyAccessibilityService.service!!.sourceNode
            if (node!!.text != null && MyAccessibilityService.service!!.sourceNode!!
                    .text.toString().isNotEmpty()
            ) {
                fieldText = MyAccessibilityService.service!!.sourceNode!!.text
                    .toString()
            }
            // Every double space becomes the field text with a space on each side. For example,
            // with fieldText "hi", "[  ]" becomes "[ hi ]". A name with no double space is pasted
            // unchanged.
            val replaced = text.styleName.replace(
                "  ",
                " $fieldText "
            )
            MyAccessibilityService.service!!.pasteTextIntoNode(
                MyAccessibilityService.service!!.sourceNode, replaced
            )
        }
        // Runs even when no field is focused, so any tap keeps the panel open.
        service.restartAutoCloseTimer()
    }


    override fun onLongPress(text: String, fontStyle: String) {
    }

    override fun onUpdate() {
    }

    override fun onDelete(textData: TextData) {
    }
}
