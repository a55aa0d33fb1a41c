/*
 * ViewModel that forwards name checks, style and character loading, and saving to the
 * TextDataManager singleton, and opens a symbol dialog through AppUtility. Both fields are
 * nullable and read with !!, so initRepository must be called first, or every other method throws
 * NullPointerException.
 */
package app.stylish.viewmodel

import android.content.Context
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.ViewModel
import app.styling.TextDataManager
import com.elneTra.notification.AppUtility
import com.elneTra.pojos.Characters
import com.elneTra.pojos.TextData

class StyleListViewModel : ViewModel() {
    private var repository: TextDataManager? = null
    private var appContext: Context? = null


    suspend fun isNameTaken(styleName: String): Boolean {
        return repository!!.hasFancyStyle(styleName)
    }

    suspend fun applyStyles(context: Context, editedStyleName: String, filterLists: List<TextData>) {
        // The list returned by loadTextsByName is discarded.
        repository!!.loadTextsByName(context,editedStyleName, filterLists)
    }

    suspend fun loadCharacters(context: Context, charIndex: Int):List<Characters> {
        return repository!!.loadCharacters(context, charIndex)
    }

    suspend fun loadTextList(context: Context) : List<TextData> {
        // Throws if the returned LiveData holds no value yet.
        return repository!!.loadFancyTextList(context).value!!
    }


    fun initRepository(context: Context) {
        repository = TextDataManager.getInstance(context)
        // Kept for showSymbolDialog, which takes no context parameter.
        appContext = context
    }

    fun showSymbolDialog(txtEditText: AppCompatEditText) {
        AppUtility.showSymbolDialog(appContext!!,txtEditText)
    }

    fun saveFancyStyle(textData: TextData, context: Context) {
        repository!!.saveFancyStyle(textData, context)
    }

}
