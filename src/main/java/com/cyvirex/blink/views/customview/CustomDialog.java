/*
 * Static builders for dialogs on the dialog_custom and start-charge layouts. showConfirmDialog
 * fills in and shows a sign-in or membership prompt only when the caller reference matches
 * HomeActivity's simple name. The error builders return an unshown dialog with a red title, which
 * showErrorCustomDialog then fills with its own text. showPortPercentageDialog returns a dialog
 * whose plus and minus buttons step a percentage by 10. A text watcher there enables or disables
 * those buttons at the bounds, and the port button opens a CustomPicker over the port list.
 */
package com.cyvirex.blink.views.customview;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvirex.blink.R;
import com.cyvirex.blink.utils.AppUtils;
import com.cyvirex.blink.views.activities.HomeActivity;

import java.util.ArrayList;

/**
 * 
 * @description      The Class that defines the CustomDialog
 */


public class CustomDialog {

	private static final String TAG = CustomDialog.class.getSimpleName();
	/**
	 * Passes isDialogParent false and an empty remote alert down the overload chain.
	 */
	public static void showConfirmDialog(final Context context,final String activityReferance) {
		showConfirmDialog(context, activityReferance, false);
	}

	public static void showConfirmDialog(final Context context,final String activityReferance,final boolean isDialogParent) {
		showConfirmDialog(context, activityReferance, isDialogParent, "");
	}
	
