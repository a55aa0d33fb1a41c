/*
 * Shows a list built from a loaded symbol map and searches it with text the user types.
 * onCreateView inflates the layout only once and keeps it, then starts loadTextStyles. That method
 * runs on the main thread: it fetches the map from TextDataManager, installs a fresh
 * BigTextAdapter, runs an empty search and hides the progress bar. The Generate button passes the
 * typed text to that adapter's search. The adapter's onUpdate callback runs the whole load again.
 */
package app.emoji

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.emoji.adapters.BigTextAdapter
import app.styling.TextDataManager
import com.elneTra.TextStyleAdapterService
import com.elneTra.pojos.TextData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BigTextFragment : Fragment() {
    private lateinit var recyclerView: RecyclerView
    private var rootView: View? = null
    lateinit var viewContext: Context
    var textStyles = HashMap<String, List<String>>()
    private lateinit var progressBar: ProgressBar
    private lateinit var inputText: EditText
    private fun onGenerateClick(v: View) {
        val inputTextLabel = inputText.text.toString()

        // A click does nothing until the coroutine in loadTextStyles has set an adapter.
        if (recyclerView.adapter != null) {
            (recyclerView.adapter as BigTextAdapter).search(inputTextLabel)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is kept across calls, so returning to this fragment reuses the same widgets and
        // does not reload the styles.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragments_bigtext, container, false)
            viewContext = rootView!!.context
            inputText = rootView!!.findViewById(R.id.textEt)
            recyclerView = rootView!!.findViewById(R.id.recycler_view)
            progressBar = rootView!!.findViewById(R.id.progressBar)
            val btnGenerate = rootView!!.findViewById<TextView>(R.id.btnGenerate)
            btnGenerate.setOnClickListener { onGenerateClick(it) }
            // The bar stays visible until loadTextStyles finishes and sets it to GONE.
            progressBar.visibility = View.VISIBLE
            loadTextStyles()
        }
        return rootView
    }

    fun loadTextStyles() {
       GlobalScope.launch(Dispatchers.Main) {
            textStyles.clear()
            // The field is replaced with the returned map, and that map is the one handed to the
            // new adapter below.
            textStyles = TextDataManager.getInstance(viewContext).loadSymbolMap()

            val layoutManager = LinearLayoutManager(viewContext, LinearLayoutManager.VERTICAL, false)
            recyclerView.layoutManager = layoutManager
            // Each call builds a new adapter that replaces the old one, along with any search it
            // held.
            recyclerView.adapter = BigTextAdapter(viewContext, textStyles, object : TextStyleAdapterService.OnClickLongPressListener {
                override fun onLongPress(text: String, fontStyle: String) {}
                override fun onUpdate() {
                    loadTextStyles()
                }

                override fun onDelete(textData: TextData) {}
                override fun onClick(text: TextData, position: Int) {}
            })
            (recyclerView.adapter as BigTextAdapter).search("")
            progressBar.visibility = View.GONE
        }
    }
}
