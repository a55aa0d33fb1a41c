/*
 * Keeps in-memory, LiveData-backed lists of fancy, decorative and number text styles that are read
 * from the Room database through stylishDao, along with symbol data parsed from asset JSON, and
 * applies the user's typed text to those styles. A single shared instance comes from getInstance.
 * Its init block starts one IO coroutine that loads the fancy, decorative and number lists, the
 * fancy symbol list and the word map, in that order. Most edits change the list held in a
 * LiveData's value in place and then post that same object, so observers read its contents at
 * dispatch time. The load methods lock on the manager so that two loads cannot interleave on one
 * list. Edits write to the database on scope or GlobalScope and then call
 * StylishManager.reloadAll. The save methods first call resetScope, which cancels pending scope
 * work, and then hand off to separate coroutine classes.
 */
package app.styling

import android.content.Context
import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.elneTra.notification.AppUtility
import com.elneTra.pojos.Characters
import com.elneTra.pojos.Numbers
import com.elneTra.pojos.Stylish
import com.elneTra.pojos.TextData
import com.elneTra.replicator.appUtills.EmotiIcons
import com.elneTra.repository.room_repository.AppDatabase
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.logging.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.text.FontWordLoader

/**
 * Several methods take a context parameter with the same name as the context property; those
 * methods use the parameter, and loadSymbolMap names the property explicitly.
 */
@Suppress("NAME_SHADOWING")
class TextDataManager(var context: Context) {
    /**
     * Every database read and write in this class goes through this database's stylishDao.
     */
    val appDatabase: AppDatabase = DatabaseHolder.getOrCreateDatabase(context)
    /**
     * Parsed symbols.json. It is filled lazily by loadSymbolTexts, or ahead of time through
     * setStylish.
     */
    private var stylish : Stylish? = null
    /**
     * The value is set to an empty list in init, and every value!! dereference below relies on
     * that, including the ones in clearLists and clearInstance.
     */
    var fancyTextDatList = MutableLiveData<MutableList<TextData>>()
    val preferences = PreferenceStore.getInstance(context)
    var decorativeTextList = MutableLiveData<MutableList<TextData>>()
    var numbersTextList = MutableLiveData<MutableList<TextData>>()
    /**
     * Returned as is by loadFancyList when it is non-empty; otherwise that method returns what
     * SymbolLoadLambda.load gives.
     */
    var fancyList : MutableList<TextData> = mutableListOf()
    /**
     * Filled once from the numbersList array in stylish.json, and only while it is empty.
     */
    val numbersList = ArrayList<Numbers>()

    private var job = SupervisorJob()
    /**
     * The SupervisorJob keeps one failing child from cancelling the others. Both fields are vars
     * because resetScope replaces them after a cancel.
     */
    private var scope = CoroutineScope(Dispatchers.IO + job)
    /**
     * Assigned by the init coroutine and by loadSymbolMap.
     */
    private var symbolMap : HashMap<String,List<String>> = hashMapOf()

    companion object {
        private var instance: TextDataManager? = null

        // The instance is created on the first call and reused afterwards, so any later context
        // argument is ignored.
        fun getInstance(context: Context): TextDataManager {
            if (instance == null) {
                instance = TextDataManager(context)
            }
            return instance!!
        }
        // Empties the three LiveData lists before dropping the reference, so the next getInstance
        // builds a fresh manager that reloads everything from the database.
        fun clearInstance(): Unit { instance?.clearLists(); instance = null; }
    }

    /**
     * Produces the current local time in the default locale, using a 12-hour clock with no AM/PM
     * marker and a trailing space. saveEmoti uses it as the name of each new emoticon.
     */
    private fun formatDate(): String {
        // Creating date format
        val date = Date(System.currentTimeMillis())
        val sdf: DateFormat = SimpleDateFormat("EEE hh:mm:ss, dd MMM yyyy ",Locale.getDefault())
        return sdf.format(date)
    }

    /**
     * The values are set before the coroutine starts, so the loaders and callers find non-null
     * lists. LiveData.value assignment must run on the main thread, which makes that a requirement
     * for the first getInstance call.
     */
    init {
        fancyTextDatList.value = ArrayList()
        decorativeTextList.value = ArrayList()
        numbersTextList.value = ArrayList()
        // The loaders run one after another in a single coroutine, and each takes the manager lock
        // only for its own list. Cancelling scope through resetScope also stops this load if it is
        // still running.
        scope.launch {
            loadFancyTextList(context)
            loadDecorativeList(context)
            loadNumbersList(context)
            loadFancyList(context)
            symbolMap = FontWordLoader.loadWords(context)
        }
    }

