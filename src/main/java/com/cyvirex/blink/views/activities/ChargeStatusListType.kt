/*
 * Gson type token for deserializing a JSON array into an ArrayList of BlinkChargeStatus.
 */
package com.cyvirex.blink.views.activities

import com.cyvirex.blink.models.BlinkChargeStatus
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class ChargeStatusListType : TypeToken<ArrayList<BlinkChargeStatus>>() {
}
