/*
 * Suspends the caller while loadEmotiIcons runs on the IO dispatcher, off the calling thread.
 */
package com.elneTra.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MyAccessibilityService.loadEmotiIconsInBackground() {
    // Runs the loading on IO; loadEmotiIcons posts its own view update to Main.
    withContext(Dispatchers.IO) {
        loadEmotiIcons()
    }
}
