/*
 * Routes every log call to one of three Android Log levels: the message aliases end in log at
 * debug level, the info aliases in logInfo, and all exception aliases, d included, in logError at
 * error level with the stack trace.
 */
package app.logging

import android.util.Log

/**
 * The app's one logger. Messages go to Logcat under the calling class's name; exceptions under
 * the app's tag, with their stack trace. The other names are the ones its callers use.
 */
object AppLogger {
    private const val TAG = "StylishText"

    /**
     * Returns the object itself, for callers written against an instance getter.
     */
    val instance: AppLogger
        get() = this

    fun log(message: String, source: Class<*>? = null) {
        Log.d(source?.simpleName ?: TAG, message)
    }

    fun logMessage(message: String, source: Class<*>? = null) = log(message, source)

    fun logDebug(message: String, source: Class<*>? = null) = log(message, source)

    fun debug(message: String, source: Class<*>? = null) = log(message, source)

    fun logInfo(message: String, source: Class<*>? = null) {
        Log.i(source?.simpleName ?: TAG, message)
    }

    fun info(message: String, source: Class<*>? = null) = logInfo(message, source)

    fun logError(e: Throwable) {
        Log.e(TAG, e.message, e)
    }

    fun logException(e: Throwable) = logError(e)

    fun error(e: Throwable) = logError(e)

    fun d(e: Throwable) = logError(e)
}
