package com.elneTra.replicator.appUtills

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.collection.LruCache

/**
 * Uses the fontawesome-webfont asset so icon glyphs in the text render; the cache is per class.
 */
class TextAwesome(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs){
    companion object{
        private val fontCache = LruCache<String, Typeface>(12)
    }
    init {
        applyFont()
    }


    private fun applyFont(){

        var fontAwesome = fontCache.get("FONTAWESOME")

        // Loads the file once, then every later view reuses the cached typeface.
        if(fontAwesome == null){
            fontAwesome = Typeface.createFromAsset(context.assets,"fonts/fontawesome-webfont.ttf")
            fontCache.put("FONTAWESOME",fontAwesome)
        }
        typeface=  fontAwesome
    }

}
