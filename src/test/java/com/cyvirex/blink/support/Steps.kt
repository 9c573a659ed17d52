package com.cyvirex.blink.support

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.cyvirex.blink.AppHost
import com.cyvirex.blink.R
import com.cyvirex.blink.views.activities.IntroActivity
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

val app get() = RuntimeEnvironment.getApplication()

/** The app started as a guest; the intro Home opens on a first start is skipped as its skip button does. */
fun guestHome(): Activity {
    val home = AppHost.launch()
    (AppHost.followStarted() as? IntroActivity)?.finish()
    return home
}

/** Taps a drawer item of Home and returns the activity it starts, if any. */
fun drawer(home: Activity, position: Int): Activity? {
    AppHost.drawer(home, position)
    AppHost.idleFor(400)
    return AppHost.followStarted()
}

inline fun <reified F : Fragment> Activity.shown(): F = AppHost.page(this, F::class.java)

/** Waits until the count-th shown dialog that matches is up (Home may show dialogs of its own meanwhile). */
fun dialog(count: Int = 1, match: (AlertDialog) -> Boolean): AlertDialog {
    var found: List<AlertDialog> = emptyList()
    AppHost.waitFor {
        found = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().filter(match)
        found.size >= count
    }
    return found[count - 1]
}

fun AlertDialog.title(): String? = AppHost.titleOf(this)

fun AlertDialog.message(): String? = AppHost.messageOf(this)

/** The browser page the app asked for last. */
fun openedUrl(): String {
    val intent = shadowOf(app).nextStartedActivity
    assertTrue(intent.action == android.content.Intent.ACTION_VIEW)
    return intent.dataString!!
}
