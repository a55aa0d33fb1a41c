/*
 * Caches three style lists (fancy, decorative and number texts) read through the Room DAO
 * `stylishDao`, plus a `numbers` list parsed with Gson from the bundled asset `stylish.json`, and
 * hands them to callers sorted. One manager is kept in the companion object, and building it
 * starts a background load of all three lists. Each load method has two paths. If its cache
 * already holds entries, it deduplicates and re-sorts them in place. If the cache is empty, it
 * fills it from the database on `Dispatchers.IO` while holding the manager's monitor. The filter
 * methods pass the cached state to helper types, and the write methods run the save helpers on
 * `GlobalScope`.
 */
package app.styling

import android.content.Context
import android.os.Build
import com.google.gson.Gson
import com.elneTra.notification.AppUtility
import com.elneTra.pojos.Numbers
import com.elneTra.pojos.Stylish
import com.elneTra.pojos.TextData
import com.elneTra.repository.room_repository.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.AppLogger

class StylishManager(private val context: Context) {
    companion object {

        private var instance: StylishManager? = null

        /**
         * Creates the manager on the first call only; later calls return that instance and ignore
         * their context argument.
         */
        fun getInstance(context: Context): StylishManager {
            if (instance == null) {
                instance = StylishManager(context)
            }
            return instance!!
        }

        /**
         * Empties the fancy and decorative caches before dropping the instance, so the next
         * `getInstance` builds a fresh manager and reruns the `init` load.
         */
        fun clearInstance() {
            instance?.clearLists()
            instance = null
        }

    }

    var stylish: Stylish? = null
    internal var fancyList: MutableList<TextData> = mutableListOf()
    private var decorativeList: MutableList<TextData> = mutableListOf()
    private var numberTexts: MutableList<TextData> = mutableListOf()
    internal val numbers: MutableList<Numbers> = mutableListOf()
    internal var customList: MutableList<TextData> = mutableListOf()
    internal val preferences: PreferenceStore = PreferenceStore.getInstance(context)
    internal val database: AppDatabase = DatabaseHolder.getOrCreateDatabase(context)

