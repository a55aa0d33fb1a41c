/*
 * Tests the list of apps where the bubble is active, opened both from the main screen's bubble
 * sheet and from settings. setUp installs four launcher apps in the shadow package manager and
 * clears the first-run flag. Row taps, lock all and unlock all write AppSettings.nameLocked.
 * connectService gives MyAccessibilityService a proxy connection that keeps the
 * AccessibilityServiceInfo the service sets, so tests can read which packages the service is
 * limited to. Rows are read from the RecyclerView's attached children after appList waits for the
 * adapter.
 */
package app.stylish.ui

import android.accessibilityservice.AccessibilityServiceInfo
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.styling.AppSettings
import app.styling.DatabaseHolder
import com.elneTra.R
import com.elneTra.freshProcess
import com.elneTra.idleUntil
import com.elneTra.onWorker
import com.elneTra.service.MyAccessibilityService
import com.elneTra.views.BubbleActiveAppsActivity
import com.elneTra.views.MainActivity
import com.elneTra.views.SettingActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class BubbleAppsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs get() = AppSettings.getInstance(app)
    /**
     * Labels mix case, with beta in lower case, to test sorting. The asserts show
     * com.android.settings is never listed or locked.
     */
    private val mine = mapOf("org.zeta" to "Zeta", "org.beta" to "beta", "org.alpha" to "Alpha", "com.android.settings" to "Settings")

    @Before
    fun setUp() {
        freshProcess()
        mine.forEach { (pkg, label) -> install(pkg, label) }
        prefs.setNameIsFirst(false)
    }

    @Test
    fun bubbleSheetOpensTheListWhereATapIsStoredAndTheSheetCountsIt() {
        // Accessibility is switched on for the app's own service before MainActivity starts.
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            "com.elneTra/com.elneTra.service.MyAccessibilityService")
        // org.zeta starts locked; the map's value is never checked.
        prefs.setNameLocked(mapOf("org.zeta" to ""))
        val main = startMain()
        main.findViewById<View>(R.id.flash_image).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.select_to_enable).performClick()
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(MainActivity.bubbleRequestCode, started.requestCode)
        val apps = Robolectric.buildActivity(BubbleActiveAppsActivity::class.java, started.intent).setup().get()
        val list = appList(apps)

        // Locked rows come first, then the rest by label ignoring case: Zeta, then Alpha before
        // beta.
        assertEquals(listOf("Zeta" to true, "Alpha" to false, "beta" to false), rows(list).filter { it.first in mine.values })
        row(list, "Alpha").performClick()
        // The tap stores at once, but the row's lock icon updates later, hence the wait.
        assertEquals(setOf("org.zeta", "org.alpha"), prefs.nameLocked.keys)
        idleUntil { ("Alpha" to true) in rows(list) }

        apps.findViewById<View>(R.id.back).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(apps).resultCode)
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, Intent())
        // The sheet's subtitle counts locked apps: Zeta and Alpha make 2.
        val count = app.getString(R.string.active_on_bubble) + " 2"
        idleUntil { ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.subText).text == count }
    }

    @Test
    fun searchFiltersAndLockAllUnlockAllAndTapsReachTheServiceFilter() {
        val settings = Robolectric.buildActivity(SettingActivity::class.java, Intent(app, SettingActivity::class.java)).setup().get()
        settings.findViewById<View>(R.id.appBubbles).performClick()
        val apps = Robolectric.buildActivity(BubbleActiveAppsActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        val service = connectService()
        val list = appList(apps)

        val search = apps.findViewById<TextView>(R.id.search_input)
        // Search ignores case: BET matches only beta.
        search.text = "BET"
        idleUntil { rows(list).map { it.first } == listOf("beta") }
        search.text = ""
        idleUntil { rows(list).size > 1 }
        val listed = rows(list).map { it.first }

        apps.findViewById<View>(R.id.lock).performClick()
        // Lock all keeps every row and marks each one locked. It stores every listed package,
        // including this app's own, and the service's package filter is set to the same set.
        idleUntil { rows(list).size == listed.size && rows(list).all { it.second } }
        val lockedPackages = prefs.nameLocked.keys
        assertEquals(setOf("org.zeta", "org.beta", "org.alpha", "com.elneTra"), lockedPackages)
        assertEquals(lockedPackages, service.serviceInfo.packageNames.toSet())

        apps.findViewById<View>(R.id.unlock).performClick()
        idleUntil { rows(list).size == listed.size && rows(list).none { it.second } }
        assertTrue(prefs.nameLocked.isEmpty())
        // Unlock all clears the stored map, and the service's filter becomes null or empty.
        assertTrue(service.serviceInfo.packageNames.isNullOrEmpty())

        row(list, "beta").performClick()
        // A single tap also reaches the service's filter at once.
        assertEquals(listOf("org.beta"), service.serviceInfo.packageNames.toList())
    }

    private fun appList(apps: Activity): RecyclerView {
        val list = apps.findViewById<RecyclerView>(R.id.apps_recycler_view)
        idleUntil { list.adapter != null && list.childCount > 0 }
        return list
    }

    /** Each row the list shows: its name, and whether it reads as locked. */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }.map {
        it.findViewById<TextView>(R.id.appName).text.toString() to (it.findViewById<View>(R.id.locked).visibility == View.VISIBLE)
    }

    private fun row(list: RecyclerView, name: String) = (0 until list.childCount).map { list.getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.appName).text == name }

    private fun install(pkg: String, label: String) {
        val packageManager = shadowOf(app.packageManager)
        // A launcher activity with a MAIN and LAUNCHER filter makes the package appear to queries
        // for launcher apps; nonLocalizedLabel supplies the name the row shows.
        val info = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label; publicSourceDir = "/data/app/$pkg/base.apk" }
        packageManager.installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = info })
        val component = ComponentName(pkg, "$pkg.Main")
        packageManager.addActivityIfNotPresent(component).applicationInfo = info
        packageManager.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    private fun startMain(): MainActivity {
        onWorker {
            runBlocking {
                DatabaseHolder.getOrCreateDatabase(app).run {
                    populateFancyStyles(this, app); populateDecorativeStyles(this, app)
                    populateNumberStyles(this, app); populateEmotiIcons(this, app)
                }
            }
        }
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** The service as the system connects it: a connection that keeps the info the service sets. */
    private fun connectService(): MyAccessibilityService {
        val service = Robolectric.buildService(MyAccessibilityService::class.java).create().get()
        val type = Class.forName("android.accessibilityservice.IAccessibilityServiceConnection")
        var info = AccessibilityServiceInfo()
        // The proxy implements the hidden connection interface. getServiceInfo and setServiceInfo
        // share the info variable, and every other method returns false, 0 or null according to
        // its return type, so calls from the service get a value of the right kind.
        val connection = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
            when (method.name) {
                "getServiceInfo" -> info
                "setServiceInfo" -> { info = args[0] as AccessibilityServiceInfo; null }
                else -> if (method.returnType == java.lang.Boolean.TYPE) false else if (method.returnType.isPrimitive && method.returnType != Void.TYPE) 0 else null
            }
        }
        // Registering the proxy under id 7 and writing the same id into mConnectionId lets the
        // service find its connection; onServiceConnected then runs as it would when the system
        // binds the service.
        ReflectionHelpers.callStaticMethod<Any>(Class.forName("android.view.accessibility.AccessibilityInteractionClient"), "addConnection",
            ClassParameter.from(Int::class.javaPrimitiveType, 7), ClassParameter.from(type, connection), ClassParameter.from(Boolean::class.javaPrimitiveType, false))
        ReflectionHelpers.setField(service, "mConnectionId", 7)
        ReflectionHelpers.callInstanceMethod<Any>(service, "onServiceConnected")
        return service
    }
}
