/*
 * Sorts entries whose isCustom flag is set before those without it.
 */
package app.styling

import com.elneTra.pojos.TextData

class CustomComparator : Comparator<TextData> {
    override fun compare(model: TextData, model2: TextData): Int {
        return compareValues(model2.isCustom, model.isCustom)
    }
}