    /**
     * Removes the first element equal to t and posts the same list object. It runs inside
     * deleteStyle's coroutine after the database delete.
     */
    private fun removeTextData(t: TextData): Unit {
        fancyTextDatList.value!!.remove(t)
        fancyTextDatList.postValue(fancyTextDatList.value!!)
    }
    
    /**
     * Applies a chain of stable sorts, so the last key decides and the earlier keys only break
     * ties. The resulting order is isNew first, then custom, then favorite, then not enabled for
     * window ahead of enabled. For example, a new non-favorite row comes before an old favorite
     * row. Custom rows are then lifted above everything else.
     */
    private fun sortFancyTextList(): Unit {
        val fancyTextList = fancyTextDatList.value!!.sortedBy{ it.isEnabledForWindow }.toMutableList();
        val byFavorite = fancyTextList.sortedByDescending { it.isFavorite } .toMutableList()
        val byCustom = byFavorite.sortedBy { !it.isCustom } .toMutableList()
        val sorted = byCustom.sortedByDescending { it.isNew } .toMutableList()
        val custom : MutableList<TextData> = sorted.filter { t-> t.isCustom } .toMutableList()

        // custom styles are moved to the top
        sorted.removeAll(custom)
        // Custom styles go ahead of all others, newest create_date first.
        sorted.addAll(0,custom.sortedByDescending { it.create_date } .toMutableList())

        // Clearing and refilling keeps the LiveData's list object the same, so code holding a
        // reference to it sees the new order.
        fancyTextDatList.value!!.clear()
        fancyTextDatList.value!!.addAll(sorted);
        fancyTextDatList.postValue(fancyTextDatList.value!!)
    }

    /**
     * Cancelling aborts any toggle, sort, delete or load still pending on the old scope. The
     * finally block always installs a new job and scope, so later scope.launch calls still run.
     */
    private fun resetScope(): Unit {
        try{
            scope.cancel()
        }
        catch (e: Exception){ AppLogger.logError(e) }
        finally {
            job = SupervisorJob()
            scope = CoroutineScope(Dispatchers.IO + job)
        }
    }

   /**
    * A null LiveData value throws here; the exception is logged, and any lists after it stay
    * uncleared.
    */
   fun clearLists(): Unit {
       try {
           fancyTextDatList.value!!.clear()
           decorativeTextList.value!!.clear()
           numbersTextList.value!!.clear()
       }
       catch (e: Exception){ AppLogger.logError(e) }
    }

    /**
     * launch does not wait for its coroutine. The posts, reloadAll and notifyChanged below
     * therefore run without waiting for the database delete, and removeTextData posts the
     * shortened list again once it finishes.
     */
    fun deleteStyle(textData: TextData): Unit {
        scope.launch {
            appDatabase.stylishDao.deleteStyle(textData)
            removeTextData(textData)
        }
        fancyTextDatList.postValue(fancyTextDatList.value!!)
        decorativeTextList.postValue(decorativeTextList.value!!)
        StylishManager.getInstance(context).reloadAll()
        notifyChanged()
    }

    /**
     * The caller can join the returned job to wait for both the row delete and the in-memory
     * removal. reloadAll runs without waiting for either.
     */
    fun deleteDecorativeStyle(textData: TextData): Job {
        val delete = scope.launch {
            appDatabase.stylishDao.deleteStyle(textData)
            decorativeTextList.value!!.remove(textData)
            decorativeTextList.postValue(decorativeTextList.value)
        }
        StylishManager.getInstance(context).reloadAll()
        notifyChanged()
        return delete
    }

    /**
     * Matching ignores case and only the first match is deleted. A null or empty list does
     * nothing. This runs on GlobalScope, so resetScope does not cancel it; the returned job ends
     * once the row is gone.
     */
    fun deleteEmotiIcon(emotiText: String): Job {
        return GlobalScope.launch(Dispatchers.IO) {
            val emotiIcons = appDatabase.stylishDao.getEmotiIconsList()
            if(emotiIcons?.isNotEmpty() == true){
                var emotiIcon : EmotiIcons? = null
                for (emoti in emotiIcons) {
                    if(emoti.text.equals(emotiText,true)){
                        emotiIcon = emoti
                        break
                    }
                }
                // A non-null emotiIcon here always matched in the loop, so this check passes
                // whenever a match was found.
                if(emotiIcon !== null && emotiIcon.text.equals(emotiText,true)){
                    appDatabase.stylishDao.deleteEmotiIconStyle(emotiIcon)
                }
            }
        }
    }

    fun getStylish(): Stylish? { return stylish}

