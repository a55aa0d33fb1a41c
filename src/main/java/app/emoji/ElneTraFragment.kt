package app.emoji

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.styling.TextDataManager
import app.stylish.ui.LottieLoadingDialog
import app.text.TextToolkit
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elneTra.adapters.MapStyleAdapter
import com.elneTra.pojos.TextData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Fragment that repeats the entered text a chosen number of times.
 */
class ElneTraFragment : Fragment(), View.OnClickListener {
    /**
     * Assigned only in onCreateView from the inflated root view's context. generateOutput,
     * showStylesSheet and the size watchers all read it, so none of them may run before the view
     * is created.
     */
    lateinit var hostContext: Context
    /**
     * Caches the inflated layout. Later onCreateView calls return this same view, so the lookups,
     * listeners and text watchers below are attached only once.
     */
    private var rootView: View? = null

    // UI components
    private lateinit var enterText: EditText
    private lateinit var repeatLimit: EditText
    private lateinit var newLineCheckBox: AppCompatCheckBox
    private lateinit var outputSizeView: AppCompatTextView
    private lateinit var resetButton: Button
    private lateinit var generateButton: Button
    private lateinit var clipboardButton: TextView
    private lateinit var shareButton: TextView
    private lateinit var outputEditText: EditText
    /**
     * Replaced with a new dialog on every generateOutput call. It is lateinit, so reading it
     * before the first generate throws.
     */
    private lateinit var progress: LottieLoadingDialog

