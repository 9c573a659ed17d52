/*
 * Static helpers that turn raw app values into display text: currency amounts, HTML-coloured
 * charger status lines, distances, power ratings, country, language and state names, and rate
 * strings. They also build the reload and threshold amount lists and fill the reload spinners.
 * String resources come from BlinkApplication.appContext, and the user's locale comes from
 * BlinkApplication.instance. setupDropdowns returns before its network request finishes, and the
 * spinners are filled later by populateDataToSpinners.
 */
package com.cyvirex.blink.Extensions

import android.content.Context
import android.content.res.Resources
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.core.content.res.ResourcesCompat
import com.android.volley.Response
import com.android.volley.VolleyError
import com.cyvirex.blink.BlinkApplication
import com.cyvirex.blink.R
import com.cyvirex.blink.dal.AccountManager
import com.cyvirex.blink.dal.models.CountryData
import com.cyvirex.blink.dal.models.Language
import com.cyvirex.blink.models.BlinkCharger
import com.cyvirex.blink.models.BlinkLocation
import com.cyvirex.blink.models.Country
import com.cyvirex.blink.models.Reload
import com.cyvirex.blink.utils.ChargerUtils
import com.google.gson.Gson
import java.io.InputStreamReader
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class AppStyling {
    companion object {

        @JvmStatic
        fun formatWithCurrency(isoCountryCode: String, amount: Double) : String {
            return formatWithCurrency(isoCountryCode, amount, 2)
        }

        @JvmStatic
        fun formatWithCurrency(isoCountryCode: String, amount: Double, decimalPlaces: Int) : String {

            val format = NumberFormat.getCurrencyInstance()
            format.maximumFractionDigits = decimalPlaces
            format.setCurrency(Currency.getInstance(getCurrencyCode(isoCountryCode)))

            return format.format(amount)
        }

        @JvmStatic
        fun formatCurrency(currencyCode: String, amount: Double) : String {
            val formattedAmount = String.format("%.2f", amount)
            val currency = Currency.getInstance(currencyCode)
            val currencySymbol = currency.symbol ?: ""
            return currencySymbol + formattedAmount
        }

        @JvmStatic
        fun formatWithCurrencyFromCurrencyCode(isoCurrencyCode: String, amount: Double, decimalPlaces: Int) : String {

            val format = NumberFormat.getCurrencyInstance()
            format.maximumFractionDigits = decimalPlaces
            format.setCurrency(Currency.getInstance(isoCurrencyCode))

            return format.format(amount)
        }

        /**
         * The available count is always shown, even when it is 0. The busy and unavailable parts
         * appear only when their count is above 0. The parts are joined with a spaced bullet. For
         * example, ready 2, busy 0 and unavailable 1 gives "2 available • 1 unavailable", each
         * part wrapped in its colour.
         */
        fun getFormattedChargersStatusesString(chargingLocation: BlinkLocation) : String {

            var formattedString = ""

            val available = BlinkApplication.appContext.getString(R.string.all_available)
            val availableString = java.lang.String.format("%s %s", chargingLocation.readyCount.toString(), available).asHtml("#4f7224")

            val busy = BlinkApplication.appContext.getString(R.string.all_busy)
            val busyString = if (chargingLocation.busyCount > 0) java.lang.String.format("%s %s", chargingLocation.busyCount.toString(), busy).asHtml("blue") else ""

            val unavalable = BlinkApplication.appContext.getString(R.string.all_unavailable)
            val unavailableString = if (chargingLocation.unavailableCount > 0) java.lang.String.format("%s %s", chargingLocation.unavailableCount.toString(), unavalable).asHtml("black") else ""

            val charagerStatuses: MutableList<String> = mutableListOf()
            charagerStatuses.add(availableString)

            if (busyString.isNotBlank()) charagerStatuses.add(busyString)
            if (unavailableString.isNotBlank()) charagerStatuses.add(unavailableString)

            for (status in charagerStatuses) {
                if (formattedString.isNotEmpty()) {
                    formattedString = formattedString + java.lang.String.format(" %s ", String.bullet())
                }
                formattedString += status
            }

             return formattedString
        }

        fun getFormattedDistance(distance: Double, country: String) : String {
            // Distances under 20 get one decimal place and larger ones get none. Only the unit
            // label depends on the country, and the number is not converted.
            val decimalPlaces = if (distance < 20) 1 else 0
            val roundedDistance = distance.format(decimalPlaces).toString()

            val formattedDistance: String
            // Only the exact code "US" gets miles; every other value, including lowercase "us",
            // gets km.
            formattedDistance = if (country == "US") {
                String.format("%s %s", roundedDistance, "mi")
            } else {
                String.format("%s %s", roundedDistance, "km")
            }
            return formattedDistance

        }

        fun getChargerStatusString(charger: BlinkCharger): String {
            var statusString = ""
            var colorCode = "#4f7224"
            // The state is matched after uppercasing. An unrecognised state leaves the text empty
            // and the colour green, so asHtml gets an empty string.
            when (charger.state.toUpperCase()) {
                "AVAIL" -> {
                    statusString = BlinkApplication.appContext.getString(R.string.all_available)
                    colorCode = "#4f7224"
                }
                "INUSE" -> {
                    statusString = BlinkApplication.appContext.getString(R.string.all_busy)
                    // The color resource int includes alpha, which is dropped so the HTML gets a
                    // 6-digit RRGGBB hex string.
                    colorCode = String.format("#%06x", ResourcesCompat.getColor(BlinkApplication.appResources, R.color.blue_standard, null) and 0xFFFFFF)
                }
                "OFFLINE" -> {
                    statusString = BlinkApplication.appContext.getString(R.string.all_offline)
                    colorCode = "black"
                }
                else -> ""
            }

            return statusString.asHtml(colorCode)
        }

        fun getPowerRate(charger: BlinkCharger, chargerType: ChargerUtils.CHARGER) : Double {
            // For LEVEL2 and DCFC, amps times volts divided by 1000 gives kilowatts. Any other
            // charger type returns maxAmps unchanged.
            var powerRate = charger.maxAmps
            val v = charger.voltage

            when (chargerType) {
                ChargerUtils.CHARGER.LEVEL2,
                ChargerUtils.CHARGER.DCFC -> {
                    powerRate = (powerRate * v) / 1000
                }
                else -> {}
            }

            // The value is rounded through its string form so HALF_UP acts on the printed digits.
            // For example, 7.68 becomes 7.7.
            return BigDecimal(powerRate.toString()).setScale(1, RoundingMode.HALF_UP).toDouble()
        }

        fun getCountryDisplayName(country: Country): String {
            // The native name is added in parentheses only when it is present and differs from the
            // name. For example, "Germany (Deutschland)".
            return if (country.countryNativeName.isNullOrBlank() || country.countryName == country.countryNativeName) {
                country.countryName
            } else {
                String.format("%s (%s)", country.countryName, country.countryNativeName)
            }
        }

        fun getCountryDisplayName(country: CountryData): String {
            // Unlike the Country overload, this one does not check for a blank native name, so any
            // difference is shown in parentheses.
            return if (country.name == country.native) {
                country.name
            } else {
                String.format("%s (%s)", country.name, country.native)
            }
        }

        fun getLanguageDisplayName(language: Language): String {
            return if (language.name == language.native) {
                language.name
            } else {
                String.format("%s (%s)", language.name, language.native)
            }
        }

        fun getStateDisplayName(stateData: Country.State): String {
            // When there is no app instance or no user locale, "en" is used, so the English state
            // name is shown.
            val languageCode = BlinkApplication.instance?.userLocale?.languageCode ?: "en"
            return if (languageCode.startsWith("en") || stateData.nativeName == null) {
                stateData.name
            } else {
                stateData.nativeName
            }
        }

        fun getCurrencySymbol(currencyISO: String?): String {
            // Scans every available currency for an exact code match. A null or unknown code falls
            // back to "$". The symbol returned depends on the default locale.
            val currencies = Currency.getAvailableCurrencies()
            for (c in currencies) {
                if (c.currencyCode == currencyISO)
                    return c.symbol
            }

            return "$"
        }

        fun returnRateString(rate: String, unitNum: Int, amount: Int) : String {
            var rateUnit = "kWh"
            // Unit 1 is seconds, with a leading space; 2 is per charge; 4 is the literal "Hour".
            // Every other number keeps "kWh".
            when (unitNum) {
                1 -> rateUnit = " " + BlinkApplication.appContext.getString(R.string.rate_unit_seconds)
                2 -> rateUnit = BlinkApplication.appContext.getString(R.string.rate_unit_charge)
                4 -> rateUnit = "Hour"
            }
            var unit = amount.toString()
            // An amount of 0 or 1 is left out, so "per 1 kWh" reads as "per kWh".
            if (amount <= 1) unit = ""

            // rates_format receives its arguments in the order rate, amount, unit.
            return BlinkApplication.appContext.getString(R.string.rates_format, rate, unit, rateUnit)
        }

        fun occupancyRate(rate: String, sec: Int) : String {
            var rateUnit = ""
            // Entries are singular/plural pairs in the order hour, minute, second. The selected
            // unit adds 1 to the index when its count is above 1.
            val units = arrayOf(
                    BlinkApplication.appContext.getString(R.string.hour),
                    BlinkApplication.appContext.getString(R.string.hours),
                    BlinkApplication.appContext.getString(R.string.minute),
                    BlinkApplication.appContext.getString(R.string.minutes),
                    BlinkApplication.appContext.getString(R.string.second),
                    BlinkApplication.appContext.getString(R.string.seconds))
            try {
                // The largest whole unit wins: 7200 -> "2 hours", 90 -> "90 seconds" (90 % 60 != 0),
                // 120 -> "2 minutes". Zero is a multiple of 3600, so it gives "0 hour".
                if (sec % 3600 == 0) {
                    val hours = sec / 3600
                    rateUnit = "" + hours + " " + if (hours > 1) units[1] else units[0]
                } else if (sec % 60 == 0) {
                    val minutes = sec / 60
                    rateUnit = "" + minutes + " " + if (minutes > 1) units[3] else units[2]
                } else {
                    rateUnit = "" + sec + " " + if (sec > 1) units[5] else units[4]
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The amount slot is left empty because the count is already part of rateUnit.
            return BlinkApplication.appContext.getString(R.string.rates_format, rate, "", rateUnit)
        }

        fun formatWithCurrency(amount: Double) : String {
            // When an app instance exists, its locale must supply a region code, because the value
            // is forced non-null on the next line.
            val regionCode = if (BlinkApplication.instance != null) BlinkApplication.instance?.userLocale?.regionCode else "US"

            return formatWithCurrency(regionCode!!, amount)
        }

        /**
         * "AW" (case-sensitive) maps to the US currency. Every other code is resolved through a
         * Locale built from the country alone.
         */
        fun getCurrencyCode(countryCode: String?) = if (countryCode.equals("AW", ignoreCase = false)) Currency.getInstance(Locale("", "US")).currencyCode else Currency.getInstance(Locale("", countryCode)).currencyCode

        fun getReloadAmount(conversionFactor: Int): ArrayList<String> {
            val reloadAmount: MutableList<String> = ArrayList()

            // Builds 19 base steps: 10–45 by 5, 50–100 by 10, 150–250 by 50, then 500 and 1000.
            // Each step is multiplied by the factor, so a factor of 20 gives 200 up to 20000.
            for (i in 10..45 step 5) {
                    reloadAmount.add((i * conversionFactor).toString())
            }
            for (i in 50..100 step 10) {
                reloadAmount.add((i * conversionFactor).toString())
            }
            for (i in 150..250 step 50) {
                reloadAmount.add((i * conversionFactor).toString())
            }
            for (i in 500..1000 step 500) {
                reloadAmount.add((i * conversionFactor).toString())
            }
            // The cast succeeds because the list was created as an ArrayList.
            return reloadAmount as ArrayList<String>
        }

        fun getThresholdAmount(conversionFactor: Int): ArrayList<String> {
            val thresholdAmount: MutableList<String> = ArrayList()

            // Builds 18 base steps starting at 5 and ending at 250, without the 500 and 1000 steps
            // used for reload amounts.
            for (i in 5..45 step 5) {
                thresholdAmount.add((i * conversionFactor).toString())
            }
            for (i in 50..100 step 10) {
                thresholdAmount.add((i * conversionFactor).toString())
            }
            for (i in 150..250 step 50) {
                thresholdAmount.add((i * conversionFactor).toString())
            }

            return thresholdAmount as ArrayList<String>
        }

        fun setupDropdowns(context: Context,
                           reloadSpinner: Spinner? = null,
                           thresholdSpinner: Spinner? = null,
                           showProgressBarCallback: ((Boolean) -> Unit)? = null,
                           errorCallBack: ((VolleyError) -> Unit)? = null,
                           currency: String = "USD",
                           populatedCallback: (() -> Unit)? = null) : Int {

            // Both listeners hide the progress indicator, fill the spinners and then call
            // populatedCallback, in that order. Only false is ever sent to
            // showProgressBarCallback, so showing the indicator is left to the caller.
            AccountManager.checkReloadThresolds(
                Response.Listener<Array<Reload>> {
                    showProgressBarCallback?.let { it(false) }
                    populateDataToSpinners(context, currency, reloadSpinner, thresholdSpinner, it)
                    populatedCallback?.let { it() }
                },
                Response.ErrorListener {
                    showProgressBarCallback?.let { it(false) }
                    // Fall back to the bundled thresholds when the request fails
                    val reader = InputStreamReader(context.resources.openRawResource(R.raw.thresholds))
                    // The bundled JSON must parse as an array of Reload, the same shape the
                    // request returns.
                    val reloads = Gson().fromJson(reader, Array<Reload>::class.java)
                    reader.close()
                    populateDataToSpinners(context, currency, reloadSpinner, thresholdSpinner, reloads)
                    populatedCallback?.let { it() }
                })

            // The return value is the conversion factor for the amount lists: 20 for MXN, 1
            // otherwise. It is returned at once, before the async request has filled the spinners;
            // populatedCallback runs once they are filled.
            return if (currency == "MXN") 20 else 1
        }

        fun populateDataToSpinners(context: Context,
                                   currency: String,
                                   reloadSpinner: Spinner? = null,
                                   thresholdSpinner: Spinner? = null,
                                   response: Array<Reload>) {

            // Keeps only entries whose currency matches exactly. When nothing matches, both
            // spinners get empty adapters.
            val items: MutableList<Reload> = ArrayList()
            for (reload in response) {
                if (reload.currency == currency) items.add(reload)
            }

            // The amounts of all matching entries are flattened in response order, so duplicates
            // across entries stay in the list.
            val reloadDisplay = items.flatMap {
                it.reloadAmounts.map { it.value.toString() }
            }

            val reloadLimitDisplay = items.flatMap {
                it.reloadThresholds.map { it.value.toString() }
            }

            reloadSpinner?.let { it.adapter = ArrayAdapter(context, R.layout.spinner_item, reloadDisplay) }
            // Only the reload spinner is reset to the first item; the threshold spinner keeps
            // whatever selection its new adapter gives it.
            reloadSpinner?.setSelection(0)
            thresholdSpinner?.let { it.adapter = ArrayAdapter(context, R.layout.spinner_item, reloadLimitDisplay) }
        }

        fun dpToPx(dp: Int): Int {
            // Uses the system display density, not the density of a given context, and truncates
            // toward zero. For example, 10 dp at density 2.75 gives 27 px.
            return (dp * Resources.getSystem().displayMetrics.density).toInt()
        }

    }
}
