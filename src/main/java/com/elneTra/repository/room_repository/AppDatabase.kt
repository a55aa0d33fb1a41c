/*
 * Seeds the Room database's style and emoticon tables on first use. Each populate method switches
 * to Dispatchers.IO and asks StylishDao whether its category is already stored. Only when that
 * query returns nothing does it build rows from the bundled stylish.json asset (or the emoticon
 * raw resource), overlay user data from PreferenceStore, flag each row with its category and
 * insert the batch. Because the emptiness check guards every insert, the methods can run at each
 * start without duplicating rows, and no method depends on another having run first. All of them
 * return true whether or not anything was written.
 */
package com.elneTra.repository.room_repository

import android.content.Context
import androidx.room.Database
import androidx.room.RoomDatabase
import app.logging.AppLogger
import app.styling.PreferenceStore
import com.google.gson.Gson
import com.elneTra.R
import com.elneTra.notification.AppUtility
import com.elneTra.pojos.Numbers
import com.elneTra.pojos.Stylish
import com.elneTra.pojos.TextData
import com.elneTra.replicator.appUtills.EmotiIcons
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Room builds one table per listed entity, and the version number has to be raised whenever either
 * entity's schema changes.
 */
@Database(entities = [TextData::class, EmotiIcons::class], version = 3)
abstract class AppDatabase : RoomDatabase() {
    /**
     * Room generates the implementation; every read and write below goes through the database
     * passed in as a parameter, not through this instance.
     */
    abstract val stylishDao:StylishDao

    /**
     * Builds decorative rows. Custom styles saved in preferences come first, then the asset's
     * decorativeText entries, each wrapped as a TextData with the same string for both constructor
     * arguments. Hidden and favorite names from preferences are matched against styleName ignoring
     * case, and every row is flagged isDecorative before one batch insert.
     */
    suspend fun populateDecorativeStyles(database:AppDatabase,context: Context): Boolean {
        // DAO calls are blocking, so the whole check-and-insert runs on the IO dispatcher; Room
        // rejects such queries on the main thread by default.
        withContext(Dispatchers.IO){
            // Only an empty decorative category is seeded, so any call after a successful run just
            // logs.
            if(database.stylishDao.getDecorativeList().isEmpty()){
                AppLogger.instance.log("AppDatabase:Decorative is Empty")
                val jsonString = AppUtility.instance.readAssetFile(context,"stylish.json")
                val stylishToDecorative = Gson().fromJson<Stylish>(jsonString,Stylish::class.java)

                val decoList = ArrayList<String>()
                decoList.addAll(stylishToDecorative.decorativeText)

                val decorativeList = ArrayList<TextData>()

                val decorativeCustomStyle = PreferenceStore.getInstance(context).decorativeStyles
                // Custom styles are marked isCustom and placed ahead of the asset entries in the
                // batch.
                if (decorativeCustomStyle.styleList.isNotEmpty()) {

                    decorativeCustomStyle.styleList.forEach {
                        val textData = TextData(it,it)
                        textData.isCustom = true
                        decorativeList.add(textData)
                    }


                }

                decoList.forEach {
                    decorativeList.add(TextData(it,it))
                }

                // A row whose styleName matches a hidden name, such as "Bold" against a stored
                // "bold", gets isEnabledForWindow = false; unmatched rows keep their default.
                val hiddenStyle = PreferenceStore.getInstance(context).hiddenStyle
                if (hiddenStyle.hiddenStyleList.isNotEmpty()) {
                    decorativeList.forEach { textData ->
                        hiddenStyle.hiddenStyleList.forEach {
                            if (it.equals(textData.styleName, ignoreCase = true)){
                                textData.isEnabledForWindow = false
                                return@forEach
                            }
                        }
                    }
                }

                // Favorites are matched the same way and only ever set isFavorite to true.
                val favoriteStyles = PreferenceStore.getInstance(context).favoriteStyles
                if (favoriteStyles.favoriteStyles.isNotEmpty()) {
                    decorativeList.forEach { textData ->
                        favoriteStyles.favoriteStyles.forEach {
                            if(it.equals(textData.styleName, ignoreCase = true)){
                                textData.isFavorite = true
                                return@forEach
                            }
                        }
                    }
                }

                // getDecorativeList filters on this flag, so without it these rows would never be
                // found and the next call would seed them again.
                decorativeList.forEach {
                    it.isDecorative = true
                }

                database.stylishDao.insertList(decorativeList)


            }else{
                AppLogger.instance.log("AppDatabase:Decorative is not Empty")
            }

        }
        return  true

    }

