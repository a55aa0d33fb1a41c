/*
 * Flags the given entry fancy, custom and new in place, inserts it, then clears fancyList under
 * the manager's lock; errors are only logged.
 */
package app.styling

import app.logging.AppLogger
import com.elneTra.pojos.TextData

internal suspend fun StylishManager.markFancy(customData: TextData) {
    try {
        customData.apply {
            isFancy = true
            isCustom = true
            isNew = true
        }.also { database.stylishDao.insert(it) }

        synchronized(this) { fancyList.clear() }
    } catch (e: Exception) {
        AppLogger.instance.logException(e)
    }
}
