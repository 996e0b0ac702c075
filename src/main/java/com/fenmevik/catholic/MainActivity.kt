/*
 * Starts the app's single activity: applies the stored night mode, inflates the layout, fills the
 * StaticStorage slots that later steps read, registers result launchers, creates the notification
 * channel once, runs preference and database setup, then queues the rest on worker handlers.
 * Toolbar actions come from the core.ui.Menu singleton, which is handed the menu when it is
 * created.
 */
package com.fenmevik.catholic

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import base.InitializationTask
import app.catholic.ui.StaticStorage
import core.ui.Navigation
import navigation.backstack.toComponentActivity
import jobs.ActivityTask
import app.task.WorkerHandlers
import app.ui.AppSettings
import app.ui.NightMode
import app.ui.NotificationChannels
import app.ui.TabChangeListener
import ui.TabSetupTask

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set first, because the version lookup below reads the package manager through
        // StaticStorage.context.
        StaticStorage.context = this
        try {
            val mode = AppSettings.core.getInt("nightMode")
            // A stored value that matches no NightMode falls back to DEFAULT. Any exception is
            // printed and startup continues without setting a mode.
            val nightMode = NightMode.values().find { it.value == mode }
                ?: NightMode.DEFAULT
            AppCompatDelegate.setDefaultNightMode(nightMode.value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        setContentView(R.layout.activity_main)
        StaticStorage.packageName = packageName
        // Class.toString gives "class com.fenmevik.catholic.MainActivity". Splitting on the space
        // keeps only the qualified name.
        AppSettings.core.put(MainActivity::class.java.toString().split(" ")[1],
            "mainClassName")
        StaticStorage.versionName = StaticStorage.context.packageManager.getPackageInfo(StaticStorage.packageName, 0).versionName
        // Must come before the next registration and onSupportNavigateUp, which look up StaticStorage.activity.
        StaticStorage.activity = this
        // Nothing launches these two yet, so their callbacks have nothing to hand on.
        this.toComponentActivity()?.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
        StaticStorage.activity.toComponentActivity()?.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {}
        // The flag is written before ensureChannel runs, so the channel is tried only once while
        // the flag stays stored, even if that call throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !AppSettings.
                core.getBoolean("notificationRegisteredChannel")) {
            AppSettings.core.put(true,
                "notificationRegisteredChannel")
            NotificationChannels.ChannelHelper.ensureChannel()
        }
        // Preferences and the database are set up synchronously here, so both are done before the
        // queued InitializationTask can run on the core handler.
        val initialization = MainInitialization()
        initialization.initPreferences()
        initialization.initDatabase()
        WorkerHandlers.coreHandler().post(InitializationTask(initialization))
        val tabIds = setOf(R.id.tabMenu, R.id.tabDaily, R.id.tabPrayer, R.id.tabSong)
        Navigation.onTabChange = TabChangeListener
        // Posted rather than called, so tab setup runs on a later main-thread pass after onCreate
        // returns.
        WorkerHandlers.mainHandler.post(TabSetupTask(tabIds))
        WorkerHandlers.coreHandler().post(ActivityTask(this))
    }

    override fun onResume() {
        super.onResume()
        StaticStorage.onActivityResumed(this)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Hides the soft keyboard when the content view exists, then dispatches back. Returning
        // true marks the up-navigation as handled.
        val view = StaticStorage.activity.findViewById<View>(android.R.id.content)
        if (view != null) {
            val imm = StaticStorage.activity.getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
        StaticStorage.activity.toComponentActivity()?.onBackPressed()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Actions are looked up by item id. An id with no entry, or an entry that is not a
        // zero-argument function, returns false so the item falls through to default handling.
        val action = core.ui.Menu.visibleItems[item.itemId] as? () -> Any?
        return if (action == null) {
            false
        } else {
            action.invoke()
            true
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Stored before inflating so that applyVisibility and the search listeners act on this
        // menu.
        core.ui.Menu.menu = menu

        StaticStorage.activity.menuInflater.inflate(R.menu.toolbar, menu)
        core.ui.Menu.applyVisibility()
        core.ui.Menu.Search.applyListeners()

        return true
    }
}
