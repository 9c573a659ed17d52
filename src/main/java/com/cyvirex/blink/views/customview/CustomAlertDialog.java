/*
 * Builds styled alert dialogs on the dialog_custom_for_edit layout and returns them without
 * showing them. The type-keyed overload maps one of the string constants to a title and message,
 * then passes them down a chain of overloads to the five-argument version. That version sets the
 * title and the HTML description, optionally turns the title red, sets the Cancel button's
 * visibility, and makes both buttons dismiss the dialog.
 */
package com.cyvirex.blink.views.customview;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cyvirex.blink.R;

/**
 * 
 * @description      The Class that defines the CustomAlertDialog
 */


public class CustomAlertDialog {

	/**
	 * These constants are the keys compared against alertMessageType with equals.
	 */
	public static final String DISTANCE_ALERT = "DistanceAlertDialog";
	public static final String CHARGER_AVAILABLE = "ChargerAvailable";
	public static final String TIMEOUT = "TimeOUTDialog";
	public static final String SESSION_EXPIRE = "SessionExpireDialog";
	public static final String UNAUTHORIZED = "UnauthorizedDialog";
	
	
	/**
	 * Creates a cancelable, titleless dialog with the given layout; it is returned unshown.
	 */
	public static Dialog showExtendedInfoDialog(Context context, int resID) {
		Dialog builder = new Dialog(context, R.style.CustomDialogTheme);

		// requestWindowFeature must come before setContentView, or Android throws an
		// AndroidRuntimeException.
		builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
		builder.setContentView(resID);
		builder.setCancelable(true);
		return builder;
	}

	public static Dialog showAlertDialog(Context context, String alertMessageType, boolean isIndicateAlert) {
		// The network-error title is the default, so an unmatched type such as "Foo" yields that
		// title with an empty message.
		String alertTitle = context.getString(R.string.network_error_title);
		String messageText = "";

		// Calling equals on the constants means a null type throws nothing and simply falls
		// through to the defaults.
		if (TIMEOUT.equals(alertMessageType)) {
			messageText = context.getString(R.string.network_error);
		} else if (SESSION_EXPIRE.equals(alertMessageType)) {
			messageText = context.getString(R.string.network_error);
		} else if (UNAUTHORIZED.equals(alertMessageType)) {
			messageText = context.getString(R.string.network_error);
		} else if (DISTANCE_ALERT.equals(alertMessageType)) {
			alertTitle = context.getString(R.string.startChargeLabel);
			messageText = context.getString(R.string.start_charge_distance_alert_message_inMiles);
		} else if (CHARGER_AVAILABLE.equals(alertMessageType)) {
			// Only the title is set for this type; the message stays empty and the description is
			// hidden below.
			alertTitle = context.getString(R.string.chargerAvailableLabel);

		}

		Dialog dialog = showAlertDialog(context, alertTitle, messageText, isIndicateAlert);

		if (CHARGER_AVAILABLE.equals(alertMessageType)) {

			// The description and second divider are hidden after the dialog is built, leaving
			// only the title above the buttons.
			dialog.findViewById(R.id.tvDialogDescription).setVisibility(View.GONE);
			dialog.findViewById(R.id.viewLine2).setVisibility(View.GONE);

		}

		return dialog;

	}

	public static Dialog showAlertDialog(Context context, String title, String description) {
		// The defaults are a title that is not red and a Cancel button that is GONE.
		return showAlertDialog(context, title, description, false, View.GONE);
	}

	public static Dialog showAlertDialog(Context context, String title, String description, boolean isIndicateAlert) {
		return showAlertDialog(context, title, description, isIndicateAlert, View.GONE);
	}

	/**
	 * cancelVisibility takes View.VISIBLE, View.INVISIBLE or View.GONE.
	 */
	public static Dialog showAlertDialog(Context context, String title, String description, int cancelVisibility) {
		return showAlertDialog(context, title, description, false, cancelVisibility);
	}

	public static Dialog showAlertDialog(final Context context, String title, String description, boolean isIndicateAlert, int cancelVisibility) {
		final Dialog dialog = showExtendedInfoDialog(context, R.layout.dialog_custom_for_edit);
		dialog.setCancelable(true);

		TextView tvDialogTitle = (TextView) dialog.findViewById(R.id.tvDialogTitle);
		tvDialogTitle.setText(title);

		if (isIndicateAlert) {
			tvDialogTitle.setTextColor(context.getResources().getColor(R.color.red));
		}

		TextView tvDialogDesc = (TextView) dialog.findViewById(R.id.tvDialogDescription);
		// The description is parsed as HTML, so markup such as bold tags is rendered and plain
		// text passes through unchanged.
		tvDialogDesc.setText(Html.fromHtml(description), TextView.BufferType.SPANNABLE);
		tvDialogDesc.setGravity(Gravity.CENTER_HORIZONTAL);

		dialog.findViewById(R.id.btnCancel).setVisibility(cancelVisibility);

		dialog.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// Both buttons only dismiss the dialog; no choice is reported back.
		dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		return dialog;
	}

}
