package com.cyvirex.blink.accounts

import android.app.Activity
import android.content.DialogInterface
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.test.platform.app.InstrumentationRegistry
import com.cyvirex.blink.AppHost
import com.cyvirex.blink.R
import com.cyvirex.blink.views.activities.IntroActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * Read on each use, since Robolectric gives each test a new application.
 */
val app get() = RuntimeEnvironment.getApplication()

fun text(id: Int): String = app.getString(id)

/** Taps a drawer item of HomeActivity, as a finger on the drawer's list. */
fun drawer(home: Activity, position: Int) = AppHost.drawer(home, position)

fun drawerLabel(home: Activity, position: Int): String {
    val list = home.findViewById<ListView>(R.id.list_left_drawer)
    return AppHost.texts(list.adapter.getView(position, null, list)).joinToString()
}

/** The intro a guest gets: shown by Home on the first start, else through the drawer's "Sign in". */
fun intro(home: Activity): IntroActivity {
    (AppHost.followStarted() as? IntroActivity)?.let { return it }
    // Position 6 is "Sign in" for a guest and "Sign out" for a member.
    drawer(home, 6)
    return AppHost.followStarted() as IntroActivity
}

/** Home comes to the front again once the activity over it finishes. */
fun backTo(home: Activity) {
    // Robolectric does not bring a paused activity back by itself; this walks Home through stop
    // and restart to resume, as a device would.
    val instrumentation = InstrumentationRegistry.getInstrumentation()
    instrumentation.callActivityOnPause(home)
    instrumentation.callActivityOnStop(home)
    instrumentation.callActivityOnRestart(home)
    instrumentation.callActivityOnStart(home)
    instrumentation.callActivityOnResume(home)
    // Lets work posted by onResume run.
    AppHost.idleFor(100)
}

inline fun <reified F : Fragment> Activity.page(): F = AppHost.page(this, F::class.java)

fun Fragment.edit(id: Int, value: String) = requireView().findViewById<EditText>(id).setText(value)

fun Fragment.click(id: Int) = requireView().findViewById<android.view.View>(id).performClick()

fun Fragment.error(id: Int): String? = requireView().findViewById<TextView>(id).error?.toString()

/** Waits until a shown dialog has this message or title (other screens' dialogs may show meanwhile), and returns it. */
fun dialog(text: String): AlertDialog {
    // Takes the latest match, since older dialogs with the same text stay in the shown list.
    fun find() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
        .lastOrNull { it.isShowing && (it.message() == text || it.title() == text) }
    try {
        AppHost.waitFor { find() != null }
    } catch (e: AssertionError) {
        val shown = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().filter { it.isShowing }
        throw AssertionError("no dialog \"$text\"; showing: " + shown.map { it.title() + ": " + it.message() })
    }
    return find()!!
}

fun AlertDialog.message(): String = AppHost.messageOf(this) ?: ""

fun AlertDialog.title(): String = AppHost.titleOf(this) ?: ""

fun AlertDialog.ok(): AlertDialog {
    getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    // Runs the click's posted work, such as the dismissal.
    AppHost.idleFor(10)
    return this
}