    /**
     * The loads run in sequence, so an exception in the fancy load skips the decorative and number
     * loads; the exception is only logged.
     */
    init {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                loadFancyList(context)
                loadDecorativeList(context)
                loadNumberList(context)
            } catch (e: Exception) {
                AppLogger.logError(e)
            }
        }
    }



    /**
     * `sortedWith` is stable, so each later comparator becomes the primary key and earlier ones
     * only break its ties. After the chain, custom entries are pulled out, ordered by
     * `CreateDateComparator2`, and placed in front. Example: a chain result of `[A, C1, B, C2]`,
     * where only the C entries are custom, becomes the sorted customs followed by `[A, B]`.
     */
    private fun sortCustomFirst() {
        val processedList = fancyList.sortedWith(EnabledForWindowReverseComparator()).toMutableList()

        val favoriteProcessedList = processedList.sortedWith(FavoriteComparator2()).toMutableList()

        val customProcessedList= favoriteProcessedList.sortedWith(CustomComparator2()).toMutableList()

        val newtagProcessedList= customProcessedList.sortedWith(NewComparator2()).toMutableList()

        val customStyles = mutableListOf<TextData>()
        for (textData in newtagProcessedList) {
            if (textData.isCustom) {
                customStyles.add(textData)
            }
        }

        // Custom styles are moved to the front, ordered by their own comparator
        val finalList = customStyles.sortedWith(CreateDateComparator2()).toMutableList()
        // Removes every entry equal to one in customStyles, then reinserts the custom ones at
        // index 0.
        newtagProcessedList.removeAll(customStyles)
        newtagProcessedList.addAll(0, finalList)


        // Update the fancyList with the sorted and filtered list
        fancyList.clear()
        fancyList.addAll(newtagProcessedList)
    }


    /**
     * Runs the same kind of stable sort chain, so `CreateDateComparator` ends up as the primary
     * order. Unlike the fancy list, no separate pass moves custom entries to the front.
     */
    fun sortDecorativeList() {

        val enabledProcessedList= decorativeList.sortedWith(EnabledForWindowComparator()).toMutableList()

        val favoriteProcessedList = enabledProcessedList.sortedWith(FavoriteComparator()).toMutableList()

        val customProcessedList= favoriteProcessedList.sortedWith(CustomComparator()).toMutableList()

        val newtagProcessedList= customProcessedList.sortedWith(NewComparator()).toMutableList()

        val createDateProcessedList= newtagProcessedList.sortedWith(CreateDateComparator()).toMutableList()

        // Update the decorativeList with the sorted list
        decorativeList.clear()
        decorativeList.addAll(createDateProcessedList)
    }


    /**
     * Suspends the caller until `saveDecoration` has finished on the IO dispatcher.
     */
    suspend fun addDecoration(styleName: String) {
        withContext(Dispatchers.IO) { saveDecoration(styleName) }
    }


    /**
     * Returns at once, because `markFancy` runs in a `GlobalScope` coroutine; the caller gets no
     * completion signal and sees no error from it.
     */
    fun insertText(textData: TextData, context: Context) {
        GlobalScope.launch(Dispatchers.IO) { markFancy(textData) }
    }


    /**
     * Reads the database on every call instead of the cached list. The name match ignores case,
     * the loop keeps scanning after a hit, and any exception leaves the result false.
     */
    suspend fun isDecorativePresent(styleName: String): Boolean =
        withContext(Dispatchers.IO) {
            var present = false
            try {
                val decorList = database.stylishDao.getDecorativeList()

                for (decor in decorList) {
                    if (decor.styleName.equals(styleName, ignoreCase = true)) {
                        AppLogger.logDebug("Decorative Present: $styleName", AppUtility::class.java)
                        present = true
                    }

                }
            } catch (e: java.lang.Exception) {
                AppLogger.logError(e)

            }
            return@withContext present
        }



    /**
     * Goes through `loadFancyList`, so a check against a non-empty cache also deduplicates and
     * re-sorts that cache.
     */
    suspend fun isFancyPresent(styleName: String): Boolean {
        var present = false
        val fancyStyles = loadFancyList(context)
        try {
            present = fancyStyles.any { style ->
                styleName.equals("" + style.styleName, ignoreCase = true)
            }

            if (present) {
                AppLogger.logDebug("Fancy Present :$styleName", AppUtility::class.java)
            }


        } catch (e: java.lang.Exception) {
            AppLogger.logError(e)

        }
        return present
    }

    /**
     * The three caches are cleared under the manager's lock after a 300 ms delay. Only the fancy
     * and decorative lists are reloaded here, so `numberTexts` stays empty until `loadNumberList`
     * is next called.
     */
    fun reloadAll() {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                delay(300)
                synchronized(this@StylishManager) {
                    fancyList.clear()
                    decorativeList.clear()
                    numberTexts.clear()
                }
                loadFancyList(context)
                loadDecorativeList(context)
            } catch (e: Exception) {
                AppLogger.logError(e)
            }
        }
    }


    suspend fun filterTexts(styleName: String, textData: List<TextData>): List<TextData> =
        withContext(Dispatchers.IO) { StyleTextLambda(styleName, this@StylishManager, textData).run { styleText() } }


    suspend fun filterTextsForContext(
        context: Context,
        styleName: String,
        textData: List<TextData>
    ): List<TextData> =
        withContext(Dispatchers.IO) { StyleTextLambda2(textData, styleName, this@StylishManager, context)(this) }

    /**
     * Passes a mutable copy, so `numberStyle` works on its own list rather than on the caller's.
     */
    suspend fun filterTextsByIndex(
        context: Context,
        styleName: String,
        textData: List<TextData>,
        index: Int
    ): List<TextData> =
        withContext(Dispatchers.IO) { numberStyle(textData.toMutableList(), styleName, index) }


    /**
     * Clears only the fancy and decorative caches; `numberTexts`, `numbers` and `customList` keep
     * their contents.
     */
    fun clearLists() {
        try {
            fancyList.clear()
            decorativeList.clear()
        } catch (e: Exception) {
            AppLogger.logError(e)
        }
    }

    suspend fun loadDecorativeList(context: Context): MutableList<TextData> {
        // In the cached path, `distinctBy` keys on `styleName` alone, because both halves of the
        // Pair are the same value, and keeps the first entry. For example, style names `[a, b, a]`
        // become `[a, b]`. The field is then replaced with a new list and re-sorted.
        if (decorativeList.isNotEmpty()) synchronized(this) {
            try {
                val distinctDecorativeList = decorativeList.distinctBy{ Pair(it.styleName, it.styleName) }.toList()
                this@StylishManager.decorativeList = distinctDecorativeList.toMutableList()
                sortDecorativeList()
            } catch (e: java.lang.Exception) {
                AppLogger.logError(e)

            }
            return this@StylishManager.decorativeList
        } else {
            return withContext(Dispatchers.IO) { synchronized(this@StylishManager) {
                try {
                    // The emptiness check is repeated inside the lock because another coroutine
                    // may have filled the list between the outer check and taking the lock;
                    // without it the database rows would be added twice.
                    if (decorativeList.isEmpty()) {
                        decorativeList.clear()
                        decorativeList.addAll(database.stylishDao.getDecorativeList())
                        sortDecorativeList()

                    }
                } catch (e: java.lang.Exception) {
                    AppLogger.logError(e)

                }
                return@withContext decorativeList
            } }
        }
    }

    suspend fun loadCustomList(context: Context): MutableList<TextData> {
        // The else path returns the result of `loadSymbols` without assigning it to `customList`
        // here.
        return if (customList.isNotEmpty()) {
            withContext(Dispatchers.IO) { customList }
        } else withContext(Dispatchers.IO) { loadSymbols(context) }
    }

    suspend fun loadFancyList(context: Context): MutableList<TextData> {
        if (fancyList.isNotEmpty()) synchronized(this) {
            try {
                val distinctFancyList = fancyList.distinctBy { Pair(it.styleName, it.styleName) }.toList()
                this@StylishManager.fancyList = distinctFancyList.toMutableList()
                sortCustomFirst()
            } catch (e: java.lang.Exception) {
                AppLogger.logError(e)

            }
            return this@StylishManager.fancyList
        } else {
            return withContext(Dispatchers.IO) { synchronized(this@StylishManager) {
                try {
                    if (fancyList.isEmpty()) {
                        // The rows are copied into a temporary list that is reversed before
                        // sorting, so ties in the later stable sorts fall in reverse database
                        // order.
                        fancyList.addAll(database.stylishDao.getFancyList())

                        var tempFancyList: MutableList<TextData> = mutableListOf()
                        AppLogger.logDebug("list custom:" + Gson().toJson(tempFancyList), AppUtility::class.java)
                        tempFancyList.addAll(fancyList)
                        tempFancyList.reverse()
                        val toBeRemoved = mutableListOf<TextData>()

                        for (data in tempFancyList) {
                            if (!data.isLowerSupport) {
                                toBeRemoved.add(data)
                            }
                        }
                        // Older platforms drop styles without lower support; newer ones only reorder them
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            tempFancyList.removeAll(toBeRemoved)
                        } else {
                            // On M and later, entries without lower support stay in the list and
                            // are only reordered by `LowerSupportComparator`. `sortCustomFirst`
                            // then applies its own comparator chain on top of that order.
                            tempFancyList = tempFancyList.sortedWith(LowerSupportComparator()).toMutableList()
                        }


                        fancyList.clear()
                        fancyList.addAll(tempFancyList)

                        sortCustomFirst()
                    }

                } catch (e: java.lang.Exception) {
                    AppLogger.logError(e)

                }
                fancyList
            } }

        }
    }


    /**
     * Each source is filled only while it is empty: `numberTexts` from the DAO and `numbers` from
     * the asset. `numberTexts` is deduplicated by `styleName` on every call. The parsed `Stylish`
     * object is kept in a local variable, so the `stylish` property is not set here. Exceptions
     * are dropped without logging, and the method returns whatever `numberTexts` holds at that
     * point.
     */
    suspend fun loadNumberList(context: Context): MutableList<TextData> {
        return withContext(Dispatchers.IO) { synchronized(this@StylishManager) {
            try {
                if (numberTexts.isEmpty()) {
                    numberTexts.addAll(database.stylishDao.getNumberList())
                }
                if (numbers.isEmpty()) {
                    val json =
                        AppUtility.instance.readAssetFile(context, "stylish.json")
                    val gson = Gson()
                    val stylish =
                        gson.fromJson(json, Stylish::class.java)
                    numbers.addAll(stylish.numbersList)
                }
                val distinctNumberTexts =
                    numberTexts.distinctBy { Pair(it.styleName, it.styleName) }.toList()
                numberTexts = distinctNumberTexts.toMutableList()

            } catch (e: java.lang.Exception) {
            }
            numberTexts
        } }
    }


    /**
     * Runs `saveCustom` in a `GlobalScope` coroutine and returns before it completes.
     */
    fun markSeen(textData: TextData, context: Context) {
        GlobalScope.launch(Dispatchers.IO) { saveCustom(textData) }
    }


}
