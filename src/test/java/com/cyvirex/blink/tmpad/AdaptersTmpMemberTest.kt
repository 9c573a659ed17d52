package com.cyvirex.blink.tmpad

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvirex.blink.AppHost
import com.cyvirex.blink.R
import com.cyvirex.blink.models.BlinkLocation
import com.cyvirex.blink.utils.PreferenceUtils
import com.cyvirex.blink.views.adapters.ChargersViewHolder
import com.cyvirex.blink.views.adapters.LocationDetailsRecyclerViewAdapter
import com.cyvirex.blink.views.fragments.RatesConfirmationFragment
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

@RunWith(RobolectricTestRunner::class)
class AdaptersTmpMemberTest {
    private fun call(path: String, q: String, body: String? = null): JsonObject {
        val base = AppHost.backend().baseUrl()
        val c = URL("$base$path?$q").openConnection() as HttpURLConnection
        c.requestMethod = if (body != null) "POST" else "GET"
        if (body != null) { c.doOutput = true; c.setRequestProperty("Content-Type", "application/json"); c.outputStream.write(body.toByteArray()) }
        val s = (if (c.responseCode < 400) c.inputStream else c.errorStream).readBytes().toString(Charsets.UTF_8)
        println("HTTP $path ${c.responseCode} $s")
        return JsonParser.parseString(s).asJsonObject
    }

    private fun clickCharge(home: FragmentActivity, rv: RecyclerView) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        var holder: ChargersViewHolder? = null
        for (i in 0 until rv.childCount) { val h = rv.getChildViewHolder(rv.getChildAt(i)); if (h is ChargersViewHolder && holder == null) holder = h }
        holder!!.view.findViewById<View>(R.id.chargeButton).performClick()
        AppHost.idleFor(500)
        val f = home.supportFragmentManager.findFragmentByTag(RatesConfirmationFragment.TAG) as RatesConfirmationFragment?
        assertNotNull("rates sheet", f)
        f!!.requireView().findViewById<View>(R.id.continueChargeButton).performClick()
    }

    @Test
    fun memberStartAndStop() {
        AppHost.backend()
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        if (com.google.firebase.FirebaseApp.getApps(app).isEmpty()) com.google.firebase.FirebaseApp.initializeApp(app, com.google.firebase.FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("p").setApiKey("k").build())
        val sid = call("/getSession", "").get("sessionId").asString
        call("/users/register", "sessionId=$sid", "{\"email\":\"a@b.c\",\"password\":\"Passw0rd!\",\"firstName\":\"A\",\"lastName\":\"B\",\"country\":\"US\"}")
        val auth = call("/auth", "sessionId=$sid&userName=a%40b.c&password=" + URLEncoder.encode("Passw0rd!", "UTF-8"))
        PreferenceUtils.setSessionId(app, auth.get("sessionId").asString)
        PreferenceUtils.setAuthSessionId(app, auth.get("sessionId").asString)
        PreferenceUtils.setUserId(app, auth.get("userId").asString.toLong())
        val home = org.robolectric.Robolectric.buildActivity(com.cyvirex.blink.views.activities.HomeActivity::class.java).setup().get() as FragmentActivity
        val arr = JsonParser.parseString(File("stubs/data/backend/locations.json").readText()).asJsonArray
        val loc = Gson().fromJson(arr[0], BlinkLocation::class.java)
        val rv = RecyclerView(home)
        home.addContentView(rv, FrameLayout.LayoutParams(1080, 4000))
        val adapter = LocationDetailsRecyclerViewAdapter(home, loc, LatLng(loc.latitude, loc.longitude), null) { println("CB $it") }
        var charging = 0
        adapter.onChargingAction = { charging++ }
        rv.layoutManager = LinearLayoutManager(home)
        rv.adapter = adapter
        AppHost.waitFor { AppHost.idleFor(100); adapter.portStatuses != null }
        clickCharge(home, rv)
        AppHost.waitFor { AppHost.idleFor(100); val d = ShadowDialog.getLatestDialog(); d != null && d.isShowing && AppHost.texts(d.window!!.decorView).any { it.contains("started", true) } }
        val d = ShadowDialog.getLatestDialog()
        println("DIALOG " + d.javaClass.simpleName + " " + AppHost.texts(d.window!!.decorView))
        d.findViewById<View>(R.id.btnConfirm).performClick()
        AppHost.idleFor(1500)
        println("CHARGING ACTION $charging ; statuses ${Gson().toJson(adapter.portStatuses)}")
        clickCharge(home, rv)
        AppHost.waitFor { AppHost.idleFor(100); charging >= 2 }
        val d2 = ShadowDialog.getLatestDialog()
        println("DIALOG2 " + AppHost.texts(d2.window!!.decorView))
    }
}
