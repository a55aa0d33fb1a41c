/*
 * Puts TextData with isCustom true before those with false.
 */
package app.styling

import com.elneTra.pojos.TextData

class CustomOrderComparator : Comparator<TextData> {
    override fun compare(o1: TextData, o2: TextData): Int {
        return compareValues(o2.isCustom, o1.isCustom)
    }
}
