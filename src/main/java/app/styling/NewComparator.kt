/*
 * Sorts entries whose isNew flag is set before those without it.
 */
package app.styling

import com.elneTra.pojos.TextData

class NewComparator : Comparator<TextData> {
    override fun compare(model: TextData, model2: TextData): Int {
        return compareValues(model2.isNew, model.isNew)
    }
}
