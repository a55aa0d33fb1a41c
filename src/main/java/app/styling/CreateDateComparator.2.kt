package app.styling

import com.elneTra.pojos.TextData

class CreateDateComparator : Comparator<TextData> {
    override fun compare(model: TextData, model2: TextData): Int {
        // The swapped arguments sort by create_date descending, largest first.
        return compareValues(model2.create_date, model.create_date)
    }
}
