/*
 * Passes style work from the UI to the TextDataManager singleton. init must run first to set the
 * lateinit repository, or every other call throws UninitializedPropertyAccessException. applyStyle
 * and getNumbersList suspend and need a coroutine, while the toggles change one TextData's flags
 * through the manager.
 */
package app.stylish.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.styling.TextDataManager
import com.elneTra.pojos.TextData

class StylishViewModel : ViewModel() {
    private var loading: MutableLiveData<Boolean>? = null
    private lateinit var stylishRepository: TextDataManager

    fun init(context: Context) {
        stylishRepository = TextDataManager.getInstance(context)
        this.loading = MutableLiveData()
        // postValue hands the value to the main thread later, so init may be called from any
        // thread.
        loading!!.postValue(false)
    }

    suspend fun applyStyle(context: Context, text: String, numbersList: List<TextData>, selectedNumber: Int): List<TextData> {
        // Returns the manager's result directly, with nothing cached in this ViewModel.
        return stylishRepository.loadTextsByIndex(context, text, numbersList, selectedNumber)
    }

    suspend fun getNumbersList(context: Context): MutableLiveData<MutableList<TextData>> {
        // Observers of this LiveData see whatever the manager posts into it.
        return stylishRepository.loadNumbersList(context)
    }

    fun toggleFavorite(textData: TextData) {
        stylishRepository.toggleNumberFavorite(textData)
    }


    fun toggleEnabledForWindow(textData: TextData) {
        stylishRepository.toggleNumberEnabledForWindow(textData)
    }

}
