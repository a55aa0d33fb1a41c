/*
 * Puts isFavorite true before false, since swapping the arguments reverses Boolean's
 * false-before-true order.
 */
package app.styling

import com.elneTra.pojos.TextData

// Favorites first
class FavoriteComparator2 : Comparator<TextData> {
    override fun compare(a: TextData, b: TextData): Int {
        return compareValues(b.isFavorite, a.isFavorite)
    }
}
