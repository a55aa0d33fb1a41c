/*
 * Room type converter that stores List<String> columns as Gson JSON text and parses them back.
 */
package app.stylish.db

import androidx.room.TypeConverter
import com.google.gson.Gson

class StringListConverter {
    private val gson = Gson()

    @TypeConverter
    fun toJson(someObjects: List<String>): String {
        return gson.toJson(someObjects)
    }

    @TypeConverter
    fun fromJson(data: String?): List<String> {
        // A null column reads back as an empty list, not null.
        if (data == null) {
            return emptyList()
        }
        val listType = StringListTypeToken().type
        return gson.fromJson(data, listType)
    }
}
