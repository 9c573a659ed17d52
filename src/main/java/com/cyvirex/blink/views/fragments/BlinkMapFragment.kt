/*
 * Shows charging locations on a Google map fragment and keeps three views of them in step: map
 * markers, a scrollable list in a bottom sheet, and a horizontal carousel. When the camera
 * settles, onCameraIdle and refreshBlinkMap schedule getLocationsRunnable on mapHandler after a
 * delay. getAllLocations then sends the visible region and the filter criteria through WebAPIAuth,
 * and onRequestComplete sorts, filters and caps the reply, fills the adapters and starts
 * PlotLocationMarker to add markers. Shared flags gate this path: isMapUpdateRunnableStarted,
 * MapUtils.isMapUpdateEnable, BlinkSupportMapFragment.mMapIsTouched and clearMapData;
 * blinkChargerMap ties location ids to live markers. Fused location updates run from onResume to
 * onPause, keep AppUtils.myPoint current and centre the map on the user once through
 * CurrentPositionUiHandler.
 */
package com.cyvirex.blink.views.fragments

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.Address
import android.location.Location
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyvirex.blink.BlinkApplication
import com.cyvirex.blink.Extensions.hideKeyboard
import com.cyvirex.blink.R
import com.cyvirex.blink.config.NetworkConstant
import com.cyvirex.blink.dal.viewmodels.UserLocaleViewModel
import com.cyvirex.blink.googlemap.GoogleStreet
import com.cyvirex.blink.interfaces.IMapDirectionListener
import com.cyvirex.blink.models.BlinkLocation
import com.cyvirex.blink.models.MapLatdLngd
import com.cyvirex.blink.network.WebAPIAuth
import com.cyvirex.blink.network.WebAPIAuth.REQUEST_TYPE
import com.cyvirex.blink.storages.PreferenceConnector
import com.cyvirex.blink.utils.AppUtils
import com.cyvirex.blink.utils.AppUtils.showLog
import com.cyvirex.blink.utils.ChargerUtils
import com.cyvirex.blink.utils.ChargerUtils.CHARGER
import com.cyvirex.blink.utils.MapUtils
import com.cyvirex.blink.utils.NetworkUtils
import com.cyvirex.blink.utils.PreferenceUtils
import com.cyvirex.blink.views.activities.HomeActivity
import com.cyvirex.blink.views.adapters.CarouselLocationsRecyclerAdapter
import com.cyvirex.blink.views.adapters.LocationDetailsRecyclerViewAdapter
import com.cyvirex.blink.views.adapters.LocationsListAdapter
import com.cyvirex.blink.views.customview.CustomMarker
import com.cyvirex.blink.views.customview.PagingSnapHelper
import com.cyvirex.blink.views.maps.BlinkSupportMapFragment
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlin.math.min

/**
 * The fragment is its own map, camera, marker and click listener; setUpMap registers all of these.
 * WebAPIAuth requests are created with this fragment, so their replies arrive in
 * onRequestComplete.
 */
