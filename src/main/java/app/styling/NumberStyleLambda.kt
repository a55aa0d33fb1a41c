/*
 * Renders text in numeric styles: every ASCII digit in the input is replaced by the matching
 * string from a set in numbers, and the result is written to the entry's styleValue. A
 * non-negative numberStyleId styles only the first entry, using that set. Otherwise, each entry
 * looks up its set by name. The list passed in is mutated and returned, and errors are logged per
 * entry so that later entries are still tried.
 */
package app.styling

import app.logging.AppLogger
import com.elneTra.pojos.TextData

internal suspend fun StylishManager.numberStyle(
    styles: MutableList<TextData>,
    text: String,
    numberStyleId: Int
): MutableList<TextData> {
    try {
        if (styles.isNotEmpty()) {
            var inputText = text.trim { it <= ' ' }
            // The placeholder text and blank input both become the ten digits, so every
            // replacement shows.
            if (inputText == "Stylish Text") inputText = "0123456789"
            if (inputText.isEmpty()) inputText = "0123456789"
            // The loop runs over the indices of numbers, not of styles. With 5 styles and 3 sets,
            // only entries 0 to 2 are styled.
            val lastIndex = numbers.size - 1
            if (lastIndex >= 0) {
                var num = 0
                while (true) {
                    try {
                        if (num < styles.size) {
                            var styleIndex = num
                            // A fixed style id is applied to the first entry only
                            val styleData = if (numberStyleId >= 0) {
                                styles[0]
                            } else {
                                styles[num]
                            }
                            if (numberStyleId >= 0) {
                                styleIndex = numberStyleId
                            } else {
                                // Each entry takes the set its name was joined from, whatever
                                // its position in the filtered or sorted list.
                                styleIndex = numbers.indexOfFirst { it.numbersArray.joinToString("") == styleData.styleName }
                            }
                            var styled = inputText
                            var digitIndex = 0
                            while (true) {
                                val nextDigitIndex = digitIndex + 1
                                // Digits are replaced one at a time, starting with 0. For example,
                                // "a1" with a set whose entry 1 is "①" becomes "a①".
                                styled = Regex("0123456789"[digitIndex].toString()).replace(
                                    styled,
                                    numbers[styleIndex].numbersArray[digitIndex]
                                )
                                styleData.styleValue = styled
                                if (nextDigitIndex > 9) {
                                    break
                                }
                                digitIndex = nextDigitIndex
                            }
                            // A fixed id ends the loop after the first entry.
                            if (numberStyleId >= 0) {
                                break
                            }
                        }
                    } catch (e: Exception) {
                        AppLogger.instance.logException(e)
                    }
                    if (num == lastIndex) {
                        break
                    }
                    ++num
                }
            }
        }
    } catch (e: Exception) {
        AppLogger.instance.logException(e)
    }
    return styles
}
