/*
 * Hosts the app's four tabs and runs a repeating interstitial ad cycle. onCreate creates the
 * interstitial, builds the tabs, then starts a 45-second countdown. Each time the countdown
 * finishes, showInterstitial shows an ad if one has loaded, and loadInterstitialAndRestartTimer
 * requests another ad and restarts the same timer. onDestroy cancels the timer, which ends the
 * cycle. The cart tab gets a custom indicator that shows how many selected items the database held
 * when the tab was built.
 */
package com.lanredor;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class MyTabActivity extends TabActivity {

    TabHost tabHost;
    DatabaseHelper db;
    /**
     * Static, so it is held per class rather than per activity; addTab fills it once for the cart
     * tab, and its size becomes the badge number.
     */
    static ArrayList<PlanDetail> arrcartsize;

    static View carttabIndicator;

    CountDownTimer mCountDownTimer;
    private InterstitialAd mInterstitialAd;

    private static final String NOTIFICATION_TITLE = "contentTitle";
    private static final String NOTIFICATION_CONTENT = "contentText";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_lay);

        // Only the ad unit id is set here, from a string resource; the first ad request waits for
        // the first countdown to finish.
        mInterstitialAd = new InterstitialAd(MyTabActivity.this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

        arrcartsize = new ArrayList<>();
        db = MyApplication.getDataBase();

        // 45000 ms total with 1000 ms ticks; onTick is empty, so only onFinish has an effect.
        mCountDownTimer = new CountDownTimer(45000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                showInterstitial();
            }
        };

        // The timer starts once, after the tabs are set.
        setTabs();
        mCountDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling before teardown stops onFinish from firing later, which would otherwise
        // request another ad and restart the timer after the activity is gone.
        mCountDownTimer.cancel();
        super.onDestroy();
    }

    private void setTabs() {
        // The call order fixes the tab order: home, cart, info, more. Only the "Cart" label takes
        // the badge branch in addTab.
        addTab("", R.drawable.tab_home, HomeActivity.class);
        addTab("Cart", R.drawable.tab_cart, CartActivity.class);
        addTab("", R.drawable.tab_info, InfoActivity.class);
        addTab("", R.drawable.tab_more, MoreActivity.class);
    }

    private void addTab(String labelId, int drawableId, Class<?> c) {
        tabHost = getTabHost();
        Intent intent = new Intent(this, c);
        // The tag is "tab" followed by the label text.
        TabHost.TabSpec spec = tabHost.newTabSpec("tab" + labelId);

        if (labelId.equalsIgnoreCase("Cart")) {
            arrcartsize = db.getAllselectItem();
            // The indicator is inflated with the tab widget as parent so it gets that widget's
            // layout params, but it is not attached; tabHost.addTab attaches it.
            carttabIndicator = LayoutInflater.from(this).inflate(R.layout.cart_tab_indicator, getTabWidget(), false);

            TextView tv = (TextView) carttabIndicator.findViewById(R.id.text);
            tv.setTextColor(Color.WHITE);
            tv.setVisibility(View.VISIBLE);
            tv.setTextSize(10);
            tv.setTypeface(null, Typeface.BOLD);
            tv.setBackgroundResource(R.drawable.icn_round);
            tv.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            tv.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
            tv.setGravity(Gravity.CENTER);
            tv.setMinWidth(arrcartsize.size());
            tv.setMinHeight(arrcartsize.size());
            // The badge shows the count as text; for example, three selected items show "3".
            tv.setText(String.valueOf(arrcartsize.size()));

            ImageView icon = (ImageView) carttabIndicator.findViewById(R.id.icon);
            icon.setImageResource(drawableId);

            spec.setIndicator(carttabIndicator);
            // Each tab's content is an intent, so the tab runs that activity inside the host.
            spec.setContent(intent);
            tabHost.addTab(spec);
        } else {
            View tabIndicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator, getTabWidget(), false);

            ImageView icon = (ImageView) tabIndicator.findViewById(R.id.icon);
            icon.setImageResource(drawableId);

            spec.setIndicator(tabIndicator);
            spec.setContent(intent);
            tabHost.addTab(spec);
        }
    }

    /**
     * An ad loads only in loadInterstitialAndRestartTimer, so the first time the timer finishes
     * there is nothing loaded. That run just requests an ad, and later runs can show it.
     */
    private void showInterstitial() {
        // The ad is shown only when it exists and has finished loading. Either way a new request
        // follows and the timer restarts, so the cycle never stops on a missing ad.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            loadInterstitialAndRestartTimer();
        } else {
            loadInterstitialAndRestartTimer();
        }
    }

    /**
     * Requests the next ad and restarts the 45 s timer. This keeps the show-and-reload cycle going
     * until the activity is destroyed.
     */
    private void loadInterstitialAndRestartTimer() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // The request returns before the ad loads, so the ad can only be ready at a later finish
        // of the timer.
        mInterstitialAd.loadAd(adRequest);
        // start() on the same CountDownTimer begins a fresh 45 s countdown.
        mCountDownTimer.start();
    }
}
