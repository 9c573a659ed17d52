/*
 * Rewrites a parsed profile's languageCode through AccountManager's conversion before passing the
 * same profile object on.
 */
package com.cyvirex.blink.dal

import com.android.volley.Response
import com.cyvirex.blink.models.UserProfile

internal class GetAccountProfileInterceptListener<T>(private val listener: Response.Listener<UserProfile>) : Response.Listener<UserProfile?>
{
    override fun onResponse(profile: UserProfile?) {
        // A null profile throws here, so the listener is only reached with a non-null profile.
        profile!!.languageCode = AccountManager.apiLanguageCodeToISOLanguageCode(profile.languageCode)
        listener.onResponse(profile)
    }
}
