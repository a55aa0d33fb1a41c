/*
 * Shows styled versions of the digits "0123456789" and of the text typed in the search bar,
 * passing that text with the current numbers list to StylishViewModel.applyStyle on each edit.
 * onAttach creates the view model and onCreateView inflates the layout once, then launches
 * setupRecycler on the main thread. setupRecycler builds the adapter from the numbers LiveData,
 * observes it and wires the buttons. Edits reach onTextChanged through InputWatcher, and each edit
 * cancels the current coroutine scope and makes a new one, so a pending delayed restyle is
 * dropped. onPause saves the input text in PreferenceStore and onResume writes it back.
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
import androidx.databinding.DataBindingUtil

import com.elneTra.R
import com.elneTra.TextStyleAdapter
import com.elneTra.my_interfaces.OnTextChangeListener
import com.elneTra.notification.AppUtility
import com.elneTra.pojos.TextData
import com.elneTra.service.MyAccessibilityService

import app.binding.SearchBarBinding
import app.logging.AppLogger
import app.styling.PreferenceStore
import app.stylish.viewmodel.StylishViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ElneTraFragment2 : androidx.fragment.app.Fragment(), OnTextChangeListener {
    private var viewModel: StylishViewModel? = null
    private lateinit var adapter: TextStyleAdapter
    lateinit var binding: SearchBarBinding
    private var contentView:View? = null
    /**
     * job and scope are replaced together on every text change, so scope always wraps the current
     * job and cancelling it stops only restyles that have not yet run.
     */
    private var job: Job = Job()
    private var scope: CoroutineScope = CoroutineScope(Dispatchers.Main + job)
    lateinit var appContext: android.content.Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        appContext = context
        // The view model is created and given the context only once per fragment instance, even if
        // the fragment is attached again.
        if (viewModel == null) {
            viewModel = androidx.lifecycle.ViewModelProvider(this).get(StylishViewModel::class.java)
            viewModel!!.init(context)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // contentView is cached, so a recreated view returns the same root and setupRecycler is
        // launched only for the first inflation.
        if (contentView==null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_numbers, container, false)
            contentView=binding.root
            appContext=contentView!!.getContext()
            // The launched block runs after onCreateView returns, and GlobalScope ties it to no
            // lifecycle.
            GlobalScope.launch(Dispatchers.Main) {
            setupRecycler(contentView!!)
            }
        }

        return contentView
    }





    private suspend fun setupRecycler(view:View) {

        val recyclerView = view.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.style_list)
        val layoutManager = androidx.recyclerview.widget.LinearLayoutManager(view.getContext(), androidx.recyclerview.widget.LinearLayoutManager.VERTICAL, false)
        recyclerView.setLayoutManager(layoutManager)
        var viewmodel=viewModel!!
        var styleIndex = -1
        // Styles the digits before the adapter exists, with index -1; getValue() must be non-null
        // here or the !! throws.
        viewmodel.applyStyle(appContext,"0123456789",viewmodel.getNumbersList(appContext).getValue()!!,styleIndex)
        var numbersLiveData = viewmodel.getNumbersList(appContext)
        adapter= TextStyleAdapter(this,viewmodel, true, numbersLiveData.getValue()!!, view.getContext(), StyleClickListener(this))
        recyclerView.setAdapter(adapter)
        val data = viewmodel.getNumbersList(appContext)
        // Each list the LiveData emits replaces the adapter's data through onNumbersChanged.
        data.observe(this, androidx.lifecycle.Observer
            { numbers -> onNumbersChanged(numbers) })
        binding.clearIcon.setOnClickListener({
            view -> showSymbolDialog(view)
        })
        binding.logoImage.setOnLongClickListener({
            view -> showEditDialog(view)
        })

        binding.backButton.setOnClickListener({
            view -> deleteLastCharacter(view)
        })
        binding.backButton.setOnLongClickListener({
            view -> clearInputIfNotBlank(view)
        })
        binding.userInputEt.addTextChangedListener(InputWatcher(this))
        // This setup is posted, so onResume may have restored the saved text before the watcher
        // above was there to restyle it.
        if ("${binding.userInputEt.getText()}".isNotBlank()) onTextChanged("${binding.userInputEt.getText()}")
    }



    class InputWatcher(private val fragment: ElneTraFragment2):TextWatcher{
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            var text = "${charSequence}"
            // Input that is empty or holds only characters up to ' ' is styled as "Stylish Text"
            // instead.
            if (text.trim { it <= ' ' }.length==0)
                text = "Stylish Text"
            try {
                // Cancelling drops a restyle still waiting in its delay, so fast typing styles
                // only the latest text when the 300 ms delay applies.
                fragment.scope.cancel()
                fragment.job = Job()
                fragment. scope = CoroutineScope(Dispatchers.Main + fragment.job)
            } catch (e: Exception) {
                // If renewing the scope fails, the next attempt only rebuilds it; if that also
                // fails, the text is styled at once without a coroutine.
                try {
                    AppLogger.d(e)
                    fragment.job = Job()
                    fragment.scope = CoroutineScope(Dispatchers.Main + fragment.job)
                } catch (e: Exception) {
                    fragment.onTextChanged(text)
                    return
                }
            }
            try {
                fragment.scope.launch {
                    // restyle a little later while the bubble view is shown
                    var delayMillis = 0L
                    // A 300 ms delay is used only while the accessibility service holder has a
                    // service with a bubble view; otherwise the delay is 0.
                    if (MyAccessibilityService.holder.getService() != null && MyAccessibilityService.holder.getService()!!.getBubbleView() != null)
                        delayMillis = 300L
                    // fragment.onTextChanged cancels the scope running this block, but as the
                    // call's last step that only cuts this finished coroutine, and the restyle
                    // runs in the new scope.
                    delay(delayMillis);fragment.onTextChanged(text)
                }
            } catch (e: Exception) {
                fragment.onTextChanged(text)
            }
        }
        override fun afterTextChanged(editable: Editable) {
            try {
                // Moves the cursor to the end after every change; any exception is ignored.
                fragment.binding.userInputEt.setSelection(fragment.binding.userInputEt.getText()!!.length)
            }catch (e:Exception){}
        }
    }

    private fun onNumbersChanged(list:List<TextData>){
        adapter.replaceData(list)
    }

    override fun onPause() {
        super.onPause()
        // The text saved here is what onResume restores.
        PreferenceStore.getInstance(appContext).setLastWriteText("${binding.userInputEt.getText()}")
    }

    /**
     * Restoring the saved text fires InputWatcher, which restyles it once setupRecycler has added
     * the watcher; before that, setupRecycler restyles it itself.
     */
    override fun onResume() {
        super.onResume()
        binding.userInputEt.setText("${PreferenceStore.getInstance(appContext).lastWriteText}")
    }

    override fun onTextChanged(text: String) {
        try {
            // Same cancel-and-renew as in InputWatcher, so a direct call also replaces any pending
            // restyle.
            scope.cancel()
            job = Job()
            scope = CoroutineScope(Dispatchers.Main + job)
        } catch (e: Exception) {
            AppLogger.d(e)
            job = Job()
            scope = CoroutineScope(Dispatchers.Main + job)
        }
        scope.launch {
            val viewmodel=viewModel
            if (viewmodel==null)
                return@launch
            // Throws inside the coroutine if the numbers list has no value yet.
            viewmodel.applyStyle(appContext,text,viewModel?.getNumbersList(appContext)?.value!!,-1)
        }

    }


    class StyleClickListener(private val fragment: ElneTraFragment2):TextStyleAdapter.OnClickLongPressListener{
        override fun onEditStyle(textData: TextData) {

        }

        override fun onDelete(textData: TextData) {

        }

        /**
         * Only this three-argument click does anything; it opens the copy activity with the text
         * and style.
         */
        override fun onClick(isLower: Boolean, text: String, fontStyle: String) {
            AppUtility.openCopyStyleActivity(true, text, fontStyle,fragment.appContext)
        }

        override fun onClick(text: String, fontStyle: String) {

        }

        override fun onLongPress(text: String, fontStyle: String) {

        }

    }

    private fun onDialogSave(edpaste:EditText,alertDialog: AlertDialog,view: View){
        // Setting the text fires InputWatcher, which restyles the new input.
        binding.userInputEt.setText(edpaste.getText().toString())
        alertDialog.dismiss()
    }
    private fun onDialogCancel(alertDialog: AlertDialog,view: View){
        alertDialog.dismiss()
    }

    private fun deleteLastCharacter(view:View){
        try{
            val editable: android.text.Editable? =binding.userInputEt.getText()
            val end = binding.userInputEt.getSelectionEnd()
            // Removes the one character before the selection end; for "abc" with the cursor at 3
            // it deletes range 2 to 3, leaving "ab". At position 0 nothing changes.
            if (end > 0 && editable != null) {
                editable.delete(end - 1, end)
            }
        }catch (e:Exception){AppLogger.d(e)}

    }
    private fun clearInputIfNotBlank(view:View):Boolean{

        val inputText="${binding.userInputEt.getText()}"
        // skip characters <= ' ' at both ends
        var start = 0
        var end = inputText.length - 1
        var trimmingEnd = false
        // Trims from the front until a visible character is found, then from the back; for "  ab "
        // start ends at 2 and end at 3, giving "ab".
        while(start <= end) {
            val ch = inputText.get(if (!trimmingEnd) start else end)
            if (!trimmingEnd) {
                if (ch <= ' ') ++start
                else trimmingEnd = true
            } else {
                if (ch <= ' ') --end
                else break
            }
        }
        // All-blank input makes start pass end, so the subsequence is empty and the field is left
        // as it is.
        if (inputText.subSequence(start, end + 1).toString().length > 0)
            binding.userInputEt.setText("")
        // Returning false leaves the long click unconsumed.
        return false
    }
    private fun showSymbolDialog(view:View){

        AppUtility.showSymbolDialog(appContext, binding.userInputEt)
    }
    /**
     * Edits a copy of the input in a dialog; Save writes it back and Close discards it. Returning
     * true consumes the long click.
     */
    private fun showEditDialog(view:View):Boolean{
        val dialog = AlertDialog.Builder(appContext).create()
        val inflater: LayoutInflater = appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogLayout= inflater.inflate(R.layout.dialog_layout, null)
        val edpaste=dialogLayout.findViewById<EditText>(R.id.edpaste)
        val save=dialogLayout.findViewById<TextView>(R.id.save)
        val close=dialogLayout.findViewById<TextView>(R.id.close)
        edpaste.setText(binding.userInputEt.getText().toString())
        dialog.setView(dialogLayout)
        save.setOnClickListener({ view->onDialogSave(edpaste,dialog,view) })
        close.setOnClickListener(({view->onDialogCancel(dialog,view)}))
        dialog.show()
        return true
    }
}