   /**
    * Finds the first emoticon whose text matches, ignoring case, then flips isHiddenFromWindow and
    * writes the row back. A null or empty list, or no match, does nothing, and the caller gets no
    * job to wait on.
    */
   fun setEmotiHidden(emotiText: String,hidden: Boolean): Unit {
        GlobalScope.launch(Dispatchers.IO) {
            val emotiIcons = appDatabase.stylishDao.getEmotiIconsList()
            if(emotiIcons?.isNotEmpty() == true){
                var emotiIcon : EmotiIcons? = null
                for (emoti in emotiIcons) {
                    if(emoti.text.equals(emotiText,true)){
                        emotiIcon = emoti
                        break
                    }
                }
                if(emotiIcon !== null && emotiIcon.text.equals(emotiText,true)){
                    emotiIcon.isHiddenFromWindow = hidden
                    appDatabase.stylishDao.updateEmotiIcon(emotiIcon)
                }
            }
        }
    }

    /**
     * Works the same way as setEmotiHidden, but sets isFaavorite instead.
     */
    fun setEmotiFavorite(emotiText: String,favorite: Boolean): Unit {
        GlobalScope.launch(Dispatchers.IO) {
            val emotiIcons = appDatabase.stylishDao.getEmotiIconsList()
            if(emotiIcons?.isNotEmpty() == true){
                var emotiIcon : EmotiIcons? = null
                for (emoti in emotiIcons) {
                    if(emoti.text.equals(emotiText,true)){
                        emotiIcon = emoti
                        break
                    }
                }
                if(emotiIcon !== null && emotiIcon.text.equals(emotiText,true)){
                    emotiIcon.isFaavorite = favorite
                    appDatabase.stylishDao.updateEmotiIcon(emotiIcon)
                }
            }
        }
    }

    /**
     * Posting an empty list first shows observers an empty list while the save runs. resetScope
     * then cancels pending scope work, and the save runs on GlobalScope, so the new scope cannot
     * cancel it either. The function returns once the save has been launched, not once it has
     * finished.
     */
    suspend fun saveDecorativeStyle(text: String): Unit {
        withContext(Dispatchers.IO) {
            try {
                decorativeTextList.value!!.clear()
                decorativeTextList.postValue(decorativeTextList.value!!)
                resetScope()
                GlobalScope.launch(Dispatchers.IO) {
                    SaveDecorationCoroutine(this@TextDataManager, text)()
                }
            }
            catch (e:Exception){ AppLogger.logError(e) }
        }
    }

    /**
     * Same pattern as saveDecorativeStyle, for the fancy list.
     */
    fun saveFancyStyle(textData:TextData, context: Context): Unit {
        // Unlike saveDecorativeStyle, this clears and posts on the calling thread. The context
        // given to ApplyFancyCoroutine is this parameter, not the property.
        fancyTextDatList.value!!.clear()
        fancyTextDatList.postValue(fancyTextDatList.value!!)
        resetScope()
        GlobalScope.launch(Dispatchers.IO) {
            ApplyFancyCoroutine(this@TextDataManager, textData, context)()
        }
    }

    /**
     * Joining the returned job waits until saveEmoti's insert has finished.
     */
    fun saveEmotiIcon(emotiText: String): Job {
        return GlobalScope.launch(Dispatchers.IO) {
            saveEmoti(emotiText)
        }
    }

    /**
     * The flag is flipped on the passed object before the database write. When that object is an
     * element of one of the lists, the repost shows the new state immediately.
     */
    fun toggleFavorite(textData: TextData): Unit {
        textData.isFavorite = !textData.isFavorite
        scope.launch { appDatabase.stylishDao.updateTextData(textData)}
        fancyTextDatList.postValue(fancyTextDatList.value!!)
        decorativeTextList.postValue(decorativeTextList.value!!)
        StylishManager.getInstance(context).reloadAll()
        notifyChanged()
    }

    /**
     * Like toggleFavorite, but only the numbers list is reposted.
     */
    fun toggleNumberFavorite(textData: TextData): Unit {
        textData.isFavorite = !textData.isFavorite
        scope.launch { appDatabase.stylishDao.updateTextData(textData) }
        numbersTextList.postValue(numbersTextList.value!!)
        StylishManager.getInstance(context).reloadAll()
        notifyChanged()
    }

    fun toggleEnabledForWindow(textData: TextData): Unit {
        textData.isEnabledForWindow = !textData.isEnabledForWindow
        scope.launch { appDatabase.stylishDao.updateTextData(textData) }
        fancyTextDatList.postValue(fancyTextDatList.value!!)
        decorativeTextList.postValue(decorativeTextList.value!!)
        StylishManager.getInstance(context).reloadAll()
        notifyChanged()
    }

