/*
 * Holds the process-wide application object, its dependency graph and the user's locale, and
 * tracks whether any activity is in the foreground. onCreate stores the instance first, then
 * derives the locale, then registers the lifecycle callbacks. The companion accessors read that
 * stored instance, so they only work once onCreate has run. The resume and pause callbacks set a
 * shared visibility flag, and the other callbacks only log. Logout blanks the stored session
 * values and then derives the locale again from the device default.
 */
package com.cyvirex.blink

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.os.Bundle

import android.util.Log
import com.cyvirex.blink.dal.di.ApplicationGraph
import com.cyvirex.blink.dal.di.DaggerApplicationGraph
import com.cyvirex.blink.dal.models.UserLocale
import com.cyvirex.blink.storages.PreferenceConnector
import com.cyvirex.blink.utils.AppUtils
import com.cyvirex.blink.utils.PreferenceUtils

import java.util.Locale

class BlinkApplication : Application(), Application.ActivityLifecycleCallbacks {
    /**
     * The graph is built when the object is constructed, so it exists before onCreate runs.
     */
    val applicationGraph: ApplicationGraph = DaggerApplicationGraph.create()
    /**
     * True from onActivityResumed until onActivityPaused. When one activity replaces another, the
     * old one pauses before the new one resumes, so the flag ends up true.
     */
    var isActivityVisible: Boolean = false
    private set
    /**
     * These en/US values hold only until setupRegionDefaults overwrites them in onCreate.
     */
    var userLocale: UserLocale = UserLocale().apply {
        languageCode = "en"
        regionCode = "US"
    }
    var locale: Locale? = null
    override fun onCreate() {
        super.onCreate()
        // Set before anything else so that appContext and appResources work during the rest of
        // startup.
        instance = this
        setupRegionDefaults()
        registerActivityLifecycleCallbacks(this)
    }

    fun setupRegionDefaults() {
        locale = Locale.getDefault()
        // languageCode gets the whole locale string, such as "fr_FR", and regionCode gets only the
        // country, such as "FR".
        userLocale.languageCode = locale.toString()
        userLocale.regionCode = locale?.country.toString()
        // The match is case-insensitive, so "fr_FR" lowercases to "fr_fr" and is replaced by
        // "fr_CA". Every other locale string is kept as it is.
        when (this.userLocale.languageCode.toLowerCase()) {
            "fr_fr" -> this.userLocale.languageCode = "fr_CA"
        }
        val resources: Resources = this.resources
        // The layout direction (left-to-right or right-to-left) follows the device locale.
        resources.configuration.setLayoutDirection(locale)
        println(this.userLocale.languageCode)
        println(this.userLocale.regionCode)
    }

    /**
     * Session data is cleared first, then the locale is reset to the device default.
     */
    fun performGlobalLogout() {
        logoutFromBlinkApp()
        setupRegionDefaults()
    }

    private fun logoutFromBlinkApp() {
        // The key is overwritten with an empty string rather than removed.
        PreferenceConnector.writeString(this@BlinkApplication, "user_session_id", "")
        clearLoginPreferences()
    }

    fun clearLoginPreferences() {
        PreferenceConnector.writeString(this, "user_auth_session_id", "")
        PreferenceUtils.storeUserDetails(this, "")
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        AppUtils.showLog(TAG, "onActivityCreated:" + activity.localClassName, Log.VERBOSE)
    }

    override fun onActivityStarted(activity: Activity) {
        AppUtils.showLog(TAG, "onActivityStarted:" + activity.localClassName, Log.VERBOSE)
    }

    override fun onActivityResumed(activity: Activity) {
        AppUtils.showLog(TAG, "onActivityResumed:" + activity.localClassName, Log.VERBOSE)
        isActivityVisible = true
    }

    override fun onActivityPaused(activity: Activity) {
        AppUtils.showLog(TAG, "onActivityPaused:" + activity.localClassName, Log.VERBOSE)
        isActivityVisible = false
    }

    override fun onActivityStopped(activity: Activity) {
        AppUtils.showLog(TAG, "onActivityStopped:" + activity.localClassName, Log.VERBOSE)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        AppUtils.showLog(TAG, "onActivitySaveInstanceState:" + activity.localClassName, Log.VERBOSE)
    }

    override fun onActivityDestroyed(activity: Activity) {
        AppUtils.showLog(TAG, "onActivityDestroyed:" + activity.localClassName, Log.VERBOSE)
    }

    companion object {
        private val TAG: String = BlinkApplication::class.java.simpleName
        private const val PROPERTY_ID: String = "YOUR_ANALYTICS_PROPERTY_ID"

        /**
         * Stays null until onCreate runs.
         */
        var instance: BlinkApplication? = null
        /**
         * The !! throws a NullPointerException if this is read before onCreate has set instance.
         */
        @JvmStatic
        val appContext: Context
            get() = instance!!

        val appResources: Resources
            get() = instance!!.resources
    }
}
