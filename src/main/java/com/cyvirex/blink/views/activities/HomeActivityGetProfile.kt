/*
 * Collects the user profile flow from profileViewModel, handing each value to a collector built by
 * userProfileCollector for this activity. Anything thrown while collecting is caught, so the
 * suspend call returns normally instead of failing. Only the listed Volley error types produce a
 * debug log under the "HomeActivity" tag.
 */
package com.cyvirex.blink.views.activities

import android.util.Log
import com.android.volley.AuthFailureError
import com.android.volley.ClientError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import kotlinx.coroutines.flow.collect

suspend fun HomeActivity.collectProfile() {
    try {
        profileViewModel.userProfile.collect(userProfileCollector(this@collectProfile))
    } catch (e: Throwable) {
        // NoConnectionError is a subclass of Volley's NetworkError, so it has to be tested before
        // NetworkError to get its own branch. Throwables of any unlisted type match no branch and
        // are dropped without a log.
        when (e) {
            is NoConnectionError -> Log.d("HomeActivity", "NoConnectionError")
            is NetworkError -> Log.d("HomeActivity", "NoConnectionError")
            is ClientError -> Log.d("HomeActivity", "ClientError")
            is ServerError -> Log.d("HomeActivity", "ServerError")
            is AuthFailureError -> Log.d("HomeActivity", "AuthFailureError")
            is ParseError -> Log.d("HomeActivity", "ParseError")
            is TimeoutError -> Log.d("HomeActivity", "TimeoutError")
        }
    }
}
