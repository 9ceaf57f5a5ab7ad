/*
 * Turns PlanDetail cart entries into checkbox rows whose background and check drawable follow the
 * entry's selectitem flag. Each time a row is bound, it also asks the database for all selected
 * items, stores the result in MyTabActivity.arrcartsize and writes that count into the cart tab's
 * badge. That keeps the badge and the shared list that CartActivity later groups in step with the
 * rows.
 */
package com.lanredor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class CACartList extends ArrayAdapter<PlanDetail> {

	ArrayList<PlanDetail> arrcartlist;
	public LayoutInflater inflater;

	DatabaseHelper db = MyApplication.getDataBase();
	public CACartList(Context context, int textViewResourceId, ArrayList<PlanDetail> arrcartdetail) {
		super(context, textViewResourceId, arrcartdetail);

		arrcartlist = arrcartdetail;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.dialog_row_list, null);
			holder.tvcartitem = (TextView) convertView
					.findViewById(R.id.dialog_row_list_tv_list);
			holder.chbselect = (CheckBox) convertView
					.findViewById(R.id.dialog_row_list_chb_list);
			holder.relative = (RelativeLayout) convertView
					.findViewById(R.id.dialog_row_list_relative);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PlanDetail detail = getItem(position);
		holder.tvcartitem.setText(detail.getCartItem());

		// Runs a database query on every row bind; the list it stores is shared through
		// MyTabActivity and later read by CartActivity.
		MyTabActivity.arrcartsize = db.getAllselectItem();
		

		
		TextView tv = (TextView) MyTabActivity.carttabIndicator.findViewById(R.id.text);
		tv.setTextColor(Color.WHITE);
		tv.setVisibility(View.VISIBLE);
		tv.setTextSize(10);
		tv.setTypeface(null, Typeface.BOLD);
		tv.setBackgroundResource(R.drawable.icn_round);
		tv.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
		tv.setWidth(FrameLayout.LayoutParams.WRAP_CONTENT);
		tv.setMinWidth(MyTabActivity.arrcartsize.size());
		tv.setMinHeight(MyTabActivity.arrcartsize.size());
		tv.setGravity(Gravity.CENTER);
		tv.setText(MyTabActivity.arrcartsize.size() + "");
		
		// A flag of 0 shows the unselected look (white background, empty box), and any other value
		// shows the highlighted, checked look; both branches set the style because a recycled row
		// keeps the previous row's look.
		if (detail.getCartSelect() == 0) {
			holder.relative.setBackgroundColor(Color.parseColor("#ffffff"));
			holder.chbselect
					.setButtonDrawable(R.drawable.pop_up_not_selected);
		} else {
			holder.relative.setBackgroundColor(Color.parseColor("#fbfcde"));
			holder.chbselect.setButtonDrawable(R.drawable.pop_up_selected);
		}
		return convertView;
	}

	public static class ViewHolder {
		TextView tvcartitem;
		CheckBox chbselect;
		RelativeLayout relative;
	}
}
