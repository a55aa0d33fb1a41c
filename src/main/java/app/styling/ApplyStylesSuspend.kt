/*
 * Styles one input text into every TextData in the list, writing each result into that item's
 * styleValue and returning the same list. The text is first trimmed and, for items that are not
 * custom, recased by the typed-style preference. Each item then swaps the 26 Latin letters for its
 * own glyph strings, and after the last letter gets its emojis, word spacing and optional line
 * breaks. When an item is finished, the manager's fancyTextDatList is reposted so observers
 * refresh. An exception escaping the inner handlers ends the loop early, and later items stay
 * untouched.
 */
package app.styling

import android.content.Context
import android.os.Build
import com.google.gson.Gson
import com.elneTra.notification.AppUtility
import com.elneTra.pojos.TextData
import java.util.Locale
import app.logging.AppLogger

internal suspend fun applyStyles(
    text: String,
    list: List<TextData>,
    manager: TextDataManager,
    context: Context
): List<TextData> {
    var fancyText: String
    // An empty list comes back at once, with no logging and no post; otherwise items are changed
    // in place.
    if (list.size == 0) {
        return list
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        AppLogger.logMessage(
            "Orignal Text  :$text",
            AppUtility::class.java
        )
        AppLogger.logMessage(
            "String aray  :" + Gson().toJson(
                listOf(text.toCharArray())
            ),
            AppUtility::class.java
        )
    }
    try {
        var start = 0
        var end = text.length - 1
        var startFound = false
        var index: Int
        // Two-phase trim: start moves past leading characters at or below code 32, then end walks
        // back over trailing ones. For "  hi\n" it stops at start 2 and end 3, giving "hi".
        // All-whitespace text lets start pass end, leaving an empty range.
        while (start <= end) {
            index = if (!startFound) start else end
            val match = text[index] <= 32.toChar()
            if (!startFound) {
                if (!match) startFound = true else start++
            } else {
                if (!match) break
                end--
            }
        }
        fancyText = text.subSequence(start, end + 1).toString()
        // Blank input still gets a visible preview through this fixed sample phrase.
        if (fancyText.isEmpty()) {
            fancyText = "Stylish Text"
        }
        for (textData in list) {
            // Custom items skip recasing and go straight to letter mapping with whatever fancyText
            // holds now.
            if (!textData!!.isCustom) {
                try {
                    var styleName = manager.preferences.typedStyle
                    // "Typed", like any name not matched below, keeps the case as entered.
                    if (!styleName.equals("Typed", ignoreCase = true)) {
                        var fancyTextString = ""
                        // The text is split on single spaces, so a double space yields an empty
                        // word, which aBCd_5 keeps as a bare space.
                        val strings = fancyText.split(" ").toMutableList()
                        // Each word is lowercased and its first letter capitalized, so "hELLO
                        // wORLD" becomes "Hello World " before the final trim.
                        if (styleName.equals("Abcd_1", ignoreCase = true)) {
                            for (string in strings) {
                                val lowered = string.lowercase(Locale.getDefault())
                                fancyTextString += lowered.trim().replaceFirstChar {
                                    if (it.isLowerCase()) it.titlecase(
                                        Locale.getDefault()
                                    ) else it.toString()
                                } + " "
                            }
                        } else if (styleName.equals("ABCD_2", ignoreCase = true)) {
                            // These two branches change fancyText directly and leave
                            // fancyTextString empty, so the check below keeps their result.
                            fancyText = fancyText.uppercase(Locale.getDefault())
                        } else if (styleName.equals("abcd_3", ignoreCase = true)) {
                            fancyText = fancyText.lowercase(Locale.getDefault())
                        } else if (styleName.equals("aBcD_4", ignoreCase = true)) {
                            for (string in strings) {
                                val reversedWord = string.lowercase(Locale.getDefault()).trim()
                                    .reversed()
                                // Reversing, title-casing the first character and reversing back
                                // capitalizes only the last letter: "Hello" becomes "hellO".
                                fancyTextString += reversedWord.replaceFirstChar {
                                    if (it.isLowerCase()) it.titlecase(
                                        Locale.getDefault()
                                    ) else it.toString()
                                }.reversed() + " "
                            }
                        } else if (styleName.equals("aBCd_5", ignoreCase = true)) {
                            for (string in strings) {
                                val lowered = string.lowercase(Locale.getDefault()).trim()
                                if (lowered.isEmpty()) {
                                    fancyTextString += " "
                                    continue
                                }
                                // One letter is picked at random and every occurrence of it is
                                // uppercased: "hello" with 'l' picked gives "heLLo". Results
                                // differ between calls.
                                val random: Char =
                                    lowered[(lowered.indices).random()]
                                fancyTextString += lowered.replace(
                                    random, Character.toUpperCase(
                                        random
                                    )
                                ) + " "
                            }
                        } else if (styleName.equals("AbCd_6", ignoreCase = true)) {
                            for (string in strings) {
                                // Unlike Abcd_1, only the first character changes and the rest of
                                // the word keeps its case.
                                fancyTextString += string.replaceFirstChar {
                                    if (it.isLowerCase()) it.titlecase(
                                        Locale.getDefault()
                                    ) else it.toString()
                                } + " "
                            }
                        }
                        // An empty built string means the branch did not work word by word, so
                        // fancyText is kept. Because fancyText itself is reassigned, later items
                        // start from this recased text.
                        if (fancyTextString.trim().isNotEmpty()) {
                            fancyText = fancyTextString.trim()
                        }
                    }
                } catch (e: Exception) {
                    AppLogger.logException(e)
                }
            }
            // Each style works on its own copy of the prepared text
            var styledText = fancyText
            // k indexes the alphabet strings and the item's style lists alike, so each list is
            // read by position from 0 to 25.
            for (k in 0..25) {
                val matchLower: String = "abcdefghijklmnopqrstuvwxyz"[k].toString()
                val matchUpper: String = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"[k].toString()
                try {
                    // A mapped list supplies the k-th string to search for in place of the plain
                    // letter; without one, the lowercase letter itself is replaced.
                    if (!textData.styleListMapped.isNullOrEmpty()) {
                        styledText = styledText.replace(
                            textData.styleListMapped!![k]!!,
                            textData.styleList!![k]!!
                        )
                    } else if (!textData.styleList.isNullOrEmpty()) {
                        styledText =
                            styledText.replace(matchLower, textData.styleList!![k]!!)
                    } else {
                        // Reached when styleList is null or empty, so the access throws and is
                        // logged, and lowercase letters stay as they are.
                        try {
                            styledText =
                                styledText.replace(matchLower, textData.styleList!![k]!!)
                        } catch (e: Exception) {
                            AppLogger.logException(e)
                        }
                    }
                    if (!textData.styleListMappedCapital.isNullOrEmpty()) {
                        styledText = styledText.replace(
                            textData.styleListMappedCapital!![k]!!,
                            textData.styleListCapital!![k]!!
                        )
                    } else if (!textData.styleListCapital.isNullOrEmpty()) {
                        styledText = styledText.replace(
                            matchUpper,
                            textData.styleListCapital!![k]!!
                        )
                    } else {
                        // Without a capital list, uppercase letters get the uppercased lowercase
                        // glyph; for symbols without case this equals the lowercase one.
                        try {
                            styledText = styledText.replace(
                                matchUpper,
                                textData.styleList!![k]!!.uppercase(Locale.getDefault())
                            )
                        } catch (e: Exception) {
                            AppLogger.logException(e)
                        }
                    }
                } catch (e: Exception) {
                    // A failure in either branch, such as an index past a short list, falls back
                    // to plain letter replacement from styleList for both cases.
                    AppLogger.logException(e)
                    try {
                        styledText = styledText.replace(matchLower, textData.styleList!![k]!!)
                        styledText =
                            styledText.replace(
                                matchUpper,
                                textData.styleList!![k]!!.uppercase(Locale.getDefault())
                            )
                    } catch (e: Exception) {
                        AppLogger.logException(e)
                    }
                }
                // styleValue is refreshed after every letter, but decoration is added only on the
                // last pass.
                textData.styleValue = styledText.trim()

                if (k >= 25) {
                    // Treat missing or "null" emojis as empty
                    if (textData.startWordEmoji == null || textData.startWordEmoji == "null") {
                        textData.startWordEmoji = ""
                    }
                    if (textData.endWordEmoji == null || textData.endWordEmoji == "null") {
                        textData.endWordEmoji = ""
                    }
                    if (textData.startPhraseEmoji == null || textData.startPhraseEmoji == "null") {
                        textData.startPhraseEmoji = ""
                    }
                    if (textData.endPhraseEmoji == null || textData.endPhraseEmoji == "null") {
                        textData.endPhraseEmoji = ""
                    }
                    // Strip existing word emojis and collapse whitespace
                    textData.styleValue =
                        textData.styleValue.replace(textData.startWordEmoji, "")
                    textData.styleValue =
                        textData.styleValue.replace(textData.endWordEmoji, "")
                    // After collapsing, "a   b" reads "a b", so each word gap is one space for the
                    // replacements below.
                    textData.styleValue = textData.styleValue.trim().replace("\\s+".toRegex(), " ")

                    // Wrap each word with its start and end emoji
                    textData.styleValue =
                        textData.startWordEmoji + textData.styleValue + textData.endWordEmoji
                    // Each gap closes one word and opens the next: with start S and end E, "Sa bE"
                    // becomes "SaE SbE".
                    textData.styleValue = textData.styleValue.replace(
                        " ",
                        textData.endWordEmoji + " " + textData.startWordEmoji
                    )


                    // Word separator: the style's own spacing, or the global setting when unset
                    val spaceCount =
                        if (textData.wordSpace == 0) PreferenceStore.space else textData.wordSpace
                    var wordSpace = ""
                    // A count of zero or less leaves wordSpace empty, so the replacement below
                    // joins words with no gap.
                    if (spaceCount > 0) {
                        wordSpace = " ".repeat(spaceCount)
                    }

                    // Wrap the whole phrase and apply the word spacing
                    textData.styleValue =
                        textData.startPhraseEmoji + textData.styleValue + textData.endPhraseEmoji
                    // Every space, including any inside the phrase emojis, becomes spaceCount
                    // spaces; with 3, "SaE SbE" becomes "SaE   SbE".
                    textData.styleValue = textData.styleValue.replace(" ", wordSpace)

                    try {
                        // This runs after spacing, so each of those spaces becomes its own line
                        // break.
                        if (PreferenceStore.getInstance(context).isNewLineStyle) {
                            textData.styleValue =
                                textData.styleValue.replace(" ", "\n")
                        }
                    } catch (e: Exception) {
                        AppLogger.logException(e)
                    }
                    // Reposting the current value tells observers this item's styleValue changed.
                    manager.fancyTextDatList.postValue(manager.fancyTextDatList.value!!)
                }
            }
        }
    } catch (e: Exception) {
        // Items after the failing one keep their earlier styleValue, yet observers are still
        // notified.
        e.printStackTrace()
        manager.fancyTextDatList.postValue(manager.fancyTextDatList.value!!)
    }
    return list
}
