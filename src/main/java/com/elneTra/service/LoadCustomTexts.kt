/*
 * Loads the custom text list on the caller's thread, then passes it to updateEmojiAdapter on the
 * main thread, since that call changes a RecyclerView.
 */
package com.elneTra.service

import app.styling.StylishManager
import com.elneTra.pojos.TextData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

suspend fun MyAccessibilityService.loadCustomTexts() {
    val manager =StylishManager.getInstance(this)
    val customTexts: MutableList<TextData> = manager.loadCustomList(this)
    // The GlobalScope launch returns at once, so the caller does not wait for the adapter update.
    GlobalScope.launch(Dispatchers.Main) {
        updateEmojiAdapter(customTexts)
    }
}
