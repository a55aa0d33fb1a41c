/*
 * Groups stateless helpers for the app's screens: sizing and formatting of text, copying and
 * sharing text with a store-link credit, loading emoticon lists, a fixed theme list and a style
 * lookup, plus keyboard, network, ad and cache helpers. Copy and share both pass the text through
 * a size gate first, then through shouldAppendCredit, which decides whether the store link is
 * appended before the text goes to CopyStyleActivity or to a share chooser. All size helpers share
 * one scheme: the trimmed character count is treated as a byte count, a unit index is taken as the
 * floor of its log base 1024, and the scaled count is rounded to one decimal with DecimalFormat.
 * The one var field, storeUrl, is only read here.
 */
package app.text

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.logging.AppLogger
import app.styling.PreferenceStore
import app.styling.DatabaseHolder
import com.elneTra.R
import com.elneTra.notification.AppUtility
import com.elneTra.pojos.ThemeColors
import com.elneTra.replicator.appUtills.EmotiIcons
import com.elneTra.views.CopyStyleActivity
import com.elneTra.views.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.BufferedReader
import java.io.File
import java.io.InputStream
import java.io.InputStreamReader
import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow

object TextToolkit {
    /** The callers reach this object through instance too. */
    val instance: TextToolkit
        get() = this


    /**
     * Read by copyText and shareText, which append it after "Created By:", and returned as is by
     * getStoreUrl.
     */
    private var storeUrl =
        "https://play.google.com/store/apps/details?id=com.elneTra"

    /**
     * Deletes depth first, so every child of a directory goes before the directory itself. The
     * first child that cannot be deleted makes it return false at once, leaving later siblings and
     * the directory in place. A null file, or a path that is neither a directory nor a file, such
     * as one that does not exist, gives false.
     */
    private fun deleteRecursive(file: File?): Boolean {
        if (file != null && file.isDirectory) {
            val children = file.list()
            for (i in children.indices) {
                val success = deleteRecursive(File(file, children[i]))
                if (!success) {
                    return false
                }
            }
            // Reached only once all children are gone, since File.delete cannot remove a directory
            // that still has entries.
            return file.delete()
        } else if (file != null && file.isFile) {
            return file.delete()
        } else
            return false
    }

    private fun showToast(context: Context, msg: String) {
        AppUtility.showToast(context, msg)
    }

    /**
     * Returns true when the trimmed text is empty, or when its size in its display unit
     * (Kb or larger) lies above 2 and up to 700; such texts get the store link appended.
     */
    private fun shouldAppendCredit(text: String): Boolean {
        return try {
            val trimmed = text.trim { it <= ' ' }
            val size = trimmed.length.toLong()
            // Empty or all-whitespace text counts as needing the credit, so a caller passing blank
            // text gets just the credit line.
            if (size <= 0) return true

            val postfix = arrayOf("Byte", "Kb", "Mb", "Gb", "Tb")
            // Unit index is floor(log10(size) / log10(1024)). For example, 500 chars give 0
            // (Byte), 3,000 give 1 (Kb) and 3,000,000 give 2 (Mb).
            val index = (log10(size.toDouble()) / log10(1024.0)).toInt()
            // The scaled value is rounded to one decimal before comparing. 3,000 chars give 2.9 Kb
            // and pass. 2,048 to 2,099 chars round to 2 and fail the "> 2" test.
            // The rounded figure is parsed back with the same format, as its grouping ("1,000")
            // and decimal separator are not Kotlin's.
            val length = DecimalFormat("#,##0.#").run { parse(format(size / 1024.0.pow(index.toDouble()))).toFloat() }
            // The value string is only inspected for its unit name. The two clauses below reduce
            // to: unit other than Byte, and rounded value above 2 and at most 700. So 500 chars
            // (Byte) fail, 3,000 (2.9 Kb) pass, 800,000 (about 781 Kb) fail, and 3,000,000 (2.9
            // Mb) pass.
            val value = (DecimalFormat("#,##0.#")
                .format(size / 1024.0.pow(index.toDouble())) + " " + postfix[index])

            ((!value.contains("Byte")) &&
                    ((length > 2f) && (length <= 700f)) ||
                    ((length > 2f) && (length <= 700f) && (value.contains("Kb"))))
        } catch (ex: java.lang.Exception) {
            // Any exception, such as a ParseException from DecimalFormat.parse, means no credit is
            // added.
            ex.printStackTrace()
            false
        }
    }

