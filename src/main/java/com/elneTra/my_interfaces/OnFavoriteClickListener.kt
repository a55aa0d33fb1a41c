/*
 * Callback given an optional view model and text item for favorites.
 */
package com.elneTra.my_interfaces

import androidx.lifecycle.ViewModel
import com.elneTra.pojos.TextData

interface OnFavoriteClickListener {
    fun onFavoriteClick(viewModel: ViewModel?, data: TextData?)

}
