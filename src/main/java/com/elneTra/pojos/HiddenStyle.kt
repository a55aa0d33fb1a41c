/*
 * Data holder for one mutable string list, starting empty.
 */
package com.elneTra.pojos

import androidx.annotation.Keep

@Keep
data class HiddenStyle(

    var hiddenStyleList: MutableList<String> = mutableListOf()
)