    /**
     * Generates the output text based on user input and settings.
     */
    private fun generateOutput() {
        val inputText: String = enterText.text.toString()
        if (inputText.isEmpty()) {
            TextToolkit.showMessage(hostContext, getString(R.string.please_enter_some_text))
            return
        }

        // The trim drops leading and trailing spaces and control characters, since it strips every
        // char at or below the space.
        val countRepeat = repeatLimit.text.toString().trim { it <= ' ' }
        // A blank, zero or too large count stops here with a message, before any dialog is shown.
        if (countRepeat.isEmpty() || (countRepeat.toIntOrNull() ?: 0) == 0) {
            TextToolkit.showMessage(hostContext, getString(R.string.zero_value_error))
            return
        }

        val isNewLineChecked = newLineCheckBox.isChecked
        // Parses the raw, untrimmed text, not the trimmed countRepeat checked above. A negative
        // count passes that check, and the loop below then runs zero times, so the output is set
        // to empty.
        val repeatCount = if (repeatLimit.text.toString().isNotEmpty()) repeatLimit.text.toString()
            .toInt() else 1

        // The cast requires the fragment's context to be an AppCompatActivity, or this throws
        // ClassCastException.
        progress = LottieLoadingDialog.create(hostContext as AppCompatActivity, true)
        progress.show()

        // The string is built on the IO dispatcher. Progress and the result are posted back to
        // Main, because views may only be touched on the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            // Shared with the progress updates, which read the current count when they run
            var count = 0
            var msg = ""
            withContext(Dispatchers.IO) {
                while (count < repeatCount) {
                    // Every pass copies the whole accumulated string. With the new-line option on,
                    // "ab" repeated 3 times gives "ab\nab\nab\n", with a trailing new line. Off,
                    // it gives "ababab".
                    msg = if (isNewLineChecked) "$msg$inputText\n" else "$msg$inputText"

                    // One progress update is posted per pass. Each update is queued, not run
                    // inline, so it may report a later count than the one current when it was
                    // posted.
                    launch(Dispatchers.Main) {
                        progress.updateProgress(count, repeatCount)
                    }
                    count++
                }

                // Posted only after the loop ends, so the output box is filled and the dialog
                // hidden once the full string exists.
                launch(Dispatchers.Main) {
                    outputEditText.setText(msg)
                    progress.hide()
                }
            }
        }
    }

    /**
     * Handles only the four views registered in onCreateView and picks the action by view id.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnReset -> {
                enterText.setText("")
                repeatLimit.setText("")
                // Runs after the two setText calls above have already fired the size watchers, so
                // "0" is the value that stays shown.
                outputSizeView.text = "0"
                outputEditText.setText("")
                newLineCheckBox.setChecked(false)
            }

            R.id.btnGenerate -> {
                // Uses the fragment's current view, which is non-null only while the view exists.
                TextToolkit.hideKeyboard(view)
                generateOutput()
            }

            // Prepending "" turns the Editable into a plain String snapshot of the output.
            R.id.iBtnClipBoard -> TextToolkit.copyText(
                hostContext,
                "" + outputEditText.text
            )

            R.id.iBtnShare -> TextToolkit.shareText(
                hostContext,
                "" + outputEditText.text
            )
        }
    }

    // Inflate the layout for this fragment
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.stylish_text_fragment, container, false)
            // Must come before the lookups and watchers below, which capture hostContext.
            hostContext = rootView!!.context

            // Initialize UI components
            enterText = rootView!!.findViewById(R.id.enterTextEt)
            repeatLimit = rootView!!.findViewById(R.id.repeatLimitEt)
            newLineCheckBox = rootView!!.findViewById(R.id.cbNewLine)
            outputSizeView = rootView!!.findViewById(R.id.tvOutputContentSize)
            resetButton = rootView!!.findViewById(R.id.btnReset)
            generateButton = rootView!!.findViewById(R.id.btnGenerate)
            clipboardButton = rootView!!.findViewById(R.id.iBtnClipBoard)
            shareButton = rootView!!.findViewById(R.id.iBtnShare)
            outputEditText = rootView!!.findViewById(R.id.edOutput)

            resetButton.setOnClickListener(this)
            generateButton.setOnClickListener(this)
            clipboardButton.setOnClickListener(this)
            shareButton.setOnClickListener(this)

            // Set up TextWatcher for repeat limit input
            repeatLimit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {}

                override fun afterTextChanged(s: Editable) {
                    // A blank, zero or too large count shows the size of empty text repeated 0
                    // times instead of an estimate.
                    val countRepeat = s.toString().trim { it <= ' ' }
                    // Calling toInt here cannot throw, because toIntOrNull already returned a
                    // non-null, non-zero value. For example, "5" with entered text "hi" passes
                    // ("hi", 5) to formatTextSize.
                    if (countRepeat.isNotEmpty() && (countRepeat.toIntOrNull() ?: 0) != 0) {
                        outputSizeView.text = TextToolkit.formatTextSize(
                            enterText.text.toString(),
                            countRepeat.toInt()
                        )
                    } else {
                        outputSizeView.text = TextToolkit.formatTextSize("", 0)
                    }
                }
            })

            // Set up TextWatcher for input text
            enterText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                // Mirrors the count watcher, so editing the text also refreshes the estimate under
                // the same blank-or-zero rule.
                override fun afterTextChanged(s: Editable) {
                    val repeat = repeatLimit.text.toString().trim { it <= ' ' }

                    if (repeat.isNotEmpty() && (repeat.toIntOrNull() ?: 0) != 0) {
                        outputSizeView.text = TextToolkit.formatTextSize(
                            enterText.text.toString(),
                            repeat.toInt()
                        )
                    } else {
                        outputSizeView.text = TextToolkit.formatTextSize("", 0)
                    }
                }
            })

            // Set up click listener for the styles button
            rootView!!.findViewById<View>(R.id.sned_to_styles)
                .setOnClickListener { showStylesSheet() }
        }
        return rootView
    }

    /**
     * Displays the styles sheet dialog.
     */
    private fun showStylesSheet() {
        // Inflated with no parent, because the view becomes the bottom sheet's content instead of
        // joining a layout.
        val v = LayoutInflater.from(hostContext).inflate(R.layout.preview_grids_view, null)
        val preview_list: RecyclerView = v.findViewById(R.id.preview_list)
        preview_list.layoutManager = LinearLayoutManager(
            hostContext,
            RecyclerView.VERTICAL,
            false
        )
        val dialog = BottomSheetDialog(hostContext, R.style.BottomSheetPermissionDialogTheme)
        dialog.setContentView(v)

        val stylesList = ArrayList<TextData>()
        val removeList = ArrayList<TextData>()
        GlobalScope.launch(Dispatchers.IO) {
            // The styles are loaded off the main thread. Each pass of the loop below only records
            // items, and they are removed after the loop, so the list is not changed while it is
            // being iterated.
            stylesList.addAll(TextDataManager.getInstance(hostContext).loadFancyTextList(hostContext).value!!)
            for (textData in stylesList) {
                // Drops built-in styles whose value is longer than 26 characters. Custom styles
                // are kept whatever their length.
                if (textData.styleValue.length > 26 && !textData.isCustom) {
                    removeList.add(textData)
                }
            }
            stylesList.removeAll(removeList)

            val mInputText = enterText.text.toString().trim { it <= ' ' }
            // Used when the entered text is blank after trimming, so the previews always have some
            // text to show.
            val mText = if (mInputText.isEmpty()) "Stylish Text" else mInputText

            TextDataManager.getInstance(hostContext).loadTextsByName(hostContext, mText, stylesList)

            preview_list.setAdapter(
                MapStyleAdapter(
                    stylesList,
                    hostContext,
                    object : MapStyleAdapter.OnClickLongPressListener {
                        override fun onClick(textData: TextData) {
                            // Both setText calls fire the text watcher, so the size estimate is
                            // recomputed for the chosen style's value.
                            enterText.setText("")
                            enterText.setText("" + textData.styleValue)
                            dialog.dismiss()
                        }

                    })
            )

            // The sheet is shown on Main only after the list has been filtered and the adapter
            // set.
            launch(Dispatchers.Main) {
                dialog.show()

                // The cancel button is optional in this layout. When it is present, it cancels the
                // sheet instead of dismissing it.
                val bt_cancel: AppCompatTextView? = v.findViewById(R.id.bt_cancel)
                if (bt_cancel != null) {
                    bt_cancel.setOnClickListener { dialog.cancel() }
                }
            }


        }
    }
}
