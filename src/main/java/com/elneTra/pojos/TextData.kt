/*
 * Describes one text style both as a row of the Room table text_data and as a Gson object with
 * one-letter JSON keys. The constructor holds the key and the value, while the body holds flags,
 * spacing, emoji wrappers and four string lists. Each list is stored in a single column through
 * StringListConverter. Gson leaves the fields marked transient out of JSON.
 */
package com.elneTra.pojos

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import app.stylish.db.StringListConverter
import com.google.gson.annotations.SerializedName

@Entity(tableName = "text_data")
@Keep
data class TextData(

    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "styleName") @SerializedName("a") var styleName: String = "",
    @ColumnInfo(name = "styleValue") @SerializedName("b") var styleValue: String = ""
) {
    /**
     * These properties sit outside the primary constructor, so the data-class equals, hashCode,
     * toString and copy use only styleName and styleValue.
     */
    @ColumnInfo(name = "isCustom") @SerializedName("c") var isCustom: Boolean = false
    @ColumnInfo(name = "isDecorative") @Transient var isDecorative: Boolean = false
    @ColumnInfo(name = "isFancy") @Transient var isFancy: Boolean = false
    @ColumnInfo(name = "isFavorite") @Transient var isFavorite: Boolean = false
    @ColumnInfo(name = "isNew") @Transient var isNew: Boolean = false
    @ColumnInfo(name = "isNumber") @Transient var isNumber: Boolean = false
    @SerializedName("d") @ColumnInfo(name = "isEnabledForWindow") var isEnabledForWindow: Boolean = true
    @SerializedName("e") @ColumnInfo(name = "isLowerSupport") var isLowerSupport: Boolean = true
    @SerializedName("f") @ColumnInfo(name = "wordSpace") var wordSpace: Int = 0
    @SerializedName("g") @ColumnInfo(name = "startWordEmoji") var startWordEmoji: String = ""
    @SerializedName("h") @ColumnInfo(name = "endWordEmoji") var endWordEmoji: String = ""
    @SerializedName("i") @ColumnInfo(name = "startPhraseEmoji") var startPhraseEmoji: String = ""
    @SerializedName("j") @ColumnInfo(name = "endPhraseEmoji") var endPhraseEmoji: String = ""

    @TypeConverters(StringListConverter::class)
    @ColumnInfo(name = "styleList") var styleList: MutableList<String> = ArrayList()

    @TypeConverters(StringListConverter::class)
    @ColumnInfo(name = "styleListMapped") var styleListMapped: MutableList<String> = ArrayList()

    @TypeConverters(StringListConverter::class)
    @ColumnInfo(name = "styleListCapital") var styleListCapital: MutableList<String> = ArrayList()

    @TypeConverters(StringListConverter::class)
    @ColumnInfo(name = "styleListMappedCapital") var styleListMappedCapital: MutableList<String> = ArrayList()

    /**
     * Defaults to the time the object is built, in milliseconds, and transient keeps it out of
     * JSON.
     */
    @Transient
    @ColumnInfo(name = "created_date")
    var create_date: Long = System.currentTimeMillis()
}
