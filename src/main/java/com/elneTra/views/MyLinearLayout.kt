package com.elneTra.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The list container of the style pages, a plain LinearLayout under the name their bindings use.
 */
class MyLinearLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
