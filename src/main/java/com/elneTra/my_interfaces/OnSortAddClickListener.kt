/*
 * Sort and add callbacks, each given an anchor view and optional view model.
 */
package com.elneTra.my_interfaces

import android.view.View
import androidx.lifecycle.ViewModel

interface OnSortAddClickListener {
    fun onSortClick(anchor: View, viewModel: ViewModel?)
    fun onAddClick(anchor: View, viewModel: ViewModel?)
}
