/*
 * Fills one charger row of a RecyclerView on a location details screen and forwards its button and
 * menu clicks to callbacks that callers assign. bind() stores the location, charger and adapter.
 * It then either builds one row per port, each with its own charge button, or shows the single
 * charge button, and fills the unit, type, power and serial texts. buttonStatus tints each button,
 * and on multi-port chargers also labels it, from the charger status and from the adapter's
 * showStop. The listeners set in init read the lateinit blinkCharger, so bind must run before any
 * click can arrive.
 */
package com.cyvirex.blink.views.adapters

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.cyvirex.blink.BlinkApplication
import com.cyvirex.blink.Extensions.AppStyling
import com.cyvirex.blink.Extensions.ChargerStatus
import com.cyvirex.blink.Extensions.ChargerType
import com.cyvirex.blink.Extensions.bullet
import com.cyvirex.blink.Extensions.clean
import com.cyvirex.blink.Extensions.hasChargerType
import com.cyvirex.blink.Extensions.isLevel2FastCharger
import com.cyvirex.blink.Extensions.isMultiPortCharger
import com.cyvirex.blink.Extensions.status
import com.cyvirex.blink.Extensions.statusForMultiPort
import com.cyvirex.blink.R
import com.cyvirex.blink.models.BlinkCharger
import com.cyvirex.blink.models.BlinkLocation
import com.cyvirex.blink.models.BlinkStartCharge
import com.cyvirex.blink.utils.ChargerUtils

/**
 * This class is where we map the chargers details screen item
 * and handles all actions for the item in the list.
 */
