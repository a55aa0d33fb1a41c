/*
 * Shows a searchable, sortable list of emoticon entries, with a button for adding new ones. The
 * view is inflated once and cached. loadIcons fills the shared icons list on a background thread,
 * then builds the adapter and the search listener on the main thread. Saving a new entry, or any
 * adapter's onUpdate callback, calls loadIcons again so the list is refilled from storage. The
 * sort menu reorders icons in place and tells the attached adapter to redraw, while typing in the
 * search field swaps in a new adapter over either the full list or a filtered copy.
 */
package app.emoji

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.emoji.adapters.EmotiIconAdapter
import app.styling.TextDataManager
import app.text.TextToolkit
import com.elneTra.TextStyleAdapterService
import com.elneTra.pojos.TextData
import com.elneTra.replicator.appUtills.EmotiIcons
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IconListFragment : Fragment() {
    /**
     * Holds the loaded entries. The adapter built in loadIcons is given this same list instance,
     * so the sort menu can reorder it in place and then only needs to notify the adapter.
     */
    val icons = mutableListOf<EmotiIcons>()
    /**
     * Cached root view. When the fragment's view is created again, the earlier view is returned
     * unchanged, so the listeners and the initial load are set up only once.
     */
    private var rootView: View? = null
    /**
     * Taken from the inflated view's context and used for loading, dialogs, popups and adapters.
     * It is set in onCreateView before anything else reads it.
     */
    lateinit var appContext: Context
    private lateinit var searchField: EditText
    private lateinit var recyclerView: RecyclerView
    private lateinit var progressBar: ProgressBar
    /**
     * Kept so the next loadIcons pass can remove the watcher that the previous pass added.
     */
    private var searchWatcher: TextWatcher? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_emoticons, container, false)
            appContext = rootView!!.context
            searchField = rootView!!.findViewById(R.id.searchEt)
            recyclerView = rootView!!.findViewById(R.id.recyclerView)
            progressBar = rootView!!.findViewById(R.id.progressBar)
            // Stays visible until the first load finishes; loadIcons hides it again.
            progressBar.visibility = View.VISIBLE

            rootView!!.findViewById<Button>(R.id.addNewButton).setOnClickListener {
                showAddDialog(it)
            }
            rootView!!.findViewById<ImageView>(R.id.btn_sort).setOnClickListener {
                showPopupMenu(it)
            }
            loadIcons()
        }
        return rootView
    }

    private fun loadIcons() {
        // Starts on the main thread and moves only the config read to the IO dispatcher, then
        // resumes on the main thread to touch the views. Each call also replaces the layout
        // manager and the adapter.
        GlobalScope.launch(Dispatchers.Main) {
            val loadedIcons = withContext(Dispatchers.IO) {
                TextToolkit.loadEmotiIconsConfig(appContext)
            }
            // Clearing before adding keeps a single copy of each entry, however many times the
            // list is reloaded.
            icons.clear()
            icons.addAll(loadedIcons)
            val mLayoutManager = LinearLayoutManager(appContext, LinearLayoutManager.VERTICAL, false)
            recyclerView.layoutManager = mLayoutManager
            recyclerView.adapter =
                EmotiIconAdapter(
                    false,
                    appContext,
                    icons,
                    object : TextStyleAdapterService.OnClickLongPressListener {
                        override fun onClick(text: TextData, position: Int) {
                        }

                        // When the adapter reports a change through onUpdate, the whole list is
                        // read again from storage.
                        override fun onUpdate() {
                            loadIcons()
                        }

                        override fun onDelete(textData: TextData) {
                        }

                        override fun onLongPress(
                            text: String,
                            fontStyle: String
                        ) {
                        }
                    })
            progressBar.visibility = View.GONE

            // This listener is added on every pass through loadIcons, in place of the previous one.
            searchField.removeTextChangedListener(searchWatcher)
            searchField.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    // Concatenating with an empty string takes a String snapshot of the editable
                    // text.
                    val sequences: CharSequence = "" + s
                    // Empty text restores an adapter over the full icons list rather than over a
                    // filtered copy.
                    if (sequences.isEmpty()) {
                        recyclerView.adapter =
                            EmotiIconAdapter(
                                false,
                                appContext,
                                icons,
                                object : TextStyleAdapterService.OnClickLongPressListener {
                                    override fun onClick(text: TextData, position: Int) {
                                    }

                                    override fun onUpdate() {
                                        loadIcons()
                                    }

                                    override fun onDelete(textData: TextData) {
                                    }

                                    override fun onLongPress(
                                        text: String,
                                        fontStyle: String
                                    ) {
                                    }
                                })
                    } else {
                        // Matching is a case-sensitive substring test on the name, so typing "sm"
                        // keeps "smirk" but not "Smile". The filtered list is a separate copy, so
                        // it does not change when icons is reordered later.
                        val filtered = ArrayList<EmotiIcons>()
                        for (item in icons) {
                            if (item.name.contains(sequences)) {
                                filtered.add(item)
                            }
                        }
                        recyclerView.adapter =
                            EmotiIconAdapter(
                                false,
                                appContext,
                                filtered,
                                object : TextStyleAdapterService.OnClickLongPressListener {
                                    override fun onClick(text: TextData, position: Int) {
                                    }

                                    override fun onUpdate() {
                                        loadIcons()
                                    }

                                    override fun onDelete(textData: TextData) {
                                    }

                                    override fun onLongPress(
                                        text: String,
                                        fontStyle: String
                                    ) {
                                    }
                                })
                    }

                }

                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            }.also { searchWatcher = it })
        }
    }


    private fun showAddDialog(view: View) {
        // The dialog uses a custom layout whose own save and cancel views close it; no builder
        // buttons are set.
        val alert = AlertDialog.Builder(appContext).create()
        val inflater = appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout = inflater.inflate(R.layout.layout_input_text, null)
        val editText = layout.findViewById<EditText>(R.id.input_text)
        val saveButton = layout.findViewById<TextView>(R.id.btn_save)
        val cancelButton = layout.findViewById<TextView>(R.id.btn_cancel)
        alert.setView(layout)
        saveButton.setOnClickListener {
            onSaveClicked(editText, alert, it)
        }
        cancelButton.setOnClickListener {
            onCancelClicked(alert, it)
        }

        alert.show()
    }

    private fun onSaveClicked(editText: EditText, alertDialog: AlertDialog, view: View) {
        val value = editText.text.toString().trim()
        // If the trimmed text is empty, the dialog stays open and nothing is saved, so input made
        // only of spaces is ignored.
        if (value.isNotEmpty()) {
            // The check uses the trimmed text, but the untrimmed text is what gets saved.
            // The list is reloaded once the save has finished, so the new entry appears without
            // reopening the screen.
            TextDataManager.getInstance(appContext).saveEmotiIcon(editText.text.toString())
                .invokeOnCompletion { loadIcons() }
            // The dialog closes right away, before the save has completed.
            alertDialog.dismiss()
        }
    }

    private fun onCancelClicked(alertDialog: AlertDialog, view: View) {
        alertDialog.dismiss()
    }

    private fun showPopupMenu(view: View) {
        val popup = PopupMenu(appContext, view)
        val inflater = popup.menuInflater
        inflater.inflate(R.menu.menu_sorting, popup.menu)
        popup.setOnMenuItemClickListener { item ->
            onSortMenuItemClicked(item)
        }
        popup.show()
    }

    private fun onSortMenuItemClicked(item: MenuItem): Boolean {
        when (item.itemId) {
            // Each option sorts by one flag with true entries first. sortedWith is stable, so
            // entries with the same flag keep their current relative order: for example, A, B, C
            // flagged false, true, false become B, A, C. This option puts entries with isCustom
            // set first.
            R.id.sort_by_name -> icons.sortedWith(compareByDescending { it.isCustom }).toList()
                .let {
                    icons.clear()
                    icons.addAll(it)
                }
            // Entries with isFaavorite set go first; the rest keep their order.
            R.id.sort_by_date -> icons.sortedWith(compareByDescending { it.isFaavorite }).toList()
                .let {
                    icons.clear()
                    icons.addAll(it)
                }
            // Entries with isHiddenFromWindow set go first; the rest keep their order.
            R.id.sort_by_default -> icons.sortedWith(compareByDescending { it.isHiddenFromWindow })
                .toList().let {
                    icons.clear()
                    icons.addAll(it)
                }
            else -> {
                return false // Indicate that the item was not handled
            }
        }
        // Only the adapter currently attached is told to redraw; the list itself was already
        // reordered in place above.
        recyclerView.adapter?.notifyDataSetChanged()
        return true // Indicate that the item was handled
    }
}
