/*
 * Shows a swipeable day-by-day meal plan with one page per entry of the breakfast list. Each page
 * shows that day's breakfast, lunch and dinner text and labels for the days before and after. Each
 * meal button opens a dialog listing that day and meal's cart items from the database. Tapping a
 * row toggles the item's selection in the database and reloads the list. The breakfast and lunch
 * dialogs also redraw the cart tab's count badge in MyTabActivity. All dialogs write through the
 * shared static cart list and the adapter's list and adapter fields.
 */
package com.lanredor;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {
	Context context;
	LayoutInflater inflater;
	ArrayList<String> arrbreakfast, arrlunch, arrdinner;
	DatabaseHelper db;
	ArrayList<String> arrday;
	/**
	 * Static, so every adapter instance shares it. Each constructor call replaces it with an empty
	 * list, and each dialog open or row tap replaces it with a fresh database result.
	 */
	static ArrayList<PlanDetail> arrcartdetail;
	/**
	 * Holds the ListView and adapter of the most recently opened dialog. The row tap handlers read
	 * the list back through this field to find the tapped item, then swap in a new adapter.
	 */
	ListView list;
	CACartList adp;

	public ViewPagerAdapter(Context context, ArrayList<String> arrbreakfast,
			ArrayList<String> arrlunch, ArrayList<String> arrdinner) {
		this.context = context;
		this.arrbreakfast = arrbreakfast;
		this.arrlunch = arrlunch;
		this.arrdinner = arrdinner;
		arrcartdetail = new ArrayList<PlanDetail>();
		// The database helper comes from MyApplication, so every page and dialog uses the same
		// instance.
		db = MyApplication.getDataBase();

	}

	public ViewPagerAdapter getThisAdapter() {
		return this;
	}

	@Override
	public int getCount() {
		// The page count follows only the breakfast list. The lunch and dinner lists need at least
		// as many entries, or the get calls below throw IndexOutOfBoundsException for the extra
		// positions.
		return arrbreakfast.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are the inflated item views themselves, so the key returned from instantiateItem
		// is compared by identity.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent and no attach, because the view is added to the container by
		// hand at the end of this method.
		View itemView = inflater.inflate(R.layout.viewpager_item, null, false);

		TextView txtbreakfast = (TextView) itemView
				.findViewById(R.id.viewpager_item_tv_breakfast);
		TextView txtlunch = (TextView) itemView
				.findViewById(R.id.viewpager_item_tv_lunch);
		TextView txtdinner = (TextView) itemView
				.findViewById(R.id.viewpager_item_tv_dinner);
		TextView tvdaycurrent = (TextView) itemView
				.findViewById(R.id.viewpager_item_day_current);
		TextView tvdayprevious = (TextView) itemView
				.findViewById(R.id.viewpager_item_day_previous);
		TextView tvdaynext = (TextView) itemView
				.findViewById(R.id.viewpager_item_day_next);

		Button btnbreakfastcart = (Button) itemView.findViewById(R.id.viewpager_item_iv_dummy_breakfast_cart);
		Button btnlunchcart = (Button) itemView.findViewById(R.id.viewpager_item_lunch_iv_dummy_lunch_cart);
		Button btndinnercart = (Button) itemView.findViewById(R.id.viewpager_item_dinner_iv_dummy_dinner_cart);

		ImageView ivprev = (ImageView) itemView.findViewById(R.id.iv_prev);
		ImageView ivnext = (ImageView) itemView.findViewById(R.id.iv_next);

		txtbreakfast.setText(arrbreakfast.get(position));
		txtlunch.setText(arrlunch.get(position));
		txtdinner.setText(arrdinner.get(position));

		// Labels are one-based while positions are zero-based. At position 2 this page reads Day
		// 3, the previous label reads Day 2 and the next label reads Day 4.
		tvdaycurrent.setText("Day " + (position + 1));

		// Day numbers here come from the page position, so days with the same breakfast text keep
		// their own numbers.
		if (position == 0) {
			tvdayprevious.setVisibility(View.INVISIBLE);
			ivprev.setVisibility(View.INVISIBLE);

		} else {
			tvdayprevious.setVisibility(View.VISIBLE);
			ivprev.setVisibility(View.VISIBLE);
			tvdayprevious.setText("Day " + position);

		}

		// Position 6 is the seventh page, labelled Day 7. There the next label and arrow are
		// hidden, just as the previous ones are hidden on the first page.
		if (position == 6) {
			tvdaynext.setVisibility(View.INVISIBLE);
			ivnext.setVisibility(View.INVISIBLE);
		} else {
			tvdaynext.setVisibility(View.VISIBLE);
			ivnext.setVisibility(View.VISIBLE);
			tvdaynext.setText("Day " + (position + 2));

		}
		// Each open builds a new ListView and dialog from the current database rows. Nothing is
		// cached between opens, so the dialog always starts from stored state.
		btnbreakfastcart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The day number passed to the database is the page position plus one, so the
				// first page queries day 1; keep this in step with the labels or the dialog shows
				// another day's items.
				arrcartdetail=db.getCartDetail(position + 1, "Breakfast");
				list = new ListView(context);
				adp = new CACartList(context, R.layout.dialog_row_list, arrcartdetail);
				list.setAdapter(adp);
				AlertDialog.Builder diag = new AlertDialog.Builder(context);
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @SuppressWarnings("deprecation")
					@Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        CheckBox chbselect = (CheckBox) view.findViewById(R.id.dialog_row_list_chb_list);
                        RelativeLayout relative = (RelativeLayout) view.findViewById(R.id.dialog_row_list_relative);
                       
                        // refresh the cart count badge on the cart tab
                        MyTabActivity.arrcartsize = db.getAllselectItem();
                        // The badge is found inside the static cart tab indicator held by
                        // MyTabActivity. That tab must already exist when a row is tapped, or this
                        // lookup throws NullPointerException.
                        TextView tv = (TextView) MyTabActivity.carttabIndicator
            					.findViewById(R.id.text);
                        tv.setTextColor(Color.WHITE);
            			tv.setVisibility(View.VISIBLE);
            			tv.setTextSize(10);
            			tv.setTypeface(null, Typeface.BOLD);
            			tv.setBackgroundResource(R.drawable.icn_round);
            			tv.setHeight(LayoutParams.WRAP_CONTENT);
            			tv.setWidth(LayoutParams.WRAP_CONTENT);
            			tv.setGravity(Gravity.CENTER);
            			tv.setText(String.valueOf(MyTabActivity.arrcartsize.size()));
                        // The item comes from whichever adapter the list holds at tap time, which
                        // is the one rebuilt after the previous tap.
                        PlanDetail pd = (PlanDetail) list.getAdapter().getItem(pos);
                        // A select flag of 1 means the item is already chosen, so the tap removes
                        // it. Any other value selects it. For example, a flag of 0 leads to
                        // selectItem, a yellow row and the selected check icon.
                        if (pd.getCartSelect() == 1) {
                        Log.e("select", pd.getCartSelect() + "select");
                        db.removeItemFromselect(position + 1, "Breakfast", pd.getCartItem());
                        relative.setBackgroundColor(Color.parseColor("#ffffff"));
                        chbselect.setButtonDrawable(R.drawable.pop_up_not_selected);
                        } else {
                        Log.e("select", pd.getCartSelect() + "unsel");
                        db.selectItem(position + 1, "Breakfast", pd.getCartItem());
                        relative.setBackgroundColor(Color.parseColor("#fbfcde"));
                        chbselect.setButtonDrawable(R.drawable.pop_up_selected);
                        }
                        // Re-querying and replacing the adapter brings each row's flag in line
                        // with the database. Without this, a second tap on the same row would read
                        // the stale flag and repeat the same action instead of toggling.
                        arrcartdetail = db.getCartDetail(position + 1, "Breakfast");
        				adp = new CACartList(context, R.layout.dialog_row_list, arrcartdetail);
                        list.setAdapter(adp);
                        
                    }

               });
				diag.setView(list);
				// show() both builds and displays the dialog. The returned instance lets a touch
				// outside the dialog dismiss it.
				AlertDialog alert = diag.show();
				alert.setCanceledOnTouchOutside(true);
			}
		});
		// Same flow as the breakfast button, with the "Lunch" meal key in every query, select and
		// remove call.
		btnlunchcart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Lunch uses the same day number as breakfast, taken from the page position.
				arrcartdetail=db.getCartDetail(position + 1, "Lunch");
				list = new ListView(context);
				adp = new CACartList(context, R.layout.dialog_row_list, arrcartdetail);
				list.setAdapter(adp);
				AlertDialog.Builder diag = new AlertDialog.Builder(context);
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @SuppressWarnings("deprecation")
					@Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        CheckBox chbselect = (CheckBox) view.findViewById(R.id.dialog_row_list_chb_list);
                        RelativeLayout relative = (RelativeLayout) view.findViewById(R.id.dialog_row_list_relative);
                       
                        // refresh the cart count badge on the cart tab
                        MyTabActivity.arrcartsize = db.getAllselectItem();
                        TextView tv = (TextView) MyTabActivity.carttabIndicator
            					.findViewById(R.id.text);
                        tv.setTextColor(Color.WHITE);
            			tv.setVisibility(View.VISIBLE);
            			tv.setTextSize(10);
            			tv.setTypeface(null, Typeface.BOLD);
            			tv.setBackgroundResource(R.drawable.icn_round);
            			tv.setHeight(LayoutParams.WRAP_CONTENT);
            			tv.setWidth(LayoutParams.WRAP_CONTENT);
            			tv.setGravity(Gravity.CENTER);
            			tv.setText(String.valueOf(MyTabActivity.arrcartsize.size()));
                        
                        PlanDetail pd = (PlanDetail) list.getAdapter().getItem(pos);
                        if (pd.getCartSelect() == 1) {
                        Log.e("select", pd.getCartSelect() + "select");
                        db.removeItemFromselect(position + 1, "Lunch", pd.getCartItem());
                        relative.setBackgroundColor(Color.parseColor("#ffffff"));
                        chbselect.setButtonDrawable(R.drawable.pop_up_not_selected);
                        } else {
                        Log.e("select", pd.getCartSelect() + "unsel");
                        db.selectItem(position + 1, "Lunch", pd.getCartItem());
                        relative.setBackgroundColor(Color.parseColor("#fbfcde"));
                        chbselect.setButtonDrawable(R.drawable.pop_up_selected);
                        }
                        arrcartdetail = db.getCartDetail(position + 1, "Lunch");
        				adp = new CACartList(context, R.layout.dialog_row_list, arrcartdetail);
                        list.setAdapter(adp);
                    }

               });
				diag.setView(list);
				AlertDialog alert = diag.show();
				alert.setCanceledOnTouchOutside(true);
			}
		});
		// Same toggle and reload flow with the "Dinner" key. This handler does not touch the cart
		// badge.
		btndinnercart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dinner uses the same day number as breakfast, taken from the page position.
				arrcartdetail=db.getCartDetail(position + 1, "Dinner");
				list = new ListView(context);
				adp = new CACartList(context, R.layout.dialog_row_list, arrcartdetail);
				list.setAdapter(adp);
				AlertDialog.Builder diag = new AlertDialog.Builder(context);
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @SuppressWarnings("deprecation")
					@Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        CheckBox chbselect = (CheckBox) view.findViewById(R.id.dialog_row_list_chb_list);
                        RelativeLayout relative = (RelativeLayout) view.findViewById(R.id.dialog_row_list_relative);
                       
                        PlanDetail pd = (PlanDetail) list.getAdapter().getItem(pos);
                        if (pd.getCartSelect() == 1) {
                        Log.e("select", pd.getCartSelect() + "select");
                        db.removeItemFromselect(position + 1, "Dinner", pd.getCartItem());
                        relative.setBackgroundColor(Color.parseColor("#ffffff"));
                        chbselect.setButtonDrawable(R.drawable.pop_up_not_selected);
                        } else {
                        Log.e("select", pd.getCartSelect() + "unsel");
                        db.selectItem(position + 1, "Dinner", pd.getCartItem());
                        relative.setBackgroundColor(Color.parseColor("#fbfcde"));
                        chbselect.setButtonDrawable(R.drawable.pop_up_selected);
                        }
                        arrcartdetail = db.getCartDetail(position + 1, "Dinner");
        				adp = new CACartList(context, R.layout.dialog_row_list, arrcartdetail);
                        list.setAdapter(adp);
                    }

                });
               
				diag.setView(list);
				AlertDialog alert = diag.show();
				alert.setCanceledOnTouchOutside(true);
			}
		});
		// The view added here is also returned as the page key, which isViewFromObject matches by
		// identity.
		container.addView(itemView);
		return itemView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The cast assumes the root of viewpager_item is a RelativeLayout. If that layout's root
		// changes type, this throws ClassCastException when a page is discarded.
		container.removeView((RelativeLayout) object);
	}

}
