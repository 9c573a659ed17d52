package com.cyvirex.blink.views.adapters

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.android.volley.Response
import com.android.volley.VolleyError
import com.cyvirex.blink.BlinkApplication
import com.cyvirex.blink.R
import com.cyvirex.blink.dal.AccountManager
import com.cyvirex.blink.dal.models.RemoteStart
import com.cyvirex.blink.models.BlinkCharger
import com.cyvirex.blink.models.BlinkCode
import com.cyvirex.blink.models.BlinkLocation
import com.cyvirex.blink.utils.ChargerUtils
import com.cyvirex.blink.utils.ChargerUtils.CHARGER
import com.cyvirex.blink.utils.PreferenceUtils
import com.cyvirex.blink.views.activities.HomeActivity
import com.cyvirex.blink.views.activities.ReportIssueActivity
import com.cyvirex.blink.views.fragments.BrowseChargesFragment
import com.cyvirex.blink.views.fragments.OnUpdateListener
import com.cyvirex.blink.views.fragments.RatesConfirmationFragment
import com.cyvirex.blink.views.interfaces.IProgress
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.reflect.TypeToken

class LocationDetailsRecyclerViewAdapter(context: Context, listener: BrowseChargesFragment.OnListFragmentInteractionListener, location: BlinkLocation,
                             fragmentActivity: FragmentActivity?, firebaseAnalytics: FirebaseAnalytics?) : BaseLocationDetailsRecyclerViewAdapter(R.layout.fragment_item_list_location_list_item, listener, context, blinkLocation = location) {


    private var fragmentActivity: FragmentActivity? = null
    private var firebaseAnalytics: FirebaseAnalytics? = null
    private var blinkCharger: BlinkCharger? = null
    var succcessCallBack: ((Boolean) -> Unit)? = null

    /**
     * The constructor parameters are plain parameters, not properties, so they are copied into
     * these fields to stay reachable after construction.
     */
    init {
        this.fragmentActivity = fragmentActivity
        this.firebaseAnalytics = firebaseAnalytics
    }

    val mClickListener: (BlinkCharger, Int) -> Unit = ChargerClickHandler()

    // Orders chargers by their name read as a number
    private val blinkNameNumberComparator = compareBy<BlinkCharger> { it.blinkName.toInt() }

    // Orders chargers by their name as text
    private val blinkNameComparator = compareBy<BlinkCharger> { it.blinkName }

    private val blinkCodeType = object : TypeToken<BlinkCode>() {}.type

    /**
     * An empty handler still gives the dialog a button, and the dialog closes itself when it is
     * tapped.
     */
    object BindViewHolderNoOpListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {

        }
    }

    private fun startReportIssue(activity: HomeActivity, blinkCharger: BlinkCharger) {
        val startReportIssueIntent = Intent(activity, ReportIssueActivity::class.java)
        // The extra key "serial number" must match the key ReportIssueActivity reads.
        startReportIssueIntent.putExtra("serial number", blinkCharger.serialNumber)
        ContextCompat.startActivity(activity, startReportIssueIntent, null)
    }

    private class GetCodeSuccess(private val onSuccess: (String) -> Unit) : Response.Listener<com.cyvirex.blink.dal.models.BlinkCode> {
        override fun onResponse(response: com.cyvirex.blink.dal.models.BlinkCode) {
            // Only the inner code string is handed on; the rest of the response is dropped.
            onSuccess(response.blinkCode.code)
        }
    }

    private class GetCodeError(private val onError: (VolleyError) -> Unit) : Response.ErrorListener {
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
     * Dismisses explicitly; a null dialog is ignored.
     */
    private object ChargeDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }
    }

    inner class ChargerClickHandler: (BlinkCharger, Int) -> Unit {
        override fun invoke(chrgor: BlinkCharger, portTapped: Int) {

            // A charger or port that fails validation makes the tap do nothing.
            if(!validate(chrgor, portTapped))
                return

            // Falls back to LEVEL2 when the charger's evseId has no entry in chargerTypesMap or
            // its entry is null or empty.
            var disp = CHARGER.LEVEL2.toString()
            if (chargerTypesMap.containsKey(chrgor.evseId)){
                if (chargerTypesMap.get(chrgor.evseId).isNullOrEmpty().not()){
                    disp = chargerTypesMap.get(chrgor.evseId)!!
                }
            }

            val chargerType = CHARGER.fromString(disp)
            // Only a logged-in user on a charger where showStop holds goes straight to
            // chargeClicked; everyone else sees the rates confirmation first.
            if (showStop(chrgor) && PreferenceUtils.isUserLoggedIn(context)) {
                chargeClicked(chrgor, portTapped)
                blinkCharger = chrgor
            } else {
                // A zero delay still posts the runnable to the main looper, so the rates dialog is
                // shown after the current click has finished rather than inside it.
                Handler().postDelayed(
                    ShowRatesRunnable(RatesConfirmationFragment().apply {
                        charger = chrgor
                        this.chargerType = chargerType
                    }, chrgor, portTapped), 0)
                blinkCharger = chrgor
            }
        }

    }

    inner class MemberStartCharge(private val percentage: Int,
                            private val evseId: Long,
                            private val port: Int,
                            private var progressBar: IProgress?
                            ): (String) -> Unit {
        override fun invoke(blinkCode: String) {
            // The Long evseId is narrowed to Int for RemoteStart; values above Int.MAX_VALUE would
            // wrap.
            val remoteStart = RemoteStart(percentage, blinkCode, evseId.toInt(),port)
            Log.d("REQ", remoteStart.toString())
            // Success and error listeners are inner classes so they can reach this instance's
            // progressBar.
            AccountManager.startCharge(remoteStart, MemberStartSuccess(), MemberStartError())
        }

        private inner class MemberStartSuccess : Response.Listener<com.cyvirex.blink.models.Response> {

            override fun onResponse(response: com.cyvirex.blink.models.Response) {

                // Progress is hidden on both the success and error paths so the indicator never
                // stays on after the request ends.
                progressBar?.showProgress(false)
                val dialog = MaterialAlertDialogBuilder(context).apply {
                    setTitle(BlinkApplication.appContext.getString(R.string.charging_started_dialog_title))
                    setMessage(BlinkApplication.appContext.getString(R.string.charging_started_dialog_content))
                    // The success callback fires only when the user taps OK, not when the dialog
                    // first appears.
                    setPositiveButton(BlinkApplication.appContext.getString(R.string.OKLabel)) { _, _ ->
                        succcessCallBack?.invoke(true)
                    }
                }
                dialog.show()
            }
        }

        private inner class MemberStartError : Response.ErrorListener {
            override fun onErrorResponse(volleyError: VolleyError) {
                progressBar?.showProgress(false)
                showNetworkError()
            }
        }
    }

    inner class ShowRatesRunnable(private val ratesConfirmationFragment: RatesConfirmationFragment, private val charger: BlinkCharger, private val port: Int) : Runnable {

        override fun run() {
            ratesConfirmationFragment.setOnUpdateListener(object : OnUpdateListener {
                override fun onUpdate() {
                    val params = Bundle()
                    params.putString("is_member", PreferenceUtils.isUserLoggedIn(context).toString())
                    params.putString("location_name", blinkLocation.name)
                    firebaseAnalytics?.logEvent("location_details_rates_confirmed", params)

                    // Login is checked again here because the user's state may change while the
                    // rates dialog is open; a logged-out user is sent to the login dialog instead
                    // of charging.
                    if(PreferenceUtils.isUserLoggedIn(context).not()){
                            showLoginDialog(charger)
                    }else{
                        chargeClicked(charger, port)
                    }
                }
            })
            (context as HomeActivity).supportFragmentManager.let {
                ratesConfirmationFragment.show(it,
                    RatesConfirmationFragment.TAG)
            }

        }
    }
}
