/*
 * Sorts newer first because compareValues gets its arguments swapped; a null create_date counts as
 * smallest, so it sorts last.
 */
package app.styling

import com.elneTra.pojos.TextData

// Most recently created first
class CreateDateComparator2 : Comparator<TextData> {
    override fun compare(a: TextData, b: TextData): Int {
        return compareValues(b.create_date, a.create_date)
    }
}
