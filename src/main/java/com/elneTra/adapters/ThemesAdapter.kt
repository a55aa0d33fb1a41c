/*
 * Lists ThemeColors entries as numbered cards, each showing a name, three color swatches and an
 * optional pro label. The constructor reads isDarkMode once from PreferenceStore, and
 * onBindViewHolder uses it to pick the label text for every theme that is not free. A tap on the
 * card or on any swatch goes to the listener's onClick, while a long press on the row goes to
 * onLongPress. ThemeViewHolder caches the views that binding fills.
 */
package com.elneTra.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.elneTra.R
import com.elneTra.pojos.ThemeColors
import app.styling.PreferenceStore

class ThemesAdapter constructor(
    private val themes: List<ThemeColors>,
    private val context: Context,
    private val onClickLongPressListener: OnClickLongPressListener
) : RecyclerView.Adapter<ThemesAdapter.ThemeViewHolder?>() {
    /**
     * Fixed for the adapter's lifetime; it is set once in the init block from PreferenceStore's
     * hasSku().
     */
    private val isDarkMode: Boolean
    override fun onBindViewHolder(
        holder: ThemeViewHolder,
        position: Int
    ) {
        val colors = themes[position]
        holder.numberView.setText((position + 1).toString())
        holder.nameView.setText(colors.displayName)
        // The three fields are passed to getColor, so they hold color resource ids rather than
        // color values. The swatches follow the order primary, primary dark, accent.
        holder.color1Button.setBackgroundColor(
            context.getResources().getColor(colors.colorValuePrimary)
        )
        holder.color2Button.setBackgroundColor(
            context.getResources().getColor(colors.colorValuePrimaryDark)
        )
        holder.color3Button.setBackgroundColor(
            context.getResources().getColor(colors.colorValueAccent)
        )
        // onLongPress is called, and then false is returned, so the long press is not marked as
        // consumed.
        holder.rootView.setOnLongClickListener {
            onClickLongPressListener.onLongPress(colors)
            false
        }
        // The card and all three swatches call the same onClick with this theme, so a tap anywhere
        // on the item reports it the same way.
        holder.layoutCard.setOnClickListener { l -> onClickLongPressListener.onClick(colors) }
        holder.color1Button.setOnClickListener { l -> onClickLongPressListener.onClick(colors) }
        holder.color2Button.setOnClickListener { l -> onClickLongPressListener.onClick(colors) }
        holder.color3Button.setOnClickListener { l -> onClickLongPressListener.onClick(colors) }
        // Themes that are not free show the label, set from one of two string resource ids chosen
        // by isDarkMode. Free themes hide the label, which also clears it from recycled rows.
        if (!colors.isFree) {
            holder.proText.setVisibility(View.VISIBLE)
            holder.proText.setText(
                if (isDarkMode) 2131821191 else 2131820977
            )
        } else {
            holder.proText.setVisibility(View.GONE)
        }
    }

    override fun getItemCount(): Int {
        return themes.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ThemeViewHolder {
        val layout_view = LayoutInflater.from(context)
            .inflate(R.layout.theme_item, parent, false)
        return ThemeViewHolder(layout_view)
    }

    inner class ThemeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var rootView: View
        var nameView: AppCompatTextView
        var proText: AppCompatTextView
        var numberView: AppCompatTextView
        var color1Button: Button
        var color2Button: Button
        var color3Button: Button
        var layoutCard: CardView

        init {
            rootView = view
            numberView = view.findViewById(R.id.number)
            nameView = view.findViewById(R.id.themeName)
            color1Button = view.findViewById(R.id.color1)
            color2Button = view.findViewById(R.id.color2)
            color3Button = view.findViewById(R.id.color3)
            layoutCard = view.findViewById(R.id.layout)
            proText = view.findViewById(R.id.proText)
        }
    }

    interface OnClickLongPressListener {
        fun onLongPress(themeColors: ThemeColors)
        fun onClick(themeColors: ThemeColors)
    }

    /**
     * Runs at construction, so the PreferenceStore lookup happens once rather than on every bind.
     */
    init {
        isDarkMode = PreferenceStore.getInstance(context).hasSku()
    }
}