    fun toggleNumberEnabledForWindow(textData: TextData): Unit {
        textData.isEnabledForWindow = !textData.isEnabledForWindow
        scope.launch{ appDatabase.stylishDao.updateTextData(textData) }
        numbersTextList.postValue(numbersTextList.value!!)
        StylishManager.getInstance(context).reloadAll()
        notifyChanged()
    }

   fun setStylish(stylish: Stylish?): Unit { this.stylish = stylish }

    /**
     * A single stable sort, so rows keep their earlier relative order within the custom and the
     * non-custom groups. It runs on scope, so resetScope cancels it if it has not run yet.
     */
    fun sortFancyTextsCustomFirst(): Unit {
        scope.launch {
            val sorted = fancyTextDatList.value!!.sortedByDescending { it.isCustom } .toMutableList()
            fancyTextDatList.value!!.clear()
            fancyTextDatList.value!!.addAll(sorted)
            fancyTextDatList.postValue(fancyTextDatList.value!!)
        }
    }

    fun sortFancyTextsFavoritesFirst(): Unit {
        scope.launch {
            val sorted = fancyTextDatList.value!!.sortedByDescending { it.isFavorite } .toMutableList()
            fancyTextDatList.value!!.clear()
            fancyTextDatList.value!!.addAll(sorted)
            fancyTextDatList.postValue(fancyTextDatList.value!!)
        }
    }

    fun sortFancyTextsEnabledFirst(): Unit {
        scope.launch {
            val sorted = fancyTextDatList.value!!.sortedByDescending { it.isEnabledForWindow } .toMutableList()
            fancyTextDatList.value!!.clear()
            fancyTextDatList.value!!.addAll(sorted)
            fancyTextDatList.postValue(fancyTextDatList.value!!)
        }
    }

    fun sortDecorativeTextsCustomFirst(): Unit {
        scope.launch {
            val sorted = decorativeTextList.value!!.sortedByDescending { it.isCustom } .toMutableList()
            decorativeTextList.value!!.clear()
            decorativeTextList.value!!.addAll(sorted)
            decorativeTextList.postValue(decorativeTextList.value!!)
        }
    }

    fun sortDecorativeTextsFavoritesFirst(): Unit{
        scope.launch {
            val sorted = decorativeTextList.value!!.sortedByDescending { it.isFavorite } .toMutableList()
            decorativeTextList.value!!.clear()
            decorativeTextList.value!!.addAll(sorted)
            decorativeTextList.postValue(decorativeTextList.value!!)
        }
    }

    fun sortDecorativeTextsEnabledFirst(): Unit {
        scope.launch {
            val sorted = decorativeTextList.value!!.sortedByDescending { it.isEnabledForWindow } .toMutableList()
            decorativeTextList.value!!.clear()
            decorativeTextList.value!!.addAll(sorted)
            decorativeTextList.postValue(decorativeTextList.value!!)
        }
    }

    /**
     * create_date is sorted last, so it is the primary key; the earlier keys only order rows
     * whose dates are equal.
     */
    fun sortDecorativeTexts(): Unit {
        // Called by loadDecorativeList while that method holds the manager lock.
        val byEnabled = decorativeTextList.value!!.sortedBy { it.isEnabledForWindow } .toMutableList()
        val byFavorite = byEnabled.sortedByDescending { it.isFavorite } .toMutableList()
        val byCustom = byFavorite.sortedByDescending { it.isCustom } .toMutableList()
        val byNew = byCustom.sortedByDescending { it.isNew } .toMutableList()
        val sorted = byNew.sortedByDescending { it.create_date } .toMutableList()
        decorativeTextList.value!!.clear()
        decorativeTextList.value!!.addAll(sorted)
        decorativeTextList.postValue(decorativeTextList.value!!)
    }

    fun notifyChanged(): Unit { }

   /**
    * Reads the database rather than the in-memory list and compares names ignoring case. It scans
    * every row without stopping, logging each match. A database error is logged and the result is
    * false.
    */
   suspend fun hasDecorativeStyle(style : String) : Boolean {
        return withContext(Dispatchers.IO) {
            var has = false;
            try{
                val decorations = appDatabase.stylishDao.getDecorativeList()
                for(d in decorations){
                    if(d.styleName.equals(style,true)) {
                        AppLogger.logInfo("Decorative Present: $style",AppUtility::class.java)
                        has = true
                    }
                }
            }
            catch (e:Exception){ AppLogger.logError(e) }
            has
        }
    }

