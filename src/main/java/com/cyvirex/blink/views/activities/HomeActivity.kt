/*
 * Runs the home screen: a left drawer whose items either swap a fragment into the content frame or
 * start another activity, a top bar whose visible controls follow the shown fragment, a map search
 * that geocodes on a background thread, and the handler for WebAPIAuth responses. onCreate builds
 * the views, then TopBarNavigation, then the drawer, and onStart picks the first screen through
 * selectItem. selectItem leaves its choice in the shared fields fragment, args, tagDrawer and
 * drawerItemCurrentPosition, and makeFragmentTransaction reads them later, sometimes only after a
 * network reply. Login state read from PreferenceUtils decides whether an item opens directly,
 * waits on a server check or sends the user to IntroActivity. Static companion fields carry the
 * last drawer position, the first-commit flag and the top-bar callback across instances.
 */
package com.cyvirex.blink.views.activities

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Geocoder
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.util.Base64
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.SearchView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.cyvirex.blink.BlinkApplication
import com.cyvirex.blink.Extensions.findChildrenByClass
import com.cyvirex.blink.Extensions.hideKeyboard
import com.cyvirex.blink.R
import com.cyvirex.blink.dal.viewmodels.UserLocaleViewModel
import com.cyvirex.blink.dal.viewmodels.UserProfileViewModel
import com.cyvirex.blink.interfaces.ITopBarChanger
import com.cyvirex.blink.interfaces.IWebAPIListener
import com.cyvirex.blink.interfaces.MapSearchItemClickListener
import com.cyvirex.blink.interfaces.OnLoginStatusChangeListener
import com.cyvirex.blink.interfaces.OnUpdateListener
import com.cyvirex.blink.models.BlinkChargeStatus
import com.cyvirex.blink.models.BlinkLocation
import com.cyvirex.blink.models.DrawerItem
import com.cyvirex.blink.models.Response
import com.cyvirex.blink.network.WebAPIAuth
import com.cyvirex.blink.storages.PreferenceConnector
import com.cyvirex.blink.utils.AppUtils
import com.cyvirex.blink.utils.ChargerUtils
import com.cyvirex.blink.utils.NetworkUtils
import com.cyvirex.blink.utils.PreferenceUtils
import com.cyvirex.blink.views.adapters.DrawerAdapter
import com.cyvirex.blink.views.customview.CustomDialog
import com.cyvirex.blink.views.fragments.BaseFragment
import com.cyvirex.blink.views.fragments.BlinkMapFragment
import com.cyvirex.blink.views.fragments.SettingsFragment
import com.cyvirex.blink.views.fragments.StatusFragment
import com.cyvirex.blink.views.interfaces.IProgress
import com.cyvirex.blink.views.interfaces.ViewInteractionType
import com.cyvirex.blink.views.widgets.ProgressBarEx
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesUtil
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.reflect.TypeToken

import java.net.HttpURLConnection
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as the single listener for its fragments, the top bar, search results, web API replies and
 * login changes. As a CoroutineScope it runs launched work on the main thread until onDestroy
 * cancels job. It also serves as the IProgress host for the shared progress bar.
 */
