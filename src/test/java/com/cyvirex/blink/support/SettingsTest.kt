package com.cyvirex.blink.support

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import androidx.test.platform.app.InstrumentationRegistry
import com.cyvirex.blink.AppHost
import com.cyvirex.blink.R
import com.cyvirex.blink.utils.PreferenceUtils
import com.cyvirex.blink.views.fragments.SettingsFragment
import com.cyvirex.blink.views.fragments.SettingsNotification
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @Test
    fun memberChangesNotificationPreferences() {
        AppHost.signedInMember("secret123")
        val home = AppHost.launch()
        drawer(home, 5)
        home.shown<SettingsFragment>().requireView().findViewById<View>(R.id.textViewNotifications).performClick()
        val page = home.shown<SettingsNotification>().requireView()
        val switch = { id: Int -> page.findViewById<SwitchCompat>(id) }
        AppHost.waitFor { switch(R.id.batterySwitch).isChecked }
        assertEquals(listOf(true, true, true, false, false), listOf(R.id.batterySwitch, R.id.chargingCompleteSwitch,
            R.id.billingSwitch, R.id.chargingSwitch, R.id.membershipSwitch).map { switch(it).isChecked })

        switch(R.id.chargingCompleteSwitch).isChecked = false
        switch(R.id.membershipSwitch).isChecked = true
        page.findViewById<View>(R.id.submitButton).performClick()
        home.shown<SettingsFragment>()
        val stored = JsonParser.parseString(AppHost.call("GET", "/users/getNotificationPreferences?sessionId="
                + PreferenceUtils.getSessionId(app) + "&version=2.0", null)).asJsonObject.getAsJsonObject("notifSettings")
        assertEquals("""[{"isSelected":true},{"isSelected":false}]""", stored.get("charging").toString())
        assertEquals("""[{"isSelected":true},{"isSelected":false},{"isSelected":true}]""", stored.get("account").toString())
    }

    @Test
    fun threeGroupsOfFourPreferencesFillTheFiveSwitches() {
        AppHost.signedInMember("secret123")
        val path = "/users/%sNotificationPreferences?sessionId=" + PreferenceUtils.getSessionId(app) + "&version=2.0"
        val four = """[{"isSelected":true},{"isSelected":true},{"isSelected":true},{"isSelected":true}]"""
        AppHost.call("POST", path.format("set"), """{"notifSettings":{"charging":$four,"account":$four,"offers":$four}}""")
        val home = AppHost.launch()
        drawer(home, 5)
        home.shown<SettingsFragment>().requireView().findViewById<View>(R.id.textViewNotifications).performClick()
        val page = home.shown<SettingsNotification>().requireView()
        AppHost.waitFor { page.findViewById<SwitchCompat>(R.id.membershipSwitch).isChecked }

        page.findViewById<SwitchCompat>(R.id.membershipSwitch).isChecked = false
        page.findViewById<View>(R.id.submitButton).performClick()
        home.shown<SettingsFragment>()
        val stored = JsonParser.parseString(AppHost.call("GET", path.format("get"), null)).asJsonObject.getAsJsonObject("notifSettings")
        assertEquals("""[{"isSelected":true},{"isSelected":true},{"isSelected":false}]""", stored.get("account").toString())
    }

    @Test
    fun guestAskingForNotificationPreferencesIsTold() {
        val home = guestHome()
        drawer(home, 5)
        home.shown<SettingsFragment>().requireView().findViewById<View>(R.id.textViewNotifications).performClick()
        dialog { it.title() == app.getString(R.string.settings_notifications_guest_dialog_title) }
    }

    @Test
    fun settingsTappedJustBeforeLeavingTheAppShowOnReturn() {
        val home = guestHome()
        AppHost.drawer(home, 5)
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        instrumentation.callActivityOnPause(home)
        instrumentation.callActivityOnSaveInstanceState(home, Bundle())
        instrumentation.callActivityOnStop(home)
        AppHost.idleFor(400)
        instrumentation.callActivityOnRestart(home)
        instrumentation.callActivityOnStart(home)
        instrumentation.callActivityOnResume(home)
        AppHost.waitFor { (home as FragmentActivity).supportFragmentManager.fragments.any { it is SettingsFragment && it.view != null } }
    }

    @Test
    fun settingsShowTheAppVersion() {
        val home = guestHome()
        drawer(home, 5)
        assertEquals("2.5.6", home.shown<SettingsFragment>().requireView().findViewById<TextView>(R.id.textViewVersion).text.toString())
    }
}
