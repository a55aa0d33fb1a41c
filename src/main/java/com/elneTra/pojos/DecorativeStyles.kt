/*
 * Wraps a mutable list of style strings, which is empty by default.
 */
package com.elneTra.pojos

import androidx.annotation.Keep

@Keep
data class DecorativeStyles(var styleList: MutableList<String> = mutableListOf())