    /**
     * Builds fancy rows from the asset's elneTra list, appending custom styles rebuilt by
     * buildCustomStyle from saved character maps; a map that yields null is skipped. Hidden and
     * favorite marks are then applied as for decorative styles.
     */
    suspend  fun populateFancyStyles(database: AppDatabase, context: Context):Boolean {

       withContext(Dispatchers.IO){
           if (database.stylishDao.getFancyList().isEmpty()) {
               AppLogger.instance.log("AppDatabase:Fancy is Empty")

               val jsonString = AppUtility.instance.readAssetFile(context,"stylish.json")
               val fancyEntity = Gson().fromJson<Stylish>(jsonString,Stylish::class.java)

               val fancyStyles:MutableList<TextData> = fancyEntity.elneTra

               //Custom Styles
               try {
                   // A failure while reading preferences or building a custom style is only
                   // logged; whatever was gathered and marked up to that point is still flagged
                   // and inserted below.
                   val characterMapWrapper = PreferenceStore.getInstance(context).customStyles
                   if (characterMapWrapper.characterMapList.isNotEmpty()) {
                       characterMapWrapper.characterMapList.forEach {
                           val textData = AppUtility.instance.buildCustomStyle(it)
                           if (textData != null) {
                               fancyStyles.add(textData)
                           }
                       }
                   }


                   val hiddenStyle = PreferenceStore.getInstance(context).hiddenStyle
                   if (hiddenStyle.hiddenStyleList.isNotEmpty()) {
                       fancyStyles.forEach {
                           hiddenStyle.hiddenStyleList.forEach { hiddenName ->
                               if (hiddenName.equals(it.styleName, ignoreCase = true)) {
                                   it.isEnabledForWindow = false
                                   return@forEach
                               }
                           }
                       }
                   }

                   val favoriteStyles = PreferenceStore.getInstance(context).favoriteStyles
                   if (favoriteStyles.favoriteStyles.isNotEmpty()) {
                       fancyStyles.forEach {
                           favoriteStyles.favoriteStyles.forEach { favoriteName ->
                               if (favoriteName.equals(it.styleName, ignoreCase = true)) {
                                   it.isFavorite = true
                                   return@forEach
                               }
                           }
                       }
                   }


               } catch (e:Exception){
                   AppLogger.instance.logError(e)
               }

               // This runs outside the try, so every fancy row, asset ones included, is tagged
               // even when the preference step throws.
               fancyStyles.forEach {
                   it.isFancy = true
               }
               database.stylishDao.insertList(fancyStyles)



           }else{
               AppLogger.instance.log("AppDatabase:Fancy is not Empty")
           }
       }

        return true

    }




