/*
 * Shows one page of symbol texts in a six-column grid and passes taps on to a listener given by
 * the host. newInstance puts the tab position and the view-pager position into the arguments and
 * keeps the listener in a field. onCreateView inflates the layout once and launches loadEmojis on
 * the main dispatcher. loadEmojis reads those arguments, loads that tab's texts through
 * TextDataManager, attaches an EmojiAdapter and scrolls to the item position saved in
 * PreferenceStore. EmojiClickListener relays each selection and each saved position to the
 * listener.
 */
package app.stylish.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elneTra.R
import com.elneTra.adapters.EmojiAdapter
import com.elneTra.notification.AppUtility
import com.elneTra.pojos.TextData
import app.styling.PreferenceStore
import app.styling.TextDataManager
import app.logging.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class EmojiListFragment : Fragment() {
    /**
     * job and scope are rebuilt as a pair in loadEmojis, so the scope always runs on the main
     * dispatcher under the current job.
     */
    private var job = Job()
    private var scope = CoroutineScope(Dispatchers.Main + job)
    private var contentView: View? = null
    private lateinit var context: Context
    private var listener: AppUtility.OnTextLeftRightSelectListener? = null
    private var viewpagerPosition = 0
    private var position = 0

    private suspend fun loadEmojis(parent: View) {
        val recyclerView: RecyclerView = parent.findViewById(R.id.recyclerView)
        val progressBar: ProgressBar = parent.findViewById(R.id.progressBar)
        // Six columns per row, so item index 13 sits in row 2, column 1 (both zero-based).
        recyclerView.layoutManager = GridLayoutManager(context, 6)
        try {
            // Cancels the current scope and installs a fresh Job and scope; if cancelling throws,
            // the catch logs it and still installs the new pair.
            scope.cancel()
            job = Job()
            scope = CoroutineScope(Dispatchers.Main + job)
        } catch (e: Exception) {
            AppLogger.d(e)
            job = Job()
            scope = CoroutineScope(Dispatchers.Main + job)
        }
        // Needs the arguments Bundle that newInstance sets; without one, the !! throws. A missing
        // key reads as 0.
        position = arguments!!.getInt("position", 0)
        viewpagerPosition = arguments!!.getInt("viewpagerPosition", 0)
        progressBar.visibility = View.VISIBLE
        val manager = TextDataManager.getInstance(context)
        val list = manager.loadSymbolTexts(context, position)
        val adapter = EmojiAdapter(list, context, EmojiClickListener())
        recyclerView.adapter = adapter
        // The progress bar is hidden only after the scroll call returns; an exception is logged
        // and leaves the bar visible.
        try {
            recyclerView.scrollToPosition(PreferenceStore.getInstance(context).emojiItemPosition)
            progressBar.visibility = View.GONE
        } catch (e: Exception) {
            AppLogger.d(e)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated view is cached, so a later onCreateView returns the same view without
        // loading the list again.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.emoji_list_layout, container, false)
            context = contentView!!.context
            // Loading runs on the main thread because loadEmojis touches views directly.
            GlobalScope.launch(Dispatchers.Main) {
                loadEmojis(contentView!!)
            }
        }

        return contentView
    }

    companion object {
        fun newInstance(
            viewpagerPosition: Int,
            position: Int,
            listener: AppUtility.OnTextLeftRightSelectListener?
        ): EmojiListFragment {
            val frag = EmojiListFragment()
            val args = Bundle()
            args.putInt("position", position)
            args.putInt("viewpagerPosition", viewpagerPosition)
            frag.arguments = args
            // The listener is held in a plain field, not in the arguments Bundle.
            // EmojiClickListener requires it to be non-null: a page the system restores without
            // it goes with its host (TextStyleDialogFragment, TabbedTextFragment), which leaves.
            frag.listener = listener
            return frag
        }
    }

    inner class EmojiClickListener : EmojiAdapter.OnClickLongPressListener {
        override fun onClick(textData: TextData) {
            // A tap that carries no index reports -1 as the index.
            listener!!.onSelect(-1, textData.styleValue)
        }

        override fun onClick(textData: TextData, index: Int) {
            listener!!.onSelect(index, textData.styleValue)
        }

        override fun savePositionOfItem(index: Int, viewPagerPosition: Int) {
            // Forwards the fragment's own viewpagerPosition, read from the arguments, not the
            // viewPagerPosition parameter.
            listener!!.savePositionOfItem(index, viewpagerPosition)
        }
    }
}
