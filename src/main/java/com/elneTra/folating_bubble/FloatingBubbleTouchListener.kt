/*
 * Callbacks for bubble touches: down, move, up, removal, tap state, outside touches.
 */
package com.elneTra.folating_bubble

interface FloatingBubbleTouchListener {
    fun onDown(x: Float, y: Float)
    fun onMove(x: Float, y: Float)
    fun onUp(x: Float, y: Float)
    fun onRemove()
    fun onTap(expanded: Boolean)
    fun onOutSideTouch()
}
