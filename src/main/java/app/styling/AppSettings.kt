/*
 * Keeps app preferences in one SharedPreferences file named PREF_STYLISH_TEXT, exposing each
 * setting as a getter with a fixed default and a setter that commits at once. getInstance must be
 * called with a Context before any other member, because nearly every accessor dereferences the
 * preferences with !! and would throw otherwise. All writes go through one Editor created at
 * binding time and reused for every put. Simple values are stored directly, while the locked-name
 * map and the style collections are read back from JSON strings with Gson on each access. A stored
 * SKU also overrides the counter, pinning it to a fixed value.
 */
package app.styling

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elneTra.pojos.CharacterMap
import com.elneTra.pojos.DecorativeStyles
import com.elneTra.pojos.EmotiIconStyles
import com.elneTra.pojos.FavoriteStyles
import com.elneTra.pojos.HiddenStyle

import java.util.HashMap

object AppSettings {

    /**
     * Null until getInstance binds them; only emotiStyles tolerates this state, returning a
     * default object instead of throwing.
     */
    private var prefs: SharedPreferences? = null
    /**
     * One Editor shared by every setter; each put is followed by commit(), which writes
     * synchronously on the calling thread and returns a success flag that the setters discard.
     */
    private var editor: SharedPreferences.Editor? = null
    private var instance: AppSettings? = null

    // The first call binds the shared preferences; later calls reuse them.
    fun getInstance(ctx: Context): AppSettings {
        if (instance == null) {
            // The object itself is the instance, so every call returns the same singleton; the
            // null check only decides whether the preferences still need binding.
            instance = this
            prefs = ctx.getSharedPreferences("PREF_STYLISH_TEXT", Context.MODE_PRIVATE)
            editor = prefs!!.edit()
        }
        return instance as AppSettings
    }

    val isLastScreenLocation: Boolean
        get() = prefs!!.getBoolean(
            PREFERENCE_KEY_LAST_SCREEN_LOCATION, true
        )

    fun setLastScreenLocation(value: Boolean) {
        editor!!.putBoolean(PREFERENCE_KEY_LAST_SCREEN_LOCATION, value)
            .commit()
    }

    val isLastPanel: Boolean
        get() = prefs!!.getBoolean(
            PREFERENCE_KEY_LAST_PANEL, true
        )

    fun setLastPanel(value: Boolean) {
        editor!!.putBoolean(PREFERENCE_KEY_LAST_PANEL, value)
            .commit()
    }

    fun setViewPagerPositionEmoji(value: Int) {
        // The key string must stay exactly as written, since the getter below reads the same
        // string and values already saved are found only under it.
        editor!!.putInt("viewPagerPositonEmoji", value).commit()
    }

    val viewPagerPositionEmoji: Int
        get() = prefs!!.getInt("viewPagerPositonEmoji", 0)

    val isNameFirst: Boolean
        get() = prefs!!.getBoolean(
            PREFERENCE_KEY_NAME_IS_FIRST, true
        )

    fun setNameIsFirst(value: Boolean) {
        editor!!.putBoolean(PREFERENCE_KEY_NAME_IS_FIRST, value)
            .commit()
    }

    val isPopEnabled: Boolean
        get() = prefs!!.getBoolean("IS_POP_ENABLE", true)

    fun setPopEnabled(value: Boolean) {
        editor!!.putBoolean("IS_POP_ENABLE", value).commit()
    }

    val nameLocked: Map<String, String>
        get() {
            val gson = Gson()
            val jsonString =
                prefs?.getString(PREFERENCE_KEY_NAME_LOCKED, "")!!
            // An absent key yields the empty-string default, so the length check skips Gson and
            // returns an empty HashMap; a stored JSON null parses to null and also falls back to
            // an empty map.
            if (jsonString.length > 0) return gson.fromJson<Map<String, String>?>(
                jsonString,
                object : TypeToken<HashMap<String, String>>() {
                }.type
            ) ?: HashMap<String, String>()
            return HashMap<String, String>()
        }

