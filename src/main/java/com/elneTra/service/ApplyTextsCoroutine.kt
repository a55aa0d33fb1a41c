/*
 * Updates the service's list once texts are loaded, and is launched on the main dispatcher by
 * loadTexts. It hides the progress bar. When keepAll is false it creates the first adapter if none
 * exists and replaces its items. It then attaches a fling listener and can restore a saved scroll
 * position.
 */
package com.elneTra.service

import android.view.View
import app.styling.PreferenceStore
import com.elneTra.TextStyleAdapterService
import com.elneTra.pojos.TextData
import app.logging.AppLogger

// Shows the loaded texts in the service's list
fun MyAccessibilityService.applyTexts(
        service: MyAccessibilityService,
        keepAll: Boolean,
        texts: ArrayList<TextData>,
        selectedText: String
) {

    service.getProgressBar()?.visibility = View.GONE
    // With keepAll true the adapter and its items are left as they were, so only the fling
    // listener and scroll steps run.
    if (!keepAll) {
        if (service.getFirstAdapter() == null) {
            // The adapter is built with the same list that replaceItems passes right after, so a
            // new adapter gets its items set twice.
            service.setFirstAdapter(TextStyleAdapterService(texts, MyAccessibilityService.holder.getService()!!, ItemListener(service, selectedText)))
            service.getFirstRecycler()?.adapter = service.getFirstAdapter()
        }
        service.getFirstAdapter()!!.replaceItems(texts)
    }

    if (service.getFirstRecycler() != null) {
        service.getFirstRecycler()!!.setOnFlingListener(StyleFlingListener(service))
        try {
            // The scroll is restored only when the store's isLastPanel flag is set; any exception
            // from the store or the scroll is logged and does not stop this method.
            if (PreferenceStore.getInstance(MyAccessibilityService.holder.getService()!!).isLastPanel) {
                service.getFirstRecycler()!!.scrollToPosition(PreferenceStore.getInstance(MyAccessibilityService.holder.getService()!!).fancyPosition)
            }
        } catch (e: Exception) {
            AppLogger.logError(e)
        }
    } else {
        // Without a recycler the adapter is dropped, so the next call with keepAll false builds a
        // new one and binds it to whatever recycler exists then.
        service.setFirstAdapter(null)
    }
}
