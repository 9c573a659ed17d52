/*
 * Collects user profiles from a flow and turns each one into a UserLocale with a language code and
 * a region code. Each emitted profile goes to the activity's userLocaleViewModel. It also updates
 * the application-wide locale when the application instance and its userLocale both exist. The
 * region comes from the profile's shipping country, or from the device default country when no
 * shipping address or country is set.
 */
package com.cyvirex.blink.views.activities

import com.cyvirex.blink.BlinkApplication
import com.cyvirex.blink.dal.models.UserLocale
import com.cyvirex.blink.models.UserProfile

import java.util.Locale

import kotlinx.coroutines.flow.FlowCollector

internal class HomeActivityGetProfileCollector(private val owner: ProfileCollectionOwner) :
    FlowCollector<UserProfile> {
    override suspend fun emit(userProfile: UserProfile) {
        val blinkApp = BlinkApplication.instance
        // The shared locale is changed in place only when it already exists; otherwise this step
        // is skipped and only the view model is updated.
        if (blinkApp != null && blinkApp.userLocale != null) {
            blinkApp.userLocale?.languageCode = userProfile.languageCode.toString()
            blinkApp.userLocale?.regionCode = userProfile.shippingAddress?.country?: Locale.getDefault().country
        }
        val userLocaleViewModel = owner.activity.userLocaleViewModel
        // A fresh UserLocale is built for the view model rather than reusing the application's
        // object.
        val locale = UserLocale().apply {
            languageCode = userProfile.languageCode.toString()
            regionCode = userProfile.shippingAddress?.country?:Locale.getDefault().country
        }
        userLocaleViewModel.update(locale)
        println(userLocaleViewModel.userLocale.value?.languageCode)
    }
}

/**
 * Holds the activity whose profile is being collected.
 */
internal class ProfileCollectionOwner(val activity: HomeActivity)

/**
 * Wraps the activity in an owner so the collector reaches the view model through owner.activity.
 */
internal fun userProfileCollector(activity: HomeActivity): FlowCollector<UserProfile> =
    HomeActivityGetProfileCollector(ProfileCollectionOwner(activity))
