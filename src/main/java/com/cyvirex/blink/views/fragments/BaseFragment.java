/*
 * Base for fragments that call the web API: each request result arrives in onRequestComplete,
 * which maps the HTTP status either to silence or to a Material alert dialog. On session or
 * authorization failures it logs the user out and restarts HomeActivity. The host is cast to the
 * listener in onAttach and stored as context and activity in onViewCreated. The dialogs,
 * findViewById and the restart all use those stored fields, so results should be delivered only
 * after the view exists. Subclasses supply reloadAPIDataFromServer, which the timeout dialog's
 * button calls as a retry.
 */
package com.cyvirex.blink.views.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.cyvirex.blink.BlinkApplication;
import com.cyvirex.blink.R;
import com.cyvirex.blink.interfaces.IWebAPIListener;
import com.cyvirex.blink.models.Response;
import com.cyvirex.blink.network.WebAPIAuth;
import com.cyvirex.blink.utils.AppUtils;
import com.cyvirex.blink.utils.NetworkUtils;
import com.cyvirex.blink.utils.PreferenceUtils;
import com.cyvirex.blink.views.activities.HomeActivity;
import com.cyvirex.blink.views.interfaces.IProgress;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public abstract class BaseFragment extends Fragment implements IWebAPIListener {
    /**
     * Bundle keys offered to subclasses; nothing in this class reads them or fills mParam1 and
     * mParam2.
     */
    protected static final String ARG_PARAM1 = "param1";
    protected static final String ARG_PARAM2 = "param2";

    private static final String TAG = BaseFragment.class.getSimpleName();

    /**
     * Both fields hold the same getActivity() result and stay null until onViewCreated runs.
     */
    private Context context;
    private Activity activity;

    protected String mParam1;
    protected String mParam2;

    /**
     * Set in onAttach and cleared in onDetach; this class never calls it, so subclasses must check
     * for null after detach.
     */
    protected OnFragmentInteractionListener mListener;


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String str);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected abstract void reloadAPIDataFromServer();


    /**
     * A host activity that lacks OnFragmentInteractionListener makes the attach fail with a
     * ClassCastException whose message names the activity; any other exception is only printed and
     * leaves mListener unset.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnFragmentInteractionListener) activity;

        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        context = getActivity();
        activity = getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Does nothing when the host does not implement IProgress, including before onViewCreated,
     * because a null context fails the instanceof check.
     */
    public void showProgressBar(Boolean show, Boolean forceDismiss) {
        if (context instanceof IProgress) {
            ((IProgress) context).showProgress(show, forceDismiss);
        }
    }

    @Override
    public void onRequestComplete(int status, String response, WebAPIAuth.REQUEST_TYPE requestType, Object object) {
        AppUtils.showLog(TAG, "Status : " + status + "\nRequestType : " + requestType + "\nResponse : " + response);

        switch (status) {
            case 200:
            case 202:
            case 201:
                // Successful Operation
                return;
            case 509:
            case 507:
            case 504:
                // A failure while building the timeout dialog, for example a null context, is
                // logged and swallowed so the callback itself does not crash.
                try {
                    showTimeoutDialog();
                } catch (Exception e) {
                    AppUtils.showLog(TAG, e.getMessage(), Log.VERBOSE);
                    e.printStackTrace();
                }
                break;
            case 400: {
                // If the body cannot be parsed or carries no code, a 400 shows no dialog at all.
                Response responseObject = (Response) NetworkUtils.convertToObject(response, Response.class);
                if (responseObject != null && AppUtils.isValidString(responseObject.getCode())) {
                    // Code "E003" takes the logout path instead of showing the server message, and
                    // returns before any other dialog is built.
                    if ("E003".equalsIgnoreCase(responseObject.getCode())) {
                        showSessionExpireDialog();
                        return;
                    }
                    String message = responseObject.getMessage();
                    MaterialAlertDialogBuilder adb = new MaterialAlertDialogBuilder(context);
                    adb.setTitle(getString(R.string.error_title));
                    adb.setMessage(message);
                    adb.setPositiveButton(getString(R.string.OKLabel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    adb.show();
                }
                break;
            }
            case 500: {
                // Same parse rule as for 400: no parsed code means no dialog.
                Response responseObject = (Response) NetworkUtils.convertToObject(response, Response.class);
                if (responseObject != null && AppUtils.isValidString(responseObject.getCode())) {
                    String message = responseObject.getMessage();
                    MaterialAlertDialogBuilder adb = new MaterialAlertDialogBuilder(context);
                    adb.setTitle(getString(R.string.error_title));
                    adb.setMessage(message);
                    adb.setPositiveButton(getString(R.string.OKLabel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    adb.show();
                }
                break;
            }
            case 204:
            case 406:
                // Nothing to show
                break;
            case 401: {
                validateSessionExpire(response);
                break;
            }
            case 503: {
                // The message is a fixed resource string; the server body is ignored for 503.
                String message = getString(R.string.internet_connection_error);
                MaterialAlertDialogBuilder adb = new MaterialAlertDialogBuilder(context);
                adb.setTitle(getString(R.string.error_title));
                adb.setMessage(message);
                adb.setPositiveButton(getString(R.string.OKLabel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                adb.show();
                break;
            }
            default: {
                //by default it should be network error
                showNetworkErrorDialog();
            }
        }
    }

    protected final void showNetworkErrorDialog() {

        String message = getString(R.string.network_error);
        MaterialAlertDialogBuilder adb = new MaterialAlertDialogBuilder(context);
        adb.setTitle(getString(R.string.error_title));
        adb.setMessage(message);
        adb.setPositiveButton(getString(R.string.OKLabel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        adb.show();

    }

    /**
     * Unlike the other error dialogs, the OK button here retries through the subclass's
     * reloadAPIDataFromServer.
     */
    protected final void showTimeoutDialog() {

        final String message = getString(R.string.network_error);
        MaterialAlertDialogBuilder adb = new MaterialAlertDialogBuilder(context);
        adb.setTitle(getString(R.string.error_title));
        adb.setMessage(message);
        adb.setPositiveButton(getString(R.string.OKLabel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                reloadAPIDataFromServer();
            }
        });
        adb.show();

    }

    /**
     * Only a parsed code other than "E002" leads to the logout dialog; "E002", an empty code or an
     * unparseable body leave the session untouched.
     */
    protected final void validateSessionExpire(String response) {
        Response responseObject = (Response) NetworkUtils.convertToObject(response, Response.class);
        if (responseObject != null && AppUtils.isValidString(responseObject.getCode())) {
            if (!"E002".equalsIgnoreCase(responseObject.getCode()))
                showUnauthorizedDialog();
        }
    }

    private void showSessionExpireDialog() {
        String message = getString(R.string.network_error);

        // Order on OK matters: the global logout runs first, then the stored session id is cleared
        // so later requests are unauthenticated, and only then does the app restart.
        MaterialAlertDialogBuilder adb = new MaterialAlertDialogBuilder(context);
        adb.setTitle(getString(R.string.error_title));
        adb.setMessage(message);
        adb.setPositiveButton(getString(R.string.OKLabel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((BlinkApplication) activity.getApplication()).performGlobalLogout();
                //remove session id from preferences, so can't access any protected behaviour without login
                PreferenceUtils.clearSessionId(context);
                restartApplication();
            }
        });
        adb.show();
    }

    private void showUnauthorizedDialog() {
        String message = getString(R.string.network_error);
        MaterialAlertDialogBuilder adb = new MaterialAlertDialogBuilder(context);
        adb.setTitle(getString(R.string.error_title));
        adb.setMessage(message);
        adb.setPositiveButton(getString(R.string.OKLabel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((BlinkApplication) activity.getApplication()).performGlobalLogout();
                //remove session id from preferences, so can't access any protected behaviour without login
                PreferenceUtils.clearSessionId(context);
                restartApplication();
            }
        });
        adb.show();
    }

    /**
     * Inside HomeActivity the activity is recreated in place. From any other activity, that
     * activity is finished and HomeActivity is started, so the user lands on the home screen after
     * logout.
     */
    private void restartApplication() {
        // Start your app's main activity
        try {
            if (activity instanceof HomeActivity) {
                activity.recreate();
            } else {
                activity.finish();
                Intent intent = new Intent(context, HomeActivity.class);
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches the host activity's whole view tree, not just this fragment's view, and needs
     * onViewCreated to have set activity first.
     */
    protected final View findViewById(int id) {
        return activity.findViewById(id);
    }
}
