/*
 * Pairs a charger, defaulting to a new BlinkCharger, with an initially empty port list.
 */
package com.cyvirex.blink.views.adapters

import com.cyvirex.blink.models.BlinkCharger

import java.util.ArrayList

class LocationsDetailsChargerDetails {
	var charger : BlinkCharger = BlinkCharger()
	var portList: MutableList<String> = ArrayList<String>()
}
