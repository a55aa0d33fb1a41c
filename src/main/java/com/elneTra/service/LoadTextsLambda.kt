/*
 * Loads number-style entries into the caller's list and, unless keepAll is set, drops entries not
 * enabled for the window and moves favorites first. It then builds styled previews of the focused
 * field's text. On the main thread it hides the progress bar, creates or refills the shared third
 * adapter and wires the recycler's fling and scroll behavior. It reads both the passed service and
 * the static MyAccessibilityService.service, and it logs errors rather than throwing them.
 */
package com.elneTra.service

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elneTra.TextStyleAdapterService
import com.elneTra.pojos.TextData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.logging.AppLogger
import app.styling.AppSettings
import app.styling.StylishManager

/**
 * Fills the given list in place and returns it. When keepAll is true, it skips filtering,
 * sorting and the adapter refresh.
 */
internal class LoadTextsLambda(
    private val list: ArrayList<TextData>,
    private val service: MyAccessibilityService,
    private val keepAll: Boolean
) {
    /**
     * Returns the same list object it was given. The main-thread launch is not awaited, so the
     * caller may get the list before the adapter changes. Any exception, including a null service
     * or sourceNode, is logged, and the list is returned as filled so far.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope): ArrayList<TextData> {
        try {
            // Appends to whatever the list already holds rather than replacing it.
            list.addAll(StylishManager.getInstance(service).loadNumberList(MyAccessibilityService.service!!))
            if (!keepAll){
                //remove disabled items from list
                val disabledItems = ArrayList<TextData>()
                // Items are collected first and removed afterwards, because removing from an
                // ArrayList while iterating it throws ConcurrentModificationException.
                for (item in list) {
                    if (!item.isEnabledForWindow) {
                        disabledItems.add(item)
                    }
                }
                list.removeAll(disabledItems)
                //sort list with favorite item first
                val sorted = list.sortedWith(Comparator { o1, o2 ->
                    (compareValues(
                        o2.isFavorite,
                        o1.isFavorite
                    ))
                }).toMutableList()
                // Clearing and re-adding keeps the same list object the caller holds.
                list.clear()
                list.addAll(sorted)

            }
            val allTexts: ArrayList<TextData> = ArrayList()
            // falls back to digits when the source node has no text
            var text: String= "0123456789"
            // If nothing is focused, sourceNode!! throws and the outer catch skips the whole UI
            // step, so the progress bar stays visible.
            val txt = MyAccessibilityService.service!!.sourceNode!!.text
            if (txt != null && txt.toString().isNotEmpty()) {
                text = txt.toString()
            }
            try {
                // A failure here is only logged and leaves allTexts empty, while the UI step below
                // still runs.
                allTexts.addAll(StylishManager.getInstance(service).filterTextsByIndex(MyAccessibilityService.service!!, text,
                    list, -1))

            } catch (e: Exception) {
                AppLogger.logError(e)
            }
            // View changes must happen on the main thread. Because this runs in the caller's
            // scope, cancelling that scope drops the update.
            coroutineScope.launch(
                Dispatchers.Main
            ) {
                service.progressBar?.visibility = View.GONE
                if (!keepAll){
                    // The adapter is built once and then reused, so later loads only replace its
                    // items.
                    if (service.thirdAdapter == null) {
                        service.thirdAdapter = TextStyleAdapterService(
                            allTexts,
                            MyAccessibilityService.service!!, object : TextStyleAdapterService.OnClickLongPressListener {
                                override fun onDelete(textData: TextData) {
                                }

                                override fun onClick(text: TextData, position: Int) {
                                    // Saves the tapped position so a later load can scroll back to
                                    // it when isLastPanel is set.
                                    AppSettings.getInstance(MyAccessibilityService.service!!).setNumberPosition(position)
                                    if (MyAccessibilityService.service != null && MyAccessibilityService.service!!.sourceNode != null) {
                                        try {
                                            MyAccessibilityService.service!!.pasteTextIntoNode(
                                                MyAccessibilityService.service!!.sourceNode,
                                                text.styleValue
                                            )
                                        } catch (e: Exception) {
                                            AppLogger.logError(e)
                                        }
                                    }
                                    // Each tap keeps the panel open by restarting the auto-close
                                    // timer.
                                    service.restartAutoCloseTimer()
                                }

                                override fun onLongPress(
                                    text: String,
                                    fontStyle: String
                                ) {
                                }

                                override fun onUpdate() {}
                            })
                        service.thirdRecycler?.adapter = service.thirdAdapter
                    }
                    // Runs both right after creation and on reuse.
                    service.thirdAdapter!!.replaceItems(allTexts)
                }
                if (service.thirdRecycler != null) {
                    // Returning false leaves normal fling scrolling intact, and the listener only
                    // restarts the timer. It is set even when keepAll is true.
                    service.thirdRecycler!!.onFlingListener = object : RecyclerView.OnFlingListener() {
                        override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                            service.restartAutoCloseTimer()
                            return false
                        }
                    }
                    try {
                        if (AppSettings.getInstance(MyAccessibilityService.service!!).isLastPanel) {
                            service.thirdRecycler!!.scrollToPosition(
                                AppSettings.getInstance(MyAccessibilityService.service!!).numberPosition
                            )
                        }
                    } catch (e: Exception) {
                        AppLogger.logError(e)
                    }
                } else {
                    // With no recycler, the adapter is dropped so that the next load creates it
                    // again and attaches it.
                    service.thirdAdapter = null
                }
            }
        } catch (e: Exception) {
            AppLogger.logError(e)
        }
        return list
    }
}
