/*
 * Holds a theme's names, three colour ints and whether it is free.
 */
package com.elneTra.pojos

data class ThemeColors(
    var displayName: String = "",
    var name: String = "",
    var colorValuePrimary: Int,
    var colorValuePrimaryDark: Int,
    var colorValueAccent: Int,
    var isFree: Boolean = true
)
