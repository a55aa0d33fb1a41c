/*
 * Room entity for table emoti_icons_style holding one EmotiIcons list, empty by default.
 */
package com.elneTra.pojos

import androidx.annotation.Keep
import androidx.room.Entity

import com.elneTra.replicator.appUtills.EmotiIcons

@Keep
@Entity(tableName = "emoti_icons_style")
data class EmotiIconStyles(
    var emotiIconsList: MutableList<EmotiIcons> = mutableListOf()
)
