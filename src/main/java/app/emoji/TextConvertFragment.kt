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

/**
 * Turns each character of edText into a banner drawn with characters from edChar, shows it in
 * tvOutput and offers copy and share of the result.
 */
class TextConvertFragment : Fragment(), View.OnClickListener {

    private lateinit var context: Context

    private var rootView: View? = null
    private lateinit var edText: EditText
    private lateinit var edChar: EditText
    private lateinit var tvOutput: AppCompatTextView
    private lateinit var tvOutputContentSize: AppCompatTextView

    /**
     * Each input character yields its banner followed by a blank line. Characters mapChar does not
     * know add only the "\n\n". The fill advances once per input character, mapped or not, so
     * edChar "ab" with input "x y" fills with a, b, a. Any exception returns "" and drops the
     * partial output.
     */
    private fun convertString(input: String): String {
        var str = ""
        try {
            val sb = java.lang.StringBuilder()
            for (c in input) {
                sb.append(mapChar(c, nextWord(edChar.text.toString())))
                sb.append("\n\n")
            }
            str = sb.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return str
    }

    /**
     * Upper and lower case letters map to the same renderer, and digits map to further renderers.
     * The first matching branch returns, and any other character gives "".
     */
    private fun mapChar(c: Char, str: String): String {
        when (c) {
            '0' -> return BannerArt.instance.renderUpperK(str)
            '1' -> return BannerArt.instance.renderUpperF(str)
            '2' -> return BannerArt.instance.renderUpperJ(str)
            '3' -> return BannerArt.instance.renderUpperI(str)
            '4' -> return BannerArt.instance.renderLowerC(str)
            '5' -> return BannerArt.instance.renderLowerB(str)
            '6' -> return BannerArt.instance.renderUpperH(str)
            '7' -> return BannerArt.instance.renderUpperG(str)
            '8' -> return BannerArt.instance.renderLowerA(str)
            '9' -> return BannerArt.instance.renderUpperE(str)
        }
        when (c) {
            'A' -> return BannerArt.instance.renderLowerD(str)
            'B' -> return BannerArt.instance.renderLowerE(str)
            'C' -> return BannerArt.instance.renderLowerF(str)
            'D' -> return BannerArt.instance.renderLowerG(str)
            'E' -> return BannerArt.instance.renderLowerH(str)
            'F' -> return BannerArt.instance.renderLowerI(str)
            'G' -> return BannerArt.instance.renderLowerJ(str)
            'H' -> return BannerArt.instance.renderLowerK(str)
            'I' -> return BannerArt.instance.renderLowerL(str)
            'J' -> return BannerArt.instance.renderLowerM(str)
            'K' -> return BannerArt.instance.renderLowerN(str)
            'L' -> return BannerArt.instance.renderLowerO(str)
            'M' -> return BannerArt.instance.renderLowerP(str)
            'N' -> return BannerArt.instance.renderLowerQ(str)
            'O' -> return BannerArt.instance.renderLowerR(str)
            'P' -> return BannerArt.instance.renderLowerS(str)
            'Q' -> return BannerArt.instance.renderLowerT(str)
            'R' -> return BannerArt.instance.renderLowerU(str)
            'S' -> return BannerArt.instance.renderLowerV(str)
            'T' -> return BannerArt.instance.renderLowerW(str)
            'U' -> return BannerArt.instance.renderLowerX(str)
            'V' -> return BannerArt.instance.renderLowerY(str)
            'W' -> return BannerArt.instance.renderLowerZ(str)
            'X' -> return BannerArt.instance.renderUpperA(str)
            'Y' -> return BannerArt.instance.renderUpperB(str)
            'Z' -> return BannerArt.instance.renderUpperC(str)
        }
        when (c) {
            'a' -> return BannerArt.instance.renderLowerD(str)
            'b' -> return BannerArt.instance.renderLowerE(str)
            'c' -> return BannerArt.instance.renderLowerF(str)
            'd' -> return BannerArt.instance.renderLowerG(str)
            'e' -> return BannerArt.instance.renderLowerH(str)
            'f' -> return BannerArt.instance.renderLowerI(str)
            'g' -> return BannerArt.instance.renderLowerJ(str)
            'h' -> return BannerArt.instance.renderLowerK(str)
            'i' -> return BannerArt.instance.renderLowerL(str)
            'j' -> return BannerArt.instance.renderLowerM(str)
            'k' -> return BannerArt.instance.renderLowerN(str)
            'l' -> return BannerArt.instance.renderLowerO(str)
            'm' -> return BannerArt.instance.renderLowerP(str)
            'n' -> return BannerArt.instance.renderLowerQ(str)
            'o' -> return BannerArt.instance.renderLowerR(str)
            'p' -> return BannerArt.instance.renderLowerS(str)
            'q' -> return BannerArt.instance.renderLowerT(str)
            'r' -> return BannerArt.instance.renderLowerU(str)
            's' -> return BannerArt.instance.renderLowerV(str)
            't' -> return BannerArt.instance.renderLowerW(str)
            'u' -> return BannerArt.instance.renderLowerX(str)
            'v' -> return BannerArt.instance.renderLowerY(str)
            'w' -> return BannerArt.instance.renderLowerZ(str)
            'x' -> return BannerArt.instance.renderUpperA(str)
            'y' -> return BannerArt.instance.renderUpperB(str)
            'z' -> return BannerArt.instance.renderUpperC(str)
        }
        return ""
    }

    companion object {
        /**
         * Lives in the companion, so every instance of this fragment shares it. Callers reset it
         * to 0 before each conversion so the same input always gets the same fills.
         */
        private var wordIndex = 0

        // Splits the text into single characters and drops blank entries and lone U+FE0F selectors
        fun splitChars(str: String): Array<String> {
            var result = emptyArray<String>()
            try {
                // Splitting on an empty pattern yields a leading "" and a trailing "" around the
                // characters.
                val parts = Regex("").split(str, 0)
                // trailing empty entries are dropped
                val items = ArrayList(
                    if (parts.isEmpty()) emptyList<String>() else {
                        (parts.listIterator(parts.size)).let {
                            // Walks back from the end. At the first non-empty entry, nextIndex()
                            // is that entry's index, so ["", "a", "b", ""] keeps subList(0, 3). If
                            // every entry is empty, the result is empty.
                            while (it.hasPrevious()) {
                                if (it.previous().isNotEmpty()) {
                                    return@let parts.subList(0, it.nextIndex() + 1)
                                }
                            }
                            emptyList<String>()
                        }
                    }
                )
                val blanks = ArrayList<String>()
                for (data in items) {
                    // trims characters up to ' ' from both ends
                    var end = data.length - 1
                    var startFound = false
                    var start = 0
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
                    // When every character is at most ' ', start passes end and this gives "".
                    val trimmed = data.subSequence(start, end + 1).toString()
                    if (trimmed.equals("", ignoreCase = true) || trimmed.equals("\uFE0F", ignoreCase = true)) {
                        blanks.add(trimmed)
                    }
                }
                items.removeAll(blanks)

                return items.toTypedArray()
            } catch (e: Exception) {
            }

            // Reached only after an exception, so the caller then sees an empty array.
            return result
        }
    }

    // Returns the characters of the given text in turn, starting over after the last one
    private fun nextWord(str: String): String {
        // Splitting runs on every call, so an edit to edChar takes effect from the next input
        // character.
        val parts = splitChars(str)
        if (parts.isEmpty()) {
            // An empty or all-blank edChar gives an empty fill for every banner.
            return ""
        }
        // Also restarts the cycle when edChar has become shorter than the current index.
        if (wordIndex > parts.size - 1) {
            wordIndex = 0
        }
        val word = parts[wordIndex]
        wordIndex = wordIndex + 1
        return word
    }

    /**
     * Runs once per inflated root view. wordIndex is reset so a new view starts at the first fill.
     */
    private fun bindViews(rootView: View) {
        context = rootView.context
        edText = rootView.findViewById(R.id.edText) as EditText
        edChar = rootView.findViewById(R.id.edChar) as EditText
        tvOutputContentSize = rootView.findViewById(R.id.tvOutputContentSize) as AppCompatTextView
        val btnCopy = rootView.findViewById(R.id.btnCopyDesorden) as Button
        val btnShare = rootView.findViewById(R.id.btnShareDesorden) as View
        tvOutput = rootView.findViewById(R.id.tvOutput) as AppCompatTextView

        btnCopy.setOnClickListener(this)
        btnShare.setOnClickListener(this)
        TextConvertFragment.wordIndex = 0
        edChar.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Converts only when edText has text. Otherwise tvOutput keeps its earlier
                // content, but the size label is still refreshed. Trimming drops leading and
                // trailing characters up to ' ', so they add no empty banners.
                if (edText.text.toString().isNotEmpty()) {
                    wordIndex = 0
                    tvOutput.text = convertString(edText.text.toString().trim())
                }
                tvOutputContentSize.text = TextToolkit.instance.formatTextSize(tvOutput.text.toString(), 98998)
            }

        })
        edText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Converts only when edChar has text. Here edText is passed untrimmed.
                if (edChar.text.toString().isNotEmpty()) {
                    wordIndex = 0
                    tvOutput.text = convertString(edText.text.toString())
                }
                tvOutputContentSize.text = TextToolkit.instance.formatTextSize(tvOutput.text.toString(), 98998)
            }

        })
    }

    /**
     * Both buttons share this listener, and any other id is ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnCopyDesorden -> TextToolkit.instance.copyText(context, tvOutput.text.toString())
            R.id.btnShareDesorden -> TextToolkit.instance.shareText(context, tvOutput.text.toString())
            else -> {
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root view is kept across view re-creation, so bindViews and its text watchers are
        // attached only once.
        if (rootView ==  null) {
            // With a null parent, the root's layout_ attributes are ignored.
            rootView = inflater.inflate(R.layout.fragment_text_convert, null)
            bindViews(rootView!!)
        }
        return rootView
    }
}