    fun setNameLocked(lockedApps: Map<String, String>) {
        val gson = Gson()
        // The whole map becomes one JSON string that replaces any earlier value; nameLocked parses
        // it back as a HashMap of String to String.
        val json = gson.toJson(lockedApps)
        editor!!.putString(PREFERENCE_KEY_NAME_LOCKED, json).commit()
    }

    fun setSku(value: String?) {
        // On Android, putting a null string removes the key, so setSku(null) makes hasSku return
        // false and unpins the counter.
        editor!!.putString(PREFERENCE_KEY_SKU, value).commit()
    }


    fun setTypedStyle(style: String) {
        editor!!.putString(PREFERENCE_KEY_TYPED_STYLE, style)
            .commit()
    }

    // With a stored SKU the counter is pinned to 99999.
    var counter: Int
        get() {
            // Example: with an SKU stored, reads return 99999 whatever was saved; without one, a
            // missing key gives DEFAULT_COUNTER, 9999.
            if (hasSku()) {
                return 99999
            }
            return prefs!!.getInt(PREFERENCE_KEY_COUNTER, DEFAULT_COUNTER)
        }
        set(value) {
            // Writes are pinned the same way: assigning 5 while an SKU exists stores 99999, so
            // after the SKU is removed the counter still reads 99999 rather than the earlier
            // count.
            val newCounter: Int =
                if (hasSku()) 99999 else value
            editor!!.putInt(PREFERENCE_KEY_COUNTER, newCounter)
                .commit()
        }

    val nameTimer: Int
        get() = prefs!!.getInt(PREFERENCE_KEY_NAME_TIMER, DEFAULT_TIMER)

    fun setNameTimer(value: Int) {
        editor!!.putInt(PREFERENCE_KEY_NAME_TIMER, value).commit()
    }


    /**
     * Defaults to 1 rather than 0 when never set.
     */
    var lastTimeRateDialog: Int
        get() = prefs!!.getInt("lastTimeRateDialog", 1)
        set(value) {
            editor!!.putInt("lastTimeRateDialog", value)
                .commit()
        }

    /**
     * Expose the private defaults so callers can compare or reset against the same values the
     * getters fall back to.
     */
    val defaultTimer: Int
        get() = DEFAULT_TIMER
    val defaultCounter: Int
        get() = DEFAULT_COUNTER
    val defaultLimit: Int
        get() = DEFAULT_LIMIT
    val defaultSpace: Int
        get() = DEFAULT_SPACE

    fun setBubbleExpend(value: Boolean) {
        editor!!.putBoolean(PREFERENCE_KEY_BUBBLE_EXPEND, value)
            .commit()
    }

    val isBubbleExpend: Boolean
        get() = prefs!!.getBoolean(
            PREFERENCE_KEY_BUBBLE_EXPEND, true
        )

    val isBubbleOutSide: Boolean
        get() = prefs!!.getBoolean("bubbleOutSideSwitch", false)

    fun setBubbleOutSide(value: Boolean) {
        editor!!.putBoolean("bubbleOutSideSwitch", value).commit()
    }

    fun setEmojiItemPosition(value: Int) {
        editor!!.putInt("emojiItemPositon", value).commit()
    }

    val emojiItemPosition: Int
        get() = prefs!!.getInt("emojiItemPositon", 0)

    fun setEmojiPositionWindow(value: Int) {
        editor!!.putInt("emojiPositionWindow", value).commit()
    }

    val emojiPositionWindow: Int
        get() = prefs!!.getInt("emojiPositionWindow", 0)

    fun setLastWriteText(value: String?) {
        editor!!.putString("lastWriteText", value).commit()
    }

    /**
     * Reads as an empty string when nothing is stored; a null written by setLastWriteText removes
     * the key, so it also reads back empty.
     */
    val lastWriteText: String?
        get() = prefs!!.getString("lastWriteText", "")

    /**
     * A missing key reads as light; the !! relies on the non-null default and on setThemeName
     * taking a non-null String.
     */
    val themeName: String
        get() = prefs!!.getString("THEME_NAME", "light")!!

    fun setThemeName(themeName: String) {
        editor!!.putString("THEME_NAME", themeName).commit()
    }

