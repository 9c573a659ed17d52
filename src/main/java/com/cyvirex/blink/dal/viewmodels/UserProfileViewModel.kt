/*
 * Adapts the callback-based account profile request to a cold flow, issuing a request on each
 * collection and closing the flow on any failure.
 */
package com.cyvirex.blink.dal.viewmodels

import androidx.lifecycle.ViewModel

import com.android.volley.Response
import com.cyvirex.blink.BlinkApplication
import com.cyvirex.blink.dal.repositories.AccountRepository
import com.cyvirex.blink.models.UserProfile

import javax.inject.Inject

import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class UserProfileViewModel : ViewModel() {

    @Inject
    lateinit var repository: AccountRepository

    val userProfile: Flow<UserProfile> = channelFlow {
        // A null application instance or graph makes the !! throw, and the catch closes the flow
        // with it.
        try {
            BlinkApplication.instance?.applicationGraph!!.accountRepository().
            getAccountProfile(Response.Listener<UserProfile> { userProfile ->
                offer(userProfile)
            }, Response.ErrorListener { error -> close(error) })
        } catch (e: Throwable) {
            System.out.print(e.message)
            close(e)
        }
        // Suspends until the collector leaves, keeping the channel open for the asynchronous
        // listeners.
        awaitClose { cancel() }
    }

    val profile: Flow<UserProfile> get() =
        userProfile
}
