/*
 * Lists emoticons with fast-scroll labels taken from their names, in one of two modes chosen by
 * simpleStyle. In simple mode, a tap on a value only hands it to the listener as TextData.
 * Otherwise, a tap copies the text. A favourite toggle and a three-dot menu change each EmotiIcons
 * object in memory, persist the change through TextDataManager keyed by the icon's text, then
 * redraw the whole list. Deletion instead waits for the stored delete to finish and asks the
 * listener to reload.
 */
package app.emoji.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupMenu
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView
import com.elneTra.R
import com.elneTra.TextStyleAdapterService
import com.elneTra.pojos.TextData
import com.elneTra.replicator.appUtills.EmotiIcons
import app.styling.TextDataManager
import app.text.TextToolkit

class EmotiIconAdapter(
    private val simpleStyle: Boolean,
    private val context: Context,
    private val icons: List<EmotiIcons>,
    private var listener: TextStyleAdapterService.OnClickLongPressListener?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), FastScrollRecyclerView.SectionedAdapter {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.basic_splitted_emotifont_layout, parent, false);
        return EmotiIconViewHolder(view)
    }

    override fun getItemCount(): Int = icons.size


    override fun getSectionName(position: Int): String {
        return icons[position].name
    }

    override fun onBindViewHolder(vh: RecyclerView.ViewHolder, position: Int) {

        val holder = vh as EmotiIconViewHolder

        val icon = icons[position]


        holder.title.text = icon.name
        holder.value.text = icon.text

        // Both icon views are text views whose symbol comes from string resources, switched by the
        // icon's flags.
        holder.favIcon.text =
            context.getString(if (icon.isFaavorite)  R.string.icon_fav_filled else R.string.icon_fav)
        holder.windowPresenceIcon.text =

            context.getString(
                if (icon.isHiddenFromWindow)  R.string.icon_eye_off else R.string.icon_eye,
            )
        // INVISIBLE keeps the marker's space, so rows line up whether or not the icon is custom.
        holder.styleImageView.visibility = if (icon.isCustom) View.VISIBLE else View.INVISIBLE

        // Simple mode expects a non-null listener, since a tap dereferences it without a check.
        if (simpleStyle) {
            holder.title.visibility = View.GONE
            holder.moreLayout.visibility = View.GONE
            holder.valueLayout.setOnClickListener {
                val textData = TextData(icon.text, icon.text)

                listener!!.onClick(
                    textData,
                    position
                )
            }
        } else {
            holder.valueLayout.setOnClickListener {
                TextToolkit.copyText(context, icon.text)
            }

            holder.moreLayout.setOnClickListener {
                // The menu is rebuilt on each tap, so item visibility reflects the icon's current
                // isCustom flag.
                val popup = PopupMenu(context, holder.moreLayout)
                popup.menuInflater.inflate(R.menu.menu_dot_3, popup.menu)
                // Menu items are addressed by fixed position: the item at index 1 shows only for
                // custom icons, and indexes 2 and 3 are always hidden here.
                popup.menu.getItem(1).isVisible = icon.isCustom
                popup.menu.getItem(2).isVisible = false
                popup.menu.getItem(3).isVisible = false

                popup.setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        R.id.hide -> {
                            // The flag is changed on the shared object first, so the redraw shows
                            // the new eye icon without waiting for storage.
                            val hidden = !icon.isHiddenFromWindow

                            icon.isHiddenFromWindow = hidden

                            TextDataManager.getInstance(context)
                                .setEmotiHidden(icon.text, hidden)
                            notifyDataSetChanged()
                            true
                        }

                        R.id.delete -> {

                            // icons is not changed here, so the removed row goes away when
                            // onUpdate reloads the data, once the delete has finished.
                            TextDataManager.getInstance(context)
                                .deleteEmotiIcon(icon.text).invokeOnCompletion { listener?.onUpdate() }
                            true
                        }

                        else -> false
                    }
                }
                popup.show()
            }


            holder.favoriteLayout.setOnClickListener {
                // Same pattern as hide: toggle in memory, persist by text, then refresh all rows.
                val isFav = !icon.isFaavorite

                icon.isFaavorite = isFav

                TextDataManager.getInstance(context)
                    .setEmotiFavorite(icon.text, isFav)
                notifyDataSetChanged()

            }
        }
    }

    /**
     * Views are looked up once per holder and reused across binds.
     */
    inner class EmotiIconViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: AppCompatTextView = view.findViewById(R.id.title)
        val value: AppCompatTextView = view.findViewById(R.id.value)
        val favoriteLayout: LinearLayout = view.findViewById(R.id.favorite_layout)
        val valueLayout: LinearLayout = view.findViewById(R.id.valueLyout)
        val favIcon: AppCompatTextView = view.findViewById(R.id.favIcon)
        val moreLayout: LinearLayout = view.findViewById(R.id.more_layout)
        val windowPresenceIcon: AppCompatTextView = view.findViewById(R.id.windowPresenceIcon)
        val styleImageView: AppCompatTextView = view.findViewById(R.id.styleImageView)
    }
}
