/*
 * Stores a user-entered string as a new custom decorative entry, then rebuilds the manager's
 * decorative list from a reload and a filter against a fixed search text, and finally reloads
 * StylishManager and notifies listeners.
 */
package app.styling

import com.elneTra.pojos.TextData
import app.logging.AppLogger

internal class SaveDecorationCoroutine(
    private val manager: TextDataManager,
    private val text: String
) {

    suspend operator fun invoke() {
        val textData = TextData(text, text)
        textData.apply {
            isDecorative = true
            isCustom = true
            isNew = true
        }
        manager.appDatabase.stylishDao.insert(textData)
        // The list is emptied under the manager's lock, and the same emptied instance is posted,
        // so observers see an empty list before the reload.
        synchronized(manager) { manager.decorativeTextList.value!!.clear() }
        manager.decorativeTextList.postValue(manager.decorativeTextList.value!!)

        val decorativeList = manager.loadDecorativeList(
            context = manager.context
        ).value!!

        manager.filterTexts(
            context = manager.context,
            searchText = "Stylish Text",
            list = decorativeList
        )
        StylishManager.getInstance(context = manager.context).reloadAll()
        manager.notifyChanged()
        AppLogger.log("Saved Decoration : ${text}", AppSettings::class.java)
    }
}
