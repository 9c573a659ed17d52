/*
 * Lets a user report a problem with a charging station by picking an issue type, describing it,
 * attaching up to three photos and submitting. At start it loads issue types from the server into
 * a spinner and fills a country spinner whose selection shows a linked support phone number. Each
 * photo, whether taken with the camera or picked as a file, is compressed, Base64-encoded and
 * uploaded at once; the name the server returns is stored in imageNames at the slot given by
 * selectedImagePosition. Submitting first runs onValid, which checks the fields and looks up the
 * station by serial number, then posts an IssueReport that lists the uploaded image names. The
 * email field is used only when no user is logged in.
 */
package com.cyvirex.blink.views.activities

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.util.Linkify
import android.util.Base64
import android.util.Patterns
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat

import com.android.volley.Response
import com.cyvirex.blink.R
import com.cyvirex.blink.dal.AccountManager
import com.cyvirex.blink.dal.models.Base64Img
import com.cyvirex.blink.dal.models.ChargingStation
import com.cyvirex.blink.dal.models.ImgURL
import com.cyvirex.blink.dal.models.IssueReport
import com.cyvirex.blink.utils.ApplicationUtils
import com.cyvirex.blink.utils.ChromeTabUtil
import com.cyvirex.blink.utils.PreferenceUtils
import com.cyvirex.blink.views.interfaces.IProgressBarEx
import com.cyvirex.blink.views.interfaces.ViewInteractionType
import com.cyvirex.blink.views.widgets.ProgressBarEx
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.regex.Pattern

import org.json.JSONObject

private const val TAG = "ReportIssueActivity"

/**
 * Progress calls from IProgressBarEx are passed on to the ProgressBarEx view in the layout.
 */
class ReportIssueActivity : BaseAppCompatActivity(), IProgressBarEx {

    private lateinit var toolbar: Toolbar

    lateinit var serNumTextView: TextView
    private lateinit var tvPhoneToCall: TextView

    lateinit var issueSpinner: Spinner
    private lateinit var internationalCountrySupportSpinner: Spinner
    lateinit var describeIssueTextView: TextView

    lateinit var emailAddressTextView: TextView

    private lateinit var imageButton: MaterialButton

    /**
     * The three photo slots, index 0 to 2, filled from imageOne, imageTwo and imageThree in
     * onCreate. A slot with a drawable counts as occupied.
     */
    private var images: Array<ImageButton?> = arrayOfNulls(3)
    /**
     * Server-side image names, one per slot in images. A null entry means no upload has finished
     * for that slot, and submit skips it.
     */
    var imageNames: Array<String?> = arrayOfNulls(3)
    /**
     * The slot that the next photo result goes into. Both selection fields must be set before
     * handlePhoto runs, because it dereferences them with !!.
     */
    private var selectedImagePosition: Int? = null
    private var selectedImage: ImageButton? = null

    private lateinit var progressBar: ProgressBarEx

    /**
     * The camera output file and its file Uri, created in createImageChooser when the camera is
     * offered. tempUri is reset to null after every activity result.
     */
    var tempFile: File? = null
    var tempUri: Uri? = null

    private lateinit var contactSupportLinkTextView : TextView

