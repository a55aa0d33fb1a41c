package com.elneTra.service

import app.text.TextToolkit
import com.elneTra.replicator.appUtills.EmotiIcons
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun MyAccessibilityService.loadEmotiIcons() {
    val emotiIcons = TextToolkit.loadEmotiIconsConfig(this)

    // Drop the icons hidden from the window.
    val hiddenIcons = ArrayList<EmotiIcons>()
    // Collecting first and removing afterwards avoids modifying emotiIcons while iterating it.
    for (icon in emotiIcons) {
        if (icon.isHiddenFromWindow) {
            hiddenIcons.add(icon)
        }
    }
    emotiIcons.removeAll(hiddenIcons)

    // sortedWith is stable, so favorites come first and keep their original order within each
    // group.
    val sortedIcons = emotiIcons.sortedWith(FavoriteComparator()).toMutableList()
    emotiIcons.clear()
    emotiIcons.addAll(sortedIcons)
    // emotiIcons itself is handed to the adapter on the main thread.
    GlobalScope.launch(Dispatchers.Main) {
        updateEmotiIconAdapter(emotiIcons)
    }
}