    fun setDecorPosition(value: Int) {
        editor!!.putInt("decorPosition", value).commit()
    }

    val decorPosition: Int
        get() = prefs!!.getInt("decorPosition", 0)

    fun setNumberPosition(value: Int) {
        editor!!.putInt("numberPosition", value).commit()
    }

    val numberPosition: Int
        get() = prefs!!.getInt("numberPosition", 0)

    fun setSmiliesPosition(value: Int) {
        editor!!.putInt("smiliesPosition", value).commit()
    }

    val smiliesPosition: Int
        get() = prefs!!.getInt("smiliesPosition", 0)

    fun setFancyPosition(value: Int) {
        editor!!.putInt("fancyPosition", value).commit()
    }

    val fancyPosition: Int
        get() = prefs!!.getInt("fancyPosition", 0)

    fun setDefaultSpace(value: Int) {
        editor!!.putInt(PREFERENCE_KEY_DEFAULT_SPACE, value).commit()
    }

    /**
     * Pairs with setDefaultSpace despite the different name; both use
     * PREFERENCE_KEY_DEFAULT_SPACE, falling back to DEFAULT_SPACE, which is 2.
     */
    val space: Int
        get() = prefs!!.getInt(PREFERENCE_KEY_DEFAULT_SPACE, DEFAULT_SPACE)

    fun setNewLineStyle(value: Boolean) {
        editor!!.putBoolean(PREFERENCE_KEY_NEW_LINE_STYLE, value)
            .commit()
    }

    val isNewLineStyle: Boolean
        get() = prefs!!.getBoolean(
            PREFERENCE_KEY_NEW_LINE_STYLE, false
        )

    fun setRandomStyle(value: Boolean) {
        editor!!.putBoolean(PREFERENCE_KEY_RANDOM_STYLE, value)
            .commit()
    }

    val isRandomStyle: Boolean
        get() = prefs!!.getBoolean(
            PREFERENCE_KEY_RANDOM_STYLE, false
        )

    fun setLastUsedPanel(value: Int) {
        editor!!.putInt("lastUsedPanel", value).commit()
    }

    val lastUsedPanel: Int
        get() = prefs!!.getInt("lastUsedPanel", 0)

    /**
     * X and Y are stored under separate keys and each defaults to 0, so a position never saved
     * reads as the origin.
     */
    fun setXPoint(value: Int) {
        editor!!.putInt("xPoint", value).commit()
    }

    val xPoint: Int
        get() = prefs!!.getInt("xPoint", 0)

    fun setYPoint(value: Int) {
        editor!!.putInt("yPoint", value).commit()
    }

    val yPoint: Int
        get() = prefs!!.getInt("yPoint", 0)

    fun hasSku(): Boolean {
        // Any stored string counts, whatever its content; only an absent key gives null here.
        val sku = prefs!!.getString(PREFERENCE_KEY_SKU, null)
        return sku != null
    }

    val customStyles: CharacterMap
        get() {
            // A missing key yields a fresh empty CharacterMap; otherwise the stored JSON is parsed
            // into a new object on each call, so changes to the returned value are not saved by
            // this getter.
            val data = prefs!!.getString(PREFERENCE_KEY_CUSTOM_STYLE_LIST, null)
            return if (data == null) {
                CharacterMap()
            } else {
                Gson().fromJson(data, CharacterMap::class.java)
            }
        }

    val typedStyle: String
        get() {
            // A missing key already yields Typed through the default; the elvis only satisfies the
            // non-null return type.
            val data = prefs!!.getString(PREFERENCE_KEY_TYPED_STYLE, "Typed")
            return data ?: "Typed"
        }

    val decorativeStyles: DecorativeStyles
        get() {
            // Same pattern as customStyles: a fresh default when the key is absent, a newly parsed
            // object otherwise.
            val data =
                prefs!!.getString(PREFERENCE_KEY_DECORATIVE_STYLE_LIST, null)
            return if (data == null) {
                DecorativeStyles()
            } else {
                Gson().fromJson(data, DecorativeStyles::class.java)
            }
        }

