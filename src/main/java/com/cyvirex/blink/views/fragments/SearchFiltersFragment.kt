/*
 * A full-screen dark dialog for editing charger search filters: three charger-type switches, one
 * restricted switch and three availability radio buttons. onCreateView binds the views and loads
 * each control's state from PreferenceUtils, keyed by ChargerUtils enum values. Apply writes all
 * seven states back, dismisses the dialog, notifies onUpdateListener and logs an analytics event.
 * The toolbar back icon dismisses without saving and asks the hosting HomeActivity to restore its
 * default layout. With nothing stored yet, every type switch is on, restricted is off and only the
 * All radio button is checked.
 */
package com.cyvirex.blink.views.fragments

import android.app.ActionBar
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.Switch

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment

import com.cyvirex.blink.R
import com.cyvirex.blink.utils.ChargerUtils
import com.cyvirex.blink.utils.PreferenceUtils
import com.cyvirex.blink.views.activities.HomeActivity
import com.cyvirex.blink.views.activities.ReportIssueActivity
import com.google.firebase.analytics.FirebaseAnalytics

class SearchFiltersFragment : DialogFragment() {

    companion object {
        @JvmField
        var TAG = ReportIssueActivity::class.java.simpleName
    }

    lateinit var onApplyFilters: ((Void?) -> Void?)
    var onUpdateListener: OnUpdateListener? = null
    private var firebaseAnalytics: FirebaseAnalytics? = null


    lateinit var switchLevel2:Switch
    lateinit var switchDCFC:Switch
    lateinit var switchOther:Switch

    lateinit var switchRestricted:Switch


    lateinit var radioButtonAll:RadioButton
    lateinit var radioButtonReady:RadioButton
    lateinit var radioButtonBusy:RadioButton


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog builds the dialog, or the dark overlay
        // theme is not applied.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.ThemeOverlay_Material_Dark)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
       val dialog: Dialog = super.onCreateDialog(savedInstanceState)

        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Applied in onStart, once the dialog window exists, so the filters take the whole screen
        // instead of the default dialog size.
        dialog?.window?.setLayout(
            ActionBar.LayoutParams.MATCH_PARENT,
            ActionBar.LayoutParams.MATCH_PARENT
        )
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_search_filters, container, false)
        //get firebase Analytics Instance
        firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)

        //Define views
        switchLevel2 = view.findViewById(R.id.switchLevel2)
        switchDCFC = view.findViewById(R.id.switchDCFC)
        switchOther = view.findViewById(R.id.switchOther)

        switchRestricted = view.findViewById(R.id.switchRestricted)

        radioButtonAll = view.findViewById(R.id.radioAvailabilityAll)
        radioButtonReady = view.findViewById(R.id.radioAvailabilityReady)
        radioButtonBusy = view.findViewById(R.id.radioAvailabilityBusy)


        // The same preference instance is used for the initial reads below and for the writes in
        // the apply handler.
        val preferenceUtils = PreferenceUtils.getInstance(context)



        //set switch status to local storage settings
        val sw_Level2 = preferenceUtils.getBoolean(ChargerUtils.CHARGER.LEVEL2.type,true)
        switchLevel2.isChecked = sw_Level2
        val sw_DCFC = preferenceUtils.getBoolean(ChargerUtils.CHARGER.DCFC.type,true)
        switchDCFC.isChecked = sw_DCFC
        val sw_Other = preferenceUtils.getBoolean(ChargerUtils.CHARGER.OTHER.type,true)
        switchOther.isChecked = sw_Other


        //set switch status to local storage settings
        val sw_restricted = preferenceUtils.getBoolean(ChargerUtils.AVAILIBILITY.RESTRICTED.getavailibility(), false)
        switchRestricted.isChecked = sw_restricted

        //set radio button status
        radioButtonAll.isChecked = preferenceUtils.getBoolean(ChargerUtils.AVAILIBILITY.ALL_RB.getavailibility(), true)
        radioButtonReady.isChecked = preferenceUtils.getBoolean(ChargerUtils.AVAILIBILITY.READY_RB.getavailibility(), false)
        radioButtonBusy.isChecked = preferenceUtils.getBoolean(ChargerUtils.AVAILIBILITY.BUSY_RB.getavailibility(), false)







        var applyButton = view.findViewById<Button>(R.id.applyButton)

        // Preferences are written only when this button is tapped. The order is persist, dismiss,
        // then notify, so the stored values already match the dialog when onUpdate runs.
        applyButton.setOnClickListener {


            preferenceUtils.setBoolean(ChargerUtils.CHARGER.LEVEL2.type, switchLevel2.isChecked)
            preferenceUtils.setBoolean(ChargerUtils.CHARGER.DCFC.type, switchDCFC.isChecked)
            preferenceUtils.setBoolean(ChargerUtils.CHARGER.OTHER.type, switchOther.isChecked)

            preferenceUtils.setBoolean(ChargerUtils.AVAILIBILITY.RESTRICTED.getavailibility(), switchRestricted.isChecked)

            preferenceUtils.setBoolean(ChargerUtils.AVAILIBILITY.ALL_RB.getavailibility(), radioButtonAll.isChecked)
            preferenceUtils.setBoolean(ChargerUtils.AVAILIBILITY.READY_RB.getavailibility(), radioButtonReady.isChecked)
            preferenceUtils.setBoolean(ChargerUtils.AVAILIBILITY.BUSY_RB.getavailibility(), radioButtonBusy.isChecked)

            this.dismiss()
            this.onUpdateListener?.onUpdate()
            // The event is logged with an empty bundle, so it carries no parameters about which
            // filters were chosen.
            val bundle = Bundle()
            firebaseAnalytics?.logEvent("update_search_filters", bundle)
        }


        val toolbar = view.findViewById<Toolbar>(R.id.searchFiltersToolbar)
            toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material)
            // Leaving this way discards any toggles made since the dialog opened, because nothing
            // is written to preferences.
            toolbar.setNavigationOnClickListener {
                this.dismiss()
                // The host context must be a HomeActivity; the cast throws a ClassCastException
                // for any other host.
                val homeActivity = context as HomeActivity
                homeActivity.setupDefaultLayout()
            }

       return view
    }


}
