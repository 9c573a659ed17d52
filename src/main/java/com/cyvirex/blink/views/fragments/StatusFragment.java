/*
 * Shows the signed-in user's active charging sessions and their charge history. On view creation
 * the host fragment asks the server for status. When the response holds a non-empty list, it
 * builds a ViewPager with one ChargingStatus page per session, passing each session in an
 * arguments Bundle, and schedules another fetch ten seconds later. Each page runs its own
 * one-second handler loop that animates the charging icon and battery image, and it can ask the
 * server to stop the charge. A page reports the stop outcome back to the host through
 * OnUpdateListener.doUpdate, which refreshes history and adjusts polling.
 */
package com.cyvirex.blink.views.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyvirex.blink.R;
import com.cyvirex.blink.interfaces.IWebAPIListener;
import com.cyvirex.blink.interfaces.OnUpdateListener;
import com.cyvirex.blink.models.BlinkChargeHistory;
import com.cyvirex.blink.models.BlinkChargeStatus;
import com.cyvirex.blink.models.BlinkStartCharge;
import com.cyvirex.blink.models.Response;
import com.cyvirex.blink.network.WebAPIAuth;
import com.cyvirex.blink.utils.AppUtils;
import com.cyvirex.blink.utils.ChargerUtils;
import com.cyvirex.blink.utils.NetworkUtils;
import com.cyvirex.blink.utils.PreferenceUtils;
import com.cyvirex.blink.views.activities.HomeActivity;
import com.cyvirex.blink.views.adapters.ChargerHistoryAdapter;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class StatusFragment extends BaseFragment implements OnUpdateListener {

    /**
     * Keys passed to doUpdate. ChargingStatus sends SUCCESS or ERROR after a stop-charge request.
     * REFRESH re-fetches status only while hasStopped is false.
     */
    public static final String ERROR = "error", SUCCESS = "success", REFRESH = "refresh";
    private static final String TAG = StatusFragment.class.getSimpleName();
    /**
     * Battery images ordered from empty to full. A page's starting index is its percentage divided
     * by 25, so 60% picks index 2. The array length of 5 is also where the battery animation wraps
     * back to 0.
     */
    private static int[] mBatteryResources = { R.mipmap.ic_battery_0,
            R.mipmap.ic_battery_25, R.mipmap.ic_battery_50,
            R.mipmap.ic_battery_75, R.mipmap.ic_battery_100 };
    private View mView;
    private ViewPager mViewPager;
    /**
     * Replaced by the list from each non-empty status response. The pager adapter holds this same
     * list reference.
     */
    private List<BlinkChargeStatus> blinkChargeStatusList;
    private ChargingStatusPagerAdapter statusPagerAdapter;

    /**
     * Backing list for the history adapter. It is refilled in place with clear then addAll, so the
     * adapter keeps pointing at the same object and only needs notifyDataSetChanged.
     */
    private ArrayList<BlinkChargeHistory> chargerHistoryArrayList = new ArrayList<>();

    private ListView lvChargerHistory;
    private ChargerHistoryAdapter chargerHistoryAdapter;
    /**
     * Set to the host activity in init. The network and preference calls read it, so init must run
     * before any fetch.
     */
    private Context context;
    /**
     * Shown when a history response is null or empty, and hidden again at the start of each
     * history fetch.
     */
    private TextView tvChargerHistoryNoRecord;

    //Timer to update the ChargeStatus in every 10 seconds
    private int chargerUpdateInterval = 10 * 1000;

    //flag to maintain updater the status (active/ stopped)
    boolean hasStopped = false;

    /**
     * Handler and Runnable for Charge Status Update
     */
    private Handler chargeStatusUpdater = new Handler();
    /**
     * This runnable only fetches once. It runs again only when something posts it back to the
     * handler: a status response with an active charge, or doUpdate(SUCCESS).
     */
    private Runnable chargeStatusUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            getChargingStatusFromServer();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in mView so initializeViewPager can look up the pager after onViewCreated starts.
        mView = inflater.inflate(R.layout.fragment_charging_status,
                container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tells the host activity which screen is showing, keyed by this class's simple name.
        HomeActivity.Companion.getITopBarChanger().onTopBarChange(StatusFragment.class.getSimpleName());

        // Order matters here: init sets context and the list view, which setTheListViewUp then
        // uses. All four steps share one try, so a failure in one skips the later ones and leaves
        // their fields null.
        try {
            init(view);
            setTheListViewUp();
            initializeTextView();
            initializeViewPager();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // History and status requests start here, outside the try. Both depend on context having
        // been set by init.
        checkChargeHistoryIfUserLoggedIn();
        /*
            Initialize the charge status updater
         */
        getChargingStatusFromServer();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Removing the pending runnable breaks the polling chain, so no status fetch runs after this
     * fragment is destroyed. Child pages clear their own animation handlers in their own
     * onDestroy.
     */
    @Override
    public void onDestroy() {
        /*
            Remove the updater method chain on destroy
         */
        chargeStatusUpdater.removeCallbacks(chargeStatusUpdateRunnable);
        super.onDestroy();
    }

    @Override
    protected void reloadAPIDataFromServer() {
    }

    private void init(View view) {
        context = getActivity();
        lvChargerHistory = view.findViewById(R.id.lvChargerStatus);
    }

    private void setTheListViewUp() {
        // The adapter wraps chargerHistoryArrayList directly, so a later history response only
        // needs to refill that list and notify.
        chargerHistoryAdapter = new ChargerHistoryAdapter(context, 0, chargerHistoryArrayList);
        lvChargerHistory.setAdapter(chargerHistoryAdapter);
    }

    private void initializeTextView() {
        tvChargerHistoryNoRecord = (TextView) findViewById(R.id.tvChargerHistoryNoRecord);
    }

    private void initializeViewPager() {
        mViewPager = mView.findViewById(R.id.status_viewPager);
        // Starts empty. The pager gets no adapter until the first non-empty status response
        // arrives.
        blinkChargeStatusList = new ArrayList<>();
    }

    private void getChargingHistoryFromServer() {
        // Hides the no-record label before every fetch, so an earlier empty result does not stay
        // visible after data arrives.
        tvChargerHistoryNoRecord.setVisibility(View.GONE);
        // The result arrives asynchronously in onRequestComplete with REQUEST_TYPE
        // GET_CHARGING_HISTORY.
        new WebAPIAuth(context, this).executeGetChargingHistory(false);
    }

    private void getChargingStatusFromServer() {
        AppUtils.showLog(TAG, "getChargingStatusFromServer");
        // A stored user id of 0 means no request is sent and no next fetch is posted, so polling
        // ends there.
        if (PreferenceUtils.getUserId(context) != 0)
            new WebAPIAuth(context, this).executeGetChargingStatus(PreferenceUtils.getUserId(context), true);
    }

    @Override
    public void onRequestComplete(int status, String jsonString, WebAPIAuth.REQUEST_TYPE request_type, Object obj) {
        super.onRequestComplete(status, jsonString, request_type, obj);
        if (status == 200) {
            if (request_type == WebAPIAuth.REQUEST_TYPE.GET_CHARGING_STATUS) {
                // The TypeToken keeps the generic element type, so the JSON array is turned into
                // BlinkChargeStatus objects rather than untyped maps.
                Type type = new TypeToken<ArrayList<BlinkChargeStatus>>() {} .getType();
                ArrayList<BlinkChargeStatus> list = (ArrayList<BlinkChargeStatus>) NetworkUtils.convertToObject(jsonString, type);
                // Both a null result and an empty list are treated as having no active charge.
                if (list != null && list.size() > 0) {
                    // All pages are rebuilt from the new list on every successful poll, so each
                    // tick shows the server's latest values.
                    setDefaultDataToUI(list);
                    // An active charge keeps the updater chain going: the next fetch is due in
                    // chargerUpdateInterval.
                    chargeStatusUpdater.removeCallbacks(chargeStatusUpdateRunnable);
                    chargeStatusUpdater.postDelayed(chargeStatusUpdateRunnable, chargerUpdateInterval);
                } else {
                    /* As there is no active charging for the user we dont need to hit the server again and again,
                        hence stop the runnable and also did not update its next runnable*/
                    mViewPager.setVisibility(View.GONE);
                    // No next fetch is posted, so polling stays stopped until a later status
                    // response or doUpdate(SUCCESS) posts the runnable again.
                    chargeStatusUpdater.removeCallbacks(chargeStatusUpdateRunnable);
                }
            } else if (request_type == WebAPIAuth.REQUEST_TYPE.GET_CHARGING_HISTORY) {
                Type type = new TypeToken<ArrayList<BlinkChargeHistory>>() {} .getType();
                List<BlinkChargeHistory> data = (ArrayList<BlinkChargeHistory>) NetworkUtils.convertToObject(jsonString, type);
                // A null or empty history keeps the rows already shown and adds the no-record
                // label on top of them.
                if (data != null && !data.isEmpty()) {
                    chargerHistoryArrayList.clear();
                    chargerHistoryArrayList.addAll(data);
                    ((BaseAdapter) lvChargerHistory.getAdapter()).notifyDataSetChanged();
                } else {
                    tvChargerHistoryNoRecord.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void doUpdate(String key) {
        checkChargeHistoryIfUserLoggedIn();
        switch (key) {
            case REFRESH:
                // Once a stop has succeeded, hasStopped stays true, so REFRESH does nothing more
                // for this fragment instance.
                if (! hasStopped) getChargingStatusFromServer();
                break;
            case SUCCESS:
                /*
                    A stop request succeeded: mark the updater as stopped and
                    restart the updater chain.
                 */
                hasStopped = true;
                chargeStatusUpdater.removeCallbacks(chargeStatusUpdateRunnable);
                // The next fetch runs ten seconds later. If the server then returns no sessions,
                // the pager is hidden and polling stops.
                chargeStatusUpdater.postDelayed(chargeStatusUpdateRunnable, chargerUpdateInterval);
                break;
            // ERROR needs nothing beyond the history refresh done above.
            case ERROR:
                break;
        }
    }


    /**
     * A new adapter is created on each call and attached through the child fragment manager,
     * because the pages are nested inside this fragment. Because getItemPosition returns
     * POSITION_NONE, every old page is dropped and rebuilt from the new list.
     */
    private void setDefaultDataToUI(List<BlinkChargeStatus> statusList) {
        // show the contents in the view pager
        try {
            blinkChargeStatusList = statusList;
            statusPagerAdapter = new ChargingStatusPagerAdapter(getChildFragmentManager(), blinkChargeStatusList, this);
            mViewPager.setAdapter(statusPagerAdapter);
            mViewPager.setVisibility(View.VISIBLE);
            statusPagerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on view creation and on every doUpdate, and only fetches while the preferences report a
     * logged-in user.
     */
    private void checkChargeHistoryIfUserLoggedIn() {
        if (PreferenceUtils.isUserLoggedIn(getActivity())) {
            getChargingHistoryFromServer();
        }
    }

    /**
     * One page per charging session. It reads its BlinkChargeStatus from the arguments Bundle in
     * onResume, after onCreateView has found its views. If it is created through the no-argument
     * constructor, updateListener stays null and stop results do not reach the host.
     */
    public static class ChargingStatus extends Fragment implements IWebAPIListener {

        /**
         * Bundle key under which the pager adapter stores this page's session.
         */
        public static final String CHARGING_STATUS = "ChargingStatus";

        Context context;
        private View viewChargingStatus;
        //Percentage Layout
        private LinearLayout dcfcChargerPercentageLayout, l2chargerChargingStatusLayout, chargingDurationLayout;
        private TextView tvChargerName, tvChargingStaus, tvPercentage, tvChargingDuration,
                tvStartDate, tvStartTime, tvChargingRate, tvRateBillingUnit,
                tvTotalCharge, tvTotalChargeBillingUnit, tvRate;

        private ImageView imgChargingStatusGreen, imgChargingStatusBlack, imgBattery;

        //Animation
        private boolean statusImageVisible = true;

        private MaterialButton btStopCharging;
        /**
         * Loaded from the arguments in updateUi and null until then. The status-drawing method
         * checks for null before using it.
         */
        private BlinkChargeStatus chargeStatus;

        /**
         * Index of the battery image matching the current percentage. For example, 80% gives 3 and
         * 100% gives 4.
         */
        private int lowerLimit;
        private int upperLimit;
        /** Milliseconds between each charging status icon change */
        private final long statusIconUpdateInterval = 1000;
        /**
         * Index of the battery image shown on the next CHARGING tick. It starts at lowerLimit and
         * wraps back to 0 after the last image.
         */
        private int currentPosition = 0;

        /**
         * One handler per page. The runnable reposts itself through updateChargingStatusUI only
         * while the status is CHARGING, which makes a one-second animation loop.
         */
        private Handler chargingStatusImageUpdateHandler = new Handler();
        private Runnable chargingStatusImageUpdateRunnable = new Runnable() {
            @Override
            public void run() {
                // Exceptions are caught and only logged, so a failure before the repost quietly
                // ends the loop instead of crashing the app.
                try {
                    updateChargingStatusUI();
                } catch (NullPointerException e) {
                    AppUtils.showLog(TAG, e.getMessage(), Log.VERBOSE);
                } catch (Exception e) {
                    AppUtils.showLog(TAG, e.getMessage(), Log.VERBOSE);
                    e.printStackTrace();
                }
            }
        };
        OnUpdateListener updateListener;

        /**
         * Used when the system re-creates the fragment, for example after a configuration change.
         */
        public ChargingStatus() {
            // Empty constructor needed
        }

        /**
         * Suppresses the lint rule against fragments with non-default constructors, which this one
         * needs in order to receive the listener.
         */
        @SuppressLint("ValidFragment")
        public ChargingStatus(OnUpdateListener updateListener) {
            this.updateListener = updateListener;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            viewChargingStatus = getActivity().getLayoutInflater()
                    .inflate(R.layout.layout_charging_status, container, false);
            initTextView();
            initImageView();
            initOthers();
            setFont();
            // The page starts invisible and is made visible 50 ms after onResume, so it first
            // shows up already filled in.
            viewChargingStatus.setVisibility(View.INVISIBLE);
            return viewChargingStatus;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            try {
                // Posting defers the width read until after layout. Before layout, getWidth would
                // return 0.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        /* Width and Height are in pixels.
                           To maintain the aspect ratio the height is set to half of the width.
                         */
                        int width = imgBattery.getWidth();
                        // A 400 px wide image gets a height of 200 px.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, (int) (width / 2.0d));
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        imgBattery.setLayoutParams(layoutParams);
                    }
                });

            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            try {
                // Order matters: updateUi loads chargeStatus, setBatteryLimit reads its
                // percentage, and updateChargingStatusUI draws the first frame. Any exception
                // skips the remaining steps and is only logged.
                updateUi();
                setBatteryLimit();
                updateChargingStatusUI();
            } catch (Exception e) {
                AppUtils.showLog(TAG, e.getMessage(), Log.VERBOSE);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewChargingStatus.setVisibility(View.VISIBLE);
                }
            }, 50);
        }

        @Override
        public void onDestroy() {
            // Stops the animation loop so its runnable does not touch this page's views after
            // destroy.
            chargingStatusImageUpdateHandler.removeCallbacks(chargingStatusImageUpdateRunnable);
            super.onDestroy();
        }

        private void initTextView() {
            // Context is set here because setFont, both dialogs and the stop request all use it.
            context = getActivity();
            tvChargerName = viewChargingStatus.findViewById(R.id.status_tvChargerName);
            tvChargingStaus = viewChargingStatus.findViewById(R.id.status_tvChargingStatus);
            tvPercentage = viewChargingStatus.findViewById(R.id.status_tvPercentage);
            tvChargingDuration = viewChargingStatus.findViewById(R.id.status_tvChargingDuration);
            tvStartDate = viewChargingStatus.findViewById(R.id.status_tvStartDate);
            tvStartTime = viewChargingStatus.findViewById(R.id.status_tvStartTime);
            tvChargingRate = viewChargingStatus.findViewById(R.id.status_tvChargingRate);
            tvRateBillingUnit = viewChargingStatus.findViewById(R.id.status_tvRateBillingUnit);
            tvTotalCharge = viewChargingStatus.findViewById(R.id.status_tvTotalCharge);
            tvTotalChargeBillingUnit = viewChargingStatus.findViewById(R.id.status_tvTotalChargeBillingUnit);
        }

        private void initImageView() {
            imgChargingStatusGreen = viewChargingStatus.findViewById(R.id.status_imgChargingStatusGreen);
            imgChargingStatusBlack = viewChargingStatus.findViewById(R.id.status_imgChargingStatusBlack);
            imgBattery = viewChargingStatus.findViewById(R.id.status_imgBattery);
            // Shows the empty battery until a status is loaded and drawn.
            imgBattery.setBackgroundResource(mBatteryResources[0]);
        }

        private void initOthers() {
            dcfcChargerPercentageLayout = viewChargingStatus.findViewById(R.id.status_percentageLayout);
            l2chargerChargingStatusLayout = viewChargingStatus.findViewById(R.id.status_l2chargerChargingStatusLayout);
            chargingDurationLayout = viewChargingStatus.findViewById(R.id.chargingDurationLayout);
            btStopCharging = viewChargingStatus.findViewById(R.id.stopCharging);
        }

        private void setFont() {
            try {
                //set font to all
                Typeface fontFuturaCondensedMedium = Typeface.createFromAsset(getResources().getAssets(), "fonts/Futura_LT_Condensed_Medium.ttf");
                // The medium face is applied to the whole view tree first. The calls below then
                // override selected views with bold faces, so this call must run before them.
                AppUtils.setAppFont((ViewGroup) viewChargingStatus.getRootView(), fontFuturaCondensedMedium);

                AppUtils.setSingleViewFont(tvPercentage, AppUtils.fontStyle(context, "fonts/Futura_LT_Condensed_Bold.ttf"));

                AppUtils.setSingleViewFont(tvChargingDuration, AppUtils.fontStyle(context, "fonts/Futura_LT_Bold.ttf"));

                AppUtils.setSingleViewFont(tvStartDate, AppUtils.fontStyle(context, "fonts/Futura_LT_Condensed_Bold.ttf"));

                AppUtils.setSingleViewFont(tvStartTime, AppUtils.fontStyle(context, "fonts/Futura_LT_Condensed_Bold.ttf"));

                AppUtils.setSingleViewFont(tvChargingRate, AppUtils.fontStyle(context, "fonts/Futura_LT_Condensed_Bold.ttf"));

                AppUtils.setSingleViewFont(tvRateBillingUnit, AppUtils.fontStyle(context, "fonts/Futura_LT_Condensed_Bold.ttf"));

                AppUtils.setSingleViewFont(tvTotalCharge, AppUtils.fontStyle(context, "fonts/Futura_LT_Condensed_Bold.ttf"));

                AppUtils.setSingleViewFont(tvTotalChargeBillingUnit, AppUtils.fontStyle(context, "fonts/Futura_LT_Condensed_Bold.ttf"));

            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        private void updateUi() {
            try {
                // If the fragment has no arguments, the lookup throws. The catch below then leaves
                // every field unset.
                Bundle arguments = getArguments();
                chargeStatus = (BlinkChargeStatus)arguments.getSerializable(CHARGING_STATUS);
                if(chargeStatus != null) {
                    // The percentage arrives as a string. A non-numeric value throws
                    // NumberFormatException, which the outer catch absorbs before any text is set.
                    double chargePencentage = Double.parseDouble(chargeStatus.percentage);
                    // Charger type chooses which layout shows. LEVEL2 shows the status layout.
                    // DCFC shows the truncated percentage, so "87.6" becomes "87". Any other type
                    // leaves both layouts as inflated.
                    ChargerUtils.CHARGER charger = ChargerUtils.CHARGER.fromString(chargeStatus.chargerLabel);
                    if (charger == ChargerUtils.CHARGER.LEVEL2) {
                        dcfcChargerPercentageLayout.setVisibility(View.GONE);
                        l2chargerChargingStatusLayout.setVisibility(View.VISIBLE);
                    } else if (charger == ChargerUtils.CHARGER.DCFC) {
                        tvPercentage.setText((int)chargePencentage + "");
                        dcfcChargerPercentageLayout.setVisibility(View.VISIBLE);
                        l2chargerChargingStatusLayout.setVisibility(View.GONE);
                    }
                    tvChargerName.setText(chargeStatus.locationName);
                    tvChargingStaus.setText(chargeStatus.status);
                    tvChargingDuration.setText(chargeStatus.duration);
                    tvStartDate.setText(chargeStatus.connectionDate);
                    tvStartTime.setText(chargeStatus.connectionTime);
                    tvChargingRate.setText(chargeStatus.rate);
                    // The trailing space separates the amount from the billing-unit label beside
                    // it.
                    tvTotalCharge.setText(chargeStatus.totalCharge + " ");
                    // When the total is "N/A", the unit label is hidden, and nothing in this page
                    // shows it again.
                    if ("N/A".equalsIgnoreCase(chargeStatus.totalCharge)) {
                        tvTotalChargeBillingUnit.setVisibility(View.GONE);
                    }

                    // Hourly billing shows the interval, for example "/" + billingInterval. Any
                    // other unit, including an empty or null one, shows "/" + billingUnit.
                    if (AppUtils.isValidString(chargeStatus.billingUnit) &&
                            "hour".equals(chargeStatus.billingUnit)) {
                        tvRateBillingUnit.setText("/" + chargeStatus.billingInterval);
                    } else {
                        tvRateBillingUnit.setText("/" + chargeStatus.billingUnit);
                    }
                    //start icon update thread
                    chargingStatusImageUpdateHandler.postDelayed(chargingStatusImageUpdateRunnable, statusIconUpdateInterval);


                    // The dialog is not cancelable, so the user must pick a button. Only the
                    // positive button sends the stop request, using this page's evseId and port.
                    btStopCharging.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(context);
                            alertDialog.setTitle(getString(R.string.notification_set_title));
                            alertDialog.setMessage(getString(R.string.stopChargingAlertMessage));
                            alertDialog.setCancelable(false);
                            alertDialog.setPositiveButton(getString(R.string.stopChargingLabel),
                                    (dialog, which) -> stopRemoteCharge(chargeStatus.evseId,
                                            chargeStatus.port));
                            alertDialog.setNegativeButton(getString(R.string.continueChargingLabel),
                                    (dialog, which) -> {});
                            //Showing Alert Message
                            alertDialog.show();
                        }
                    });

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Set battery level limits from the current status percentage
         */

        private void setBatteryLimit() {

            try {
                // The cast applies to the parsed value before the division: 60.0 becomes 60, and
                // 60 / 25 gives 2. On a parse failure, lowerLimit keeps its previous value.
                lowerLimit = (int)Double.parseDouble(chargeStatus.percentage) / 25;
            } catch (NumberFormatException nfe) {
                AppUtils.showLog(TAG, nfe.getMessage(), Log.VERBOSE);
            }

            currentPosition = lowerLimit;
            upperLimit = mBatteryResources.length;
        }

        /**
         * Change charging status UI
         */
        private void updateChargingStatusUI() {
            // A percentage of 100 or more takes priority over the status text. Otherwise the
            // status string picks a branch, matched case-insensitively except for STOPPED. An
            // unmatched status changes nothing and posts no new tick.
            if (chargeStatus != null) {
                // The percentage is parsed again on every tick. A non-numeric value throws, and
                // the caller's catch absorbs it.
                if(Double.parseDouble(chargeStatus.percentage) >= 100) {
                    // battery full : stop animation
                    imgChargingStatusGreen.setVisibility(View.VISIBLE);
                    imgChargingStatusGreen.setImageResource(R.mipmap.ic_charging_full);
                    chargingStatusImageUpdateHandler.removeCallbacks(chargingStatusImageUpdateRunnable);
                    imgBattery.setBackgroundResource(mBatteryResources[mBatteryResources.length - 1]);
                    btStopCharging.setVisibility(View.GONE);
                    chargingDurationLayout.setVisibility(View.VISIBLE);
                }else {
                    // This is the only branch that reposts the runnable, so the animation keeps
                    // running only while the status reads CHARGING.
                    if("CHARGING".equalsIgnoreCase(chargeStatus.status)) {
                        // battery charging : remove handler callbacks and
                        // change icons according to charge level
                        if (statusImageVisible) {
                            imgChargingStatusGreen.setVisibility(View.INVISIBLE);
                            statusImageVisible = false;
                        } else {
                            imgChargingStatusGreen.setVisibility(View.VISIBLE);
                            statusImageVisible = true;
                        }
                        showBatteryAsChargeStatus();
                        // The stop button is shown only when remote stop is allowed. Otherwise its
                        // visibility stays as inflated.
                        if (chargeStatus.remoteStopAllowed) {
                            btStopCharging.setVisibility(View.VISIBLE);
                            chargingDurationLayout.setVisibility(View.GONE);
                        }

                        // Removing any pending tick before posting keeps at most one tick of this
                        // runnable queued on this handler.
                        chargingStatusImageUpdateHandler.removeCallbacks(chargingStatusImageUpdateRunnable);
                        //start icon update thread
                        chargingStatusImageUpdateHandler.postDelayed(chargingStatusImageUpdateRunnable, statusIconUpdateInterval);
                    }else if("NOT_CHARGING".equalsIgnoreCase(chargeStatus.status)
                            || "NOT CHARGING".equalsIgnoreCase(chargeStatus.status)
                            || "PARKING".equalsIgnoreCase(chargeStatus.status)){
                        imgChargingStatusGreen.setVisibility(View.VISIBLE);
                        imgChargingStatusGreen.setImageResource(R.mipmap.ic_charging_green);
                        chargingStatusImageUpdateHandler.removeCallbacks(chargingStatusImageUpdateRunnable);
                        // length / 2 is 2, the half-full image used for idle or parked sessions.
                        imgBattery.setBackgroundResource(mBatteryResources[mBatteryResources.length / 2]);
                        btStopCharging.setVisibility(View.VISIBLE);
                        chargingDurationLayout.setVisibility(View.GONE);
                    }else if("CHARGE_COMPLETE".equalsIgnoreCase(chargeStatus.status)
                            || "CHARGE COMPLETE".equalsIgnoreCase(chargeStatus.status)){
                        // battery full : stop animation
                        imgChargingStatusGreen.setVisibility(View.VISIBLE);
                        imgChargingStatusGreen.setImageResource(R.mipmap.ic_charging_full);
                        chargingStatusImageUpdateHandler.removeCallbacks(chargingStatusImageUpdateRunnable);
                        imgBattery.setBackgroundResource(mBatteryResources[mBatteryResources.length - 1]);
                        btStopCharging.setVisibility(View.GONE);
                        chargingDurationLayout.setVisibility(View.VISIBLE);
                    }else if("STOPPED".equals(chargeStatus.status)){
                        // charging stopped : stop animation
                        imgChargingStatusGreen.setVisibility(View.VISIBLE);
                        imgChargingStatusGreen.setImageResource(R.mipmap.ic_charging_full);
                        chargingStatusImageUpdateHandler.removeCallbacks(chargingStatusImageUpdateRunnable);
                        imgBattery.setBackgroundResource(mBatteryResources[mBatteryResources.length - 1]);
                        btStopCharging.setVisibility(View.VISIBLE);
                        btStopCharging.setBackgroundColor(context.getResources().getColor(R.color.gray_light_disable));
                        btStopCharging.setClickable(false);
                        chargingDurationLayout.setVisibility(View.GONE);
                    }
                }
            }
        }

        /**
         * Show the current battery image and advance to the next one
         */
        private void showBatteryAsChargeStatus() {
            // Starting at 2 (50%), the images cycle 2, 3, 4, 0, 1, 2. When the index reaches 5, 5
            // % 5 brings it back to 0.
            imgBattery.setBackgroundResource(mBatteryResources[currentPosition]);
            if (++currentPosition >= mBatteryResources.length) {
                currentPosition = currentPosition % (mBatteryResources.length);
            }
        }

        /**
         * Sends the stop request for this page's session. The result arrives in this page's
         * onRequestComplete, not the host's.
         */
        private void stopRemoteCharge(int evseId, int port) {
            BlinkStartCharge blinkStartCharge = new BlinkStartCharge();
            blinkStartCharge.setEvseId(evseId);
            blinkStartCharge.setPort(port);
            new WebAPIAuth(context, this).executeStopRemoteCharge(blinkStartCharge, true);
        }

        @Override
        public void onRequestComplete(int requestCode, String jsonString, WebAPIAuth.REQUEST_TYPE request_type, Object obj) {
            // On 200, the host is told SUCCESS, which refreshes history and schedules a status
            // fetch. The local status is then marked STOPPED, updateUi redraws the page, and the
            // success dialog is shown.
            if (requestCode == 200) {
                if (request_type == WebAPIAuth.REQUEST_TYPE.POST_STOP_REMOTE_CHARGE) {
                    if (updateListener != null) {
                        updateListener.doUpdate(SUCCESS);
                    }

                    chargeStatus.status = "STOPPED";
                    updateUi();
                    showDialog(getString(R.string.notification_set_title), getString(R.string.stopChargingSuccessful));
                }
            } else if (requestCode == 400) {
                if (request_type == WebAPIAuth.REQUEST_TYPE.POST_STOP_REMOTE_CHARGE) {
                    if (updateListener != null) {
                        updateListener.doUpdate(ERROR);
                    }
                    Response errorResponse;
                    try {
                        errorResponse = new GsonBuilder().create().fromJson(jsonString, Response.class);
                        showDialog(getString(R.string.error_title), errorResponse.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        private void showDialog(String title, String msg) {
            // Shared by the success and error paths. It is not cancelable and has a single OK
            // button that only closes it.
            MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(context);
            alertDialog.setTitle(title);
            alertDialog.setMessage(msg);
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton(getString(R.string.OKLabel),
                    (dialog, which) -> {});
            //Showing Alert Message
            alertDialog.show();
        }
    }

    /**
     * Pager adapter class for viewPager
     * Feed status information to child view pagers
     */

    private class ChargingStatusPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The same list object as the host's blinkChargeStatusList, handed over in
         * setDefaultDataToUI.
         */
        List<BlinkChargeStatus> items;
        /**
         * Given to every page so it can report stop results back to the host.
         */
        OnUpdateListener updateListener;

        ChargingStatusPagerAdapter(FragmentManager fm, List<BlinkChargeStatus> items, OnUpdateListener updateListener) {
            super(fm);
            this.items = items;
            this.updateListener = updateListener;
        }

        @Override
        public Fragment getItem(int position) {
            try {
                Fragment frag = new ChargingStatus(updateListener);
                Bundle bundle = new Bundle();
                bundle.putSerializable(ChargingStatus.CHARGING_STATUS, items.get(position));
                frag.setArguments(bundle);
                return frag;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager destroy and recreate every page on
            // notifyDataSetChanged, so each poll replaces the old pages with ones built from fresh
            // arguments.
            return POSITION_NONE;
        }

    }
}