   /**
    * Goes through loadFancyTextList, which loads and reorders the fancy list on first use. The ""
    * + styleName concatenation turns a null name into the text "null" before the case-insensitive
    * compare.
    */
   suspend fun hasFancyStyle(style : String) : Boolean {
        var has = false;
        val fancyList = loadFancyTextList(context).value!!
        try{
            for(fancy in fancyList){
                if(style.equals("" + fancy.styleName,true)) {
                    has = true
                    AppLogger.logInfo("Fancy Present :$style",AppUtility::class.java)
                    break;
                }
            }
        }
        catch (e:Exception){ AppLogger.logError(e) }
        return has
    }

    /**
     * The context is not used. applyDecorativeStyle writes styleValue into the passed items and
     * returns the same list.
     */
    suspend fun filterTexts(context: Context, searchText: String, list: List<TextData>)
            : List<TextData> {
        return withContext(Dispatchers.IO) { applyDecorativeStyle(searchText, list) }
    }

    suspend fun loadTextsByName(context: Context, textData: String, styleList: List<TextData>)
            : List<TextData> {
        return withContext(Dispatchers.IO) { applyStyles(textData, styleList, this@TextDataManager, context) }
    }

    suspend fun loadTextsByIndex(context: Context, textData: String, styleList: List<TextData>, index: Int)
            : List<TextData> {
        return withContext(Dispatchers.IO) { StyleTextUpdater(styleList, textData, this@TextDataManager, index).update() }
    }

    /**
     * Copies the fancy list so that filtering leaves the LiveData's list untouched. Custom styles
     * and styles without lowercase support are dropped, and each remaining style gives a lowercase
     * and an uppercase form of its glyph at index.
     */
    suspend fun loadCharacters(context: Context, index: Int) : List<Characters> {
        return withContext(Dispatchers.IO) {
            val characters : MutableList<Characters> = mutableListOf()

            try {
                val fancyStyles : MutableList<TextData> = mutableListOf()
                fancyStyles.addAll(loadFancyTextList(context).value!!)
                val sortedFonts = fancyStyles.sortedBy { it.isEnabledForWindow } .toMutableList()
                val customFonts = sortedFonts.filter { it.isCustom }.toMutableList()
                sortedFonts.removeAll(customFonts)
                sortedFonts.removeAll(sortedFonts.filter { !it.isLowerSupport }.toMutableList())

                sortedFonts.forEach {
                    // An index past a style's styleList throws. The catch below then returns the
                    // characters gathered so far, without the deduplication.
                    val glyph = it.styleList[index]
                    val lowerChar = Characters()
                    val upperChar = Characters()
                    lowerChar.character = glyph.lowercase(Locale.getDefault())
                    upperChar.character = glyph.uppercase(Locale.getDefault())
                    lowerChar.isLowerSupported = it.isLowerSupport
                    upperChar.isLowerSupported = it.isLowerSupport
                    characters.add(lowerChar);characters.add(upperChar)
                }

                // Both halves of the Pair are the same, so this deduplicates by character. A glyph
                // with no case forms adds the same string twice and keeps one copy, while "a"
                // keeps both "a" and "A".
                return@withContext characters.distinctBy { Pair(it.character, it.character) }.toMutableList()
            }
            catch (e: Exception){ e.printStackTrace() }
            characters
        }
    }

    /**
     * A non-empty list is deduplicated and re-sorted in place. An empty list is loaded from the
     * database. The emptiness check here runs outside the lock.
     */
    suspend fun loadDecorativeList(context: Context) : MutableLiveData<MutableList<TextData>>{
        if(decorativeTextList.value?.isEmpty() == false){
            return withContext(Dispatchers.IO) { synchronized(this@TextDataManager) {
                try {
                    // Deduplicated in place, so the sort below posts this same list.
                    val distinct = decorativeTextList.value!!.distinctBy { Pair(it.styleName, it.styleName) }
                    // distinctBy keeps the first row for each styleName.
                    decorativeTextList.value!!.clear(); decorativeTextList.value!!.addAll(distinct)
                    sortDecorativeTexts()
                }
                catch (e: Exception){ AppLogger.logError(e) }
                decorativeTextList
            } }
        }
        else {
            return withContext(Dispatchers.IO) { synchronized(this@TextDataManager) {
                try {
                    // Another load may have filled the list while this call waited for the lock;
                    // in that case the filled list is returned unchanged.
                    if(!decorativeTextList.value.isNullOrEmpty()) return@withContext decorativeTextList
                    decorativeTextList.value!!.clear()
                    decorativeTextList.value!!.addAll(appDatabase.stylishDao.getDecorativeList())
                    // The sort below posts again, and observers get the sorted list because it is
                    // the same object.
                    decorativeTextList.postValue(decorativeTextList.value)
                    sortDecorativeTexts()
                }
                catch (e: Exception){ AppLogger.logError(e) }
                decorativeTextList
            } }
        }
    }

