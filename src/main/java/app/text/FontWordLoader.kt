package app.text

import android.content.Context
import app.logging.AppLogger
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.regex.Matcher
import java.util.regex.Pattern

object FontWordLoader {

    private val wordCache = HashMap<String, List<String>>()

    /**
     * Rebuilds the shared cache from big_fonts/font1.txt through font9.txt, one call at a time, and
     * returns a copy of it, so a later call leaves the map an earlier caller holds as it was. A
     * file that fails to open stops the loop, and fonts loaded before it stay.
     */
    @Synchronized
    fun loadWords(context: Context): HashMap<String, List<String>> {
        try {
            wordCache.clear()

            for (fontCode in listOf("font1", "font2", "font3", "font4", "font5", "font6", "font7", "font8", "font9")) {
                AppLogger.log("Loading words file ", FontWordLoader::class.java)
                val stream = context.getAssets().open("big_fonts/" + fontCode + ".txt")
                val reader = BufferedReader(InputStreamReader(stream))
                val textBuilder = StringBuilder()
                val wordsList = ArrayList<String>()
                try {

                    textBuilder.append(reader.readText())
                    AppLogger.log("Words..." + textBuilder, FontWordLoader::class.java)

                    // Each word is the text between a pair of double quotes, trimmed. Quotes
                    // cannot be escaped, and an unpaired final quote is ignored.
                    val pattern: Pattern = Pattern.compile("\"([^\"]*)\"")
                    val matcher: Matcher = pattern.matcher(textBuilder)

                    while (matcher.find()) {
                        val word: String = matcher.group(1)
                        wordsList.add(word.trimStart().trimEnd())
                        AppLogger.log("Word." + matcher.group(1), FontWordLoader::class.java)
                    }
                } catch (e: Exception) {
                    AppLogger.logError(e)
                } finally {
                    reader.close()
                }
                wordCache.put(fontCode, wordsList)
            }
        } catch (e: Exception) {
            AppLogger.logError(e)
        }

        return HashMap(wordCache)
    }
}
