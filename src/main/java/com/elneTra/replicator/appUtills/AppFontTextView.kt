package com.elneTra.replicator.appUtills

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.collection.LruCache

/**
 * Shows text in the Arvo typeface from app assets; the font is applied once, while the view is
 * being constructed.
 */
class AppFontTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {

    companion object {
        private val fontCache = LruCache<String, Typeface>(12)
    }
    init {
         applyFont()
    }
    private fun applyFont() {

        var arvoTypeface = fontCache.get("FONTAWESOME")

        // The first view loads the file from assets; later instances reuse the cached typeface.
        if (arvoTypeface == null) {
            arvoTypeface = Typeface.createFromAsset(context.assets, "fonts/Arvo_Regular.ttf")
            fontCache.put("FONTAWESOME", arvoTypeface)
        }

        typeface = arvoTypeface
    }
}
