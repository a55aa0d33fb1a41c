/*
 * Lists the device's launcher apps in a searchable RecyclerView, shows which are locked, and lets
 * the user lock or unlock every listed app at once. loadApps queries the PackageManager on the IO
 * dispatcher, builds a DeviceApplications entry per launcher activity, drops a fixed set of
 * packages and sorts the rest with locked apps first and names ascending. The fragment keeps two
 * lists: allApps holds the full load result and apps is the list handed to the adapter, which the
 * search watcher narrows. Lock and unlock clicks rewrite the nameLocked map in PreferenceStore,
 * ask a running accessibility service to refresh and then reload. appContext comes from onAttach,
 * so it is set before onCreateView uses it.
 */
package app.stylish.ui

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.applist.AppListAdapter
import app.binding.ActionButtonsBinding
import com.elneTra.R
import com.elneTra.pojos.DeviceApplications
import com.elneTra.service.MyAccessibilityService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.AppLogger
import app.styling.PreferenceStore
import java.io.File
import java.util.HashMap
import java.util.Locale

class DeviceAppsFragment : Fragment(), View.OnClickListener {

    companion object {
        /**
         * Orders by lowercased name in the default locale, so "apple" sorts before "Banana" even
         * though 'B' precedes 'a' in raw character order.
         */
        private class NameComparator : Comparator<DeviceApplications> {
            override fun compare(a: DeviceApplications, b: DeviceApplications): Int =
                compareValues(
                    a.appName.lowercase(Locale.getDefault()),
                    b.appName.lowercase(Locale.getDefault())
                )
        }
        /**
         * The compared keys are false for a locked app and true for an unlocked one; since false
         * orders before true, an entry with isAppLocked 1 sorts ahead of one with 0.
         */
        private class LockComparator : Comparator<DeviceApplications> {
            override fun compare(a: DeviceApplications, b: DeviceApplications): Int =
                compareValues(a.isAppLocked == 0, b.isAppLocked == 0)
        }

        /**
         * Returns a new list built on the IO dispatcher. When nameFirst is true every listed app
         * is marked locked and added to the stored map. An exception from the launcher query or
         * loop is logged, and whatever was collected before it is returned, possibly empty.
         */
        suspend fun loadApps(context: Context, nameFirst: Boolean): List<DeviceApplications> =
            withContext(Dispatchers.IO) {
                // system apps and launchers that are never listed
                val toExclude = arrayOf(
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
                val result: MutableList<DeviceApplications> = mutableListOf()

                // The copy is edited freely; the store only sees changes when setNameLocked is
                // called.
                val lockedPackages = PreferenceStore.getInstance(context).nameLocked.toMutableMap()

                try {
                    val intent = Intent(Intent.ACTION_MAIN, null)
                    intent.addCategory(Intent.CATEGORY_LAUNCHER)
                    // Yields one ResolveInfo per launcher activity, so a package with two launcher
                    // activities produces two entries.
                    val packages = context.packageManager.queryIntentActivities(intent, 0)
                    val pm = context.packageManager
                    for (p in packages) {
                        val type = DeviceApplications()
                        try {
                            // If the lookup fails, appVersion keeps the value DeviceApplications
                            // starts with.
                            val packageInfo: PackageInfo =
                                pm.getPackageInfo(p.activityInfo.packageName, 0)
                            type.appVersion = "" + packageInfo.versionCode
                        } catch (err: Exception) {
                            err.printStackTrace()
                        }

                        try {
                            val file =
                                File(p.activityInfo.applicationInfo.publicSourceDir)
                            // File.length gives 0 for a missing file, which is then formatted as a
                            // zero size rather than failing.
                            val length = file.length()
                            type.apkSize = "" + Formatter.formatFileSize(context, length)
                        } catch (err: Exception) {
                            err.printStackTrace()
                        }

                        // Concatenating with "" turns the loaded CharSequence label into a String.
                        type.appName = "" + p.loadLabel(pm)

                        AppLogger.logMessage("" + p.activityInfo.packageName, DeviceAppsFragment::class.java)
                        type.packageName = "" + p.activityInfo.packageName
                        type.publicSourceDirectory =
                            p.activityInfo.applicationInfo.publicSourceDir

                        try {
                            // Either flag is enough: a preinstalled app that has since been
                            // updated still counts as a system application.
                            if (p.activityInfo.applicationInfo.flags and (ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                                type.isSystemApplication = true
                            }
                        } catch (err: Exception) {
                            err.printStackTrace()
                        }

                        // Only the map's keys decide the locked state; the stored values are not
                        // read here.
                        if (lockedPackages.containsKey(type.packageName)) type.isAppLocked = 1
                        var exclude = false
                        // Matching ignores case, so a package name differing only in letter case
                        // is still excluded.
                        for (toExcludePackage in toExclude) {
                            if (toExcludePackage.equals(type.packageName, ignoreCase = true)) {
                                exclude = true
                            }

                        }

                        if (!exclude) {
                            // With nameFirst set, each app that survives the exclusion check is
                            // forced to locked and persisted, whatever its earlier state.
                            if (nameFirst) {
                                type.isAppLocked = 1

                                if (!lockedPackages.containsKey(type.packageName)) {
                                    lockedPackages.put(type.packageName, "")
                                }

                                // The map is saved once per listed app, so progress is already
                                // stored if the loop throws partway.
                                PreferenceStore.getInstance(context).setNameLocked(lockedPackages)
                            }

                            result.add(type)
                        }
                    }

                    result.sortWith(NameComparator())

                    // locked apps first; the stable sort keeps the name order within each group
                    val sorted = result.sortedWith(LockComparator())

                    // Copying back into result keeps the returned list the same instance that
                    // collected the entries.
                    result.clear()
                    result.addAll(sorted)
                } catch (err: Exception) {
                    AppLogger.logException(err)
                }

                result
            }
    }

    /**
     * Cached so later onCreateView calls return the same view without inflating or reloading
     * again.
     */
    private var rootView: View? = null
    var adapter: AppListAdapter? = null
    private lateinit var fragmentDeviceAppsBinding: ActionButtonsBinding
    /**
     * The adapter's list; search replaces its contents with matches from allApps.
     */
    val apps: MutableList<DeviceApplications> =  mutableListOf()
    /**
     * Full unfiltered load result, the source every search filters from.
     */
    val allApps: MutableList<DeviceApplications> =  mutableListOf()
    /**
     * Remembers the watcher currently attached so the next reload can detach it.
     */
    private var searchWatcher: TextWatcher? = null
    lateinit var appContext: Context

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (rootView == null) {
            // Inflated without a parent; the fragment's container attaches the returned root.
            fragmentDeviceAppsBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_device_apps, null, false)
            rootView = fragmentDeviceAppsBinding.root
            fragmentDeviceAppsBinding.setClickListener(this)
            fragmentDeviceAppsBinding.appsRecyclerView.layoutManager =
                LinearLayoutManager(appContext, LinearLayoutManager.VERTICAL, false)

            reloadApps()
        }
        return rootView
    }