class HomeActivity : BaseActivity(), BaseFragment.OnFragmentInteractionListener, ITopBarChanger,
    MapSearchItemClickListener, IWebAPIListener, OnLoginStatusChangeListener, CoroutineScope, IProgress {

    /**
     * Assigned in onCreate before any other setup. Every progress call and isProgressBarVisible
     * throw if they run before that assignment.
     */
    private lateinit var progressBar: ProgressBarEx

    val profileViewModel: UserProfileViewModel by viewModels()
    val userLocaleViewModel: UserLocaleViewModel by viewModels()

    /**
     * selectItem reads this and ignores drawer taps while the progress view is on screen, so a
     * second navigation cannot start during a pending request.
     */
    val isProgressBarVisible: Boolean
        get() = progressBar.visibility == View.VISIBLE

    var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Holds this activity once onCreate has run. The many context!! dereferences below depend on
     * that assignment having happened first.
     */
    private var context: Context? = null
    /**
     * Is false after onCreate and true after onStop. onStart checks it so that coming back from
     * the background keeps the current screen instead of re-selecting referenceItemNo.
     */
    private var isComingFromOnStop = false
    /**
     * The drawer position picked by the latest selectItem. makeFragmentTransaction copies it into
     * drawerItemLastPosition, and a successful AUTH reply uses it to close the drawer on the right
     * row.
     */
    private var drawerItemCurrentPosition = 0
    /**
     * The fragment that selectItem has chosen but not yet committed. makeFragmentTransaction
     * commits it inside a posted runnable, which reads this field when it runs, not when it is
     * posted. chargerSearch also overwrites it with the map fragment it finds by tag.
     */
    private var fragment: Fragment? = null
    /**
     * Set only when position 0 builds a StatusFragment, and not cleared afterwards. The top bar's
     * refresh button forwards "refresh" to it.
     */
    private var fragmentUpdateListener: OnUpdateListener? = null
    /**
     * Taken from the CLASSNAME intent extra. onResume shows a confirm dialog for it once, then
     * sets it back to null so the dialog does not return on the next resume.
     */
    private var referenceActivity: String? = null
    /**
     * The tag passed to replace(). Only the map gets BlinkMapFragment.TAG, which is what every
     * findFragmentByTag lookup in this class relies on. Other fragments get an empty tag.
     */
    private var tagDrawer: String? = null
    /**
     * True between onResume and onPause.
     */
    private var isActivityActive: Boolean = false
    /**
     * Dismissed with a non-null assertion when an AUTH request returns HTTP 200.
     */
    private var dialog: Dialog? = null

    //Android GCM.
    private var mRegistrationBroadcastReceiver: BroadcastReceiver? = null
    /**
     * A fresh Bundle is made on every selectItem and handed to the fragment as its arguments just
     * before the commit.
     */
    internal var args: Bundle? = null
    /**
     * The drawer position onStart selects on the first start, 1 (the map case in selectItem) by
     * default. It is updated by later selections and by the ITEMNO preference.
     */
    private var referenceItemNo = 1

    /**
     * Search suggestion panel over the map. Switching to a fragment, submitting a search, picking
     * a result or pressing back hides it.
     */
    private var llMapSearchPanel: RelativeLayout? = null
    private var imageViewSearchFilters: ImageView? = null
    private var imageViewListMapView: ImageView? = null

    /**
     * Titles and icon ids are paired by index into DrawerItem rows. The row index is also the
     * position that selectItem switches on.
     */
    private var mDrawerItemTitles: Array<String>? = null
    private var mDrawerItemImageIds: IntArray? = null
    private var drawerItems: ArrayList<DrawerItem>? = null
    private var mDrawerAdapter: DrawerAdapter? = null

    internal var mDrawerLayout: DrawerLayout? = null
    private var mDrawerLinearLayout: LinearLayout? = null
    private var mDrawerList: ListView? = null

    /**
     * Created in onCreate after initViews and before the drawer setup. The top-bar calls use !!
     * and throw if construction failed.
     */
    internal var topBarNavigation: TopBarNavigation? = null

    /**
     * Cancelled in onDestroy. That stops any coroutine launched through this scope, such as the
     * profile collection started by getProfile.
     */
    private var job: Job = Job()

    /**
     * Adds job to the main dispatcher, so launch blocks run on the UI thread and can touch views
     * directly.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job


    /**
     * Shows or dismisses the progress view.
     */
    override fun showProgress(show: Boolean, forceDismiss: Boolean) {
        // forceDismiss matters only when hiding. Showing always uses the interactive type.
        if (show) {
            showProgress(ViewInteractionType.interactive)
        } else {
            dismissProgress(forceDismiss)
        }
    }

    /**
     * Shows the progress view with the given interaction type.
     */
    fun showProgress(viewInteractionType: ViewInteractionType) {
        progressBar.showProgress(viewInteractionType)
    }

    /**
     * Use this method to dismiss the progress view, if any.
     */
    fun dismissProgress(forceDismiss: Boolean) {
        progressBar.dismissProgress(forceDismiss)
    }

    /**
     * Called when the activity is first created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Setup order matters: views and the top bar have to exist before onStart calls selectItem
        // and updateLoginStatus, which use the drawer and top-bar fields.
        super.onCreate(savedInstanceState)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        setContentView(R.layout.activity_home)
        context = this
        isComingFromOnStop = false

        // The token request runs asynchronously. On success the token is saved under
        // "firebase_user_token_id". On failure the warning is logged and the stored value is left
        // as it was.
        FirebaseMessaging.getInstance().token.addOnCompleteListener {
            if (!it.isSuccessful) {
                Log.w(TAG, "Fetching FCM registration token failed", it.exception)
                return@addOnCompleteListener
            }
            val token = it.result
            println("FCM registration token received")
            PreferenceConnector.writeString(this, "firebase_user_token_id", token)
        }
        // If Play Services is missing or outdated, GoogleApiAvailability is asked to make it
        // available. onCreate does not wait for the outcome and carries on.
        val isGooglePlayServicesInstalled = checkGooglePlayServices()
        if (!isGooglePlayServicesInstalled) {
            GoogleApiAvailability().makeGooglePlayServicesAvailable(this)
        }
        println(String.format("Google Play Services Installed: %s", isGooglePlayServicesInstalled.toString()))
        // Stores this activity in the companion so code without a reference can change the top
        // bar. The field is lateinit, so reading it before any HomeActivity has been created
        // throws.
        iTopBarChanger = this
        // Resets the static navigation state, because a previous instance may have changed it.
        // With isFirstTime true, the first fragment commit runs with no delay.
        drawerItemLastPosition = -1
        isFirstTime = true
        if (intent.hasExtra("CLASSNAME")) {
            AppUtils.showLog(TAG, "onCreate", Log.VERBOSE)
            referenceActivity = intent.getStringExtra("CLASSNAME")
        }
        // Assigned outside the try below, so the progress calls still work if the view setup
        // throws.
        progressBar = findViewById(R.id.progressBar)
        // initViews must run before setupLeftNavigationDrawer, which reads mDrawerItemTitles and
        // mDrawerItemImageIds. If any step throws, the steps after it are skipped and later !!
        // uses of their fields fail.
        try {

            getSessionId()
            initViews()
            // Receives the android.R.id.content root, so the top-bar lookups search the whole
            // activity layout.
            topBarNavigation = TopBarNavigation(this@HomeActivity.context!!, findViewById(android.R.id.content))
            setupLeftNavigationDrawer()

            developmentKeyHashes()

        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // Has its own try, so a malformed push payload cannot affect the view setup above.
            // Example: a message whose type is "ready" is upper-cased to "READY" and compared with
            // the READY state.
            if (intent.hasExtra("gcmMessageObject")) {
                val message = NetworkUtils.convertStringToGcmMsg(intent.getStringExtra("gcmMessageObject"))
                //The charger dialog is only shown if the charger state is ready.
                if (ChargerUtils.CHARGER_STATE.READY.state == message.type.toUpperCase()) {
                    showGCMChargerDialog(message)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //Show the intro to guests who have not seen it yet
        val isIntroScreenDisplayed = PreferenceUtils.introDisplayed(this.context)
        // Shown only when all three hold: the user is a guest, the intro preference is not set,
        // and IntroActivity.displayed is false for this process.
        if (!PreferenceUtils.isUserLoggedIn(this.context) && !isIntroScreenDisplayed && !IntroActivity.displayed) {
            startActivity(activityToIntent(IntroActivity::class.java.name))
        }

        // Only logged-in users start a profile collection, see getProfile.
        getProfile()
    }

    /**
     * Returns true only when the availability check reports SUCCESS. Any other result is logged
     * and returns false.
     */
    private fun checkGooglePlayServices(): Boolean {
        val googleAPI = GoogleApiAvailability.getInstance()
        val result = googleAPI.isGooglePlayServicesAvailable(this)
        if (result != ConnectionResult.SUCCESS) {
            Log.e(TAG, "Error")
            return false
        } else {
            Log.i(TAG, "Google play services updated")
        }
        return true
    }

    /**
     * Creates the broadcast receiver that reports the GCM registration result
     * and notifies the server when the GCM token was refreshed.
     */
    private fun registerWithGCM() {
        // The receiver reports whether "sentTokenToServer" is set. When "GcmTokenRefreshed" is
        // true it asks notifyServerForGcmTokenRefresh to send the new token, and the flag stays
        // set until the server replies with 202 or 404.
        mRegistrationBroadcastReceiver = object : BroadcastReceiver() {

            override fun onReceive(context: Context, intent: Intent) {
                // Checking if the token was sent to the server
                val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
                val sentToken = sharedPreferences.getBoolean("sentTokenToServer", false)

                when {
                    sentToken -> AppUtils.showLog(TAG, "Successfully registered with GCM.")
                    else -> AppUtils.showLog(TAG, "Registration failed with GCM.")
                }

                //Check if the GCM token is refreshed and inform the server about it.
                val isTokenRefreshed = PreferenceConnector.readBoolean(context, "GcmTokenRefreshed", false)

                if (isTokenRefreshed) {
                    AppUtils.showLog(TAG, "GCM Token refreshed : $isTokenRefreshed", Log.DEBUG)
                    notifyServerForGcmTokenRefresh()
                }
            }
        }
    }

    /**
     * Notifies the server about the GCM Token refresh.
     */
    private fun notifyServerForGcmTokenRefresh() {
        // Guests are skipped. The update is sent only when both the old and the new token pass
        // isValidString, and the reply is handled under UPDATE_SERVER_GCM_TOKEN_REFRESHED in
        // onRequestComplete.
        if (PreferenceUtils.isUserLoggedIn(this.context)) {
            val id = PreferenceUtils.getUserId(this.context)
            val oldGcmToken = PreferenceConnector.readString(this.context, "user_token_id", "")
            val newGcmToken = PreferenceConnector.readString(this.context, "new_user_token_id", "")
            //Send new token to the server if both is valid.
            if (AppUtils.isValidString(oldGcmToken) && AppUtils.isValidString(newGcmToken)) {
                WebAPIAuth(this, this).executeUpdateServerGCMTokenRefreshed(id, oldGcmToken, newGcmToken)
            }
            AppUtils.showLog(TAG, "GCM Token refresh checked")
        }
    }

    /**
     * Empties the new token and lowers the refresh flag, so the receiver stops sending the update.
     * It is called after a 202 or a 404 reply. A 400 reply leaves both values set.
     */
    private fun clearOldGcmToken() {
        PreferenceConnector.writeString(this, "new_user_token_id", "")
        PreferenceConnector.writeBoolean(this, "GcmTokenRefreshed", false)
    }

    //Returns a VIEW Intent for the given activity class name
    private fun activityToIntent(className: String): Intent {
        // An explicit intent: ACTION_VIEW, with the target class name resolved inside this app's
        // package.
        return Intent(Intent.ACTION_VIEW).setClassName(packageName, className)
    }

    private fun initViews() {
        mDrawerItemTitles = resources.getStringArray(R.array.drawer_item_array)
        // Eight icon ids, which setupLeftNavigationDrawer pairs by index with the titles array.
        // The titles array must not be longer than this one, or the loop there throws.
        mDrawerItemImageIds = intArrayOf(R.mipmap.ic_drawer_status, R.mipmap.ic_drawer_blink_map,
            R.mipmap.ic_drawer_my_account, R.mipmap.ic_drawer_blink_code, R.mipmap.ic_drawer_support,
            R.drawable.baseline_settings_black_18dp, R.mipmap.ic_drawer_log_out, 0)

        mDrawerLayout = findViewById<View>(R.id.drawer_layout) as DrawerLayout
        mDrawerLinearLayout = findViewById<View>(R.id.linear_layout_left_drawer_view) as LinearLayout
        mDrawerList = findViewById<View>(R.id.list_left_drawer) as ListView

        llMapSearchPanel = findViewById<View>(R.id.llMapSearchPanel) as RelativeLayout

        imageViewSearchFilters = findViewById(R.id.imageViewSearchFilters)
        imageViewSearchFilters!!.setOnClickListener(SearchFiltersClickListener(this))

        imageViewListMapView = findViewById(R.id.imageViewListMapView)
        // Toggles between the charger list and the map, but only when the map fragment is found by
        // its tag. Example: with the list visible, the icon becomes the list icon and the list is
        // hidden; with the list hidden, the icon becomes the map icon and the list is shown.
        imageViewListMapView!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val blinkMapFragment = supportFragmentManager.findFragmentByTag(BlinkMapFragment.TAG)
                if (blinkMapFragment is BlinkMapFragment) {
                    showListMapIconAsMap(!blinkMapFragment.isLocationsListVisible)
                    if (blinkMapFragment.isLocationsListVisible) {
                        blinkMapFragment.showListView(false)
                    } else {
                        blinkMapFragment.showListView(true)
                    }
                }
            }
        })
    }

    /**
     * Clears the search focus in the top bar, then resets the map's layout when the current
     * fragment is the map, looked up again by tag.
     */
    fun setupDefaultLayout() {
        topBarNavigation!!.clearSearchFocus()
        if (fragment is BlinkMapFragment) {
            val blinkMapFragment = supportFragmentManager.findFragmentByTag(BlinkMapFragment.TAG) as BlinkMapFragment
            blinkMapFragment.setupDefaultLayout()
        }
    }

    /**
     * Example: STATE_COLLAPSED or a null state shows the list icon, while STATE_EXPANDED shows the
     * map icon.
     */
    fun onChargerListStateActionHandler(bottomSheetState: Int?) {
        // An expanded or half-expanded list sheet is showing, so the toggle offers the map icon.
        showListMapIconAsMap(bottomSheetState == BottomSheetBehavior.STATE_EXPANDED || bottomSheetState == BottomSheetBehavior.STATE_HALF_EXPANDED)
    }

    /**
     * Passing true shows the map drawable and passing false shows the list drawable.
     */
    private fun showListMapIconAsMap(showAsMap: Boolean) {
        val imageResource = if (showAsMap) {
            R.drawable.baseline_map_black_24dp
        } else R.drawable.ic_format_list_bulleted_48pt_3x

        imageViewListMapView!!.setImageResource(imageResource)
    }

    private fun setupLeftNavigationDrawer() {
        // Every drawer row tap goes through selectItem with the row index as the position.
        mDrawerList!!.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                selectItem(position)
            }
        }

        // Built once per activity. onLoginStatusChange and updateLoginStatus later rename the last
        // entry in place and refresh the adapter.
        drawerItems = ArrayList()

        for (i in mDrawerItemTitles!!.indices) {
            drawerItems!!.add(DrawerItem(mDrawerItemTitles!![i], mDrawerItemImageIds!![i]))
        }
        mDrawerAdapter = DrawerAdapter(context, 0, drawerItems)
        mDrawerList!!.adapter = mDrawerAdapter
        // The open button also hides the soft keyboard, so the drawer is not covered by a search
        // input still being typed.
        findViewById<View>(R.id.btn_nav_drawer).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mDrawerLayout!!.openDrawer(mDrawerLinearLayout!!)
                this@HomeActivity.hideKeyboard()
            }
        })
        findViewById<View>(R.id.btn_nav_drawer_green).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mDrawerLayout!!.closeDrawer(mDrawerLinearLayout!!)
            }
        })
    }

    /**
     * Fragments ask for the status screen by sending "ChargeStatus", which maps to drawer position
     * 0. Other messages are ignored.
     */
    override fun onFragmentInteraction(msg: String) {
        try {
            if (msg == "ChargeStatus") {
                selectItem(0) // left drawer menu position
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Returns true without inflating anything, so this activity adds no items to the options menu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        return if (id == R.id.action_settings) {
            true
        } else super.onOptionsItemSelected(item)

    }

    /**
     * Turns a drawer position into an action. Each case sets either fragment or activityToStart,
     * plus requiresLogin. The tail then commits the fragment, checks the charging status, starts
     * the activity, or redirects to IntroActivity. The shared fields are reset first, so nothing
     * from an earlier selection leaks in.
     */
    private fun selectItem(position: Int) {
        // While the progress view is visible the tap is dropped and the drawer stays open.
        if (isProgressBarVisible) return
        var activityToStart: String? = null
        fragment = null
        args = Bundle()
        tagDrawer = ""
        var requiresLogin: Boolean
        val isDrawerForLoggedInUsers = PreferenceUtils.isUserLoggedIn(this.context)

        // 0 status, 1 map, 2 account, 3 member or guest code screen, 4 issue report, 5 settings, 6
        // sign in or out. Any other position sets nothing, so neither branch of the tail runs.
        when (position) {
            0 -> {
                val params = Bundle()
                firebaseAnalytics?.logEvent("view_status", params)
                requiresLogin = true
                fragment = StatusFragment()
                // Keeps the status fragment as the refresh target for the top bar's refresh
                // button.
                if (fragment is OnUpdateListener) {
                    fragmentUpdateListener = fragment as OnUpdateListener
                }
                drawerItemCurrentPosition = position // left drawer menu position
            }

            1 -> {
                requiresLogin = false
                fragment = BlinkMapFragment()
                // Only the map gets a tag, so later lookups by BlinkMapFragment.TAG find this
                // instance.
                tagDrawer = BlinkMapFragment.TAG
                drawerItemCurrentPosition = position // left drawer menu position
            }

            2 -> {
                val params = Bundle()
                firebaseAnalytics?.logEvent("view_account", params)
                drawerItemCurrentPosition = position // left drawer menu position
                activityToStart = AccountActivity::class.java.name
                requiresLogin = true
            }
            3 -> {
                drawerItemCurrentPosition = position // left drawer menu position
                // The same drawer row opens a different activity for members and for guests, and
                // requires no login either way.
                activityToStart = when {
                    isDrawerForLoggedInUsers -> MemberBlinkCodeActivity::class.java.name
                    else -> GuestBlinkCodeActivity::class.java.name
                }
                requiresLogin = false
            }
            4 -> {
                drawerItemCurrentPosition = position // left drawer menu position
                activityToStart = ReportIssueActivity::class.java.name
                requiresLogin = false
            }
            5 -> {
                val params = Bundle()
                firebaseAnalytics?.logEvent("view_settings", params)
                fragment = SettingsFragment()
                drawerItemCurrentPosition = position // left drawer menu position
                requiresLogin = false
            }
            6 -> {
                // A logged-in user gets a confirm dialog after TRANSACTION_DELAY (350 ms), once
                // the drawer has closed, and login is checked again first. A guest is sent down
                // the account path. Example: a guest taps 6, so requiresLogin leads the tail to
                // start IntroActivity.
                requiresLogin = false
                if (PreferenceUtils.isUserLoggedIn(this.context)) {
                    // The drawer marks the last shown item rather than Sign Out, so the highlight
                    // stays on the visible screen; before any screen was shown it only closes.
                    if (drawerItemLastPosition < 0) closeNavDrawer() else closeNavDrawer(drawerItemLastPosition)
                    Handler().postDelayed({
                        if (PreferenceUtils.isUserLoggedIn(this@HomeActivity)) {
                            showLogoutDialog()
                        }
                    }, TRANSACTION_DELAY.toLong())
                } else {
                    drawerItemCurrentPosition = 2 // FOR DRAWER ITEM "My Account" // drawerItemCurrentPosition - left drawer menu position
                    activityToStart = AccountActivity::class.java.name
                    requiresLogin = true
                }
                AppUtils.showLog(TAG, "User logged in : ${PreferenceUtils.isUserLoggedIn(this.context)}")
            }
            else -> requiresLogin = false
        }

        // Neither branch runs for the logged-in sign-out case, because that case sets no fragment
        // and no activity.
        try {
            if (fragment != null) {
                // Switching to any fragment clears the search text and hides the suggestion panel.
                if (llMapSearchPanel!!.visibility == View.VISIBLE) {
                    topBarNavigation!!.setsearchViewText("")
                    llMapSearchPanel!!.visibility = View.GONE
                }
                if (requiresLogin) {
                    if (PreferenceUtils.isUserLoggedIn(this)) {
                        closeNavDrawer(position)
                        makeFragmentTransaction()
                    } else if (fragment is StatusFragment) {
                        //position => drawer item position
                        WebAPIAuth(this.context, object : IWebAPIListener {
                            override fun onRequestComplete(status: Int, response: String?, requestType: WebAPIAuth.REQUEST_TYPE, extraData: Any?) {
                                when (requestType) {
                                    WebAPIAuth.REQUEST_TYPE.GET_CHARGING_STATUS -> {
                                        when (status) {
                                            HttpURLConnection.HTTP_OK -> { // Status screen is shown only for a remote-stoppable charge

                                                val responseObj = NetworkUtils.convertToObject(response, object : TypeToken<List<BlinkChargeStatus>>() {

                                                }.type) as ArrayList<BlinkChargeStatus>
                                                if (responseObj.size > 0) {
                                                    if (responseObj[0].remoteStopAllowed) {
                                                        closeNavDrawer(position)
                                                        makeFragmentTransaction()
                                                    }
                                                } else {
                                                    drawerItemCurrentPosition = position // left drawer menu position
                                                    closeNavDrawer(position)
                                                    referenceItemNo = position // left drawer menu position
                                                    startActivity(activityToIntent(IntroActivity::class.java.name))
                                                }
                                            }
                                            else -> {
                                                closeNavDrawer(position)
                                                makeFragmentTransaction()
                                            }
                                        }
                                    }
                                    else -> {
                                        closeNavDrawer(position)
                                        makeFragmentTransaction()
                                    }
                                }
                            }
                        }).executeGetChargingStatus(PreferenceUtils.getUserId(this.context), true)
                        // Start activity without launching the drawer item, because user not Logged in.
                    } else {
                        drawerItemCurrentPosition = position // left drawer menu position
                        closeNavDrawer(position)
                        referenceItemNo = position // left drawer menu position
                        startActivity(activityToIntent(IntroActivity::class.java.name))
                    }
                } else {
                    // No login is needed, so the fragment is committed at once and the position is
                    // remembered for the next first start.
                    closeNavDrawer(position)
                    makeFragmentTransaction()
                    referenceItemNo = position // left drawer menu position
                }
            } else if (activityToStart != null) {
                // A guest asking for a login-only activity is sent to IntroActivity instead, and
                // the drawer still marks the tapped row.
                if (requiresLogin && !PreferenceUtils.isUserLoggedIn(this)) {
                    activityToStart = IntroActivity::class.java.name
                }
                drawerItemCurrentPosition = position // left drawer menu position
                closeNavDrawer(position)
                referenceItemNo = position // left drawer menu position//store the current Item no
                startActivity(if (activityToStart != null) activityToIntent(activityToStart) else null)
            }
        } catch (e: Exception) {
            // Failures here are only logged. The drawer may stay open and no screen change
            // happens.
            AppUtils.showLog(TAG, e.message, Log.VERBOSE)
        }

    }


    /**
     * Closes Navigation Drawer
     */
    private fun closeNavDrawer(position: Int) {
        // Posting with zero delay runs the body after the current message. The position must be a
        // valid index into mDrawerItemTitles, and a failure inside the runnable is not caught by
        // selectItem's try.
        Handler().postDelayed({
            mDrawerList!!.setItemChecked(position, true)
            // position must index mDrawerItemTitles.
            setTitle(mDrawerItemTitles!![position])
            // close drawer when item is tapped
            mDrawerLayout!!.closeDrawer(mDrawerLinearLayout!!)


        }, 0)


    }

    /**
     * Closes the drawer without checking a row or changing the title, and collapses the map's list
     * views when the current fragment is the map.
     */
    private fun closeNavDrawer() {
        Handler().postDelayed({
            // close drawer when item is tapped
            mDrawerLayout!!.closeDrawer(mDrawerLinearLayout!!)
            if (fragment is BlinkMapFragment) {
                val blinkmap = supportFragmentManager.findFragmentByTag(BlinkMapFragment.TAG) as BlinkMapFragment
                blinkmap!!.collapseListViews()
            }
        }, 0)
    }

    /**
     * Commits the fragment chosen by selectItem. The first commit after onCreate runs without
     * delay, later ones wait TRANSACTION_DELAY (350 ms). The map at position 1 clears the whole
     * back stack and is not added to it, so it becomes the root. Every other fragment is pushed
     * onto the back stack. Example: map, then Status, leaves one back-stack entry.
     */
    private fun makeFragmentTransaction() {
        if (fragment == null) {
            AppUtils.showLog(TAG, "Fragment is null, returning")
            return
        }
        drawerItemLastPosition = drawerItemCurrentPosition
        var transactionDelayForFirstTime = if (isFirstTime) 0 else TRANSACTION_DELAY
        isFirstTime = false
        when (drawerItemLastPosition) {
            1 -> {
                // POP_BACK_STACK_INCLUSIVE with a null name pops every entry, so the map is not
                // stacked over older screens.
                if (supportFragmentManager.backStackEntryCount >= 1) {
                    supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }
                Handler().postDelayed({
                    fragment!!.setArguments(args)
                    val fragmentManager = supportFragmentManager
                    // The map commit is skipped if the activity is finishing when the delay ends.
                    // commitAllowingStateLoss still commits after state has been saved.
                    if (!isFinishing) {
                        fragmentManager.beginTransaction()
                            .replace(R.id.content_frame, fragment!!, tagDrawer).commitAllowingStateLoss()
                    }
                }, transactionDelayForFirstTime.toLong())
            }
            else -> Handler().postDelayed({
                fragment!!.setArguments(args)
                val fragmentManagerStack = supportFragmentManager
                fragmentManagerStack.beginTransaction()
                    .replace(R.id.content_frame, fragment!!, tagDrawer).addToBackStack(null).commitAllowingStateLoss()
            }, transactionDelayForFirstTime.toLong())
        }
    }

    /**
     * Retrieves the Session Id from the preferences. If none is saved yet, requests a session Id from the server.
     */
    private fun getSessionId() {
        // An empty stored session id starts a request. The GET_SESSION_ID reply saves it through
        // storeSessionId.
        val sessionId = PreferenceUtils.getSessionId(this@HomeActivity.context)
        if (sessionId.isEmpty()) {
            WebAPIAuth(this@HomeActivity.context, this@HomeActivity).executeGetSessionId(true)
        } else {
            AppUtils.showLog(TAG, "Session ID already saved.")
        }
    }

    /**
     * A numeric ITEMNO preference takes priority and is cleared afterwards, even when it does not
     * parse, so it is used once. Example: "3" selects position 3 and opens the code screen.
     * Without it, only a start that did not follow onStop selects referenceItemNo. The drawer's
     * sign-in or sign-out label is refreshed on every start.
     */
    override fun onStart() {
        super.onStart()
        AppUtils.showLog(TAG, "Ref item no : " + PreferenceConnector.readString(this@HomeActivity.context, "ITEMNO", ""), Log.VERBOSE)
        if (PreferenceConnector.readString(this@HomeActivity.context, "ITEMNO", "").isNotEmpty()) {
            try {
                referenceItemNo = Integer.valueOf(PreferenceConnector.readString(this@HomeActivity, "ITEMNO", ""))!!
                selectItem(referenceItemNo)

            } catch (m: NumberFormatException) {
                AppUtils.showLog(TAG, m.message, Log.VERBOSE)
            }

            //Reset the stored item number so that it is used only once
            PreferenceConnector.writeString(this@HomeActivity.context, "ITEMNO", "")

        } else if (!isComingFromOnStop) {
            selectItem(referenceItemNo)

        }
        updateLoginStatus()
    }

    /**
     * Play Services is checked again on every resume. The CLASSNAME confirm dialog, with the
     * account-type variant when BlinkAccountType is present, shows once.
     */
    override fun onResume() {
        super.onResume()
        isActivityActive = true
        checkPlayServices()
        try {
            if (AppUtils.isValidString(referenceActivity)) {
                AppUtils.showLog(TAG, "referanceActivity valied " + referenceActivity!!, Log.VERBOSE)
                if (intent.hasExtra("BlinkAccountType"))
                    CustomDialog.showConfirmDialog(this@HomeActivity, referenceActivity!!, false, intent.getStringExtra("BlinkAccountType"))
                else
                    CustomDialog.showConfirmDialog(this@HomeActivity, referenceActivity!!)
                referenceActivity = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Checks Google Play Services and shows the resolution dialog when the error is recoverable,
     * otherwise finishes the activity.
     */
    private fun checkPlayServices(): Boolean {
        // A recoverable error shows the resolution dialog tagged with
        // PLAY_SERVICES_RESOLUTION_REQUEST. Any other failure finishes the activity. It returns
        // true only on SUCCESS.
        val resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this)
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                    PLAY_SERVICES_RESOLUTION_REQUEST).show()
            } else {
                Log.i(TAG, "This device is not supported.")
                finish()
            }
            return false
        }
        return true
    }

    override fun onPause() {
        isActivityActive = false
        super.onPause()
    }

    override fun onStop() {

        super.onStop()
        // Marks that the activity went to the background, so the next onStart keeps the visible
        // screen.
        isComingFromOnStop = true
    }

    override fun onDestroy() {
        //Reset last scrolled location when activity is destroyed
        PreferenceUtils.setLastScrolledLocation(this@HomeActivity.context, LatLng(0.0, 0.0))
        super.onDestroy()
        // Cancelling job stops any coroutine launched through this activity's scope.
        job.cancel()
    }

    /**
     * Closes the location details, the drawer or the search panel before handling the back navigation.
     */
    override fun onBackPressed() {
        try {
            var backStack = true
            //Close Details of locatation on Map
            var mapFragment: Fragment? = supportFragmentManager.findFragmentByTag(BlinkMapFragment.TAG)
            if (mapFragment is BlinkMapFragment) {
                if (mapFragment.isLocationDetailsVisible) {
                    mapFragment.hideLocationDetails()
                    backStack = false
                }
            }
            if (mDrawerLayout!!.isDrawerOpen(mDrawerLinearLayout!!)) {
                mDrawerLayout!!.closeDrawer(mDrawerLinearLayout!!)
                backStack = false
            }//Close drawer if already opened
            if (removeSearchStatus()) {
                backStack = false
            }// close the search panel
            if (supportFragmentManager.backStackEntryCount <= 1) {
                if (backStack) {
                    super.onBackPressed()
                }
            } else {
                supportFragmentManager.popBackStack()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun developmentKeyHashes() {
        AppUtils.showLog(TAG, "Development key hashes")
        try {
            // Reads the signing certificates of the package and logs a Base64 SHA digest of each
            // one. Every failure is caught and logged, so this never stops onCreate.
            val info = this.packageManager.getPackageInfo("com.cyvirex.blink", PackageManager.GET_SIGNATURES)
            val signatures = info.signatures
            for (signature in signatures) {
                val md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                val digest = md.digest()
                AppUtils.showLog("hash key", String(Base64.encode(digest, 0)), Log.VERBOSE)
                AppUtils.showLog("hash key actual : ", Base64.encodeToString(digest, 0))
            }

        } catch (e: PackageManager.NameNotFoundException) {
            AppUtils.showLog("name not found", e.toString(), Log.VERBOSE)
        } catch (e: NoSuchAlgorithmException) {
            AppUtils.showLog("no such an algorithm", e.toString(), Log.VERBOSE)
        } catch (e: Exception) {
            AppUtils.showLog("exception", e.toString(), Log.VERBOSE)
        }
    }

    /*
    * Event that is called when a Search Item is Clicked
    *
    */
    override fun onSearchItemSelected(location: BlinkLocation) {
        val fragment: Fragment? = supportFragmentManager.findFragmentByTag(BlinkMapFragment.TAG)
        if (fragment is BlinkMapFragment) {
            fragment.setSearchLocationToMap(location)
            llMapSearchPanel!!.visibility = View.GONE
        }
    }

    /**
     * Clears and hides the map search panel if it is visible, clears the search text and hides the keyboard.
     * Returns true if the search panel was visible.
     */
    private fun removeSearchStatus(): Boolean {
        // Always clears the query text and hides the keyboard. It returns true only if the panel
        // was visible, in which case its child views are removed as well.
        var isRemoveSearchStatus = false
        if (llMapSearchPanel!!.visibility == View.VISIBLE) {
            llMapSearchPanel!!.removeAllViews()
            llMapSearchPanel!!.visibility = View.GONE
            isRemoveSearchStatus = true
        }
        topBarNavigation!!.setsearchViewText("")
        this@HomeActivity.hideKeyboard()
        return isRemoveSearchStatus
    }

    /**
     * Searches chargers for the given query on the map, geocoding it on a background thread.
     */
    fun chargerSearch(searchQuery: String?) {
        // Needs a query that passes isValidString. A failing query only shows the dialog in the
        // else branch.
        if (AppUtils.isValidString(searchQuery)) {
            hideKeyboard()
            llMapSearchPanel!!.removeAllViews()
            llMapSearchPanel!!.visibility = View.GONE
            // Leaves the map fragment, or null, in the shared fragment field. Without a map there
            // is no search and the progress view is never shown.
            fragment = supportFragmentManager.findFragmentByTag(BlinkMapFragment.TAG) as BlinkMapFragment?
            //Maps fragment not found
            if (fragment !is BlinkMapFragment) {
                return
            }
            showProgress(ViewInteractionType.interactive)
            val blinkMapFragment = supportFragmentManager.findFragmentByTag(BlinkMapFragment.TAG) as BlinkMapFragment?
            blinkMapFragment!!.hideViewsForSearch()

            if (blinkMapFragment.currentLocation == null) {
                AppUtils.getDefaultLocation(this@HomeActivity)
            }
            val geocoder = Geocoder(this, Locale.getDefault())
            // Without a geocoder backend the progress view is force-dismissed before the dialog.
            // In this method that is the only path that dismisses it.
            if (!Geocoder.isPresent()) {
                dismissProgress(true)
                val message = getString(R.string.geocoding_unavailable_title)
                val errorMsgBuilder = MaterialAlertDialogBuilder(context!!)
                with(errorMsgBuilder) {
                    setTitle(getString(R.string.geocoding_unavailable))
                    setMessage(message)
                    setPositiveButton(getString(R.string.OKLabel)) { dialogInterface, _ -> dialogInterface.cancel() }
                    show()
                }
                return
            }
            // trim with it <= ' ' strips leading and trailing spaces and control characters.
            // Example: "  Austin \n" becomes "Austin". Both the trimmed and the raw query are
            // passed to the task.
            val searchTerms = searchQuery!!.trim { it <= ' ' }

            // Geocoding blocks, so it runs on its own thread and keeps the UI thread free.
            val geocodingThread = Thread(ChargerSearchGeocodeTask(this, searchTerms, searchQuery, geocoder, blinkMapFragment))
            geocodingThread.start()
        } else {
            val message = getString(R.string.enterRequiredSearchWord)
            val errorMsgBuilder = MaterialAlertDialogBuilder(context!!)
            with(errorMsgBuilder) {
                setTitle(getString(R.string.enter_required_search_word_title))
                setMessage(message)
                setPositiveButton(getString(R.string.OKLabel)) { dialogInterface, _ -> dialogInterface.cancel() }
                show()
            }
        }
    }

    /**
     * These values are static, so they outlive a single activity. onCreate resets
     * drawerItemLastPosition and isFirstTime. TRANSACTION_DELAY is in milliseconds, as postDelayed
     * expects.
     */
    companion object {
        private val TAG = HomeActivity::class.java.simpleName
        private var PLAY_SERVICES_RESOLUTION_REQUEST = 9000
        private var drawerItemLastPosition = -1
        private var isFirstTime = true
        private var TRANSACTION_DELAY = 350

        lateinit var iTopBarChanger: ITopBarChanger

        /**
         * Retrieves a collection of direct and aggregated children of a type that appear within a given view group.
         */
        fun <V : View> findChildrenByClass(viewGroup: ViewGroup, clazz: Class<V>): Collection<V> {
            return gatherChildrenByClass(viewGroup, clazz, ArrayList())
        }

        private fun <V : View> gatherChildrenByClass(viewGroup: ViewGroup,
                                                     clazz: Class<V>, childrenFound: MutableCollection<V>): Collection<V> {
            // Children are added to the one shared collection passed down the recursion, and the
            // same collection is returned.
            val childCount = viewGroup.childCount
            for (i in 0 until childCount) {
                val child = viewGroup.getChildAt(i)
                if (clazz.isAssignableFrom(child.javaClass)) {
                    @Suppress("UNCHECKED_CAST")
                    val v: V = child as V
                    childrenFound.add(v)
                }
                if (child is ViewGroup) {
                    gatherChildrenByClass(child, clazz, childrenFound)
                }
            }
            return childrenFound
        }
    }

    /**
     * Matches the reported fragment by simple class name. For the three known screens the matching
     * setter hides the other top-bar elements first. Any other name hides five elements but leaves
     * the settings header text as it was.
     */
    override fun onTopBarChange(fragmentName: String) {
        if (fragmentName == StatusFragment::class.java.simpleName) {
            topBarNavigation!!.setChargerStatusVisibility(true)
        } else if (fragmentName == BlinkMapFragment::class.java.simpleName) {
            topBarNavigation!!.setBlinkMapVisibility(true)
        } else if (fragmentName == SettingsFragment::class.java.simpleName) {
            topBarNavigation!!.setSettingsVisibility(true)
        } else {
            topBarNavigation!!.setChargerStatusVisibility(false)
            topBarNavigation!!.setBlinkCodeVisibility(false)
            topBarNavigation!!.setBlinkMapVisibility(false)
            topBarNavigation!!.setSupportVisibility(false)
            topBarNavigation!!.setAccountVisibility(false)
        }
    }

    override fun reloadAPIDataFromServer() {

    }

    enum class SearchPhase {
        SEARCH_TERM,
        SEARCH_TERM_CITYOF,
        SEARCH_COMPLETE
    }

    /**
     * Owns the top-bar views found under the given root. initViews runs from the constructor and
     * wires the search and refresh listeners. Each setter that gets true hides every element
     * through makeAllViewGone before showing its own, so only one mode shows at a time.
     */
    inner class TopBarNavigation : View.OnClickListener {
        private val mContext: Context
        private var btnRefresh: Button? = null
        private var imgLogoBlinkWhite: ImageView? = null
        private var imgSupportProgressBarFirst: ImageView? = null
        private var textViewNavHeaderText: TextView? = null
        private var tvChargerStatusTitle: TextView? = null

        var searchView: SearchView? = null
        private var rlSearchBar: RelativeLayout? = null
        private val topBarView: View
        val activity: HomeActivity
            get() = this@HomeActivity
        private fun initViews() {
            btnRefresh = topBarView.findViewById<View>(R.id.btnRefresh) as Button
            btnRefresh!!.setOnClickListener(this)

            imgLogoBlinkWhite = topBarView.findViewById<View>(R.id.imgBlinkLogoWhite) as ImageView
            imgSupportProgressBarFirst = topBarView.findViewById<View>(R.id.imgSupportProgressBarFirst) as ImageView
            //Search View
            searchView = topBarView.findViewById(R.id.searchView)
            // Turns every TextView inside the SearchView white, including its query field.
            val tvs = searchView!!.findChildrenByClass(TextView::class.java)
            for (view in tvs) {
                view.setTextColor(Color.WHITE)
            }
            // Submitting runs chargerSearch. Returning true marks the submit as handled. Text
            // changes trigger no live search.
            searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    chargerSearch(query)
                    return true
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    return true
                }
            })

            searchView!!.setOnSearchClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {

                }
            })

            searchView!!.setOnQueryTextFocusChangeListener(object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View, hasFocus: Boolean) {
                }
            })
            tvChargerStatusTitle = topBarView.findViewById<View>(R.id.tvChargerStatusTitle) as TextView
            rlSearchBar = topBarView.findViewById<View>(R.id.rlSearchbar) as RelativeLayout
            textViewNavHeaderText = topBarView.findViewById(R.id.textViewNavToolbarText)
        }

        constructor(mContext: Context, topBarView: View) {
            this.mContext = mContext
            this.topBarView = topBarView
            initViews()
        }


        /**
         * Refresh only reaches fragmentUpdateListener, which is null until Status has been
         * selected once.
         */
        override fun onClick(v: View) {
            if (v == btnRefresh) {
                if (fragmentUpdateListener != null)
                    fragmentUpdateListener!!.doUpdate("refresh")
            }
        }

        /**
         * The false argument sets the text without submitting, so chargerSearch is not triggered.
         */
        fun setsearchViewText(text: String) {
            searchView!!.setQuery(text, false)
        }

        fun setChargerStatusVisibility(state: Boolean) {
            if (state) {
                makeAllViewGone()
                tvChargerStatusTitle!!.visibility = View.VISIBLE
                btnRefresh!!.visibility = View.VISIBLE
            } else {
                tvChargerStatusTitle!!.visibility = View.GONE
                btnRefresh!!.visibility = View.GONE

            }
        }

        fun setBlinkCodeVisibility(state: Boolean) {
            if (state) {
                makeAllViewGone()
                imgLogoBlinkWhite!!.visibility = View.VISIBLE
            } else {
                imgLogoBlinkWhite!!.visibility = View.GONE

            }
        }

        fun setBlinkMapVisibility(state: Boolean) {
            if (state) {
                makeAllViewGone()
                rlSearchBar!!.visibility = View.VISIBLE
            } else {
                rlSearchBar!!.visibility = View.GONE

            }
        }

        /**
         * Passing false does nothing, so the header text is hidden only by makeAllViewGone. It
         * goes through the outer topBarNavigation field, which is null while this object is still
         * being constructed.
         */
        fun setSettingsVisibility(state: Boolean) {
            if (state) {
                makeAllViewGone()
                topBarNavigation!!.textViewNavHeaderText!!.text = getString(R.string.settings)
                topBarNavigation!!.textViewNavHeaderText!!.visibility = View.VISIBLE
            }
        }

        fun setSupportVisibility(state: Boolean) {
            if (state) {
                makeAllViewGone()
                imgSupportProgressBarFirst!!.visibility = View.VISIBLE

            } else {
                imgSupportProgressBarFirst!!.visibility = View.GONE
            }
        }

        fun setAccountVisibility(state: Boolean) {
            if (state) {
                makeAllViewGone()
                imgLogoBlinkWhite!!.visibility = View.VISIBLE
            } else {
                imgLogoBlinkWhite!!.visibility = View.GONE

            }
        }

        fun clearSearchFocus() {
            searchView!!.clearFocus()
        }

        /**
         * Hides every element a mode can show. It also reads textViewNavHeaderText through the
         * outer field, so it must not run before topBarNavigation is assigned.
         */
        private fun makeAllViewGone() {
            rlSearchBar!!.visibility = View.GONE
            tvChargerStatusTitle!!.visibility = View.GONE
            btnRefresh!!.visibility = View.GONE
            imgLogoBlinkWhite!!.visibility = View.GONE
            imgSupportProgressBarFirst!!.visibility = View.GONE
            topBarNavigation!!.textViewNavHeaderText!!.visibility = View.GONE
        }


    }

    /**
     * Dispatches first on the HTTP status, then on the request type. Unmatched combinations fall
     * through silently apart from the log line above.
     */
    override fun onRequestComplete(status: Int, response: String, type: WebAPIAuth.REQUEST_TYPE, extraData: Any?) {
        super.onRequestComplete(status, response, type, extraData)
        AppUtils.showLog(TAG, "Status : $status\nResponse : $response\nRequest Type : $type")
        when (status) {
            HttpURLConnection.HTTP_ACCEPTED -> {
                when(type) {
                    WebAPIAuth.REQUEST_TYPE.UPDATE_SERVER_GCM_TOKEN_REFRESHED -> {
                        AppUtils.showLog(TAG, "Notified server for GCM Token refresh success")
                        // A 202 means the server accepted the new GCM token, so the pending
                        // refresh values are cleared.
                        clearOldGcmToken()
                    }
                    else -> {}
                }
            }

            HttpURLConnection.HTTP_OK ->
                when (type) {
                    // Completes the selection that was waiting for login. The login dialog closes,
                    // the credentials are stored, the drawer label flips, and the pending fragment
                    // is committed with the drawer marking drawerItemCurrentPosition.
                    WebAPIAuth.REQUEST_TYPE.AUTH -> {
                        dialog!!.dismiss()
                        var responseObje = NetworkUtils.convertToObject(response, Response::class.java) as Response
                        AppUtils.storeLogInCredentials(this, responseObje)
                        onLoginStatusChange()
                        makeFragmentTransaction()
                        closeNavDrawer(drawerItemCurrentPosition)
                    }
                    WebAPIAuth.REQUEST_TYPE.GET_SESSION_ID -> {
                        // Saves the session id that getSessionId requested when none was stored.
                        var responseObje = NetworkUtils.convertToObject(response, Response::class.java) as Response
                        storeSessionId(responseObje)
                        AppUtils.showLog(TAG, "Session ID received")
                    }
                    WebAPIAuth.REQUEST_TYPE.FORGOT_PASSWORD -> {
                        var responseObj = NetworkUtils.convertToObject(response, Response::class.java) as Response
                        var successMsgBuilder = MaterialAlertDialogBuilder(context!!)
                        with(successMsgBuilder) {
                            setTitle(getString(R.string.success_label))
                            setMessage(responseObj.message)
                            setPositiveButton(getString(R.string.OKLabel)) { dialogInterface, _ -> dialogInterface.cancel() }
                            show()
                        }
                    }
                    WebAPIAuth.REQUEST_TYPE.GET_DATA_LOCATIONS_DETAILS -> {
                        // A location detail reply is shown the same way as a tapped search result.
                        val locationObj = NetworkUtils.convertToObject(response, BlinkLocation::class.java) as BlinkLocation
                        onSearchItemSelected(locationObj)
                    }

                    WebAPIAuth.REQUEST_TYPE.LOG_OUT -> {
                        performLogout()
                    }
                    else -> {}
                }

            HttpURLConnection.HTTP_BAD_REQUEST -> {
                when(type) {
                    WebAPIAuth.REQUEST_TYPE.FORGOT_PASSWORD -> {
                        var responseObj = NetworkUtils.convertToObject(response, Response::class.java) as Response
                        var errorMsgBuilder = MaterialAlertDialogBuilder(context!!)
                        with(errorMsgBuilder) {
                            setTitle(getString(R.string.network_error_title))
                            setMessage(responseObj.message)
                            setPositiveButton(getString(R.string.OKLabel)) { dialogInterface, _ -> dialogInterface.cancel() }
                            show()
                        }
                    }
                    // A 400 keeps the refresh flag set, so the receiver can send the update again
                    // later.
                    WebAPIAuth.REQUEST_TYPE.UPDATE_SERVER_GCM_TOKEN_REFRESHED -> {
                        AppUtils.showLog(TAG, "Notified server for GCM Token refresh failed")
                    }
                    else -> {}
                }
            }

            HttpURLConnection.HTTP_NOT_FOUND -> {
                when(type) {
                    WebAPIAuth.REQUEST_TYPE.UPDATE_SERVER_GCM_TOKEN_REFRESHED -> {
                        AppUtils.showLog(TAG, "Notified server for GCM Token refresh failed")
                        // A 404 also clears the pending refresh values, so this token is not sent
                        // again.
                        clearOldGcmToken()
                    }
                    else -> {}
                }

            }

            HttpURLConnection.HTTP_UNAUTHORIZED -> // Invalid Credentials
            {
                try {
                    // Only code "E002", matched case-insensitively, shows the invalid-credentials
                    // dialog. Any other code, an empty code or a body that is not JSON shows
                    // nothing.
                    val jErrorRsp = JSONObject(response)
                    val errorDescription = jErrorRsp.optString("code")
                    if (errorDescription.isNotEmpty()) {
                        if (jErrorRsp.optString("code").equals("E002", ignoreCase = true)) {
                            var errorMsgBuilder = MaterialAlertDialogBuilder(this.context!!)
                            with(errorMsgBuilder) {
                                setTitle(getString(R.string.network_error_title))
                                setMessage(getString(R.string.invalidCredentials))
                                setPositiveButton(getString(R.string.OKLabel)) { dialogInterface, _ -> dialogInterface.cancel() }
                                show()
                            }
                        }
                    }
                } catch (jsonException: JSONException) {
                    jsonException.printStackTrace()
                }
            }
        }
    }


    /**
     * Renames the last drawer item to match the login state. After a logout it also switches to
     * the map at position 1. Example: after sign-out the entry reads the sign-in text and the map
     * is shown.
     */
    override fun onLoginStatusChange() {
        val drawerIndexForLoginStatus = drawerItems!!.size
        if (PreferenceUtils.isUserLoggedIn(this)) {
            drawerItems!![drawerIndexForLoginStatus - 1].setItemName(getString(R.string.sign_out))
        } else {
            drawerItems!![drawerIndexForLoginStatus - 1].setItemName(getString(R.string.sign_in))
            // show the Blink Map screen
            selectItem(1)
        }
        mDrawerAdapter!!.notifyDataSetChanged()
    }

    /**
     * Applies the same relabeling without any navigation, so onStart can refresh the label without
     * changing the screen.
     */
    fun updateLoginStatus() {
        val drawerIndexForLoginStatus = drawerItems!!.size
        if (PreferenceUtils.isUserLoggedIn(this)) {
            drawerItems!![drawerIndexForLoginStatus - 1].setItemName(getString(R.string.sign_out))
        } else {
            drawerItems!![drawerIndexForLoginStatus - 1].setItemName(getString(R.string.sign_in))
        }
        mDrawerAdapter!!.notifyDataSetChanged()
    }

    /**
     * Saves the session id from the given response.
     * @param responseObj The object containing the data that needs to be saved
     */
    private fun storeSessionId(responseObj: Response) {
        // Stored through PreferenceUtils, where getSessionId reads it.
        PreferenceUtils.setSessionId(this@HomeActivity, responseObj.sessionId)

        AppUtils.showLog(TAG, "Session Id saved", Log.DEBUG)

    }

    /**
     * Only logs the result, and the super call keeps fragment result delivery working.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppUtils.showLog(TAG, "requestCode : $requestCode\nresultCode : $resultCode\ndata : $data")
    }

    /**
     * Shows the logout dialog. If the dialog's continue option is clicked then triggers the Logout API call else closes the dialog
     */
    private fun showLogoutDialog() {
        // Confirming resets the region defaults and sends the logout request. The LOG_OUT reply
        // with HTTP 200 then runs performLogout. Cancelling only closes the dialog.
        try {
            var logoutMsgBuilder = MaterialAlertDialogBuilder(this)
            with(logoutMsgBuilder) {
                setTitle(getString(R.string.logout_confirm_message_title))
                setMessage(getString(R.string.logoutConfirmMessage))
                setPositiveButton(getString(R.string.continueLabel), object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        BlinkApplication.instance?.setupRegionDefaults()
                        WebAPIAuth(this@HomeActivity, this@HomeActivity).executeLogOut(true)
                    }
                })
                setNegativeButton(R.string.cancelLabel) { dialogInterface, _ -> dialogInterface.cancel() }
                show()
            }
        } catch (e: Exception) {
            AppUtils.showLog(TAG, e.message, Log.VERBOSE)
        }
    }



    /**
     * Clears the session of the application after logout and informs the user.
     */
    private fun performLogout() {
        (application as BlinkApplication).performGlobalLogout()

        // The global logout is done before the notice is shown, and the notice cannot be dismissed
        // without OK. Pressing OK relabels the drawer, switches to the map and requests a new
        // session id if none is stored.
        val signedOutMsgBuilder = MaterialAlertDialogBuilder(context!!)

        with(signedOutMsgBuilder) {
            setMessage(getString(R.string.you_have_been_signed_out))
            setCancelable(false)
            setPositiveButton(getString(R.string.OKLabel), object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    onLoginStatusChange()
                    getSessionId()
                }
            })
            show()
        }
    }

    /**
     * Starts collecting the profile only for logged-in users, on the main thread through this
     * activity's scope.
     */
    private fun getProfile() {
        if (PreferenceUtils.isUserLoggedIn(BlinkApplication.appContext)) {
            launch {
                collectProfile()
            }
            profileViewModel.profile
        }
    }
}
