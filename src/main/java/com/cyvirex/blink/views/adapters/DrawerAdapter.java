/*
 * Builds navigation drawer rows, each an icon and a title taken from a DrawerItem in the list
 * given at construction. getView inflates a row only when no recycled view is passed in, caches
 * its image and title views in a holder stored in the row's tag, and then fills both views for the
 * item at the requested position.
 */
package com.cyvirex.blink.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirex.blink.R;
import com.cyvirex.blink.models.DrawerItem;

import java.util.ArrayList;

/**
 * 
 * @description      The Class that defines the Drawer Adapter
 */


public class DrawerAdapter extends ArrayAdapter<DrawerItem> {

	private Context mContext;
	private ArrayList<DrawerItem> drawerItemArrayList;

	public DrawerAdapter(Context context, int resource, ArrayList<DrawerItem> drawerItems) {

		super(context, resource, drawerItems);
		mContext = context;
		drawerItemArrayList = drawerItems;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DrawerViewHolder viewHolder = new DrawerViewHolder();

		if (convertView == null) {
			// The inflater is fetched from the stored context each time a new row has to be built.
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_item_drawer, null);
			viewHolder.imgItemImage = (ImageView) convertView.findViewById(R.id.img_drawer_item_image);
			viewHolder.txtItemTitle = (TextView) convertView.findViewById(R.id.txt_drawer_item_title);

			// The holder rides in the tag so a recycled row reuses its looked-up views.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DrawerViewHolder) convertView.getTag();

		}

		DrawerItem drawerItem = drawerItemArrayList.get(position);

		// A zero resource id means no icon, and the image is cleared, so a recycled row never
		// shows the icon from an earlier item.
		if (drawerItem.getImgResID() != 0) {
			viewHolder.imgItemImage.setImageResource(drawerItem.getImgResID());
		} else {
			viewHolder.imgItemImage.setImageDrawable(null);
		}

		// The title is set on every call, so a recycled row never keeps an earlier item's title.
		viewHolder.txtItemTitle.setText(drawerItem.getItemName());

		return convertView;

	}

	/**
	 * Caches the row's icon and title views between uses of a recycled row.
	 */
	private class DrawerViewHolder {
		ImageView imgItemImage;
		TextView txtItemTitle;
	}

}
