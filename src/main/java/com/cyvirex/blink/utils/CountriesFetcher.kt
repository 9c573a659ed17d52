package com.cyvirex.blink.utils

import android.content.Context
import com.cyvirex.blink.models.CountryCode
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

/**
 * Loads the countries with their phone dial codes from the supported_countries.json asset.
 */
object CountriesFetcher {

    class CountryList : ArrayList<CountryCode>() {
        /**
         * Position of the country with the given ISO code, ignoring case, or -1.
         */
        fun indexOfIso(iso: String?): Int = indexOfFirst { it.iso.equals(iso, ignoreCase = true) }
    }

    fun getCountries(context: Context): CountryList {
        val list = CountryList()
        try {
            // The whole asset is read into memory, and its top-level keys are the ISO codes.
            val json = JSONObject(context.assets.open("supported_countries.json").bufferedReader().use { it.readText() })
            for (iso in json.keys()) {
                val country = json.getJSONObject(iso)
                // Some countries list several dial codes separated by commas; the first one is used.
                val dialCode = country.optString("phone").split(",")[0].trim().toIntOrNull() ?: continue
                // The name falls back to the ISO key. For example, a phone value of "44" gives
                // dial code 44, and a blank phone skips the country.
                list.add(CountryCode(country.optString("name", iso), iso, dialCode))
            }
            // Spinner positions follow this name order, so callers look countries up by ISO code
            // rather than by a fixed index.
            list.sortBy { it.name }
        } catch (e: IOException) {
            // A failure returns the countries added so far, unsorted and possibly empty, and no
            // exception reaches the caller.
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return list
    }
}
