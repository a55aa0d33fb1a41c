/*
 * Binds a list of TextData to rows that show each item's styleValue and its 1-based number. A tap
 * first reports the position through savePositionOfItem, then passes the item to onClick. A long
 * press reports the position the same way and copies styleValue to the clipboard. The fast-scroll
 * bubble labels each position with that item's styleValue.
 */
package com.elneTra

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView
import com.elneTra.notification.AppUtility
import com.elneTra.pojos.TextData

class EmojiAdapterService(private val textData: List<TextData>, private val context: Context, private val onClickLongPressListener: OnClickLongPressListener) : RecyclerView.Adapter<EmojiAdapterService.EmojiViewHolder>(), FastScrollRecyclerView.SectionedAdapter {
    override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {
        val textData = this.textData[position]
        // If styleValue is null, string concatenation shows the text "null" rather than throwing.
        holder.nameText.text = "" + textData.styleValue
        // Numbers are 1-based, so the item at position 0 shows "1".
        holder.numberText.text = "" + (position + 1)
        // The position is captured at bind time and passed as both arguments of
        // savePositionOfItem.
        holder.mainLayout.setOnLongClickListener {
            onClickLongPressListener.savePositionOfItem(position, position)
            AppUtility.copyToClipboard(textData.styleValue, "", context)
            // Returning false leaves the long press unconsumed, so the framework can still fire
            // the click listener below when the finger lifts.
            false
        }
        holder.mainLayout.setOnClickListener {
            onClickLongPressListener.savePositionOfItem(position, position)
            onClickLongPressListener.onClick(textData, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_emoji_layout, parent, false)
        return EmojiViewHolder(view)
    }

    override fun getItemCount(): Int {
        return textData.size
    }

    override fun getItemViewType(position: Int): Int {
        // Every row reports the same view type, so all rows share one recycled view pool.
        return 1
    }

    /**
     * For each tap, the adapter calls savePositionOfItem before onClick(textData, position).
     */
    interface OnClickLongPressListener {
        fun savePositionOfItem(itemPosition: Int, viewPagerPosition: Int)
        fun onClick(textData: TextData, position: Int)
        fun onClick(textData: TextData)
    }

    override fun getSectionName(position: Int): String {
        // Used by FastScrollRecyclerView as the bubble text while the scroll thumb is dragged.
        return "" + textData[position].styleValue
    }

    inner class EmojiViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText: AppCompatTextView
        val numberText: AppCompatTextView
        val mainLayout: LinearLayout

        init {
            // The views are looked up once per holder and reused on every bind.
            mainLayout = itemView.findViewById(R.id.mainLayout)
            numberText = itemView.findViewById(R.id.number)
            nameText = itemView.findViewById(R.id.name)
        }
    }
}
