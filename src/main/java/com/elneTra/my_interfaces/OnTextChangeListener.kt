/*
 * Single callback that receives the new text as a plain string.
 */
package com.elneTra.my_interfaces

interface OnTextChangeListener {
    fun onTextChanged(text: String)
}
