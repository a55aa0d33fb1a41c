/*
 * Builds a run of spaces whose length the user enters, then copies or shares it. onViewCreated
 * binds the limit field and the new-line box and makes the fragment the click listener for both
 * buttons. onClick checks the input, repeats one unit limit times and passes the result to
 * TextToolkit's copy or share.
 */
package app.emoji

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.Fragment
import app.text.TextToolkit

class RepeatTextFragment : Fragment(), View.OnClickListener {
    private lateinit var repeatLimitInput: EditText
    private lateinit var newLineCheckBox: AppCompatCheckBox
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragments_repeat_text, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is set before any click can arrive, because onClick uses it for every message and
        // action.
        viewContext = view.context
        repeatLimitInput = view.findViewById(R.id.repeatLimitEt)
        newLineCheckBox = view.findViewById(R.id.cbNewLine)
        view.findViewById<View>(R.id.copy_result).setOnClickListener(this)
        view.findViewById<View>(R.id.share_result).setOnClickListener(this)
    }

    lateinit var viewContext: Context
    override fun onClick(v: View) {
        // The box is read once per click, so every unit in one result follows the same choice.
        val isNewLine = newLineCheckBox.isChecked
        when (v.id) {
            R.id.copy_result, R.id.share_result -> {
                if (repeatLimitInput.text.toString().isEmpty()) {
                    TextToolkit.showMessage(viewContext, getString(R.string.enter_text_repeat_limit))
                    return
                }
                // Text that is not a whole number, such as "abc", also becomes 0 and gets the
                // zero-value message.
                val limit = repeatLimitInput.text.toString().toIntOrNull() ?: 0
                // A limit of 0 would produce an empty string; one too large for an Int is refused
                // the same way.
                if (limit == 0) {
                    TextToolkit.showMessage(viewContext, getString(R.string.zero_value_error))
                    return
                }
                var blankText = ""
                // For example, a limit of 3 gives "   ", or " \n \n \n" with new line checked. A
                // negative limit runs no iterations and yields an empty string.
                for (i in 0 until limit) {
                    if (isNewLine) {
                        blankText += " \n"
                    } else {
                        blankText += " "
                    }
                }
                // Both buttons share the checks and the text built above; only this last step
                // differs.
                if (v.id == R.id.copy_result) {
                    TextToolkit.copyText(viewContext, blankText)
                } else {
                    TextToolkit.shareText(viewContext, blankText)
                }
            }
        }
    }
}