    /**
     * Gating used when preparing text to be copied: rejects trimmed text whose size
     * is above 1.5 Mb.
     */
    private fun isWithinCopyLimit(text: String): Boolean {
        val trimmed = text.trim { it <= ' ' }
        val size = trimmed.length.toLong()
        // Blank text passes. copyText never sends empty text here, but text made only of spaces
        // trims to empty and lands on this branch.
        if (trimmed.isEmpty()) return true
        try {
            val postfix = arrayOf("Byte", "Kb", "Mb", "Gb", "Tb")
            // Same unit index as in shouldAppendCredit: 1,500,000 chars give index 2, so the value
            // is read in Mb.
            val index = (log10(size.toDouble()) / log10(1024.0)).toInt()
            val length = DecimalFormat("#,##0.#").run { parse(format(size / 1024.0.pow(index.toDouble()))).toFloat() }
            val value = (DecimalFormat("#,##0.#")
                .format(size / 1024.0.pow(index.toDouble())) + " " + postfix[index])
            // Only an Mb reading above 1.5 is refused. 1,500,000 chars give 1.4 Mb and pass,
            // 2,000,000 give 1.9 Mb and fail, and any Byte or Kb reading passes.
            return !(value.contains("Mb") && (length > 1.5f))
        } catch (e: java.lang.Exception) {
            // A failure while formatting or parsing blocks the copy.
            return false
        }
    }

    /**
     * Gating used when preparing text to be shared with another app.
     */
    private fun isWithinShareLimit(text: String): Boolean {
        val trimmed = text.trim { it <= ' ' }
        val size = trimmed.length.toLong()
        // Blank text passes, as in the copy check.
        if (size <= 0) return true
        try {
            val postfix = arrayOf("Byte", "Kb", "Mb", "Gb", "Tb")
            val index = (log10(size.toDouble()) / log10(1024.0)).toInt()
            val length = DecimalFormat("#,##0.#").run { parse(format(size / 1024.0.pow(index.toDouble()))).toFloat() }
            val value = (DecimalFormat("#,##0.#")
                .format(size / 1024.0.pow(index.toDouble())) + " " + postfix[index])
            // Accepted when the unit is Byte, or Kb with a rounded value of at most 700. 500,000
            // chars give 488.3 Kb and pass. 800,000 chars give about 781 Kb and fail, and any Mb
            // reading fails.
            return ((value.contains("Byte")) || (value.contains("Kb"))) &&
                    (value.contains("Byte") ||
                    ((length <= 700f) && value.contains("Kb")))
        } catch (ex: java.lang.Exception) {
            // Any exception blocks sharing.
            return false
        }
    }

    /**
     * Looks up a style resource in this app's own package, using the theme name held in
     * PreferenceStore as the resource name. R.style.light_theme is used only when that lookup
     * throws.
     */
    fun getStyleResId(context: Context): Int {
        var styleResId: Int
        try {
            styleResId = context.resources.getIdentifier(
                PreferenceStore.getInstance(context).themeName,
                "style",
                context.packageName
            )
        } catch (exception: Exception) {
            AppLogger.logError(exception)
            styleResId = R.style.light_theme
        }
        return styleResId
    }

    /**
     * Sets the MainActivity prompt flag first, whatever the text. Null or empty text then does
     * nothing, with no message. The size gate sees the untrimmed text, while shouldAppendCredit
     * trims it on its own.
     */
    fun copyText(context: Context, styleText: String?) {
        if (context is MainActivity) {
            MainActivity.setPromptShown(true)
        }
        if (styleText != null) {
            if (styleText.isNotEmpty()) {
                if (isWithinCopyLimit(styleText)) {
                    var shareText = styleText
                    if (shouldAppendCredit(styleText)) {
                        shareText += "\n Created By: $storeUrl";
                    }
                    // The same string, with or without the credit line, is passed as both text
                    // arguments.
                    CopyStyleActivity.start(context, true, shareText, shareText);
                } else {
                    // Shown when isWithinCopyLimit refuses the text, or when its size math throws.
                    showToast(context, "Copy limit exceed from System copy limit")
                }
            }
        }
    }

