/*
 * Lists strings in checkable rows and checks the single row whose position matches the index
 * passed to the constructor. Rows are reused by way of a holder stored in the view tag. Each call
 * resets the check, re-checks only on a match, and then applies the text, black colour and a
 * typeface read from assets.
 */
package com.cyvirex.blink.views.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.cyvirex.blink.R;

import java.util.ArrayList;

/**
 * 
 * @description      The Class that defines the Picker Adapter
 */


public class PickerAdapter extends BaseAdapter {

	private Context mContext;
	final ArrayList<String> mItems;
	/**
	 * Position to show checked; no row is checked when this is outside the list.
	 */
	private int mLastPosition;

	class ViewHolder {
		CheckedTextView txt_name;
	}

	public PickerAdapter(Context context, ArrayList<String> items, int mLastPosition) {
		mContext = context;
		mItems = items;
		this.mLastPosition = mLastPosition;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		// The position, boxed as an Integer, is returned in place of the string at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.custom_dropdown, null);
			holder = new ViewHolder();
			holder.txt_name = (CheckedTextView) convertView.findViewById(R.id.text);
			holder.txt_name.setChecked(false);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// The check is cleared on reuse so a recycled row does not carry the mark from its
			// earlier position.
			holder.txt_name.setChecked(false);
		}

		if (position == mLastPosition) {
			holder.txt_name.setChecked(true);
		}

		// The asset font is loaded anew on every call to getView.
		Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/Futura_LT_Book.ttf");

		holder.txt_name.setText(mItems.get(position));
		holder.txt_name.setTextColor(Color.BLACK);
		holder.txt_name.setTypeface(typeface);

		return convertView;
	}

}
