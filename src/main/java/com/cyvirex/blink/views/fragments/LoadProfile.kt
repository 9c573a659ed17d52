/*
 * Collects the profile flow of a sign-in card fragment and copies the profile's language and
 * billing country into the application's user locale. The keyboard is hidden and the activity
 * finished on each emitted profile, and again in the finally block. Volley failures are reported
 * only as debug log lines.
 */
package com.cyvirex.blink.views.fragments

import android.util.Log
import com.android.volley.AuthFailureError
import com.android.volley.ClientError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.cyvirex.blink.BlinkApplication
import com.cyvirex.blink.Extensions.hideKeyboard
import kotlinx.coroutines.flow.collect

// Applies the profile's locale, then closes the activity whether or not loading succeeded.
internal suspend fun getProfileCoroutine(fragment: SignUpInCardFragment): Unit = with(fragment) {
    try {
        // collect suspends until the flow completes, so finish runs on the first emission, and
        // later emissions still reach this lambda.
        profileViewModel.userProfile.collect {
            BlinkApplication.instance?.userLocale?.run {
                // A missing code keeps the one already set.
                languageCode=it?.languageCode ?: languageCode
                // The region comes from the billing country; a null profile or address leaves the
                // current region unchanged.
                regionCode=it?.billingAddress?.country ?: regionCode
            }
            activity?.hideKeyboard()
            activity?.finish()
        }
    } catch (ex: Throwable) {
        // NoConnectionError is a subclass of NetworkError in Volley, so it must be matched first.
        // Any other Throwable is caught here without a log line.
        when (ex) {
            is NoConnectionError -> {
                Log.d("HomeActivity", "NoConnectionError")
            }
            is NetworkError -> {
                Log.d("HomeActivity", "NoConnectionError")
            }
            is ClientError -> {
                Log.d("HomeActivity", "ClientError")
            }
            is ServerError -> {
                Log.d("HomeActivity", "ServerError")
            }
            is AuthFailureError -> {
                Log.d("HomeActivity", "AuthFailureError")
            }
            is ParseError -> {
                Log.d("HomeActivity", "ParseError")
            }
            is TimeoutError -> {
                Log.d("HomeActivity", "TimeoutError")
            }
        }
    }finally {
        // This runs after a failure or after the flow ends with no emission, so the activity is
        // closed on every exit path.
        activity?.hideKeyboard()
        activity?.finish()
    }

}
