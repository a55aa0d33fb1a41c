package app.styling

import android.content.Context
import com.elneTra.pojos.TextData

internal class ApplyFancyCoroutine(
    private val manager: TextDataManager,
    private val containerData: TextData,
    private val context: Context
) {

    suspend operator fun invoke() {
        containerData.isFancy = true
        containerData.isCustom = true
        // This is the same object, not a copy, so the caller's TextData is changed too.
        val textData = containerData
        // Marked new on every apply, as StylishManager.markFancy does.
        textData.isNew = true
        manager.appDatabase.stylishDao.insert(containerData)
        synchronized(manager) { manager.fancyTextDatList.value!!.clear() }
        manager.fancyTextDatList.postValue(manager.fancyTextDatList.value!!)

        val loadFancyTextList = manager.loadFancyTextList(context).value!!
        val loadTextsByName = manager.loadTextsByName(
            context = context,
            textData = "Stylish Text",
            styleList = loadFancyTextList
        )
        StylishManager.getInstance(context = context).reloadAll()
        manager.notifyChanged()
    }
}
