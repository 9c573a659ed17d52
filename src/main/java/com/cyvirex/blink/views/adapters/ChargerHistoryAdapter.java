/*
 * Binds each charge-history record to a list row showing its date, energy used, location and fee,
 * reusing inflated rows through a holder kept in the row's tag. getView inflates the row and looks
 * up its four TextViews only when no recycled view is passed in. It then fills each field from the
 * record or blanks it. The fee string is parsed as a number and formatted with the record's fee
 * currency by AppStyling.formatCurrency.
 */
package com.cyvirex.blink.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cyvirex.blink.BlinkApplication;
import com.cyvirex.blink.Extensions.AppStyling;
import com.cyvirex.blink.R;
import com.cyvirex.blink.models.BlinkChargeHistory;
import com.cyvirex.blink.utils.AppUtils;

import java.util.ArrayList;

/**
 * 
 * @description      The Class that defines the ChargerHistoryAdapter
 */


public class ChargerHistoryAdapter extends ArrayAdapter<BlinkChargeHistory> {

	/**
	 * The same list reference is handed to the ArrayAdapter superclass, so getView indexes the
	 * items the adapter counts.
	 */
	private ArrayList<BlinkChargeHistory> chargerHistories;
	private Context context;
	private LayoutInflater layoutInflater;

	
	public ChargerHistoryAdapter(Context mContext, int textViewResourceId,ArrayList<BlinkChargeHistory> objects) {
		super(mContext, textViewResourceId, objects);
		context = mContext;
		// The inflater is looked up once here and reused for every new row.
		layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		chargerHistories = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is made on every call but is kept only when a row is inflated; for a
		// recycled row it is replaced by the one stored in the tag.
		ViewHolder viewHolder = new ViewHolder();

		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.list_item_charger_history, null);
			viewHolder.textViewDate = (TextView) convertView.findViewById(R.id.textViewDate);
			viewHolder.textViewEnergyUsage = (TextView) convertView.findViewById(R.id.textViewEnergyUsage);
			viewHolder.textViewLocation = (TextView) convertView.findViewById(R.id.textViewLocation);
			viewHolder.textViewAmount = (TextView) convertView.findViewById(R.id.textViewAmount);

			// Storing the holder in the tag lets later calls for this recycled row skip the
			// findViewById lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		BlinkChargeHistory chargeHistory = chargerHistories.get(position);

		// Each field is set when its value passes isValidString and cleared otherwise, so a
		// recycled row never keeps the previous item's text.
		if (AppUtils.isValidString(chargeHistory.getDate())) {
			viewHolder.textViewDate.setText(chargeHistory.getDate());
		} else {
			viewHolder.textViewDate.setText("");
		}
		BlinkApplication blinkApplication = (BlinkApplication) BlinkApplication.getAppContext();
		if (AppUtils.isValidString(chargeHistory.getFee())) {
			// A fee such as "12.5" is parsed to 12.5 and formatted with its currency; a fee that
			// passes isValidString but is not numeric makes parseDouble throw
			// NumberFormatException out of getView.
			String amountStr = AppStyling.formatCurrency(chargeHistory.getFeeCurrency(), Double.parseDouble(chargeHistory.getFee())); 
			viewHolder.textViewAmount.setText(amountStr);
		} else {
			viewHolder.textViewAmount.setText("");
		}
		if(AppUtils.isValidString(chargeHistory.getElapsedKwh())) {
			viewHolder.textViewEnergyUsage.setText(chargeHistory.getElapsedKwh().toString());
		} else {
			viewHolder.textViewEnergyUsage.setText("");
		}
		
		if (AppUtils.isValidString(chargeHistory.getLocationName())) {
			viewHolder.textViewLocation.setText(chargeHistory.getLocationName());
		} else {
			viewHolder.textViewLocation.setText("");
		}

		return convertView;
	}

	/**
	 * Holds the four row TextViews so a recycled row is filled without searching its view tree
	 * again.
	 */
	private class ViewHolder {
		TextView textViewDate;
		TextView textViewEnergyUsage;
		TextView textViewLocation;
		TextView textViewAmount;

	}
}