    /**
     * Builds number rows. Each asset Numbers entry becomes one TextData whose text is its
     * numbersArray elements joined in order, so elements "1", "2", "3" give "123". These rows get
     * isNumber instead of a decorative or fancy flag, then hidden and favorite marks as above.
     */
    suspend fun populateNumberStyles(database: AppDatabase, context: Context):Boolean {
        withContext(Dispatchers.IO){
            if(database.stylishDao.getNumberList().isEmpty()){

                AppLogger.instance.log("AppDatabase:Numbers is Empty")
                val jsonString = AppUtility.instance.readAssetFile(context,"stylish.json")
                val stylishToNumbers = Gson().fromJson<Stylish>(jsonString,Stylish::class.java)
                val numberEntries = ArrayList<Numbers>()
                numberEntries.addAll(stylishToNumbers.numbersList)

                val numbersList = ArrayList<TextData>()

                numberEntries.forEach {
                    var styleText = ""
                    it.numbersArray.forEach {
                        styleText += it
                    }
                    val textData = TextData(styleText,styleText)
                    textData.isNumber = true
                    numbersList.add(textData)

                }



                //Hidden
                val hiddenStyle = PreferenceStore.getInstance(context).hiddenStyle
                if (hiddenStyle.hiddenStyleList.isNotEmpty()) {
                    numbersList.forEach {
                        hiddenStyle.hiddenStyleList.forEach { hiddenName ->
                            if (hiddenName.equals(it.styleName, ignoreCase = true)) {
                                it.isEnabledForWindow = false
                                return@forEach
                            }
                        }
                    }
                }

                val favoriteStyles = PreferenceStore.getInstance(context).favoriteStyles
                if (favoriteStyles.favoriteStyles.isNotEmpty()) {
                    numbersList.forEach {
                        favoriteStyles.favoriteStyles.forEach { favoriteName ->
                            if (favoriteName.equals(it.styleName, ignoreCase = true)) {
                                it.isFavorite = true
                                return@forEach
                            }
                        }
                    }
                }

                database.stylishDao.insertList(numbersList)
            }else{
                AppLogger.instance.log("AppDatabase:Numbers is not Empty")
            }

        }
        return true
    }

    /**
     * Seeds the emoticon table by merging emoticons saved in preferences with those read from the
     * emotyassets raw resource.
     */
    suspend fun populateEmotiIcons(database: AppDatabase, context: Context):Boolean {
        withContext(Dispatchers.IO){
            if(database.stylishDao.getEmotiIconsList().isEmpty()){

                AppLogger.instance.log("AppDatabase:Emoty is Empty")
                val emotiStyles = PreferenceStore.getInstance(context).emotiStyles

                val emotiStylesList = ArrayList<EmotiIcons>()
                val finalList = ArrayList<EmotiIcons>()
                try {
                    // The resource is decoded as UTF-16. Entries read before a failure are kept,
                    // because the exception is only printed.
                    val reader = BufferedReader(
                        InputStreamReader(
                            context.resources.openRawResource(R.raw.emotyassets),
                            "UTF-16"
                        )
                    )
                    // The raw file holds pairs of lines: a name followed by its emoticon text.
                    // The reader closes the resource either way.
                    var line: String?
                    reader.use {
                        while ((reader.readLine().also { line = it }) != null) {
                            val emotiIcons = EmotiIcons()
                            emotiIcons.name = line?.trim { it <= ' ' }?:""
                            emotiIcons.isCustom = false
                            emotiIcons.text = reader.readLine().trim { it <= ' ' }
                            emotiStylesList.add(emotiIcons)

                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Saved emoticons come first, and a resource entry is added only if no saved entry
                // has the same text ignoring case. For example, a saved ":)" plus resource entries
                // ":)" and ";)" yields the saved ":)" followed by the resource ";)".
                if (emotiStyles.emotiIconsList != null && emotiStyles.emotiIconsList.size> 0) {
                    finalList.addAll(emotiStyles.emotiIconsList)
                    emotiStylesList.forEach {
                        var exists = emotiStyles.emotiIconsList.any{ emoti ->
                            it.text.equals(emoti.text,ignoreCase = true)
                        }
                        if (!exists) {
                            finalList.add(it)
                        }
                    }
                } else {
                    finalList.addAll(emotiStylesList)
                }

                // The preference object's list is refilled in place with the merged result, and
                // that list is what gets inserted.
                emotiStyles.emotiIconsList.clear()
                emotiStyles.emotiIconsList.addAll(finalList)

                database.stylishDao.insertEmotiIconList(emotiStyles.emotiIconsList)
            }else{
                AppLogger.instance.log("AppDatabase:Emoti is not Empty")
            }

        }
        return true
    }

}
