/*
 * Declares the Room queries over text_data and emoti_icons_table that AppDatabase uses to check
 * whether a category is seeded and to insert it. Category reads filter text_data by a flag column
 * and list the newest created_date first. Inserts use REPLACE, so a row whose primary key already
 * exists overwrites the stored one.
 */
package com.elneTra.repository.room_repository

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.elneTra.pojos.TextData
import com.elneTra.replicator.appUtills.EmotiIcons

@Dao
interface StylishDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(textData: TextData)

    /**
     * A row with more than one category flag set is returned by each matching query.
     */
    @Query("SELECT * from text_data where isDecorative =1  ORDER BY created_date DESC")
    fun getDecorativeList():List<TextData>

    @Query("SELECT * from text_data where isFancy =1  ORDER BY created_date DESC")
    fun getFancyList():List<TextData>

    @Query("SELECT * from text_data where isNumber =1  ORDER BY created_date DESC")
    fun getNumberList():List<TextData>


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertList(fancyEntity: List<TextData>)

    /**
     * Clears only text_data; rows in emoti_icons_table are kept.
     */
    @Query("DELETE FROM text_data")
    fun deleteAll()

    /**
     * Rows are matched by primary key, and nothing changes when no stored row has that key.
     */
    @Delete
    fun deleteStyle(textData: TextData)

    @Update
    fun updateTextData(textData: TextData)


    /**
     * AppDatabase only checks whether this list is empty before seeding emoticons.
     */
    @Query("SELECT * from emoti_icons_table ORDER BY created_date DESC ")
    fun getEmotiIconsList():List<EmotiIcons>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertEmotiIcon(emoti: EmotiIcons)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertEmotiIconList(emotiIcon: MutableList<EmotiIcons>)


    @Delete
    fun deleteEmotiIconStyle(emotiIcon: EmotiIcons)

    @Update
    fun updateEmotiIcon(emotiIcon: EmotiIcons)




}
