/*
 * Holds one character string and whether lowercase is supported.
 */
package com.elneTra.pojos

import androidx.annotation.Keep

@Keep
data class Characters(var character : String = "" , var isLowerSupported : Boolean = true)
