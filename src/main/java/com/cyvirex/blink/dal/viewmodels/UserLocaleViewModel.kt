/*
 * Exposes the user locale as observable data, seeded with a default language and region on
 * creation.
 */
package com.cyvirex.blink.dal.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.cyvirex.blink.dal.models.UserLocale

class UserLocaleViewModel : ViewModel() {

    val userLocale: MutableLiveData<UserLocale> = MutableLiveData(UserLocale())

    init {
        userLocale.value?.languageCode = "en"
        userLocale.value?.regionCode = "US"
    }

    /**
     * Assigns through value, so callers must be on the main thread.
     */
    fun update(userLocale: UserLocale) {
        this.userLocale.value = userLocale
    }
}
