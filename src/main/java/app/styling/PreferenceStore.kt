package app.styling

/** The callers' name for the app's preference store. */
typealias PreferenceStore = AppSettings
