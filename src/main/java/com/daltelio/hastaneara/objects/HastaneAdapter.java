/*
 * Feeds a list of Hastane to a list view. ArrayAdapter keeps the items and their count, and
 * getView fills one listrow with an item's at and yer, reusing the recycled row when the list
 * offers one.
 */
package com.daltelio.hastaneara.objects;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.daltelio.hastaneara.R;

import java.util.ArrayList;

/**
 * One listrow per hospital: its name in title, its address in adres.
 */
public class HastaneAdapter extends ArrayAdapter<Hastane> {

	public HastaneAdapter(Context context, ArrayList<Hastane> hospitals) {
		super(context, R.layout.listrow, hospitals);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(R.layout.listrow, parent, false);
		}
		// Both texts are set on every call because a reused row still shows the previous item.
		Hastane hastane = getItem(position);
		((TextView) row.findViewById(R.id.title)).setText(hastane.at);
		((TextView) row.findViewById(R.id.adres)).setText(hastane.yer);
		return row;
	}
}
