/*
 * Turns typed text into large block-letter art. Each digit or letter of the main field is drawn by
 * BannerArt with a fill string, and the fill strings are taken in turn from the characters of a
 * second field. Text watchers on both fields rebuild the output whenever either one changes, as
 * long as the other field is not empty, and then refresh a size label. Before each rebuild the
 * shared cursor wordIndex is reset, so the fill sequence restarts from the first fill character.
 * The copy and share buttons pass the currently shown output to TextToolkit.
 */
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
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import app.R
import app.text.BannerArt
import app.text.TextToolkit

class TextConvertFragment : Fragment(), View.OnClickListener {

    /**
     * Taken from the inflated root view in bindViews and used by the copy and share actions, so it
     * is only valid after onCreateView has run.
     */
    private lateinit var context: Context

    /**
     * Cached layout: onCreateView inflates and binds only while this is null, so later calls on
     * the same instance return the same view with its listeners already attached.
     */
    private var rootView: View? = null
    /**
     * edText holds the text to convert and edChar the fill characters; these and the two output
     * views are all assigned in bindViews.
     */
    private lateinit var edText: EditText
    private lateinit var edChar: EditText
    private lateinit var tvOutput: AppCompatTextView
    private lateinit var tvOutputContentSize: AppCompatTextView

    private fun convertString(input: String): String {
        var result = ""
        try {
            val sb = java.lang.StringBuilder()
            for (c in input) {
                // The fill is fetched per character, so with fill text "ab" the input characters
                // get "a", "b", "a" and so on; edChar is reread and split on every call.
                sb.append(mapChar(c, nextWord(edChar.text.toString())))
                sb.append("\n\n")
            }
            result = sb.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Maps a digit or ASCII letter to its BannerArt rendering drawn with fill. Lower- and
     * upper-case letters use the same renderer, so 'h' and 'H' give the same art.
     */
    private fun mapChar(c: Char, fill: String): String {
        when (c) {
            '0' -> return BannerArt.instance.renderDigit0(fill)
            '1' -> return BannerArt.instance.renderDigit1(fill)
            '2' -> return BannerArt.instance.renderDigit2(fill)
            '3' -> return BannerArt.instance.renderDigit3(fill)
            '4' -> return BannerArt.instance.renderDigit4(fill)
            '5' -> return BannerArt.instance.renderDigit5(fill)
            '6' -> return BannerArt.instance.renderDigit6(fill)
            '7' -> return BannerArt.instance.renderDigit7(fill)
            '8' -> return BannerArt.instance.renderDigit8(fill)
            '9' -> return BannerArt.instance.renderDigit9(fill)
        }
        when (c) {
            'A' -> return BannerArt.instance.renderLetterA(fill)
            'B' -> return BannerArt.instance.renderLetterB(fill)
            'C' -> return BannerArt.instance.renderLetterC(fill)
            'D' -> return BannerArt.instance.renderLetterD(fill)
            'E' -> return BannerArt.instance.renderLetterE(fill)
            'F' -> return BannerArt.instance.renderLetterF(fill)
            'G' -> return BannerArt.instance.renderLetterG(fill)
            'H' -> return BannerArt.instance.renderLetterH(fill)
            'I' -> return BannerArt.instance.renderLetterI(fill)
            'J' -> return BannerArt.instance.renderLetterJ(fill)
            'K' -> return BannerArt.instance.renderLetterK(fill)
            'L' -> return BannerArt.instance.renderLetterL(fill)
            'M' -> return BannerArt.instance.renderLetterM(fill)
            'N' -> return BannerArt.instance.renderLetterN(fill)
            'O' -> return BannerArt.instance.renderLetterO(fill)
            'P' -> return BannerArt.instance.renderLetterP(fill)
            'Q' -> return BannerArt.instance.renderLetterQ(fill)
            'R' -> return BannerArt.instance.renderLetterR(fill)
            'S' -> return BannerArt.instance.renderLetterS(fill)
            'T' -> return BannerArt.instance.renderLetterT(fill)
            'U' -> return BannerArt.instance.renderLetterU(fill)
            'V' -> return BannerArt.instance.renderLetterV(fill)
            'W' -> return BannerArt.instance.renderLetterW(fill)
            'X' -> return BannerArt.instance.renderLetterX(fill)
            'Y' -> return BannerArt.instance.renderLetterY(fill)
            'Z' -> return BannerArt.instance.renderLetterZ(fill)
        }
        when (c) {
            'a' -> return BannerArt.instance.renderLetterA(fill)
            'b' -> return BannerArt.instance.renderLetterB(fill)
            'c' -> return BannerArt.instance.renderLetterC(fill)
            'd' -> return BannerArt.instance.renderLetterD(fill)
            'e' -> return BannerArt.instance.renderLetterE(fill)
            'f' -> return BannerArt.instance.renderLetterF(fill)
            'g' -> return BannerArt.instance.renderLetterG(fill)
            'h' -> return BannerArt.instance.renderLetterH(fill)
            'i' -> return BannerArt.instance.renderLetterI(fill)
            'j' -> return BannerArt.instance.renderLetterJ(fill)
            'k' -> return BannerArt.instance.renderLetterK(fill)
            'l' -> return BannerArt.instance.renderLetterL(fill)
            'm' -> return BannerArt.instance.renderLetterM(fill)
            'n' -> return BannerArt.instance.renderLetterN(fill)
            'o' -> return BannerArt.instance.renderLetterO(fill)
            'p' -> return BannerArt.instance.renderLetterP(fill)
            'q' -> return BannerArt.instance.renderLetterQ(fill)
            'r' -> return BannerArt.instance.renderLetterR(fill)
            's' -> return BannerArt.instance.renderLetterS(fill)
            't' -> return BannerArt.instance.renderLetterT(fill)
            'u' -> return BannerArt.instance.renderLetterU(fill)
            'v' -> return BannerArt.instance.renderLetterV(fill)
            'w' -> return BannerArt.instance.renderLetterW(fill)
            'x' -> return BannerArt.instance.renderLetterX(fill)
            'y' -> return BannerArt.instance.renderLetterY(fill)
            'z' -> return BannerArt.instance.renderLetterZ(fill)
        }
        // Spaces, punctuation and any other character end up here.
        return ""
    }

    companion object {
        /**
         * Index of the next fill character. It lives in the companion object, so every instance of
         * this fragment shares it; the watchers reset it to 0 before each rebuild, and nextWord
         * wraps it.
         */
        private var wordIndex = 0

        // Splits the text into single characters and drops blank entries and lone U+FE0F selectors
        fun splitChars(str: String): Array<String> {
            try {
                // Splitting on an empty pattern cuts between every char and leaves an empty entry
                // at each end, e.g. "ab" becomes ["", "a", "b", ""].
                val parts = Regex("").split(str, 0)
                // trailing empty entries are dropped
                val items = ArrayList(
                    if (parts.isEmpty()) emptyList<String>() else {
                        (parts.listIterator(parts.size)).let {
                            while (it.hasPrevious()) {
                                if (it.previous().isNotEmpty()) {
                                    // After previous(), nextIndex is the index of the entry just
                                    // returned, so +1 keeps it: for ["", "a", "b", ""] the last
                                    // non-empty entry is at 2 and subList(0, 3) is ["", "a", "b"].
                                    return@let parts.subList(0, it.nextIndex() + 1)
                                }
                            }
                            // Reached only when every entry is empty, as for an empty input.
                            emptyList<String>()
                        }
                    }
                )
                // Collects the trimmed forms of the entries to delete. removeAll then deletes
                // every entry equal to one of them, which means entries that are exactly empty
                // (including the leading one from the split) or exactly U+FE0F.
                val blanks = ArrayList<String>()
                for (data in items) {
                    // trims characters up to ' ' from both ends
                    var end = data.length - 1
                    var startFound = false
                    var start = 0
                    // Moves start past chars with code 32 or less, then moves end back the same
                    // way: " a " ends with start 1 and end 1, giving "a", while " " leaves start
                    // past end and gives an empty string.
                    while (start <= end) {
                        val isBlank = data[if (!startFound) start else end].toInt() <= 32
                        if (!startFound) {
                            if (isBlank) {
                                start++
                            } else {
                                startFound = true
                            }
                        } else if (isBlank) {
                            end--
                        } else {
                            break
                        }
                    }
                    val trimmed = data.subSequence(start, end + 1).toString()
                    if (trimmed.equals("", ignoreCase = true) || trimmed.equals("\uFE0F", ignoreCase = true)) {
                        blanks.add(trimmed)
                    }
                }
                items.removeAll(blanks)

                return items.toTypedArray()
            } catch (e: Exception) {
            }

            // Any exception yields an empty array, which nextWord treats as having no fill
            // characters.
            return emptyArray()
        }
    }

    // Returns the characters of the given text in turn, starting over after the last one
    private fun nextWord(str: String): String {
        // The fill text is split afresh on each call, so the cycle follows whatever edChar holds
        // at that moment.
        val parts = splitChars(str)
        if (parts.isEmpty()) {
            // mapChar then receives an empty fill string.
            return ""
        }
        // Wraps to the start once the index passes the last entry, e.g. with three fill characters
        // it runs 0, 1, 2, 0. This also catches an index left high by a longer earlier fill text.
        if (wordIndex > parts.size - 1) {
            wordIndex = 0
        }
        val word = parts[wordIndex]
        wordIndex = wordIndex + 1
        return word
    }

    /**
     * Looks up the views, routes both buttons to onClick and attaches a TextWatcher to each field;
     * it runs once per instance, from onCreateView.
     */
    private fun bindViews(rootView: View) {
        context = rootView.context
        edText = rootView.findViewById(R.id.edText)
        edChar = rootView.findViewById(R.id.edChar)
        tvOutputContentSize = rootView.findViewById(R.id.tvOutputContentSize)
        val btnCopy = rootView.findViewById<Button>(R.id.btnCopyDesorden)
        val btnShare = rootView.findViewById<View>(R.id.btnShareDesorden)
        tvOutput = rootView.findViewById(R.id.tvOutput)

        btnCopy.setOnClickListener(this)
        btnShare.setOnClickListener(this)
        TextConvertFragment.wordIndex = 0
        edChar.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Fill text changed: rebuild only if there is text to convert. The text is trimmed
                // here, so its leading and trailing whitespace adds no blank lines.
                if (edText.text.toString().isNotEmpty()) {
                    // Reset before each rebuild so the first glyph always gets the first fill
                    // character.
                    wordIndex = 0
                    tvOutput.text = convertString(edText.text.toString().trim())
                }
                // Runs even when nothing was rebuilt, so the label tracks whatever tvOutput
                // currently shows.
                tvOutputContentSize.text = TextToolkit.instance.formatTextSize(tvOutput.text.toString(), 98998)
            }

        })
        edText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Text changed: rebuild only when fill characters exist, otherwise the previous
                // output stays; here the text is passed untrimmed.
                if (edChar.text.toString().isNotEmpty()) {
                    wordIndex = 0
                    tvOutput.text = convertString(edText.text.toString())
                }
                tvOutputContentSize.text = TextToolkit.instance.formatTextSize(tvOutput.text.toString(), 98998)
            }

        })
    }

    /**
     * Copies or shares the text currently shown in tvOutput, choosing by the clicked view's id.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnCopyDesorden -> TextToolkit.instance.copyText(context, tvOutput.text.toString())
            R.id.btnShareDesorden -> TextToolkit.instance.shareText(context, tvOutput.text.toString())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Binding only on first inflation keeps the watchers and click listeners from being
        // attached twice when the fragment's view is recreated.
        if (rootView ==  null) {
            rootView = inflater.inflate(R.layout.fragment_text_convert, null)
            bindViews(rootView!!)
        }
        return rootView
    }
}
