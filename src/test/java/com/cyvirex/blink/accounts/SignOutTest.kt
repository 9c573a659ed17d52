/*
 * Tests signing out a member from the drawer, from Settings, and after the backend has already
 * ended the session. The setup creates a member, launches Home, records the session id and checks
 * that drawer item 6 reads Sign out. confirmAndBecomeGuest holds the shared ending: two dialogs
 * confirmed, a new non-empty session id stored, and the old session refused at the backend.
 */
package com.cyvirex.blink.accounts

import android.app.Activity
import com.cyvirex.blink.AppHost
import com.cyvirex.blink.R
import com.cyvirex.blink.utils.PreferenceUtils
import com.cyvirex.blink.views.fragments.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignOutTest {
    private lateinit var home: Activity
    private lateinit var session: String

    @Before
    fun signedIn() {
        AppHost.signedInMember("secret123")
        home = AppHost.launch()
        // Kept so that later checks can tell the new guest session apart from this one and can ask
        // the backend about it.
        session = PreferenceUtils.getSessionId(app)
        assertEquals(text(R.string.sign_out), drawerLabel(home, 6))
    }

    /** Confirm → POST /auth/logout → signed-out dialog → a guest with a new session. */
    private fun confirmAndBecomeGuest() {
        dialog(text(R.string.logoutConfirmMessage)).ok()
        dialog(text(R.string.you_have_been_signed_out)).ok()
        // The guest session is stored after the dialogs, so this waits for an id that is non-empty
        // and differs from the recorded one.
        AppHost.waitFor { PreferenceUtils.getSessionId(app).let { it.isNotEmpty() && it != session } }

        assertFalse(PreferenceUtils.isUserLoggedIn(app))
        assertEquals(text(R.string.sign_in), drawerLabel(home, 6))
        // The backend no longer serves a profile for the old session, and its answer contains
        // E003.
        assertTrue(AppHost.call("GET", "/users/getProfile?sessionId=$session&version=2.3", null).contains("E003"))
    }

    @Test
    fun signOutFromTheDrawer() {
        drawer(home, 6)
        AppHost.idleFor(400)
        confirmAndBecomeGuest()
    }

    @Test
    fun signOutWithASessionTheBackendEndedThenAgainFromTheNewHome() {
        // Ending the session at the backend first makes the app's own logout fail, so a
        // network-error dialog follows the confirmation and a new Home is started.
        AppHost.call("POST", "/auth/logout?sessionId=$session&version=2.1", "{}")
        drawer(home, 6)
        AppHost.idleFor(400)
        dialog(text(R.string.logoutConfirmMessage)).ok()
        dialog(text(R.string.network_error)).ok()
        val newHome = AppHost.followStarted()
        AppHost.waitFor { PreferenceUtils.getSessionId(app).isNotEmpty() }
        drawer(newHome, 6)
        AppHost.idleFor(400)
        // The new Home's session replaces the recorded one, so confirmAndBecomeGuest compares
        // against it.
        session = PreferenceUtils.getSessionId(app)
        home = newHome
        confirmAndBecomeGuest()
    }

    @Test
    fun signOutFromSettings() {
        drawer(home, 5)
        AppHost.idleFor(400)
        // Drawer item 5 shows the settings page, and for a member its textViewSignIn view starts
        // the same confirmation.
        home.page<SettingsFragment>().click(R.id.textViewSignIn)
        confirmAndBecomeGuest()
    }
}
