/*
 * Compares exactly like EnabledForWindowComparator, so entries not enabled for the window sort
 * first.
 */
package app.styling

import com.elneTra.pojos.TextData

class EnabledForWindowReverseComparator : Comparator<TextData> {
    override fun compare(model: TextData, model2: TextData): Int {
        return compareValues(
            !model2.isEnabledForWindow,
            !model.isEnabledForWindow
        )
    }
}
