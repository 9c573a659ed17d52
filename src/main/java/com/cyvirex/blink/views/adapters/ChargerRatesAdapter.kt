/*
 * Builds a fixed list of rate rows for one charger at construction and serves it to a list widget
 * through BaseAdapter. The init block reads the charger's member and guest rates, plus parking
 * rates for Level 2 chargers. It formats them through AppStyling and stores label/value pairs in
 * dataSource. getView only copies those strings into recycled row views, so later changes to the
 * charger are not shown.
 */
package com.cyvirex.blink.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.cyvirex.blink.BlinkApplication
import com.cyvirex.blink.Extensions.AppStyling
import com.cyvirex.blink.R
import com.cyvirex.blink.models.BlinkCharger
import com.cyvirex.blink.utils.ChargerUtils

class ChargerRatesAdapter(private val context: Context, private val charger: BlinkCharger, private val chargerType: ChargerUtils.CHARGER): BaseAdapter() {

    private val dataSource = ArrayList<RateData>()
    private val inflater: LayoutInflater

    init {
        // Requires BlinkApplication.instance to be set, since the !! throws NullPointerException
        // otherwise.
        val userLocale = BlinkApplication.instance?.userLocale!!
        val locale = userLocale.regionCode

        // Member rate data object
        if (charger.membershipRates.size != 0) {
            val memberRate = RateData()
            memberRate.label = BlinkApplication.appContext.getString(R.string.blink_plus);
            // Member rate is the 0 index of the membership rates array
            val formattedRate = AppStyling.formatWithCurrencyFromCurrencyCode(charger.currency, charger.membershipRates[0].rate, 2)
            memberRate.value = AppStyling.returnRateString(formattedRate, charger.rateType, charger.membershipRates[0].rateUnit);
            dataSource.add(memberRate)
        }

        val guestRate = RateData()
        guestRate.label =  BlinkApplication.appContext.getString(R.string.guest_rate)
        // The amount is formatted to 2 decimal places in the charger's currency, then combined
        // with the rate type and unit.
        val formattedRate = AppStyling.formatWithCurrencyFromCurrencyCode(charger.currency, charger.usageRate, 2)
        guestRate.value =AppStyling.returnRateString(formattedRate, charger.rateType, charger.usageRateUnit)
        dataSource.add(guestRate)

        // Occupancy rate data object if the charger passed is a Level 2 charger
        if (chargerType == ChargerUtils.CHARGER.LEVEL2) {
            val occupancyRate = RateData()
            occupancyRate.label = BlinkApplication.appContext.getString(R.string.occupancy_rate);
            // The parking amount is passed as a Double and its unit as an Int.
            occupancyRate.value = AppStyling.occupancyRate(
                AppStyling.formatCurrency(charger.currency, charger.parkingRate.toDouble()),
                charger.parkingRateUnit.toInt())
            dataSource.add(occupancyRate)

            // Occupancy cap rate data object
            val occupancyCapRate = RateData()
            occupancyCapRate.label = BlinkApplication.appContext.getString(R.string.occupancy_cap_rate)
            // The cap row always shows the not-applicable abbreviation; no cap value is read from
            // the charger.
            occupancyCapRate.value = BlinkApplication.appContext.getString(R.string.rates_not_applicable_abbreviation)
            dataSource.add(occupancyCapRate)
        }

        // Cache the inflater for later
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    /**
     * Mutable pair of display strings; both stay empty until init fills them.
     */
    class RateData {
        var label: String = ""
        var value: String = ""
    }

    override fun getCount(): Int {
        return dataSource.size
    }

    override fun getItem(position: Int): Any {
        return dataSource[position]
    }

    /**
     * Rows have no ids of their own, so the position serves as the id.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val view: View
        val holder: ViewHolder

        // A null convertView means a new row, so the layout is inflated and a ViewHolder is stored
        // in its tag to skip findViewById on reuse. A recycled view is cast back to that holder,
        // since this adapter created it.
        if (convertView == null) {
            view = inflater.inflate(R.layout.charger_rate_item, parent, false)

            holder = ViewHolder().apply {
                rateLabelTextView = view.findViewById<TextView>(R.id.chargerRateLabel)
                rateValueTextView = view.findViewById<TextView>(R.id.chargerRateValueLabel)
            }

            view.tag = holder

        } else {
            view = convertView
            holder = convertView.tag as ViewHolder
        }

        val rateData = getItem(position) as RateData

        holder.rateLabelTextView.text = rateData.label
        holder.rateValueTextView.text = rateData.value

        return view
    }

    private class ViewHolder {
        lateinit var rateLabelTextView: TextView
        lateinit var rateValueTextView: TextView
    }
}
