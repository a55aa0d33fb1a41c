/*
 * ViewModel for the decorative style list. It forwards filtering, loading, deleting, sorting and
 * the favorite and enabled toggles to the TextDataManager singleton. loadStyleList reads the fancy
 * text list instead. initRepository must be called first, because repository is lateinit.
 */
package app.stylish.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.styling.TextDataManager
import com.elneTra.pojos.TextData

class StyleManageViewModel : ViewModel() {
    private lateinit var repository: TextDataManager
     val loadingState = MutableLiveData<Boolean>(true)

    suspend fun insertStyles(
        context: Context,
        editedStyleName: String,
        filterLists: List<TextData>
    ): List<TextData>? {
        // Delegates to filterTexts, not to loadTextsByName as updateStyles does.
        return repository.filterTexts(context, editedStyleName, filterLists)
    }

    suspend fun updateStyles(
        context: Context,
        styleName: String,
        textList: List<TextData>
    ): List<TextData>? {
        return repository.loadTextsByName(context, styleName, textList)
    }

    fun deleteStyle(styleData: TextData) {
        repository.deleteDecorativeStyle(styleData)
    }

    suspend fun getDecorativeList(context: Context): MutableLiveData<MutableList<TextData>> {
        return repository.loadDecorativeList(context)
    }

    suspend fun loadStyleList(context: Context): List<TextData> {
        // The !! throws if the LiveData has no value when it is read.
        return repository.loadFancyTextList(context).value!!
    }

    fun initRepository(context: Context) {
        repository = TextDataManager.getInstance(context)
    }

    fun toggleFavorite(styleData: TextData) {
        repository.toggleFavorite(styleData)
    }

    suspend fun toggleEnabledForWindow(styleData: TextData) {
        repository.toggleEnabledForWindow(styleData)
    }

    fun setLoading(isLoading: Boolean) {
        // postValue lets this run off the main thread. The value is applied on a later main-thread
        // pass, and only the last of several quick posts is delivered.
        loadingState.postValue(isLoading)
    }

    fun sortCustomFirst() {
        repository.sortDecorativeTextsCustomFirst()
    }

    fun sortFavoritesFirst() {
        repository.sortDecorativeTextsFavoritesFirst()
    }

    fun sortEnabledFirst() {
        repository.sortDecorativeTextsEnabledFirst()
    }

}