	public static void showConfirmDialog(final Context context,final String activityReferance,final boolean isDialogParent, String alertfromRemote) {
		final Dialog builder = new Dialog(context, R.style.CustomDialogTheme);
		// Set only in the HomeActivity branch; it decides whether the dialog is shown at the end.
		boolean isPassConfirmDialog = false;
		builder.requestWindowFeature(Window.FEATURE_NO_TITLE);

		builder.setContentView(R.layout.dialog_custom);
		builder.setCancelable(true);

		final TextView tvDialogTitle = (TextView) builder.findViewById(R.id.tvDialogTitle);
		final TextView tvDialogDescription = (TextView) builder.findViewById(R.id.tvDialogDescription);
		final TextView tvDialogBlinkCode = (TextView) builder.findViewById(R.id.tvDialogBlinkCode);
		final LinearLayout editPannel = (LinearLayout) builder.findViewById(R.id.delete_edit_panel);
		final Button btnDismiss = (Button) builder.findViewById(R.id.btnDismiss);
		final Button btnConnentAsGuest = (Button) builder.findViewById(R.id.btnConnentAsGuest);
		final Button btnContinue = (Button) builder.findViewById(R.id.btnContinue);
		
		String titleHds = "";
		String descText = "";

		// The match ignores case; a null reference throws NullPointerException here.
		if (activityReferance.equalsIgnoreCase(HomeActivity.class.getSimpleName())) {
			isPassConfirmDialog = true;
			titleHds = context.getString(R.string.loginOrSignupLabel);
			descText = context.getString(R.string.blinkMembershipLabel);

			btnDismiss.setVisibility(View.VISIBLE);
			btnDismiss.setText(context.getString(R.string.sign_in));

			btnConnentAsGuest.setVisibility(View.VISIBLE);
			btnConnentAsGuest.setText(context.getString(R.string.becomeMemberLabel));
		}

		// For any other reference, the title and description are set to empty and the dialog is
		// built but never shown.
		tvDialogTitle.setText(titleHds);
		tvDialogDescription.setText(Html.fromHtml(descText), TextView.BufferType.SPANNABLE);

		// The click dismisses only when the reference is the empty string; a HomeActivity
		// reference fails the outer check and does nothing.
		btnConnentAsGuest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!activityReferance.equalsIgnoreCase(HomeActivity.class.getSimpleName())) {
					if (activityReferance.equalsIgnoreCase("")) {
						builder.dismiss();
					}
				}
			}
		});

		btnContinue.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						builder.dismiss();

					}
				});

		// Showing happens only after every view and listener is set up.
		if (isPassConfirmDialog)
			builder.show();
	}

	public static final Dialog showErrorDialog(final Context context) {

		// Base error dialog with a red network-error title; it is returned unshown for the caller
		// or showErrorCustomDialog to finish.
		final Dialog dialog = new Dialog(context, R.style.CustomDialogTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.dialog_custom);
		dialog.setCancelable(true);

		TextView txtTitle = (TextView) dialog.findViewById(R.id.tvDialogTitle);
		txtTitle.setText(context.getString(R.string.network_error_title));
		txtTitle.setTextColor(context.getResources().getColor(R.color.red));

		Button btnDismiss = (Button) dialog.findViewById(R.id.btnDismiss);
		// Only the button text is set here; because the dialog is cancelable, the back key still
		// closes it.
		btnDismiss.setText(context.getString(R.string.OKLabel));
        
		return dialog;
	}

	public static final Dialog showErrorCustomDialog(final Context context, CharSequence title, CharSequence msg) {
		// The base error dialog is reused, so the custom title keeps the red colour set there.
		final Dialog dialog = showErrorDialog(context);

		TextView txtTitle = (TextView) dialog.findViewById(R.id.tvDialogTitle);
		txtTitle.setText(title);

		TextView txtMsg = (TextView) dialog.findViewById(R.id.tvDialogDescription);
		txtMsg.setText(msg);

		// The guest button is removed, leaving only the dismiss action for an error.
		dialog.findViewById(R.id.btnConnentAsGuest).setVisibility(View.GONE);
		return dialog;
	}

	public static Dialog showPortPercentageDialog(final Context context, final ArrayList<String> portArray) {

		final Dialog builder = new Dialog(context, R.style.CustomDialogTheme);
		builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// This layout differs from dialog_custom, so the views looked up below belong to the
		// start-charge layout.
		builder.setContentView(R.layout.dialog_custom_start_charge_dcfc);
		builder.setCancelable(true);

		// Fonts are applied before the listeners are wired, and ids missing from this layout are
		// absorbed by the catch in setDialogFont.
		setDialogFont(context, builder);
		final TextView tvChargerPercentage = (TextView) builder.findViewById(R.id.tvChargerPercentage);
		final Button btn_increasePercentage = (Button) builder.findViewById(R.id.btn_increasePercentage);
		final Button btn_decreasePercentage = (Button) builder.findViewById(R.id.btn_decreasePercentage);

		btn_increasePercentage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				// The current text is parsed and stepped by 10, so "50" becomes "60"; non-integer
				// text throws NumberFormatException.
				int value = Integer.parseInt(tvChargerPercentage.getText().toString()) + 10;
				tvChargerPercentage.setText("" + value);
			}
		});
		
		btn_decreasePercentage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				int value = Integer.parseInt(tvChargerPercentage.getText().toString()) - 10;
				tvChargerPercentage.setText("" + value);
			}
		});

		final Button btnStartChargeDCFCPort = (Button) builder.findViewById(R.id.btnStartChargeDCFCPort);
		// The first port is the initial label, so an empty list throws IndexOutOfBoundsException.
		btnStartChargeDCFCPort.setText(portArray.get(0));
		
		btnStartChargeDCFCPort.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			 // Each click opens a picker over the same port list and passes it this button.
			 new CustomPicker().showPicker(context, portArray, "Port", btnStartChargeDCFCPort, true);
			}
		});
		
		// The watcher runs only when the text changes, so the buttons' enabled state before the
		// first click comes from the layout.
		tvChargerPercentage.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// For example, 90 plus 10 gives 100, which disables the increase button, and 30
				// minus 10 gives 20, which disables the decrease button.
				int percent = Integer.parseInt(s.toString());
				
				if(percent >= 100) {
					btn_increasePercentage.setEnabled(false);
				} else {
					btn_increasePercentage.setEnabled(true);
				}
				
				if (percent > 20) {
					btn_decreasePercentage.setEnabled(true);
				} else {
					btn_decreasePercentage.setEnabled(false);
				}
			}
		});
		
		return builder;
	}

	/**
	 * Applies the same asset font to each title, label and button id; any exception from the
	 * lookup or the font call is caught and printed, so the dialog is still built.
	 */
	private static void setDialogFont(final Context context, Dialog builder) {
		try {
			AppUtils.setSingleViewFont(builder.findViewById(R.id.tvDialogTitle), AppUtils.fontStyle(context, "fonts/Futura_LT_Book.ttf"));

			AppUtils.setSingleViewFont(builder.findViewById(R.id.tvDialogDescription), AppUtils.fontStyle(context, "fonts/Futura_LT_Book.ttf"));
			AppUtils.setSingleViewFont(builder.findViewById(R.id.tvDialogBlinkCode), AppUtils.fontStyle(context, "fonts/Futura_LT_Book.ttf"));

			AppUtils.setSingleViewFont(builder.findViewById(R.id.tvPort), AppUtils.fontStyle(context, "fonts/Futura_LT_Book.ttf"));
			AppUtils.setSingleViewFont(builder.findViewById(R.id.btnStartChargeDCFCPort), AppUtils.fontStyle(context, "fonts/Futura_LT_Book.ttf"));

			AppUtils.setSingleViewFont(builder.findViewById(R.id.tvPercentageTitle), AppUtils.fontStyle(context, "fonts/Futura_LT_Book.ttf"));
			AppUtils.setSingleViewFont(builder.findViewById(R.id.tvChargerPercentage), AppUtils.fontStyle(context, "fonts/Futura_LT_Book.ttf"));

			AppUtils.setSingleViewFont(builder.findViewById(R.id.btnStartCharge), AppUtils.fontStyle(context, "fonts/Futura_LT_Book.ttf"));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
