/*
 * Fling listener that restarts the panel's auto-close timer and returns false, so normal fling
 * scrolling still happens.
 */
package com.elneTra.service

import androidx.recyclerview.widget.RecyclerView

class StyleFlingListener(private val service: MyAccessibilityService) : RecyclerView.OnFlingListener() {
    override fun onFling(velocityX: Int, velocityY: Int): Boolean {
        service.restartAutoCloseTimer()
        return false
    }
}
