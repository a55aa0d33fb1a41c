package app.styling

import app.logging.AppLogger
import com.elneTra.pojos.TextData

internal suspend fun StylishManager.saveCustom(customData: TextData) {
    try {
        // Non-custom data is ignored; the caller's object is flagged not new before the insert.
        if (customData.isCustom) {
            customData.isNew = false
            customData.let { database.stylishDao.insert(it) }
        }
    } catch (e: Exception) {
        AppLogger.instance.logException(e)
    }
}
