/*
 * Describes one text style: its name, the emoji placed around words and phrases, lowercase
 * support, spacing, and lists of small and capital TextData.
 */
package com.elneTra.pojos

import androidx.annotation.Keep
import app.styling.PreferenceStore

@Keep
data class CharacterMap(
    var styleName: String? = null,
    var startWordEmoji: String = "",
    var endWordEmoji: String = "",
    var startPhraseEmoji: String = "",
    var endPhraseEmoji: String = "",
    var isLowerSupport: Boolean = true,
    var defaultSpace: Int = PreferenceStore.defaultSpace,
    var characterMapList: MutableList<CharacterMap> = mutableListOf(),
    var smallCharecterList: MutableList<TextData> = mutableListOf(),
    var capitalCharacterList: MutableList<TextData> = mutableListOf()
)
