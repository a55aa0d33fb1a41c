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
        // This is the caller's own object, not a copy, so the caller's TextData is changed too.
        // Marked new on every apply, as StylishManager.markFancy does.
        containerData.isNew = true
        manager.appDatabase.stylishDao.insert(containerData)
        synchronized(manager) { manager.fancyTextDatList.value!!.clear() }
        manager.fancyTextDatList.postValue(manager.fancyTextDatList.value!!)

        val fancyTextList = manager.loadFancyTextList(context).value!!
        manager.loadTextsByName(
            context = context,
            textData = "Stylish Text",
            styleList = fancyTextList
        )
        StylishManager.getInstance(context = context).reloadAll()
        manager.notifyChanged()
    }
}
