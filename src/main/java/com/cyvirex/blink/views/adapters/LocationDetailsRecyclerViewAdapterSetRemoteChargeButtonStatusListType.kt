/*
 * Captures the full generic type, a map from String to ChargingPortStatus lists, as a Gson
 * TypeToken so it survives type erasure.
 */
package com.cyvirex.blink.views.adapters

import com.google.gson.reflect.TypeToken

import java.util.ArrayList
import java.util.LinkedHashMap

class LocationDetailsRecyclerViewAdapterSetRemoteChargeButtonStatusListType internal constructor() :
	TypeToken<LinkedHashMap<String, ArrayList<LocationDetailsRecyclerViewAdapter.ChargingPortStatus>>>()
