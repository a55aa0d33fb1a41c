/*
 * Room entity for table favorite_style: one string list, empty by default.
 */
package com.elneTra.pojos

import androidx.annotation.Keep
import androidx.room.Entity

@Keep
@Entity(tableName = "favorite_style")

data class FavoriteStyles(
    var favoriteStyles: MutableList<String> = mutableListOf(),
)
