package com.cyvirex.blink.accounts

import android.app.Activity
import com.cyvirex.blink.AppHost
import com.cyvirex.blink.BlinkApplication
import com.cyvirex.blink.R
import com.cyvirex.blink.storages.PreferenceConnector
import com.cyvirex.blink.utils.PreferenceUtils
import com.cyvirex.blink.views.activities.IntroActivity
import com.cyvirex.blink.views.fragments.IntroFragment
import com.cyvirex.blink.views.fragments.SignInFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private lateinit var email: String
    private lateinit var home: Activity
    private lateinit var intro: IntroActivity
    private lateinit var page: SignInFragment

    /** A member who is signed out on this device opens Intro → "Sign in". */
    @Before
    fun signInPage() {
        // signedInMember returns the email of the member it creates, and the success test types
        // this same password.
        email = AppHost.signedInMember("secret123")
        // Signing out only on the device keeps the account at the backend, so Home launches as a
        // guest and intro() can reach the sign-in page.
        BlinkApplication.instance!!.performGlobalLogout()
        home = AppHost.launch()
        intro = intro(home)
        intro.page<IntroFragment>().click(R.id.introSignInButton)
        page = intro.page()
        page.edit(R.id.emailEditText, email)
    }

    @Test
    fun signInStoresTheSessionAndTheDrawerOffersSignOut() {
        page.edit(R.id.passwordEditText, "secret123")
        page.click(R.id.signInButton)
        // A successful sign-in finishes Intro, and backTo then runs Home's pause-to-resume cycle
        // so the drawer is rebuilt before it is checked.
        AppHost.waitFor { intro.isFinishing }
        backTo(home)

        assertTrue(PreferenceUtils.isUserLoggedIn(app))
        val session = PreferenceUtils.getSessionId(app)
        // The id the helper reports must be the one stored under the user_auth_session_id key.
        assertEquals(session, PreferenceConnector.readString(app, "user_auth_session_id", ""))
        // The backend takes the stored session as the new member's: its profile answer contains
        // the email.
        assertTrue(AppHost.call("GET", "/users/getProfile?sessionId=$session&version=2.3", null).contains(email))
        // Drawer item 6, which reads Sign in for a guest, now reads Sign out.
        assertEquals(text(R.string.sign_out), drawerLabel(home, 6))
    }

    @Test
    fun wrongPasswordShowsInvalidCredentials() {
        page.edit(R.id.passwordEditText, "wrong1234")
        page.click(R.id.signInButton)
        dialog(text(R.string.invalidCredentials))
        assertFalse(PreferenceUtils.isUserLoggedIn(app))
    }

    @Test
    fun forgottenPasswordShowsTheServersAnswer() {
        page.click(R.id.forgotPasswordButton)
        assertTrue(dialog(text(R.string.success_label)).message().contains("reset"))
    }

    @Test
    fun signInPageChecksTheEmail() {
        // An address with no top-level part fails the email check. With the password still empty,
        // both taps leave an error on each field, and the forgot-password tap also shows the
        // enterEmailID dialog.
        page.edit(R.id.emailEditText, "ada@example")
        page.click(R.id.signInButton)
        page.click(R.id.forgotPasswordButton)
        assertEquals(text(R.string.email_validation_error_message), page.error(R.id.emailEditText))
        assertEquals(text(R.string.password_empty_validation_error_message), page.error(R.id.passwordEditText))
        dialog(text(R.string.enterEmailID))
    }
}
