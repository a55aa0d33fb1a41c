/*
 * Room entity for table numbers_style holding one string list, empty by default.
 */
package com.elneTra.pojos

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "numbers_style")
data class Numbers(
    var numbersArray: MutableList<String> = mutableListOf(),
){
    /**
     * Declared in the class body, so data-class equality and copy ignore it.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id_")
     var id = 0
}
