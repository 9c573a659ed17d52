/*
 * Exercises AccountManager's sign-in, account creation and state lookup under Robolectric, after
 * AppHost.backend() has been called. Before each test a session id is fetched through WebAPIAuth
 * and saved with PreferenceUtils, and tests then read it back or overwrite it. Replies arrive
 * through Volley listeners, so each test stores the reply or the VolleyError and blocks in
 * AppHost.waitFor until one is set, then asserts.
 */
package com.cyvirex.blink.dal

import com.android.volley.Response
import com.android.volley.VolleyError
import com.cyvirex.blink.AppHost
import com.cyvirex.blink.Extensions.blinkResponse
import com.cyvirex.blink.dal.models.SignInInfo
import com.cyvirex.blink.interfaces.IWebAPIListener
import com.cyvirex.blink.models.Country
import com.cyvirex.blink.models.UserSignUp
import com.cyvirex.blink.network.WebAPIAuth
import com.cyvirex.blink.utils.NetworkUtils
import com.cyvirex.blink.utils.PreferenceUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.cyvirex.blink.models.Response as BlinkResponse

@RunWith(RobolectricTestRunner::class)
class AccountManagerTest {
    /**
     * A getter rather than a stored value, so each access asks Robolectric for the current run's
     * application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Written only by error listeners; JUnit makes a new instance per test method, so it starts at
     * null in every test.
     */
    private var error: VolleyError? = null

    @Before
    fun startSession() {
        AppHost.backend()
        // Written by the listener below; waitFor polls it, so no test starts before the session id
        // is saved.
        var done = false
        WebAPIAuth(app, IWebAPIListener { _, body, _, _ ->
            PreferenceUtils.setSessionId(app, (NetworkUtils.convertToObject(body, BlinkResponse::class.java) as BlinkResponse).sessionId)
            done = true
        }).executeGetSessionId(false)
        AppHost.waitFor { done }
    }

    @Test
    fun signInWithWrongPasswordIsRefusedAsInvalidCredentials() {
        val signInInfo = SignInInfo()
        signInInfo.sessionId = PreferenceUtils.getSessionId(app)
        signInInfo.userName = "nobody@example.com"
        signInInfo.password = "wrong"
        // A success reply fails the test at once, so only the error listener can end the wait.
        AccountManager.signIn(signInInfo, app, Response.Listener { fail("signed in") }, Response.ErrorListener { error = it })
        AppHost.waitFor { error != null }
        // The not-null assertion holds because waitFor returns only once error is set.
        assertEquals(401, error!!.networkResponse.statusCode)
        assertEquals("E002", error!!.blinkResponse()?.code)
    }

    @Test
    fun unknownSessionIsReportedAsExpired() {
        // Replaces the id saved in startSession with a literal value, and getStates is sent with
        // it.
        PreferenceUtils.setSessionId(app, "expired")
        AccountManager.getStates(app, Response.Listener<Array<Country>> { fail("accepted") }, Response.ErrorListener { error = it })
        AppHost.waitFor { error != null }
        assertEquals(400, error!!.networkResponse.statusCode)
        assertEquals("E003", error!!.blinkResponse()?.code)
    }

    @Test
    fun createAccountRegistersANewAccountThatCanSignIn() {
        val signUp = UserSignUp()
        signUp.email = "new" + System.nanoTime() % 1_000_000_000_000L + "@example.com"
        signUp.password = "secret123"
        signUp.languageCode = "en-US"
        var reply: BlinkResponse? = null
        AccountManager.createAccount(signUp, app, Response.Listener { reply = it }, Response.ErrorListener { error = it })
        AppHost.waitFor { reply != null || error != null }
        assertNull(error)

        val signInInfo = SignInInfo()
        signInInfo.sessionId = PreferenceUtils.getSessionId(app)
        signInInfo.userName = signUp.email
        signInInfo.password = "secret123"
        // Cleared so the wait below reacts to the sign-in reply, not the sign-up one still held;
        // error is already null.
        reply = null
        AccountManager.signIn(signInInfo, app, Response.Listener { reply = it }, Response.ErrorListener { error = it })
        AppHost.waitFor { reply != null || error != null }
        assertNull(error)
    }
}
