/*
 * Reloads service texts for the current selection through service.loadServiceTexts, passing false
 * as the flag.
 */
package com.elneTra.service

import kotlinx.coroutines.CoroutineScope

internal class ResetTextLambda(
    private val service: MyAccessibilityService
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        service.loadServiceTexts(
            MyAccessibilityService.getSelectedText(service),
            false
        )
    }
}
