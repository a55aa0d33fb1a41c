/*
 * Binds a list of installed-app records to rows that show each app's name, icon and a locked or
 * unlocked label, and lets a tap on a row toggle that app's lock. A tap flips the record's
 * isAppLocked flag in place and adds or removes its package name in the locked map kept by
 * PreferenceStore. It then asks the accessibility service to refresh if one is running, and
 * rebinds every row so the labels follow the changed records.
 */
package app.applist

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.styling.PreferenceStore
import com.elneTra.R
import com.bumptech.glide.Glide
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView
import com.elneTra.pojos.DeviceApplications
import com.elneTra.service.MyAccessibilityService

/**
 * The list is held by reference and never replaced; toggles change its records in place, so the
 * same record objects carry the new flag.
 */
class AppListAdapter(
    private val deviceApplicationsList: List<DeviceApplications>,
    private val context: Context
) : RecyclerView.Adapter<AppListAdapter.AppViewHolder>(),
    FastScrollRecyclerView.SectionedAdapter {

    inner class AppViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        val iconView: ImageView = rootView.findViewById(R.id.image)
        val nameView: AppCompatTextView = rootView.findViewById(R.id.appName)
        val lockedView: AppCompatTextView = rootView.findViewById(R.id.locked)
        val unlockedView: AppCompatTextView = rootView.findViewById(R.id.unlocked)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.app_list_item, parent, false)
        return AppViewHolder(view)
    }

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        if (deviceApplicationsList.isEmpty()) return

        val app = deviceApplicationsList[position]

        // Set app name
        holder.nameView.text = app.appName

        // Set app icon
        try {
            // A package removed after the list was built throws NameNotFoundException. The trace
            // is printed and the icon view is cleared, so a reused row shows no other app's icon.
            val icon: Drawable = context.packageManager.getApplicationIcon(app.packageName)
            Glide.with(context).load(icon).into(holder.iconView)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            Glide.with(context).clear(holder.iconView)
        }

        // Show Locked/Unlocked Text
        if (app.isAppLocked == 1) {
            // Only the value 1 counts as locked; 0 or any other value shows the unlocked label,
            // and exactly one of the two labels is visible.
            holder.lockedView.visibility = View.VISIBLE
            holder.unlockedView.visibility = View.GONE
        } else {
            holder.lockedView.visibility = View.GONE
            holder.unlockedView.visibility = View.VISIBLE
        }

        // Toggle lock on click
        holder.rootView.setOnClickListener { toggleAppLock(app, it) }
    }

    /**
     * Toggle lock/unlock state of the app
     */
    private fun toggleAppLock(app: DeviceApplications, view: View) {
        // The stored map is copied into a mutable one, edited, and written back whole. Package
        // names are the keys, and a locked entry gets an empty string as its value.
        val lockedApps = PreferenceStore.getInstance(context).nameLocked.toMutableMap()

        if (app.isAppLocked == 1) {
            // Unlock app
            app.isAppLocked = 0
            // A missing key is left alone when unlocking, and an existing key is not overwritten
            // when locking.
            if (lockedApps.containsKey(app.packageName)) {
                lockedApps.remove(app.packageName)
            }
        } else {
            // Lock app
            app.isAppLocked = 1
            if (!lockedApps.containsKey(app.packageName)) {
                lockedApps[app.packageName] = ""
            }
        }

        PreferenceStore.getInstance(context).setNameLocked(lockedApps)

        // Notify the accessibility service if it is running
        if (MyAccessibilityService.holder.service != null) {
            MyAccessibilityService.holder.service!!.updateServiceInfo()
        }

        // Every row is rebound, not only the tapped one, so the tapped row's label follows the
        // flipped flag on its next bind.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = deviceApplicationsList.size

    /**
     * The fast-scroll bubble shows the 1-based row number, so position 0 shows "1" and position 41
     * shows "42".
     */
    override fun getSectionName(position: Int): String = "${position + 1}"
}
