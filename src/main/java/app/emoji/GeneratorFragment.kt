/*
 * Builds a random string of a user-chosen length in one of five modes and shows it in an output
 * field, with buttons to copy, share or clear it. bindViews must run first: it fills every
 * lateinit view field, sets alphabet as the default mode and creates the progress dialog that each
 * generator uses. A Generate tap is checked in onClick, which then calls the generator for the
 * checked radio button. Each generator shows the dialog, builds the text on the IO dispatcher and
 * posts a progress update to the main thread for each character. It then posts the finished text,
 * its size label and the dialog's dismissal.
 */
package app.emoji

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.elneTra.replicator.R
import app.stylish.ui.LottieLoadingDialog
import app.text.TextToolkit
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GeneratorFragment(

) : Fragment(), View.OnClickListener {

    /**
     * Set from the inflated view's context in bindViews and read by the generators and onClick.
     * bindViews also casts it to AppCompatActivity, so that context must be an activity of that
     * type.
     */
    lateinit var appContext: Context
    /**
     * Holds the inflated layout that onCreateView returns, and stays null until the first
     * inflation.
     */
    private var rootView: View? = null

    private lateinit var rbAlphabetString: RadioButton
    private lateinit var rbRandomEmojis: RadioButton
    private lateinit var rbAscii: RadioButton
    private lateinit var rbDigits: RadioButton
    private lateinit var rbEmoji: RadioButton
    private lateinit var tvOutputContentSize: AppCompatTextView
    private lateinit var edRepetitionLimit: EditText
    private lateinit var edOutput: EditText
    private lateinit var progress: LottieLoadingDialog

    /**
     * Unchecks all five mode buttons before checking the given one, so exactly one is checked
     * afterwards. onClick relies on this, because its when picks the first checked button in a
     * fixed order.
     */
    private fun selectRadio(button: RadioButton) {
        rbAlphabetString.isChecked = false
        rbRandomEmojis.isChecked = false
        rbAscii.isChecked = false
        rbDigits.isChecked = false
        rbEmoji.isChecked = false
        button.isChecked = true
    }

    /**
     * Called by every generator before its coroutine starts, so the dialog is on screen while the
     * text is built.
     */
    private fun startProgress(repetitions: Int) {
        progress.hide()
        progress.show()
    }

    private fun generateEmojiText(repetitions: Int) {
        startProgress(repetitions)

        // The outer coroutine runs on the main thread and the character loop moves to IO. Every
        // view update is posted back with launch(Dispatchers.Main), because views are only touched
        // from the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            val sb = StringBuilder("")
            withContext(Dispatchers.IO) {
                val random = Random()
                val configIcons = TextToolkit.loadEmotiIconsConfig(appContext)
                val alphabet = StringBuilder("")
                // All config texts are joined into one string and a single code point is drawn by
                // index, so an emoji outside the basic plane stays whole; for texts "ab" and "c"
                // the string is "abc" and indexes run 0 to 2.
                for (icon in configIcons) {
                    alphabet.append(icon.text)
                }
                val emotiCodePoints = alphabet.codePoints().toArray()
                val emojiLength = emotiCodePoints.size
                // A count of zero or below skips the loop, so the final task shows an empty
                // output. The same guard appears in every generator.
                if (repetitions > 0)
                for (x in 0 until repetitions) {
                    // One main-thread task is posted per character, so a request of 1000 queues
                    // 1000 progress updates, with x running from 0 to 999.
                    launch(Dispatchers.Main) {
                        progress.updateProgress(x, repetitions)
                    }
                    // Draws with replacement: each pick is an index from 0 to emojiLength - 1, so
                    // one emoji may appear many times. The output holds exactly repetitions code
                    // points, which can take up to twice as many chars.
                    sb.appendCodePoint(emotiCodePoints[random.nextInt(emojiLength)])
                }
                // Posted after the loop, so it sees the finished sb. The size label is computed
                // from the field's content rather than from sb.
                launch(Dispatchers.Main) {
                    edOutput.setText("$sb")
                    progress.hide()
                    tvOutputContentSize.text = TextToolkit.formatTextSize(edOutput.text.toString(), 99999)
                }
            }
        }
    }

    private fun generateAlphabetText(repetitions: Int) {
        startProgress(repetitions)

        GlobalScope.launch(Dispatchers.Main) {
            val sb = StringBuilder("")
            withContext(Dispatchers.IO) {
                val random = Random()
                // Holds 52 letters with upper and lower case interleaved, so nextInt(52) gives an
                // index from 0 to 51; for example, 0 yields 'A' and 1 yields 'a'.
                val alphabetLetters = "AaBbCcDdEeFfGgHhIiJjKkLlMmNnOoPpQqRrSsTtUuVvWwXxYyZz"
                if (repetitions > 0)
                    for (x in 0 until repetitions) {
                        launch(Dispatchers.Main) {
                            progress.updateProgress(x, repetitions)
                        }
                        sb.append(alphabetLetters[random.nextInt(alphabetLetters.length)])
                    }
                launch(Dispatchers.Main) {
                    edOutput.setText(sb.toString())
                    tvOutputContentSize.text = TextToolkit.formatTextSize(edOutput.text.toString(), 99999)
                    progress.hide()
                }
            }
        }

    }

    private fun generateDigits(repetitions: Int) {
        startProgress(repetitions)

        GlobalScope.launch(Dispatchers.Main) {
            val sb = StringBuilder("")
            withContext(Dispatchers.IO) {
                val random = Random()
                // nextInt(10) yields 0 to 9, and because the string is in order, the index is the
                // digit itself.
                val digits = "0123456789"
                if (repetitions > 0)
                    for (x in 0 until repetitions) {
                        launch(Dispatchers.Main) {
                            progress.updateProgress(x, repetitions)
                        }
                        sb.append(digits[random.nextInt(digits.length)])
                    }
                launch(Dispatchers.Main) {
                    edOutput.setText("" + sb)
                    progress.hide()
                    tvOutputContentSize.text = TextToolkit.formatTextSize(edOutput.text.toString(), 99999)
                }
            }
        }
    }

    private fun generateAsciiText(repetitions: Int) {
        startProgress(repetitions)

        GlobalScope.launch(Dispatchers.Main) {
            val sb = StringBuilder("")
            withContext(Dispatchers.IO) {
                val random = Random()
                // The \$ keeps the dollar sign from starting a Kotlin template, while \" and \\
                // stand for a quote and a backslash. Each draw picks an index uniformly across the
                // string's length.
                val ascii = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ01234567890\$#`~!@%^&*()_+'\"<>?/.{[}]|\\="
                if (repetitions > 0)
                    for (x in 0 until repetitions) {
                        launch(Dispatchers.Main) {
                            progress.updateProgress(x, repetitions)
                        }
                        sb.append(ascii[random.nextInt(ascii.length)])
                    }
                launch(Dispatchers.Main) {
                    edOutput.setText(sb.toString())
                    progress.hide()
                    tvOutputContentSize.text = TextToolkit.formatTextSize(edOutput.text.toString(), 99999)
                }
            }
        }
    }

    private fun generateRandomEmojis(repetitions: Int) {
        startProgress(repetitions)

        GlobalScope.launch(Dispatchers.Main) {
            val sb = StringBuilder("")
            withContext(Dispatchers.IO) {
                // Unlike the other modes, entries here are taken without replacement from a
                // shuffled list.
                val emojis = TextToolkit.loadEmotiIcons(appContext).toMutableList()
                //repeat the list until it holds enough emojis
                if (repetitions > emojis.size && emojis.isNotEmpty()) {
                    // Each addAll appends a full copy and doubles the list: with 3 entries and a
                    // request of 10, it grows from 3 to 6 to 12, so each entry appears at most 4
                    // times among the 10 taken. The emptiness check above keeps an empty list from
                    // doubling forever.
                    while (emojis.size < repetitions) {
                        emojis.addAll(emojis)
                    }
                }
                //randomize order
                emojis.shuffle()

                //append emojis
                if (repetitions > 0 && emojis.isNotEmpty())
                    for (x in 0 until repetitions) {
                        launch(Dispatchers.Main) {
                            progress.updateProgress(x, repetitions)
                        }
                        // x stays below repetitions and the list now holds at least that many
                        // entries, so emojis[x] is in range. With an empty list, the guard skips
                        // the loop and the output ends up empty.
                        sb.append(emojis[x].text)
                    }
                emojis.clear()

                launch(Dispatchers.Main) {
                    edOutput.setText(sb.toString())
                    progress.hide()
                    tvOutputContentSize.text = TextToolkit.formatTextSize(edOutput.text.toString(), 99999)
                }
            }
        }
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.copy->{
                // Copy and share both pass the field's current text, including any edits the user
                // made after generating.
                TextToolkit.copyText(appContext ,"${edOutput.text}")
            }
            R.id.share->{
                TextToolkit.shareText(appContext, "${edOutput.text}")
            }
            R.id.clear->{
                // performClick runs the alphabet button's listener, so selectRadio unchecks the
                // other modes as well as restoring the default.
                rbAlphabetString.performClick()
                tvOutputContentSize.setText(R.string.output_content_size)
                edOutput.setText("")
            }
            R.id.generate->{
                TextToolkit.hideKeyboard(view)
                // Empty text is caught first, because toInt on an empty string throws; a count too
                // large for an Int counts as zero and is refused with it.
                if (edRepetitionLimit.text.toString().isEmpty()) {
                    TextToolkit.showMessage(appContext, getString(R.string.enter_text_repeat_limit))
                } else if ((edRepetitionLimit.text.toString().toIntOrNull() ?: 0) == 0) {
                    TextToolkit.showMessage(appContext, getString(R.string.zero_value_error))
                } else {
                    // A negative count such as -5 passes the checks above and reaches a generator,
                    // whose positive-count guard then leaves the output empty. If no button is
                    // checked, nothing runs.
                    when {
                        rbAlphabetString.isChecked -> generateAlphabetText(edRepetitionLimit.text.toString().toInt())
                        rbRandomEmojis.isChecked -> generateRandomEmojis(edRepetitionLimit.text.toString().toInt())
                        rbAscii.isChecked -> generateAsciiText(edRepetitionLimit.text.toString().toInt())
                        rbDigits.isChecked -> generateDigits(edRepetitionLimit.text.toString().toInt())
                        rbEmoji.isChecked -> generateEmojiText(edRepetitionLimit.text.toString().toInt())
                    }
                }
            }
        }
    }

    private fun onAlphabetRadioClick(view: View) {
        selectRadio(rbAlphabetString)
    }

    private fun onRandomEmojisRadioClick(view: View) {
        selectRadio(rbRandomEmojis)
    }

    private fun onAsciiRadioClick(view: View) {
        selectRadio(rbAscii)
    }

    private fun onDigitsRadioClick(view: View) {
        selectRadio(rbDigits)
    }

    private fun onEmojiRadioClick(view: View) {
        selectRadio(rbEmoji)
    }

    private fun bindViews(view: View) {
        // Every lateinit field is assigned here, so no generator or click handler may run before
        // bindViews.
        appContext = view.context
        rbAlphabetString = view.findViewById(R.id.rbAlphabetString)
        rbRandomEmojis = view.findViewById(R.id.rbRandomEmojis)
        rbAscii = view.findViewById(R.id.rbAscii)
        rbDigits = view.findViewById(R.id.rbDigits)
        rbEmoji = view.findViewById(R.id.rbEmoji)
        tvOutputContentSize = view.findViewById(R.id.tvOutputContentSize)
        edRepetitionLimit = view.findViewById(R.id.edRepetitionLimit)
        edOutput = view.findViewById(R.id.edOutput)

        // All four action buttons share this fragment's onClick, which tells them apart by view
        // id.
        view.findViewById<View>(R.id.clear).setOnClickListener(this)
        view.findViewById<View>(R.id.generate).setOnClickListener(this)
        view.findViewById<View>(R.id.copy).setOnClickListener(this)
        view.findViewById<View>(R.id.share).setOnClickListener(this)
        // Alphabet is the checked mode right after inflation.
        rbAlphabetString.isChecked = true
        // Each radio listener goes through selectRadio, which keeps exactly one mode checked.
        rbAlphabetString.setOnClickListener {
            onAlphabetRadioClick(it)
        }
        rbRandomEmojis.setOnClickListener {
            onRandomEmojisRadioClick(it)
        }
        rbAscii.setOnClickListener {
            onAsciiRadioClick(it)
        }
        rbDigits.setOnClickListener {
            onDigitsRadioClick(it)
        }
        rbEmoji.setOnClickListener {
            onEmojiRadioClick(it)
        }

        // The cast throws ClassCastException unless the view's context is an AppCompatActivity.
        // The dialog is created once here and reused by every generation.
        progress = LottieLoadingDialog.create((appContext as AppCompatActivity), true)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // view is the Fragment's own root view, not rootView. When it is null, the layout is
        // inflated without a parent and bound before being returned for the fragment manager to
        // attach.
        if (view == null) {
            rootView = inflater.inflate(R.layout.generator_fragment, null)
            bindViews(rootView!!)
        }

        return rootView
    }

}
