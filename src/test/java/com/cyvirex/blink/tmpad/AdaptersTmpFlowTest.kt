package com.cyvirex.blink.tmpad

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvirex.blink.AppHost
import com.cyvirex.blink.R
import com.cyvirex.blink.models.BlinkLocation
import com.cyvirex.blink.views.adapters.ChargersViewHolder
import com.cyvirex.blink.views.adapters.LocationDetailsRecyclerViewAdapter
import com.cyvirex.blink.views.fragments.RatesConfirmationFragment
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AdaptersTmpFlowTest {
    @Test
    fun guestChargeShowsRatesThenLogin() {
        AppHost.backend()
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        if (com.google.firebase.FirebaseApp.getApps(app).isEmpty()) com.google.firebase.FirebaseApp.initializeApp(app, com.google.firebase.FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("p").setApiKey("k").build())
        val home = org.robolectric.Robolectric.buildActivity(com.cyvirex.blink.views.activities.HomeActivity::class.java).setup().get() as FragmentActivity
        println("HOME " + home.javaClass.name)
        val arr = JsonParser.parseString(File("stubs/data/backend/locations.json").readText()).asJsonArray
        val loc = Gson().fromJson(arr[0], BlinkLocation::class.java)
        val rv = RecyclerView(home)
        home.addContentView(rv, FrameLayout.LayoutParams(1080, 4000))
        val adapter = LocationDetailsRecyclerViewAdapter(home, loc, LatLng(loc.latitude, loc.longitude), null) { println("CB $it") }
        rv.layoutManager = LinearLayoutManager(home)
        rv.adapter = adapter
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        AppHost.idleFor(1000)
        var holder: ChargersViewHolder? = null
        for (i in 0 until rv.childCount) { val h = rv.getChildViewHolder(rv.getChildAt(i)); if (h is ChargersViewHolder && holder == null) holder = h }
        assertNotNull(holder)
        holder!!.view.findViewById<View>(R.id.chargeButton).performClick()
        AppHost.idleFor(500)
        val f = home.supportFragmentManager.findFragmentByTag(RatesConfirmationFragment.TAG) as RatesConfirmationFragment?
        assertNotNull("rates sheet", f)
        f!!.requireView().findViewById<View>(R.id.continueChargeButton).performClick()
        AppHost.idleFor(500)
        val d = ShadowDialog.getLatestDialog()
        println("DIALOG " + d + " " + AppHost.texts(d.window!!.decorView))
        holder.onNotifyAvailableAction(loc.units["2"]!!.values.first())
        AppHost.idleFor(500)
        val d2 = ShadowDialog.getLatestDialog()
        println("DIALOG2 " + AppHost.texts(d2.window!!.decorView))
    }
}
