/*
 * Shows a list of styled text samples in a RecyclerView with fast-scroll section labels, and
 * routes row actions back to the hosting fragment and view model. The adapter keeps its own copy
 * of the rows, and replaceData swaps the contents in place before redrawing everything. Each
 * BindingViewHolder passes the row, its 1-based count, the view model and the listeners into a
 * data-binding layout. Favorite and bubble toggles go to whichever of three view model types was
 * given. Copy writes into the host fragment's input field, while edit and delete go to the
 * OnClickLongPressListener.
 */
package com.elneTra

import android.content.Context
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupMenu
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import app.binding.AbstractTextStyleItemBinding
import app.styling.PreferenceStore
import app.styling.StylishManager
import app.stylish.ui.FancyTextGeneratorFragment
import app.stylish.ui.ElneTraFragment
import app.stylish.ui.ElneTraFragment2
import app.stylish.viewmodel.StyleFavoriteViewModel
import app.stylish.viewmodel.StyleManageViewModel
import app.stylish.viewmodel.StylishViewModel
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView
import com.elneTra.my_interfaces.OnFavoriteClickListener
import com.elneTra.pojos.TextData
import app.logging.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TextStyleAdapter : RecyclerView.Adapter<TextStyleAdapter.BindingViewHolder>,
    FastScrollRecyclerView.SectionedAdapter {
    /**
     * Staging buffer for replaceData. It is filled from the new data before dataList is cleared,
     * so passing dataList itself into replaceData does not wipe the rows.
     */
    private val items: MutableList<TextData> = ArrayList()
    private var viewModel: ViewModel? = null
    /**
     * The rows actually shown. Both constructors set it, so the !! reads in onBindViewHolder and
     * getItemCount rely on that.
     */
    private var dataList: MutableList<TextData>? = null
    private var clickListener: OnClickLongPressListener? = null
    private var context: Context
    /**
     * When true, the overflow menu hides every entry except the first, and the flag is also passed
     * to the layout through setCustomFlag.
     */
    private var readOnly = false
    private var fragment: Fragment? = null

    constructor(
        fragment: Fragment,
        viewModel: ViewModel,
        readOnly: Boolean,
        textData: MutableList<TextData>,
        context: Context,
        onClickLongPressListener: OnClickLongPressListener
    ) : super() {
        this.readOnly = readOnly
        // A copy: the manager changes its lists on IO threads, the rows change only through
        // replaceData on the main thread.
        this.dataList = ArrayList(textData)
        this.context = context
        this.clickListener = onClickLongPressListener
        this.viewModel = viewModel
        this.fragment = fragment
    }

    /**
     * Makes the same assignments as the first constructor.
     */
    constructor(fragment: Fragment, viewModel: ViewModel, readOnly: Boolean, canUpdate: Boolean, textData: MutableList<TextData>, context: Context, onClickLongPressListener: OnClickLongPressListener) : super() {
       this.dataList = ArrayList(textData)
       this.context = context
       this.clickListener = onClickLongPressListener
       this.readOnly = readOnly
       this.viewModel = viewModel
       this.fragment = fragment
     }


    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        // position is 0-based. The row receives position + 1, so the first row shows 1, matching
        // the fast-scroll label from getSectionName.
        val textData = dataList!![position]
        try {
            // Logging is wrapped so that a failure while building or writing the message cannot
            // stop the row from binding.
            AppLogger.log("Fancy : " + textData.styleValue, TextStyleAdapter::class.java)
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
            holder.bind(textData, position + 1)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        var binding: AbstractTextStyleItemBinding
        // The view type chooses the layout file. Both layouts inflate to
        // AbstractTextStyleItemBinding, so one holder class serves either.
        binding = when (viewType) {
            VIEW_TYPE_AD -> DataBindingUtil.inflate(
                layoutInflater,
                R.layout.item_row_ads,
                parent,
                false
            )
            else -> DataBindingUtil.inflate(
                layoutInflater,
                R.layout.item_row,
                parent,
                false
            )
        }
        return BindingViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return dataList!!.size
    }

    override fun getItemViewType(position: Int): Int {
        // With or without hasSku, every position currently yields VIEW_TYPE_DEFAULT, so
        // onCreateViewHolder inflates item_row.
        return if (PreferenceStore.getInstance(context).hasSku()) {
            VIEW_TYPE_DEFAULT
        } else when (position % 50) {
            else -> VIEW_TYPE_DEFAULT
        }
    }

    override fun getSectionName(position: Int): String {
        return "" + (position + 1)
    }

    /**
     * Replaces all rows and redraws the whole list. For example, going from 3 rows to 5 gives
     * getItemCount 5 after notifyDataSetChanged.
     */
    fun replaceData(data: List<TextData>) {
        try {
            items.clear()
            items.addAll(data)
            dataList?.clear()
            dataList?.addAll(items)
            notifyDataSetChanged()
        } catch (e: Exception) {
            AppLogger.logException(e)
            // On failure the rows are rebuilt from items, which already holds the new data
            // whenever addAll(data) succeeded, and the list is redrawn once more.
            try {
                dataList?.clear()
                dataList?.addAll(items)
                notifyDataSetChanged()
            }catch (e:Exception){
                AppLogger.logException(e)
            }
        }
    }

    /**
     * Supplied by the host. onEditStyle and onDelete are called from the overflow menu, and the
     * whole listener is handed to each row's binding as longPressListener.
     */
    interface OnClickLongPressListener {
        fun onEditStyle(textData: TextData)
        fun onDelete(textData: TextData)
        fun onClick(isLower: Boolean, text: String, fontStyle: String)
        fun onClick(text: String, fontStyle: String)
        fun onLongPress(text: String, fontStyle: String)
    }

    interface OnMoreIconClickListener {
        fun onMoreClick(textData: TextData, view: View)
    }

    inner class BindingViewHolder(private val dataBinding: AbstractTextStyleItemBinding) :
        RecyclerView.ViewHolder(
            dataBinding.root
        ), OnFavoriteClickListener, OnMoreIconClickListener {
        /**
         * Sets every binding variable for the recycled row. executePendingBindings applies them
         * right away, so a reused view never briefly shows the previous row's data.
         */
        fun bind(textData: TextData, count: Int) {
            dataBinding.textData = textData
            dataBinding.count = count
            dataBinding.viewModel = viewModel
            dataBinding.favoriteListener = this
            dataBinding.longPressListener = clickListener
            dataBinding.moreIconListener = this
            dataBinding.setCustomFlag(readOnly)
            dataBinding.executePendingBindings()
        }

        /**
         * Each known view model toggles the row's favorite flag. Any other view model is ignored.
         */
        override fun onFavoriteClick(viewModel: ViewModel?, textData: TextData?) {
            // A null row is ignored. The toggle runs on the main dispatcher.
            if (textData != null) GlobalScope.launch(Dispatchers.Main) {
                when (viewModel) {
                    is StylishViewModel -> viewModel.toggleFavorite(textData)
                    is StyleFavoriteViewModel -> viewModel.toggleFavorite(textData)
                    is StyleManageViewModel -> viewModel.toggleFavorite(textData)

                }
            }

        }

        /**
         * Marks the row as seen on the IO dispatcher without waiting, then builds the overflow
         * menu for the clicked view.
         */
        override fun onMoreClick(textData: TextData, view: View) {
            GlobalScope.launch(Dispatchers.IO) {
                StylishManager.getInstance(context).markSeen(textData, context)
            }

            val popup = PopupMenu(context, view)
            popup.menuInflater
                .inflate(R.menu.text_menu, popup.menu)
            // Menu positions 1 and 3 are shown only for custom styles. In readOnly mode, positions
            // 1 to 3 are hidden regardless, leaving position 0.
            popup.menu.getItem(1).isVisible = textData.isCustom
            popup.menu.getItem(3).isVisible = textData.isCustom
            popup.setOnMenuItemClickListener { item: MenuItem -> onMenuItemClick(this@TextStyleAdapter, textData, item) }
            if (readOnly) {
                popup.menu.getItem(1).isVisible = false
                popup.menu.getItem(2).isVisible = false
                popup.menu.getItem(3).isVisible = false
            }
            popup.show()
        }

        /**
         * Returns true when the item id is one of the four handled actions. Any other id returns
         * false, so the popup reports the click as not handled.
         */
        private fun onMenuItemClick(adapter: TextStyleAdapter, textData: TextData, item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.action_copy -> onCopy(adapter, textData)
                R.id.action_delete -> onDelete(adapter, textData)
                R.id.action_favorite -> onFavorite(adapter, textData)
                R.id.action_edit -> onEdit(adapter, textData)
                else -> return false
            }
            return true
        }

        private fun onEdit(adapter: TextStyleAdapter, textData: TextData) {
            adapter.clickListener?.onEditStyle(textData)
        }

        private fun onFavorite(adapter: TextStyleAdapter, textData: TextData) {
            // Menu entry "Hide or show in bubble": each view model's toggleEnabledForWindow toggles
            // the row's bubble flag. Other types do nothing.
            when (val viewModel = adapter.viewModel) {
                is StylishViewModel -> GlobalScope.launch(Dispatchers.Main) {
                    viewModel.toggleEnabledForWindow(textData)
                }
                is StyleFavoriteViewModel -> GlobalScope.launch(Dispatchers.Main) {
                    viewModel.toggleEnabledForWindow(textData)
                }
                is StyleManageViewModel -> GlobalScope.launch(Dispatchers.Main) {
                    viewModel.toggleEnabledForWindow(textData)
                }
            }
        }

        private fun onDelete(adapter: TextStyleAdapter, textData: TextData) {
            adapter.clickListener?.onDelete(textData)
        }

        /**
         * Only the three known fragment types have an input field here. For any other host,
         * editText stays null and nothing is written.
         */
        private fun onCopy(adapter: TextStyleAdapter, textData: TextData) {
            var editText: EditText? = null
            when (val fragment = adapter.fragment) {
                is ElneTraFragment -> {
                    fragment.binding.userInputEt.setText("")
                    editText = fragment.binding.userInputEt
                }
                is FancyTextGeneratorFragment -> {
                    fragment.fragmentFancyTextGeneratorBinding.userInputEt.setText("")
                    editText = fragment.fragmentFancyTextGeneratorBinding.userInputEt
                }
                is ElneTraFragment2 -> {
                    fragment.binding.userInputEt.setText("")
                    editText = fragment.binding.userInputEt
                }
            }
            // The field is first set to an empty string and then to the style's styled text, so
            // the input ends up holding exactly that value.
            editText?.setText(textData.styleValue)
        }

    }

    companion object {
        /**
         * View type ids returned by getItemViewType and matched in onCreateViewHolder.
         */
        private const val VIEW_TYPE_DEFAULT = 0
        private const val VIEW_TYPE_AD = 1
    }
}
