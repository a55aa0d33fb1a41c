/*
 * Sorts entries whose isFavorite flag is set before those without it.
 */
package app.styling

import com.elneTra.pojos.TextData

class FavoriteComparator : Comparator<TextData> {
    override fun compare(model: TextData, model2: TextData): Int {
        return compareValues(model2.isFavorite, model.isFavorite)
    }
}
