/*
 * Thin ViewModel over the TextDataManager singleton for the fancy text list. Each call is
 * forwarded to the repository, and loadingState holds a Boolean the UI can observe, starting at
 * true. initRepository must run before any other method, because reading the lateinit repository
 * before it is set throws UninitializedPropertyAccessException.
 */
package app.stylish.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.styling.TextDataManager
import com.elneTra.pojos.TextData

class StyleFavoriteViewModel : ViewModel() {
    private lateinit var repository: TextDataManager
     val loadingState = MutableLiveData<Boolean>(true)

    suspend fun updateStyles(
        context: Context,
        styleName: String,
        textList: List<TextData>
    ): List<TextData>? {
        return repository.loadTextsByName(context, styleName, textList)
    }

    fun deleteStyle(styleData: TextData) {
        repository.deleteStyle(styleData)
    }

    suspend fun getFancyTextList(context: Context): MutableLiveData<MutableList<TextData>> {
        return repository.loadFancyTextList(context)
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
        // Sets value directly, so this must be called on the main thread; StyleManageViewModel
        // posts instead.
        loadingState.value = isLoading
    }

    fun sortCustomFirst() {
        repository.sortFancyTextsCustomFirst()
    }

    fun sortFavoritesFirst() {
        repository.sortFancyTextsFavoritesFirst()
    }

    fun sortEnabledFirst() {
        repository.sortFancyTextsEnabledFirst()
    }

}