   suspend fun loadFancyList(context: Context) : List<TextData> {
        // The fast path skips the lock when the cache is already filled.
        if(fancyList.isNotEmpty()) return withContext(Dispatchers.IO) { fancyList }
        return withContext(Dispatchers.IO){
            // Checked again under the lock: a load that ran meanwhile has filled the list.
            synchronized(this@TextDataManager) {
                if (fancyList.isNotEmpty()) fancyList
                else SymbolLoadLambda(context,this@TextDataManager).load()
            }
        }
    }

    /**
     * Returns the cached map when it is non-empty. Otherwise it loads the map with the
     * constructor's context and caches it. This method does not take the manager lock.
     */
    suspend fun loadSymbolMap(): HashMap<String,List<String>>{
        if(symbolMap.isNotEmpty()) return withContext(Dispatchers.IO) { symbolMap }
        return withContext(Dispatchers.IO) {
            symbolMap = FontWordLoader.loadWords(this@TextDataManager.context)
            symbolMap
        }
    }

    /**
     * When the list is non-empty, it is deduplicated and re-sorted. When the value is empty,
     * database rows are loaded, filtered by API level and then fully reordered by
     * sortFancyTextList. When the value is null, it is returned as it is.
     */
    suspend fun loadFancyTextList(context: Context) : MutableLiveData<MutableList<TextData>>{
        if(fancyTextDatList.value?.isEmpty() == false){
            return withContext(Dispatchers.IO) { synchronized(this@TextDataManager) {
                try {
                    // Deduplicated in place, so the sort below posts this same list.
                    val distinct = fancyTextDatList.value!!.distinctBy { Pair(it.styleName, it.styleName) }
                    fancyTextDatList.value!!.clear(); fancyTextDatList.value!!.addAll(distinct)
                    sortFancyTextList()
                }
                catch (e: Exception){ AppLogger.logError(e) }
                fancyTextDatList
            } }
        }
        else {
            return withContext(Dispatchers.IO) { synchronized(this@TextDataManager) {
                try {
                    if(fancyTextDatList.value == null) return@withContext fancyTextDatList
                    if(fancyTextDatList.value?.isEmpty() == true){
                        fancyTextDatList.value!!.clear()
                        fancyTextDatList.value!!.addAll(appDatabase.stylishDao.getFancyList())

                        val list = mutableListOf<TextData>()
                        AppLogger.logInfo("list custom:${Gson().toJson(list)}",AppUtility::class.java)

                        list.addAll(fancyTextDatList.value!!)
                        // The copy is reversed, so database order is inverted before the stable
                        // sorts that follow.
                        list.reverse()
                        val withoutLowerSupport = list.filter { !it.isLowerSupport }.toMutableList()
                        // styles without lower case support are dropped below API 23
                        val finalStyles = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { list.removeAll(withoutLowerSupport); list }
                        else{
                            // From API 23 up, every style is kept, with custom styles moved ahead
                            // in a stable sort.
                            list.sortedBy{ !it.isCustom }.toMutableList()
                        }
                        fancyTextDatList.value!!.clear()
                        AppLogger.logDebug("List Cleared",TextDataManager::class.java)
                        // Because this post and the next hand over the same object, observers may
                        // never see the list empty; postValue dispatches only the latest value,
                        // and that value is read at dispatch time.
                        fancyTextDatList.postValue(fancyTextDatList.value!!)
                        fancyTextDatList.value!!.addAll(finalStyles)
                        fancyTextDatList.postValue(fancyTextDatList.value!!)
                        sortFancyTextList()
                    }
                }
                catch (e: Exception){ AppLogger.logError(e) }
                fancyTextDatList
            } }
        }
    }

