package com.elneTra.service

import app.text.TextToolkit
import com.elneTra.replicator.appUtills.EmotiIcons
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun MyAccessibilityService.loadEmotiIcons() {
    val emojiMap = TextToolkit.loadEmotiIconsConfig(this)

    // Drop the icons hidden from the window.
    val instances = ArrayList<EmotiIcons>()
    // Collecting first and removing afterwards avoids modifying emojiMap while iterating it.
    for (value in emojiMap) {
        if (value.isHiddenFromWindow) {
            instances.add(value)
        }
    }
    emojiMap.removeAll(instances)

    // sortedWith is stable, so favorites come first and keep their original order within each
    // group.
    val SortedList = emojiMap.sortedWith(FavoriteComparator()).toMutableList()
    emojiMap.clear()
    emojiMap.addAll(SortedList)
    // emojiMap itself is handed to the adapter on the main thread.
    GlobalScope.launch(Dispatchers.Main) {
        updateEmotiIconAdapter(emojiMap)
    }
}
