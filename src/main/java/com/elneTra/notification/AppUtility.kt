/*
 * Groups helper routines for the app's screens: it fills a tab pager with symbol list fragments,
 * turns a stored character map into a TextData style, copies text with a custom toast, lists
 * launchable apps, checks accessibility and network state, and ties a symbol picker dialog to an
 * edit text. Shared state lives in PreferenceStore, reached each time through
 * getInstance(context): the locked-package map, a counter and the saved emoji positions.
 * TabFragmentAdapter is filled by addSymbolTabs, and showSymbolDialog supplies the only
 * OnTextLeftRightSelectListener implementation shown here. The suspend functions switch to
 * Dispatchers.IO themselves, so callers may start them from a main-thread coroutine.
 */
package com.elneTra.notification

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.ConnectivityManager
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.elneTra.R
import app.stylish.ui.DeviceAppsFragment
import app.stylish.ui.EmojiListFragment
import app.stylish.ui.TextStyleDialogFragment
import app.styling.PreferenceStore
import app.transition.ActivityTransitions
import com.elneTra.pojos.CharacterMap
import com.elneTra.pojos.DeviceApplications
import com.elneTra.pojos.TextData
import com.elneTra.views.CopyStyleActivity
import java.io.File
import java.io.IOException
import java.util.Locale
import app.logging.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A Kotlin object, so one instance exists per process, and its helpers keep no state of their own
 * between calls.
 */
object AppUtility {
    /** The callers reach this object through instance too. */
    val instance: AppUtility
        get() = this

    /**
     * Only forwards the context to ActivityTransitions; the animation itself is chosen there.
     */
    fun applySlideOutTransition(context: Context) {
        ActivityTransitions.instance.applySlideOutTransition(context)
    }

    fun applySlideInTransition(context: Context) {
        ActivityTransitions.instance.applySlideInTransition(context)
    }

