/*
 * Robolectric test that a session fetched through WebAPIAuth is stored and then carried by
 * AccountManager calls. The listener stores the session from a GET_SESSION_ID reply and records
 * the status code. getStates must then return a United States entry with code US and at least one
 * named state with a value.
 */
package com.cyvirex.blink.network

import com.android.volley.Response
import com.cyvirex.blink.AppHost
import com.cyvirex.blink.dal.AccountManager
import com.cyvirex.blink.interfaces.IWebAPIListener
import com.cyvirex.blink.models.Country
import com.cyvirex.blink.utils.NetworkUtils
import com.cyvirex.blink.utils.PreferenceUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.cyvirex.blink.models.Response as BlinkResponse

@RunWith(RobolectricTestRunner::class)
class WebAPIAuthTest {

    @Test
    fun sessionFromBackendIsStoredAndCarriedByAccountCalls() {
        AppHost.backend()
        val app = RuntimeEnvironment.getApplication()
        // -1 means no reply yet; the listener overwrites it with the reply code, which ends the
        // wait below.
        var status = -1
        // The listener does what SplashActivity does with a GET_SESSION_ID reply.
        WebAPIAuth(app, IWebAPIListener { code, body, type, _ ->
            if (code == 200 && type == WebAPIAuth.REQUEST_TYPE.GET_SESSION_ID) {
                PreferenceUtils.setSessionId(app, (NetworkUtils.convertToObject(body, BlinkResponse::class.java) as BlinkResponse).sessionId)
            }
            status = code
        }).executeGetSessionId(false)
        AppHost.waitFor { status != -1 }
        assertEquals(200, status)
        assertTrue(PreferenceUtils.getSessionId(app).isNotEmpty())

        var countries: Array<Country>? = null
        // The error listener throws, so a failed getStates raises an AssertionError instead of
        // leaving countries null.
        AccountManager.getStates(app, Response.Listener { countries = it }, Response.ErrorListener { throw AssertionError(it) })
        AppHost.waitFor { countries != null }
        val us = countries!!.firstOrNull { it.countryName == "United States" }
        assertNotNull(us)
        assertEquals("US", us!!.countryCode)
        assertTrue(us.states!!.any { it.value.isNotEmpty() && it.name.isNotEmpty() })
    }
}
