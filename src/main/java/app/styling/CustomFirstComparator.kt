package app.styling

import com.elneTra.pojos.TextData
import kotlin.comparisons.compareValues

/**
 * Comparator that places custom styles at the top of the list
 */
class CustomFirstComparator<T>: Comparator<TextData?> {

    override fun compare(textData1: TextData?, textData2: TextData?): Int {
        // Arguments are swapped so true sorts first; null entries throw.
        return compareValues(textData2!!.isCustom, textData1!!.isCustom)
    }
}
