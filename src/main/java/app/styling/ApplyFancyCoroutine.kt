package app.styling

import android.content.Context
import com.elneTra.pojos.TextData

internal class ApplyFancyCoroutine(
    private val manager: TextDataManager,
    private val containerData: TextData,
    private val context: Context
) {

    suspend operator fun invoke() {
        containerData.fancy = true
        containerData.custom = true
        // This is the same object, not a copy, so the caller's TextData is changed too.
        val textData = containerData
        // This toggles the flag rather than setting it, so applying twice restores the earlier
        // value.
        textData.isNew = !textData.isNew
        manager.appDatabase.stylishDao.insert(containerData)
        manager.fancyTextList2.value!!.clear()
        manager.fancyTextList2.postValue(manager.fancyTextList2.value!!)

        val loadFancyTextList = manager.loadFancyTextList(context).value!!
        val loadTextsByName = manager.loadTextsByName(
            context = context,
            name = "Stylish Text",
            items = loadFancyTextList
        )
        StylishManager.getInstance(context = context).reloadAll()
        manager.notifyChanged()
    }
}
