/*
 * A fragment that shows a list of styled versions of the user's typed text, using
 * StyleFavoriteViewModel for data and TextStyleAdapter for the rows. onAttach sets up the view
 * model, and onCreateView inflates the binding once and runs setupView on the main thread.
 * setupView wires the list, its observers, the click handlers and the one InputTextWatcher. Each
 * edit goes through the watcher, which trims the text and cancels the previous coroutine scope
 * before launching a new, possibly delayed, call to onTextChanged, which asks the view model to
 * restyle. The typed text is saved to PreferenceStore in onPause and restored in onResume.
 */
package app.stylish.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.binding.SortAddBinding
import app.logging.AppLogger
import app.styling.PreferenceStore
import app.styling.TextDataManager
import app.stylish.viewmodel.StyleFavoriteViewModel

import com.elneTra.R
import com.elneTra.TextStyleAdapter
import com.elneTra.my_interfaces.OnSortAddClickListener
import com.elneTra.my_interfaces.OnTextChangeListener
import com.elneTra.notification.AppUtility
import com.elneTra.pojos.TextData
import com.elneTra.service.MyAccessibilityService
import com.elneTra.views.AddStyleActivity
import com.elneTra.views.MainActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class FancyTextGeneratorFragment : Fragment(), OnSortAddClickListener,
    OnTextChangeListener {

    /**
     * Parent job of scope; the two are always replaced together, so cancelling scope drops any
     * update still waiting to run.
     */
    private var job = Job()

    /**
     * Main-thread scope for restyling work; the watcher cancels and rebuilds it on every edit.
     */
    private var scope =  CoroutineScope(Dispatchers.Main + job)

    /**
     * Assigned only in onCreateView, so any access before the first view inflation throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fragmentFancyTextGeneratorBinding: SortAddBinding
    // the getter gets its own JVM name so it does not clash with Fragment.getContext()
    @get:JvmName("getFragmentContext")
    lateinit var context :Context
    /**
     * Created at most once per fragment instance in onAttach; the setter is private, so other code
     * can only read it.
     */
    var fancyViewModel: StyleFavoriteViewModel? = null
        private set
    /**
     * Last text passed to onTextChanged; setupView uses it as the starting input when it builds
     * the list again.
     */
    private var inputText: String =    "Stylish Text"
    private lateinit var textStyleAdapter: TextStyleAdapter
    /**
     * Caches the inflated view, so later onCreateView calls return the same view instead of
     * inflating and wiring it again.
     */
    private var rootView: View? = null
    /**
     * One shared instance, so setupView can remove it before adding it and never registers it
     * twice.
     */
    private val inputTextWatcher = InputTextWatcher()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
        // The null check keeps a second attach from creating a new view model or running
        // initRepository again.
        if (fancyViewModel == null) {
            fancyViewModel = ViewModelProvider(this).get(StyleFavoriteViewModel::class.java)
            fancyViewModel!!.initRepository(context!!)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (rootView == null) {
            fragmentFancyTextGeneratorBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_fancy_text_generator, container, false)
            rootView = fragmentFancyTextGeneratorBinding.root

            fragmentFancyTextGeneratorBinding.setSortAddListener(this)
            fragmentFancyTextGeneratorBinding.viewModel = fancyViewModel

            // setupView is a suspend function, so it runs in a coroutine on the main thread;
            // GlobalScope is not tied to the fragment's lifecycle.
            GlobalScope.launch(Dispatchers.Main) {
                setupView(rootView!!)
            }

            // Pull-to-refresh clears the cached lists, logging any failure, then rebuilds the
            // whole view. The spinner is hidden as soon as the synchronous clear returns.
            fragmentFancyTextGeneratorBinding.refreshLayout.setOnRefreshListener {
                fragmentFancyTextGeneratorBinding.refreshLayout.isRefreshing = true
                try {
                    TextDataManager.getInstance(context!!).clearLists()
                } catch (e: Exception) {
                    AppLogger.logException(e)

                }
                fragmentFancyTextGeneratorBinding.refreshLayout.isRefreshing = false
                GlobalScope.launch(Dispatchers.Main) {
                    setupView(rootView!!)
                }

            }
        }
        return rootView
    }

    override fun onPause() {
        super.onPause()
        // Saves the current input so onResume can restore it.
        PreferenceStore.getInstance(context!!).setLastWriteText("" + fragmentFancyTextGeneratorBinding.userInputEt.text)
    }

    override fun onResume() {
        super.onResume()
        // Restoring the text fires InputTextWatcher, which in turn regenerates the styled list for
        // it.
        fragmentFancyTextGeneratorBinding.userInputEt.setText("" + PreferenceStore.getInstance(context!!).lastWriteText)

        // When MainActivity flags a refresh, the current list is emptied and rebuilt, and the flag
        // is reset only after setupView finishes.
        if (MainActivity.isRefreshRequired()) {
            GlobalScope.launch(Dispatchers.Main) {
                fancyViewModel?.getFancyTextList(context!!)?.value!!.clear()
                setupView(rootView!!)
                MainActivity.setRefreshRequired(false)
            }
        }
    }

    /**
     * Order matters: loading is switched on, the list is restyled for inputText, and only then is
     * a new adapter built over the list's current value and attached. Observers and listeners are
     * registered on every call (first view, refresh, resume).
     */
    private suspend fun setupView(view: View) {

        fancyViewModel?.setLoading(true)

        val styleList = view.findViewById<RecyclerView>(R.id.style_list)
        styleList.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false)

        fancyViewModel?.run {
            // The list LiveData must already hold a value; the !! throws a NullPointerException if
            // it does not.
            updateStyles(context, inputText, getFancyTextList(context!!)?.value!!)
        }

        loadStyleAdapter()

        styleList.adapter = textStyleAdapter

        // The progress indicator tracks the view model's loading flag.
        fancyViewModel?.loadingState?.observe(this@FancyTextGeneratorFragment, { state ->
            fragmentFancyTextGeneratorBinding.loadingIndicator.visibility = if (state) View.VISIBLE else View.GONE
        })

        // Each new list replaces the adapter's data and ends the loading state that was started
        // above.
        fancyViewModel?.getFancyTextList(context!!)?.observe(this) { items ->
            textStyleAdapter.replaceData(items)
            fancyViewModel?.run { setLoading(false) }
        }

        fragmentFancyTextGeneratorBinding.actionIcon.setOnClickListener {
            AppUtility.showSymbolDialog(context, fragmentFancyTextGeneratorBinding.userInputEt)
        }

        // A long press on the menu button opens a dialog for editing the input. Save copies the
        // dialog text back into the field, which fires the watcher, and returning true consumes
        // the long press.
        fragmentFancyTextGeneratorBinding.menuButton.setOnLongClickListener {
            val alertDialog =  AlertDialog.Builder(context).create()

            val inflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            val dialogView = inflater.inflate(R.layout.edit_save_popup, null)

            val message = dialogView.findViewById(R.id.editmessage) as EditText

            val save = dialogView.findViewById(R.id.btnsave) as TextView

            val cancel = dialogView.findViewById(R.id.btncancel) as TextView

            message.setText(fragmentFancyTextGeneratorBinding.userInputEt.text.toString())

            alertDialog.setView(dialogView)

            save.setOnClickListener {
                fragmentFancyTextGeneratorBinding.userInputEt.setText(message.text.toString())
                alertDialog.dismiss()
            }

            cancel.setOnClickListener { alertDialog.dismiss() }

            alertDialog.show()

            true
        }

        // Works like a backspace: it deletes the one character before the cursor, and does nothing
        // when the cursor is at position 0.
        fragmentFancyTextGeneratorBinding.trailingIcon.setOnClickListener {
            try {
                val editable = fragmentFancyTextGeneratorBinding.userInputEt.text
                val selectionEnd = fragmentFancyTextGeneratorBinding.userInputEt.selectionEnd

                if (selectionEnd > 0 && editable != null) {
                    editable.delete(selectionEnd - 1, selectionEnd)
                }
            } catch (e: Exception) {
                AppLogger.logException(e)
            }
        }

        // A long press clears the input if it contains anything besides characters <= ' '.
        // Returning false leaves the long-click event unconsumed.
        fragmentFancyTextGeneratorBinding.trailingIcon.setOnLongClickListener {
            val message = fragmentFancyTextGeneratorBinding.userInputEt.text.toString()
            // trim characters <= ' ' from both ends
            var startPos = 0
            var endPos = message.length - 1
            var fromStart: Boolean = true
            // Moves startPos forward past blanks, then moves endPos back. Example: "  ab " gives
            // startPos 2 and endPos 3, which is "ab". For all-blank or empty text, startPos passes
            // endPos and the substring is empty.
            loop@ while (startPos <= endPos) {
                val ch = message[if (fromStart) startPos else endPos]
                val isBlank = ch <= ' '
                if (fromStart) {
                    if (!isBlank) fromStart =false else startPos++
                } else { if (!isBlank) break@loop else endPos--}
            }

            if (message.subSequence(startPos, endPos + 1).toString().isNotEmpty()) {
                fragmentFancyTextGeneratorBinding.userInputEt.setText("")
            }

            false
        }

        // setupView runs again on a refresh: the one watcher is added once.
        fragmentFancyTextGeneratorBinding.userInputEt.removeTextChangedListener(inputTextWatcher)
        fragmentFancyTextGeneratorBinding.userInputEt.addTextChangedListener(inputTextWatcher)

        // The style picker starts hidden, and the menu button toggles it.
        fragmentFancyTextGeneratorBinding.listContainer.visibility = View.GONE
        fragmentFancyTextGeneratorBinding.menuButton.setOnClickListener {
            fragmentFancyTextGeneratorBinding.listContainer.visibility =
                if (fragmentFancyTextGeneratorBinding.listContainer.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        // Highlights whichever style key is already stored.
        updateStyleSelection()

        fragmentFancyTextGeneratorBinding.emptyLabel.setOnClickListener {
            // Each label stores its own style key and re-highlights. updateStyleSelection compares
            // these keys without regard to case.
            PreferenceStore.getInstance(context!!).setTypedStyle("Typed")
            updateStyleSelection()
        }

        fragmentFancyTextGeneratorBinding.sortLabel.setOnClickListener {
            PreferenceStore.getInstance(context!!).setTypedStyle("Abcd_1")
            updateStyleSelection()
        }

        fragmentFancyTextGeneratorBinding.titleLabel.setOnClickListener {
            PreferenceStore.getInstance(context!!).setTypedStyle("ABCD_2")
            updateStyleSelection()
        }

        fragmentFancyTextGeneratorBinding.hintLabel.setOnClickListener {
            PreferenceStore.getInstance(context!!).setTypedStyle("abcd_3")
            updateStyleSelection()
        }

        fragmentFancyTextGeneratorBinding.countLabel.setOnClickListener {
            PreferenceStore.getInstance(context!!).setTypedStyle("aBcD_4")
            updateStyleSelection()
        }

        fragmentFancyTextGeneratorBinding.addLabel.setOnClickListener {
            PreferenceStore.getInstance(context!!).setTypedStyle("aBCd_5")
            updateStyleSelection()
        }

        fragmentFancyTextGeneratorBinding.subtitleLabel.setOnClickListener {
            PreferenceStore.getInstance(context!!).setTypedStyle("AbCd_6")
            updateStyleSelection()
        }

        // The checkbox mirrors the stored new-line flag. A change stores the flag and restyles at
        // once through onTextChanged, with no watcher delay.
        fragmentFancyTextGeneratorBinding.selectBox.isChecked = PreferenceStore.getInstance(context!!).isNewLineStyle
        fragmentFancyTextGeneratorBinding.selectBox.setOnCheckedChangeListener { _, isChecked ->
            PreferenceStore.getInstance(context!!).setNewLineStyle(isChecked)
            onTextChanged("" + fragmentFancyTextGeneratorBinding.userInputEt.text)
        }
    }

    /**
     * Builds a new adapter over the list's current value each time it runs; the !! operators throw
     * if the view model or list value is null.
     */
    private suspend fun loadStyleAdapter() {
        textStyleAdapter = TextStyleAdapter(this, fancyViewModel!!, false, true, fancyViewModel?.getFancyTextList(context!!)?.value!!, context!!, StyleClickListener())
    }

    /**
     * Clears all seven label backgrounds, then sets the one whose key matches the stored style. An
     * unknown key leaves none highlighted.
     */
    private fun updateStyleSelection() {
        val styleType = PreferenceStore.getInstance(context!!).typedStyle

        fragmentFancyTextGeneratorBinding.emptyLabel.background = null
        fragmentFancyTextGeneratorBinding.sortLabel.background = null
        fragmentFancyTextGeneratorBinding.titleLabel.background = null
        fragmentFancyTextGeneratorBinding.hintLabel.background = null
        fragmentFancyTextGeneratorBinding.countLabel.background = null
        fragmentFancyTextGeneratorBinding.addLabel.background = null
        fragmentFancyTextGeneratorBinding.subtitleLabel.background = null

        if (styleType.equals("Typed", ignoreCase = true)) {
            fragmentFancyTextGeneratorBinding.emptyLabel.background = context!!.resources.getDrawable(R.drawable.style_background)
        }

        if (styleType.equals("Abcd_1", ignoreCase = true)) {
            fragmentFancyTextGeneratorBinding.sortLabel.background = context!!.resources.getDrawable(R.drawable.style_background)
        }

        if (styleType.equals("ABCD_2", ignoreCase = true)) {
            fragmentFancyTextGeneratorBinding.titleLabel.background = context!!.resources.getDrawable(R.drawable.style_background)
        }

        if (styleType.equals("abcd_3", ignoreCase = true)) {
            fragmentFancyTextGeneratorBinding.hintLabel.background = context!!.resources.getDrawable(R.drawable.style_background)
        }

        if (styleType.equals("aBcD_4", ignoreCase = true)) {
            fragmentFancyTextGeneratorBinding.countLabel.background = context!!.resources.getDrawable(R.drawable.style_background)
        }

        if (styleType.equals("aBCd_5", ignoreCase = true)) {
            fragmentFancyTextGeneratorBinding.addLabel.background = context!!.resources.getDrawable(R.drawable.style_background)
        }

        if (styleType.equals("AbCd_6", ignoreCase = true)) {
            fragmentFancyTextGeneratorBinding.subtitleLabel.background = context!!.resources.getDrawable(R.drawable.style_background)
        }

        // Setting the text to itself fires the watcher, so the list is restyled with the newly
        // chosen style.
        fragmentFancyTextGeneratorBinding.userInputEt.setText("" + fragmentFancyTextGeneratorBinding.userInputEt.text.toString())
    }

    override fun onAddClick(view: View, viewModel: ViewModel?) {
        AddStyleActivity.start(context!!)
    }

    /**
     * Expects viewModel to be a StyleFavoriteViewModel. Each of the three menu items maps to one
     * sort call, and any other item returns false (not handled).
     */
    override fun onSortClick(view: View, viewModel: ViewModel?) {
        val fancyViewModel = viewModel as StyleFavoriteViewModel
        val popupMenu = PopupMenu(view.context, view)
        val menuInflater = popupMenu.menuInflater
        menuInflater.inflate(R.menu.style_history, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.created_new_history -> {
                    fancyViewModel.sortCustomFirst()
                    return@setOnMenuItemClickListener true
                }
                R.id.created_favorites -> {
                    fancyViewModel.sortFavoritesFirst()
                    return@setOnMenuItemClickListener true
                }
                R.id.created_styles -> {
                    fancyViewModel.sortEnabledFirst()
                    return@setOnMenuItemClickListener true
                }
            }
            false
        }
        popupMenu.show()
    }

    /**
     * Stores the text and installs a new job and scope without cancelling the old ones, then
     * launches updateStyles over the current list value.
     */
    override fun onTextChanged(text: String) {
        inputText = text

        //renew job and scope
        try {
            job = Job()
            scope = CoroutineScope(Dispatchers.Main + job)
        } catch (e: Exception) {
            AppLogger.logException(e)
            job = Job()
            scope = CoroutineScope(Dispatchers.Main + job)
        }

        //start new task
        scope.launch {
            fancyViewModel?.run { updateStyles(context, text, getFancyTextList(context!!)?.value!!) }
        }
    }

    /**
     * Keeps the cursor at the end and turns each edit into a cancellable, possibly delayed
     * restyle.
     */
    inner class InputTextWatcher : TextWatcher {
        override fun afterTextChanged(editable: Editable) {
            try {
                // Moves the cursor to the end after every change; any failure is silently ignored.
                fragmentFancyTextGeneratorBinding.userInputEt.setSelection(fragmentFancyTextGeneratorBinding.userInputEt.text!!.length)
            } catch (e: Exception) {
            }
        }

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            var text =  "" + charSequence

            // trim characters <= ' ' from both ends
            var startPos = 0
            var endPos = text.length - 1
            var fromStart: Boolean = true
            loop@ while (startPos <= endPos) {
                val ch = text[if (fromStart) startPos else endPos]
                val isBlank = ch <= ' '
                if (fromStart) {
                    if (!isBlank) fromStart =false else startPos++
                } else { if (!isBlank) break@loop else endPos--}
            }

            // Blank input falls back to the default sample text, so the list always has something
            // to style.
            if (text.subSequence(startPos, endPos + 1).toString().isEmpty()) {
               text = "Stylish Text"
            }

            try {
                // Cancelling the old scope drops a launch that hasn't run yet. With the 300 ms
                // delay, only the last edit within that window goes on to restyle.
                scope.cancel()
                job = Job()
                scope =  CoroutineScope(Dispatchers.Main + job)
            } catch (e: Exception) {
                try {
                    AppLogger.logException(e)
                    job = Job()
                    scope =  CoroutineScope(Dispatchers.Main + job)
                } catch (e1: Exception) {
                    // If a new scope cannot be built, the text is restyled directly instead.
                    onTextChanged(text)
                    return
                }
            }
            try {

                scope.launch {
                    // wait longer while the bubble view is shown
                    val delay: Long = if (MyAccessibilityService.getService() != null &&
                        MyAccessibilityService.getService()!!.getBubbleView() != null) {
                        300
                    } else 0
                    // Example: with the bubble view shown, typing "a" then "b" 100 ms later
                    // cancels the first wait, and only "ab" is restyled.
                    kotlinx.coroutines.delay(delay)
                    // Calls the fragment's onTextChanged(String); the watcher's own onTextChanged
                    // takes four parameters, so it is not called here.
                    onTextChanged(text)
                }
            } catch (e: java.lang.Exception) {
                onTextChanged(text)
            }
        }
    }

    /**
     * Turns row actions from the adapter into fragment actions; long press and the two-argument
     * onClick are handled as no-ops.
     */
    inner class StyleClickListener : TextStyleAdapter.OnClickLongPressListener {
        override fun onLongPress(text: String, fontStyle: String) {

        }
        override fun onDelete(textData: TextData) {
            // Deletion goes through the view model.
            fancyViewModel?.run { deleteStyle(textData)  }

        }

        override fun onClick(text: String, fontStyle :String) {}

        /**
         * Opens the copy screen with the chosen text and style; isEditText is passed through
         * unchanged.
         */
        override fun onClick(isEditText: Boolean, text: String, fontStyle: String ) {
             AppUtility.openCopyStyleActivity(isEditText, text, fontStyle, context)
        }

        override fun onEditStyle(textData: TextData) {
            // Opens the style editor for this row's style name.
            AddStyleActivity.startWithName(context, textData.styleName)
        }

    }
}
