/*
 * Builds display strings for every TextData. The input is trimmed, or becomes "Stylish Text" when
 * blank. It is recased by the style named in manager.preferences.typedStyle, and styleText then
 * writes it into each item's styleValue through its styleName template.
 */
package app.styling

import com.elneTra.pojos.TextData
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import app.logging.AppLogger

// Applies the selected letter-case style to the input text and fills it into every style template.
internal class StyleTextLambda(
    private val text: String,
    private val manager: StylishManager,
    private val textDataList: List<TextData>,
) {

    private fun String.text2List(): MutableList<String> =
        split(" ").toMutableList()

    suspend fun CoroutineScope.styleText(): List<TextData> {
        var result: String
        // Trimming with it <= ' ' drops control characters as well as spaces at both ends.
        var inputText =
            text.trim { it <= ' ' }.ifEmpty { "Stylish Text" }
        val stylename = manager.preferences.typedStyle
        try {
            // "Typed" keeps the input exactly as entered; every other style name is matched
            // ignoring case.
            if (!stylename.equals("Typed", true)) {
                val inputTextList = inputText.text2List()
                if (stylename.equals("Abcd_1", ignoreCase = true)) {
                    result = ""
                    for (s in inputTextList)
                        // Each word is lowercased and then capitalized, so "hELLO wORLD" becomes
                        // "Hello World".
                        result += "${s.lowercase(Locale.getDefault()).trim().capitalize()} "
                } else {
                    result = ""
                }
                if (stylename.equals("ABCD_2", ignoreCase = true))
                    inputText = inputText.uppercase(Locale.getDefault())
                if (stylename.equals("abcd_3", ignoreCase = true))
                    inputText = inputText.lowercase(Locale.getDefault())
                if (stylename.equals("aBcD_4", ignoreCase = true)) {
                    for (s in inputTextList)
                        // Reversing, capitalizing and reversing again uppercases only the last
                        // letter, so "word" becomes "worD".
                        result += "${
                            s
                                .lowercase(Locale.getDefault())
                                .trim()
                                .reversed()
                                .capitalize()
                                .reversed()
                        } "
                }
                if (stylename.equals("aBCd_5", ignoreCase = true)) {
                    for (s in inputTextList) {
                        val str = s.lowercase(Locale.getDefault()).trim()
                        // An empty word, which two adjacent spaces produce, keeps only its space.
                        // replace changes every copy of the picked char: "banana" with index 1
                        // gives "bAnAnA".
                        if (str.isEmpty()) {
                            result += " "
                            continue
                        }
                        // str is non-empty here, so indices always holds at least one position to
                        // pick.
                        val index = (str.indices).random()
                        result += "${
                            str.replace(
                                str[index],
                                java.lang.Character.toUpperCase(str[index])
                            )
                        } "
                    }
                }
                if (stylename.equals("AbCd_6", ignoreCase = true)) {
                    for (i in inputTextList.indices) {
                        // Unlike Abcd_1, the word is not lowercased first, so "hELLO" becomes
                        // "HELLO".
                        result += "${inputTextList[i].capitalize()} "
                    }
                }
                // Trimming removes the trailing space added after the last word.
                result = result.trim()
                if (result.isNotEmpty())
                    inputText = result
            }
        } catch (e: Exception) {
            AppLogger.d(e)
        }
        try {
            for (i in 0 until textDataList.size) {
                // Every double space in the template is replaced by the text padded with single
                // spaces, so "★  ★" with "Hi" gives "★ Hi ★".
                val styled = textDataList[i].styleName.replace("  ", " $inputText ")
                // A failing item is skipped so the rest of the list still gets updated
                try {
                    textDataList[i].styleValue = styled
                } catch (e: Exception) {
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return textDataList
    }

}