    suspend fun loadNumbersList(context: Context) : MutableLiveData<MutableList<TextData>>{
        // Unlike the other loaders, this branch posts a new deduplicated list object. The value is
        // replaced only when the post reaches the main thread, not during this call.
        if(!numbersTextList.value.isNullOrEmpty()){
            return withContext(Dispatchers.IO) { synchronized(this@TextDataManager) {
                try {
                    numbersTextList.postValue(numbersTextList.value!!.distinctBy {
                        Pair(it.styleName, it.styleName) }.toMutableList())
                }
                catch (e: Exception){ AppLogger.logError(e) }
                numbersTextList
            } }
        }
        else {
            return withContext(Dispatchers.IO) { synchronized(this@TextDataManager) {
                // Database rows are loaded only when the current value is empty.
                if(numbersTextList.value.isNullOrEmpty()){
                    numbersTextList.value!!.clear()
                    numbersTextList.value!!.addAll(appDatabase.stylishDao.getNumberList())
                }
                numbersTextList.postValue(numbersTextList.value!!)
                try {
                    if (numbersList.isEmpty()){
                        // Any failure in reading or parsing stylish.json is swallowed, and
                        // numbersList stays empty, so the next call retries.
                        val readAssets = AppUtility.readAssetFile(context,"stylish.json")
                        val stylish = Gson().fromJson(readAssets, Stylish::class.java)
                        numbersList.addAll(stylish.numbersList)
                    }
                }
                catch (e: Exception) { }
                numbersTextList
            } }
        }
    }

   /**
    * Index 0 returns loadFancyList's result directly. Indexes 1 to 31 select the matching symbol_N
    * array from symbols.json. Any other index gives an empty list. symbols.json is parsed only
    * while stylish is null, and this check is not locked.
    */
   suspend fun loadSymbolTexts(context: Context, index: Int): List<TextData> {
        return withContext(Dispatchers.IO) {
            val resultStyles = mutableListOf<TextData>()
            if(stylish == null) {
                val readAssets = AppUtility.readAssetFile(context,"symbols.json")
                stylish = Gson().fromJson(readAssets, Stylish::class.java)
            }
            val textList = mutableListOf<TextData>()
            val symbolList = mutableListOf<String>()

            stylish?.let {
                when(index){
                    0 -> { return@withContext loadFancyList(context) }
                    1->symbolList.addAll(it.symbol_1)
                    2->symbolList.addAll(it.symbol_2)
                    3->symbolList.addAll(it.symbol_3)
                    4->symbolList.addAll(it.symbol_4)
                    5->symbolList.addAll(it.symbol_5)
                    6->symbolList.addAll(it.symbol_6)
                    7->symbolList.addAll(it.symbol_7)
                    8->symbolList.addAll(it.symbol_8)
                    9->symbolList.addAll(it.symbol_9)
                    10->symbolList.addAll(it.symbol_10)
                    11->symbolList.addAll(it.symbol_11)
                    12->symbolList.addAll(it.symbol_12)
                    13->symbolList.addAll(it.symbol_13)
                    14->symbolList.addAll(it.symbol_14)
                    15->symbolList.addAll(it.symbol_15)
                    16->symbolList.addAll(it.symbol_16)
                    17->symbolList.addAll(it.symbol_17)
                    18->symbolList.addAll(it.symbol_18)
                    19->symbolList.addAll(it.symbol_19)
                    20->symbolList.addAll(it.symbol_20)
                    21->symbolList.addAll(it.symbol_21)
                    22->symbolList.addAll(it.symbol_22)
                    23->symbolList.addAll(it.symbol_23)
                    24->symbolList.addAll(it.symbol_24)
                    25->symbolList.addAll(it.symbol_25)
                    26->symbolList.addAll(it.symbol_26)
                    27->symbolList.addAll(it.symbol_27)
                    28->symbolList.addAll(it.symbol_28)
                    29->symbolList.addAll(it.symbol_29)
                    30->symbolList.addAll(it.symbol_30)
                    31->symbolList.addAll(it.symbol_31)
                }
            }
            if(symbolList.size > 0){
                symbolList.forEach {
                    // Each symbol first becomes a TextData with that symbol as both arguments.
                    // Only its styleValue is read again below, where it is trimmed into a new
                    // entry with an empty styleName.
                    textList.add(TextData(it,it))
                }
                textList.forEach {
                    val textData = TextData("",it.styleValue.trim())
                    resultStyles.add(textData)
                }
            }
            // Deduplicates by trimmed styleValue, so " ★" and "★ " collapse into one entry.
            resultStyles.distinctBy { Pair(it.styleValue, it.styleValue) }.toMutableList()
        }
    }

    /**
     * The insert blocks the calling thread. Room rejects main-thread queries by default, so this
     * belongs on a background thread, as in saveEmotiIcon. The new row is marked custom and named
     * after the current time.
     */
    fun saveEmoti(text:String){
        AppLogger.log("Saved Emoti : ${text}",PreferenceStore::class.java)
        val emotiIcon  =EmotiIcons()
        emotiIcon.name=formatDate()
        emotiIcon.text=text
        emotiIcon.isCustom=true
        appDatabase.stylishDao.insertEmotiIcon(emotiIcon)
    }

