/*
 * Can only be inflated from layout XML, since its sole constructor needs an AttributeSet; every
 * instance loads the Arvo font file from assets at creation.
 */
package com.elneTra.replicator.appUtills

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/**
 * A button in the Arvo typeface from app assets, like AppFontTextView.
 */
class CustomButton(context: Context, attrs: AttributeSet) : AppCompatButton(context, attrs) {
    init {
        typeface = Typeface.createFromAsset(context.assets, "fonts/Arvo_Regular.ttf")
    }
}
