/*
 * ViewModel for editing one decorative style by name. It checks whether the name exists, saves and
 * deletes through the TextDataManager singleton, which initRepository must set first.
 */
package app.stylish.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import app.styling.TextDataManager
import com.elneTra.pojos.TextData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class TextEditViewModel : ViewModel() {
    private var repository: TextDataManager? = null

    /**
     * Runs the lookup on the IO dispatcher so a main-thread caller does not block.
     */
    suspend fun checkNameExists(editedStyleName: String): Boolean = withContext(Dispatchers.IO) {
        repository!!.hasDecorativeStyle(editedStyleName)
    }


    fun deleteStyle(editedStyleName: String): Job {
        // Passes the name as both constructor arguments.
        val textData = TextData(editedStyleName, editedStyleName)
        return repository!!.deleteDecorativeStyle(textData)
    }

    fun initRepository(context: Context) {
        repository = TextDataManager.getInstance(context)
    }

    suspend fun saveStyle(styleName: String) {
        repository!!.saveDecorativeStyle(styleName)
    }
}
