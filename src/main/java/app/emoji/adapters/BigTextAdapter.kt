/*
 * Builds large multi-line text by joining per-letter glyph art, for every font in bigTextMap, and
 * lists one rendered block per font in a fast-scroll RecyclerView. search drives everything: it
 * shows a loading dialog, cancels any earlier search by replacing the coroutine scope, and renders
 * on the main dispatcher. It then swaps the results into items and refreshes the list.
 * onBindViewHolder shows each block with horizontal scrolling, and a tap opens the copy screen
 * with that block.
 */
package app.emoji.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView
import com.elneTra.R
import com.elneTra.TextStyleAdapterService
import com.elneTra.notification.AppUtility
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.logging.AppLogger
import app.stylish.ui.LottieLoadingDialog
import java.util.Calendar
import java.util.Locale

/**
 * bigTextMap is read through keys font1 to fontN, where N is its size; each value holds glyphs
 * indexed by their position in alphabet.
 */
class BigTextAdapter(
    private val context: Context,
    private val bigTextMap: HashMap<String, List<String>>,
    private var listener: TextStyleAdapterService.OnClickLongPressListener?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), FastScrollRecyclerView.SectionedAdapter {

    val items = mutableListOf<String>()
    var searchText = ""
    /**
     * Index j in this string picks the glyph values[j]. The trailing space at index 26 gives words
     * a gap glyph, and any character not listed here is skipped.
     */
    val alphabet: String = "abcdefghijklmnopqrstuvwxyz "
    private var progressDialog: LottieLoadingDialog? = null
    /**
     * job and scope are replaced together on each search, so cancelling one search never cancels
     * the next.
     */
    private var job = Job()
    private var scope = CoroutineScope(Dispatchers.Main + job)
    fun search(text: String) {
        // A search still running is cancelled below before it hides its own dialog, so that
        // dialog is hidden here before the field points at a new one.
        progressDialog?.hide()
        progressDialog = LottieLoadingDialog.create(context as AppCompatActivity, false)
        progressDialog!!.show()
        try {
            // Cancelling the old scope stops a running search at its next delay, before it touches
            // items. A fresh job is needed because a cancelled scope cannot launch again.
            scope.cancel()
            job = Job()
            scope = CoroutineScope(Dispatchers.Main + job)
        } catch (e: Exception) {
            AppLogger.d(e)
            job = Job()
            scope = CoroutineScope(Dispatchers.Main + job)
        }
        try {
            scope.launch {
                searchText = text
                var renderedFonts = mutableListOf<String>()
                // An empty query falls back to the sample text, which the next line lowercases to
                // big.
                if (searchText.isEmpty())
                    searchText = "BIG"
                searchText = searchText.lowercase(Locale.getDefault())
                val fontCount = bigTextMap.size
                if (fontCount > 0) {
                    // A font key missing from the map leaves values null, so that font still adds
                    // an entry to the list, rendered as an empty string.
                    for (i in 1..fontCount) {
                        val values = bigTextMap["font$i"]
                        val query = searchText
                        var textToSet = ""
                        val result = mutableMapOf<String, List<String>>()
                        for (l in query.indices) {
                            val letter = query[l]
                            for (j in 0..26) {
                                if (letter.equals(alphabet[j], ignoreCase = true) && values != null) {
                                    val glyph = values[j].trimStart().trimEnd()

                                    val glyphRows = glyph.split("[\\r\\n]".toRegex())

                                    // The pause makes the timestamp in the key below differ for
                                    // repeated letters, so a word like too keeps both o glyphs
                                    // instead of overwriting one. It is also the point where
                                    // cancellation can take effect.
                                    delay(2)

                                    val key =
                                        query + j + Calendar.getInstance().timeInMillis + letter
                                    // mutableMapOf keeps insertion order, so glyphs are joined
                                    // left to right. Example: for ab, with a 3-row a and a 2-row
                                    // b, the output has 3 lines, and the third holds only a's row.
                                    result[key] = glyphRows
                                    break
                                }
                            }
                        }
                        // Join the glyph rows of all letters line by line. The row count comes from
                        // the tallest glyph; a shorter glyph adds nothing to the rows it lacks.
                        var rowCount = 0
                        for ((_, rows) in result) {
                            rowCount = maxOf(rowCount, rows.size)
                        }
                        if (rowCount > 0) {
                            for (z in 0 until rowCount) {
                                for ((_, item) in result) {
                                    textToSet += item.getOrElse(z) { "" }
                                }
                                textToSet += "\n"
                            }
                        }
                        // Removes the blank lines that empty glyph rows leave behind, however many
                        // follow each other.
                        textToSet = textToSet.replace(Regex("\n\n+"), "\n")
                        renderedFonts.add(textToSet)
                    }
                }
                // Results replace items only after every font is rendered, on the main thread
                // because the scope uses Dispatchers.Main.
                items.clear()
                items.addAll(renderedFonts)
                notifyDataSetChanged()
                progressDialog!!.hide()
            }
        } catch (ea: java.lang.Exception) {
        }
    }

    override fun getItemCount(): Int = items.size


    override fun getSectionName(position: Int): String {
        // Fast-scroll labels are 1-based positions, since fonts carry no names in this adapter.
        return "${position + 1}"
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as TextHolder
        itemHolder.textValue.setHorizontallyScrolling(true)
        itemHolder.textValue.text = items[position]
        // The click handler captures position at bind time, and the same rendered text is passed
        // as both text arguments of the copy screen.
        itemHolder.textValue.setOnClickListener {
            AppUtility.openCopyStyleActivity(
                true,
                items[position],
                items[position],
                context
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.textstyle_layout_small, parent, false)
        return TextHolder(view)
    }


    inner class TextHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textValue: AppCompatTextView = view.findViewById(R.id.textValue)
    }
}
