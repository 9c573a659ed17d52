/*
 * Callback-based contract for account data: each call reports success through a Volley
 * Response.Listener and failure through a Response.ErrorListener instead of returning a value.
 */
package com.cyvirex.blink.dal.interfaces

import com.android.volley.Response
import com.cyvirex.blink.dal.models.AccountReload
import com.cyvirex.blink.dal.models.CountryData
import com.cyvirex.blink.dal.models.Language
import com.cyvirex.blink.models.UserProfile
import javax.inject.Singleton

@Singleton
interface IAccountRepository {
    fun getCountries(listener: Response.Listener<Map<String, CountryData>>, errorListener: Response.ErrorListener)
    fun getLanguages(listener: Response.Listener<Map<String, Language>>, errorListener: Response.ErrorListener)
    fun getAccountProfile(listener: Response.Listener<UserProfile>, errorListener: Response.ErrorListener)
    /**
     * The success type is the app's own Response model, not Volley's Response, which is why it is
     * fully qualified.
     */
    fun reloadAccountBalance(accountReload: AccountReload, listener: Response.Listener<com.cyvirex.blink.models.Response>, errorListener: Response.ErrorListener)
}
