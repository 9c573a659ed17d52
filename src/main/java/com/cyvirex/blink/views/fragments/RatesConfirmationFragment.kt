/*
 * A bottom sheet that fills the screen, lists the rates of one charger and lets the user either
 * close it or continue. Callers set charger and chargerType before the view is created, because
 * onCreateView reads them only once to build the list adapter. If charger is still null then, the
 * list gets no adapter and shows nothing. The continue button dismisses the sheet and then
 * notifies onUpdateListener; the toolbar close icon only dismisses it.
 */
package com.cyvirex.blink.views.fragments

import android.app.ActionBar
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar

import com.cyvirex.blink.R
import com.cyvirex.blink.models.BlinkCharger
import com.cyvirex.blink.utils.ChargerUtils
import com.cyvirex.blink.views.activities.ReportIssueActivity
import com.cyvirex.blink.views.adapters.ChargerRatesAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class RatesConfirmationFragment : BottomSheetDialogFragment() {
    companion object {
        @JvmField
        var TAG = ReportIssueActivity::class.simpleName
    }

    lateinit var onContinue: ((Void?) -> Void?)
    var onUpdateListener: OnUpdateListener? = null
    var charger: BlinkCharger? = null
    var chargerType: ChargerUtils.CHARGER = ChargerUtils.CHARGER.LEVEL2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)

        return dialog
    }

    override fun onStart() {
        super.onStart()
        // This runs in onStart, after the dialog has been created, so its window exists and can be
        // stretched to match the parent in both width and height.
        dialog?.window!!.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.charger_rates_fragment, container, false)

        // Close the sheet from the toolbar's navigation icon
        val toolbar = view.findViewById<Toolbar>(R.id.ratesConfirmationToolbar)
        toolbar.setNavigationIcon(R.drawable.baseline_close_black_24)
        toolbar.setNavigationOnClickListener {
            this.dismiss()
        }

        // Add click handler for the continue button
        val button = view.findViewById(R.id.continueChargeButton) as AppCompatButton
        // The sheet is dismissed before the listener is called, and a null listener means the tap
        // only closes the sheet.
        button.setOnClickListener(View.OnClickListener {
            this.dismiss()
            this.onUpdateListener?.onUpdate()
        })

        if(charger != null) {
            // The null check above does not smart-cast charger, because it is a mutable property,
            // so the value is asserted non-null again here.
            val adapter = ChargerRatesAdapter(view.context, charger!!, chargerType)
            val ratesListView = view.findViewById(R.id.chargerRatesListView) as ListView
            ratesListView.adapter = adapter
        }

        return view
    }
}
