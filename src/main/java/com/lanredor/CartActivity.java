/*
 * Shows the selected cart items grouped under day titles and lets the user share them as plain
 * text or open a fixed store page. It reads MyTabActivity.arrcartsize, which the cart list adapter
 * fills from the database, turns it into an interleaved list of title and item rows in
 * arrsortdetail, and hands that list to CACartActivityList. The grouped list is built in onCreate
 * and rebuilt in onResume, and the share listener reads arrsortdetail at click time, so it sends
 * the latest build.
 */
package com.lanredor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class CartActivity extends Activity {
	
	DatabaseHelper db;
	ArrayList<PlanDetail> arrsortdetail;
	ListView list;
	RelativeLayout relshoppinglist;
	RelativeLayout relemail;
	String stremailtext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cart);
		
		relshoppinglist = (RelativeLayout)findViewById(R.id.activity_cart_rel_fodmap_shoppinglist);
		list = (ListView)findViewById(R.id.activity_cart_list);
		relemail= (RelativeLayout)findViewById(R.id.relative_email);
		
		db = MyApplication.getDataBase();
		arrsortdetail  = new ArrayList<PlanDetail>();
		
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);	
		
		relshoppinglist.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.fodmapdietshoppinglist"));
				startActivity(browserIntent);
			}
		});
		
		
		relemail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Title rows add a newline before and after the day label, and item rows add one
				// line each; for example, Day 1 with items A and B followed by Day 2 with item C
				// gives "\nDay 1\nA\nB\n\nDay 2\nC\n".
				stremailtext= "";
				if(arrsortdetail.size()>0)
				{
					for (int i = 0; i < arrsortdetail.size(); i++) 
					{
						if(arrsortdetail.get(i).getType()==1)
						{
							stremailtext  = stremailtext+"\n"+arrsortdetail.get(i).getShoptitleday()+"\n";
							
						}
						else
						{
							stremailtext  = stremailtext+arrsortdetail.get(i).getShopdayitem()+"\n";
						}
					}
					
					
				}
				else
				{
					// An empty cart still starts the ACTION_SEND intent, with this fixed message
					// as the body.
					stremailtext = "There is no item in cart.";
				}
				
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				String aEmailList[] = {""};
				

			

				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,aEmailList);
				

				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, stremailtext);
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,getApplicationContext().getString(R.string.app_name));

				emailIntent.setType("plain/text");

				startActivity(emailIntent);

				
			}
		});
		
		
		// Group the selected items by day, inserting a title row whenever the day changes
		for(int i=0;i<MyTabActivity.arrcartsize.size();i++)
		{
				// The first entry always opens with a title row; after that only neighbouring
				// entries are compared, so days [1,1,2] give Day 1, item, item, Day 2, item (five
				// rows), while days [1,2,1] would give three title rows.
				if (i==0)
				{
					PlanDetail obj = new PlanDetail();
					// Type 1 marks a title row for CACartActivityList; item rows are never set to
					// type 1.
					obj.setType(1);
					obj.setShoptitleday("Day "+MyTabActivity.arrcartsize.get(i).getDay());
					arrsortdetail.add(obj);
				
					PlanDetail objcartitme = new PlanDetail();
					objcartitme.setShopdayitem(MyTabActivity.arrcartsize.get(i).getCartItem());
					arrsortdetail.add(objcartitme);
				}
				else if(MyTabActivity.arrcartsize.get(i).getDay()==(MyTabActivity.arrcartsize.get(i-1)).getDay())
				{
					
					
					PlanDetail objcartitme = new PlanDetail();
					objcartitme.setShopdayitem(MyTabActivity.arrcartsize.get(i).getCartItem());
					arrsortdetail.add(objcartitme);
					
		
				}
				
			
			 	else
			 	{
			 		PlanDetail obj = new PlanDetail();
					obj.setType(1);
					obj.setShoptitleday("Day "+MyTabActivity.arrcartsize.get(i).getDay());
					arrsortdetail.add(obj);
			
					
					PlanDetail objcartitme = new PlanDetail();
					objcartitme.setShopdayitem(MyTabActivity.arrcartsize.get(i).getCartItem());
					arrsortdetail.add(objcartitme);
					

			 	}
		}
		
	
		
		CACartActivityList clistadapter = new CACartActivityList(CartActivity.this, R.layout.row_activity_cart, arrsortdetail);
		list.setAdapter(clistadapter);
	}
	

	/**
	 * Empty override, so the back key does nothing while this activity is shown.
	 */
	public void onBackPressed()
	{
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Rebuilt on every resume so that items selected elsewhere since the last visit appear; on
		// first launch this runs right after the identical build in onCreate.
		arrsortdetail  = new ArrayList<PlanDetail>();
		
			for(int i=0;i<MyTabActivity.arrcartsize.size();i++)
			{
			
					if (i==0)
					{
						PlanDetail obj = new PlanDetail();
						obj.setType(1);
						obj.setShoptitleday("Day "+MyTabActivity.arrcartsize.get(i).getDay());
						arrsortdetail.add(obj);
					
						PlanDetail objcartitme = new PlanDetail();
						objcartitme.setShopdayitem(MyTabActivity.arrcartsize.get(i).getCartItem());
						arrsortdetail.add(objcartitme);
					}
					else if(MyTabActivity.arrcartsize.get(i).getDay()==(MyTabActivity.arrcartsize.get(i-1)).getDay())
					{
						
						
						PlanDetail objcartitme = new PlanDetail();
						objcartitme.setShopdayitem(MyTabActivity.arrcartsize.get(i).getCartItem());
						arrsortdetail.add(objcartitme);
						
			
					}
					
				
				 	else
				 	{
				 		PlanDetail obj = new PlanDetail();
						obj.setType(1);
						obj.setShoptitleday("Day "+MyTabActivity.arrcartsize.get(i).getDay());
						arrsortdetail.add(obj);
				
						
						PlanDetail objcartitme = new PlanDetail();
						objcartitme.setShopdayitem(MyTabActivity.arrcartsize.get(i).getCartItem());
						arrsortdetail.add(objcartitme);
						

				 	}
				
			}
			
			
	
	CACartActivityList clistadapter1 = new CACartActivityList(CartActivity.this, R.layout.row_activity_cart, arrsortdetail);
	list.setAdapter(clistadapter1);
		
	}
}
