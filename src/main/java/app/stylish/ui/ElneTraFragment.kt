/*
 * Shows a list of styled versions of what the user types, built and held by a
 * StyleManageViewModel. Typed text goes through a TextWatcher into onTextChanged, which replaces
 * the coroutine scope and asks the view model to rebuild the styles. A LiveData observer then
 * pushes the rebuilt list into the adapter. The view is inflated once and reused, and onAttach
 * must run before onCreateView because the binding takes the view model created there.
 * PreferenceStore keeps the typed text across pause and resume, along with the chosen typed style
 * and the new-line flag.
 */
package app.stylish.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.PopupMenu
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ListHeaderBinding
import app.logging.AppLogger
import app.styling.PreferenceStore
import app.styling.TextDataManager
import app.stylish.viewmodel.StyleManageViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elneTra.R
import com.elneTra.TextStyleAdapter
import com.elneTra.adapters.MapStyleAdapter
import com.elneTra.my_interfaces.OnSortAddClickListener
import com.elneTra.my_interfaces.OnTextChangeListener
import com.elneTra.notification.AppUtility
import com.elneTra.pojos.TextData
import com.elneTra.service.MyAccessibilityService
import com.elneTra.views.AddDecorativeStyleActivity
import com.elneTra.views.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Acts as the text-change listener and the sort/add listener for the list header binding, so the
 * binding's callbacks land in onTextChanged, onSortClick and onAddClick.
 */
class ElneTraFragment : Fragment(), OnTextChangeListener, OnSortAddClickListener {

    /**
     * Assigned only on the first onCreateView. onPause, onResume and every helper read it, so none
     * of them may run before the view exists.
     */
    lateinit var binding : ListHeaderBinding
    /**
     * Created once in onAttach and kept across later attaches by the null check there.
     */
    private var viewModel: StyleManageViewModel? = null
    lateinit var appContext : Context
    private lateinit var textStyleAdapter: TextStyleAdapter
    /**
     * Cached so that a second onCreateView returns the same view without inflating it again or
     * attaching its listeners twice.
     */
    private var rootView: View? = null
    /**
     * Holds the watcher added by the latest setupRecyclerView so that the next call can remove it
     * before adding its own.
     */
    private var inputWatcher: TextWatcher? = null
    /**
     * Job and scope are always replaced together. Cancelling the scope drops any update still
     * pending for older text.
     */
    private var job = Job()
    private var scope = CoroutineScope(Dispatchers.Main + job)
    /**
     * The most recent text the styles were built from. It starts as the placeholder and is
     * overwritten by onTextChanged.
     */
    private var searchText = "Stylish Text"

    /**
     * The view and view model arguments are not used. A tap only opens the add-style screen.
     */
    override fun onAddClick(view: View, viewModel: ViewModel?) {
        AddDecorativeStyleActivity.start(appContext)
    }

    /**
     * The context is stored for use by every other method. initRepository runs before any
     * getDecorativeList call, and only when the view model is first created.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.appContext = context
        if (viewModel == null) {
            viewModel = ViewModelProvider(this).get(StyleManageViewModel::class.java)
            viewModel?.initRepository(context)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // On later calls the cached view is returned as it is, so the binding setup below runs
        // once per fragment instance.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_text_decorator,
                container,
                false
            )
            rootView = binding.root
            binding.run {
                setSortAddListener(this@ElneTraFragment)
                setViewModel(this@ElneTraFragment.viewModel)
                setDataModel(this@ElneTraFragment)
            }
            // setupRecyclerView is a suspend function, so it is started in a main-thread coroutine
            // instead of being called directly.
            GlobalScope.launch(Dispatchers.Main) {
                setupRecyclerView(rootView!!)
            }

            binding.refreshLayout.setOnRefreshListener {

                refreshStyles()
            }

        }
        return rootView
    }

    /**
     * Saves the current input so that onResume can put it back.
     */
    override fun onPause() {
        super.onPause()
        PreferenceStore.getInstance(appContext)
            .setLastWriteText("" + binding.userInputEt.getText())
    }

