/*
 * Sorts TextData by create_date descending, so larger dates come first.
 */
package app.styling

import com.elneTra.pojos.TextData

class CreateDateComparator : Comparator<TextData> {
    override fun compare(o1: TextData, o2: TextData): Int {
        return compareValues(o2.create_date, o1.create_date)
    }
}