class BlinkMapFragment : BaseFragment(), GoogleMap.OnMapClickListener, OnMapReadyCallback,
    GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener, View.OnClickListener,
    IMapDirectionListener, GoogleStreet.OnGoogleAddressFoundListener, GoogleMap.OnCameraMoveListener,
    GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraIdleListener {


    /**
     * Created in onCreateView. centerMapToCurrentLocation calls its handleMessage directly, so it
     * must be set before the first location fix arrives.
     */
    lateinit var currentPositionUIHandler: CurrentPositionUiHandler
    /**
     * Holds at most one pending getLocationsRunnable: each schedule removes the previous one
     * first, and onPause removes it too.
     */
    private val mapHandler = Handler()
    /**
     * Stays true until CurrentPositionUiHandler first moves the camera. While true, onMapReady and
     * setUpMap place the starting camera, and the handler animates to the user at zoom 13 instead
     * of restoring the saved position and zoom.
     */
    var isFirstRun = true
    /**
     * Locations whose marker options were visible when plotted, added by updateListViewSource and
     * emptied by clearListViewSource before every plot.
     */
    private val blinkLocationsForList = ArrayList<BlinkLocation?>()
    /**
     * Maps location id to location for the same visibly plotted set. setSearchLocationToMap and
     * onPostExecute look up a searched location here to decide whether it is already on the map.
     */
    private val blinkLocationMap = LinkedHashMap<Long, BlinkLocation?>()
    /**
     * Result of the latest locations reply after sorting, the restricted filter and the 200-item
     * cap; the list, the carousel and the snap helper all index into it. Being lateinit, reading
     * it before the first reply throws.
     */
    lateinit var sortedLocations: List<BlinkLocation>


    /**
     * Location id to the marker currently on the map, in insertion order. It is cleared every time
     * the map itself is cleared so it never points at removed markers; the carousel uses it to
     * swap icons.
     */
    private val blinkChargerMap = LinkedHashMap<Long, Marker?>()

    /**
     * The marker-plotting task in flight, cancelled before a new fetch and in onDestroy, and set
     * back to null when the task finishes normally.
     */
    private var plotLocationMarker: PlotLocationMarker? = null
    /**
     * Gate checked by getNewMarkerFromServer. The runnable sets it true, and it is reset after the
     * request is sent, in onRequestComplete and when fetching throws.
     */
    private var isMapUpdateRunnableStarted = false

    //
    private var btnMapMyLocation: ImageButton? = null
    private var btnMapList: ImageButton? = null
    private lateinit var locationsListView: ListView


    /** Resources used for creating Google Map Markers.  */
    private var markerLayoutDCFC: LinearLayout? = null
    private var markerLayoutL2: LinearLayout? = null
    /**
     * Camera centre recorded by refreshBlinkMap. getLocationsRunnable saves it to preferences, and
     * CurrentPositionUiHandler restores it after the first run.
     */
    private var mLastScrolledLocation //center location of the map
            : LatLng? = null

    //
    private var blinkLocationFromSearch: BlinkLocation? = null
    /**
     * Null until onMapReady. Most methods dereference it with !!, so they must only run after the
     * map is ready.
     */
    private var googleMap: GoogleMap? = null
    /**
     * The latest locations request, kept so onCameraIdle can abort it if the camera moves again
     * before it finishes.
     */
    private var locationApiAuth: WebAPIAuth? = null
    /**
     * When true, the next plotAllMarkersInMap clears the map and blinkChargerMap before adding
     * markers. It is set by filter changes, refreshMap and onActivityCreated, and reset after one
     * clear.
     */
    private var clearMapData = false


    /**
     * Set when a searched location had to be fetched first; onPostExecute consumes it once and
     * resets it.
     */
    private var isSearchItemClicked = false

    //filters
    private var isLevel2 = false
    private var isDcfc = false
    private var isOthers = false
    private var isAll = false
    private var isReady = false
    private var isBusy = false
    /**
     * Query values for charger levels and statuses, rebuilt by updateSearchFilterAPICriteria and
     * passed to GET_ALL_LOCATIONS_URL.
     */
    private var levels: MutableList<String?>? = null
    private var statuses: MutableList<String?>? = null

    //
    var previousSelectedLocation: BlinkLocation? = null
    /**
     * True from onActivityCreated until onDestroy. Delayed and background paths check it so they
     * stop touching the map once the fragment is gone.
     */
    private var isAttached = false
    /**
     * Set by CurrentPositionUiHandler once the camera has reached the user; later location fixes
     * then stop recentring the map.
     */
    var displayedCurrentLocation = false
    /**
     * Set when onCameraIdle has moved the camera to the saved position, so that jump happens only
     * once per view.
     */
    private var displayedSavedLocation = false
    /**
     * True from sending a locations request until its markers start plotting. onMapClick will not
     * reopen the carousel during that time.
     */
    private var locationsRequestInProgress = false
    /**
     * Set just before a carousel swipe animates the camera, so the idle event that follows is
     * skipped. This keeps a swipe from refetching and rebuilding the carousel being swiped.
     */
    private var ignoreCarouselMapUpdate = false
    lateinit var carouselRecyclerView: RecyclerView
    lateinit var toggleShowListButton: Button
    /**
     * Restricted filter from preferences. When false, onRequestComplete drops restricted locations
     * from the reply.
     */
    private var isRestricted: Boolean = false
    private var mFusedLocationClient: FusedLocationProviderClient? = null
    private var locationAddress: Address? = null
    /**
     * Result of the last permission request handled here; onCameraIdle and refreshBlinkMap branch
     * on it.
     */
    private var locationPermissionsAccepted = false
    private val mRequestingLocationUpdates = true
    private var mLocationCallback: LocationCallback? = null
    private var mLocationRequest: LocationRequest? = null

    /**
     * Optional hook set by the host. Only onChargersListStateAction is invoked here, with each new
     * list-sheet state and after an isInitialized check.
     */
    lateinit var onChargersListStateAction: (Int) -> Unit
    lateinit var onCarouselVisiblityStateAction: (Int) -> Unit

    /**
     * getContext is overridden to return the activity captured in onAttach(Activity). context and
     * requireContext therefore read this field: before onAttach, context is null and
     * requireContext throws.
     */
    private var legacyContext: Context? = null
    override fun getContext(): Context? {
        return legacyContext
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        legacyContext = activity
    }

    /**
     * The user's last known position as kept in AppUtils.myPoint. It is null until the first fix,
     * and refreshBlinkMap fills it with the camera target when location permission is missing.
     */
    val currentLocation: LatLng?
        get() = AppUtils.myPoint

    /**
     * Rebuilds the northwest and southeast corners from the visible bounds and gives them with the
     * camera target to MapUtils.calculateLatdLngd, the same computation getAllLocations sends to
     * the server. It needs a ready map.
     */
    val mapRegion: MapLatdLngd
        get() {
            val latLngBounds = googleMap!!.projection.visibleRegion.latLngBounds
            val southwest = latLngBounds.southwest
            val northeast = latLngBounds.northeast
            return MapUtils.calculateLatdLngd(
                LatLng(northeast.latitude, southwest.longitude),
                LatLng(southwest.latitude, northeast.longitude),
                googleMap!!.cameraPosition.target
            )
        }

    /**
     * Reads the progress state from the host, which must be a HomeActivity or the cast throws.
     */
    val isMapRefreshing: Boolean
        get() = (activity as HomeActivity).isProgressBarVisible


    /**
     * Scoped to the host activity, so every fragment of that activity shares one instance.
     */
    val userLocaleViewModel: UserLocaleViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showLog(TAG, "onCreate", Log.DEBUG)
        // Keeps this fragment instance, with its fields and caches, across configuration changes
        // of the host.
        retainInstance = true
        if (arguments != null) {
            mParam1 = requireArguments().getString("param1")
            mParam2 = requireArguments().getString("param2")
        }

        // Resets both update gates so the first camera idle after creation can schedule a fetch.
        isMapUpdateRunnableStarted = false
        MapUtils.isMapUpdateEnable = true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Any exception during setup is printed and null is returned, leaving the fragment without
        // a view.
        try {
            currentPositionUIHandler = CurrentPositionUiHandler()
            currentPositionUIHandler.setFragment(this)

            // Cleared for each new view so the map recentres on the user and on the saved position
            // again.
            displayedCurrentLocation = false
            displayedSavedLocation = false
            locationsRequestInProgress = false
            PreferenceConnector.writeBoolean(context, "LocationPicker", false)
            PreferenceConnector.writeBoolean(context, "setDefaultLocation", false)
            // Tells the host which screen is shown, using this class's simple name as the key.
            HomeActivity.iTopBarChanger.onTopBarChange(BlinkMapFragment::class.java.simpleName)
            val view = inflater.inflate(R.layout.fragment_blink_map, container, false)


            btnMapMyLocation = view.findViewById(R.id.btn_map_mylocation)
            btnMapMyLocation!!.setOnClickListener(this)

            val cardViewLocations: CardView = view.findViewById(R.id.cardViewLocations)
            toggleShowListButton = view.findViewById(R.id.toogleShowListButton)
            toggleShowListButton.setOnClickListener { toggleListView(cardViewLocations) }

            // Loads the filter flags now so onResume's updateSearchFilterAPICriteria builds query
            // values from current preferences.
            getFilterPreferences()
            

            locationsListView = view.findViewById(R.id.locations_list_view)
            locationsListView.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    // A null event has no action, so it never triggers the ACTION_DOWN branch.
                    val action = if (event != null) event.action else null
                    if (action != null && action == MotionEvent.ACTION_DOWN) {
                        // Keep the parent from intercepting touch events while the list is touched.
                        locationsListView.parent.requestDisallowInterceptTouchEvent(true)
                    }
                    // Lets the list handle the touch itself; a missing view consumes the event.
                    return v?.onTouchEvent(event) ?: true
                }
            })
            // Picking a row toggles the list sheet closed and then pans to the location or opens
            // its details through setSearchLocationToMap.
            locationsListView.onItemClickListener =
                AdapterView.OnItemClickListener { parent, view, position, id ->
                    val location = parent.getItemAtPosition(position) as BlinkLocation
                    toggleListView(cardViewLocations)
                    setSearchLocationToMap(location)
                }

            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext())
            // Takes the newest location of each batch. AppUtils.myPoint only changes when the new
            // fix is more than MIN_DISTANCE_CHANGE_FOR_UPDATES away in calculateDistance's units,
            // so small jitter keeps the old point. The first fix, when myPoint is null, is always
            // taken.
            mLocationCallback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult?) {
                    if (locationResult == null) {
                        return
                    }
                    val locations = locationResult.getLocations()
                    if (locations.size > 0) {
                        //The last location in the list is the newest
                        val location: Location =
                            locations.get(locations.size - 1)
                        Log.i("MapsActivity", "Location: " + location.latitude + " " + location.longitude)
                        val newLatLng = LatLng(location.latitude, location.longitude)
                        if (AppUtils.myPoint == null) {
                            AppUtils.myPoint = newLatLng
                        } else {
                            val distance: Double =
                                AppUtils.calculateDistance(newLatLng, AppUtils.myPoint)
                            if (distance > MIN_DISTANCE_CHANGE_FOR_UPDATES) {
                                AppUtils.myPoint = newLatLng
                            }
                        }
                        // Only the fixes before the camera first reaches the user recentre the
                        // map.
                        if (!displayedCurrentLocation) {
                            centerMapToCurrentLocation()
                        }
                    }
                }
            }
            // Built once per view and reused by every startLocationUpdates call.
            mLocationRequest = createLocationRequest()

            carouselRecyclerView = view.findViewById(R.id.carouselRecyclerView)
            // The snap helper reports the snapped position and swipe direction to onAction after
            // each swipe.
            val linnearSnapHelper = PagingSnapHelper()
            linnearSnapHelper.attachToRecyclerView(carouselRecyclerView)
            // Each snap animates the camera to the snapped location at zoom 13 and moves the
            // selected icon. The previous selection and the neighbour in the direction of the
            // swipe go back to normal icons, and the snapped location's marker gets the selected
            // icon.
            linnearSnapHelper.onAction = setOnAction@{ currentItemPosition, swipeDirection ->
                    if (sortedLocations != null && currentItemPosition < sortedLocations.size && currentItemPosition >= 0) {
                        val location: BlinkLocation? = sortedLocations[currentItemPosition]
                        val latlng =
                            LatLng(location!!.latitude, location.longitude)
                        // Set before animating so the resulting onCameraIdle returns early instead
                        // of refetching.
                        this@BlinkMapFragment.ignoreCarouselMapUpdate = true

                        val cameraUpdate =
                            CameraUpdateFactory.newLatLngZoom(latlng, 13f)
                        googleMap!!.animateCamera(cameraUpdate)
                        System.out.println(
                            "Looking for location id: "
                                    + location.id
                        )
                        // Scans the marker keys for the location's id; if the location has no
                        // marker yet, icons are left unchanged.
                        var found = false
                        for ((key, value) in blinkChargerMap) {
                            System.out.println("Location Id in map: $key")
                            if (key == location.id) {
                                found = true
                                break
                            }
                        }
                        // Nothing to highlight when the location has no marker yet
                        if (!found) {
                            return@setOnAction
                        }
                        // The neighbour to reset. For example, a Left swipe landing on 3 resets 2,
                        // and a Right swipe landing on 3 resets 4.
                        var otherPosition = -1;
                        if (swipeDirection == PagingSnapHelper.SwipeDirection.Left) {
                            otherPosition =
                                currentItemPosition - 1
                        } else {
                            otherPosition =
                                currentItemPosition + 1
                        }
                        // The previous selection is looked up again in sortedLocations by id; if
                        // it is no longer listed or has no marker, nothing is redrawn.
                        if (previousSelectedLocation != null) {
                            val prevOld: BlinkLocation? =
                                sortedLocations.firstOrNull { it?.id == previousSelectedLocation!!.id }
                            if (prevOld != null && blinkChargerMap.containsKey(prevOld.id)) {
                                val bitmap: Bitmap? = CustomMarker.createMarkerIcon(
                                    context,
                                    prevOld,
                                    getMarkerLayout(prevOld)
                                )
                                val markerOld: Marker? = blinkChargerMap[prevOld.id]
                                val bMapScaled: BitmapDescriptor =
                                    BitmapDescriptorFactory.fromBitmap(bitmap)
                                markerOld?.setIcon(bMapScaled)
                            }
                        }
                        // Out-of-range neighbours are skipped: a Left swipe landing on 0 gives -1,
                        // and a Right swipe landing on the last item gives size.
                        if (otherPosition >= 0 && otherPosition < sortedLocations.size) {

                            val locationToUnselect =
                                sortedLocations[otherPosition]
                            if (blinkChargerMap.containsKey(locationToUnselect.id)) {
                                val bitmap: Bitmap? = CustomMarker.createMarkerIcon(
                                    context,
                                    locationToUnselect,
                                    getMarkerLayout(locationToUnselect)
                                )
                                val marker: Marker? = blinkChargerMap[locationToUnselect.id]
                                val bMapScaled: BitmapDescriptor =
                                    BitmapDescriptorFactory.fromBitmap(bitmap)
                                marker?.setIcon(bMapScaled)

                            }
                        }
                        val markerNew: Marker? = blinkChargerMap[location.id]
                        val bMapNew = CustomMarker.createSelectedMarkerIcon(
                            context,
                            location,
                            getMarkerLayout(location)
                        )

                        val bMapScaledNew = BitmapDescriptorFactory.fromBitmap(bMapNew)
                        markerNew?.setIcon(bMapScaledNew)
                        // Remembered so the next swipe can restore this marker's normal icon.
                        previousSelectedLocation = location
                    }
                }
            carouselRecyclerView.layoutManager =
                LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
            return view
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The map and the marker layouts are set up here, once the host activity exists. isAttached
     * opens the gate for the delayed and background paths.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isAttached = true

        showLog(TAG, "onActivityCreated", Log.DEBUG)
        // The first plot after this clears the map, and blinkChargerMap is emptied now so it
        // cannot outlive the markers it names.
        clearMapData = true
        blinkChargerMap.clear()

        // Requires a child SupportMapFragment with id map in the layout; getMapAsync later calls
        // onMapReady.
        val mapFragment: SupportMapFragment =
            childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)

        // initialize needs a context; a failure is only logged, leaving the marker layouts null.
        try {
            initialize()
        } catch (ex: Exception) {
            showLog(TAG, ex.message, Log.VERBOSE)
        }

    }

    override fun onStart() {
        super.onStart()
        showLog(TAG, "onStart", Log.DEBUG)
    }

    override fun onResume() {
        super.onResume()
        showLog(TAG, "onResume", Log.DEBUG)
        // Checks whether GPS is off through AppUtils each time the screen returns.
        AppUtils.checkGPSServiceDisabled(activity)

        try {
            // Runs reshapeUi after reshapeUiInterval milliseconds on a handler bound to the main
            // thread.
            Handler().postDelayed(
                { reshapeUi() },
                reshapeUiInterval
            )
            // Rebuilds levels and statuses from the current filter flags and forces the next plot
            // to clear the map.
            updateSearchFilterAPICriteria()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Always true, so updates start on every resume and stop in onPause.
        if (mRequestingLocationUpdates) {
            startLocationUpdates()
        }
    }


    /**
     * Returns quietly when neither location permission is granted. Otherwise the null Looper
     * delivers callbacks on the calling thread's looper, which is the main thread when called from
     * onResume.
     */
    private fun startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        mFusedLocationClient!!.requestLocationUpdates(
            mLocationRequest,
            mLocationCallback!!,
            null /* Looper */
        )
    }

    private fun stopLocationUpdates() {
        mFusedLocationClient!!.removeLocationUpdates(mLocationCallback!!)
    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * This is where we can add markers or lines, add listeners or move the camera.
     * If Google Play services is not installed on the device, the user will be prompted to install
     * it inside the SupportMapFragment. This method will only be triggered once the user has
     * installed Google Play services and returned to the app.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        // Without either permission, the first run starts at a fixed default coordinate. Both
        // permissions are then requested with codes 1 and 2, and the method returns before
        // setUpMap, so no listeners are set until the request is answered.
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (isFirstRun) {
                googleMap.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(
                            37.7749,
                            -122.4194
                        ), 13f
                    )
                )
            }
            // Request permissions if not already granted
            requestPermissions(arrayOf<String>(Manifest.permission.ACCESS_FINE_LOCATION), 1)
            requestPermissions(
                arrayOf<String>(Manifest.permission.ACCESS_COARSE_LOCATION),
                2
            )
            return

        }
        // The permission check above is needed before isMyLocationEnabled. The map is cleared, the
        // host is notified with "MapAttached", and then setUpMap registers listeners and the
        // starting camera.
        this.googleMap!!.clear()
        mListener.onFragmentInteraction("MapAttached")

        try {
            setUpMap()
            googleMap.isMyLocationEnabled = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only request code 1 is handled. When it is granted, the map is set up with the my-location
     * layer and animated to the last known fix at zoom 13. An empty or denied result still sets up
     * the map, without that layer, and hides the progress bar.
     */
    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            1 -> if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    // Checked again because isMyLocationEnabled requires a granted location
                    // permission.
                    if (ActivityCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        return
                    }
                    locationPermissionsAccepted = true
                    googleMap!!.isMyLocationEnabled = true
                    googleMap!!.clear()
                    mListener.onFragmentInteraction("MapAttached")

                    try {
                        setUpMap()

                        // getLastLocation can yield null, for example with location off; in that
                        // case the camera stays where setUpMap put it.
                        mFusedLocationClient!!
                            .getLastLocation()
                            .addOnSuccessListener(
                                requireActivity(),
                                OnSuccessListener<Location?> { location ->
                                    // GPS location can be null if GPS is switched off
                                    if (location != null) {
                                        val currentLocation =
                                            LatLng(location.latitude, location.longitude)
                                        animateCameraToLocation(currentLocation, 13f)
                                    }
                                })
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                locationPermissionsAccepted = false
                hideRefreshProgressBar()
                googleMap!!.clear()
                mListener.onFragmentInteraction("MapAttached")

                try {
                    setUpMap()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Drops any scheduled fetch and stops location updates, pairing with onResume.
        mapHandler.removeCallbacks(getLocationsRunnable)
        currentPositionUIHandler.removeCallbacks(null)
        stopLocationUpdates()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        showLog(TAG, "onDestroy", Log.DEBUG)
        // Clearing isAttached stops later plotting and fetching steps. The running plot task is
        // cancelled, so its onPostExecute does not run.
        isAttached = false
        if (plotLocationMarker != null) {
            plotLocationMarker!!.cancel(true)
        }
        super.onDestroy()
    }


    //Map Event Listeners
    override fun onMapClick(latLng: LatLng) {
        showLog(TAG, "onMapClick", Log.DEBUG)
        collapseListViews()
        // The carousel stays hidden while a fetch is in flight; onPostExecute reveals it when
        // results arrive.
        if (!locationsRequestInProgress) {
            showCarousel(true)
        }
        if (activity != null) {
            requireActivity().hideKeyboard()
        }

    }

    override fun onMarkerClick(marker: Marker): Boolean {
        showLog(TAG, "onMarkerClick", Log.DEBUG)

        // The marker's snippet holds the location id. A null snippet throws NullPointerException,
        // which is only logged.
        try {
            val locationId = marker.snippet.toLong()
            showLog(TAG, "Clicked Marker Id : $locationId", Log.DEBUG)
            // Disables map updates so the camera move this click causes does not refetch;
            // refreshBlinkMap re-enables them on the next idle, and a failed details request
            // re-enables them too.
            MapUtils.isMapUpdateEnable = false
            showLocationDetails(locationId, marker.position)
        } catch (ex: NullPointerException) {

            showLog(TAG, ex.message, Log.VERBOSE)
        }

        // Returning false lets the map also run its default marker-click behaviour.
        return false
    }

    override fun onInfoWindowClick(marker: Marker) {}
    override fun onCameraMove() {
    }

    override fun onClick(v: View) {
        // The custom my-location button animates to the last known fix at zoom 13; a null fix
        // leaves the camera unchanged.
        if (v === btnMapMyLocation) {
            try {
                if (ActivityCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // This request goes through the host activity, so its result reaches the
                    // activity rather than this fragment's onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf<String>(Manifest.permission.ACCESS_FINE_LOCATION),
                        1
                    )
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf<String>(Manifest.permission.ACCESS_COARSE_LOCATION),
                        2
                    )
                    return
                }
                mFusedLocationClient!!
                    .getLastLocation()
                    .addOnSuccessListener(
                        requireActivity(),
                        OnSuccessListener<Location?> { location ->
                            // GPS location can be null if GPS is switched off
                            if (location != null) {
                                val currentLocation =
                                    LatLng(location.latitude, location.longitude)
                                animateCameraToLocation(currentLocation, 13f)
                            }
                        })
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } else if (v === btnMapList) {
            val cardViewLocations: CardView = findViewById(R.id.cardViewLocations) as CardView
            toggleListView(cardViewLocations)
        }
    }

    /**
     * A sheet in STATE_EXPANDED collapses; a sheet in any other state expands.
     */
    private fun toggleListView(cardViewLocations: CardView) {
        val params = cardViewLocations.layoutParams as CoordinatorLayout.LayoutParams
        val bottomSheetBehaviour: BottomSheetBehavior<View> =
            params.behavior as BottomSheetBehavior<View>
        val isVisible = bottomSheetBehaviour.state != BottomSheetBehavior.STATE_EXPANDED
        showListView(cardViewLocations, isVisible)
    }

    /**
     * Expanding the list closes the details sheet first, and the carousel always takes the
     * opposite state to the list.
     */
    fun showListView(show: Boolean) {
        if (show) {
            hideLocationDetails()
        }
        val cardViewLocations: CardView = findViewById(R.id.cardViewLocations) as CardView
        showListView(cardViewLocations, show)
        showCarousel(!show)
    }

    /**
     * Installs a new state callback on each call, replacing the earlier one. Every state change
     * goes to the optional onChargersListStateAction and to HomeActivity, and the toggle button's
     * text follows the requested state.
     */
    private fun showListView(cardViewLocations: CardView, show: Boolean) {
        val params = cardViewLocations.layoutParams as CoordinatorLayout.LayoutParams
        val bottomSheetBehaviour: BottomSheetBehavior<View> =
            params.behavior as BottomSheetBehavior<View>
        bottomSheetBehaviour.setBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(
                bottomSheet: View,
                newState: Int
            ) {
                if (this@BlinkMapFragment::onChargersListStateAction.isInitialized) {
                    onChargersListStateAction.invoke(newState)
                }
                (activity as HomeActivity).onChargerListStateActionHandler(newState)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        })



        if (!show) {
            bottomSheetBehaviour.state = BottomSheetBehavior.STATE_COLLAPSED
            toggleShowListButton.text = getString(R.string.button_show_list)
        } else {
            bottomSheetBehaviour.state = BottomSheetBehavior.STATE_EXPANDED
            toggleShowListButton.text = getString(R.string.button_hide_list)
        }
        // Reassigning the same params asks the view to lay out again with the changed behaviour.
        cardViewLocations.layoutParams = params
    }

    /**
     * Uses the user's last known point as the start; when it is null, showMapDirection shows a
     * toast instead of navigating.
     */
    override fun onMapDirection(endPoint: LatLng) {
        showLog(TAG, "onMapDirection", Log.DEBUG)
        showLog(TAG, "Map Direction ${AppUtils.myPoint} to $endPoint")
        showMapDirection(AppUtils.myPoint, endPoint)
        collapseListViews()
        if (activity != null) {
            requireActivity().hideKeyboard()
        }

    }

    override fun onGoogleAddressFound(address: Address) {
        locationAddress = address
    }

    /**
     * The keyboard closes only for user gestures; camera moves made in code, such as carousel
     * animations, leave it alone.
     */
    override fun onCameraMoveStarted(reason: Int) {
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            Log.d("onCameraMoveStarted", "cameraMoveStarted user gesture")
            if (activity != null) {
                requireActivity().hideKeyboard()
            }
        }
    }

    fun centerMapOnLocation(latLng: LatLng) {
        animateCameraToLocation(latLng, 13f)
    }


    /**
     * Fresh, empty filter lists are created here and later filled by
     * updateSearchFilterAPICriteria. The marker layouts are inflated with no parent because they
     * are only drawn into icons, never shown, and context!! throws if called before onAttach.
     */
    private fun initialize() {
        showLog(TAG, "initialize", Log.DEBUG)
        levels = ArrayList()
        statuses = ArrayList()
        markerLayoutDCFC = context!!
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE)
            .let {
                it as LayoutInflater
            }
            .inflate(R.layout.marker_dcfc, null) as LinearLayout
        markerLayoutL2 = context!!
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE)
            .let {
                it as LayoutInflater
            }
            .inflate(R.layout.marker_l2, null) as LinearLayout
    }


    /**
     * Registers this fragment for every map event and hides the built-in controls, since the
     * fragment has its own my-location button.
     */
    private fun setUpMap() {
        showLog(TAG, "setUpMap", Log.DEBUG)
        googleMap!!.mapType = GoogleMap.MAP_TYPE_NORMAL

        googleMap!!.setOnMapClickListener(this)
        googleMap!!.setOnMarkerClickListener(this)
        googleMap!!.setOnCameraMoveListener(this)
        googleMap!!.setOnCameraMoveStartedListener(this)
        googleMap!!.setOnCameraIdleListener(this)
        googleMap!!.isIndoorEnabled = true
        googleMap!!.setOnInfoWindowClickListener(this)

        val uiSettings = googleMap!!.uiSettings
        uiSettings.isZoomControlsEnabled = false
        uiSettings.isMyLocationButtonEnabled = false
        uiSettings.isCompassEnabled = false
        uiSettings.isIndoorLevelPickerEnabled = false
        uiSettings.isMapToolbarEnabled = false

        val lastLatLng = PreferenceUtils.getCurrentLocation(context)
        // On the first run, the camera starts at the saved position, or at a fixed default
        // coordinate when nothing usable is saved. newLatLng keeps the current zoom.
        if (isFirstRun) {
            // A zero latitude or longitude counts as unset: a saved (0.0, 45.0) falls back to the
            // default.
            if (lastLatLng != null && lastLatLng.latitude != 0.0 && lastLatLng.longitude != 0.0) {
                val cu = CameraUpdateFactory.newLatLng(lastLatLng)
                googleMap!!.moveCamera(cu)
            } else {
                val cu = CameraUpdateFactory.newLatLng(LatLng(37.7749, -122.4194))
                googleMap!!.moveCamera(cu)
            }
        }
    }

    fun showRefreshProgressBar() {
        showProgressBar(true, true)
    }

    fun hideRefreshProgressBar() {
        showProgressBar(false, true)
    }

    /**
     * Forces a full reload. The map will be cleared, both gates are reopened, filters are reread
     * and criteria rebuilt, and the fetch is scheduled 100 ms later.
     */
    fun refreshMap() {
        showCarousel(false)
        BlinkSupportMapFragment.mMapIsTouched = false
        clearMapData = true
        MapUtils.isMapUpdateEnable = true
        getFilterPreferences()
        updateSearchFilterAPICriteria()
        getNewMarkerFromServer(100L)
    }

    fun clearLocationsList() {
        if (locationsListView != null) {
            // An empty adapter empties the list while a fetch runs; the (0,0) origin is only
            // passed as the adapter's reference point. With no context the adapter is null.
            val adapter =
                if (context != null) LocationsListAdapter(
                    context!!,
                    ArrayList<BlinkLocation>(),
                    LatLng(0.0, 0.0)
                ) else null
            locationsListView.adapter = adapter
            locationsListView.smoothScrollToPosition(0)
        }
    }

    /**
     * Runs on each camera idle that was not skipped. It schedules a fetch for the new centre and
     * records a user position when permission allows or when permission was refused.
     */
    private fun refreshBlinkMap() {
        try {
            BlinkSupportMapFragment.mMapIsTouched = false
            if (!isAttached) {
                AppUtils.showLog(TAG, "Fragment not attached, returning from onCameraChange method")
                return
            }

            // An idle that follows a marker click, while no overlay is open, is used up here.
            // Updates are re-enabled and nothing is fetched, so only the next camera move reloads.
            if (!MapUtils.isOverlayWindowOpened && !MapUtils.isMapUpdateEnable) {
                MapUtils.isMapUpdateEnable = true
                return
            }
            AppUtils.showLog(
                TAG,
                "" + AppUtils.mapCenterPoint.latitude + " : " + AppUtils.mapCenterPoint.longitude
            )
            // A centre of exactly 0,0 is treated as unset and no fetch is made.
            if (AppUtils.mapCenterPoint.latitude != 0.0 || AppUtils.mapCenterPoint.longitude != 0.0) {
                mLastScrolledLocation = AppUtils.mapCenterPoint
                getNewMarkerFromServer(mapUpdateInterval)
            }
            // With both permissions, the last known fix is saved as the current location.
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                mFusedLocationClient!!
                    .getLastLocation()
                    .addOnSuccessListener(
                        requireActivity(),
                        OnSuccessListener<Location?> { location ->
                            // GPS location can be null if GPS is switched off
                            if (location != null) {
                                val currentLocation =
                                    LatLng(location.latitude, location.longitude)
                                PreferenceUtils.setCurrentLocation(getContext(), currentLocation)
                            }
                        })
            } else if (!locationPermissionsAccepted) {
                val addressLatLng: LatLng? = googleMap!!.cameraPosition.target
                PreferenceUtils.setCurrentLocation(getContext(), addressLatLng)
                AppUtils.myPoint = addressLatLng
                getNewMarkerFromServer(mapUpdateInterval)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Debounces fetches. Each call removes the pending runnable and posts it again, so rapid idles
     * collapse into one run; for example, idles 500 ms apart with a 1500 ms interval run once,
     * 1500 ms after the last idle. When a gate blocks the fetch, only the progress bar is hidden.
     */
    private fun getNewMarkerFromServer(interval: Long) {
        showLog(
            TAG,
            "isMapUpdateRunnableStarted : " + isMapUpdateRunnableStarted + ",  isMapUpdateEnable : " + MapUtils.isMapUpdateEnable + ",   mMapIsTouched : " + BlinkSupportMapFragment.mMapIsTouched
        )
        if (!isMapUpdateRunnableStarted && MapUtils.isMapUpdateEnable && !BlinkSupportMapFragment.mMapIsTouched) {
            // The list and carousel are emptied and hidden before the request so they do not show
            // the previous region's results.
            clearLocationsList()
            showCarousel(false)
            showRefreshProgressBar()
            mapHandler.removeCallbacks(getLocationsRunnable)
            mapHandler.postDelayed(getLocationsRunnable, interval)
        } else {
            hideRefreshProgressBar()
        }
    }

    /**
     * The details reply is handled by the GET_DATA_LOCATIONS_DETAILS branch of onRequestComplete.
     */
    private fun showLocationDetails(locationId: Long, locationPosition: LatLng?) {
        getLocationDetailsFromServer(locationId)
    }

    private fun reshapeUi() {
        showLog(TAG, "reshapeUi", Log.DEBUG)
    }

    /**
     * Jumps without animation. A map that is not ready makes !! throw NullPointerException, which
     * is printed and ignored.
     */
    private fun moveCameraToLocation(latLng: LatLng?, zoom: Float) {
        try {
            googleMap!!.moveCamera(
                CameraUpdateFactory
                    .newLatLngZoom(
                        latLng,
                        zoom
                    )
            )
        } catch (ex: NullPointerException) {
            ex.printStackTrace()
        }
    }

    /**
     * Same as moveCameraToLocation, but animated.
     */
    private fun animateCameraToLocation(latLng: LatLng?, zoom: Float) {
        try {
            googleMap!!.animateCamera(
                CameraUpdateFactory
                    .newLatLngZoom(latLng, zoom)
            )
        } catch (ex: NullPointerException) {
            ex.printStackTrace()
        }
    }

    /**
     * The gates are checked again when the runnable runs because they can change during the delay.
     * It saves the current zoom and scrolled centre for CurrentPositionUiHandler, then fetches; a
     * failing fetch reopens the gate and hides the progress bar.
     */
    private val getLocationsRunnable: Runnable = object : Runnable {
        override fun run() {
            // Runs only while map updates are enabled and the map is not being touched
            showLog(
                TAG,
                "isMapUpdateEnable : " + MapUtils.isMapUpdateEnable + ",   mMapIsTouched : " + BlinkSupportMapFragment.mMapIsTouched
            )
            if (MapUtils.isMapUpdateEnable && !BlinkSupportMapFragment.mMapIsTouched) {
                isMapUpdateRunnableStarted = true
                // Locks on this runnable object; the runnable itself runs on mapHandler's thread.
                synchronized(this) {
                    try {
                        PreferenceUtils.setLastZoomLevel(context, googleMap!!.cameraPosition.zoom)
                        if (mLastScrolledLocation != null) {
                            PreferenceUtils.setLastScrolledLocation(
                                context,
                                mLastScrolledLocation!!
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        getAllLocations()
                    } catch (e: Exception) {
                        isMapUpdateRunnableStarted = false
                        hideRefreshProgressBar()
                        e.printStackTrace()
                    }
                }
            } else {
                hideRefreshProgressBar()
            }
        }
    }

    /**
     * Cancels an unfinished plot so it cannot add markers from the previous reply. It then sends
     * the camera target and the visible latitude and longitude spans, with the session id and
     * filter lists, to the server. The reply arrives in onRequestComplete.
     */
    private fun getAllLocations() {
        AppUtils.showLog(TAG, "getAllLocations", Log.DEBUG)
        if (!isAttached) {
            AppUtils.showLog(
                TAG,
                "Fragment not attached, returning from getAllLocations method"
            )
            return
        }


        if (plotLocationMarker != null) {
            plotLocationMarker!!.cancel(true)
            plotLocationMarker = null
        }

        // Obtain the visible region as a bounding box.
        val projection = googleMap!!.projection
        val visibleRegion = projection.visibleRegion
        val latLngBounds = visibleRegion.latLngBounds
        val southwest = latLngBounds.southwest
        val northeast = latLngBounds.northeast

        // The other two corners of the visible region
        var northwest = LatLng(northeast.latitude, southwest.longitude)
        val southeast = LatLng(southwest.latitude, northeast.longitude)

        // Deltas of the visible region around the camera target
        val latLngD = MapUtils.calculateLatdLngd(
            northwest,
            southeast,
            googleMap!!.cameraPosition.target
        )

        // The fully qualified name avoids the Play services LocationRequest imported above.
        val locationRequest = com.cyvirex.blink.models.LocationRequest()
        locationRequest.lat = googleMap!!.cameraPosition.target.latitude
        locationRequest.lng = googleMap!!.cameraPosition.target.longitude
        locationRequest.lngd = latLngD.lngDelta
        locationRequest.latd = latLngD.latDelta
        // Cleared again once plotting starts in onRequestComplete, or when the request fails.
        locationsRequestInProgress = true
        val url: String = NetworkConstant.API.GET_ALL_LOCATIONS_URL(
            PreferenceUtils.getSessionId(context),
            levels,
            statuses,
            locationRequest
        )
        // A new request object each time, kept so onCameraIdle can abort it.
        locationApiAuth = WebAPIAuth(this.context, this)
        locationApiAuth!!.executeGetLocationsAll(url, false)
        // Reset as soon as the request is sent, so another fetch can be scheduled while this one
        // is still pending.
        isMapUpdateRunnableStarted = false
    }

    private fun getLocationDetailsFromServer(locationId: Long) {
        val webAPIAuth = WebAPIAuth(activity, this)
        webAPIAuth.executeGetLocationDetails(locationId, true)
    }


    /**
     * Stores the camera target and zoom in a holder created the first time it is needed.
     */
    private fun getCurrentMapLocationAndZoomLevel() {
        if (currentMapProperties == null) {
            currentMapProperties = MapCurrentProperties()
        }
        val prop: MapCurrentProperties = currentMapProperties!!
        prop.latLng = googleMap!!.cameraPosition.target
        prop.zoomLevel = googleMap!!.cameraPosition.zoom
        showLog(
            TAG,
            "Map properties before panel expand : ${prop.latLng}\nZoom : ${prop.zoomLevel}"
        )
    }


    private var currentMapProperties: MapCurrentProperties? = null


    /**
     * Receives both request types. Any reply reopens the fetch gate. On a status other than 200,
     * the progress bar and in-progress flag are cleared, and for a details request the map updates
     * disabled by onMarkerClick are re-enabled.
     */
    override fun onRequestComplete(
        requestStatus: Int,
        response: String?,
        type: REQUEST_TYPE,
        extra: Any?
    ) {
        super.onRequestComplete(requestStatus, response, type, extra)
        showLog(TAG, "onRequestComplete", Log.DEBUG)
        isMapUpdateRunnableStarted = false
        if (requestStatus == 200) {
            if (type === REQUEST_TYPE.GET_DATA_LOCATIONS) {
                // A response after another screen replaced the map's view has nothing to show.
                if (view == null) {
                    hideRefreshProgressBar()
                    return
                }
                // The TypeToken supplies the generic list type for the JSON conversion.
                val listType: Type =
                    object :
                        TypeToken<ArrayList<BlinkLocation?>?>() {}.type
                val receivedLocations: ArrayList<BlinkLocation> =
                    NetworkUtils.convertToObject(response, listType) as ArrayList<BlinkLocation>
                // With all three charger-type filters off, the reply is replaced by an empty list,
                // so no markers, rows or carousel items appear and onPostExecute hides the
                // carousel.
                var locationsList = if (isLevel2 || isDcfc || isOthers) receivedLocations else ArrayList<BlinkLocation>()
                // Sorts by distance from the user's current point, nearest first, so the list, the
                // carousel and the first marker all start with the closest location. Without a known
                // point, for example before the first fix, the server's order is kept.
                sortedLocations =
                    if (currentLocation == null) locationsList else locationsList.sortedWith(Comparator { location: BlinkLocation, location1: BlinkLocation ->
                        return@Comparator compareValues(
                            AppUtils.calculateDistance(
                                currentLocation,
                                LatLng(location.latitude, location.longitude)
                            ), AppUtils.calculateDistance(
                                currentLocation,
                                LatLng(location1.latitude, location1.longitude)
                            )
                        )
                    })
                // Cleared here; plotAllMarkersInMap sets it to the first plotted location.
                previousSelectedLocation = null
                // With the restricted filter off, only unrestricted locations remain; with it on,
                // everything is kept.
                if (!isRestricted) {
                    sortedLocations =
                        sortedLocations.filter { t: BlinkLocation -> t.isRestricted == isRestricted }
                }
                // Keeps at most the 200 nearest (or the first 200 in server order): 350 locations
                // become 200, and 40 stay 40.
                sortedLocations =
                    sortedLocations.subList(0, min(sortedLocations.size, 200))
                if (locationsListView != null) {
                    val locationsListViewAdapter =
                        if (context != null) LocationsListAdapter(
                            context!!,
                            sortedLocations,
                            currentLocation
                        ) else null
                    locationsListView.adapter = locationsListViewAdapter
                    locationsListView.smoothScrollToPosition(0)
                    val carouselViewAdapter =
                        CarouselLocationsRecyclerAdapter(
                            this.view!!.context,
                            currentLocation,
                            sortedLocations
                        )
                    // Tapping a carousel card requests that location's details.
                    carouselViewAdapter.onClick = { location: BlinkLocation? ->
                        if (location != null) {
                            showLocationDetails(
                                location.id,
                                LatLng(location.latitude, location.longitude)
                            )
                        }
                    }

                    carouselRecyclerView.adapter = carouselViewAdapter
                    carouselViewAdapter.notifyDataSetChanged()
                }

                // Plotting is posted to run after this callback returns, on the looper of the
                // thread that created the Handler.
                Handler().post {
                    try {
                        plotAllMarkersInMap(
                            sortedLocations
                        )
                        // Cleared once the plot task has started, not when it finishes.
                        locationsRequestInProgress = false
                    } catch (e: Exception) {
                        hideRefreshProgressBar()
                        e.printStackTrace()
                        locationsRequestInProgress = false
                    }
                }
            } else if (type === REQUEST_TYPE.GET_DATA_LOCATIONS_DETAILS) {
                // Parses the details reply into one location, fills the details list with it and
                // expands the details sheet. The adapter's callbacks collapse the sheet again.
                locationsRequestInProgress = false
                reshapeUi()
                if (response != null) {
                    val location: BlinkLocation? =
                        NetworkUtils.convertToObject(response, BlinkLocation::class.java) as BlinkLocation
                    if (location != null) {
                        if (activity != null) {
                            requireActivity().hideKeyboard()
                        }
                        val locationDetailsRecyclerView: RecyclerView =
                            findViewById(R.id.recyclerview_main) as RecyclerView
                        val adapter = LocationDetailsRecyclerViewAdapter(
                            context!!,
                            location,
                            currentLocation,
                            BlinkApplication.instance?.userLocale
                        ) { show ->
                            if (show)
                                hideLocationDetails()
                        }
                        locationDetailsRecyclerView.adapter = adapter
                        locationDetailsRecyclerView.layoutManager =
                            LinearLayoutManager(
                                this.context
                            )
                        val params =
                            (findViewById(R.id.cardViewLocationDetails) as CardView).layoutParams as CoordinatorLayout.LayoutParams
                        val bottomSheetBehaviour: BottomSheetBehavior<View> =
                            params.behavior as BottomSheetBehavior<View>
                        bottomSheetBehaviour.state = BottomSheetBehavior.STATE_EXPANDED

                        adapter.onChargingAction = {
                            hideLocationDetails()
                        }
                    }
                }
            }
        } else {
            hideRefreshProgressBar()
            locationsRequestInProgress = false
            if (type === REQUEST_TYPE.GET_DATA_LOCATIONS_DETAILS) {
                MapUtils.isMapUpdateEnable = true
            }
        }
    }

    /**
     * The details sheet counts as visible only when expanded. Any lookup failure, such as a
     * missing view, yields false.
     */
    val isLocationDetailsVisible: Boolean
        get() {
            var isVisible = false
            try {
                val cardViewLocationDetails =
                    findViewById(R.id.cardViewLocationDetails) as CardView
                val params =
                    cardViewLocationDetails.layoutParams as CoordinatorLayout.LayoutParams
                val bottomSheetBehaviour: BottomSheetBehavior<View> =
                    params.behavior as BottomSheetBehavior<View>
                isVisible = bottomSheetBehaviour.state == BottomSheetBehavior.STATE_EXPANDED
            } catch (ex: java.lang.Exception) {
                Log.d("isLocationDetailsVisible", ex.message)
            }
            return isVisible
        }

    /**
     * requireView throws when the fragment has no view; a layout without the details card is
     * skipped.
     */
    fun hideLocationDetails() {
        if (requireView()
                .findViewById<CardView>(R.id.cardViewLocationDetails) != null
        ) {
            val cardViewLocationDetails =
                requireView().findViewById<CardView>(R.id.cardViewLocationDetails)
            val params = cardViewLocationDetails.layoutParams as CoordinatorLayout.LayoutParams
            val bottomSheetBehaviour: BottomSheetBehavior<View> =
                params.behavior as BottomSheetBehavior<View>
            bottomSheetBehaviour.state = BottomSheetBehavior.STATE_COLLAPSED
            params.behavior = bottomSheetBehaviour
        }
    }

    fun hideViewsForSearch() {
        hideLocationDetails()
        showCarousel(false)
    }

    fun setupDefaultLayout() {
        hideLocationDetails()
        showCarousel(true)
    }

    /**
     * Does nothing before onCreateView sets the carousel. It installs empty callbacks, replacing
     * any earlier carousel callback.
     */
    fun showCarousel(show: Boolean) {
        if (this::carouselRecyclerView.isInitialized) {
            val params =
                carouselRecyclerView.layoutParams as CoordinatorLayout.LayoutParams
            val bottomSheetBehaviour: BottomSheetBehavior<View> =
                params.behavior as BottomSheetBehavior<View>
            bottomSheetBehaviour.state =
                if (show) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
            bottomSheetBehaviour.setBottomSheetCallback(object :
                BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })
        }
    }

    /**
     * Uses the view's visibility, not the sheet state, so a collapsed carousel whose view is
     * VISIBLE still reports true.
     */
    fun isCarouselVisible(): Boolean {
        var isVisible = false
        try {
            isVisible = carouselRecyclerView.visibility == View.VISIBLE
        } catch (ex: java.lang.Exception) {
            Log.d("isCarouselVisible", ex.message)
        }
        return isVisible
    }

    /**
     * Same expanded-state test as isLocationDetailsVisible, applied to the list sheet.
     */
    val isLocationsListVisible: Boolean
        get() {
            var isVisible = false
            try {
                val cardViewLocations: CardView =
                    findViewById(R.id.cardViewLocations) as CardView
                val params = cardViewLocations.layoutParams as CoordinatorLayout.LayoutParams
                val bottomSheetBehaviour: BottomSheetBehavior<View> =
                    params.behavior as BottomSheetBehavior<View>
                isVisible = bottomSheetBehaviour.state == BottomSheetBehavior.STATE_EXPANDED
            } catch (ex: java.lang.Exception) {
                Log.d("isLocationDetailsVisible", ex.message)
            }
            return isVisible
        }

    override fun onCameraIdle() {
        // Consumes the one idle event caused by a carousel swipe.
        if (ignoreCarouselMapUpdate) {
            ignoreCarouselMapUpdate = false
            return
        }
        val newAddress: LatLng? = googleMap!!.cameraPosition.target
        Log.d("onCameraIdle", "cameraIdle: $newAddress")
        // Recorded for refreshBlinkMap, which fetches around this point.
        AppUtils.mapCenterPoint = newAddress

        // Cancel the pending locations request
        if (locationApiAuth != null) {
            // An unfinished locations request for the old region is aborted before a new one can
            // be scheduled.
            if (!locationApiAuth!!.isCancelled()) {
                showLog(TAG, "Cancel previous get location API call!", 1)
                locationApiAuth!!.abort()
            }
        }
        // Until the user's own position has been shown, an idle camera with granted permission is
        // moved once to the saved position instead of loading locations; the idles after that
        // move load locations, and the first fix still centres the map on the user.
        if (!displayedCurrentLocation && !displayedSavedLocation && locationPermissionsAccepted) {
            val location = PreferenceUtils.getCurrentLocation(context)
            if (location != null && location.latitude != 0.0 && location.longitude != 0.0) {
                val cu = CameraUpdateFactory.newLatLngZoom(location, 13f)
                displayedSavedLocation = true
                googleMap!!.moveCamera(cu)
            }
        } else {
            refreshBlinkMap()
        }
    }

    /**
     * Resets the visible-location sources and, when clearMapData is set, clears the map, before
     * starting the plot task. The first location starts out selected: the task gives it the
     * selected icon and it becomes previousSelectedLocation.
     */
    private fun plotAllMarkersInMap(locationList: List<BlinkLocation>?) {
        showLog(TAG, "plotAllMarkersInMap", Log.DEBUG)
        if (!isAttached) {
            showLog(TAG, "Fragment not attached, returning from plotAllMarkersInMap method")
            hideRefreshProgressBar()
            return
        }
        if (locationList == null) {
            hideRefreshProgressBar()
            showLog(TAG, "Chargers array is null")
            return
        }
        clearListViewSource()
        if (clearMapData) {
            googleMap!!.clear()
            blinkChargerMap.clear()
            clearMapData = false
        }
        showLog(TAG, "Chargers size : " + locationList.size)
        plotLocationMarker = PlotLocationMarker()
        plotLocationMarker!!.execute(locationList)
        if (locationList.size > 0) {
            previousSelectedLocation = locationList[0]
        }
    }

    /**
     * Builds marker options off the main thread and adds each marker in onProgressUpdate, which
     * AsyncTask runs on the UI thread, so markers appear one by one.
     */
    private inner class PlotLocationMarker :
        AsyncTask<List<BlinkLocation>, MarkerItem, Void?>() {
        override fun onPreExecute() {
            super.onPreExecute()
            showRefreshProgressBar()
        }

        /**
         * Each location's charger type is reset to OTHER and recomputed from the filters before
         * its options are built, since the marker layout depends on it. The first location gets
         * the selected icon. A failing location is skipped, and detaching ends the loop.
         */
        override fun doInBackground(vararg params: List<BlinkLocation>): Void? {
            val it: Iterator<BlinkLocation> = params[0].iterator()
            var isFirstElement = true
            while (it.hasNext()) {
                val location: BlinkLocation = it.next()
                location.setChargerType(ChargerUtils.CHARGER.OTHER)
                try {
                    setChargerType(location)
                    if (!isAttached) {
                        return null
                    }
                    val item = MarkerItem()
                    item.markerOptions = getNewMarker(location, false, isFirstElement)
                    item.location = location

                    publishProgress(item)
                    isFirstElement = false
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return null
        }

        /**
         * Replaces any marker already stored under the same location id, so a location never has
         * two markers, and records the new one. Only markers whose options are visible enter the
         * list sources.
         */
        override fun onProgressUpdate(vararg values: MarkerItem) {
            super.onProgressUpdate(*values)
            if (!isAttached) {
                return
            }
            try {
                try {
                    if (blinkChargerMap[values[0].location!!.id] != null) {
                        val markerOld: Marker? = blinkChargerMap[values[0].location!!.id]
                        markerOld?.remove()
                        blinkChargerMap.remove(values[0].location!!.id)
                        AppUtils
                            .showLog(
                                TAG,
                                "Removing marker " + values[0].location!!.id + " -> " + markerOld,
                                4
                            )
                    }
                } catch (ex: Exception) {
                    AppUtils.showLog(TAG, ex.message)
                }
                val marker: Marker? = googleMap!!.addMarker(values[0].markerOptions)
                showLog(
                    TAG + " add NewMarker ",
                    marker!!.id + " : " + marker.title + " : " + marker.isVisible
                )
                blinkChargerMap[values[0].location!!.id] = marker
                if (values[0].markerOptions!!.isVisible) {
                    updateListViewSource(values[0].location)
                }
            } catch (ex: NullPointerException) {
                AppUtils.showLog(TAG, ex.message, Log.VERBOSE)
            } catch (ex: Exception) {
                AppUtils.showLog(TAG, ex.message, Log.VERBOSE)
                googleMap!!.clear()
                blinkChargerMap.clear()
            }
        }

        /**
         * After plotting, a pending search is completed: if the searched location was not plotted
         * visibly, its type is derived from its levels, stopping at the first DCFC. Its marker is
         * added, forced visible and not recorded in blinkChargerMap, and its details open.
         * Otherwise the carousel shows only when there are results.
         */
        override fun onPostExecute(aVoid: Void?) {
            plotLocationMarker = null
            super.onPostExecute(aVoid)
            hideRefreshProgressBar()
            //Based on searched item map should be shown
            if (isSearchItemClicked && blinkLocationFromSearch != null) {
                if (blinkLocationMap[blinkLocationFromSearch!!.id] == null) {
                    for (level in blinkLocationFromSearch!!.getLevels()) {
                        val chargerType =
                            ChargerUtils.CHARGER.fromString(level)
                        blinkLocationFromSearch!!.setChargerType(chargerType)
                        if (chargerType == ChargerUtils.CHARGER.DCFC) {
                            break
                        }
                    }
                    addNewMarker(blinkLocationFromSearch, true, false)
                }
                showLocationDetails(
                    blinkLocationFromSearch!!.id, LatLng(
                        blinkLocationFromSearch!!.latitude,
                        blinkLocationFromSearch!!.longitude
                    )
                )
                isSearchItemClicked = false
            } else {
                val visible = sortedLocations.size > 0
                showCarousel(visible)
            }
            AppUtils.showLog(
                TAG,
                "Total Marker size : " + blinkChargerMap.size,
                4
            )
        }

        private fun getNewMarker(
            location: BlinkLocation,
            isForceVisible: Boolean,
            isSelected: Boolean
        ): MarkerOptions? {
            return getMarkerOptions(location, isForceVisible, isSelected)
        }
    }

    /**
     * Pairs built options with their location so publishProgress can hand both to the UI thread.
     */
    private inner class MarkerItem {
        internal var markerOptions: MarkerOptions? = null
        internal var location: BlinkLocation? = null
    }

    /**
     * The marker layout follows the location's charger type, so the type must be set before this
     * is called.
     */
    private fun getMarkerOptions(
        location: BlinkLocation,
        isForceVisible: Boolean,
        isSelected: Boolean
    ): MarkerOptions? {
        if (!isForceVisible) {
            isDisplayMarker(location)
        }
        return CustomMarker.getMarkerOptions(
            context,
            location,
            getMarkerLayout(location),
            true,
            isSelected
        )
    }

    private inner class SelectedLocation {
        var locationId: Long = 0
        var position: LatLng? = null
    }

    /**
     * Snapshot of camera target and zoom, filled by getCurrentMapLocationAndZoomLevel.
     */
    private inner class MapCurrentProperties {
        var latLng: LatLng? = null
        var zoomLevel = 0f
    }

    /**
     * Not an inner class, so it reaches the fragment only through the reference given by
     * setFragment. handleMessage is called directly, runs on the caller's thread and picks its
     * target itself instead of reading the message.
     */
    class CurrentPositionUiHandler : Handler() {
        private var fragment : BlinkMapFragment? = null
        fun setFragment(fragment: BlinkMapFragment) {
            this.fragment = fragment
        }



        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            try {
                showLog(TAG, "CenterToMyPosition")
                var currentLatLng: LatLng? = null

                // After the first run it prefers the last scrolled centre from preferences; on the
                // first run it prefers the user's point.
                if (!fragment!!.isFirstRun) {
                    currentLatLng = PreferenceUtils.getLastScrolledLocation(fragment!!.context)
                } else try {
                    currentLatLng = fragment?.currentLocation

                } catch (ex: NullPointerException) {
                    showLog(TAG, ex.message, Log.VERBOSE)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                // A null target, or one with both coordinates zero, falls back to the user's point
                // when that is known.
                if (currentLatLng == null || currentLatLng.latitude == 0.0 && currentLatLng.longitude == 0.0) {
                    if (fragment?.currentLocation != null) {
                        currentLatLng = fragment?.currentLocation
                    }
                }
                // Both coordinates must be non-zero to move, so a fallback of (0.0, 12.5) passes
                // the check above but no move happens.
                if (currentLatLng != null && currentLatLng.latitude != 0.0 && currentLatLng.longitude != 0.0) {
                    // Fall back to zoom level 13 when no zoom level has been saved
                    val zoomLevel: Float =
                        if (PreferenceUtils.getLastZoomLevel(fragment?.getContext()) == 0f) 13f else PreferenceUtils.getLastZoomLevel(
                            fragment?.getContext()
                        )
                    // The first run animates at zoom 13 and clears isFirstRun. Later runs jump to
                    // the saved zoom, or to 13 when none is saved.
                    if (fragment?.isFirstRun!!) {
                        fragment?.animateCameraToLocation(currentLatLng, 13f) //If first run show it with animation and always use zoom level 13
                        fragment?.isFirstRun = false
                    } else {
                        // After the first run move without animation
                        fragment?.moveCameraToLocation(currentLatLng, zoomLevel)
                    }
                    // The position reached is saved, and the map stops following later fixes.
                    PreferenceUtils.setCurrentLocation(fragment?.getContext(), currentLatLng)
                    fragment?.displayedCurrentLocation = true
                }
            } catch (e: Exception) {
                showLog(TAG, "Exception found " + e.message, Log.VERBOSE)
                e.printStackTrace()
            }
        }
    }

    /**
     * Defaults when unset: all three charger types on, ALL availability on, and ready, busy and
     * restricted off.
     */
    private fun getFilterPreferences() {
        isLevel2 =
            PreferenceUtils.getInstance(context).getBoolean(CHARGER.LEVEL2.type, true)
        isDcfc = PreferenceUtils.getInstance(context).getBoolean(CHARGER.DCFC.type, true)
        isOthers = PreferenceUtils.getInstance(context).getBoolean(CHARGER.OTHER.type, true)
        isAll = PreferenceUtils.getInstance(context)
            .getBoolean(ChargerUtils.AVAILIBILITY.ALL_RB.getavailibility(), true)
        isReady = PreferenceUtils.getInstance(context)
            .getBoolean(ChargerUtils.AVAILIBILITY.READY_RB.getavailibility(), false)
        isBusy = PreferenceUtils.getInstance(context)
            .getBoolean(ChargerUtils.AVAILIBILITY.BUSY_RB.getavailibility(), false)
        isRestricted = PreferenceUtils.getInstance(context)
            .getBoolean(ChargerUtils.AVAILIBILITY.RESTRICTED.getavailibility(), false)

    }

    /**
     * Adds a single marker for the searched location. It is not stored in blinkChargerMap or the
     * list sources, so carousel highlighting and marker replacement do not see it until a later
     * plot.
     */
    private fun addNewMarker(
        location: BlinkLocation?,
        isForceVisible: Boolean,
        isSelected: Boolean
    ) {
        val markerOptions = getMarkerOptions(location!!, isForceVisible, isSelected)
        if (markerOptions != null) {
            try {
                val marker: Marker? =
                    googleMap!!.addMarker(markerOptions)
                showLog(TAG + " add NewMarker ", marker!!.id + " : " + marker.title)
            } catch (e: NullPointerException) {
                showLog(TAG, e.message, Log.VERBOSE)
            } catch (e: Exception) {
                e.printStackTrace()
                showLog(TAG, e.message, Log.VERBOSE)
            }
        }
    }

    /**
     * A null location or any type other than DCFC uses the level 2 layout.
     */
    private fun getMarkerLayout(location: BlinkLocation?): LinearLayout? {
        return if (location != null && location.getChargerType() === CHARGER.DCFC) markerLayoutDCFC else markerLayoutL2
    }

    /**
     * A location with ports is visible under ALL. Otherwise ready and busy ports together need
     * isReady or isBusy, ready only needs isReady, and busy only needs isBusy. With DCFC and
     * LEVEL2 both off, the result becomes OTHER type and isOthers. For example, 4 ports, 2 ready,
     * 0 busy, isAll off and isReady on gives visible.
     */
    private fun isDisplayMarker(location: BlinkLocation?): Boolean {
        var isVisible = false

        if (location != null) {
            if (location.getPortCount() > 0) {
                if (isAll) {
                    isVisible = true
                } else {
                    if (location.getReadyCount() > 0 && location.getBusyCount() > 0) {
                        isVisible = isReady || isBusy
                        AppUtils.showLog(
                            TAG + " putMarkersOnMapByFilter LEVEL2",
                            "isPartial:" + (isReady || isBusy)
                        )
                    } else if (location.getReadyCount() > 0) {
                        isVisible = isReady
                        AppUtils.showLog(
                            TAG + " putMarkersOnMapByFilter LEVEL2",
                            "isReady:$isReady"
                        )
                    } else if (location.getBusyCount() > 0) {
                        isVisible = isBusy
                        AppUtils.showLog(
                            TAG + " putMarkersOnMapByFilter LEVEL2",
                            "isBusy:$isBusy"
                        )
                    }
                }
            }
            if (isDcfc || isLevel2) {
                AppUtils.showLog("isDisplayMarker", "" + isVisible, Log.VERBOSE)
            } else {
                isVisible = location.getChargerType() === CHARGER.OTHER && isOthers
            }
        }
        return isVisible
    }

    fun collapseListViews() {}
    /**
     * Skipped while map updates are disabled, for example while a clicked marker's details load.
     * Otherwise the handler moves the camera right away on the current thread.
     */
    private fun centerMapToCurrentLocation() {
        try {
            currentPositionUIHandler.removeCallbacks(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (!MapUtils.isMapUpdateEnable) {
            showLog(TAG, "Map Update Enabled false.")
            return
        }
        val msg = Message()
        msg.obj = currentLocation
        currentPositionUIHandler.handleMessage(msg)
    }

    /**
     * Rebuilds the query lists from the flags. For example, LEVEL2 and DCFC on, OTHER off and ALL
     * on give levels ["2", "DCFAST"] and statuses ["ALL"]. The next plot also clears the map.
     */
    private fun updateSearchFilterAPICriteria() {
        if (levels == null) {
            levels = ArrayList<String?>()
        }
        if (statuses == null) {
            statuses = ArrayList<String?>()
        }
        levels!!.clear()
        statuses!!.clear()
        if (isLevel2) {
            levels!!.add("2")
        }
        if (isDcfc) {
            levels!!.add("DCFAST")
        }
        if (isOthers) {
            levels!!.add("OTHER")
        }
        if (isAll) {
            statuses!!.add("ALL")
        }
        if (isReady) {
            statuses!!.add("avail")
        }
        if (isBusy) {
            statuses!!.add("inuse")
        }
        clearMapData = true
    }

    /**
     * Sets the selected location to the map
     *
     * @param location
     */
    fun setSearchLocationToMap(location: BlinkLocation) {
        blinkLocationFromSearch = location
        // An unplotted location makes the camera pan to it at the current zoom and sets the search
        // flag; the fetch after that idle finishes the job in onPostExecute. An already plotted
        // location opens its details at once.
        if (blinkLocationMap[blinkLocationFromSearch!!.id] == null) {
            val locationLatLng = LatLng(
                blinkLocationFromSearch!!.latitude, blinkLocationFromSearch!!
                    .longitude
            )
            animateCameraToLocation(locationLatLng, googleMap!!.cameraPosition.zoom)
            isSearchItemClicked = true
        } else {
            showLocationDetails(
                blinkLocationFromSearch!!.id, LatLng(
                    blinkLocationFromSearch!!
                        .latitude, blinkLocationFromSearch!!.longitude
                )
            )
        }
    }

    /**
     * A null start or end only shows a toast. Otherwise a navigation intent for the Google Maps
     * app starts on a new thread, and any failure to start it is printed.
     */
    private fun showMapDirection(startLatLng: LatLng?, destLatLng: LatLng?) {
        showLog(TAG, "showMapDirection", Log.DEBUG)

        if (startLatLng == null || destLatLng == null) {
            Toast.makeText(context, "Invalid start or end location", Toast.LENGTH_SHORT).show()
        } else {
            val thread: Thread = object : Thread() {
                override fun run() {
                    try {
                        // Locale.US keeps the decimal point: (12.5, 45.25) becomes
                        // "12.500000,45.250000" whatever the device locale.
                        val destination = String.format(
                            java.util.Locale.US,
                            "%f,%f",
                            destLatLng.latitude,
                            destLatLng.longitude
                        )
                        val url = String.format("google.navigation:q=%s", destination)
                        val gmmIntentUri = Uri.parse(url)

                        // Create a Uri from an intent string. Use the result to create an Intent.
                        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)

                        // Make the Intent explicit by setting the Google Maps package
                        mapIntent.setPackage("com.google.android.apps.maps")

                        // Attempt to start an activity that can handle the Intent
                        startActivity(mapIntent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Show this map in Google Map Application
            thread.start()
        }
    }

    /**
     * Records a visibly plotted location in both the list and the id map; a null location throws
     * here.
     */
    private fun updateListViewSource(blinkLocation: BlinkLocation?) {
        blinkLocationsForList.add(blinkLocation!!)
        blinkLocationMap[blinkLocation.id] = blinkLocation
        println("Added LocationId: " + blinkLocation.id)
    }

    private fun clearListViewSource() {
        blinkLocationsForList.clear()
        blinkLocationMap.clear()
    }

    /** Set Charger Type from selected filter
     *
     * @param location - BlinkLocation - Current Location */
    private fun setChargerType(location: BlinkLocation) {
        try {
            // With LEVEL2, DCFC and ALL on and the location unrestricted, the type is set for each
            // level in turn, stopping at the first DCFC. Levels mapping to LEVEL2, DCFC end as
            // DCFC, while LEVEL2, OTHER end as OTHER. Otherwise the type comes from the port
            // units.
            if (isLevel2 && isDcfc && isAll && !location.isRestricted) {
                for (level in location.getLevels()!!) {
                    val chargerType =
                        ChargerUtils.CHARGER.fromString(level)
                    location.setChargerType(chargerType)
                    if (!isDcfc && chargerType === CHARGER.LEVEL2 || isDcfc && chargerType === CHARGER.DCFC) {
                        break
                    }
                }
            } else {
                setChargerPortStatus(location)
            }
        } catch (ex: Exception) {
            showLog(TAG, ex.message, Log.VERBOSE)
        }
    }

    /**
     * Walks the unit keys and takes LEVEL2 or DCFC when that filter is on, never leaving DCFC once
     * set. Keys for LEVEL2 then DCFC with both filters on end as DCFC; with only LEVEL2 on they
     * end as LEVEL2. With null units the type stays OTHER.
     */
    private fun setChargerPortStatus(blinkLocation: BlinkLocation) {
        val chargerUnits = blinkLocation.getUnits()

        if (chargerUnits != null) {
            showLog(
                TAG,
                "Location Unit size : " + chargerUnits.size
            )
            for ((key, values) in chargerUnits) {
                showLog(TAG, "Hash map entry $key\t$values")
                val chargerType =
                    ChargerUtils.CHARGER.fromString(key)
                if ((isLevel2 && chargerType === CHARGER.LEVEL2 || isDcfc && chargerType === CHARGER.DCFC) && blinkLocation.getChargerType() !== CHARGER.DCFC) {
                    blinkLocation.setChargerType(chargerType)
                }
            }
        }
    }

    override fun reloadAPIDataFromServer() {}

    companion object {
        val TAG = BlinkMapFragment::class.java.simpleName
        private const val IS_FIRST_TIME = "IsFirstTime"
        /**
         * Delay before a debounced fetch runs after the camera settles.
         */
        var mapUpdateInterval: Long = 1500
            private set
        /**
         * Delay before reshapeUi runs after resume.
         */
        var reshapeUiInterval: Long = 2000
            private set
        /**
         * Movement threshold for accepting a new fix, in calculateDistance's units.
         */
        private var MIN_DISTANCE_CHANGE_FOR_UPDATES =
            10
        /**
         * Requests high-accuracy fixes every 30 s, and no faster than every 30 s.
         */
        private fun createLocationRequest(): LocationRequest? {
            val mLocationRequest = LocationRequest.create()
            mLocationRequest.interval = 30000L
            mLocationRequest.fastestInterval = 30000L
            mLocationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            return mLocationRequest
        }
    }
}
