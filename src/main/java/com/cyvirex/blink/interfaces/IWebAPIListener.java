/*
 * Callback for a finished web request, giving response code, response text, the WebAPIAuth request
 * type and an Object tag.
 */
package com.cyvirex.blink.interfaces;

import com.cyvirex.blink.network.WebAPIAuth;

public interface IWebAPIListener {
    public void onRequestComplete(int responseCode
            , String response
            , WebAPIAuth.REQUEST_TYPE rqtype
            , Object tag);
}
