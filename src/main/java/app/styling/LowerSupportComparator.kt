/*
 * Puts TextData with isLowerSupport true ahead of those where it is false.
 */
package app.styling

import com.elneTra.pojos.TextData

class LowerSupportComparator : Comparator<TextData> {
    override fun compare(o1: TextData, o2: TextData): Int {
        return compareValues(!o1.isLowerSupport, !o2.isLowerSupport)
    }
}
