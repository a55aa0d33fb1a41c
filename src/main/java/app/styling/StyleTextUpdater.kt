package app.styling

import com.elneTra.pojos.TextData
import app.logging.AppLogger

class StyleTextUpdater(
        private val list: List<TextData>,
        private val text: String,
        private val manager: TextDataManager,
        private val index: Int
) {

    /**
     * Styles items with number styles; an empty list comes back unchanged.
     */
    fun update() : List<TextData> {
        if (list.isEmpty()) {
            return list
        }
        try {
            var text = text
            // Blank text or the literal "Stylish Text" shows all ten digits instead.
            text = if (text.trim({it <= ' '}) == "Stylish Text") {
                "0123456789"
            } else if (text.trim({it <= ' '}).isEmpty()) {
                "0123456789"
            } else {
                text.trim({it <= ' '})
            }
            // With a negative index, item i gets its own set; items beyond the number of sets are skipped.
            for (i in 0 until manager.numbersList.size) {
                var styleIndex = i
                // A failing style is logged; the next style still runs.
                try {
                    if (styleIndex < list.size) {
                        var item: TextData = list[styleIndex]
                        // A non-negative index styles only the first item with that one number style
                        if (index >= 0) {
                            item = list[0]
                            styleIndex = index
                        } else {
                            // The list may be filtered or in another order than numbersList, so
                            // each item takes the set its name was joined from.
                            styleIndex = manager.numbersList.indexOfFirst { it.numbersArray.joinToString("") == item.styleName }
                        }
                        // Each number style starts again from the plain input text
                        var styled = text
                        for (indx in "0123456789".indices) {
                            val digit: Char = "0123456789"[indx]
                            // Digits go 0 to 9 in turn, so a later digit inside an earlier glyph
                            // is replaced too.
                            styled = Regex(digit.toString()).replace(styled, manager.numbersList[styleIndex].numbersArray[indx])
                            item.styleValue = styled
                        }
                        if (index >= 0) {
                            break
                        }
                    }
                } catch (exception: Exception) {
                    AppLogger.d(exception)
                }
            }
        } catch (exception: Exception) {
            AppLogger.d(exception)
        }
        manager.numbersTextList.postValue(manager.numbersTextList.value!!)
        return list
    }
}
