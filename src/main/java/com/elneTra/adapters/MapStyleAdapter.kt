/*
 * Lists TextData entries as numbered rows, each showing the entry's value, with an info icon shown
 * for entries whose isLowerSupport is false. onCreateViewHolder inflates a row, and
 * StyleViewHolder finds its views once. onBindViewHolder fills those views and passes a tap
 * anywhere on the row to the caller's listener with that entry.
 */
package com.elneTra.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.elneTra.R
import com.elneTra.pojos.TextData

class MapStyleAdapter constructor(
    private val textData: List<TextData>, private val context: Context,
    private val onClickLongPressListener: OnClickLongPressListener
) : RecyclerView.Adapter<MapStyleAdapter.StyleViewHolder?>() {
    interface OnClickLongPressListener {
        fun onClick(textData: TextData)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): StyleViewHolder {
        val layout_view = LayoutInflater.from(context)
            .inflate(R.layout.map_style_item, parent, false)
        return StyleViewHolder(layout_view)
    }

    override fun onBindViewHolder(holder: StyleViewHolder, position: Int) {
        val data = textData[position]
        holder.nameView.setText(data.styleValue)
        // Numbers are 1-based, so the first row reads "1". Visibility is set on every bind, so a
        // recycled row always shows its number.
        holder.numberView.setText((position + 1).toString())
        holder.numberView.setVisibility(View.VISIBLE)
        holder.rootView.setOnClickListener {
            onClickLongPressListener.onClick(data)
        }
        // Both branches assign visibility because a recycled holder would otherwise keep the
        // previous entry's icon state.
        if (data.isLowerSupport) holder.infoIcon.visibility = View.GONE else holder.infoIcon.visibility =
            View.VISIBLE
    }

    override fun getItemCount(): Int {
        return textData.size
    }

    /**
     * Caches a row's views once per holder so that binding only sets text, listeners and
     * visibility.
     */
    inner class StyleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var rootView: View
        var nameView: AppCompatTextView
        var numberView: AppCompatTextView
        var infoIcon: View

        init {
            rootView = view
            nameView = view.findViewById(R.id.name)
            numberView = view.findViewById(R.id.number)
            infoIcon = view.findViewById(R.id.infoIcon)
        }
    }
}
