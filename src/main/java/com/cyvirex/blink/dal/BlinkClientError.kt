/*
 * Volley client error that can also carry a parsed models Response, which stays null until set.
 */
package com.cyvirex.blink.dal

import com.android.volley.ClientError
import com.android.volley.NetworkResponse
import com.cyvirex.blink.models.Response

open class BlinkClientError(networkResponse: NetworkResponse) : ClientError(networkResponse)
{
	var customResponse: Response? = null
}
