/*
 * Drives the app under Robolectric by starting the tab host activity and opening each tab's
 * activity from the intent that tab would launch. The tests check the plan pager, the
 * shopping-item dialog, the cart list, the email and store intents, the interstitial timer and the
 * database's selection rules. Database state goes through the db field, the helper MyApplication
 * hands out, and the assertions expect no selections at the start of each test. startTabs builds
 * the launcher and collects the tab intents, and openTab turns one of them into a running
 * activity. click and tapRow simulate taps, while rows, text and badge read back what the views
 * show.
 */
package com.lanredor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCountDownTimer;
import org.robolectric.shadows.ShadowTabHost;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The app's jobs, from its launcher activity as the Robolectric host starts it. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Both shopping-list rows must open exactly this data string; it is compared whole, so any
     * extra query parameter fails the check.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.fodmapdietshoppinglist";

    private final DatabaseHelper db = MyApplication.getDataBase();
    /**
     * Set by startTabs and by the interstitial test; badge() reads MyTabActivity's static
     * indicator rather than this field.
     */
    private MyTabActivity tabs;

    /** Starts the launcher activity and returns each tab's intent, in tab order. */
    private List<Intent> startTabs() {
        // setup() runs create, start and resume, so the tabs exist and the cart count is drawn
        // before any check.
        tabs = Robolectric.buildActivity(MyTabActivity.class).setup().get();
        TabHost host = tabs.getTabHost();
        ShadowTabHost shadowHost = shadowOf(host);
        List<Intent> intents = new ArrayList<>();
        // Exactly four tabs are read, and the tab must be made current first because the shadow
        // only reports the current tab's spec.
        for (int i = 0; i < 4; i++) {
            host.setCurrentTab(i);
            ShadowTabHost.ShadowTabSpec spec = Shadow.extract(shadowHost.getCurrentTabSpec());
            intents.add(spec.getContentAsIntent());
        }
        return intents;
    }

    /** Opens tab i of a freshly started launcher activity, as the tab would. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T openTab(int i) throws ClassNotFoundException {
        // A fresh launcher is built on every call, so a tab opened after selectOnTwoDays reflects
        // those selections.
        Intent intent = startTabs().get(i);
        // The class comes from the intent's component name, so the unchecked cast holds only when
        // the caller expects that tab's type, as openTab(0) does with HomeActivity.
        Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // Building with the tab's own intent keeps whatever extras the tab put on it.
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private String badge() {
        // The indicator is a static field of MyTabActivity, so this reads the text last written to
        // it, compared as a string such as "1".
        return ((TextView) MyTabActivity.carttabIndicator.findViewById(R.id.text)).getText().toString();
    }

    private Intent click(Activity activity, int id) {
        // performClick runs the listener at once; the shadow then yields the next intent passed to
        // startActivity, or null if there was none.
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startShowsFourTabsAndTheSelectedCount() {
        // Selecting before startTabs means the launcher sees one selected item when it builds the
        // cart indicator.
        db.selectItem(2, "Lunch", "Feta");
        List<Intent> intents = startTabs();
        String[] screens = {"HomeActivity", "CartActivity", "InfoActivity", "MoreActivity"};
        for (int i = 0; i < 4; i++) {
            assertEquals("com.lanredor." + screens[i], intents.get(i).getComponent().getClassName());
        }
        assertEquals("1", badge());
    }

    @Test
    public void planPagesShowEachDayAndItsNeighbours() throws Exception {
        HomeActivity home = openTab(0);
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        assertEquals(7, pager.getAdapter().getCount());

        // instantiateItem is called directly with the pager as container, which builds a page
        // without scrolling; position 0 is Day 1.
        View first = (View) pager.getAdapter().instantiateItem(pager, 0);
        assertEquals("Oats with strawberries,\nLactose-free yoghurt", text(first, R.id.viewpager_item_tv_breakfast));
        assertEquals("Grilled chicken salad with spinach and cucumber", text(first, R.id.viewpager_item_tv_lunch));
        assertEquals("Baked salmon,\nSteamed rice,\nGreen beans", text(first, R.id.viewpager_item_tv_dinner));
        assertEquals("Day 1", text(first, R.id.viewpager_item_day_current));
        // The first page hides the previous-day label and arrow, while the last page hides the
        // next-day label and arrow.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.viewpager_item_day_previous).getVisibility());
        assertEquals(View.INVISIBLE, first.findViewById(R.id.iv_prev).getVisibility());
        assertEquals("Day 2", text(first, R.id.viewpager_item_day_next));

        // Position p shows Day p+1, so position 3 shows Day 4, with Day 3 and Day 5 on either
        // side.
        View middle = (View) pager.getAdapter().instantiateItem(pager, 3);
        assertEquals("Day 4", text(middle, R.id.viewpager_item_day_current));
        assertEquals("Day 3", text(middle, R.id.viewpager_item_day_previous));
        assertEquals("Day 5", text(middle, R.id.viewpager_item_day_next));
        assertEquals(View.VISIBLE, middle.findViewById(R.id.iv_next).getVisibility());

        View last = (View) pager.getAdapter().instantiateItem(pager, 6);
        assertEquals("Day 7", text(last, R.id.viewpager_item_day_current));
        assertEquals("Day 6", text(last, R.id.viewpager_item_day_previous));
        assertEquals(View.INVISIBLE, last.findViewById(R.id.viewpager_item_day_next).getVisibility());
        assertEquals(View.INVISIBLE, last.findViewById(R.id.iv_next).getVisibility());

        // Two days with the same breakfast each keep their own day and shopping items.
        ArrayList<String> same = new ArrayList<>(List.of("Porridge", "Porridge"));
        // The same list feeds breakfast, lunch and dinner; position 1 has the same text as
        // position 0 and must still resolve to day 2.
        View second = (View) new ViewPagerAdapter(home, same, same, same).instantiateItem(pager, 1);
        assertEquals("Day 2", text(second, R.id.viewpager_item_day_current));
        // The cart icon opens an AlertDialog whose list holds PlanDetail rows, and
        // getLatestAlertDialog fetches it.
        second.findViewById(R.id.viewpager_item_iv_dummy_breakfast_cart).performClick();
        ListView list = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals(2, ((PlanDetail) list.getAdapter().getItem(0)).getDay());
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void aTapOnAShoppingItemSelectsItAndASecondUnselectsIt() throws Exception {
        HomeActivity home = openTab(0);
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        View page = (View) pager.getAdapter().instantiateItem(pager, 1);
        // Page 1 is Day 2, so this opens the dialog listing Day 2's lunch items.
        page.findViewById(R.id.viewpager_item_lunch_iv_dummy_lunch_cart).performClick();

        ListView list = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // Day 2's lunch has four items with Feta second, so row 1 is the row tapped below.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Feta", ((PlanDetail) list.getAdapter().getItem(1)).getCartItem());

        tapRow(list, 1);
        assertEquals(1, db.getAllselectItem().size());
        assertEquals("Feta", db.getAllselectItem().get(0).getCartItem());
        assertEquals("1", badge());

        // A second tap on the same row toggles it off, emptying the selection and setting the
        // badge back to "0".
        tapRow(list, 1);
        assertEquals(0, db.getAllselectItem().size());
        assertEquals("0", badge());
    }

    private static void tapRow(ListView list, int pos) {
        // Draining queued main-thread work before and after the click lets pending layout and
        // posted updates finish before the next check.
        shadowOf(Looper.getMainLooper()).idle();
        // The row position is also passed as the item id.
        list.performItemClick(list.getChildAt(pos), pos, pos);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each row of the cart list as it shows: a day title or an item. */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView gets no recycled view, so every row is inflated fresh; a visible title block
            // marks a day header, and any other row gives its item description.
            View row = list.getAdapter().getView(i, null, list);
            boolean title = row.findViewById(R.id.row_activity_cart_relative_title).getVisibility() == View.VISIBLE;
            rows.add(text(row, title ? R.id.row_activity_cart_grouptitle : R.id.row_activity_cart_tvds_desc));
        }
        return rows;
    }

    private void selectOnTwoDays() {
        // Two day-1 items and one day-2 item give the rows Day 1, Strawberries, White rice, Day 2,
        // Feta.
        db.selectItem(1, "Breakfast", "Strawberries");
        db.selectItem(1, "Dinner", "White rice");
        db.selectItem(2, "Lunch", "Feta");
    }

    @Test
    public void cartGroupsSelectedItemsByDay() throws Exception {
        selectOnTwoDays();
        CartActivity cart = openTab(1);
        assertEquals(List.of("Day 1", "Strawberries", "White rice", "Day 2", "Feta"),
                rows((ListView) cart.findViewById(R.id.activity_cart_list)));
    }

    @Test
    public void emailSendsTheCartGroupedByDay() throws Exception {
        // With nothing selected, the email body is a fixed notice rather than an empty string.
        CartActivity empty = openTab(1);
        Intent mail = click(empty, R.id.relative_email);
        assertEquals("There is no item in cart.", mail.getStringExtra(Intent.EXTRA_TEXT));

        selectOnTwoDays();
        // A new launcher and cart are built so the cart reads the selections just made.
        CartActivity cart = openTab(1);
        mail = click(cart, R.id.relative_email);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // Each day starts with a blank line and its title, and every item ends with a newline:
        // "\nDay 1\nStrawberries\nWhite rice\n\nDay 2\nFeta\n".
        assertEquals("\nDay 1\nStrawberries\nWhite rice\n\nDay 2\nFeta\n", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(cart.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void shoppingListRowsOpenTheStorePage() throws Exception {
        Intent fromHome = click(openTab(0), R.id.activity_home_rel_fodmap_shoppinglist);
        Intent fromCart = click(openTab(1), R.id.activity_cart_rel_fodmap_shoppinglist);
        for (Intent view : List.of(fromHome, fromCart)) {
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(STORE_PAGE, view.getDataString());
        }
    }

    @Test
    public void interstitialIsRequestedAfter45SecondsAndTheCycleRepeatsUntilDestroy() throws Exception {
        // The controller is kept so that destroy() can be driven at the end.
        ActivityController<MyTabActivity> started = Robolectric.buildActivity(MyTabActivity.class).setup();
        tabs = started.get();
        // The ad field is private, so it is read by reflection, while mCountDownTimer is reachable
        // from the package and is read directly.
        Field field = MyTabActivity.class.getDeclaredField("mInterstitialAd");
        field.setAccessible(true);
        InterstitialAd ad = (InterstitialAd) field.get(tabs);
        ShadowCountDownTimer timer = Shadow.extract(tabs.mCountDownTimer);
        // The countdown is 45000 ms and must already be running after setup, with no ad requested
        // yet.
        assertEquals(45000, timer.getMillisInFuture());
        assertTrue(timer.hasStarted());
        assertFalse(ad.isLoaded());

        // invokeFinish fires onFinish without waiting; the InterstitialAd here sets loaded on
        // loadAd and clears it on show, so a loaded ad shows that a request was made.
        timer.invokeFinish();
        assertTrue(ad.isLoaded());
        // A second finish also leaves an ad loaded, which shows the request happening again on the
        // next cycle.
        timer.invokeFinish();
        assertTrue(ad.isLoaded());

        // Destroying the activity must cancel the timer, so it is no longer started.
        started.destroy();
        assertFalse(timer.hasStarted());
    }

    @Test
    public void infoAndMoreShowTheirTexts() throws Exception {
        // Info and More are tabs 2 and 3, and each shows its text in the first child of the
        // content frame.
        Activity info = openTab(2);
        Activity more = openTab(3);
        assertEquals(info.getString(R.string.info_text), content(info));
        assertEquals(more.getString(R.string.more_text), content(more));
    }

    private static String content(Activity activity) {
        // This cast assumes the layout's root view is a TextView.
        return ((TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    @Test
    public void selectionsKeepToOneDayAndMeal() {
        // Day 4's lunch holds exactly Rice then Red capsicum, in that order.
        assertEquals(List.of("Rice", "Red capsicum"), items(db.getCartDetail(4, "Lunch")));
        assertTrue(db.selectItem(4, "Lunch", "Rice"));
        assertEquals(1, db.getAllselectItem().size());
        assertEquals(4, db.getAllselectItem().get(0).getDay());

        // Feta is not a day-4 lunch item, so selecting it fails, and Rice filed under Dinner is
        // not found to remove.
        assertFalse(db.selectItem(4, "Lunch", "Feta"));
        assertFalse(db.removeItemFromselect(4, "Dinner", "Rice"));
        // Only the exact day, meal and item triple removes a selection, which leaves the table
        // empty.
        assertTrue(db.removeItemFromselect(4, "Lunch", "Rice"));
        assertEquals(0, db.getAllselectItem().size());
    }

    private static List<String> items(List<PlanDetail> details) {
        List<String> items = new ArrayList<>();
        for (PlanDetail detail : details) {
            items.add(detail.getCartItem());
        }
        return items;
    }
}
