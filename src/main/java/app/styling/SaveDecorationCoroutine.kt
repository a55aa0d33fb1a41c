package app.styling

import com.elneTra.pojos.TextData
import k0.AppLogger

internal class SaveDecorationCoroutine(
    private val manager: TextDataManager,
    private val text: String
) {

    suspend operator fun invoke() {
        val textData = TextData(text, text)
        textData.apply {
            decorative = true
            custom = true
            isNew = true
        }
        // The insert comes before the reloads below so that they read the stored decoration.
        manager.appDatabase.stylishDao.insert(textData)
        // Clearing and posting the same list lets observers see it empty. This throws if the
        // LiveData holds no value yet.
        manager.decorativeTextList.value!!.clear()
        manager.decorativeTextList.postValue(manager.decorativeTextList.value!!)

        val loadDecorativeList = manager.loadDecorativeList(
            context = manager.context
        ).value!!

        val loadTextsByName = manager.filterTexts(
            context = manager.context,
            name = "Stylish Text",
            items = loadDecorativeList
        )
        StylishManager.getInstance(context = manager.context).reloadAll()
        manager.notifyChanged()
        AppLogger.log("Saved Decoration : ${text}", AppSettings::class.java)
    }
}
