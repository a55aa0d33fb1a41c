/*
 * Turns one input phrase into a styled string for each TextData in the list, writes each result
 * into that item's styleValue, and returns a new list holding the same items. For items not marked
 * custom, a case style chosen in the manager's preferences first rewrites the phrase. The phrase
 * variable is never reset, so each item starts from the text as the previous item left it. Each
 * item's letter tables then swap plain letters for styled forms. After that, word and phrase
 * emojis and a configured gap are placed around and between words, and an app setting can turn the
 * gaps into line breaks.
 */
package app.styling

import android.content.Context
import android.os.Build
import com.google.gson.Gson
import com.elneTra.notification.AppUtility
import com.elneTra.pojos.TextData
import app.logging.AppLogger
import kotlinx.coroutines.CoroutineScope
import java.util.Locale

/**
 * Holds the source items, the raw phrase, the manager whose preferences supply the case style and
 * default spacing, and a Context used to read app settings.
 */
class StyleTextLambda2(private val texts: List<TextData>, val word: String, val manager: StylishManager, val context: Context) {

    /**
     * Every return path hands back the same list, so callers get the items even when styling stops
     * partway with an exception; items handled before the failure keep their new styleValue.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope): List<TextData> {
        val styledTexts = ArrayList<TextData>()
        // The list is a new container, but its elements are the caller's objects, so the
        // styleValue writes below also show up through the input list.
        styledTexts.addAll(texts)

        var wordNew = word
        try {
            try {
                // An empty input list returns at once with an empty result, before any logging or
                // styling.
                if (texts.size == 0) {
                    return styledTexts
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    AppLogger.logMessage("Orignal Text  :" + wordNew, AppUtility::class.java)
                    AppLogger.logMessage("String aray  :" + Gson().toJson(listOf(word.toCharArray())), AppUtility::class.java)
                }

            } catch (e2: Exception) {
                AppLogger.logException(e2)
                return styledTexts
            }

            // Trimming with this predicate strips every character at or below the space code,
            // including tabs and newlines; an all-blank phrase falls back to the fixed sample
            // text.
            wordNew = word.trim { it <= ' ' }
            if (wordNew.isEmpty()) {
                wordNew = "Stylish Text"
            }
            var styleType: String?
            for (textData in texts) {
                if (!textData.isCustom) {
                    try {
                        // The style is read again for every item, but the transform works on
                        // wordNew as left by the previous item, so the case changes stack across
                        // the loop.
                        styleType = manager.preferences.typedStyle
                        if (!styleType.equals("Typed", true)) {
                            // Splitting on a single space means two spaces in a row yield an empty
                            // word; the join styles below add one space after each word and trim
                            // only the ends.
                            val words = wordNew.split(" ").toMutableList()
                            val previous = wordNew
                            // Lowercases each word and capitalizes its first letter, so "hELLO
                            // wORLD" becomes "Hello World".
                            if (styleType.equals("Abcd_1", true)) {
                                wordNew = words.joinToString(separator = "") {
                                    "${it.lowercase(Locale.getDefault()).trim().capitalize()} "
                                }
                                wordNew = wordNew.trim()
                                if (wordNew.isEmpty()) {
                                    wordNew = previous
                                }

                            } else if (styleType.equals("ABCD_2", true)) {
                                wordNew = wordNew.uppercase(Locale.getDefault())

                            } else if (styleType.equals("abcd_3", true)) {
                                wordNew = wordNew.lowercase(Locale.getDefault())

                            } else if (styleType.equals("aBcD_4", true)) {
                                // Reversing, capitalizing and reversing back uppercases the last
                                // letter of each lowered word, so "hello" becomes "hellO".
                                wordNew = words.joinToString(separator = "") {
                                    "${it.lowercase(Locale.getDefault()).trim().reversed().capitalize().reversed()} "
                                }
                                wordNew = wordNew.trim()
                                if (wordNew.isEmpty()) {
                                    wordNew = previous
                                }

                            } else if (styleType.equals("aBCd_5", true)) {
                                // one randomly picked letter of each word is made upper case
                                var mixed = ""
                                for (part in words) {
                                    val lowered = part.lowercase(Locale.getDefault()).trim()
                                    // An empty word, as from two spaces in a row, has nothing to
                                    // pick and keeps only its space.
                                    if (lowered.isEmpty()) {
                                        mixed = "$mixed "
                                        continue
                                    }
                                    // The index is drawn from 0 to length-1 inclusive; replace
                                    // then uppercases every occurrence of that character, so
                                    // "hello" with index 2 becomes "heLLo".
                                    val randomIndex = (0..(lowered.length - 1)).random()
                                    val randomChar = lowered.get(randomIndex)
                                    val replaced =
                                        lowered.replace(
                                            randomChar,
                                            randomChar.uppercaseChar(),
                                            false
                                        )

                                    mixed = "$mixed$replaced "

                                }
                                wordNew = mixed.trim()
                                if (wordNew.isEmpty()) {
                                    wordNew = previous
                                }

                            } else if (styleType.equals("AbCd_6", true)) {
                                // Only the first character is capitalized and the rest keeps its
                                // case, so "hELLO" becomes "HELLO".
                                wordNew = words.joinToString(separator = "") {
                                    "${it.capitalize()} "
                                }
                                wordNew = wordNew.trim()
                                if (wordNew.isEmpty()) {
                                    wordNew = previous
                                }
                            }
                        }
                    } catch (e: Exception) {
                        AppLogger.logException(e)
                    }
                }
                // Each of the 26 indexes pairs a plain letter with the item's styled forms at the
                // same index, and the replacements run from a to z on the running string.
                var styledText = wordNew
                val smallLetters = "abcdefghijklmnopqrstuvwxyz".toList()
                val capitalLetters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toList()
                for ((index, ch) in smallLetters.withIndex()) {
                    val smallLetter = ch.toString()
                    val capitalLetter = capitalLetters[index].toString()
                    try {
                        // When a mapped source list is present, its entry at the index is the text
                        // searched for; otherwise the plain small letter is replaced.
                        if ((textData.styleListMapped != null) && (textData.styleListMapped.size > 0)) {
                            styledText = styledText.replace(
                                textData.styleListMapped[index],
                                textData.styleList[index], false
                            )
                        } else if ((textData.styleList != null) && (textData.styleList.size > 0)) {
                            styledText = styledText.replace(smallLetter, textData.styleList[index], false)
                        } else {
                            // This branch is reached when styleList is null or empty, so the
                            // indexing throws and the exception is only logged, leaving that
                            // letter unchanged.
                            try {
                                styledText = styledText.replace(smallLetter, textData.styleList[index], false)
                            } catch (ed: Exception) {
                                AppLogger.logException(ed)
                            }
                        }
                        if ((textData.styleListMappedCapital != null) && (textData.styleListMappedCapital.size > 0)) {
                            styledText = styledText.replace(
                                textData.styleListMappedCapital[index],
                                textData.styleListCapital[index], false
                            )
                        } else if ((textData.styleListCapital != null) && (textData.styleListCapital.size > 0)
                        ) {
                            styledText =
                                styledText.replace(capitalLetter, textData.styleListCapital[index], false)
                        } else {
                            // Without capital tables, capitals take the uppercase form of the
                            // small-letter style.
                            try {
                                styledText = styledText.replace(
                                    capitalLetter, textData.styleList[index]
                                        .uppercase(Locale.getDefault()), false
                                )
                            } catch (ed2: Exception) {
                                AppLogger.logException(ed2)
                            }
                        }
                    } catch (ed3: Exception) {
                        AppLogger.logException(ed3)
                        // fall back to the small letter list for both cases
                        try {
                            // If any step above threw, both cases are retried using only the
                            // small-letter list.
                            styledText = styledText.replace(smallLetter, textData.styleList[index], false)
                            styledText = styledText.replace(
                                capitalLetter, textData.styleList[index]
                                    .uppercase(Locale.getDefault()), false
                            )
                        } catch (ed4: Exception) {
                            AppLogger.logException(ed4)
                        }
                    }
                    // This is written on every index pass; the value left after index 25 is the
                    // one the later steps use.
                    textData.styleValue = styledText.trim()
                }

                // Both null and the literal text "null" count as no emoji, so the concatenations
                // below add nothing for them.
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
                // Word emojis already present in the styled text are removed first, so the
                // wrapping below does not double them.
                textData.styleValue = textData.styleValue.replace(textData.startWordEmoji, "", false)
                textData.styleValue = textData.styleValue.replace(textData.endWordEmoji, "", false)
                val trimmedValue = textData.styleValue.trim()
                // Runs of whitespace collapse to one space, so the next replace puts exactly one
                // emoji pair at each word gap.
                textData.styleValue = Regex("\\s+").replace(trimmedValue, " ")
                textData.styleValue = textData.startWordEmoji + textData.styleValue + textData.endWordEmoji
                // With start "<" and end ">", "ab cd" first becomes "<ab cd>" and then "<ab>
                // <cd>".
                textData.styleValue = (
                    textData.styleValue.replace(
                        " ",
                        textData.endWordEmoji + " " + textData.startWordEmoji, false
                    )
                )
                val wordSpace = textData.wordSpace
                var spaces = ""
                // A wordSpace of 0 means the preference count is used; a count of 0 or less gives
                // an empty gap, which joins the words directly.
                if (wordSpace == 0) {
                    val defaultWordSpace = manager.preferences.space
                    for (count in 0 until defaultWordSpace) {
                        spaces += " "
                    }
                } else {
                    for (count in 0 until wordSpace) {
                        spaces += " "
                    }
                }
                textData.styleValue = textData.startPhraseEmoji + textData.styleValue + textData.endPhraseEmoji
                // Every single space, including any inside the phrase emojis, becomes the gap
                // string; a gap of 3 turns "<ab> <cd>" into "<ab>   <cd>".
                textData.styleValue = textData.styleValue.replace(" ", spaces, false)
                try {
                    if (AppSettings.getInstance(context).isNewLineStyle) {
                        // This runs after spacing, so each space of a multi-space gap becomes its
                        // own line break.
                        textData.styleValue = textData.styleValue.replace(" ", "\n", false)
                    }
                } catch (e: Exception) {
                    AppLogger.logException(e)
                }
            }

            return styledTexts
        } catch (ex: Exception) {
            // Any failure outside the per-item guards ends the loop, and the list is returned with
            // the items styled so far.
            ex.printStackTrace()
            return styledTexts
        }

    }
}