    private fun reloadApps() {
        // Runs on the main thread and suspends at loadApps while the package scan runs on IO;
        // search stays disabled and the progress bar visible until the list is ready.
        GlobalScope.launch(Dispatchers.Main) {
            fragmentDeviceAppsBinding.searchInput.isEnabled = false
            fragmentDeviceAppsBinding.progressBar.visibility = View.VISIBLE

            // clean it up
            allApps.clear()
            apps.clear()
            // Lets the current adapter, if any, redraw the emptied list before loading starts.
            adapter?.notifyDataSetChanged()

            apps.addAll(
                Companion.loadApps(
                    appContext, PreferenceStore.getInstance(appContext).isNameFirst
                )
            )

            // A fresh adapter is created on every reload rather than updating the old one.
            adapter = AppListAdapter(apps, appContext)
            allApps.addAll(apps)
            fragmentDeviceAppsBinding.appsRecyclerView.adapter = adapter
            fragmentDeviceAppsBinding.searchInput.isEnabled = true
            fragmentDeviceAppsBinding.progressBar.visibility = View.GONE

            // Each reload's watcher takes the place of the previous one.
            fragmentDeviceAppsBinding.searchInput.removeTextChangedListener(searchWatcher)
            fragmentDeviceAppsBinding.searchInput.addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {

                }

                // Keeps apps whose lowercased name contains the lowercased query, so typing "ma"
                // matches both "Maps" and "Gmail". An empty query restores the full list.
                override fun afterTextChanged(newText: Editable) {

                    val results = mutableListOf<DeviceApplications>()

                    for (app in allApps) {
                        if (app.appName.lowercase(Locale.getDefault()).contains(
                                newText.toString().lowercase(Locale.getDefault()),
                                ignoreCase = false
                            )
                        ) {
                            results.add(app)
                        }
                    }

                    apps.clear()
                    apps.addAll(results)

                    if (newText.toString().isEmpty()) {
                        apps.clear()
                        apps.addAll(allApps)
                    }

                    // The adapter is assigned before this watcher is attached, so it is set
                    // whenever text changes.
                    adapter!!.notifyDataSetChanged()

                }
            }.also { searchWatcher = it })
        }
    }

    /**
     * Stores the host context before onCreateView, which needs it for the layout manager and
     * loading.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        appContext = context;
    }
    override fun onClick(view: View) {

        when (view.id) {
            // Adds every listed package with an empty value; packages already in the map stay
            // locked, including ones not shown.
            R.id.lock -> {
                val lockedPackages =
                    PreferenceStore.getInstance(appContext).nameLocked.toMutableMap()

                for (app in allApps) {
                    lockedPackages[app.packageName] = ""
                }

                PreferenceStore.getInstance(appContext).setNameLocked(lockedPackages)
                // The service is only refreshed while it is running; otherwise only the saved map
                // changes.
                if (MyAccessibilityService.holder.service != null)
                    MyAccessibilityService.holder.service!!.updateServiceInfo()

                reloadApps()
            }
            R.id.unlock -> {
                // Replaces the stored map with an empty one, unlocking every package, listed or
                // not.
                PreferenceStore.getInstance(appContext).setNameLocked(HashMap())
                if (MyAccessibilityService.holder.service != null)
                    MyAccessibilityService.holder.service!!.updateServiceInfo()

                reloadApps()
            }
        }
    }
}
