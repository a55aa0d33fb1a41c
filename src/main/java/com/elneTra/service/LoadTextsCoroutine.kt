/*
 * Fills the caller's list from StylishManager's fancy list and retries once after reloadAll if the
 * first load throws. When keepAll is false it drops entries not enabled for the window and moves
 * favorites to the front. It then narrows a copy for the selected text with filterTextsForContext
 * and launches applyTexts on the main dispatcher with that copy. The returned list is the caller's
 * list as changed here, not the context-filtered copy.
 */
package com.elneTra.service

import app.styling.StylishManager
import com.elneTra.pojos.TextData
import app.logging.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Loads the texts, filters them and hands them to the window on the main thread
suspend fun MyAccessibilityService.loadTexts(
    scope: CoroutineScope,
    texts: ArrayList<TextData>,
    keepAll: Boolean,
    service: MyAccessibilityService,
    selectedText: String
): ArrayList<TextData> {

    try {
        try {
            texts.addAll(
                StylishManager.getInstance(MyAccessibilityService.holder.getService()!!)
                    .loadFancyList(MyAccessibilityService.holder.getService()!!)
            )
        } catch (e: Exception) {
            AppLogger.logError(e)
            StylishManager.getInstance(MyAccessibilityService.holder.getService()!!).reloadAll()
            // Clearing also drops anything the caller had already put in texts, so after a retry
            // the list holds only the reloaded result.
            texts.clear()
            texts.addAll(
                StylishManager.getInstance(MyAccessibilityService.holder.getService()!!)
                    .loadFancyList(MyAccessibilityService.holder.getService()!!)
            )
        }
        // Filter out disabled for window
        if (!keepAll) {
            val disabled = ArrayList<TextData>()
            // Disabled entries are gathered first and removed afterwards, so the list is never
            // changed while the loop iterates over it.
            for (textData in texts) if (!textData.isEnabledForWindow) disabled.add(textData)
            texts.removeAll(disabled)

            val comparator = FavoriteFirstComparator()
            // sortedWith is stable, so favorites and non-favorites each keep their loaded order;
            // for example [A, B★, C, D★] becomes [B★, D★, A, C].
            val result = texts.sortedWith(comparator).toMutableList()
            texts.clear()
            texts.addAll(result)
        }

        val filteredList = ArrayList<TextData>()

        val filtered = StylishManager.getInstance(MyAccessibilityService.holder.getService()!!).filterTextsForContext(
            MyAccessibilityService.holder.getService()!!,
            selectedText,
            texts
        );
        filteredList.addAll(
            filtered
        )

        // This only schedules the UI update, and the function returns without waiting for
        // applyTexts to run.
        scope.launch(Dispatchers.Main) {
            applyTexts(service, keepAll, filteredList, selectedText)
        }
    } catch (e: Exception) {
        // A failure here, including one in the retry or the filter, skips the UI update, and texts
        // is returned in whatever state it reached.
        AppLogger.logError(e)
        StylishManager.getInstance(MyAccessibilityService.holder.getService()!!).reloadAll()
    }
    return texts
}
