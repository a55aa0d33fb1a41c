/*
 * Puts TextData whose isEnabledForWindow is false before those where it is true.
 */
package app.styling

import com.elneTra.pojos.TextData

class EnabledWindowFirstComparator : Comparator<TextData> {
    override fun compare(o1: TextData, o2: TextData): Int {
        return compareValues(!o2.isEnabledForWindow, !o1.isEnabledForWindow)
    }
}
