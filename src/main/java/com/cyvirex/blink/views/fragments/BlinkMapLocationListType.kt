/*
 * Captures ArrayList<BlinkLocation> at runtime so Gson can deserialize JSON arrays into that list
 * type.
 */
package com.cyvirex.blink.views.fragments

import com.cyvirex.blink.models.BlinkLocation
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class BlinkMapLocationListType: TypeToken<ArrayList<BlinkLocation>>()
