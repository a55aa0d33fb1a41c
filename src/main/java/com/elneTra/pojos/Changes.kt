/*
 * Holds a mutable integer leftRightvalue paired with a text string.
 */
package com.elneTra.pojos

import androidx.annotation.Keep

@Keep
data class Changes(var leftRightvalue: Int = 0, var text: String = "")
