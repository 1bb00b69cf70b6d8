/*
 * Binds a list of New items to rows inflated from the row layout and fills each row's title and
 * date views from the item's fields. The base ArrayAdapter keeps the list and does the count and
 * position lookup.
 */
package com.example.danial.konkurapp_wratm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/* Shows each news item as a row with its title and date */
public class MyListAdapter extends ArrayAdapter<New> {

	public MyListAdapter(Context context, List<New> items) {
		super(context, R.layout.row, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is and only a missing one is inflated; both texts are
		// rewritten on every call, so no stale values remain.
		if (convertView == null)
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.row, parent, false);
		New item = getItem(position);
		((TextView) convertView.findViewById(R.id.title)).setText(item.title);
		((TextView) convertView.findViewById(R.id.date)).setText(item.pubDate);
		return convertView;
	}
}