    /**
     * Clears cache in a fire and forget manner.
     */
    fun clearCacheAsync(context: Context) {
        // Runs on the IO dispatcher in GlobalScope, so the work is tied to no lifecycle and this
        // call returns before deletion ends. The cache directory itself is removed along with its
        // contents, and the Boolean result of deleteRecursive is not checked.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val cacheDir = context.cacheDir
                deleteRecursive(cacheDir)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun showMessage(context: Context, s: String) {
        showToast(context, s)
    }

    fun getStoreUrl(): String {
        return storeUrl
    }

    /**
     * Builds one EmotiIcons per non-empty line of the raw emojicons_list resource, in file order,
     * setting only its text.
     */
    fun loadEmotiIcons(context: Context): List<EmotiIcons> {
        val icons = ArrayList<EmotiIcons>()
        try {

            val inputStream: InputStream = context.resources.openRawResource(R.raw.emojicons_list)
            // The bytes are decoded as UTF-16. A byte-order mark, if present, picks the byte
            // order; otherwise big-endian is assumed.
            val reader = BufferedReader(InputStreamReader(inputStream, "UTF-16"))

            // Each non-empty line becomes one icon. On a read error, the icons read so far are
            // returned. The reader closes the resource either way.
            reader.use {
                while (true) {
                    val emotiText = reader.readLine() ?: break
                    val icon = EmotiIcons()
                    if (emotiText.isEmpty()) {
                        continue
                    }
                    icon.text = emotiText
                    icons.add(icon)
                }
            }

        } catch (e: Exception) {
            // An open or read failure is only printed, and the caller gets whatever was collected,
            // possibly an empty list.
            e.printStackTrace()
        }
        return icons
    }

    fun loadEmotiIconsConfig(context: Context): MutableList<EmotiIcons> {
        // Reads the stored list through the DAO on the calling thread and returns it as a new
        // mutable list the caller can change.
        return DatabaseHolder.getOrCreateDatabase(context).stylishDao.getEmotiIconsList().toMutableList()
    }

    /**
     * packSize multiplies the trimmed character count, except that values above 9999 count as 1.
     * Blank data or a packSize of zero or less give "0 Byte". Counts under 1024 print as a plain
     * integer followed by "Byte"; larger ones are scaled to Kb or above and rounded to one
     * decimal. Example: 300 chars with packSize 5 give 1,500, index 1, and "1.5 Kb".
     */
    fun formatTextSize(data: String, packSize: Int): String {
        var resultSize = "0 Byte"
        val trimmed = data.trim { it <= ' ' }
        if (trimmed.isEmpty() || packSize <= 0) {
            return resultSize
        }
        // With packSize 10000, 300 chars stay 300 and print as "300 Byte".
        val size = trimmed.length.toLong() * (if (packSize > 9999) 1 else packSize)
        if (size < 1024) {
            return "$size Byte"
        } else {
            val postfix = arrayOf("Byte", "Kb", "Mb", "Gb", "Tb")
            // Index is at least 1 here, since size is 1024 or more.
            val index = (log10(size.toDouble()) / log10(1024.0)).toInt()
            resultSize =
                (DecimalFormat("#,##0.#").format(size / 1024.0.pow(index.toDouble())) + " " + postfix[index])
        }
        return resultSize
    }

    // The integer arguments are resource ids.
    fun buildThemeColors(): List<ThemeColors> {
        // A new list of 37 entries is built on each call, in a fixed order: six Light entries, six
        // Dark entries, then the coloured ones. Each entry takes a display name, a second name
        // string, three color ids and a flag.
        val themLightList = ArrayList<ThemeColors>()
        themLightList.add(
            ThemeColors(
                "Light", "light",
                R.color.md_white_1000,
                R.color.colorPrimaryDark,
                R.color.colorAccent,
                true
            )
        )
        themLightList.add(
            ThemeColors(
                "Light-1", "light_1",
                R.color.md_white_1000,
                R.color.colorPrimaryDark,
                R.color.md_orange_400,
                true
            )
        )
        themLightList.add(
            ThemeColors(
                "Light-2", "light_2",
                R.color.md_white_1000,
                R.color.colorPrimaryDark,
                R.color.md_purple_700,
                true
            )
        )
        themLightList.add(
            ThemeColors(
                "Light-3", "light_3",
                R.color.md_white_1000,
                R.color.colorPrimaryDark,
                R.color.md_red_900,
                false
            )
        )
        themLightList.add(
            ThemeColors(
                "Light-4", "light_4",
                R.color.md_white_1000,
                R.color.colorPrimaryDark,
                R.color.md_lime_900,
                true
            )
        )
        themLightList.add(
            ThemeColors(
                "Light-5", "light_5",
                R.color.md_white_1000,
                R.color.colorPrimaryDark,
                R.color.md_light_green_800,
                true
            )
        )

        // Every Dark entry uses black for both of its first two colors and differs only in accent
        // and flag.
        themLightList.add(
            ThemeColors(
                "Dark",
                "dark",
                R.color.md_black_1000,
                R.color.md_black_1000,
                R.color.md_green_700,
                true
            )
        )
        themLightList.add(
            ThemeColors(
                "Dark-1",
                "dark_1",
                R.color.md_black_1000,
                R.color.md_black_1000,
                R.color.theme_accent_yellow,
                true
            )
        )
        themLightList.add(
            ThemeColors(
                "Dark-2",
                "dark_2",
                R.color.md_black_1000,
                R.color.md_black_1000,
                R.color.md_red_900,
                false
            )
        )
        themLightList.add(
            ThemeColors(
                "Dark-3",
                "dark_3",
                R.color.md_black_1000,
                R.color.md_black_1000,
                R.color.md_orange_600,
                true
            )
        )
        themLightList.add(
            ThemeColors(
                "Dark-4",
                "dark_4",
                R.color.md_black_1000,
                R.color.md_black_1000,
                R.color.md_cyan_500,
                true
            )
        )
        themLightList.add(
            ThemeColors(
                "Dark-5",
                "dark_5",
                R.color.md_black_1000,
                R.color.md_black_1000,
                R.color.md_cyan_500,
                true
            )
        )

        // From here on, each entry's first two colors come from a single palette, the second
        // usually a darker shade of the first.
        themLightList.add(
            ThemeColors(
                "Grey",
                "grey",
                R.color.md_grey_500,
                R.color.md_grey_700,
                R.color.theme_accent_green,
                true
            )
        )
        themLightList.add(
            ThemeColors(
                "Blue Grey",
                "blue_grey",
                R.color.md_blue_grey_500,
                R.color.md_blue_grey_700,
                R.color.md_light_blue_700,
                true
            )
        )
        themLightList.add(
            ThemeColors(
                "Brown",
                "brown",
                R.color.md_brown_500,
                R.color.md_brown_700,
                R.color.md_blue_A700,
                true
            )
        )
        themLightList.add(
            ThemeColors(
                "Orange",
                "Deep_Orange",
                R.color.md_deep_orange_500,
                R.color.md_deep_orange_700,
                R.color.md_green_600,
                true
            )
        )
        themLightList.add(
            ThemeColors(
                "Amber",
                "Amber",
                R.color.md_amber_500,
                R.color.md_amber_700,
                R.color.theme_accent_navy,
                true
            )
        )
        themLightList.add(
            ThemeColors(
                "Yellow",
                "yellow",
                R.color.md_yellow_400,
                R.color.md_yellow_600,
                R.color.theme_accent_black,
                true
            )
        )
        themLightList.add(
            ThemeColors(
                "Lime",
                "lime",
                R.color.md_lime_600,
                R.color.md_lime_800,
                R.color.md_brown_400,
                true
            )
        )
        themLightList.add(
            ThemeColors(
                "Light Green",
                "LightGreen",
                R.color.md_light_green_500,
                R.color.md_light_green_700,
                R.color.md_lime_800,
                true
            )
        )
        themLightList.add(
            ThemeColors(
                "Green",
                "green",
                R.color.md_light_green_500,
                R.color.md_light_green_700,
                R.color.theme_accent_green,
                true
            )
        )
        themLightList.add(
            ThemeColors(
                "Teal",
                "Teal",
                R.color.md_teal_500,
                R.color.md_teal_700,
                R.color.md_deep_purple_A200,
                true
            )
        )
        themLightList.add(
            ThemeColors(
                "Cyan",
                "cyan",
                R.color.md_cyan_500,
                R.color.md_cyan_700,
                R.color.md_brown_700,
                true
            )
        )
        themLightList.add(
            ThemeColors(
                "Blue",
                "blue",
                R.color.md_blue_500,
                R.color.md_blue_700,
                R.color.md_purple_A700,
                true
            )
        )
        themLightList.add(
            ThemeColors(
                "Deep Blue",
                "light_blue",
                R.color.md_light_blue_800,
                R.color.md_light_blue_900,
                R.color.md_purple_A700,
                true
            )
        )
        themLightList.add(
            ThemeColors(
                "Purple",
                "purple1",
                R.color.md_purple_500,
                R.color.md_purple_700,
                R.color.md_lime_800,
                true
            )
        )
        themLightList.add(
            ThemeColors(
                "Red",
                "redTheme",
                R.color.md_red_600,
                R.color.md_red_800,
                R.color.md_grey_500,
                true
            )
        )
        themLightList.add(
            ThemeColors(
                "Indigo",
                "Indigo",
                R.color.md_indigo_500,
                R.color.md_indigo_700,
                R.color.md_brown_400,
                true
            )
        )
        themLightList.add(
            ThemeColors(
                "Dark Teal",
                "teal_dark",
                R.color.md_teal_600,
                R.color.md_teal_800,
                R.color.md_white_1000,
                true
            )
        )
        themLightList.add(
            ThemeColors(
                "Dark Brown",
                "Dark_Brown",
                R.color.md_brown_600,
                R.color.md_brown_800,
                R.color.theme_accent_yellow,
                true
            )
        )
        themLightList.add(
            ThemeColors(
                "Dark Rose",
                "Full_dark_Rose",
                R.color.md_red_500,
                R.color.md_red_700,
                R.color.theme_accent_black,
                false
            )
        )
        themLightList.add(
            ThemeColors(
                "Dark Lime",
                "Full_Lime",
                R.color.md_lime_500,
                R.color.md_lime_700,
                R.color.md_deep_purple_800,
                false
            )
        )
        themLightList.add(
            ThemeColors(
                "Dark Purple",
                "dark_purple",
                R.color.md_purple_500,
                R.color.md_purple_700,
                R.color.theme_accent_yellow,
                false
            )
        )
        themLightList.add(
            ThemeColors(
                "Dark Light Blue",
                "dark_light_blue",
                R.color.md_light_blue_500,
                R.color.md_light_blue_500,
                R.color.theme_accent_black,
                false
            )
        )
        themLightList.add(
            ThemeColors(
                "Dark Cyan",
                "cyan_dark",
                R.color.md_cyan_500,
                R.color.md_cyan_700,
                R.color.md_white_1000,
                false
            )
        )
        themLightList.add(
            ThemeColors(
                "Dark Light Green",
                "deep_green_light",
                R.color.md_light_green_500,
                R.color.md_light_green_700,
                R.color.theme_accent_yellow,
                false
            )
        )
        themLightList.add(
            ThemeColors(
                "Dark Orange",
                "Full_Deep_orange",
                R.color.md_deep_orange_500,
                R.color.md_deep_orange_700,
                R.color.theme_accent_yellow,
                false
            )
        )

        // Each call returns its own list, so a caller may change it without touching other
        // callers' copies.
        return themLightList
    }

    /**
     * This method is used to hide the soft keyboard for the given view.
     */
    fun hideKeyboard(v: View?) {
        // A null view does nothing.
        if (v != null) {
            try {
                val imm: InputMethodManager =
                    v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Flags of 0 hide the keyboard however it was shown. Any exception here, such as a
                // failed service cast, is swallowed.
                imm.hideSoftInputFromWindow(v.windowToken, 0)
            } catch (ignored: java.lang.Exception) {
            }
        }
    }

    /**
     * Ads are shown only to people who have not bought the app.
     */
    fun shouldShowAds(context: Context): Boolean = !PreferenceStore.getInstance(context).hasSku()

    /**
     * This method is used to know either an internet connection is available or not
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // A null active network means no default network and gives false. A network that is still
        // connecting already counts as available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
    }

    fun shareText(context: Context, styleText: String?) {
        // Text made only of spaces passes this test, trims to empty, passes both checks and is
        // shared as the credit line alone.
        if (styleText != null && styleText.isNotEmpty()) {
            // Trimming here means both size checks and the shared text use the trimmed form,
            // unlike copyText, which checks the raw text.
            val trimmedStyle = styleText.trim { it <= ' ' };
            if (isWithinShareLimit(trimmedStyle)) {
                var shareText = trimmedStyle
                if (shouldAppendCredit(trimmedStyle)) {
                    shareText += "\n Created By: $storeUrl";
                }
                // Sent as plain text through a system chooser whose title comes from
                // R.string.share_via, so the user picks the target app.
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, shareText)
                context.startActivity(
                    Intent.createChooser(
                        intent,
                        context.resources.getString(R.string.share_via)
                    )
                )
            } else {
                // Shown when isWithinShareLimit refuses the text: any Mb reading, a Kb reading
                // above 700, or a failure in the size math.
                showToast(context, "Copy limit exceed from System share limit")
            }
        } else {
            // Reached for null or empty input only. Whitespace-only text goes down the branch
            // above.
            showToast(context, "please enter some text to share")
        }
    }
}