    /**
     * Restoring the text fires the input watcher, so the style list is rebuilt for the restored
     * text.
     */
    override fun onResume() {
        super.onResume()
        binding.apply {
            userInputEt.setText("" + PreferenceStore.getInstance(appContext)
                .lastWriteText)
        }


        // When MainActivity asks for a refresh, the current list is emptied in place and the
        // screen is rebuilt. If anything throws, the flag stays set, so the next resume tries
        // again.
        if (MainActivity.isRefreshRequired()) {
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    val styleList =
                        viewModel!!.getDecorativeList(appContext).value as MutableList<TextData>
                    styleList.clear()
                    setupRecyclerView(rootView!!)
                    MainActivity.setRefreshRequired(false)
                } catch (e: Exception) {
                    AppLogger.d(e)
                }
            }
        }
    }
    /**
     * Gives the list a vertical layout, builds styles for searchText into the view model's list,
     * and wraps that same list object in a new adapter. It then registers the list and loading
     * observers and wires the header buttons and the input watcher. It is called from
     * onCreateView, onResume and refreshStyles.
     */
    private suspend fun setupRecyclerView(contentView: View) {
        binding.apply {
            contentView.findViewById<RecyclerView>(R.id.list).apply {
                layoutManager = LinearLayoutManager(contentView.context, LinearLayoutManager.VERTICAL, false)
            }.also { recyclerView ->

                viewModel!!.apply {
                    // Runs before the adapter is built, so the adapter is created over a list that
                    // has already been filled for the current text.
                    insertStyles(appContext, searchText, getDecorativeList(appContext).value!!)

                    val smooth = false
                    val styleList = getDecorativeList(appContext).value!!
                    val context = contentView.context
                    val adapter =
                        TextStyleAdapter(
                            this@ElneTraFragment,
                            this,
                            smooth,
                            true,
                            styleList,
                            context,
                            object : TextStyleAdapter.OnClickLongPressListener {
                                override fun onClick(text: String, fontStyle: String) {}
                                // The isLower flag is ignored. Every tap opens the copy screen in
                                // the same mode.
                                override fun onClick(isLower: Boolean, text: String, fontStyle: String) {
                                    AppUtility
                                        .openCopyStyleActivity(true, text, fontStyle, contentView.context)
                                }

                                override fun onDelete(textData: TextData) {
                                    viewModel!!.deleteStyle(textData)
                                }

                                override fun onEditStyle(textData: TextData) {
                                    AddDecorativeStyleActivity.startWithText(
                                        appContext,
                                        textData.styleName
                                    )
                                }

                                override fun onLongPress(text: String, fontStyle: String) {}
                            })
                    textStyleAdapter = adapter
                    recyclerView.adapter = adapter

                }
            }


            // Each new list emission goes to updateStyleList, which also clears the loading state.
            viewModel?.getDecorativeList(appContext)?.observe(this@ElneTraFragment) { list ->
                updateStyleList(
                    list
                )
            }

            viewModel?.loadingState?.observe(this@ElneTraFragment) { bool ->
                updateProgressVisibility(
                    bool
                )
            }


            actionIcon.setOnClickListener { view1 -> showSymbolDialog(view1) }
            // Returns true from showEditDialog, so the long press is consumed and the short click
            // for the options list does not also fire.
            menuButton.setOnLongClickListener { showEditDialog() }
            leadingIcon.setOnClickListener { view1 ->
                deleteLastCharacter(
                    view1
                )
            }
            leadingIcon.setOnLongClickListener { view1 ->
                clearInputIfNotBlank(
                    view1
                )
            }

            // Each setup's watcher takes the place of the previous one.
            binding.userInputEt.removeTextChangedListener(inputWatcher)
            binding.userInputEt.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable) {
                    try {
                        // Moves the cursor to the end after every change. Failures here are
                        // ignored on purpose.
                        binding.userInputEt.setSelection(binding.userInputEt.text!!.length)
                    } catch (ignore: Exception) {
                    }
                }
                override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
                override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
                    var text = "$charSequence"
                    // Blank input is replaced by the placeholder. For example, "   " produces
                    // styles for "Stylish Text".
                    if (text.trim { it <= ' ' }.isEmpty()) {
                        text = "Stylish Text"
                    }
                    // Restart the scope so a pending update for older text is dropped
                    try {
                        scope.cancel()
                        job = Job()
                        scope = CoroutineScope(Dispatchers.Main + job)
                    } catch (e: Exception) {
                        // If the scope cannot be recreated the normal way, the update is applied
                        // at once and no coroutine is launched.
                        try {
                            AppLogger.d(e)
                            job = Job()
                            scope = CoroutineScope(Dispatchers.Main + job)
                        } catch (e2: Exception) {
                            onTextChanged(text)
                            return
                        }
                    }
                    try {
                        scope.launch {
                            var delayMillis = 0L
                            // Adds a 300 ms delay only while the accessibility service has a
                            // bubble view. Otherwise the delay is 0, and the call still lets a
                            // newer keystroke cancel this update first.
                            if (MyAccessibilityService.service != null && MyAccessibilityService.service!!.bubbleView != null
                            ) delayMillis = 300
                            delay(delayMillis)
                            // With one String argument this resolves to the fragment's
                            // onTextChanged, not to the watcher's four-argument overload.
                            onTextChanged(text)
                        }
                    } catch (e3: Exception) {
                        onTextChanged(text)
                    }
                }
            }.also { inputWatcher = it })


            // The style options start hidden. menuButton toggles them.
            listContainer.visibility = View.GONE
            binding.menuButton.setOnClickListener { toggleOptionsVisibility(it) }
            // Besides highlighting the stored style, this re-sets the input text, which fires the
            // watcher added above.
            updateStyleHighlight()
            emptyLabel.setOnClickListener { view1 -> selectStyleTyped(view1) }
            sortLabel.setOnClickListener { view1 -> selectStyleAbcd1(view1) }
            titleLabel.setOnClickListener { view1 -> selectStyleABCD2(view1) }
            hintLabel.setOnClickListener { view1 -> selectStyleAbcd3(view1) }
            countLabel.setOnClickListener { view1 -> selectStyleaBcD4(view1) }
            addLabel.setOnClickListener { view1 -> selectStyleaBCd5(view1) }
            subtitleLabel.setOnClickListener { view1 -> selectStyleAbCd6(view1) }
            // Restored before the listener is attached, so restoring the saved value does not fire
            // onNewLineStyleToggled.
            selectBox.isChecked = PreferenceStore.getInstance(appContext).isNewLineStyle
            selectBox.setOnCheckedChangeListener { compoundButton: CompoundButton, isChecked: Boolean ->
                onNewLineStyleToggled(compoundButton, isChecked)
            }
        }


    }

    /**
     * Returns false, so the long click is reported as not handled.
     */
    private fun clearInputIfNotBlank(view: View): Boolean {
        binding.apply {
            if (userInputEt.text.toString().trim { it <= ' ' }.isNotEmpty()) {
                userInputEt.setText("")
            }
        }
        return false
    }

    private fun toggleOptionsVisibility(view: View?) {
        binding.listContainer.setVisibility(if (binding.listContainer.getVisibility() == View.VISIBLE) View.GONE else View.VISIBLE)
    }

    /**
     * Each selector stores a style key and refreshes the highlight. The key must match one of the
     * strings compared in updateStyleHighlight.
     */
    private fun selectStyleTyped(view: View?) {
        PreferenceStore.getInstance(appContext).setTypedStyle("Typed")
        updateStyleHighlight()
    }

    private fun selectStyleAbcd1(view: View?) {
        PreferenceStore.getInstance(appContext).setTypedStyle("Abcd_1")
        updateStyleHighlight()
    }

    private fun selectStyleABCD2(view: View?) {
        PreferenceStore.getInstance(appContext).setTypedStyle("ABCD_2")
        updateStyleHighlight()
    }

    private fun selectStyleAbcd3(view: View?) {
        PreferenceStore.getInstance(appContext).setTypedStyle("abcd_3")
        updateStyleHighlight()
    }

    private fun selectStyleaBcD4(view: View?) {
        PreferenceStore.getInstance(appContext).setTypedStyle("aBcD_4")
        updateStyleHighlight()
    }

    private fun selectStyleaBCd5(view: View?) {
        PreferenceStore.getInstance(appContext).setTypedStyle("aBCd_5")
        updateStyleHighlight()
    }

    private fun selectStyleAbCd6(view: View?) {
        PreferenceStore.getInstance(appContext).setTypedStyle("AbCd_6")
        updateStyleHighlight()
    }

    /**
     * Stores the flag and rebuilds the styles for the current input, which is passed unchanged,
     * with no blank-to-placeholder swap.
     */
    private fun onNewLineStyleToggled(compoundButton: CompoundButton?, isChecked: Boolean) {
        PreferenceStore.getInstance(appContext).setNewLineStyle(isChecked)
        binding.apply {
            onTextChanged("" + userInputEt.text)
        }
    }

    /**
     * Records the text, then replaces the scope so that any pending launch is cancelled, including
     * the watcher's delayed one. Cancellation is cooperative, so the rest of this method still
     * runs even when it is called from inside the scope being cancelled. The new launch goes into
     * the fresh scope.
     */
    override fun onTextChanged(text: String) {
        searchText = text
        try {
            scope.cancel()
            job = Job()
            scope = CoroutineScope(Dispatchers.Main + job)
        } catch (e: Exception) {
            AppLogger.d(e)
            job = Job()
            scope = CoroutineScope(Dispatchers.Main + job)
        }
        scope.launch {
            // The view model can be null only before onAttach. In that case nothing is rebuilt.
            if (viewModel == null) return@launch
            viewModel!!.insertStyles(appContext, searchText, viewModel!!.getDecorativeList(appContext).value!!)
        }

    }

    /**
     * Clears the loading flag and hands the observed list to the adapter.
     */
    private fun updateStyleList(list: List<TextData>) {
        viewModel?.setLoading(false)
        textStyleAdapter.replaceData(list)
    }

    private fun updateProgressVisibility(visible: Boolean) {
        // The indicator follows the view model's loading LiveData and is removed from layout when
        // not loading.
        binding.loadingIndicator.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    private fun showSymbolDialog(view: View?) {
        AppUtility.showSymbolDialog(appContext, binding.userInputEt)
    }

    /**
     * Opens a dialog pre-filled with the current input. Save writes the edited text back, which
     * fires the input watcher. Returns true so the long click is consumed.
     */
    private fun showEditDialog(): Boolean {
        val dialog = AlertDialog.Builder(appContext).create()
        val dialogView = (appContext
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.activity_styleview,
            null
        )
        val editText = dialogView.findViewById<EditText>(R.id.et_text)
        val saveButton = dialogView.findViewById<TextView>(R.id.save_btn)
        val cancelButton = dialogView.findViewById<TextView>(R.id.cancel_btn)
        editText.setText(binding.userInputEt.text.toString())
        dialog.setView(dialogView)
        saveButton.setOnClickListener { view -> saveEditedText(editText, dialog, view) }
        cancelButton.setOnClickListener { view -> dismissDialog(dialog, view) }
        dialog.show()
        return true
    }

    private fun saveEditedText(editText: EditText, alertDialog: AlertDialog, view: View?) {
        binding.userInputEt.setText(editText.text.toString())
        alertDialog.dismiss()
    }

    private fun dismissDialog(alertDialog: AlertDialog, view: View?) {
        alertDialog.dismiss()
    }

    /**
     * Deletes the one character before the cursor. For example, "abc" with the cursor at 3 becomes
     * "ab". Nothing happens at position 0, and errors are only logged.
     */
    private fun deleteLastCharacter(view: View?) {
        try {
            binding.apply {
                val editable = userInputEt.text

                val selectionEnd = userInputEt.selectionEnd
                if (selectionEnd > 0 && editable != null) {
                    editable.delete(selectionEnd - 1, selectionEnd)
                }
            }
        } catch (e: Exception) {

            AppLogger.d(e)
        }

    }

    /**
     * The spinner is switched on and off around the synchronous clearLists call, and the list is
     * rebuilt afterwards in a coroutine.
     */
    private fun refreshStyles() {
        binding.refreshLayout.setRefreshing(true)
        try {
            TextDataManager.getInstance(appContext).clearLists()

        } catch (e: Exception) {

            AppLogger.d(e)
        }
        binding.refreshLayout.setRefreshing(false)
        GlobalScope.launch(Dispatchers.Main) {
            setupRecyclerView(rootView!!)
        }
    }

    override fun onSortClick(view: View, viewModel: ViewModel?) {
        // Assumes the binding passes the StyleManageViewModel. Any other type makes this cast
        // throw.
        val viewModelFragmentDecorative = viewModel as StyleManageViewModel
        val popupMenu = PopupMenu(appContext, view)
        popupMenu.menuInflater.inflate(R.menu.sort_menu, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener { menuItem ->
            onSortMenuItemSelected(
                viewModelFragmentDecorative,
                menuItem
            )
        }
        popupMenu.show()
    }

    /**
     * Each of the three sort items reorders the data in the view model and then redraws the whole
     * adapter. Any other item returns false, so the menu does not treat it as handled.
     */
    private fun onSortMenuItemSelected(viewModel: StyleManageViewModel, menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.sort_reset -> {
                viewModel.sortCustomFirst()
                textStyleAdapter.notifyDataSetChanged()
                true
            }

            R.id.df_fvt_reset -> {
                viewModel.sortFavoritesFirst()
                textStyleAdapter.notifyDataSetChanged()
                true
            }

            R.id.df_hs_reset -> {
                viewModel.sortEnabledFirst()
                textStyleAdapter.notifyDataSetChanged()
                true
            }

            else -> false
        }
    }

    /**
     * Clears all seven label backgrounds, then highlights the label whose key matches the stored
     * style, ignoring case. For example, a stored "abcd_1" highlights sortLabel. An unknown key
     * leaves every label plain.
     */
    private fun updateStyleHighlight() {
        val typedStyle = PreferenceStore.getInstance(appContext).typedStyle
        binding.emptyLabel.setBackground(null)
        binding.sortLabel.setBackground(null)
        binding.titleLabel.setBackground(null)
        binding.hintLabel.setBackground(null)
        binding.countLabel.setBackground(null)
        binding.addLabel.setBackground(null)
        binding.subtitleLabel.setBackground(null)
        if (typedStyle.equals("Typed", ignoreCase = true)) {
            binding.emptyLabel.setBackground(appContext.resources.getDrawable(R.drawable.catagory_row_bg))
        }
        if (typedStyle.equals("Abcd_1", ignoreCase = true)) {
            binding.sortLabel.setBackground(appContext.resources.getDrawable(R.drawable.catagory_row_bg))
        }
        if (typedStyle.equals("ABCD_2", ignoreCase = true)) {
            binding.titleLabel.setBackground(appContext.resources.getDrawable(R.drawable.catagory_row_bg))
        }
        if (typedStyle.equals("abcd_3", ignoreCase = true)) {
            binding.hintLabel.setBackground(appContext.resources.getDrawable(R.drawable.catagory_row_bg))
        }
        if (typedStyle.equals("aBcD_4", ignoreCase = true)) {
            binding.countLabel.setBackground(appContext.resources.getDrawable(R.drawable.catagory_row_bg))
        }
        if (typedStyle.equals("aBCd_5", ignoreCase = true)) {
            binding.addLabel.setBackground(appContext.resources.getDrawable(R.drawable.catagory_row_bg))
        }
        if (typedStyle.equals("AbCd_6", ignoreCase = true)) {
            binding.subtitleLabel.setBackground(appContext.resources.getDrawable(R.drawable.catagory_row_bg))
        }
        // Setting the text to itself fires the input watcher, so the styles are rebuilt whenever
        // the highlight changes.
        binding.userInputEt.setText(binding.userInputEt.text.toString())
    }

    /**
     * Shows a bottom sheet listing styles from loadStyleList. The list is updated for the current
     * text before the adapter is set. Tapping an entry rebuilds the main list from that entry's
     * styleValue.
     */
    fun showBottomSheet() {
        GlobalScope.launch(Dispatchers.Main) {

            val sheetView = LayoutInflater.from(appContext).inflate(R.layout.bottom_sheet_new_text_style, null)
            val styleRecyclerView = sheetView.findViewById<RecyclerView>(R.id.style_list)
            val progressBar: ProgressBar=sheetView.findViewById(R.id.loading_indicator)
            styleRecyclerView.layoutManager = LinearLayoutManager(appContext, LinearLayoutManager.VERTICAL, false)
            val bottomSheetDialog =
                BottomSheetDialog(
                    appContext,
                    R.style.DialogStyle)
            bottomSheetDialog.setContentView(sheetView)
            bottomSheetDialog.show()
            val closeBottomSheet = sheetView.findViewById<AppCompatTextView>(R.id.cancel)
            closeBottomSheet.text = appContext.getString(R.string.close)
            closeBottomSheet.setOnClickListener { bottomSheetDialog.cancel() }
            val text =
                if (searchText.isEmpty()) "Stylish Text" else searchText

            viewModel!!.updateStyles(appContext, text, viewModel!!.loadStyleList(appContext))

            // The spinner is hidden once updateStyles has returned, before the adapter is
            // attached.
            progressBar.visibility = View.GONE

            val styleList = viewModel!!.loadStyleList(appContext)
            val listener = object : MapStyleAdapter.OnClickLongPressListener{
                override fun onClick(textData: TextData) {
                    GlobalScope.launch(Dispatchers.Main) {
                        // Uses the main decorative list, so a pick in the sheet changes the
                        // fragment's list and not the sheet's list.
                        val allList = viewModel!!.getDecorativeList(appContext).value!!
                        viewModel!!.insertStyles(appContext, textData.styleValue, allList)

                    }
                }
            }

            val refAdapter =
                MapStyleAdapter(
                    styleList,
                    appContext,listener  )

            styleRecyclerView.adapter = refAdapter
        }

    }

}