    /**
     * Adds 32 tabs in a fixed order. The first integer passed to each EmojiListFragment runs 0 to
     * 31 and matches the tab's insertion index, so a pager position maps to the tab added at that
     * index. Moving a call therefore shifts every later page, and a titled page always pairs with
     * the fragment added in the same call.
     */
    fun addSymbolTabs(
        adapter: TabFragmentAdapter,
        onTextLeftRightSelectListener: OnTextLeftRightSelectListener
    ) {
        adapter.addFragment(
            EmojiListFragment.newInstance(
                0, 0,
                onTextLeftRightSelectListener
            ), "All Symbols"
        )
        adapter.addFragment(
            EmojiListFragment.newInstance(
                1, 31,
                onTextLeftRightSelectListener
            ), "Popular"
        )
        adapter.addFragment(
            EmojiListFragment.newInstance(
                2, 3,
                onTextLeftRightSelectListener
            ), "Brackets"
        )
        adapter.addFragment(
            EmojiListFragment.newInstance(
                3, 7,
                onTextLeftRightSelectListener
            ), "Stars"
        )
        adapter.addFragment(
            EmojiListFragment.newInstance(
                4, 10,
                onTextLeftRightSelectListener
            ), "Heart"
        )
        adapter.addFragment(
            EmojiListFragment.newInstance(
                5, 8,
                onTextLeftRightSelectListener
            ), "Arrow"
        )
        adapter.addFragment(
            EmojiListFragment.newInstance(
                6, 21,
                onTextLeftRightSelectListener
            ), "triangle"
        )
        adapter.addFragment(
            EmojiListFragment.newInstance(7, 22, onTextLeftRightSelectListener),
            "Line"
        )
        adapter.addFragment(
            EmojiListFragment.newInstance(8, 23, onTextLeftRightSelectListener),
            "Corner"
        )
        adapter.addFragment(
            EmojiListFragment.newInstance(9, 24, onTextLeftRightSelectListener),
            "Circle"
        )
        adapter.addFragment(
            EmojiListFragment.newInstance(10, 20, onTextLeftRightSelectListener),
            "Sqaure"
        )
        adapter.addFragment(
            EmojiListFragment.newInstance(11, 9, onTextLeftRightSelectListener),
            "Astro"
        )
        adapter.addFragment(
            EmojiListFragment.newInstance(12, 18, onTextLeftRightSelectListener),
            "Emoji"
        )
        adapter.addFragment(
            EmojiListFragment.newInstance(13, 12, onTextLeftRightSelectListener),
            "People"
        )
        adapter.addFragment(
            EmojiListFragment.newInstance(14, 13, onTextLeftRightSelectListener),
            "Punchuation"
        )
        adapter.addFragment(
            EmojiListFragment.newInstance(15, 14, onTextLeftRightSelectListener),
            "Math"
        )
        adapter.addFragment(
            EmojiListFragment.newInstance(16, 15, onTextLeftRightSelectListener),
            "Numbers"
        )
        adapter.addFragment(
            EmojiListFragment.newInstance(17, 16, onTextLeftRightSelectListener),
            "Fraction"
        )
        adapter.addFragment(
            EmojiListFragment.newInstance(18, 17, onTextLeftRightSelectListener),
            "Comparison"
        )
        adapter.addFragment(
            EmojiListFragment.newInstance(19, 19, onTextLeftRightSelectListener),
            "Technical"
        )
        adapter.addFragment(
            EmojiListFragment.newInstance(20, 11, onTextLeftRightSelectListener),
            "Tick"
        )
        adapter.addFragment(
            EmojiListFragment.newInstance(21, 1, onTextLeftRightSelectListener),
            "Copy Right"
        )
        adapter.addFragment(
            EmojiListFragment.newInstance(22, 2, onTextLeftRightSelectListener),
            "Currency"
        )
        adapter.addFragment(
            EmojiListFragment.newInstance(23, 4, onTextLeftRightSelectListener),
            "Cards"
        )
        adapter.addFragment(
            EmojiListFragment.newInstance(24, 6, onTextLeftRightSelectListener),
            "Degree"
        )
        adapter.addFragment(
            EmojiListFragment.newInstance(25, 5, onTextLeftRightSelectListener),
            "Music"
        )
        adapter.addFragment(
            EmojiListFragment.newInstance(26, 26, onTextLeftRightSelectListener),
            "Geek"
        )
        adapter.addFragment(
            EmojiListFragment.newInstance(27, 27, onTextLeftRightSelectListener),
            "Latin"
        )
        adapter.addFragment(
            EmojiListFragment.newInstance(28, 28, onTextLeftRightSelectListener),
            "Chinese"
        )
        adapter.addFragment(
            EmojiListFragment.newInstance(29, 29, onTextLeftRightSelectListener),
            "Japanese"
        )
        adapter.addFragment(
            EmojiListFragment.newInstance(30, 30, onTextLeftRightSelectListener),
            "Korean"
        )
        adapter.addFragment(
            EmojiListFragment.newInstance(31, 25, onTextLeftRightSelectListener),
            "Phonetic"
        )
    }

    /**
     * Returns null unless the small-letter list holds exactly 26 entries; the capital list's size
     * is not checked. The "" + prefix builds a String from styleName for both the name and the
     * display text, and a null becomes the text "null".
     */
    fun buildCustomStyle(characterMap: CharacterMap): TextData? {
        if (characterMap.smallCharecterList.size == 26) {
            val styleData = TextData("" + characterMap.styleName, "" + characterMap.styleName)
            styleData.isCustom = true
            styleData.wordSpace = characterMap.defaultSpace
            styleData.isLowerSupport = characterMap.isLowerSupport
            styleData.startWordEmoji = characterMap.startWordEmoji
            styleData.endWordEmoji = characterMap.endWordEmoji
            styleData.startPhraseEmoji = characterMap.startPhraseEmoji
            styleData.endPhraseEmoji = characterMap.endPhraseEmoji
            // Values are appended in list order, so index i of styleList and index i of
            // styleListMapped describe the same letter; the capital loop below keeps the same
            // pairing for the capital lists.
            for (smallCharacter in characterMap.smallCharecterList) {
                styleData.styleList.add(smallCharacter.styleValue)
                styleData.styleListMapped.add(smallCharacter.styleName)
            }
            for (smallCharacter in characterMap.capitalCharacterList) {
                styleData.styleListCapital.add(smallCharacter.styleValue)
                styleData.styleListMappedCapital.add(smallCharacter.styleName)
            }
            return styleData
        }
        return null
    }

