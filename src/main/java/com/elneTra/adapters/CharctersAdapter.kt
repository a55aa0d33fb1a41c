/*
 * Shows a list of Characters in a RecyclerView, one row per item with its character string and an
 * info icon that is hidden when lower support is set. A tap calls the listener's onClick with the
 * tapped item. The list is kept as given and is never changed here, and the fast scroller labels
 * each row by its character.
 */
package com.elneTra.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView
import com.elneTra.R
import com.elneTra.pojos.Characters

class CharctersAdapter(
    textData: List<Characters>,
    private val context: Context,
    onClickLongPressListener: OnClickLongPressListener
) :
    RecyclerView.Adapter<CharctersAdapter.CharacterViewHolder>(), FastScrollRecyclerView.SectionedAdapter {

    /**
     * This is the same list object that was passed in; nothing here changes it, so a caller that
     * changes it has to notify the adapter itself.
     */
    private val characters: List<Characters> = textData
    private val listener: OnClickLongPressListener = onClickLongPressListener


    override fun onBindViewHolder(holder: CharacterViewHolder, position: Int) {
        val item = characters[position]
        holder.apply {
            characterNameText.text = item.character
            // The number text is filled in but set to GONE, so it is never visible in this list.
            numberText.visibility = View.GONE
            numberText.text = "${position + 1}"
            // The handler captures the item rather than the position, so it reports the item bound
            // to this row.
            rootView.setOnClickListener {
                listener.onClick(item)
            }
            infoIcon.visibility = if (item.isLowerSupported) View.GONE else View.VISIBLE
        }
    }

    inner class CharacterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootView: View = view
        val characterNameText: AppCompatTextView =
            rootView.findViewById(R.id.characterName)
        val numberText: AppCompatTextView = rootView.findViewById(R.id.number)
        val infoIcon: View = rootView.findViewById(R.id.infoIcon)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CharacterViewHolder {
        val inflater = LayoutInflater.from(context)
        val contentView = inflater.inflate(R.layout.item_character, parent, false)
        return CharacterViewHolder(contentView)
    }

    override fun getItemCount(): Int {
        return characters.size
    }

    interface OnClickLongPressListener {
        fun onClick(character: Characters)
    }


    /**
     * The fast-scroll bubble shows the item's character string rather than a number.
     */
    override fun getSectionName(position: Int): String {
        return characters[position].character
    }
}
