/*
 * Shows the meal plan in a swipeable pager, one page per day. On creation it reads breakfast,
 * lunch and dinner rows from the shared database and joins each meal's rows into one text block
 * per day. It then hands the three lists of blocks to a ViewPagerAdapter. It also loads a banner
 * ad and opens a Google Play listing when the shopping-list area is tapped.
 */
package com.lanredor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class HomeActivity extends Activity {

    ViewPager viewPager;
    PagerAdapter adap;
    DatabaseHelper db;
    ArrayList<PlanDetail> arrlist_breakfast;
    ArrayList<PlanDetail> arrlist_lunch;
    ArrayList<PlanDetail> arrlist_dinner;

    ArrayList<String> arrlist_strbreakfast;
    ArrayList<String> arrlist_strlunch;
    ArrayList<String> arrlist_strdinner;

    RelativeLayout relshoppinglist;

    /**
     * Builders for the day currently being joined; items are separated by ",\n", and the trailing
     * separator stays until the day is closed.
     */
    String strbreakfastdetail = "";
    String strlunchdetail = "";
    String strdinnerdetail = "";

    TextView tvbreakfast, tvprev, tvnext, tvcurrent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        relshoppinglist = (RelativeLayout) findViewById(R.id.activity_home_rel_fodmap_shoppinglist);
        viewPager = (ViewPager) findViewById(R.id.pager);

        db = MyApplication.getDataBase();
        arrlist_strbreakfast = new ArrayList<>();
        arrlist_strlunch = new ArrayList<>();
        arrlist_strdinner = new ArrayList<>();

        // Rows must arrive grouped by day, because the loops below start a new entry only when a
        // row's day differs from the row before it.
        arrlist_breakfast = db.getBreakfastDetail();
        arrlist_lunch = db.getLunchDetail();
        arrlist_dinner = db.getDinnerDetail();

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        relshoppinglist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with an https URI lets the system choose which installed app opens
                // the link.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.fodmapdietshoppinglist"));
                startActivity(browserIntent);
            }
        });

        // Join the items of each day into one entry per day, trimming the trailing ",\n"
        for (int i = 0; i < arrlist_breakfast.size(); i++) {
            // The first row has no predecessor to compare with, so it only starts the builder.
            if (i == 0) {
                strbreakfastdetail = strbreakfastdetail + arrlist_breakfast.get(i).getItem() + ",\n";
            } else {
                if (arrlist_breakfast.get(i).getDay() == arrlist_breakfast.get(i - 1).getDay()) {
                    strbreakfastdetail = strbreakfastdetail + arrlist_breakfast.get(i).getItem() + ",\n";
                } else {
                    // The day changed, so the finished day is stored minus its last two characters
                    // (the trailing ",\n") and the builder restarts with this row. Example: for
                    // rows (1, Oats), (1, Tea), (2, Eggs), reaching Eggs stores "Oats,\nTea".
                    arrlist_strbreakfast.add(strbreakfastdetail.substring(0, strbreakfastdetail.length() - 2));
                    strbreakfastdetail = arrlist_breakfast.get(i).getItem() + ",\n";
                }
            }
        }
        // The last day is never closed inside the loop, so it is added here; this relies on the
        // list holding at least one row, since the trim assumes a non-empty builder.
        arrlist_strbreakfast.add(strbreakfastdetail.substring(0, strbreakfastdetail.length() - 2));

        // Lunch rows are joined by the same steps as breakfast.
        for (int i = 0; i < arrlist_lunch.size(); i++) {
            if (i == 0) {
                strlunchdetail = strlunchdetail + arrlist_lunch.get(i).getItem() + ",\n";
            } else {
                if (arrlist_lunch.get(i).getDay() == arrlist_lunch.get(i - 1).getDay()) {
                    strlunchdetail = strlunchdetail + arrlist_lunch.get(i).getItem() + ",\n";
                } else {
                    arrlist_strlunch.add(strlunchdetail.substring(0, strlunchdetail.length() - 2));
                    strlunchdetail = arrlist_lunch.get(i).getItem() + ",\n";
                }
            }
        }
        arrlist_strlunch.add(strlunchdetail.substring(0, strlunchdetail.length() - 2));

        // Dinner rows are joined by the same steps as breakfast.
        for (int i = 0; i < arrlist_dinner.size(); i++) {
            if (i == 0) {
                strdinnerdetail = strdinnerdetail + arrlist_dinner.get(i).getItem() + ",\n";
            } else {
                if (arrlist_dinner.get(i).getDay() == arrlist_dinner.get(i - 1).getDay()) {
                    strdinnerdetail = strdinnerdetail + arrlist_dinner.get(i).getItem() + ",\n";
                } else {
                    arrlist_strdinner.add(strdinnerdetail.substring(0, strdinnerdetail.length() - 2));
                    strdinnerdetail = arrlist_dinner.get(i).getItem() + ",\n";
                }
            }
        }
        arrlist_strdinner.add(strdinnerdetail.substring(0, strdinnerdetail.length() - 2));

        // Index i of each list is the i-th run of same-day rows for that meal.
        adap = new ViewPagerAdapter(HomeActivity.this, arrlist_strbreakfast, arrlist_strlunch, arrlist_strdinner);
        viewPager.setAdapter(adap);
    }

    /**
     * The body is empty, so pressing back on this screen does nothing.
     */
    @Override
    public void onBackPressed() {
    }
}
