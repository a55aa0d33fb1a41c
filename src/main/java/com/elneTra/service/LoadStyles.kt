/*
 * Runs loadCustomTexts on the IO dispatcher so that the list loads off the main thread.
 */
package com.elneTra.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MyAccessibilityService.loadStyles() {
    withContext(Dispatchers.IO) {
        loadCustomTexts()
    }
}
