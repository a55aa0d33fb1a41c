// Stand-in for the changelog library's Source: where the changelog is read from.
package net.dralavik.noticeboard

import android.content.Context
import com.google.gson.Gson

sealed class Source {
    internal abstract fun releases(context: Context): List<Release>

    /**
     * A JSON file in the app's assets, of this shape (any other keys, such as a change's "type", are skipped):
     * [{"version":"1.2","date":"2020-05-01","changes":[{"description":"..."}]}]
     */
    class Json(private val fileName: String) : Source() {
        override fun releases(context: Context): List<Release> {
            val json = context.assets.open(fileName).bufferedReader().use { it.readText() }
            return Gson().fromJson(json, Array<Release>::class.java).toList()
        }
    }
}
