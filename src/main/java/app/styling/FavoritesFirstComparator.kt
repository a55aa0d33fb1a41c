/*
 * Puts TextData with isFavorite true ahead of false; equal flags return zero.
 */
package app.styling

import com.elneTra.pojos.TextData

class FavoritesFirstComparator : Comparator<TextData> {
    override fun compare(o1: TextData, o2: TextData): Int {
        return compareValues(o2.isFavorite, o1.isFavorite)
    }
}
