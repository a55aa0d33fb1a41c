/*
 * Binds TextData rows through a data-binding layout, with the item and its 1-based number as
 * binding variables. A tap saves the position and calls onClick with -1. A long press also saves
 * the position and then opens a popup menu: its left and right entries call onClick with 0 or 1,
 * and its copy entry puts the styleValue on the clipboard. Every row has the same view type, and
 * the list is never changed here.
 */
package com.elneTra.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView
import com.elneTra.R
import com.elneTra.notification.AppUtility
import com.elneTra.pojos.TextData
import app.binding.TextStyleItemBinding2

class EmojiAdapter(
    textData: List<TextData>,
    private val context: Context,
    onClickLongPressListener: OnClickLongPressListener
) :
    RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder>(), FastScrollRecyclerView.SectionedAdapter {

    private val items: List<TextData> = textData
    private val listener: OnClickLongPressListener = onClickLongPressListener

    interface OnClickLongPressListener {
        fun onClick(textData: TextData, position: Int)
        /**
         * This one-argument onClick is never called from this adapter.
         */
        fun onClick(textData: TextData)
        /**
         * This adapter passes the row position as both arguments.
         */
        fun savePositionOfItem(itemPosition: Int, viewPagerPosition: Int)
    }


    override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {
        val textData = items[position]
        holder.bind(textData, position)
    }

    inner class EmojiViewHolder(private val binding: TextStyleItemBinding2) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Both handlers capture textData and position from this bind, and they report those values
         * until the row is bound again.
         */
        fun bind(textData: TextData, position: Int) {
            binding.textData = textData
            binding.styleName = "${position + 1}"
            binding.container.setOnLongClickListener {
                // The position is saved before the menu opens, so the listener already has the row
                // when a menu entry is chosen.
                listener.savePositionOfItem(position, position)
                val popup = PopupMenu(context, it)

                //inflating menu from xml resource
                popup.menuInflater.inflate(R.menu.menu_popup, popup.menu)
                //adding click listener
                popup.setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        // The second argument gives the chosen side: 0 for left and 1 for right,
                        // while a plain tap passes -1.
                        R.id.left -> listener.onClick(textData, 0)
                        R.id.right -> listener.onClick(textData, 1)
                        R.id.btnCopy -> AppUtility.copyToClipboard(
                            textData.styleValue,
                            "",
                            context)
                    }
                    // Every menu click counts as handled, including ids not listed above.
                    true
                }
                //displaying the popup
                popup.show()
                // Returning false marks the long press as not handled, even though the popup has
                // been shown.
                return@setOnLongClickListener false
            }

            binding.container.setOnClickListener(View.OnClickListener {
                listener.savePositionOfItem(position, position)
                listener.onClick(textData, -1)
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiViewHolder {
        val inflater = LayoutInflater.from(context)
        val contentView: TextStyleItemBinding2 =
            DataBindingUtil.inflate(inflater, R.layout.list_row_emoji, parent, false)
        return EmojiViewHolder(contentView)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The type is constant, so every row uses the same layout and holder.
        return 1
    }


    override fun getSectionName(position: Int): String {
        // The fast-scroll bubble shows the item's styled text itself.
        return items[position].styleValue
    }
}
