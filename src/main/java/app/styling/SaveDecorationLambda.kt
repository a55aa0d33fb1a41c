/*
 * Inserts a new entry, with the decoration as both name and value, flagged decorative, custom and
 * new. The insert runs in GlobalScope on the IO dispatcher, so the function returns before it
 * finishes, and failures are only logged.
 */
package app.styling

import app.logging.AppLogger
import com.elneTra.pojos.TextData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal suspend fun StylishManager.saveDecoration(decoration: String) {
    GlobalScope.launch(Dispatchers.IO) {
        try {
            TextData(decoration, decoration).apply {
                isDecorative = true
                isCustom = true
                isNew = true
            }.run { database.stylishDao.insert(this) }

            AppLogger.instance.logMessage("Saved Decoration : $decoration", AppSettings::class.java)
        } catch (e: Exception) {
            AppLogger.instance.logException(e)
        }
    }
}
