/*
 * Builds the symbol catalogue. Symbols from the symbols.json asset come first, in group order,
 * followed by the non-empty lines of a raw resource. All of them are appended to the manager's
 * customList with empty names and trimmed values. customList is then reduced to the first entry
 * for each value, and the parsed JSON is kept in stylish. Gson parsing sits outside the try, so a
 * malformed asset throws to the caller, while a failure reading the raw file only prints a trace.
 */
package app.styling

import android.content.Context
import com.google.gson.Gson
import com.elneTra.R
import com.elneTra.notification.AppUtility
import com.elneTra.pojos.Stylish
import com.elneTra.pojos.TextData
import java.io.BufferedReader
import java.io.InputStreamReader

internal suspend fun StylishManager.loadSymbols(context: Context): MutableList<TextData> {
    val list = mutableListOf<TextData>()
    val jsonString = AppUtility.instance.readAssetFile(context, "symbols.json")
    val tempList = mutableListOf<String>()

    this.stylish = Gson().fromJson(jsonString, Stylish::class.java)

    // A null parse result skips every JSON group, which leaves only the raw-file symbols.
    stylish?.let {
        tempList.addAll(it.symbolsList)
        tempList.addAll(it.symbol_1)
        tempList.addAll(it.symbol_2)
        tempList.addAll(it.symbol_3)
        tempList.addAll(it.symbol_4)
        tempList.addAll(it.symbol_5)
        tempList.addAll(it.symbol_6)
        tempList.addAll(it.symbol_7)
        tempList.addAll(it.symbol_8)
        tempList.addAll(it.symbol_9)

        tempList.addAll(it.symbol_10)
        tempList.addAll(it.symbol_11)
        tempList.addAll(it.symbol_12)
        tempList.addAll(it.symbol_12)
        tempList.addAll(it.symbol_13)
        tempList.addAll(it.symbol_14)
        tempList.addAll(it.symbol_15)
        tempList.addAll(it.symbol_16)
        tempList.addAll(it.symbol_17)
        tempList.addAll(it.symbol_18)
        tempList.addAll(it.symbol_19)

        tempList.addAll(it.symbol_20)
        tempList.addAll(it.symbol_21)
        tempList.addAll(it.symbol_22)
        tempList.addAll(it.symbol_23)
        tempList.addAll(it.symbol_24)
        tempList.addAll(it.symbol_25)
        tempList.addAll(it.symbol_26)
        tempList.addAll(it.symbol_27)
        tempList.addAll(it.symbol_28)
        tempList.addAll(it.symbol_29)

        tempList.addAll(it.symbol_30)
        tempList.addAll(it.symbol_31)
    }

    // Each symbol serves as both name and value here. The names are dropped when entries are
    // copied into customList below.
    tempList.map { TextData(it, it) }.also { list.addAll(it) }

    try {
        // The raw file is read as UTF-16, one symbol per non-empty line; if reading fails, the
        // JSON symbols are still used. The reader closes the resource either way.
        val inputStream = context.resources.openRawResource(R.raw.v3)
        val lineReader = BufferedReader(
            InputStreamReader(
                inputStream,
                "UTF-16"
            )
        )
        var valueLine: String?

        lineReader.use {
            while (lineReader.readLine().also { valueLine = it } != null) {
                valueLine?.let {
                    if (it.isNotEmpty()) {
                        list.add(TextData(it, it))
                    }
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    // Loaded entries go after whatever customList already held, so those earlier entries win
    // during deduplication.
    list.map { custom ->
        customList.add(TextData("", custom.styleValue.trim { it <= ' ' }))
    }

    // Both halves of the pair are the value, so deduplication is by trimmed value alone and keeps
    // the first occurrence. For example, a symbol present in both the JSON and the raw file
    // survives once, as the JSON copy.
    val set = HashSet<Pair<String, String>>()
    val tempData = mutableListOf<TextData>()

    for (customData: TextData in customList) {
        val pair = Pair(customData.styleValue, customData.styleValue)

        if (set.add(pair)) {
            tempData.add(customData)
        }
    }

    // The field is replaced with the deduplicated copy, and that same instance is returned.
    customList = tempData.toMutableList()
    return customList
}
