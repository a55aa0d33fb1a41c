package app.styling

import android.content.Context
import com.google.gson.Gson
import com.elneTra.R
import com.elneTra.notification.AppUtility
import com.elneTra.pojos.Stylish
import com.elneTra.pojos.TextData
import java.io.BufferedReader
import java.io.InputStreamReader

class SymbolLoadLambda(
        private val context: Context,
        private val manager: TextDataManager
) {

    /**
     * Loads symbols.json, then the fancy_text resource, into one list, appends trimmed copies to
     * the manager's fancyList, and returns that list without duplicates.
     */
    fun load(): MutableList<TextData> {
        val list = mutableListOf<TextData>()
        val data = AppUtility.readAssetFile(context, "symbols.json")
        val symbols: MutableList<String> = mutableListOf()
        manager.setStylish(Gson().fromJson(data, Stylish::class.java))
        val stylish = manager.getStylish()
        // A null parse result skips every symbol group.
        stylish?.let {
            symbols.addAll(it.symbolsList)
            symbols.addAll(it.symbol_1)
            symbols.addAll(it.symbol_2)
            symbols.addAll(it.symbol_3)
            symbols.addAll(it.symbol_4)
            symbols.addAll(it.symbol_5)
            symbols.addAll(it.symbol_6)
            symbols.addAll(it.symbol_7)
            symbols.addAll(it.symbol_8)
            symbols.addAll(it.symbol_9)
            symbols.addAll(it.symbol_10)
            symbols.addAll(it.symbol_11)
            symbols.addAll(it.symbol_12)
            symbols.addAll(it.symbol_12)
            symbols.addAll(it.symbol_13)
            symbols.addAll(it.symbol_14)
            symbols.addAll(it.symbol_15)
            symbols.addAll(it.symbol_16)
            symbols.addAll(it.symbol_17)
            symbols.addAll(it.symbol_18)
            symbols.addAll(it.symbol_19)
            symbols.addAll(it.symbol_20)
            symbols.addAll(it.symbol_21)
            symbols.addAll(it.symbol_22)
            symbols.addAll(it.symbol_23)
            symbols.addAll(it.symbol_24)
            symbols.addAll(it.symbol_25)
            symbols.addAll(it.symbol_26)
            symbols.addAll(it.symbol_27)
            symbols.addAll(it.symbol_28)
            symbols.addAll(it.symbol_29)
            symbols.addAll(it.symbol_30)
            symbols.addAll(it.symbol_31)
        }

        val symbolTexts: MutableList<TextData> = mutableListOf()
        for (text in symbols) {
            symbolTexts.add(TextData(text, text))
        }

        list.addAll(symbolTexts)


        try {
            // Decoded as UTF-16; on any read error the lines read so far are kept. The reader
            // closes the resource either way.
            val bufferedReader = BufferedReader(InputStreamReader(context.resources.openRawResource(R.raw.fancy_text), "UTF-16"))
            bufferedReader.use {
                while (true) {
                    val line = bufferedReader.readLine() ?: break
                    if (line.length == 0) continue

                    list +=
                            TextData(line, line)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        for (text in list) {
            val text = text.styleValue.trim { it <= ' ' }
            // The new item keeps only the trimmed style value, with an empty first field.
            val textData = TextData("", text)
            // Entries are appended; nothing here clears fancyList first.
            manager.fancyList.add(textData)
        }
        // Keep only the first entry for each style value
        val seen = HashSet<Any>()
        val distinctList = ArrayList<TextData>()
        for (item in manager.fancyList) {
            // Both halves of the pair are the style value, so the key is that value alone.
            if (seen.add(Pair(item.styleValue, item.styleValue))) {
                distinctList.add(item)
            }
        }
        // The de-duplicated copy replaces the fancy list and is returned.
        manager.fancyList = distinctList.toMutableList()
        return manager.fancyList
    }
}
