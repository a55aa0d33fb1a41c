/*
 * Puts isNew true before false, since swapping the arguments reverses Boolean's false-before-true
 * order.
 */
package app.styling

import com.elneTra.pojos.TextData

// New styles first
class NewComparator2 : Comparator<TextData> {
    override fun compare(a: TextData, b: TextData): Int {
        return compareValues(b.isNew, a.isNew)
    }
}
