/*
 * Renders a grouped cart list in which each PlanDetail is either a day title row (type 1) or an
 * item row, using one row layout whose sections are shown or hidden per entry. The constructor
 * stores the given list in a static field, and getView reads entries from that field by position,
 * so every instance draws the list passed to the most recent constructor.
 */
package com.lanredor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class CACartActivityList extends ArrayAdapter<PlanDetail> {
	Context context;
	int groupid, id;
	LayoutInflater inflater;
	/**
	 * Static, so each new adapter replaces it for all instances; getView indexes into this field
	 * rather than calling getItem.
	 */
	static ArrayList<PlanDetail> arcartlist = new ArrayList<PlanDetail>();
	int pos;

	public CACartActivityList(Context context, int vg, ArrayList<PlanDetail> detail) {
		super(context, vg, detail);
		arcartlist = detail;
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public CACartActivityList getThisAdapter() {
		return this;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A new row is inflated once and its child views are cached in a ViewHolder tag, so
		// recycled rows skip the findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.row_activity_cart, null,
					false);

			holder.txtViewgrouptitle = (TextView) convertView
					.findViewById(R.id.row_activity_cart_grouptitle);

			holder.txtViewdsdesc = (TextView) convertView
					.findViewById(R.id.row_activity_cart_tvds_desc);
	
			holder.reltitle = (RelativeLayout) convertView
					.findViewById(R.id.row_activity_cart_relative_title);

			holder.relitem = (RelativeLayout) convertView
					.findViewById(R.id.row_activity_cart_relative_item);

			holder.horizontalline =  convertView.findViewById(R.id.line_tv);
			
			
			convertView.setTag(holder);
		} else
		{
		
			holder = (ViewHolder) convertView.getTag();
		}
		final PlanDetail detail = arcartlist.get(position);
	
		// Both branches set the visibility of every section because a recycled row may still carry
		// the layout of the other row type.
		if(detail.getType()==1)
		{
			holder.txtViewgrouptitle.setVisibility(View.VISIBLE);
			holder.txtViewgrouptitle.setText(detail.getShoptitleday());
			
			holder.relitem.setVisibility(View.GONE);
			holder.reltitle.setVisibility(View.VISIBLE);
		
			holder.horizontalline.setVisibility(View.GONE);
		}
		else
		{
			holder.relitem.setVisibility(View.VISIBLE);
			holder.reltitle.setVisibility(View.GONE);
			holder.txtViewgrouptitle.setVisibility(View.GONE);
			
			holder.txtViewdsdesc.setText(detail.getShopdayitem());
			
			holder.horizontalline.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	public static class ViewHolder {

		TextView txtViewgrouptitle, txtViewdsdesc;

		RelativeLayout reltitle, relitem;

		protected int position;
		
		View horizontalline;

		

	}
}
