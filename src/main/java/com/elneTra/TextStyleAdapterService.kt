/*
 * Shows a list of TextData rows in a RecyclerView, each with its 1-based number, its styled text,
 * a heart shown only for favourites and an info icon hidden when lower support is set. A tap calls
 * the listener's onClick with the item and its position. The adapter holds the caller's own list
 * object, so shuffleItems and replaceItems change that list in place and then redraw every row.
 */
package com.elneTra

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView
import com.elneTra.pojos.TextData
import java.util.Collections

class TextStyleAdapterService(
    textData: MutableList<TextData>,
    private val context: Context,
    onClickLongPressListener: OnClickLongPressListener
) :
    RecyclerView.Adapter<TextStyleAdapterService.StyleViewHolder>(), FastScrollRecyclerView.SectionedAdapter {

    /**
     * This is the same list object the constructor got, so changes made here also reach the
     * caller's list.
     */
    var items: MutableList<TextData> = textData
        private set
    private val listener: OnClickLongPressListener = onClickLongPressListener

    /**
     * Of these callbacks, only onClick is called from this adapter.
     */
    interface OnClickLongPressListener {
        fun onClick(text: TextData, position: Int)
        fun onLongPress(text: String, fontStyle: String)
        fun onUpdate()
        fun onDelete(textData: TextData)
    }


    override fun onBindViewHolder(holder: StyleViewHolder, position: Int) {
        // The item and position are captured when the row is bound, and the click handler reports
        // these values until the row is bound again.
        val textData = items[position]

        holder.apply {
            items[position].apply {
                if (isFavorite)
                    favIcon.visibility = View.VISIBLE
                else
                    favIcon.visibility = View.GONE
                // Favourites get the filled heart and other items the outline; the outline is set
                // on an icon that is GONE, so it is not seen.
                favIcon.setImageDrawable(if (isFavorite) context.resources.getDrawable(R.drawable.ic_favorite_red_24dp) else context.resources.getDrawable(
                    R.drawable.ic_favorite_border_red_24dp))
                if (isLowerSupport)
                    infoIcon.visibility = View.GONE
                else
                    infoIcon.visibility = View.VISIBLE

                styleValueText.text = styleValue
                // Numbering is 1-based, so position 0 shows "1".
                styleNumberText.text = "${position + 1}"

            }

            // Returning false marks the long press as not handled.
            contentView.setOnLongClickListener(View.OnLongClickListener {
                return@OnLongClickListener false
            })
            contentView.setOnClickListener(View.OnClickListener {
                listener.onClick(textData, position)
            })

        }
    }

    inner class StyleViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val contentView = view
        val styleValueText: AppCompatTextView =
            view.findViewById(R.id.styleValue)
        val styleNumberText: AppCompatTextView = view.findViewById(R.id.styleValueNumber)
        val favIcon = view.findViewById(R.id.favIcon) as ImageView
        val infoIcon = view.findViewById(R.id.infoIcon) as View
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StyleViewHolder {
        val inflater = LayoutInflater.from(context)
        val contentView = inflater.inflate(R.layout.item_name_style, parent, false)
        return StyleViewHolder(contentView)
    }

    override fun getItemCount(): Int {
        return items.size
    }


    /**
     * The label is the same 1-based number as the row, so position 9 gives "10".
     */
    override fun getSectionName(position: Int): String {
        return "${position + 1}"
    }

    /**
     * The list is shuffled in place, so the caller's list is reordered too; any row may have
     * moved, which is why every row is redrawn.
     */
    fun shuffleItems() {
        Collections.shuffle(items)
        notifyDataSetChanged()
    }

    fun replaceItems(list: List<TextData>) {
        // An empty list is ignored and the current items stay shown. The new items are copied
        // first, as the list may be the adapter's own, which clearing would empty.
        if (list.isNotEmpty()) {
            val newItems = list.toList()
            // Clearing and refilling keeps the same list object, so the caller's reference sees
            // the new contents.
            this.items.clear()
            this.items.addAll(newItems)
            notifyDataSetChanged()
        }
    }

}