class ChargersViewHolder     // get references to graphical widgets and set up click listeners
    (val view: View, viewGroup: ViewGroup) : RecyclerView.ViewHolder(view) {
    // Assigned only in bind; because it is lateinit, reading it before the first bind throws
    // UninitializedPropertyAccessException.
    private lateinit var blinkCharger: BlinkCharger
    private lateinit var blinkLocation: BlinkLocation
    private var startCharge: BlinkStartCharge? = null
    private var stopCharge: BlinkStartCharge? = null
    private var timeOutDialog: Dialog? = null
    // Comes from the application context and is used only to inflate the per-port rows in bind.
    var layoutInflater: LayoutInflater
    // Stored by bind and read by buttonStatus through showStop, so buttonStatus must only run
    // after bind has set it.
    private lateinit var locationDetailsRecyclerViewAdapter: LocationDetailsRecyclerViewAdapter
    private lateinit var chargeButton: AppCompatButton
    // Holds the per-port rows and is emptied and refilled on every multi-port bind.
    private lateinit var layoutMultiPortEVSE: LinearLayoutCompat


    // this delegate will be called when the "charge" or "stop" button is clicked
    lateinit var onAction: (act: BlinkCharger, port: Int?) -> Unit

    // this delegate will be called when "notify when available" is clicked
    lateinit var onNotifyAvailableAction: (act: BlinkCharger) -> Unit

    // this delegate will be called when "report an issue" is clicked
    lateinit var onReportIssueAction: (act: BlinkCharger) -> Unit

    // Kept from the constructor so that port rows can be inflated with this parent's layout
    // params.
    var parentViewGroup:ViewGroup
    init {
        parentViewGroup=viewGroup
        chargeButton = view.findViewById<View>(R.id.chargeButton) as AppCompatButton
        layoutMultiPortEVSE =
            view.findViewById<View>(R.id.layoutMultiPortEVSE) as LinearLayoutCompat
        layoutInflater = view.context.applicationContext
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // The single charge button always reports port 0; the multi-port rows report their own
        // positions instead.
        chargeButton.setOnClickListener{
            LocationsDetailsChargerDetails().charger=blinkCharger
            // If the callback was never assigned, the click does nothing.
            if (::onAction.isInitialized) {
                onAction.invoke(
                    blinkCharger,
                    0
                )
            }
        }
        view.findViewById<ImageButton>(R.id.chargerActionOverflow)
            .setOnClickListener {
                // The popup gets its styling from the theme wrapper rather than from the view's
                // own context.
                val contextThemeWrapper: Context = ContextThemeWrapper(
                    view.context,
                    R.style.context_menu_style
                )
                val popup = PopupMenu(
                    contextThemeWrapper,
                    view.findViewById<ImageButton>(R.id.chargerActionOverflow)
                )
                popup.inflate(R.menu.charger_popup_menu)

                // The listener returns true for every item, so each click counts as handled even
                // when the id matches neither case.
                popup.setOnMenuItemClickListener { menuItem: MenuItem ->
                    String.format("%s clicked", menuItem.title)
                    when (menuItem.itemId) {
                        R.id.chargerNotifyWhenAvailable -> if (::onNotifyAvailableAction.isInitialized) {
                            onNotifyAvailableAction.invoke(
                                blinkCharger
                            )
                        }
                        R.id.chargerReportAnIssue -> if (::onReportIssueAction.isInitialized) {
                            onReportIssueAction.invoke(
                                blinkCharger
                            )
                        }
                    }
                    true
                }

                popup.show()
            }
    }

    // portStatuses, when given, is keyed by evseId as a string, and each list is indexed by
    // zero-based port position, in the same order as charger.portStatus.
    fun bind(
        blinkLocation: BlinkLocation,
        charger: BlinkCharger,
        chargerTypesMap: Map<Long, String>,
        locationDetailsRecyclerViewAdapter: LocationDetailsRecyclerViewAdapter,
        portStatuses: java.util.LinkedHashMap<String, ArrayList<LocationDetailsRecyclerViewAdapter.ChargingPortStatus>>?=null
    ) {

        blinkCharger=charger
        this.blinkLocation = blinkLocation
        this.locationDetailsRecyclerViewAdapter = locationDetailsRecyclerViewAdapter
        // More than one port status switches the row to the multi-port layout; one or none keeps
        // the single charge button.
        if (charger.portStatus.size > 1) {
            view.findViewById<AppCompatButton>(R.id.chargeButton).visibility = View.GONE
            view.findViewById<LinearLayoutCompat>(R.id.layoutMultiPortEVSE).visibility = View.VISIBLE
            // A recycled holder would still hold the rows of its previous charger, so they are
            // cleared before new ones are added.
            layoutMultiPortEVSE.removeAllViews()

            var index = 0
            var status = ""
            for (port in charger.portStatus) {
                // Inflating against parentViewGroup with attachToRoot false gives the row the parent's
                // layout params without adding it; the row is added below by addView.
                val view: View = layoutInflater.inflate(
                    R.layout.layout_multiport_evse_item,
                    parentViewGroup,
                    false
                )
                val portNumberTextView = view.findViewById<View>(R.id.tvPortNo) as AppCompatTextView
                // index is incremented before use, so labels start at "Port 1" and index stays one
                // ahead of the position. For the third port, the label is "Port 3", the lookup is
                // value[2] and the tag is 2.
                portNumberTextView.text = "Port " + ++index
                val aptBtnAction =
                    view.findViewById<View>(R.id.chargeButton) as AppCompatButton
                // The port's own status string is used unless a portStatuses list for this evseId
                // marks this position with showStartIcon true, which forces "AVAIL".
                status = port
                if (portStatuses != null) {
                    // When a list has fewer entries than charger.portStatus, get throws; the
                    // exception is caught and printed, and status keeps its value.
                    try {
                        for (subSet in portStatuses.entries) {
                            val key = subSet.key
                            val value = subSet.value
                            if (key == charger.evseId.toString() && value.get(index - 1).showStartIcon == true) {
                                status = "AVAIL"
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }

                buttonStatus(aptBtnAction, charger, status)

                // The zero-based position is stored as the tag and read back in the click
                // listener, so every row's button reports its own port.
                aptBtnAction.tag = index - 1
                aptBtnAction.setOnClickListener{
                    LocationsDetailsChargerDetails().charger=blinkCharger
                    if (::onAction.isInitialized) {
                        onAction.invoke(
                            blinkCharger,
                            it.getTag() as Int
                        )
                    }
                }

                layoutMultiPortEVSE.addView(view)
            }
        } else {
            // This branch covers a single port status or an empty list.
            view.findViewById<LinearLayoutCompat>(R.id.layoutMultiPortEVSE).visibility = View.GONE
            var aptBtnAction = view.findViewById<View>(R.id.chargeButton) as AppCompatButton
            aptBtnAction.visibility = View.VISIBLE
            // An empty status is passed because buttonStatus reads the status argument only in its
            // multi-port branch.
            buttonStatus(aptBtnAction, charger, "")
        }

        // Concatenating with + turns the Spanned from fromHtml into a plain String, so only the
        // status text is kept, with its tags removed.
        view.findViewById<TextView>(R.id.unitTextView).text =
            String.format(
                "%s %s %s",
                BlinkApplication.appContext.getString(R.string.location_details_charger_unit),
                charger.blinkName,
                String.bullet()
            ) + " " + HtmlCompat.fromHtml(AppStyling.getChargerStatusString(charger), HtmlCompat.FROM_HTML_MODE_LEGACY)
        // LEVEL2 is the default and changes to DCFC only for a "DCFAST" entry; the chosen value
        // selects how getPowerRate computes the rate.
        var chargerType: ChargerUtils.CHARGER =
            ChargerUtils.CHARGER.LEVEL2
        // A missing key would also fail the equality test, since get returns null.
        if (chargerTypesMap.containsKey(charger.evseId)
            && chargerTypesMap[charger.evseId] == "DCFAST"
        ) {
            view.findViewById<ImageView>(R.id.chargerIconImageView).setImageResource(R.drawable.ic_ev_station_blue_48dp)
            view.findViewById<TextView>(R.id.chargersTypeTextView).text =
                view.context.getString(R.string.all_dc_fast)
            chargerType = ChargerUtils.CHARGER.DCFC
        } else {
            // The icon depends on this charger being a level 2 fast charger. The type label
            // instead depends on whether the whole location has a Level2Fast charger, so the two
            // can disagree.
            if (charger.isLevel2FastCharger()) {
                view.findViewById<ImageView>(R.id.chargerIconImageView)
                    .setImageResource(R.drawable.ic_ev_station_dark_orange_48dp)
            } else {
                view.findViewById<ImageView>(R.id.chargerIconImageView)
                    .setImageResource(R.drawable.ic_ev_station_green_48dp)
            }
            view.findViewById<TextView>(R.id.chargersTypeTextView).text =
                if (blinkLocation.hasChargerType(
                        ChargerType.Level2Fast
                    )
                ) BlinkApplication.appContext.getString(R.string.all_level2_fast) else BlinkApplication.appContext.getString(
                    R.string.all_level2
                )
        }
        val powerRate =
            AppStyling.getPowerRate(charger, chargerType).clean(1)
        // Appends the rate to the label set above, with two spaces between them. For a label
        // "Level 2" and a powerRate of "7.2", the text becomes "Level 2  7.2 kW".
        view.findViewById<TextView>(R.id.chargersTypeTextView).text =
            String.format(
                "%s  %s kW",
                view.findViewById<TextView>(R.id.chargersTypeTextView).text,
                powerRate
            )

        view.findViewById<TextView>(R.id.serialNumberTextView).text = charger.serialNumber
    }

    // The showStop check reads the blinkCharger field rather than the charger parameter; bind
    // assigns the field first, so both refer to the same charger. When the adapter reports stop
    // and the charger is a level 2 fast charger, the button is tinted red and the method returns
    // at once, leaving the text unchanged.
    fun buttonStatus(aptBtnAction: AppCompatButton, charger: BlinkCharger, status: String) {
        //Override/Adjust button states here
        if (locationDetailsRecyclerViewAdapter.showStop(blinkCharger)) {
            //Start or Stop charge
            if (blinkCharger.isLevel2FastCharger()) {
                aptBtnAction.backgroundTintList = ColorStateList.valueOf(Color.RED)
                return
            }
            //TODO: handle other charger's start/stop button text
        }

        // On multi-port chargers, the per-port status string is mapped to a status that sets both
        // the tint and the label.
        if (charger.isMultiPortCharger()) {
            when (charger.statusForMultiPort(status)) {
                ChargerStatus.ready -> {
                    aptBtnAction.backgroundTintList = ColorStateList.valueOf(
                        ResourcesCompat.getColor(
                            view.resources,
                            R.color.green,
                            null
                        )
                    )
                    aptBtnAction.text = view.context.getString(R.string.all_charge)
                }
                ChargerStatus.busy -> {
                    aptBtnAction.backgroundTintList = ColorStateList.valueOf(
                        ResourcesCompat.getColor(
                            view.resources,
                            R.color.blue_standard,
                            null
                        )
                    )
                    aptBtnAction.text = view.context.getString(R.string.all_busy)
                }
                ChargerStatus.offline -> {
                    aptBtnAction.backgroundTintList = ColorStateList.valueOf(
                        ResourcesCompat.getColor(
                            view.resources,
                            R.color.gray_light_disable,
                            null
                        )
                    )
                    aptBtnAction.text = view.context.getString(R.string.all_offline)
                }
            }
        } else {
            // The single-port branch sets only the tint, so the button keeps whatever text it
            // already had.
            when (charger.status()) {
                ChargerStatus.ready -> {
                    aptBtnAction.backgroundTintList = ColorStateList.valueOf(
                        ResourcesCompat.getColor(
                            view.resources,
                            R.color.green,
                            null
                        )
                    )
                }
                ChargerStatus.busy -> {
                    aptBtnAction.backgroundTintList = ColorStateList.valueOf(
                        ResourcesCompat.getColor(
                            view.resources,
                            R.color.blue_standard,
                            null
                        )
                    )
                }
                ChargerStatus.offline -> {
                    aptBtnAction.backgroundTintList = ColorStateList.valueOf(
                        ResourcesCompat.getColor(
                            view.resources,
                            R.color.gray_light_disable,
                            null
                        )
                    )
                }
            }
        }
    }

}
