/*
 * Reloads texts for the currently selected text through service.loadTexts, passing false as the
 * flag.
 */
package com.elneTra.service

import kotlinx.coroutines.CoroutineScope

internal class RefreshTextLambda(
    private val service: MyAccessibilityService
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        service.loadTexts(
            MyAccessibilityService.getSelectedText(service),
            false
        )
    }
}
