package com.elneTra.replicator.appUtills

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(
    tableName = "emoti_icons_table"
)
data class EmotiIcons(

    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "name")
    var name: String = "",

    @ColumnInfo(name = "text")
    var text: String = "",

    @ColumnInfo(name = "isCustom")
    var isCustom:Boolean = false,

    @ColumnInfo(name = "isFavorite")
    var isFaavorite:Boolean = false,

    @ColumnInfo(name = "isHiddenForWindow")
    var isHiddenFromWindow:Boolean = false,
) {

    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it; set when the
     * object is created.
     */
    @ColumnInfo(name = "created_date")
    var create_date = System.currentTimeMillis()
}
