package app.styling

import com.elneTra.pojos.TextData

class CustomFirstComparator : Comparator<TextData> {
    override fun compare(o1: TextData, o2: TextData): Int {
        // Custom items sort ahead of non-custom ones; ties return 0.
        return compareValues(o2.isCustom, o1.isCustom)
    }
}
