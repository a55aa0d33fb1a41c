/*
 * Application subclass run at process start: it initialises Firebase, then opens or creates the
 * shared database.
 */
package com.elneTra.pojos

import androidx.multidex.MultiDexApplication

import com.google.firebase.FirebaseApp

import app.styling.DatabaseHolder

class MyApplication : MultiDexApplication(){
    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        DatabaseHolder.getOrCreateDatabase(this)
    }
}
