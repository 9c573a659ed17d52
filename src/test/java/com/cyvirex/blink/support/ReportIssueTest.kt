/*
 * Robolectric tests of the report-issue screen and the support links around it. report opens the
 * drawer item at index 4 and returns once the issue type spinner holds nine entries. The tests
 * cover a guest report with a photo picked through the chooser, the field checks and the
 * three-photo limit, and reaching the screen from a location's help row. They also cover the
 * support, privacy and terms links, and the support phone number of a chosen country shown as a
 * dial link.
 */
package com.cyvirex.blink.support

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.os.Parcelable
import android.provider.MediaStore
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvirex.blink.AppHost
import com.cyvirex.blink.BlinkApplication
import com.cyvirex.blink.models.BlinkLocation
import com.cyvirex.blink.utils.NetworkUtils
import com.cyvirex.blink.utils.PreferenceUtils
import com.cyvirex.blink.views.adapters.LocationDetailsRecyclerViewAdapter
import com.cyvirex.blink.R
import com.cyvirex.blink.views.activities.ReportIssueActivity
import com.cyvirex.blink.views.fragments.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReportIssueTest {
    /**
     * Defaults to a guest home; a test that needs the home afterwards passes its own.
     */
    private fun report(home: Activity = guestHome()): ReportIssueActivity {
        val screen = drawer(home, 4) as ReportIssueActivity
        AppHost.waitFor { screen.findViewById<Spinner>(R.id.issueTypeSpinner).adapter?.count == 9 }
        return screen
    }

    private fun ReportIssueActivity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)

    /**
     * Returns the field's error as a string, or null when none is set.
     */
    private fun ReportIssueActivity.error(id: Int) = findViewById<TextView>(id).error?.toString()

    /** A camera app and a gallery on the device, as the chooser finds them. */
    private fun installCameraAndGallery() {
        // One resolver is added per intent, a camera for image capture and a gallery for image
        // content, and camera and storage permissions are granted before the add-photo button is
        // used.
        for ((intent, pkg) in listOf(Intent(MediaStore.ACTION_IMAGE_CAPTURE) to "org.example.camera",
                Intent(Intent.ACTION_GET_CONTENT).setType("image/*") to "org.example.gallery")) {
            val info = ResolveInfo()
            info.activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Main" }
            shadowOf(app.packageManager).addResolveInfoForIntent(intent, info)
        }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @Test
    fun guestReportsIssueWithPhotoFromTheDrawer() {
        installCameraAndGallery()
        val screen = report()
        screen.type(R.id.describeIssueTextField, "Screen stays black")
        // The email is padded with spaces, and the report is still accepted.
        screen.type(R.id.emailAddressTextField, " guest.driver@example.com ")
        screen.type(R.id.serialNumberTextView, "BL2-1001")
        screen.findViewById<Spinner>(R.id.issueTypeSpinner).setSelection(1)

        screen.findViewById<View>(R.id.addPhotoButton).performClick()
        // The chooser's main intent targets the gallery, and its single extra intent is the camera
        // capture, which carries an output extra.
        val chooser = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals("org.example.gallery", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.`package`)
        val camera = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.single() as Intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        assertNotNull(camera.getParcelableExtra<Parcelable>(MediaStore.EXTRA_OUTPUT))

        val photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        // An 8 by 8 bitmap comes back as the data extra; the wait ends once the screen has named
        // its first image slot, and the slot then shows a drawable.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, Intent().putExtra("data", photo))
        AppHost.waitFor { screen.imageNames[0] != null }
        assertNotNull(screen.findViewById<ImageButton>(R.id.imageOne).drawable)

        screen.findViewById<View>(R.id.submitReportButton).performClick()
        dialog { it.title() == app.getString(R.string.report_issue_successfully_submitted_title) }
    }

    @Test
    fun reportChecksDescriptionEmailSerialAndPhotoCount() {
        val screen = report()
        val submit = screen.findViewById<View>(R.id.submitReportButton)
        submit.performClick()
        val incomplete = { d: androidx.appcompat.app.AlertDialog -> d.message() == app.getString(R.string.incomplete_fields_validation_error_message) }
        dialog(1, incomplete)
        assertEquals(app.getString(R.string.report_issue_no_description_given), screen.error(R.id.describeIssueTextField))
        assertEquals(app.getString(R.string.empty_email_field), screen.error(R.id.emailAddressTextField))
        assertEquals(app.getString(R.string.report_issue_no_ser_number_given), screen.error(R.id.serialNumberTextView))

        screen.type(R.id.describeIssueTextField, "Cable cut")
        screen.type(R.id.emailAddressTextField, "guest@example")
        screen.type(R.id.serialNumberTextView, "NO-SUCH-1")
        submit.performClick()
        dialog(2, incomplete)
        assertEquals(app.getString(R.string.email_validation_error_message), screen.error(R.id.emailAddressTextField))
        // Unlike the email error, the serial error is awaited because it is set some time after
        // the click.
        AppHost.waitFor { screen.error(R.id.serialNumberTextView) == app.getString(R.string.report_issue_invalid_ser_number) }

        // Filling all three image slots makes the add-photo button answer with its error dialog.
        for (slot in listOf(R.id.imageOne, R.id.imageTwo, R.id.imageThree)) {
            screen.findViewById<ImageButton>(slot).setImageBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
        }
        screen.findViewById<View>(R.id.addPhotoButton).performClick()
        dialog { it.message() == app.getString(R.string.report_issue_add_photo_button_error_body) }
    }

    /** The map can't draw here, so the details of a location are bound as BlinkMapFragment binds them. */
    @Test
    fun locationDetailsHelpButtonOpensReportIssue() {
        val home = guestHome()
        // The location is fetched straight from the backend with the stored session and parsed
        // with NetworkUtils.
        val reply = AppHost.call("GET", "/locations/getSingle?locationId=101&version=2.3&sessionId=" + PreferenceUtils.getSessionId(app), null)
        val location = NetworkUtils.convertToObject(reply, BlinkLocation::class.java) as BlinkLocation
        val details = LocationDetailsRecyclerViewAdapter(home, location, null, BlinkApplication.instance?.userLocale)
        // The help row is the adapter's last item, and its view type decides which holder
        // createViewHolder builds inside a RecyclerView that has a layout manager.
        val help = details.itemCount - 1
        val row = details.createViewHolder(RecyclerView(home).apply { layoutManager = LinearLayoutManager(home) }, details.getItemViewType(help))
        details.bindViewHolder(row, help)
        row.itemView.findViewById<View>(R.id.locationDetailsSupportButton).performClick()
        AppHost.idleFor(10)
        assertTrue(AppHost.followStarted() is ReportIssueActivity)
    }

    @Test
    fun supportWebsitePrivacyPolicyAndTermsOpenInTheBrowser() {
        val home = guestHome()
        report(home).findViewById<View>(R.id.contact_support_link).performClick()
        assertEquals("https://www.contact.example/corporate/contact/", openedUrl())
        // Drawer item 5 shows SettingsFragment in the same home activity; its privacy and terms
        // links are clicked in turn, and each URL is read right after its click.
        drawer(home, 5)
        val settings = home.shown<SettingsFragment>().requireView()
        settings.findViewById<View>(R.id.textViewPrivacyPolicy).performClick()
        assertEquals("https://www.evpower.example/privacy-policies", openedUrl())
        settings.findViewById<View>(R.id.textViewTerms).performClick()
        assertEquals("https://www.evpower.example/terms-conditions", openedUrl())
    }

    @Test
    fun supportPhoneNumberOfTheChosenCountryIsADialLink() {
        val screen = report()
        // Country position 2 yields +30 210 000 0000, and its single URLSpan holds tel: followed
        // by the same digits without spaces.
        screen.findViewById<Spinner>(R.id.internationalCountrySupportSpinner).setSelection(2)
        AppHost.idleFor(10)
        val number = screen.findViewById<TextView>(R.id.tvPhoneToCall).text
        assertEquals("+30 210 000 0000", number.toString())
        assertEquals("tel:+302100000000", (number as Spanned).getSpans(0, number.length, URLSpan::class.java).single().url)
    }
}
