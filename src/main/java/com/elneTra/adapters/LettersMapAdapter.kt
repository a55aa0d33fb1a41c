/*
 * Shows a list of TextData entries as rows, each with a name, a value, a paste action and an info
 * icon, and lets the user edit the entries in place. onCreateViewHolder inflates a row, and
 * LetterViewHolder looks up its views once. onBindViewHolder fills those views from the entry at
 * that position and wires the row's click handlers. Edits made through the case popup or the paste
 * dialog are written straight into the caller's TextData objects. Each edit then calls
 * notifyDataSetChanged, so every visible row rebinds from the changed list. Taps on the value are
 * passed to the caller's listener together with the entry and its position.
 */
package com.elneTra.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView
import com.elneTra.R
import com.elneTra.pojos.TextData
import java.util.Locale

class LettersMapAdapter constructor(
    private val textData: List<TextData>, private val context: Context, private val
    onClickLongPressListener: OnClickLongPressListener
) : RecyclerView.Adapter<LettersMapAdapter.LetterViewHolder?>(), FastScrollRecyclerView.SectionedAdapter {
    /**
     * Callback supplied by the owner; it receives the tapped entry and the adapter position that
     * entry was bound at.
     */
    interface OnClickLongPressListener {
        fun onClick(textData: TextData, index: Int)
    }

    override fun getItemCount(): Int {
        return textData.size
    }


    /**
     * Every row reports the same view type, so all rows share one pool of recycled holders.
     */
    override fun getItemViewType(position: Int): Int {
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LetterViewHolder {
        val layout_view = LayoutInflater.from(context).inflate(R.layout.letter_map_item,
            parent, false)
        return LetterViewHolder(layout_view)
    }

    /**
     * Label the fast scroller shows while dragging is the 1-based row number, so position 0 shows
     * "1" and position 9 shows "10".
     */
    override fun getSectionName(position: Int): String {
        return (position + 1).toString()
    }

    override fun onBindViewHolder(holder: LetterViewHolder, position: Int) {
        val data = textData[position]
        holder.nameView.setText(data.styleName)
        holder.valueView.setText(data.styleValue)

        holder.rootView.setOnLongClickListener {
            false


        }
        // A tap on the value is forwarded to the owner's listener; the adapter does nothing else
        // with it.
        holder.valueView.setOnClickListener { view: View? ->
            onClickLongPressListener.onClick(
                data,
                position
            )
        }

        // Tapping the name offers a choice between its lower and upper case form
        holder.nameView.setOnClickListener { view: View? ->
            val popupMenu = PopupMenu(
                context,
                holder.nameView
            )
            popupMenu.menuInflater.inflate(
                R.menu.letter_case, popupMenu.menu
            )
            // The two menu items are reached by index, so the letter_case menu must hold at least
            // two items. The first shows the lowercase form of the name and the second the
            // uppercase form, both in the device's default locale.
            popupMenu.menu.getItem(0).title = data.styleName.lowercase(
                Locale.getDefault()
            )
            popupMenu.menu.getItem(1).title = data.styleName.uppercase(
                Locale.getDefault()
            )
            // Choosing upper or lower rewrites data.styleName in place; any other item returns
            // true at once, with nothing changed or refreshed.
            popupMenu.setOnMenuItemClickListener { menuItem: MenuItem ->
                when (menuItem.itemId) {
                    R.id.upper -> data.styleName =
                        data.styleName.uppercase(
                            Locale.getDefault()
                        )

                    R.id.lower -> data.styleName =
                        data.styleName.lowercase(
                            Locale.getDefault()
                        )

                    else -> return@setOnMenuItemClickListener true
                }
                // Refreshes every row rather than just this one, so the new name appears wherever
                // this entry is shown.
                notifyDataSetChanged()
                true
            }
            popupMenu.show()
        }
        // The info icon is hidden for entries with isLowerSupport set and shown otherwise. Both
        // branches assign visibility because a recycled holder would otherwise keep the previous
        // row's state.
        if (data.isLowerSupport) holder.infoIcon.visibility = View.GONE else holder.infoIcon.visibility =
            View.VISIBLE
        // Each tap on paste builds a new dialog and inflates a fresh view holding a text field, an
        // OK button and a cancel button.
        holder.pasteView.setOnClickListener { v: View? ->
            val dialog =
                AlertDialog.Builder(context).create()
            val layoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = layoutInflater.inflate(R.layout.dialog_paste_letter, null)
            val editText = view.findViewById<EditText>(R.id.edt)
            val cancel = view.findViewById<TextView>(R.id.cancel)
            val ok = view.findViewById<TextView>(R.id.ok)
            dialog.setView(view)
            // OK accepts only non-blank input, and the text is trimmed first, so "  ab " is stored
            // as "ab". Empty or all-space input leaves the dialog open and the value unchanged.
            ok.setOnClickListener { l: View? ->
                if (editText.text.toString().trim().length > 0) {
                    data.styleValue = editText.text.toString().trim()
                    notifyDataSetChanged()
                    dialog.dismiss()
                }
            }
            cancel.setOnClickListener { l: View? -> dialog.dismiss() }
            dialog.show()
        }
    }

    /**
     * Holds a row's views, found once when the holder is created so that binding does not search
     * the layout again.
     */
    inner class LetterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var rootView: View
        var nameView: AppCompatTextView
        var valueView: AppCompatTextView
        var pasteView: AppCompatTextView
        var infoIcon: View

        init {
            rootView = view
            nameView = view.findViewById(R.id.characterName)
            valueView = view.findViewById(R.id.characterValue)
            infoIcon = view.findViewById(R.id.infoIcon)
            pasteView = view.findViewById(R.id.pasteValue)
        }
    }
}