    /**
     * Localized issue labels in server order; the report sends the spinner position plus one as
     * the issue type.
     */
    private val issues = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_issue)
        serNumTextView = findViewById(R.id.serialNumberTextView)
        tvPhoneToCall = findViewById(R.id.tvPhoneToCall)
        issueSpinner = findViewById(R.id.issueTypeSpinner)
        internationalCountrySupportSpinner = findViewById(R.id.internationalCountrySupportSpinner)
        describeIssueTextView = findViewById(R.id.describeIssueTextField)
        emailAddressTextView = findViewById(R.id.emailAddressTextField)
        imageButton = findViewById(R.id.addPhotoButton)
        progressBar = findViewById(R.id.progressBar)
        contactSupportLinkTextView = findViewById(R.id.contact_support_link)
        contactSupportLinkTextView.setOnClickListener{

            // The page depends on the default locale: Greece with Greek, Greece with English, the
            // US with Greek, and everything else falls back to the general contact page.
            val url = if (Locale.getDefault().country.equals("GR", true) && Locale.getDefault().language.equals("el", true)) {
                "https://contact-gr.example/epikoinonia/"
            } else if (Locale.getDefault().country.equals("GR", true) && Locale.getDefault().language.equals("en", true)) {
                "https://contact-gr.example/en/contact/"
            } else if (Locale.getDefault().country.equals("US", true) && Locale.getDefault().language.equals("el", true)) {
                "https://contact.example/corporate/contact/?locale=el"
            } else {
                "https://www.contact.example/corporate/contact/"
            }
            ChromeTabUtil.openUrl(this@ReportIssueActivity, url)
        }


        toolbar = findViewById(R.id.toolbar)

        title = getString(R.string.report_issue)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        images[0] = findViewById(R.id.imageOne)
        // Clips each image button's drawing to its outline, so photos follow the shape of the
        // view's background.
        images[0]!!.clipToOutline = true
        images[1] = findViewById(R.id.imageTwo)
        images[1]!!.clipToOutline = true
        images[2] = findViewById(R.id.imageThree)
        images[2]!!.clipToOutline = true

        // Logged-in users never see the email field, and both onValid and submit skip the email
        // when a user is logged in.
        if (PreferenceUtils.isUserLoggedIn(this))
            emailAddressTextView.visibility = View.GONE

        // If the "serial number" extra is missing, the field stays empty and onValid reports the
        // missing serial.
        serNumTextView.text = intent.getStringExtra("serial number")

        // Map the server's issue labels to localized strings; unknown labels are skipped
        showProgress()
        // Both callbacks dismiss the progress shown just above. If the request fails, the spinner
        // gets no adapter and stays empty.
        AccountManager.getIssues(
            this,
            Response.Listener { issueTypes ->
                dismissProgress(true)
                for (i in issueTypes) {
                    val issueStr = when(i.label) {
                        "Card reader doesn't work" -> getString(R.string.report_issue_label_5)
                        "Other issue (describe)" -> getString(R.string.report_issue_label_9)
                        "Error on screen (describe)" -> getString(R.string.report_issue_label_4)
                        "Connected but not charging" -> getString(R.string.report_issue_label_1)
                        "Black/blank screen" -> getString(R.string.report_issue_label_2)
                        "Remote start doesn't work" -> getString(R.string.report_issue_label_6)
                        "Vandalized station (describe)" -> getString(R.string.report_issue_label_8)
                        "Unresponsive screen" -> getString(R.string.report_issue_label_3)
                        "Broken cable/connector" -> getString(R.string.report_issue_label_7)
                        else -> null
                    }
                    if(issueStr != null) {
                        issues.add(issueStr)
                    }
                }
                // The adapter is created only after all labels are mapped, so labels dropped by
                // the when above never appear.
                issueSpinner.adapter = ArrayAdapter(this, R.layout.spinner_item, issues)
            },
            Response.ErrorListener { error ->
                dismissProgress(true)
                handleNetworkError(error)
            }
        )


        // Tapping a slot makes it the target and runs the same permission and chooser flow, so
        // tapping a filled slot replaces its photo.
        for (i in 0..2) {
            images[i]!!.setOnClickListener { v ->
                selectedImage = (v as ImageButton)
                selectedImagePosition = i
                onImageClicked()
            }
        }

        // The add-photo button targets the first empty slot and shows an error dialog once all
        // three slots hold a drawable.
        imageButton.setOnClickListener {
            var allSlotsFilled = true

            // Stays true only when all three slots already hold a drawable.
            for (img in images) {
                if (img?.drawable == null)
                    allSlotsFilled = false
            }

            if(!allSlotsFilled) {
                // Example: slots 0 and 2 filled gives index 1 for both the button and the
                // position; both lookups use the same condition, so they agree.
                selectedImage = images[images.indexOfFirst { it?.drawable == null }]
                selectedImagePosition = images.indexOfFirst { it?.drawable == null }
                onImageClicked()
            }
            else {
                val dialogBuilder = MaterialAlertDialogBuilder(this)
                dialogBuilder.setTitle(getString(R.string.error_title))
                dialogBuilder.setMessage(getString(R.string.report_issue_add_photo_button_error_body))
                dialogBuilder.setPositiveButton(
                    getString(R.string.OKLabel)
                ) { _, _ -> }
                dialogBuilder.show()
            }
        }

        findViewById<MaterialButton>(R.id.submitReportButton).setOnClickListener {
            // onValid calls this lambda only after the station lookup succeeds and every local
            // check has passed.
            onValid { station ->
                val issueReport = IssueReport(
                    serNumTextView.text.toString(),
                    (issueSpinner.selectedItemPosition + 1),
                    describeIssueTextView.text.toString(),
                    "false",
                    station.name,
                    issueSpinner.selectedItem as String
                )

                // The email is attached only for anonymous users, matching the visibility rule in
                // onCreate.
                if (!PreferenceUtils.isUserLoggedIn(this))
                    issueReport.email = emailAddressTextView.text.toString()

                val imageUrls = ArrayList<ImgURL>()
                // One ImgURL per uploaded slot, in slot order. With names in slots 0 and 2, the
                // list holds two entries.
                imageNames.forEach { imgName ->
                    if (imgName != null)
                        imageUrls.add(
                            ImgURL(
                                "0",
                                imgName,
                                "0",
                                "image/jpeg"
                            )
                        )
                }
                // With no uploaded images, imgUrls is left as IssueReport sets it.
                if (imageUrls.isNotEmpty())
                    issueReport.imgUrls = imageUrls.toTypedArray()

                // Progress is still showing from the station lookup in onValid; both callbacks
                // here dismiss it.
                AccountManager.postIssueReport(
                    issueReport,
                    this,
                    Response.Listener<String> {
                        dismissProgress(true)

                        val dialogBuilder = MaterialAlertDialogBuilder(this)
                        dialogBuilder.setTitle(getString(R.string.report_issue_successfully_submitted_title))
                        dialogBuilder.setMessage(getString(R.string.report_issue_successfully_submitted_body))
                        dialogBuilder.setPositiveButton(
                            getString(R.string.OKLabel)
                        ) { _, _ -> }
                        dialogBuilder.show()
                    },
                    Response.ErrorListener { error ->
                        dismissProgress(true)

                        val response = error.networkResponse.data.toString(Charsets.UTF_8)

                        handleNetworkError(error)

                    }
                )
            }
        }
        populateCountriesDataForSupportCalls()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * If both permissions are already granted, the chooser opens with the camera included.
     * Otherwise only the missing permissions are requested with request code 0, and the flow
     * continues in onRequestPermissionsResult.
     */
    fun onImageClicked() {
        val writeExternalGranted =
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        val cameraGranted =
            ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

        if (writeExternalGranted && cameraGranted) {
            startActivityForResult(
                createImageChooser(cameraGranted && writeExternalGranted),
                0
            )
        } else {
            if (!writeExternalGranted && !cameraGranted)
                requestPermissions(
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    ),
                    0
                )
            else if (!cameraGranted)
                requestPermissions(
                    arrayOf(Manifest.permission.CAMERA),
                    0
                )
            else
                requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    0
                )
        }
    }

    /**
     * Opens the chooser after any permission result, denied or not, so file picking stays
     * available without permissions.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // A permission counts as granted only if it appears in this request's results. Camera
        // capture is therefore offered here only when both permissions were requested together and
        // both were granted.
        val writeExternalGranted = permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[permissions.indexOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )] == PackageManager.PERMISSION_GRANTED

        val cameraGranted =
            permissions.contains(Manifest.permission.CAMERA) && grantResults[permissions.indexOf(Manifest.permission.CAMERA)] == PackageManager.PERMISSION_GRANTED

        startActivityForResult(
            createImageChooser(cameraGranted && writeExternalGranted),
            0
        )
    }

    /**
     * Builds a chooser from at most two camera intents and at most two get-content intents. The
     * last collected intent becomes the chooser's main target and the rest become
     * EXTRA_INITIAL_INTENTS. Example: two camera apps and three gallery apps give four intents;
     * the second gallery intent is the target and the other three are initial intents.
     */
    fun createImageChooser(canUseCamera: Boolean): Intent {
        var intents: MutableList<Intent>

        val params = mutableListOf<Intent>()

        if (canUseCamera) {
            // The file is named after the current time in milliseconds, for example
            // 1700000000000.jpg, in the public Pictures directory.
            val tempName = System.currentTimeMillis().toString()

            tempFile = File(
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES
                ),
                "${tempName}.jpg"
            )

            // A file-scheme Uri that camera apps write the full image to, given through
            // EXTRA_OUTPUT.
            tempUri = Uri.fromFile(tempFile)

            intents = ApplicationUtils.retrieveIntentList(Intent(MediaStore.ACTION_IMAGE_CAPTURE))

            // Every camera intent gets the same output Uri, so whichever app the user picks writes
            // to tempFile.
            intents.forEach {
                it.putExtra(MediaStore.EXTRA_OUTPUT, tempUri)
            }

            // Keeps only the first two camera intents from the list.
            if (intents.size >= 2) {
                //max 2 items
                params.addAll(intents.subList(0, 2))
            }
            else
                params.addAll(intents)
        }

        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"

        intents = ApplicationUtils.retrieveIntentList(intent)
        //max 2 items
        if (intents.size >= 2)
            // Keeps only the first two picker intents, as with the camera intents.
            params.addAll(intents.subList(0, 2))
        else
            params.addAll(intents)

        val chooser = Intent.createChooser(
            params.removeAt(params.lastIndex), getString(
                R.string.report_issue_chooser_title
            )
        )

        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, params.toTypedArray())

        return chooser
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // RESULT_OK with data covers both a picked file and a camera app that returns a bitmap in
        // the "data" extra. The temp file is deleted on this path because the photo comes from the
        // intent.
        if (resultCode == RESULT_OK && data != null) {
            tempFile?.delete()

            if ((data.extras != null) && (data.extras!!.get("data") != null)) {
                // Camera
                handlePhoto(data.extras!!.get("data") as Bitmap)
            }
            else {
                //File Selection
                val photoUri = data.data

                // In the file branch, data.data holds the picked content Uri.
                handlePhoto(loadFromUri(photoUri!!))
            }
        }
        else if (resultCode != Activity.RESULT_CANCELED) {
            // Reached on RESULT_OK with null data, which camera apps may return when EXTRA_OUTPUT
            // was given, or on any other non-cancel code. The image then lives in tempFile.
            val tempName = System.currentTimeMillis().toString()

            //Camera result
            val values = ContentValues()
            // Registers the captured file in MediaStore under a time-based display name, with its
            // file path in the DATA column.
            values.put(MediaStore.Images.Media.DISPLAY_NAME, tempName)
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
            values.put(MediaStore.Images.Media.DATA, tempUri?.path)

            contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values
            )

            handlePhoto(loadFromUri(tempUri!!))
        }

        // Cleared so a later result cannot reuse an old camera Uri.
        tempUri = null
    }

    /**
     * Decodes the Uri into a bitmap. On an IOException the stack trace is printed and the final !!
     * throws, so callers never receive null.
     */
    private fun loadFromUri(photoUri: Uri): Bitmap {
        var image: Bitmap? = null
        try {
            // ImageDecoder exists from API 28, so only versions above 27 use it; older versions
            // use MediaStore's getBitmap.
            image = if (Build.VERSION.SDK_INT > 27) {
                // on newer versions of Android, use the new decodeBitmap method
                val source = ImageDecoder.createSource(this.contentResolver, photoUri)
                ImageDecoder.decodeBitmap(source)
            } else {
                // support older versions of Android by using getBitmap
                MediaStore.Images.Media.getBitmap(this.contentResolver, photoUri)
            }
        } catch (ioe: IOException) {
            ioe.printStackTrace()
        }

        return image!!
    }

    /**
     * Compresses the photo to JPEG at quality 50 and Base64-encodes it with DEFAULT flags, which
     * insert line breaks. It then uploads the image asynchronously and shows the preview in the
     * selected slot.
     */
    private fun handlePhoto(photo: Bitmap) {
        val byteArrayOutputStream = ByteArrayOutputStream()
        photo.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream)

        val byteArray = byteArrayOutputStream.toByteArray()

        val encoded = Base64.encodeToString(byteArray, Base64.DEFAULT)

        val img = Base64Img(
            encoded,
            "jpeg"
        )

        showProgress()
        AccountManager.postBase64Image(
            img,
            this,
            Response.Listener {
                dismissProgress(true)
                // The slot index is read when the response arrives, not when the upload started.
                imageNames[selectedImagePosition!!] = it.image_name
            },
            Response.ErrorListener {
                dismissProgress(true)
                handleNetworkError(it)
            }
        )

        // The preview is set at once without waiting for the upload, and the add-photo button's
        // free-slot check sees this drawable.
        selectedImage!!.setImageBitmap(photo)
    }


    /**
     * Checks the description, the email (only when no user is logged in) and the serial number,
     * marking each failing field with an error. With a serial present, it looks up the station
     * asynchronously and calls listener only if the lookup succeeds and the local checks passed.
     * The error dialog at the end runs before the lookup returns, so it reflects only the local
     * checks; an unknown serial shows up later as a field error.
     */
    fun onValid(listener: (ChargingStation) -> Unit) {
        var valid = true

        if (describeIssueTextView.text.isEmpty()) {
            valid = false
            describeIssueTextView.error =
                getString(R.string.report_issue_no_description_given)
        }

        if (!PreferenceUtils.isUserLoggedIn(this)) {
            // The trimmed email is written back into the field, so the submitted email has no
            // surrounding spaces.
            emailAddressTextView.text = emailAddressTextView.text.trim()

            if (emailAddressTextView.text.isEmpty()) {
                valid = false
                emailAddressTextView.error = getString(R.string.empty_email_field)
            }
            else if (!isValidEmail(emailAddressTextView.text.toString())) {
                valid = false
                emailAddressTextView.error =
                    getString(R.string.email_validation_error_message)
            }
        }

        if (serNumTextView.text.isEmpty()) {
            valid = false
            serNumTextView.error = getString(R.string.report_issue_no_ser_number_given)
        } else {
            // This progress stays visible until the submit callbacks or the lookup's error
            // callback dismiss it.
            showProgress()
            AccountManager.getLocationBySerNum(
                serNumTextView.text.toString(),
                this,
                Response.Listener { loc ->
                    if (valid) {
                        listener(loc)
                    } else{
                        showProgress()
                    }
                },
                Response.ErrorListener { err ->
                    dismissProgress(true)

                    // The error body is parsed as JSON; a "code" of "E012" is shown as an invalid
                    // serial number on the field, and any other error goes to the shared network
                    // error handler.
                    var response = err.networkResponse.data.toString(Charsets.UTF_8)
                    response = JSONObject(response).toString()

                    if (JSONObject(response).has("code") && JSONObject(response).getString("code") == "E012") {
                        valid = false
                        serNumTextView.error = getString(R.string.report_issue_invalid_ser_number)
                    }
                    else {
                        handleNetworkError(err)
                    }
                }
            )
        }

        // Show an error dialog if any field failed validation
        if (!valid) {
            val dialogBuilder = MaterialAlertDialogBuilder(this)
            dialogBuilder.setTitle(getString(R.string.error_title))
            dialogBuilder.setMessage(getString(R.string.incomplete_fields_validation_error_message))
            dialogBuilder.setPositiveButton(getString(R.string.OKLabel)) { _, _ -> }
            dialogBuilder.show()
        }
    }

    fun isValidEmail(email: String): Boolean {
        val emailPattern = ("^[_A-Za-z0-9-+]+(\\.[_A-Za-z0-9-+]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,4})$")
        val pattern = Pattern.compile(emailPattern)
        val matcher = pattern.matcher(email)
        return matcher.matches()
    }

    /**
     * The interaction type is ignored; the bar is simply shown.
     */
    override fun showProgress(viewInteractionType: ViewInteractionType) {
        progressBar.showProgress()
    }

    override fun dismissProgress(forceDismiss: Boolean) {
        progressBar.dismissProgress(forceDismiss)
    }

    /**
     * Each entry of the countries_for_support_call array is split on commas: field 0 is the
     * country name shown in the spinner, field 1 is the contact at the same index. Fields after
     * the second are ignored, and an entry without a comma throws when index 1 is read.
     */
    private fun populateCountriesDataForSupportCalls() {
        val countriesListRaw: Array<String> = resources.getStringArray(R.array.countries_for_support_call)

        val countriesList: ArrayList<String> = ArrayList()
        val contactsList: ArrayList<String> = ArrayList()

        for (country in countriesListRaw) {
            val countryContactAsString = country.split(",")
            countriesList.add(countryContactAsString[0])
            contactsList.add(countryContactAsString[1])
        }

        internationalCountrySupportSpinner.adapter = ArrayAdapter(this, R.layout.spinner_item, countriesList)
        internationalCountrySupportSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Runs for the spinner's initial selection as well, so a number is shown before
                // the user picks a country. Linkify turns phone numbers in the text into tel:
                // links.
                tvPhoneToCall.text = contactsList[position]
                Linkify.addLinks(tvPhoneToCall, Patterns.PHONE, "tel:",Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                //do nothing
            }

        }

    }
}