    /**
     * Trims the input, recases it according to the stored typedStyle, and writes each style's
     * styleName, with the input in its double-space gap, into that style's styleValue. The passed
     * objects are changed in place.
     */
    fun applyDecorativeStyle(userInput: String, stylesList: List<TextData>): List<TextData> {

        // Strip leading and trailing characters up to and including ' '
        var startIndex = 0
        var endIndex = userInput.length - 1
        var startFound = false

        // Any character up to and including ' ' counts as whitespace, as in String.trim. The loop
        // first advances startIndex to the first visible character, then walks endIndex back from
        // the end.
        while (startIndex <= endIndex) {
            var index = if (!startFound) startIndex else endIndex
            var isWhitespace = userInput.get(index) <= ' '

            if (!startFound) {
                if (!isWhitespace)
                    startFound = true
                else
                    startIndex++
            } else {
                if (!isWhitespace)
                    break
                else
                    endIndex--
            }
        }

        var userDataInput:String = userInput.subSequence(startIndex, endIndex + 1).toString()
        // Input that is all whitespace or empty falls back to this sample text.
        if (userDataInput.isEmpty()) {
            userDataInput = "Stylish Text"
        }
        var generatedStyle: String = ""
        val typedStyle = preferences.typedStyle
        try {
            // A typedStyle that matches none of the names below leaves the trimmed input
            // unchanged. The ABCD_2 and abcd_3 modes change userDataInput directly and leave
            // generatedStyle empty.
            if (!(typedStyle.equals("Typed", ignoreCase = true))) {
                val words = userDataInput.split(" ").toMutableList()
                if (typedStyle.equals("Abcd_1", ignoreCase = true)) {
                    for (word in words) {
                        // Each word is lowercased and then capitalised, so "hELLO wORLD" becomes
                        // "Hello World".
                        generatedStyle = generatedStyle + (word.lowercase(Locale.getDefault())
                            .trim().capitalize())
                            .plus(" ")
                    }
                }
                if (typedStyle.equals("ABCD_2", ignoreCase = true)) {
                    userDataInput =
                        userDataInput.uppercase(Locale.getDefault());
                }
                if (typedStyle.equals("abcd_3", ignoreCase = true)) {
                    userDataInput =
                        userDataInput.lowercase(Locale.getDefault());
                }
                // Lowercasing, reversing, capitalising and reversing back uppercases only the last
                // letter, so "hello world" becomes "hellO worlD".
                if (typedStyle.equals("aBcD_4", ignoreCase = true)) {
                    for (word in words) {
                        generatedStyle = generatedStyle + (word.lowercase(Locale.getDefault())).trim()
                            .reversed().capitalize().reversed()
                            .plus(" ")
                    }
                }
                if (typedStyle.equals("aBCd_5", ignoreCase = true)) {
                    for (word in words) {
                        val lowered: String = word.lowercase(Locale.getDefault()).trim()
                        // An empty word, such as one from two adjacent spaces, has no character to
                        // pick and keeps only its space.
                        if (lowered.isEmpty()) {
                            generatedStyle += " "
                            continue
                        }
                        // A random position in the word is chosen, and replace uppercases every
                        // occurrence of the character there. For "hello", if index 2 is picked,
                        // both l's change and the word becomes "heLLo".
                        var randomIndex = (0..lowered.length - 1).random()

                        generatedStyle =
                            generatedStyle + lowered.replace(lowered.get(randomIndex), lowered.get(randomIndex).uppercaseChar())
                                .plus(" ")
                    }
                }
                if (typedStyle.equals("AbCd_6", ignoreCase = true)) {
                    for (word in words) {
                        // Unlike Abcd_1, the word is not lowercased first, so only its first
                        // letter can change.
                        generatedStyle =
                            generatedStyle + word.capitalize().plus(" ")
                    }

                }
                // The trailing space added after the last word is removed here. When nothing was
                // generated, the input stays as it was.
                if (generatedStyle.trim().isNotEmpty())
                    userDataInput = generatedStyle.trim();
            }

        } catch (e: Exception) {
            AppLogger.logError(e)
        }

        try {
            for (index in 0..stylesList.size - 1) {

                // Every double space in styleName is replaced by the input with a single space on
                // each side. With styleName "★  ★" and input "Hi", the result is "★ Hi ★". A name
                // with no double space is copied to styleValue unchanged.
                val output: String = stylesList.get(index).styleName.replace(
                    "  ",
                    " ".plus(userDataInput).plus(" ")
                )
                try {

                    stylesList.get(index).styleValue = output

                } catch (e: java.lang.Exception) {
                }
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // The decorative list is posted even when stylesList is a different list.
        decorativeTextList.postValue(decorativeTextList.value!!)
        return stylesList
    }
}
