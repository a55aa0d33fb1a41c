package app.styling

import app.logging.AppLogger
import com.elneTra.pojos.TextData

internal suspend fun StylishManager.saveCustom(customData: TextData) {
    try {
        // Non-custom data is ignored; the caller's object is flagged fancy and not new before the
        // insert.
        if (customData.isCustom) {
            customData.isFancy = true
            customData.isNew = false
            customData.let { database.stylishDao.insert(it) }
        }
    } catch (e: Exception) {
        AppLogger.instance.logException(e)
    }
}