    /**
     * Replaces the primary clip with a plain-text clip under a fixed label, then confirms through
     * showToast. The style argument plays no part in what is copied.
     */
    fun copyToClipboard(text: String, style: String, context: Context) {
        val clipboard: ClipboardManager =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip: ClipData = ClipData.newPlainText("copiedtText", text)
        clipboard.setPrimaryClip(clip)
        showToast(context, context.getString(R.string.text_copied_to_clipboard))
    }

    /**
     * Turns every '#' into a double quote and only then removes every backslash. For example,
     * #k#:#a\b# becomes "k":"ab". If the logger throws, the replaced text is still returned
     * because it was assigned first.
     */
    fun decryptStyle(text: String): String {
        var decryptedText = ""
        try {
            decryptedText = text.replace("#", "\"").replace("\\", "")
            AppLogger.log("custom style Decrypted:$decryptedText", PreferenceStore::class.java);
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
        return decryptedText;
    }

    /**
     * The original text is logged on the caller's thread. The replacement runs later in
     * GlobalScope on the IO dispatcher, so the call returns at once and the work is tied to no
     * lifecycle.
     */
    fun saveCustomStyle(text: String) {
        AppLogger.log("custom style:$text", PreferenceStore::class.java)
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // Quotes are swapped for '#' before the style is handed on
                val style1 = text.replace("\"", "#")
                AppLogger.log("custom style Encryped:$style1", PreferenceStore::class.java)
                val encipheredText = style1
                // Feeding the '#' form back through decryptStyle restores the quotes and logs that
                // result.
                decryptStyle(encipheredText)
            } catch (e: Exception) {
                AppLogger.logException(e)
            }
        }
    }

    /**
     * Lists launcher activities rather than packages, so an app with two launcher activities
     * yields two entries with the same packageName. Each field is filled inside its own try block.
     * A failure leaves that field at its default and the item is still added. If the query itself
     * throws, the error is logged and the list gathered so far is returned.
     */
    suspend fun getDeviceApplications(context: Context): List<DeviceApplications> =
        withContext(Dispatchers.IO) {

            // Packages that are never returned in the list
            val excludedPackages = arrayOf(
                "com.android.calculator",
                "com.google.android.calculator",
                "com.google.android.music",
                "com.google.android.apps.maps",
                "com.android.calendar",
                "com.android.deskclock",
                "com.android.contacts",
                "com.android.fmradio",
                "com.android.documentsui",
                "com.android.gallery3d",
                "com.android.vending",
                "com.android.dialer",
                "com.android.stk",
                "com.android.settings",
                "com.android.soundrecorder",
                "com.android.systemui",
                "com.teslacoilsw.launcher",
                "com.microsoft.launcher",
                "com.google.android.apps.nexuslauncher",
                "com.apusapps.launcher",
                "com.hola.launcher",
                "com.actionlauncher.playstore",
                "home.solo.launcher.free",
                "com.ksmobile.launcher",
                "com.anddoes.launcher",
                "com.gau.go.launcherex",
                "is.shortcut",
                "net.oneplus.launcher",
                "com.huawei.desktop.systemui",
                "ch.deletescape.lawnchair.plah",
                "com.google.android.apps.playconsole"
            )

            val deviceApplicationsList = ArrayList<DeviceApplications>()
            // Only the keys of this map are used: each is a package name that marks its app as
            // locked.
            val lockedPackages = PreferenceStore.getInstance(context).nameLocked
            try {
                var pm = context.packageManager
                try {
                    val mainIntent = Intent(Intent.ACTION_MAIN, null)
                    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                    for (resolveInfo in context.packageManager.queryIntentActivities(mainIntent, 0)) {
                        val item = DeviceApplications()
                        try {
                            // The integer versionCode is stored as text, such as "42".
                            val packageInfo = pm.getPackageInfo(resolveInfo.activityInfo.packageName, 0)
                            item.appVersion = "" + packageInfo.versionCode
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        try {
                            // The size is the length of the APK file at publicSourceDir. On
                            // Android 8.0 and later, formatFileSize uses units of 1000, so
                            // 2,500,000 bytes shows as 2.50 MB.
                            item.apkSize =
                                "" + Formatter.formatFileSize(
                                    context,
                                    File(resolveInfo.activityInfo.applicationInfo.publicSourceDir).length()
                                )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        item.appName = "" + resolveInfo.loadLabel(pm)
                        AppLogger.log("" + resolveInfo.activityInfo.packageName, DeviceAppsFragment::class.java)
                        item.packageName = "" + resolveInfo.activityInfo.packageName
                        item.publicSourceDirectory =
                            resolveInfo.activityInfo.applicationInfo.publicSourceDir
                        try {
                            val appFlags = resolveInfo.activityInfo.applicationInfo.flags
                            // Kotlin's infix and binds tighter than !=, so each test masks one
                            // flag. Preinstalled apps count as system apps whether or not they
                            // were updated.
                            if (appFlags and ApplicationInfo.FLAG_SYSTEM != 0 || appFlags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP != 0) {
                                item.isSystemApplication = true;
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // The locked state is kept as the Int 1 rather than a Boolean.
                        if(lockedPackages.containsKey(item.packageName)){
                            item.isAppLocked = 1;
                        }
                        var isBlackListed = false;
                        // The names are compared without regard to case. The loop keeps going
                        // after a match, but the result is the same.
                        for(excludedPackage in excludedPackages){
                            if(excludedPackage.equals(item.packageName, true)){
                                isBlackListed = true;
                            }
                        }
                        if(!isBlackListed) {
                            deviceApplicationsList.add(item)
                        }

                    }
                    // Sorts by the label in lower case using the default locale. sortWith is
                    // stable, so entries with equal labels keep the order the query returned them
                    // in.
                    deviceApplicationsList.sortWith(compareBy { it.appName.lowercase(Locale.getDefault()) })
                } catch (e: Exception) {
                    AppLogger.logException(e)
                }
            } catch (e: Exception) {
                AppLogger.logException(e)
            }
            deviceApplicationsList
        }
    /**
     * Returns the keys of the locked-package map as strings, in the map's iteration order; the
     * values are ignored.
     */
    suspend fun getPackageNames(context: Context):List<String> = withContext(Dispatchers.IO){
        var packageNames = ArrayList<String>()
        val items = PreferenceStore.getInstance(context).nameLocked
        for ((key, value) in items) {
            packageNames.add("" + key)
        }
        return@withContext packageNames;
    }

    /**
     * Reads the stored counter, adds i and writes the sum back. For example, 5 plus 3 stores 8,
     * and a negative i lowers the counter.
     */
    fun addToCounter(
        context: Context,
        i: Int
    ) {
        PreferenceStore.getInstance(context)
        val value: Int = PreferenceStore.getInstance(context).counter + i
        PreferenceStore.getInstance(context).counter = value
    }

    /**
     * If the global setting is missing, the exception is printed, the value stays 0 and the method
     * returns false.
     */
    fun isAccessibilityServiceEnabled(
        context: Context
    ): Boolean {
        var accessibilityEnabled = 0
        try {
            accessibilityEnabled = Settings.Secure.getInt(
                context.contentResolver,
                Settings.Secure.ACCESSIBILITY_ENABLED
            )
        } catch (ex: Settings.SettingNotFoundException) {
            ex.printStackTrace()
        }
        val colonSplitter =
            TextUtils.SimpleStringSplitter(':')
        // When accessibility is off for the whole device, the list of services is never read.
        if (accessibilityEnabled != 1) {
            return false
        }
        // The value is a colon-separated list of component names. For example,
        // "a/a.S:com.elneTra/com.elneTra.service.MyAccessibilityService" yields true on
        // the second entry. Matching ignores case.
        val settingValue = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
        )
        // A null list of services falls through to false.
        if (settingValue != null) {
            colonSplitter.setString(settingValue)
            while (colonSplitter.hasNext()) {
                if (colonSplitter.next().equals(
                        "com.elneTra/com.elneTra.service.MyAccessibilityService",
                        ignoreCase = true
                    )
                ) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Only checks that the system reports a default network. isConnected and internet validation
     * are not consulted.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo != null
    }

    /**
     * Sizes the buffer from available(), fills it with a single read and decodes it as UTF-8. An
     * IOException is printed and yields null instead of text.
     */
    fun readAssetFile(context:Context,fileName:String): String? {

        try {
            val inputStream = context.assets.open(fileName)
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            return String(buffer, Charsets.UTF_8)
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Keeps fragments and titles in parallel lists, and addFragment always appends to both, so
     * index i in one matches index i in the other. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
     * only the visible page reaches RESUMED and the others stop at STARTED. addFragment does not
     * notify the pager, so the tabs are meant to be added before it is attached.
     */
    class TabFragmentAdapter(manager: FragmentManager) :
        FragmentPagerAdapter(
            manager,
            BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
        private val fragments = ArrayList<Fragment>()
        private val titles = ArrayList<String>()
        /**
         * Returns the same stored instance each time instead of creating a new fragment.
         */
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        fun addFragment(fragment: Fragment, title: String) {
            fragments.add(fragment)
            titles.add(title)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }
    }

    /**
     * Inflates R.layout.toast_layout with no parent, writes the message into its R.id.text view
     * and shows it as a long custom-view toast. The layout must contain an AppCompatTextView with
     * that id.
     */
    fun showToast(context: Context, message: String) {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout: View = inflater.inflate(R.layout.toast_layout, null)

        // set a message
        val toastMsg: AppCompatTextView = layout.findViewById(R.id.text)
        toastMsg.text = message
        val toast = Toast(context)
        toast.duration = Toast.LENGTH_LONG
        toast.view = layout
        toast.show()
    }

    fun openUrl(context: Context, url: String) {
        val finalUrl = if (!url.startsWith("http")) {
            "http://$url"
        } else {
            url
        }
        val urlIntent = Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl))
        // No new-task flag is added, so the context is expected to be an Activity.
        context.startActivity(urlIntent)
    }


    /**
     * The context must be an AppCompatActivity, since it is cast for its fragment manager when the
     * dialog is shown; any other context throws ClassCastException.
     */
    fun showSymbolDialog(
        context: Context,
        editText: AppCompatEditText
    ) {
        val dialog: TextStyleDialogFragment = TextStyleDialogFragment.newInstance();
        dialog.listener = object : OnTextLeftRightSelectListener {
            // Deletes the one character just before selectionEnd. With "abc" and the cursor at 3
            // the text becomes "ab", and with the cursor at 0 nothing changes.
            override fun onRemoveClick() {
                try {
                    val editable = editText.text
                    val selectionEnd = editText.selectionEnd
                    if (selectionEnd > 0 && editable != null) {
                        editable.delete(selectionEnd - 1, selectionEnd)
                    }
                } catch (e: Exception) {
                    AppLogger.logException(e)
                }
            }

            override fun onSelect(
                position: Int,
                value: String
            ) {
                // A negative position inserts the value at the cursor. If that fails, the error is
                // logged and the value is appended to the end of the text instead.
                if (position < 0) {
                    try {
                        val editable = editText.text
                        val indexStart = editText.selectionStart
                        editable!!.insert(indexStart, value)
                    } catch (e: Exception) {
                        AppLogger.logException(e)
                        editText.setText(editText.text.toString() + value)
                    }
                    return
                }
                // Position 0 puts the value in front of the text, and any other non-negative
                // position appends it. For example, "ab" with "*" gives "*ab" at position 0 and
                // "ab*" at position 3. setText replaces the whole content.
                editText.setText(
                    (if (position == 0) "" + value + "" + editText.text else "" + editText.text + value)
                )
            }

            // Saves both positions in PreferenceStore so the picker can be restored to the same
            // item and page.
            override fun savePositionOfItem(itemPosition: Int, viewPagerPosition: Int) {
                PreferenceStore.getInstance(context).setEmojiItemPosition(itemPosition);
                PreferenceStore.getInstance(context).setViewPagerPositionEmoji(viewPagerPosition);
            }
        }
        dialog.show((context as AppCompatActivity).supportFragmentManager, "text")
    }

    /**
     * Passes the arguments to CopyStyleActivity.start with the context moved to the front.
     */
    fun openCopyStyleActivity(textfromMaster:Boolean,text:String,fontStyle:String,context:Context){
        CopyStyleActivity.start(context,textfromMaster,text,fontStyle);
    }

    /**
     * The callbacks from the symbol lists. In showSymbolDialog, onSelect uses the sign and zero
     * value of position to choose between inserting, prepending and appending, and onRemoveClick
     * deletes one character.
     */
    interface OnTextLeftRightSelectListener {
        fun savePositionOfItem(
            itemPosition: Int,
            viewPagerPosition: Int
        )

        fun onSelect(
            position: Int,
            value: String
        )

        fun onRemoveClick()
    }
}
