/*
 * Builds a flat, mixed list of rows for one charging location and drives the remote start and stop
 * flows for its chargers. The constructor fills `items` in display order: overview, chargers
 * sorted by name, opening hours, Level 2 and DC fast rates, then help. Half a second later it asks
 * the server for per-port button state. That reply fills `portStatuses` and
 * `chargingPortConfigurationDictionary`, which `validate`, `chargeClicked` and `startCharging`
 * read. A tap runs through `ChargerClickHandler`, the rates confirmation fragment, and either the
 * guest login dialog or a member start. Every `WebAPIAuth` reply comes back through
 * `onRequestComplete`, which shares `blinkCharger`, `startCharge`, `isStartChargeInitialized` and
 * the progress dialog fields with the methods that sent the request.
 */
package com.cyvirex.blink.views.adapters

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.format.DateFormat
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.cyvirex.blink.BlinkApplication
import com.cyvirex.blink.BuildConfig
import com.cyvirex.blink.Extensions.AppStyling
import com.cyvirex.blink.Extensions.ChargerStatus
import com.cyvirex.blink.Extensions.hideKeyboard
import com.cyvirex.blink.Extensions.isMultiPortCharger
import com.cyvirex.blink.Extensions.status
import com.cyvirex.blink.Extensions.statusForMultiPort
import com.cyvirex.blink.R
import com.cyvirex.blink.dal.AccountManager
import com.cyvirex.blink.dal.models.CodeBillingInfo
import com.cyvirex.blink.dal.models.RemoteStart
import com.cyvirex.blink.dal.models.UserLocale
import com.cyvirex.blink.interfaces.IWebAPIListener
import com.cyvirex.blink.interfaces.OnLoginStatusChangeListener
import com.cyvirex.blink.models.BlinkCharger
import com.cyvirex.blink.models.BlinkCode
import com.cyvirex.blink.models.BlinkLocation
import com.cyvirex.blink.models.BlinkStartCharge
import com.cyvirex.blink.models.Response
import com.cyvirex.blink.network.WebAPIAuth
import com.cyvirex.blink.utils.AddressMixingUtil
import com.cyvirex.blink.utils.AppUtils
import com.cyvirex.blink.utils.ChargerUtils
import com.cyvirex.blink.utils.ChargerUtils.CHARGER
import com.cyvirex.blink.utils.Distance
import com.cyvirex.blink.utils.NetworkUtils
import com.cyvirex.blink.utils.PreferenceUtils
import com.cyvirex.blink.utils.meters
import com.cyvirex.blink.views.activities.GuestChargeDetailsActivity
import com.cyvirex.blink.views.activities.HomeActivity
import com.cyvirex.blink.views.activities.IntroActivity
import com.cyvirex.blink.views.activities.ReportIssueActivity
import com.cyvirex.blink.views.customview.CustomDialog
import com.cyvirex.blink.views.customview.PercentSliderView
import com.cyvirex.blink.views.customview.RemoteChargeProgressDialog
import com.cyvirex.blink.views.customview.RemoteChargeProgressItem
import com.cyvirex.blink.views.fragments.OnUpdateListener
import com.cyvirex.blink.views.fragments.RatesConfirmationFragment
import com.cyvirex.blink.views.interfaces.IProgress
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.reflect.TypeToken
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * Also acts as the `IWebAPIListener` for every `WebAPIAuth` request built here, because each
 * passes `this` as its listener. `succcessCallBack` is called with true only from the OK button of
 * the dialog shown after an `AccountManager.startCharge` success.
 */
