/*
 * Shows a screen of five notification switches, fills them from the account's notification
 * settings and sends the edited settings back when the submit button is pressed. The load step
 * walks the settings map key by key and hands each item the next switch in the toggles array,
 * trimming lists so no switch is used twice. The loaded response is kept in notifSettings, and
 * submit walks that same trimmed map in the same order to copy each switch's state back before
 * saving.
 */
package com.cyvirex.blink.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.appcompat.widget.SwitchCompat

import com.android.volley.Response
import com.cyvirex.blink.R
import com.cyvirex.blink.dal.AccountManager
import com.cyvirex.blink.models.BlinkPreference
import com.cyvirex.blink.utils.PreferenceUtils

class SettingsNotification : BaseFragmentKt() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_settings_notification, container, false)

        var preferenceUtil: PreferenceUtils = PreferenceUtils.getInstance(context)
        // Stays a fresh BlinkPreference until a load succeeds; submit reads and edits this object.
        var notifSettings = BlinkPreference()

        val billingSwitch = view.findViewById<SwitchCompat>(R.id.billingSwitch)
        val chargingSwitch = view.findViewById<SwitchCompat>(R.id.chargingSwitch)
        val membershipSwitch = view.findViewById<SwitchCompat>(R.id.membershipSwitch)
        val batterySwitch = view.findViewById<SwitchCompat>(R.id.batterySwitch)
        val chargingCompleteSwitch = view.findViewById<SwitchCompat>(R.id.chargingCompleteSwitch)

        // Order in which the switches map onto the preferences, key by key
        val toggles =
            arrayOf(
                batterySwitch,
                chargingCompleteSwitch,
                billingSwitch,
                chargingSwitch,
                membershipSwitch
            )

        // Stays visible until one of the load listeners hides it.
        showProgressBar(true)
        try {
            // The outer try only covers issuing the request; failures while handling the response
            // are caught inside the listener.
            AccountManager.getNotificationSettings(context!!, Response.Listener { response ->
                try {
                    val settings = response.notifSettings
                    var itemIndex = 0
                    // The n-th key keeps at most n + 2 preferences
                    var i = 2
                    for (key in settings.keys) {
                        val setting = settings[key]
                        val arraySize: Int? = setting?.size

                        // The n-th key (counting from zero) is cut down to at most n + 2 items,
                        // and to the toggles not yet handed out. For example, with lists of 4, 4
                        // and 4 items, the first keeps 2, the second 3 and the third none.
                        val kept = minOf(i, toggles.size - itemIndex)
                        // If a key maps to null, arraySize!! throws and the inner catch absorbs
                        // it, so notifSettings is never replaced.
                        if (arraySize!! > kept && setting != null) {
                            setting.subList(kept, setting.size).clear()
                        }

                        i++
                        val loopSize = setting!!.size
                        // Each item takes the next unused switch in order; if the lists hold fewer
                        // than five items, the remaining switches keep their inflated state.
                        for (j in 0 until loopSize) {
                            val item = setting[j]
                            val toggle = toggles[itemIndex]

                            toggle.isChecked = item.isSelected
                            itemIndex++
                        }
                    }
                    // The stored response is the trimmed one, so submit walks exactly the items
                    // that received a switch and never indexes past toggles.
                    notifSettings = response
                    showProgressBar(false)
                } catch (ex: Throwable) {
                    showProgressBar(false)
                    ex.printStackTrace()
                }
            }, Response.ErrorListener { error ->
                showProgressBar(false)
                print(error.message)
            })
        } catch (ex: Throwable) {
            print(ex.message)
        }

        val submitButton = view.findViewById<Button>(R.id.submitButton)

        submitButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                var itemIndex = 0
                val settings = notifSettings.notifSettings
                // Nothing was loaded, so there is nothing to send back.
                if (settings.isEmpty()) return
                // Same map and same key order as the load, so each item reads back the switch it
                // was shown on.
                for (key in settings.keys) {
                    val setting = settings[key]!!
                    val loopSize = setting.size
                    for (j in 0 until loopSize) {
                        val item = setting[j]
                        val toggle = toggles[itemIndex]

                        item.isSelected = toggle.isChecked

                        itemIndex++
                    }
                }

                showProgressBar(true)

                // Sends the whole notifSettings object, including the lists trimmed during
                // loading.
                AccountManager.setNotificationSettings(
                    notifSettings,
                    context!!,
                    Response.Listener {
                        showProgressBar(false)

                        // After a successful save the fragment is popped off the back stack; if
                        // activity is null nothing happens.
                        val activity = activity
                        activity
                            ?.getSupportFragmentManager()
                            ?.popBackStack()
                    },
                    Response.ErrorListener { error ->
                        showProgressBar(false)
                        // The error is only printed and the screen stays open; the items already
                        // hold the switch states, so pressing submit again resends them.
                        print(error.message)
                    })
            }
        })
        return view
    }
}
