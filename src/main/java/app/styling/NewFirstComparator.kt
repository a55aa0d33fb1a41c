/*
 * Puts TextData with isNew true ahead of those with false.
 */
package app.styling

import com.elneTra.pojos.TextData

class NewFirstComparator : Comparator<TextData> {
    override fun compare(o1: TextData, o2: TextData): Int {
        return compareValues(o2.isNew, o1.isNew)
    }
}