    val emotiStyles: EmotiIconStyles
        get() {
            // Uses a safe call, so before getInstance this returns a default EmotiIconStyles
            // instead of throwing like the other style getters.
            val data =
                prefs?.getString(PREFERENCE_KEY_EMOTI_STYLE_LIST, null)
            return if (data == null) {
                EmotiIconStyles()
            } else {
                Gson().fromJson(data, EmotiIconStyles::class.java)
            }
        }

    val hiddenStyle: HiddenStyle
        get() {
            // Same pattern as customStyles, parsed into HiddenStyle.
            val data =
                prefs!!.getString(PREFERENCE_KEY_HIDDEN_STYLE_LIST, null)
            return if (data == null) {
                HiddenStyle()
            } else {
                Gson().fromJson(data, HiddenStyle::class.java)
            }
        }

    val favoriteStyles: FavoriteStyles
        get() {
            // Same pattern as customStyles, parsed into FavoriteStyles.
            val data =
                prefs!!.getString(PREFERENCE_KEY_FAVORITE_STYLE_LIST, null)
            return if (data == null) {
                FavoriteStyles()
            } else {
                Gson().fromJson(data, FavoriteStyles::class.java)
            }
        }


    /**
     * Key strings name persisted data: changing any of them leaves values already saved under the
     * old name unread.
     */
    private const val PREFERENCE_KEY_NAME_IS_FIRST = "PREFERENCE_KEY_NAME_IS_FIRST"
    private const val PREFERENCE_KEY_LAST_PANEL = "PREFERENCE_KEY_LAST_PANEL"
    private const val PREFERENCE_KEY_LAST_SCREEN_LOCATION =
        "PREFERENCE_KEY_LAST_SCREEN_LOCATION"
    private const val PREFERENCE_KEY_COUNTER = "PREFERENCE_KEY_COUNTER"
    private const val PREFERENCE_KEY_NAME_LOCKED = "PREFERENCE_KEY_NAME_LOCKED"
    /**
     * Fallback for nameTimer, also exposed as defaultTimer.
     */
    private var DEFAULT_TIMER = 10
    private const val PREFERENCE_KEY_NAME_TIMER = "PREFERENCE_KEY_NAME_TIMER"
    private const val PREFERENCE_KEY_BUBBLE_EXPEND = "PREFERENCE_KEY_BUBBLE_EXPEND"
    /**
     * Fallback for counter when no SKU is stored, also exposed as defaultCounter.
     */
    private var DEFAULT_COUNTER = 9999
    private var DEFAULT_LIMIT = 1999
    private var DEFAULT_SPACE = 2
    private const val PREFERENCE_KEY_DEFAULT_SPACE = "PREFERENCE_KEY_DEFAULT_SPACE"
    private const val PREFERENCE_KEY_NEW_LINE_STYLE = "PREFERENCE_KEY_NEW_LINE_STYLE"
    private const val PREFERENCE_KEY_SKU = "PREFERENCE_KEY_SKU"
    private const val PREFERENCE_KEY_CUSTOM_STYLE_LIST = "PREFERENCE_KEY_CUSTOM_STYLE_LIST"
    private const val PREFERENCE_KEY_TYPED_STYLE = "PREFERENCE_KEY_TYPED_STYLE"
    private const val PREFERENCE_KEY_RANDOM_STYLE = "PREFERENCE_KEY_RANDOM_STYLE"
    private const val PREFERENCE_KEY_DECORATIVE_STYLE_LIST =
        "PREFERENCE_KEY_DECORATIVE_STYLE_LIST"
    private const val PREFERENCE_KEY_EMOTI_STYLE_LIST = "PREFERENCE_KEY_EMOTI_STYLE_LIST"
    private const val PREFERENCE_KEY_HIDDEN_STYLE_LIST = "PREFERENCE_KEY_HIDDEN_STYLE_LIST"
    private const val PREFERENCE_KEY_FAVORITE_STYLE_LIST = "PREFERENCE_KEY_FAVORITE_STYLE_LIST"
}
