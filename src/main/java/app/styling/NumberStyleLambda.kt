package app.styling

import app.logging.AppLogger
import com.elneTra.pojos.TextData

/**
 * Writes the text, with digits 0-9 swapped for the glyphs of one numbers set, into styleValue
 * entries and returns the same list.
 */
internal suspend fun StylishManager.numberStyle(
    styleValue: MutableList<TextData>,
    text: String,
    numberStyleId: Int
): MutableList<TextData> {
    try {
        if (styleValue.isNotEmpty()) {
            var text1 = ""
            // Blank text, or the placeholder "Stylish Text", falls back to 0123456789.
            text1 += text.trim { it <= ' ' }
            if (text1 == "Stylish Text") text1 = "0123456789"
            if (text1.isEmpty()) text1 = "0123456789"
            val numberList = numbers
            val size = numberList.size - 1
            if (size >= 0) {
                var num = 0
                // num runs from 0 to numbers.size-1, so entries past that count keep their value.
                while (true) {
                    try {
                        if (num < styleValue.size) {
                            if (styleValue.size > num) {
                                var styleIndex = num
                                // A fixed style id is applied to the first entry only
                                val styleData = if (numberStyleId >= 0) {
                                    styleValue[0]
                                } else {
                                    styleValue[num]
                                }
                                if (numberStyleId >= 0) {
                                    styleIndex = numberStyleId
                                } else {
                                    // Each entry takes the set its name was joined from, whatever
                                    // its position in the filtered or sorted list.
                                    styleIndex = numbers.indexOfFirst { it.numbersArray.joinToString("") == styleData.styleName }
                                }
                                var number = ""
                                var index1 = 0
                                number += text1
                                while (true) {
                                    val index = index1 + 1
                                    // Digits are replaced in turn from 0 to 9, so a digit inside
                                    // an earlier glyph is rewritten too.
                                    number = Regex("0123456789"[index1].toString()).replace(
                                        number,
                                        this@numberStyle.numbers[styleIndex].numbersArray[index1]
                                    )
                                    styleData.styleValue = number
                                    if (index > 9) {
                                        break
                                    }
                                    index1 = index
                                }
                            }
                            if (numberStyleId >= 0) {
                                break
                            }
                        }
                    } catch (e: Exception) {
                        // A failing entry is logged and the loop moves on to the next one.
                        AppLogger.instance.logException(e)
                    }
                    if (num == size) {
                        break
                    }
                    ++num
                }
            }
        }
    } catch (e: Exception) {
        AppLogger.instance.logException(e)
    }
    return styleValue
}
