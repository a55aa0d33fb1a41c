/*
 * Reloads filtered texts for the current selection through service.loadFilteredTexts, passing
 * false as the flag.
 */
package com.elneTra.service

import kotlinx.coroutines.CoroutineScope

internal class ReloadTextLambda(
    private val service: MyAccessibilityService
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        service.loadFilteredTexts(
            MyAccessibilityService.getSelectedText(service),
            false
        )
    }
}
