/*
 * Shared helpers that let Robolectric tests wait on the app's asynchronous work and reset its
 * process-wide state. onWorker runs database work on a thread of its own, idleUntil pumps the main
 * looper until a condition holds, nextStarted waits for an activity start done from background
 * work, and freshProcess clears the singletons that would otherwise carry one test's state into
 * the next.
 */
package com.elneTra

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.styling.AppSettings
import app.styling.DatabaseHolder
import app.styling.StylishManager
import app.styling.TextDataManager
import com.elneTra.service.MyAccessibilityService
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** Runs work off the main thread, as Room requires, and returns its result. */
fun <T> onWorker(work: () -> T): T {
    // Each call uses a new single-thread executor, shut down in finally even when the work throws.
    // get() rethrows such a failure wrapped in ExecutionException.
    val worker = Executors.newSingleThreadExecutor()
    try {
        return worker.submit(Callable { work() }).get()
    } finally {
        worker.shutdown()
    }
}

/** Lets the main looper and the app's background coroutines run until check holds. */
fun idleUntil(check: () -> Boolean) {
    // At most 400 rounds with 25 ms sleeps, about ten seconds plus idle and check time, before
    // giving up.
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idle()
        // The check runs after each idle, so a condition that already holds returns after one
        // pass.
        if (check()) return
        Thread.sleep(25)
    }
    throw AssertionError("condition not reached")
}

/** The next activity the given one started, once its background work has started it. */
fun nextStarted(activity: Activity): Intent {
    var intent: Intent? = null
    // Each poll takes the next queued start. The last value read, non-null once the loop ends, is
    // kept in intent.
    idleUntil { intent = shadowOf(activity).nextStartedActivity; intent != null }
    return intent!!
}

/**
 * Drops the app's process-wide state, as a new process starts without it: each test gets its own
 * application, preferences and database files from Robolectric.
 */
fun freshProcess() {
    // Background work the previous test started may still reach the singletons: let it end first.
    Thread.sleep(300)
    // Clears AppSettings' static fields by reflection, so the next getInstance builds against the
    // new application's preferences.
    for (name in listOf("instance", "prefs", "editor")) {
        AppSettings::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
    // The next getOrCreateDatabase then opens this test's database files.
    DatabaseHolder.database = null
    TextDataManager.clearInstance()
    StylishManager.clearInstance()
    MyAccessibilityService.holder.service = null
}
