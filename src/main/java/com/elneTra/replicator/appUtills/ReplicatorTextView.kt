package com.elneTra.replicator.appUtills

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.collection.LruCache

/**
 * Also uses the Arvo asset, but keeps its own cache, separate from the other font views.
 */
class ReplicatorTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs){
    companion object{
        private val fontCache = LruCache<String, Typeface>(12)
    }
    init {
        applyFont()
    }


    private fun applyFont(){

        var arvoTypeface = fontCache.get("FONTAWESOME")

        // Loads from assets only while the cache lacks the key, so each view avoids reopening the
        // file.
        if(arvoTypeface == null){
            arvoTypeface = Typeface.createFromAsset(context.assets,"fonts/Arvo_Regular.ttf")
            fontCache.put("FONTAWESOME",arvoTypeface)
        }
        typeface=  arvoTypeface
    }

}