class LocationDetailsRecyclerViewAdapter(
        context: Context,
        var blinkLocation: BlinkLocation,
        currentLocation: LatLng?,
        userLocale: UserLocale?,
        val succcessCallBack: ((Boolean) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IWebAPIListener {


    private var fragmentActivity: FragmentActivity? = null

    /**
     * Bound in `onBindViewHolder` as each charger row's action, with a null port turned into 0
     * before it is called.
     */
    val mClickListener: (BlinkCharger, Int) -> Unit = ChargerClickHandler()

    // Orders chargers by their name read as a number
    private val blinkNameNumberComparator = compareBy<BlinkCharger> { it.blinkName.toInt() }

    // Orders chargers by their name as text
    private val blinkNameComparator = compareBy<BlinkCharger> { it.blinkName }

    private val blinkCodeType = object : TypeToken<BlinkCode>() {}.type

    object BindViewHolderNoOpListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {

        }
    }

    /**
     * `ReportIssueActivity` receives the charger's serial number under the extra key "serial
     * number", so the reading side must use the same key. The call passes null start options.
     */
    private fun startReportIssue(activity: HomeActivity, blinkCharger: BlinkCharger) {
        val startReportIssueIntent = Intent(activity, ReportIssueActivity::class.java)
        startReportIssueIntent.putExtra("serial number", blinkCharger.serialNumber)
        ContextCompat.startActivity(activity, startReportIssueIntent, null)
    }

    /**
     * Adapts a Volley success listener to a plain lambda. It hands on only the nested code string
     * of the dal-model `BlinkCode`, which is a different type from the `models.BlinkCode` parsed
     * elsewhere in this adapter.
     */
    private class GetCodeSuccess(private val onSuccess: (String) -> Unit) : com.android.volley.Response.Listener<com.cyvirex.blink.dal.models.BlinkCode> {
        override fun onResponse(response: com.cyvirex.blink.dal.models.BlinkCode) {
            onSuccess(response.blinkCode.code)
        }
    }

    /**
     * Adapts a Volley error listener to a plain lambda that receives the `VolleyError` unchanged.
     */
    private class GetCodeError(private val onError: (VolleyError) -> Unit) : com.android.volley.Response.ErrorListener {
        override fun onErrorResponse(volleyError: VolleyError) {
            onError(volleyError)
        }
    }

    private object RequestCompleteNoOpListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
        }

    }

    private object RequestCompleteNoOpListener10 : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
        }

    }
    private object RequestCompleteNoOpListener11 : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
        }

    }

    /**
     * Closes whichever dialog raised the click; a null dialog is ignored.
     */
    private object ChargeDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }
    }

    /**
     * Implements the Kotlin function type `(BlinkCharger, Int) -> Unit`, so an instance can be
     * stored in `mClickListener` and called like a lambda.
     */
    inner class ChargerClickHandler: (BlinkCharger, Int) -> Unit {
        override fun invoke(tappedCharger: BlinkCharger, portTapped: Int) {

            // `validate` already showed its status or distance dialog when it returns false, so
            // nothing else is needed here.
            if(!validate(tappedCharger, portTapped))
                return

            // Falls back to Level 2 when the evse id has no entry in `chargerTypesMap`, or its
            // entry is empty. The map holds the unit-group key from the constructor, such as "2"
            // or "DCFAST", which `CHARGER.fromString` turns into a type.
            var chargerTypeKey = CHARGER.LEVEL2.toString()
            if (chargerTypesMap.containsKey(tappedCharger.evseId)){
                if (chargerTypesMap.get(tappedCharger.evseId).isNullOrEmpty().not()){
                    chargerTypeKey = chargerTypesMap.get(tappedCharger.evseId)!!
                }
            }

            val chargerType = CHARGER.fromString(chargerTypeKey)
            // The stop path needs both `showStop` and a signed-in user. Any other case shows the
            // rates confirmation fragment first.
            if (showStop(tappedCharger) && PreferenceUtils.isUserLoggedIn(context)) {
                chargeClicked(tappedCharger, portTapped)
                // Remembers the tapped charger. `startCharging` reads it after login, and the
                // start-confirmation handler reads it to find which row to mark as in use.
                blinkCharger = tappedCharger
            } else {
                // A no-argument `Handler` binds to the current thread's looper. A zero delay still
                // defers showing the fragment until the current click handling has returned.
                Handler().postDelayed(
                    ShowRatesRunnable(RatesConfirmationFragment().apply {
                        charger = tappedCharger
                        this.chargerType = chargerType
                    }, tappedCharger, portTapped), 0)
                blinkCharger = tappedCharger
            }
        }

    }

    /**
     * Ties a percentage, evse id and port to a start request for `AccountManager.startCharge`.
     * `evseId.toInt()` keeps only the low 32 bits of the Long. The optional progress indicator is
     * hidden on both success and error.
     */
    inner class MemberStartCharge(private val percentage: Int,
                            private val evseId: Long,
                            private val port: Int,
                            private var progressBar: IProgress?
                            ): (String) -> Unit {
        /**
         * Called with the blink code string. The code is packed with the stored fields into a
         * `RemoteStart` and sent at once.
         */
        override fun invoke(blinkCode: String) {
            val remoteStart = RemoteStart(percentage, blinkCode, evseId.toInt(),port)
            Log.d("REQ", remoteStart.toString())
            AccountManager.startCharge(remoteStart, MemberStartSuccess(), MemberStartError())
        }

        private inner class MemberStartSuccess : com.android.volley.Response.Listener<com.cyvirex.blink.models.Response> {

            /**
             * Hides the progress indicator, then shows the "charging started" dialog built on the
             * adapter's context. Only its OK button fires `succcessCallBack`.
             */
            override fun onResponse(response: com.cyvirex.blink.models.Response) {

                progressBar?.showProgress(false)
                val dialog = MaterialAlertDialogBuilder(context).apply {
                    setTitle(BlinkApplication.appContext.getString(R.string.charging_started_dialog_title))
                    setMessage(BlinkApplication.appContext.getString(R.string.charging_started_dialog_content))
                    setPositiveButton(BlinkApplication.appContext.getString(R.string.OKLabel)) { _, _ ->
                        succcessCallBack?.invoke(true)
                    }
                }
                dialog.show()
            }
        }

        private inner class MemberStartError : com.android.volley.Response.ErrorListener {
            /**
             * A failed start request ends with the same generic network error dialog that
             * `showNetworkError` uses everywhere else.
             */
            override fun onErrorResponse(volleyError: VolleyError) {
                progressBar?.showProgress(false)
                showNetworkError()
            }
        }
    }

    /**
     * Runs after the deferred post from `ChargerClickHandler`. It attaches the confirmation
     * listener before showing the fragment, so the fragment's confirm is routed back into this
     * adapter.
     */
    inner class ShowRatesRunnable(private val ratesConfirmationFragment: RatesConfirmationFragment, private val charger: BlinkCharger, private val port: Int) : Runnable {

        override fun run() {
            ratesConfirmationFragment.onUpdateListener = object : OnUpdateListener {
                override fun onUpdate() {
                    val params = Bundle()
                    // `is_member` is logged as the text "true" or "false", since the Boolean is
                    // turned into a string.
                    params.putString("is_member", PreferenceUtils.isUserLoggedIn(context).toString())
                    params.putString("location_name", blinkLocation.name)
                    firebaseAnalytics?.logEvent("location_details_rates_confirmed", params)

                    // Guests go to the sign-in or guest-charge choice. Members go to
                    // `chargeClicked`, which runs `validate` a second time.
                    if(PreferenceUtils.isUserLoggedIn(context).not()){
                            showLoginDialog(charger)
                    }else{
                        chargeClicked(charger, port)
                    }
                }
            }
            (context as HomeActivity).supportFragmentManager.let {
                ratesConfirmationFragment.show(it,
                    RatesConfirmationFragment.TAG)
            }

        }
    }


    /**
     * Returns false for every charger, so the early return in `validate` and the stop branch in
     * `ChargerClickHandler` are not taken while this body stays as it is.
     */
    fun showStop(charger: BlinkCharger): Boolean {
        return false
    }

    companion object {
        private val TAG: String = LocationDetailsRecyclerViewAdapter::class.java.simpleName
        var CHARGE_STATUS = "ChargeStatus"
            private set
    }

    /**
     * The constructor reads these titles by index: 0 overview, 1 all chargers, 2 operational
     * hours, 3 Level 2 rates, 4 DC fast rates, 5 help. Reordering this list changes which header
     * each section gets.
     */
    private var sectionTitles = listOf(
            BlinkApplication.appContext.getString(R.string.location_overview),
            BlinkApplication.appContext.getString(R.string.all_chargers),
            BlinkApplication.appContext.getString(R.string.operational_hours),
            BlinkApplication.appContext.getString(R.string.rates_level2),
            BlinkApplication.appContext.getString(R.string.rates_dcfc),
            BlinkApplication.appContext.getString(R.string.help)
    )
    private var sectionsMap: MutableMap<Int, Int> = HashMap()
    /**
     * Optional hook for the host screen. Both places that call it check `isInitialized` first, so
     * leaving it unset is allowed.
     */
    lateinit var onChargingAction: () -> Unit
    /**
     * The hours loop picks a name from this list by entry position. The first hours entry is
     * therefore labelled with the first name here, and the n-th entry with the n-th name.
     */
    private val daysOfWeek: List<String> = listOf(
            BlinkApplication.appContext.getString(R.string.monday),
            BlinkApplication.appContext.getString(R.string.tuesday),
            BlinkApplication.appContext.getString(R.string.wednesday),
            BlinkApplication.appContext.getString(R.string.thursday),
            BlinkApplication.appContext.getString(R.string.friday),
            BlinkApplication.appContext.getString(R.string.saturday),
            BlinkApplication.appContext.getString(R.string.sunday)
    )

    // All items in the data adapter
    private var items: MutableList<Any> = ArrayList()
    /**
     * Holds the chargers from every unit group flattened into one list. It is sorted in the
     * constructor before being appended to `items`.
     */
    private var chargers: ArrayList<BlinkCharger> = ArrayList()
    /**
     * Maps an evse id to the key of the unit group that held it, for example "2" or "DCFAST".
     * `CHARGER.fromString` turns that key into a charger type for the click, start and guest
     * flows.
     */
    internal var chargerTypesMap: MutableMap<Long, String> = HashMap()

    internal val context: Context = context
    /**
     * Holds the request body for the next remote start. `memberStartCharge` and `startCharging`
     * replace it, `startRemoteCharge` fills in the code, and `executeStartRemoteCharge` sends it.
     */
    private var startCharge: BlinkStartCharge = BlinkStartCharge()

    //chargingPortConfiguration
    private var chargingPortConfigurationDictionary: MutableMap<Long, ChargingPortConfiguration> = LinkedHashMap()

    private val currentLocation: LatLng? = currentLocation

    internal var blinkCharger: BlinkCharger = BlinkCharger()
    /**
     * Set from the parsed `BlinkCode` in `getBlinkCodeSuccessfully`.
     */
    private lateinit var blinkCodeValue: String
    /**
     * Guards against sending a second blink-code request while a start is pending. `getBlinkCode`
     * sets it, and only a status-200 reply to the start request clears it.
     */
    private var isStartChargeInitialized: Boolean = false
    /**
     * Created lazily by `showRemoteChargeProgressDialog`. The start-success handler relies on both
     * fields being set.
     */
    private var chargerProgressDialog: RemoteChargeProgressDialog? = null
    private var chargerProgressItem: RemoteChargeProgressItem? = null
    internal var firebaseAnalytics: FirebaseAnalytics? = null
    protected var portPercentageDialog: Dialog? = null
    /**
     * Server map from an evse id string to that charger's per-port flags. It stays null until the
     * first non-empty button-status reply, and it is passed to each charger row at bind time.
     */
    var portStatuses: LinkedHashMap<String, ArrayList<ChargingPortStatus>>? = null
    private var chargerNames: List<String>

    /**
     * The order of steps matters. The selected location id is stored before the status request
     * reads it back, and `items` must be complete before `refreshData` triggers a rebind.
     */
    init {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle().apply {
            putString("location_id",blinkLocation.id.toString())
            putString("location_name",blinkLocation.name)
        }
        firebaseAnalytics?.logEvent("view_location_details", bundle)

        val locale = userLocale?.languageCode
        System.out.println(locale)

        // `getRemoteChargeButtonStatusFromServer` reads this id back; an id of 0 makes it skip the
        // request.
        PreferenceUtils.setSelectedLocationId(context, blinkLocation.id)

        val chargeRate = BlinkApplication.instance?.userLocale?.regionCode?.let { AppStyling.formatWithCurrency(it,10.0) }
        System.out.println(chargeRate)

        chargerNames = ArrayList()

        // Location Overview
        items.add(SectionHeader(sectionTitles[0]))
        // Placeholder row. `onBindViewHolder` binds it straight from `blinkLocation` and
        // `currentLocation`.
        items.add(LocationDetailsLocationOverview())

        // All Chargers
        items.add(SectionHeader(sectionTitles[1]))
        // Maps a unit-group key to that group's chargers. Each charger is added to the flat list
        // and tagged with its group key in `chargerTypesMap`.
        val units = blinkLocation.units
        if (units != null) {
            AppUtils.showLog("LocationUnitSize", "Location Unit size : " + units.size)
            for (entry in units.entries) {
                val key = entry.key
                System.out.println(key)

                val charger = entry.value
                System.out.println(charger)

                // BlinkCharger Overview
                val chargerTypeKey = key
                val chargers = charger
                val chargerTypeName = String.format("Charger Type: %s", ChargerUtils.CHARGER.fromString(chargerTypeKey))
                System.out.println(chargerTypeName)

                for (blinkCharger in chargers!!.values) {

                    val name = blinkCharger.getEvseId()
                    val chargerName = String.format("BlinkCharger: %s %s %s", blinkCharger.getBlinkName(), blinkCharger.model, blinkCharger.getEvseId())
                    System.out.println(chargerName)

                    this.chargers.add(blinkCharger)
                    chargerTypesMap[blinkCharger.getEvseId()] = chargerTypeKey
                }
            }
        }

        // With names "10", "2" and "9", the numeric sort gives 2, 9, 10, while text order would
        // give 10, 2, 9. A single non-numeric name throws `NumberFormatException`, and the catch
        // re-sorts the whole list as text.
        try {
            // Numeric charger names sort by number, others fall back to text order
            this.chargers.sortBy { it.getBlinkName().toInt() }
        } catch (e: Exception) {
            this.chargers.sortBy { it.getBlinkName() }
        }

        // Charger rows sit directly after the "all chargers" header, in the sorted order.
        items.addAll(chargers)

        // Operation Hours
        if (AddressMixingUtil.isOperationHoursToShow(blinkLocation.country)) {
            this.items.add(SectionHeader(sectionTitles[2]))
            var day = 0
            // `day` advances once per map entry, even when no row is added, so a skipped day does
            // not shift the labels of later days.
            for ((key, value) in blinkLocation.hours) {
                val dayOfWeek = String.format("Hours: %s, %s", key, value)
                System.out.println(dayOfWeek)

                // Only the first time range of a day is shown
                val timeRanges = value.iterator()
                if (timeRanges.hasNext()) {
                    val timesForDay = timeRanges.next()
                    val timesForDayLog = String.format("timesForDay: %s", timesForDay)
                    System.out.print(timesForDayLog)

                    var operationDay = ""
                    // This string is the whole-day range, written in the same two-part HHmm format
                    // parsed below. It is shown as the 24-hours label instead of two formatted
                    // times.
                    if (timesForDay == "00002359") {
                        operationDay = BlinkApplication.appContext.getString(R.string.rate_24_hours)
                    } else {
                        try {
                            // For "08001730", the first four characters "0800" become the opening
                            // time and the rest "1730" the closing time. Each is formatted in the
                            // device's 12- or 24-hour style. A parse failure leaves `operationDay`
                            // empty, so that day gets no row.
                            val sdf = SimpleDateFormat("HHmm")
                            val openingTime = sdf.parse(timesForDay.substring(0, 4))
                            System.out.print(openingTime)

                            val openingTimeText = DateFormat.getTimeFormat(context).format(openingTime)
                            System.out.print(openingTimeText)

                            val closingTime = sdf.parse(timesForDay.substring(4))
                            System.out.print(closingTime)

                            val closingTimeText = DateFormat.getTimeFormat(context).format(closingTime)
                            System.out.print(closingTimeText)

                            operationDay = String.format("%s - %s", openingTimeText, closingTimeText)
                            System.out.print(operationDay)
                        } catch (t: Exception) {
                            t.printStackTrace()
                        }
                    }

                    if (operationDay.isNotEmpty()) {
                        val dayString = daysOfWeek[day]
                        items.add(LocationDetailsHoursInformation().apply {
                            this.dayOfWeek = dayString
                            hours = operationDay
                        })
                    }
                }

                day++
            }

            //Default rate for 24 hours, when no hours returned from server
            if (blinkLocation.hours.size==0){
                items.add(LocationDetailsHoursInformation().apply {
                    dayOfWeek = BlinkApplication.appContext.getString(R.string.rate_daily_title)
                    hours = BlinkApplication.appContext.getString(R.string.rate_24_hours)
                })
            }
        }

        //Rates
        val locale1 = (BlinkApplication.instance?.userLocale)!!
        locale1.regionCode

        // Level 2 Chargers
        if (blinkLocation.units.containsKey("2")) {
            items.add(SectionHeader(sectionTitles[3]))

            val chargerEntry = blinkLocation.units["2"]
            val charger = (chargerEntry!!.entries.iterator().next().value as BlinkCharger)

            //Rates for membership, fetched from service
            if (charger.membershipRates.size != 0) {
                var rate = AppStyling.formatCurrency(charger.currency, charger.membershipRates[0].rate)
                var rateString = AppStyling.returnRateString(rate, charger.rateType, charger.membershipRates[0].rateUnit)
                items.add(RateDetails(BlinkApplication.appContext.getString(R.string.blink_plus), rateString))
            } else print("No Membership Rates Returned")

            //Rates for guest, fetched from service
            var rate = AppStyling.formatCurrency(charger.currency, charger.usageRate)
            var rateString = AppStyling.returnRateString(rate, charger.rateType, charger.usageRateUnit)
            items.add(RateDetails(BlinkApplication.appContext.getString(R.string.guest_rate), rateString))

            //Rates for Occupancy
            rate = AppStyling.formatCurrency(charger.currency, charger.parkingRate)
            // The occupancy line is formatted from the parking rate and its unit, with the unit
            // converted to Int.
            rateString = AppStyling.occupancyRate(rate, charger.parkingRateUnit.toInt())
            items.add(RateDetails(BlinkApplication.appContext.getString(R.string.occupancy_rate), rateString))


            //Occupancy Cap is shown as not applicable
            var capString=BlinkApplication.appContext.getString(R.string.occupancy_cap_rate)
            var notapplicableAbbvString=BlinkApplication.appContext.getString(R.string.rates_not_applicable_abbreviation)
            items.add(RateDetails(capString, notapplicableAbbvString))
        }

        //DC FAST Group
        if (blinkLocation.units.containsKey("DCFAST")) {
            items.add(SectionHeader(sectionTitles[4]))

            val chargerEntry = blinkLocation.units["DCFAST"]!!
            val charger = (chargerEntry.entries.iterator().next().value) as BlinkCharger

            //Rates for membership, fetched from service
            if (charger.membershipRates.size != 0) {
                val memberRatetitle = BlinkApplication.appContext.getString(R.string.blink_plus)
                val rate = AppStyling.formatCurrency(charger.currency, charger.membershipRates[0].rate)
                val rateString = AppStyling.returnRateString(rate, charger.rateType, charger.membershipRates[0].rateUnit)

                items.add(RateDetails(memberRatetitle,rateString))
            } else print("No Membership Rates Returned")

            //Rates for guest, fetched from service
            val guestRateTitle = BlinkApplication.appContext.getString(R.string.guest_rate)
            val guestRate = AppStyling.formatCurrency(charger.currency, charger.usageRate)
            val guestRateString = AppStyling.returnRateString(guestRate, charger.rateType, charger.usageRateUnit)
            items.add(RateDetails(guestRateTitle,guestRateString))
        }

        // Help
        items.add(SectionHeader(sectionTitles[5]))
        // Help row. Its bound action opens the report-issue screen without a charger serial
        // number.
        items.add(LocationDetailsSupportInformation())

        // Starts the delayed button-status request. Its reply arrives in `onRequestComplete` under
        // `GET_REMOTE_CHARGE_BUTTON_STATUS`.
        refreshData()
    }

    fun Date.formatToServerTimeDefaults(): String {
        val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
        return sdf.format(this)
    }

    @Synchronized
    private fun refreshData() {
        Handler().postDelayed(Runnable {
            try {
                getRemoteChargeButtonStatusFromServer()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 500)
    }

    private fun getRemoteChargeButtonStatusFromServer() {
        // Reads back the location id stored in the constructor. A value of 0 sends nothing.
        if (PreferenceUtils.getSelectedLocationId(context) != 0L) {
            WebAPIAuth(context, this@LocationDetailsRecyclerViewAdapter).executeGetRemoteChargeButtonStatus(PreferenceUtils.getSelectedLocationId(context), true)
        }
    }

    /**
     * Returns whether the tapped charger and port may be started, and shows a status dialog when
     * not. A busy or offline status yields a message, and server port flags can clear a busy
     * message. In the prod flavor, the distance check then sets the final message.
     */
    fun validate(charger: BlinkCharger, port: Int): Boolean {
        // A charger that shows the stop action is always valid
        if (showStop(charger)){
            return true
        }
        var errorMessage = ""
        if (charger.isMultiPortCharger()) {
            // `portStatus` is indexed by the port number, so port 1 reads the second entry.
            val portStatus = charger.portStatus.get(port)
            val chargerStatus = charger.statusForMultiPort(portStatus)
            when (chargerStatus) {
                ChargerStatus.busy -> {
                    errorMessage = BlinkApplication.appContext.getString(R.string.busy_charger)
                    try {

                        // Example: a busy port 1 on evse 42 becomes allowed when
                        // `portStatuses["42"]` has `showStartIcon == true` at index 1. A missing
                        // index throws, the catch prints it, and the busy message stays.
                        if (portStatuses != null) {
                            for ((key, chargingPortStatusArray) in portStatuses!!) {
                                if (key.equals(charger.getEvseId().toString())) {
                                    if (chargingPortStatusArray.get(port).showStartIcon == true) {
                                        errorMessage = ""
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                ChargerStatus.offline -> {
                    errorMessage = BlinkApplication.appContext.getString(R.string.offline_charger)
                }
                else -> {
                    errorMessage = ""
                }
            }
        } else {
            val chargerStatus = charger.status()
            when (chargerStatus) {
                ChargerStatus.busy -> {
                    val chargingPortStatus = chargingPortConfigurationDictionary[charger.getEvseId()]
                    errorMessage = BlinkApplication.appContext.getString(R.string.busy_charger)
                    try {

                        // The message is cleared when a port entry in `portStatuses` has its start
                        // or stop flag set. A null flag makes `!!` throw inside the try, which
                        // leaves the busy message.
                        if (portStatuses != null) {
                            for ((key, chargingPortStatusArray) in portStatuses!!) {
                                val portList = ArrayList<String>(0)
                                for (chargingPortStatus in chargingPortStatusArray) {
                                    if (chargingPortStatus.showStartIcon!! || chargingPortStatus.showStopIcon!!) {
                                        errorMessage = ""
                                    }
                                }

                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                ChargerStatus.offline -> {
                    errorMessage = BlinkApplication.appContext.getString(R.string.offline_charger)
                }
                else -> {
                    errorMessage = ""
                }
            }
        }

        // The distance check runs in the prod flavor.
        val isStartChargeDistanceAlertApplied = BuildConfig.FLAVOR == "prod"
        if (isStartChargeDistanceAlertApplied) {
            // The distance alert replaces any status message
            var distanceMessage = ""
            val locationLocation = AppUtils.getLatLngFromObject(blinkLocation)
            if (currentLocation != null && locationLocation != null) {
                // With a location 2 km away outside the US, the distance is 2 in kilometers, which
                // is above 1, so the kilometers alert is chosen. At 0.5 miles in the US,
                // `distanceMessage` stays empty. If either position is missing, no distance is
                // measured and the message is empty.
                val distance = AppUtils.calculateDistance(currentLocation, locationLocation)
                val isUS = blinkLocation.country == "US"
                if (isUS) {
                    //Miles
                    if (distance.meters.to(Distance.Factory.mile).amount > 1) {
                        //Display msg
                        distanceMessage = context.getString(R.string.start_charge_distance_alert_message_inMiles)
                    }
                } else {
                    //kilometers
                    if (distance.meters.to(Distance.Factory.kilometer).amount > 1) {
                        distanceMessage = context.getString(R.string.start_charge_distance_alert_message_inKilometers)
                    }
                }
            }
            errorMessage = distanceMessage
        }

        // Any non-empty message means a dialog with only an OK button is shown and the action
        // stops. An empty message lets the caller go on.
        if (errorMessage.isNotEmpty()) {
            val builder = MaterialAlertDialogBuilder(context)
            builder.setTitle(BlinkApplication.appContext.getString(R.string.charger_status_title))
            builder.setMessage(errorMessage)
            builder.setPositiveButton(BlinkApplication.appContext.getString(R.string.OKLabel)) { dialog, which -> }
            builder.show()
            return false
        } else {
            return true
        }
    }

    /**
     * Parses the button-status JSON into a map from evse id string to a list of port flags, using
     * a Gson type token. An empty map returns before `notifyDataSetChanged`, so the previous state
     * and bindings are kept.
     */
    private fun setRemoteChargeButtonStatus(response: String) {
        try {
            val listType = object : TypeToken<LinkedHashMap<String, ArrayList<ChargingPortStatus>>>() {}.type
            val serverResponse = NetworkUtils.convertToObject(response, listType) as LinkedHashMap<String, ArrayList<ChargingPortStatus>>
            if (serverResponse.size <= 0) {
                return
            }
            // Both shared structures are replaced together, so `validate` and `chargeClicked`
            // never mix status from different replies.
            portStatuses = serverResponse
            chargingPortConfigurationDictionary = LinkedHashMap()
            for ((key, value) in serverResponse) {
                val chargingPortStatusArray = value
                val portList = ArrayList<String>(0)

                for (chargingPortStatus in chargingPortStatusArray) {
                    // Example: port 0 with `hideAll` false and `showStartIcon` true adds "Left",
                    // and port 1 adds "Right"; any other port number adds nothing. A null flag
                    // throws here, the outer catch abandons the rest of the reply, and the rebind
                    // still runs.
                    if (!chargingPortStatus.hideAll!! && chargingPortStatus.showStartIcon!!) {
                        if (chargingPortStatus.port == 0) {
                            portList.add("Left")
                        }
                        if (chargingPortStatus.port == 1) {
                            portList.add("Right")
                        }
                    }

                    val configuration = ChargingPortConfiguration()
                    configuration.chargingPortStatus = chargingPortStatus
                    configuration.portList = portList
                    try {
                        // A key that is not a number is only printed, and that port gets no
                        // configuration entry.
                        val evseId = java.lang.Long.parseLong(key)
                        chargingPortConfigurationDictionary[evseId] = configuration
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                try {
                    val evseId = key
                    AppUtils.showLog("LocationDetailsRecyclerViewAdapter", "get evseId : $evseId")

                } catch (e: Exception) {
                    AppUtils.showLog("LocationDetailsRecyclerViewAdapter", "Exception found! " + e.message, Log.VERBOSE)
                    e.printStackTrace()
                }

            }
        } catch (e: Exception) {
            AppUtils.showLog("LocationDetailsRecyclerViewAdapter", "Exception found! " + e.message, Log.VERBOSE)
            e.printStackTrace()
        }

        // Rebinds all rows so each `ChargersViewHolder` receives the new `portStatuses`.
        notifyDataSetChanged()
    }

    /**
     * Entry point for starting or stopping a charge once a member has confirmed rates. It runs
     * `validate` again, then stops, asks DC fast options, or starts directly.
     */
    fun chargeClicked(charger: BlinkCharger, port: Int = 0) {
        if (!validate(charger, port)) {
            return
        }
        val chargingPortStatus = chargingPortConfigurationDictionary[charger.getEvseId()]
        // Stops only when the stored configuration for this evse has `showStopIcon` true. A false
        // value, a null value or no entry falls through to the start paths.
        if (chargingPortStatus?.chargingPortStatus?.showStopIcon != null && chargingPortConfigurationDictionary[charger.getEvseId()]?.chargingPortStatus?.showStopIcon as Boolean){
            stopRemoteCharge(charger)
            return
        }

        // DC fast chargers get a dialog for port and percentage. Every other type starts straight
        // away at 100 percent on the tapped port.
        val chargerType = ChargerUtils.CHARGER.fromString(chargerTypesMap[charger.getEvseId()])
        val activity = context as? HomeActivity
        if (chargerType == ChargerUtils.CHARGER.DCFC) {
            val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_dcfc_member_remote_charge, null, false)
            val portsSpinner = dialogView.findViewById<Spinner>(R.id.portSpinner)
            val percentSlider = dialogView.findViewById<PercentSliderView>(R.id.perSlider)
            // Spinner position 0 is the left port and 1 the right port. The position is passed on
            // unchanged as the port index.
            portsSpinner.adapter = ArrayAdapter<String?>(
                    activity,
                    R.layout.spinner_item,
                    arrayOf(activity?.getString(R.string.report_issue_left_port),
                            activity?.getString(R.string.report_issue_right_port))
            )
            // `activity` must be a `HomeActivity` here, otherwise `!!` throws.
            MaterialAlertDialogBuilder(activity!!)
                    .setView(dialogView)
                    .setPositiveButton(activity?.getString(R.string.continueLabel)) { dialog, _ ->
                        memberStartCharge(charger, percentSlider.percentFromSlider, portsSpinner.selectedItemPosition)
                        dialog.dismiss()
                    }
                    .setNegativeButton(activity?.getString(R.string.cancelLabel), { dialog, _ ->
                        dialog.dismiss()
                    })
                    .show()
        } else {
            memberStartCharge(charger, port = port)
        }
    }

    /**
     * `context` is cast to `Activity`, and no dialog is shown once that activity is finishing.
     */
    internal fun showNetworkError(){
        val builder = MaterialAlertDialogBuilder(context)
        builder.setTitle(BlinkApplication.appContext.getString(R.string.network_error_title))
        builder.setMessage(BlinkApplication.appContext.getString(R.string.network_error))
        builder.setPositiveButton(BlinkApplication.appContext.getString(R.string.OKLabel)) { dialog, which -> }
        if (!(context as Activity).isFinishing) {
            builder.show()
        }
    }

    private fun showNetworkError( activity: HomeActivity?){
        val builder = MaterialAlertDialogBuilder(context)
        builder.setTitle(activity?.getString(R.string.network_error_title))
        builder.setMessage(activity?.getString(R.string.network_error))
        builder.setPositiveButton(activity?.getString(R.string.OKLabel)) { dialog, which -> }
        builder.show()
    }

    /**
     * Requires `context` to implement `IProgress`, since the cast throws otherwise. The flow is:
     * show progress, fetch a blink code, then send a remote start whose reply arrives as
     * `POST_START_REMOTE_CHARGE`.
     */
    public fun memberStartCharge(charger: BlinkCharger, percentage: Int = 100, port: Int = 0) {
        val evseID = charger.getEvseId()
        val progress: IProgress? = context as IProgress
        progress?.showProgress(true)

        val onError: (VolleyError) -> Unit = {
            progress?.showProgress(false)
            showNetworkError()
        }
        // Replaces `startCharge` with a fresh object, so no value from an earlier attempt is
        // carried over into this request.
        val onSuccess: (String) -> Unit = { code ->
            progress?.showProgress(false)
            startCharge = BlinkStartCharge()
            startCharge.setEvseId(evseID)
            startCharge.setBlinkCode(code)
            startCharge.setPort(port)
            startCharge.setPercentage(percentage)
            showRemoteChargeProgressDialog()
            chargerProgressItem!!.setText(context.getString(R.string.sendingStartChargeCommandLabel))
            chargerProgressItem!!.showProgress()
            WebAPIAuth(context, this).executeStartRemoteCharge(startCharge, false)
        }

        getCode(onSuccess = onSuccess, onError = onError)
    }

    /**
     * Each call without `billingInfo` sends a new default `CodeBillingInfo`. Success delivers only
     * the code string to `onSuccess`.
     */
    fun getCode(billingInfo: CodeBillingInfo = CodeBillingInfo(), onSuccess: (String) -> Unit, onError: (VolleyError) -> Unit) {
        AccountManager.recieveBlinkCode(
                billingInfo,
                GetCodeSuccess(onSuccess),
                com.android.volley.Response.ErrorListener { onError(it) })
    }

    /**
     * Offers the signed-out user a way forward. Countries where ad hoc charging is disabled only
     * get a sign-in button; other countries get a guest-continue button.
     */
    fun showLoginDialog(charger: BlinkCharger) {
        if (AddressMixingUtil.isAdhocStartChargingDisabled(blinkLocation.country)) {
            MaterialAlertDialogBuilder(context)
                    .setTitle("Blink")
                    .setMessage(R.string.charge_not_signed_in)
                    .setNegativeButton(R.string.cancelLabel) { dialog, _ ->
                        dialog.dismiss()
                    }.setPositiveButton(R.string.sign_in) { dialog, _ ->
                        dialog.dismiss()
                        // Signing in happens in `IntroActivity`, which is launched from the
                        // adapter's context.
                        val intent = Intent(context, IntroActivity::class.java)
                        context.startActivity(intent)
                    }
                    .show()
        } else {
            MaterialAlertDialogBuilder(context)
                    .setTitle("Blink")
                    .setMessage(R.string.charge_not_signed_in)
                    .setNegativeButton(R.string.cancelLabel) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .setPositiveButton(R.string.blink_code_guest_continue_button) { dialog, _ ->
                        dialog.dismiss()

                        val chargingPortStatus = chargingPortConfigurationDictionary[charger.getEvseId()]

                        val chargerType = ChargerUtils.CHARGER.fromString(chargerTypesMap[charger.getEvseId()])
                        // The guest flow needs the charger's port status. Without it, a connection
                        // error dialog is shown and no screen is opened.
                        if (charger.getPortStatus() != null) {

                            // `GuestChargeDetailsActivity` receives the evse id and the charger
                            // type, the latter as a `Serializable` extra under "ChargerType".
                            val intent = Intent(context, GuestChargeDetailsActivity::class.java).apply {
                                putExtra("EvseId", charger.getEvseId())
                                putExtra("ChargerType", chargerType as Serializable)
                            }
                            context.startActivity(intent)
                        } else {
                            val builder = MaterialAlertDialogBuilder(context)
                            builder.setTitle(BlinkApplication.appContext.getString(R.string.internet_connection_error_title))
                            builder.setMessage(BlinkApplication.appContext.getString(R.string.internet_connection_error))
                            builder.setPositiveButton(BlinkApplication.appContext.getString(R.string.OKLabel)) { dialog, which -> }
                            builder.show()
                        }

                    }
                    .show()
        }
    }

    /**
     * Resumes a member start after login, through the `GET_USER_DETAILS` reply, using the
     * remembered charger. While an earlier start is pending it only records the charger and
     * returns.
     */
    fun startCharging(charger: BlinkCharger) {
        this.blinkCharger = charger

        if (isStartChargeInitialized) return

        // Starts from port 0 with an empty code. The blink-code reply fills in the code later in
        // `startRemoteCharge`.
        this.startCharge = BlinkStartCharge()
        this.startCharge.setEvseId(charger.getEvseId())
        this.startCharge.setBlinkCode("")
        this.startCharge.setPort(0)

        val chargerType = ChargerUtils.CHARGER.fromString(chargerTypesMap[blinkCharger.getEvseId()])
        val chargingPortStatus = chargingPortConfigurationDictionary[charger.getEvseId()]
        // Without a stored configuration, or for a non-DC-fast type, this skips the port dialog
        // and requests a code directly.
        if (chargingPortStatus != null && chargerType == ChargerUtils.CHARGER.DCFC) {
            val listOfPorts = chargingPortStatus.portList
            // An empty port list means no port of this charger had a visible start flag in the
            // last status reply, so a configuration error is shown.
            if (listOfPorts.size == 0) {
                val builder = MaterialAlertDialogBuilder(context)
                builder.setTitle(BlinkApplication.appContext.getString(R.string.charger_config_title))
                builder.setMessage(BlinkApplication.appContext.getString(R.string.charger_config_error))
                builder.setPositiveButton(BlinkApplication.appContext.getString(R.string.OKLabel)) { dialog, which -> }
                builder.show()
                return
            }

            this.portPercentageDialog = CustomDialog.showPortPercentageDialog(context, listOfPorts)
            if (this.portPercentageDialog != null && this.portPercentageDialog is Dialog) {
                val dialog = this.portPercentageDialog

                val port = dialog?.findViewById<View>(R.id.btnStartChargeDCFCPort) as Button
                val chargerPercentage = this.portPercentageDialog?.findViewById<View>(R.id.tvChargerPercentage) as TextView
                val btnStartCharge = this.portPercentageDialog?.findViewById<View>(R.id.btnStartCharge) as Button
                btnStartCharge.setOnClickListener(View.OnClickListener {
                    this.portPercentageDialog?.dismiss()
                    // A port button reading exactly "Right" maps to port 1; any other text maps to
                    // port 0. The percentage comes from the dialog's text.
                    this.startCharge.setPort(if ("Right" == port.text.toString()) 1 else 0)
                    this.startCharge.setPercentage(Integer.parseInt(chargerPercentage.text.toString()))
                    getBlinkCode()
                })

                this.portPercentageDialog?.show()
                return
            }
        }

        getBlinkCode()
    }

    /**
     * Sets the guard before sending, so repeated calls while a request is pending send nothing
     * more.
     */
    private fun getBlinkCode() {
        if (!isStartChargeInitialized) {
            isStartChargeInitialized = true
            WebAPIAuth(context, this).executeBlinkCodeRegisteredRemoteStart(false)
        }
    }

    /**
     * Copies the code into `startCharge`, shows a progress step and logs analytics, then sends the
     * start. A failure in the UI or analytics part is only logged and does not stop the request.
     */
    private fun startRemoteCharge(blinkCode: BlinkCode) {
        startCharge.setBlinkCode(blinkCode.code)
        try {
            showRemoteChargeProgressDialog()

            chargerProgressItem!!.setText(context.getString(R.string.sendingStartChargeCommandLabel))
            chargerProgressItem!!.showProgress()

            val bundle = Bundle()
            val isLoggedIn = PreferenceUtils.isUserLoggedIn(context)
            bundle.putString("location_name", blinkLocation.name)
            bundle.putString("user_role", if (isLoggedIn) "member" else "guest")
            firebaseAnalytics?.logEvent("charge_session_start", bundle)
        } catch (e: Exception) {
            AppUtils.showLog(TAG, e.message, Log.VERBOSE)
        }

        WebAPIAuth(context, this).executeStartRemoteCharge(startCharge, false)
    }

    /**
     * Always builds a new request for port 0 on the given charger. The reply arrives as
     * `POST_STOP_REMOTE_CHARGE`.
     */
    private fun stopRemoteCharge(blinkCharger: BlinkCharger) {
        val startCharge = BlinkStartCharge()
        startCharge.setEvseId(blinkCharger.getEvseId())
        startCharge.setPort(0)
        AppUtils.showLog(TAG, startCharge.toString(), Log.DEBUG)

        WebAPIAuth(context, this).executeStopRemoteCharge(startCharge, true)
    }

    /**
     * Reuses a dialog that is still showing and discards one that is not. It then adds a new
     * progress item on every call and keeps only the newest in `chargerProgressItem`.
     */
    private fun showRemoteChargeProgressDialog() {
        if (chargerProgressDialog != null) {
            if (!chargerProgressDialog!!.isShowing) {
                chargerProgressDialog!!.dismiss()
                chargerProgressDialog = null
            }
        }

        if (chargerProgressDialog == null) {
            chargerProgressDialog = RemoteChargeProgressDialog(context)
            chargerProgressDialog!!.show()
        }

        AppUtils.showLog(TAG, "Adding new view")

        chargerProgressItem = RemoteChargeProgressItem(context)
        chargerProgressDialog!!.addView(chargerProgressItem!!)
    }

    /**
     * A parse failure is only logged. No start is then sent, and `isStartChargeInitialized` stays
     * true because only the start reply clears it.
     */
    private fun getBlinkCodeSuccessfully(response: String?) {
        try {
            val blinkCodeType = object : TypeToken<BlinkCode>() {}.type
            val blinkCode = NetworkUtils.convertToObject(response, blinkCodeType) as BlinkCode
            blinkCodeValue = blinkCode.code

            AppUtils.showLog(TAG, "BLINK CODE received")

            startRemoteCharge(blinkCode)
        } catch (e: Exception) {
            AppUtils.showLog(TAG, e.message, Log.VERBOSE)
        }

    }

    /**
     * Per-port flags from the button-status reply. The flags are nullable, and the code reading
     * them uses `!!` or `== true`; `port` defaults to 0.
     */
    inner class ChargingPortStatus {
        var hideAll: Boolean? = null
        var isIpSet: Boolean? = null
        var showStartIcon: Boolean? = null
        var showStopIcon: Boolean? = null
        var port: Int = 0
    }

    /**
     * Row model for a section title, rendered by `HeaderViewHolder`.
     */
    private inner class SectionHeader(var text: String? = null)

    /**
     * Pairs the last port's flags for an evse id with the list of its startable ports, as "Left"
     * or "Right".
     */
    private inner class ChargingPortConfiguration {
        var chargingPortStatus = ChargingPortStatus()
        var portList = ArrayList<String>()
    }

    /**
     * Maps each view type from `getItemViewType` to a layout and holder. Rate rows reuse the hours
     * layout. A type matching no branch reaches the return with `viewHolder` unset, and reading
     * that lateinit throws.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        lateinit var viewHolder: RecyclerView.ViewHolder
        lateinit var view: View
        val inflater = LayoutInflater.from(viewGroup.context)
        if (viewType == ContentType.SectionHeader.value) {
            view = inflater.inflate(R.layout.section_header, viewGroup, false)
            viewHolder = HeaderViewHolder(view)
        } else if (viewType == ContentType.Overview.value) {
            view = inflater.inflate(R.layout.location_overview, viewGroup, false)
            viewHolder = LocationOverviewViewHolder(view)
        } else if (viewType == ContentType.ChargerItem.value) {
            view = inflater.inflate(R.layout.charger_item, viewGroup, false)
            viewHolder = ChargersViewHolder(view,viewGroup)
        } else if (viewType == ContentType.Hours.value) {
            view = inflater.inflate(R.layout.location_hours, viewGroup, false)
            viewHolder = LocationHoursViewHolder(view)
        } else if (viewType == ContentType.Support.value) {
            view = inflater.inflate(R.layout.location_support, viewGroup, false)
            viewHolder = LocationSupportViewHolder(view)
        } else if (viewType == ContentType.Rate.value) {
            view = inflater.inflate(R.layout.location_hours, viewGroup, false)
            viewHolder = RateViewHolder(view)
        }
        return viewHolder
    }

    /**
     * The row type comes from the runtime class of each item. Anything unrecognised maps to 0.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is SectionHeader -> ContentType.SectionHeader.value
            is LocationDetailsLocationOverview -> ContentType.Overview.value
            is BlinkCharger -> ContentType.ChargerItem.value
            is LocationDetailsHoursInformation -> ContentType.Hours.value
            is LocationDetailsSupportInformation -> ContentType.Support.value
            is RateDetails -> ContentType.Rate.value
            else -> 0
        }
    }

    /**
     * Single callback for every `WebAPIAuth` request started here. Any status other than 200 first
     * closes the remote-charge progress dialog. A 200 is handled by request type, and 400 and 500
     * are handled by the error body.
     */
    override fun onRequestComplete(status: Int, response: String?, type: WebAPIAuth.REQUEST_TYPE?, extraData: Any?) {
        if (status != 200) chargerProgressDialog?.dismiss()
        when (status) {
            200 -> {
                when (type) {
                    // Login chain: store the credentials, tell the activity, then fetch user
                    // details. That reply continues into `startCharging` with the remembered
                    // `blinkCharger`.
                    WebAPIAuth.REQUEST_TYPE.AUTH -> {
                        dismissCustomDialog()
                        AppUtils.storeLogInCredentials(context, NetworkUtils.convertToObject(response, Response::class.java) as Response)
                        val activity = context as HomeActivity
                        if (activity is OnLoginStatusChangeListener) {
                            activity.onLoginStatusChange()
                        }
                        getUserDetailsFromServer()
                    }

                    WebAPIAuth.REQUEST_TYPE.GET_USER_DETAILS -> {
                        PreferenceUtils.storeUserDetails(context, response)
                        (context as HomeActivity).hideKeyboard()
                        startCharging(blinkCharger)
                    }

                    // `getString` returns the text of the "blinkCode" field even when that field
                    // is a nested object. A body that is not such JSON is passed on as it is, to
                    // be parsed as a `BlinkCode`.
                    WebAPIAuth.REQUEST_TYPE.GET_BLINK_CODE -> {

                        val blinkCode = try {

                            JSONObject(response).getString("blinkCode").toString()
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            response
                        }
                        getBlinkCodeSuccessfully(blinkCode)
                    }

                    WebAPIAuth.REQUEST_TYPE.GET_REMOTE_CHARGE_BUTTON_STATUS -> {
                        if (response != null) {
                            setRemoteChargeButtonStatus(response)
                        }
                    }

                    WebAPIAuth.REQUEST_TYPE.POST_START_REMOTE_CHARGE -> {
                        // Clearing the guard first lets the next start attempt run whatever this
                        // reply contains.
                        isStartChargeInitialized = false

                        if (!AppUtils.isValidString(response)) {
                            val builder = MaterialAlertDialogBuilder(context)
                            builder.setTitle(BlinkApplication.appContext.getString(R.string.network_error_title))
                            builder.setMessage(BlinkApplication.appContext.getString(R.string.network_error))
                            builder.setPositiveButton(BlinkApplication.appContext.getString(R.string.OKLabel)) { dialog, which -> }
                            builder.show()
                        } else {
                            try {
                                val serverResponse = NetworkUtils.convertToObject(response, Response::class.java) as Response
                                // These !! calls expect the progress dialog that
                                // startRemoteCharge or memberStartCharge showed.
                                chargerProgressItem!!.setText(serverResponse.message)
                                chargerProgressItem!!.setImage(R.mipmap.icon_ok_small)
                                chargerProgressDialog!!.setConfirmButtonEnabled(true)
                                // The confirm button marks the selected charger as in use, then
                                // refreshes port state and calls `onChargingAction` if it was set.
                                chargerProgressDialog!!.setBtnConfirmListener(View.OnClickListener {
                                    chargerProgressDialog!!.dismiss()

                                    // Update charger state to in use locally
                                    val selectedEvseId = blinkCharger.getEvseId()
                                    // `single()` throws unless exactly one row has the remembered
                                    // evse id.
                                    val selectedCharger = items.filter { item -> item is BlinkCharger && item.getEvseId() == selectedEvseId }.single() as BlinkCharger

                                    val index = items.indexOf(selectedCharger)
                                    // Index 0 is always the overview header, so a charger row
                                    // always has an index above 0.
                                    if (index > 0) {
                                        selectedCharger.setState("INUSE")
                                        items[index] = selectedCharger
                                        refreshData()
                                        if (this@LocationDetailsRecyclerViewAdapter::onChargingAction.isInitialized) {
                                            this@LocationDetailsRecyclerViewAdapter.onChargingAction.let { it1 -> it1() }
                                        }
                                    }
                                })


                            } catch (e: Exception) {
                                AppUtils.showLog(TAG, e.message, Log.VERBOSE)
                            }

                        }
                    }

                    // The stop reply is parsed, but only a fixed success dialog is shown before
                    // `onChargingAction` is called.
                    WebAPIAuth.REQUEST_TYPE.POST_STOP_REMOTE_CHARGE -> {
                        val serverResponse = NetworkUtils.convertToObject(response, Response::class.java) as Response

                        val builder = MaterialAlertDialogBuilder(context)
                        builder.setTitle(context.getString(R.string.notification_set_title))
                        builder.setMessage(context.getString(R.string.success_label))
                        builder.setPositiveButton(BlinkApplication.appContext.getString(R.string.OKLabel)) { dialog, which -> }
                        builder.show()

                        if (this@LocationDetailsRecyclerViewAdapter::onChargingAction.isInitialized) {
                            this@LocationDetailsRecyclerViewAdapter.onChargingAction.let { it() }

                        }
                    }

                    WebAPIAuth.REQUEST_TYPE.SET_READY_NOTIFICATION -> {
                        val builder = MaterialAlertDialogBuilder(context)
                        builder.setTitle(context.getString(R.string.notification_set_title))
                        builder.setMessage(context.getString(R.string.notification_set))
                        builder.setPositiveButton(BlinkApplication.appContext.getString(R.string.OKLabel)) { dialog, which -> }
                        builder.show()
                    }

                    // Replaces `blinkLocation` with the parsed reply, marks the remembered charger
                    // as in use, and then requests the location details again.
                    WebAPIAuth.REQUEST_TYPE.GET_DATA_LOCATIONS_DETAILS -> {
                        if (response != null) {
                            blinkLocation = NetworkUtils.convertToObject(response, BlinkLocation::class.java) as BlinkLocation
                            val selectedEvseId = blinkCharger.getEvseId()
                            val selectedCharger = items.filter { item -> item is BlinkCharger && item.getEvseId() == selectedEvseId }.single() as BlinkCharger

                            val index = items.indexOf(selectedCharger)
                            if (index > 0) {
                                selectedCharger.setState("INUSE")
                                items[index] = selectedCharger
                                getLocationDetailsFromServer(blinkLocation.id)
                            }

                        }
                    }

                    else -> {

                    }
                }
            }

            // An "E025" code gets the notifications-enabled message. Any other code, or a body
            // that cannot be parsed, gets the generic network error.
            400 -> {
                 try {
                    val serverResponse = NetworkUtils.convertToObject(response, Response::class.java) as Response

                    val errorCode = serverResponse.code

                    when (errorCode) {
                        "E025" -> {
                            val builder = MaterialAlertDialogBuilder(context)
                            builder.setTitle(BlinkApplication.appContext.getString(R.string.notifications_enabled_title))
                            builder.setMessage(BlinkApplication.appContext.getString(R.string.notifications_enabled_error))
                            builder.setPositiveButton(BlinkApplication.appContext.getString(R.string.OKLabel)) { dialog, which -> }
                            builder.show()
                        }

                        else -> {
                            val builder = MaterialAlertDialogBuilder(context)
                            builder.setTitle(BlinkApplication.appContext.getString(R.string.network_error_title))
                            builder.setMessage(BlinkApplication.appContext.getString(R.string.network_error))
                            builder.setPositiveButton(BlinkApplication.appContext.getString(R.string.OKLabel)) { dialog, which -> }
                            builder.show()
                        }
                    }
                } catch (e: Exception) {
                    val builder = MaterialAlertDialogBuilder(context)
                    builder.setTitle(BlinkApplication.appContext.getString(R.string.network_error_title))
                    builder.setMessage(BlinkApplication.appContext.getString(R.string.network_error))
                    builder.setPositiveButton(BlinkApplication.appContext.getString(R.string.OKLabel)) { dialog, which -> }
                    builder.show()
                }
            }

            // Shows the server's "message" text. A body without "code" or "message", or one that
            // is not JSON, falls back to the generic network error.
            500 -> {
                try {
                    val serverResponse = JSONObject(response)

                    serverResponse.getString("code").toString()
                    val errorMessage = serverResponse.getString("message").toString()

                    val builder = MaterialAlertDialogBuilder(context)
                    builder.setTitle(BlinkApplication.appContext.getString(R.string.network_error_title))
                    builder.setMessage(errorMessage)
                    builder.setPositiveButton(BlinkApplication.appContext.getString(R.string.OKLabel)) { dialog, which -> }
                    builder.show()
                } catch (e: JSONException) {
                    val builder = MaterialAlertDialogBuilder(context)
                    builder.setTitle(BlinkApplication.appContext.getString(R.string.network_error_title))
                    builder.setMessage(BlinkApplication.appContext.getString(R.string.network_error))
                    builder.setPositiveButton(BlinkApplication.appContext.getString(R.string.OKLabel)) { dialog, which -> }
                    builder.show()
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * The user id is read from preferences. The reply arrives as `GET_USER_DETAILS`.
     */
    private fun getUserDetailsFromServer() {
        val userId = PreferenceUtils.getUserId(context)
        WebAPIAuth(context, this).executeUserDetails(userId, false)
    }

    /**
     * Closes the port and percentage dialog if it is showing and always drops the reference; any
     * exception is only logged.
     */
    protected fun dismissCustomDialog() {
        try {
            if (portPercentageDialog != null) {
                if (portPercentageDialog!!.isShowing) {
                    portPercentageDialog!!.dismiss()
                }
            }
            portPercentageDialog = null
        } catch (e: Exception) {
            AppUtils.showLog(TAG, e.message, Log.VERBOSE)
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Binds each holder from the item at its position, except the overview, which reads
     * `blinkLocation` directly.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder) {

            is HeaderViewHolder -> {
                val header = items[position] as SectionHeader
                viewHolder.bind(header.text
                        ?: "")
            }

            is LocationOverviewViewHolder -> {
                viewHolder.bind(blinkLocation, currentLocation)
            }

            is ChargersViewHolder -> {
                // Finds the first item whose evse id matches the charger at this position. With
                // duplicate evse ids, the earliest such charger is bound.
                val boundCharger =items.firstOrNull { isMatchingCharger(it,position) }
                if(boundCharger is BlinkCharger){
                    // Hands the holder the type map, this adapter and the current port flags, so
                    // the row can draw start and stop state.
                    viewHolder.bind(blinkLocation, boundCharger, chargerTypesMap, this,portStatuses)
                    viewHolder.onAction = { blinkCharger, port ->
                        mClickListener(blinkCharger, port ?: 0)
                    }
                    // Signed-in users request a ready notification, whose reply arrives as
                    // `SET_READY_NOTIFICATION` or as a 400 with "E025". Guests only see an
                    // explanation dialog.
                    viewHolder.onNotifyAvailableAction = { blinkCharger ->

                        if (PreferenceUtils.isUserLoggedIn(context)) {
                            WebAPIAuth(context, this@LocationDetailsRecyclerViewAdapter).executeSetReadyNotification(blinkCharger.getEvseId(), true)
                        } else {
                            val builder = MaterialAlertDialogBuilder(context)
                            builder.setTitle(BlinkApplication.appContext.getString(R.string.guest_notification_title))
                            builder.setMessage(BlinkApplication.appContext.getString(R.string.guest_notification_dialog))
                            builder.setPositiveButton(BlinkApplication.appContext.getString(R.string.OKLabel)) { dialog, which -> }
                            builder.show()
                        }
                    }

                    viewHolder.onReportIssueAction = {  blinkCharger ->
                        val  activity : HomeActivity= context as HomeActivity
                        CoroutineScope(Dispatchers.Main).launch{
                            startReportIssue(activity, blinkCharger)
                        }
                    }
                }

            }

            is LocationHoursViewHolder -> {
                val hours = items[position] as LocationDetailsHoursInformation

                viewHolder.bind(hours)
            }

            is LocationSupportViewHolder -> {
                viewHolder.bind()
                // Opens the report-issue screen with no serial-number extra, unlike the
                // per-charger report action.
                viewHolder.onAction = {
                    val activity = context as HomeActivity
                    val intent = Intent(activity,ReportIssueActivity::class.java)
                    ContextCompat.startActivity(activity,intent,null)
                }
            }

            is RateViewHolder -> {
                (items[position] as RateDetails).let { rateDetails ->
                    viewHolder.bind(rateDetails.label,rateDetails.rate)
                }

            }
        }

    }

    /**
     * Casts the item at `position` to `BlinkCharger`, so it may only be called for positions that
     * hold a charger, as in the `ChargersViewHolder` branch.
     */
    private fun isMatchingCharger(item: Any?, position: Int) : Boolean{

        val charger = items[position] as BlinkCharger

        return item is BlinkCharger && item.getEvseId() == charger.getEvseId()
    }

    /**
     * The reply arrives in `onRequestComplete` as `GET_DATA_LOCATIONS_DETAILS`.
     */
    private fun getLocationDetailsFromServer(locationId: Long) {
        WebAPIAuth(context, this).executeGetLocationDetails(locationId, true)
    }
}
