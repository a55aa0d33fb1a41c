package app.styling

import com.elneTra.pojos.TextData

class LowerSupportComparator : Comparator<TextData> {
    override fun compare(model: TextData, model2: TextData): Int {
        // isLowerSupport entries sort first, since false orders before true.
        return compareValues(
            !model.isLowerSupport,
            !model2.isLowerSupport
        )
    }
}
