/*
 * Builds one row view per BlinkLocation for a list widget, using BaseAdapter's recycling contract.
 * getView either inflates a fresh row and caches its child views in a ViewHolder stored in the
 * row's tag, or reuses a recycled row and its cached holder. It then fills in the name, the
 * HTML-styled charger status and address, the distance from currentLocation, and the charger-type
 * sections and icon. Each of these is set in every call, so a recycled row does not keep values
 * from the location it showed before.
 */
package com.cyvirex.blink.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.text.HtmlCompat

import com.cyvirex.blink.BlinkApplication
import com.cyvirex.blink.Extensions.AppStyling
import com.cyvirex.blink.Extensions.ChargerType
import com.cyvirex.blink.Extensions.asHtml
import com.cyvirex.blink.Extensions.hasChargerType
import com.cyvirex.blink.R
import com.cyvirex.blink.models.BlinkLocation
import com.cyvirex.blink.utils.AppUtils
import com.cyvirex.blink.utils.Distance
import com.cyvirex.blink.utils.meters
import com.google.android.gms.maps.model.LatLng

/**
 * The list and the user's position are fixed when the adapter is built; the adapter offers no way
 * to replace them afterwards.
 */
class LocationsListAdapter(private val context: Context
        ,private val dataSource: List<BlinkLocation>
        ,private val currentLocation: LatLng?) : BaseAdapter() {

    /**
     * One inflater is fetched from the context and reused for every new row.
     */
    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int = dataSource.size

    override fun getItem(position: Int): Any = dataSource[position]

    /**
     * The id is just the position, so ids are not stable if the list order changes.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val rowView: View
        val holder: ViewHolder

        // A null convertView means there is no row to recycle; inflating with attachToRoot false
        // leaves attaching the row to the list.
        if(convertView == null){
            rowView = inflater.inflate(R.layout.location_list_item, parent, false)
            holder = ViewHolder()
            holder.locationNameTextView = rowView.findViewById(R.id.locationNameTextView)
            holder.chargerStatusTextView = rowView.findViewById(R.id.chargersStatus)
            holder.addressTextView = rowView.findViewById(R.id.locationAddress)
            holder.level2LinearLayout = rowView.findViewById(R.id.location_list_level2_linearlayout)
            holder.dcfcLinearLayout = rowView.findViewById(R.id.location_list_dcfc_linearlayout)
            holder.chargerIconImageView = rowView.findViewById(R.id.chargerIconImageView)
            holder.chargerTypeLevel2TextView = rowView.findViewById(R.id.chargerTypeLevel2TextView)
            // Storing the holder in the tag lets later reuse of this row skip the findViewById
            // lookups.
            rowView.tag = holder
        }
        else{

            rowView = convertView
            // The cast holds only because rows handed back for reuse were created in the branch
            // above, which set the tag.
            holder = convertView.tag as ViewHolder
        }

        // getItem returns Any, so the element is cast back to its real type.
        val blinkLocation: BlinkLocation = getItem(position) as BlinkLocation
        holder.locationNameTextView.setText(blinkLocation.name)

        val chargersStatusesHtml = AppStyling.getFormattedChargersStatusesString(blinkLocation)
        // The status string is HTML markup, so it is parsed into styled text before display.
        holder.chargerStatusTextView.setText(HtmlCompat.fromHtml(chargersStatusesHtml, HtmlCompat.FROM_HTML_MODE_LEGACY))

        //set formatted address
        val formattedAddressFirst = String.format("<font color='black'>%s</font>", blinkLocation.addressFirst)
        // May be null, which the distance branch below checks for.
        val locationTarget = AppUtils.getLatLngFromObject(blinkLocation)
        val address = String.format("%s", formattedAddressFirst)


        holder.addressTextView.setText(HtmlCompat.fromHtml(address, HtmlCompat.FROM_HTML_MODE_LEGACY))

        //distance to location
        val locationDistanceTextView = rowView.findViewById<TextView>(R.id.locationDistance)
        // Both ends are needed to compute a distance; when either is null the distance text is
        // cleared, so a recycled row never shows the previous location's distance.
        if(currentLocation != null && locationTarget != null) {
            // A country code of "US" gives miles and anything else gives kilometres; for example,
            // 1609 m becomes about 1.0 in miles or about 1.6 in kilometres.
            var distance = if(blinkLocation.country.equals("US")) AppUtils.calculateDistance(currentLocation, locationTarget).meters.to(Distance.mile).amount
                            else AppUtils.calculateDistance(currentLocation, locationTarget).meters.to(Distance.kilometer).amount
            // The same country code is passed on, so the formatter receives the number together
            // with the country it was computed for.
            var distanceFormatted = AppStyling.getFormattedDistance(distance, blinkLocation.country)
            // The formatted distance is wrapped as HTML in black before being rendered.
            locationDistanceTextView.setText(HtmlCompat.fromHtml(distanceFormatted.asHtml("#000000"),HtmlCompat.FROM_HTML_MODE_LEGACY))
        }
        else{
            locationDistanceTextView.setText("")
        }

        // Visibility is set in both cases, so a recycled row never shows a section the current
        // location lacks.
        holder.level2LinearLayout.visibility = if (blinkLocation.hasChargerType(ChargerType.Level2)) View.VISIBLE else View.GONE
        holder.dcfcLinearLayout.visibility = if (blinkLocation.hasChargerType(ChargerType.DCFC)) View.VISIBLE else View.GONE

        val chargerIconImageView = rowView.findViewById<ImageView>(R.id.chargerIconImageView)
        // Level2Fast chooses the orange icon and otherwise the green one; the same test chooses
        // the label text below.
        if(blinkLocation.hasChargerType(ChargerType.Level2Fast)){
            chargerIconImageView.setImageResource(R.drawable.ic_ev_station_dark_orange_48dp)
        }
        else{
            chargerIconImageView.setImageResource(R.drawable.ic_ev_station_green_48dp)
        }

        blinkLocation.units.keys.distinct()

        // The label strings are read from the application context rather than the adapter's
        // context.
        holder.chargerTypeLevel2TextView.text = if(blinkLocation.hasChargerType(ChargerType.Level2Fast)) BlinkApplication.appContext.getString(R.string.all_level2_fast) else BlinkApplication.appContext.getString(R.string.all_level2)

        return rowView
    }

    /**
     * The fields are lateinit and are assigned only when a row is inflated; reading one before
     * then throws UninitializedPropertyAccessException.
     */
    private class ViewHolder{
        lateinit var locationNameTextView : TextView
        lateinit var chargerStatusTextView : TextView
        lateinit var addressTextView : TextView
        lateinit var level2LinearLayout : LinearLayout
        lateinit var dcfcLinearLayout : LinearLayout
        lateinit var chargerIconImageView : ImageView
        lateinit var chargerTypeLevel2TextView : TextView
    }
}
