/*
 * Robolectric tests that seed the Store from Host.store() with users, resources and orders, then
 * drive the bought, published and turnover screens and check their titles, rows, filters, pie
 * slices and the H5 addresses rows open. setUp signs in a fresh "me" and creates a seller "other",
 * both named with a new id n. Each test adds its data and opens a screen, either through the Mine
 * tab with fromMine or directly. It then waits with Host.await for replies and acts through
 * choose, pickMonth and rowWith. The helpers idle or advance the Host clock before reading rows,
 * because lists change only once replies and layout have landed.
 */
package com.elritia.cloud.product;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.elritia.cloud.backend.Backend;
import com.elritia.cloud.backend.Store;
import com.elritia.cloud.product.base.AppSetting;
import com.elritia.cloud.product.net.Api;
import com.elritia.cloud.product.ui.activity.BoughtActivity;
import com.elritia.cloud.product.ui.activity.PendingActivity;
import com.elritia.cloud.product.ui.activity.TurnoverActivity;
import com.elritia.cloud.product.widget.MyPieChart;
import com.elritia.cloud.product.widget.SpUtil;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static com.elritia.cloud.backend.Store.str;
import static com.elritia.cloud.product.BrowseTest.pull;
import static com.elritia.cloud.product.BrowseTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9: what I bought, what I published and my turnover, opened from the Mine tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OrdersTest {
    private static final long DAY = 24L * 3600 * 1000;
    private Store store;
    /**
     * Fresh id from store.b.newId(), appended to every user and resource name, so each title
     * asserted below is one this test created.
     */
    private String n;
    private JsonObject me;
    private JsonObject other;

    @Before
    public void setUp() {
        store = Host.store();
        n = store.b.newId();
        // A USER_TYPE_PERSON whose nick name "我"+n is expected as the owner text on the rows of
        // the published list.
        me = store.addUser("orders" + n, "abc12345", "1390000" + n, "USER_TYPE_PERSON", "我" + n);
        // A USER_TYPE_ENT seller; its nick name "商家"+n is expected as the seller text on my bought
        // rows.
        other = store.addUser("other" + n, "abc12345", "", "USER_TYPE_ENT", "商家" + n);
        // what a login stores
        AppSetting setting = AppSetting.Initial(RuntimeEnvironment.getApplication());
        // The token from store.login(me) goes into AppSetting with the other login keys; userId
        // and userName are also put into SpUtil.
        setting.setStringPreferences("userId", str(me, "userId"));
        setting.setStringPreferences("userToken", store.login(me));
        setting.setStringPreferences("userName", str(me, "userName"));
        setting.setStringPreferences("mobile", str(me, "userMobile"));
        SpUtil.getInstance().putString("userId", str(me, "userId"));
        SpUtil.getInstance().putString("userName", str(me, "userName"));
    }

    @Test
    public void boughtListsMyOrdersTenAPageAndOpensThem() {
        // Course and demand orders have status "10" and show as 交易完成; the ten product orders have
        // status "7" and show as 待发货.
        JsonObject course = res(other, "curriculum", "课" + n, "30");
        JsonObject demand = res(other, "demand", "需" + n, "50");
        store.addOrder(str(me, "userId"), course, "10");
        store.addOrder(str(me, "userId"), demand, "10");
        // The products are added last and fill the first page of ten, so course and demand appear
        // only after loading more.
        for (int i = 0; i < 10; i++) store.addOrder(str(me, "userId"), res(other, "product", "品" + i + "-" + n, "100"), "7");
        // Here other buys from me; this order is expected neither in the count of 2 nor among the
        // 12 rows.
        store.addOrder(str(other, "userId"), res(me, "product", "卖" + n, "5"), "10");

        // "我买到的" shows the completed purchases and passes that count on
        Activity a = fromMine(R.id.bought, BoughtActivity.class, "buy", "2");
        assertEquals("已购买(2)", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        final RecyclerView list = a.findViewById(R.id.rv_bought);
        Host.await(() -> list.getAdapter() != null);
        // One page of ten out of the twelve orders this user bought.
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(texts(list).containsAll(Arrays.asList("品9-" + n, "待发货", "产品", "￥100.00", "商家" + n)));

        // the second page comes on pulling up at the end
        list.scrollToPosition(9);
        Host.advance(50);
        pull(a.findViewById(R.id.load_more), -400);
        Host.await(() -> list.getAdapter().getItemCount() == 12);
        Host.advance(50);
        assertTrue(texts(list).containsAll(Arrays.asList("课" + n, "课程", "需" + n, "需求", "交易完成")));

        // Each kind of row opens a different H5 address: a demand by id plus its order status, a
        // course by resId, and a product by id under ResourcesDetail.
        rowWith(list, "需" + n).performClick();
        assertEquals(Api.H5_BASE_URL + "demandetails?id=" + str(demand, "id") + "&demandStatus=10", nextUrl(a));
        rowWith(list, "课" + n).performClick();
        assertEquals(Api.H5_BASE_URL + "resourcesonedang?resId=" + str(course, "id"), nextUrl(a));
        rowWith(list, "品0-" + n).performClick();
        assertTrue(nextUrl(a).startsWith(Api.H5_BASE_URL + "ResourcesDetail?id="));
    }

    @Test
    public void boughtFiltersByTypeStatusAndMonthAndShowsEmpty() {
        store.addOrder(str(me, "userId"), res(other, "product", "品" + n, "100"), "7");
        store.addOrder(str(me, "userId"), res(other, "curriculum", "课" + n, "30"), "9");
        // The demand order is moved three months back through createTime, so only a month filter
        // set to that month selects it.
        JsonObject old = store.addOrder(str(me, "userId"), res(other, "demand", "需" + n, "50"), "10");
        Calendar then = Calendar.getInstance();
        then.add(Calendar.MONTH, -3);
        old.addProperty("createTime", then.getTimeInMillis());
        // Opened directly with "buy" set to "1"; the list does not depend on this figure.
        Activity a = Robolectric.buildActivity(BoughtActivity.class, new Intent().putExtra("buy", "1")).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_bought);
        // With no filter chosen, all three orders of any status and month are listed.
        Host.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);

        choose(a, R.id.expandMenu_need, "需求");
        Host.await(() -> list.getAdapter().getItemCount() == 1);
        // Switching the type from 需求 to 课程 replaces the first filter rather than adding to it.
        choose(a, R.id.expandMenu_need, "课程");
        Host.await(() -> titles(list).equals(Arrays.asList("课" + n)));
        // 课程 and 待发货 together leave nothing
        choose(a, R.id.expandMenu_status, "待发货");
        Host.await(() -> a.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        // The empty view and the list swap visibility: ll_empty shows and rv_bought is gone.
        assertEquals(View.GONE, list.getVisibility());

        choose(a, R.id.expandMenu_need, "全部");
        choose(a, R.id.expandMenu_status, "全部");
        // Type and status were reset to 全部 first, so the month alone decides the result.
        pickMonth(a, R.id.tv_time, then);
        Host.await(() -> list.getVisibility() == View.VISIBLE && titles(list).equals(Arrays.asList("需" + n)));
        // The month field shows the picked month as yyyy-MM, formatted by
        // BoughtActivity.dateToString.
        assertEquals(BoughtActivity.dateToString(then.getTime(), "yyyy-MM"), ((TextView) a.findViewById(R.id.tv_time)).getText().toString());
        // Null taps 查询全部, which clears the month and puts the 按时间筛选 prompt back.
        pickMonth(a, R.id.tv_time, null);
        Host.await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("按时间筛选", ((TextView) a.findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void pendingListsWhatIPublishedAndFiltersIt() {
        JsonObject video = res(me, "video", "视" + n, "0");
        JsonObject demand = res(me, "demand", "需" + n, "50");
        res(me, "product", "品" + n, "100");
        res(me, "curriculum", "课" + n, "30");
        // Made with 1 and "0" where res uses 2 and "1"; it counts toward the figure of 5 but is
        // not expected among the rows.
        store.addResource(str(me, "userId"), "product", "审" + n, "7021", 1, "0");

        // The "sell" extra must equal the figure 5 shown on the Mine entry, which counts all five
        // resources.
        Activity a = fromMine(R.id.pending, PendingActivity.class, "sell", "5");
        assertEquals("已发布(5)", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = a.findViewById(R.id.rv_bought);
        Host.await(() -> list.getAdapter() != null);
        // only what is approved and on sale
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(texts(list).containsAll(Arrays.asList("视" + n, "短视频", "需" + n, "品" + n, "课" + n, "我" + n)));

        choose(a, R.id.expandMenu_need, "短视频");
        Host.await(() -> titles(list).equals(Arrays.asList("视" + n)));
        rowWith(list, "视" + n).performClick();
        // A short video opens with demandStatus=62, a demand with demandStatus=2, whatever their
        // prices.
        assertEquals(Api.H5_BASE_URL + "shortvideoDetail?id=" + str(video, "id") + "&demandStatus=62", nextUrl(a));
        choose(a, R.id.expandMenu_need, "需求");
        Host.await(() -> titles(list).equals(Arrays.asList("需" + n)));
        rowWith(list, "需" + n).performClick();
        assertEquals(Api.H5_BASE_URL + "demandetails?id=" + str(demand, "id") + "&demandStatus=2", nextUrl(a));

        // A month a year back holds none of these resources, so the empty view shows.
        Calendar before = Calendar.getInstance();
        before.add(Calendar.YEAR, -1);
        pickMonth(a, R.id.tv_time, before);
        Host.await(() -> a.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        // Clearing the month keeps the 需求 type filter, so only the demand comes back.
        pickMonth(a, R.id.tv_time, null);
        Host.await(() -> list.getVisibility() == View.VISIBLE && titles(list).equals(Arrays.asList("需" + n)));
    }

    @Test
    public void turnoverDrawsMyAmountsAsBuyerOrSeller() {
        // As buyer: product 100 and demand 50.5 completed; the 900 product has status "7" and is
        // left out of slices and rows.
        store.addOrder(str(me, "userId"), res(other, "product", "品" + n, "100"), "10");
        store.addOrder(str(me, "userId"), res(other, "demand", "需" + n, "50.5"), "10");
        store.addOrder(str(me, "userId"), res(other, "product", "未完" + n, "900"), "7");
        JsonObject course = res(me, "curriculum", "课" + n, "30");
        // As seller: course 30 and notice 8 bought by other; only course maps to one of the three
        // slices.
        store.addOrder(str(other, "userId"), course, "10");
        store.addOrder(str(other, "userId"), res(me, "notice", "告" + n, "8"), "10");

        // No extra and no figure, so fromMine neither waits for a figure nor checks an extra.
        Activity a = fromMine(R.id.turnover, TurnoverActivity.class, null, null);
        MyPieChart pie = a.findViewById(R.id.pieChart);
        RecyclerView list = a.findViewById(R.id.rv_turnover);
        Host.await(() -> pie.getData() != null && list.getAdapter() != null);
        assertEquals(Arrays.asList("产品 100.0", "需求 50.5", "课程 0.0"), slices(pie));
        // Only the two completed purchases are listed, the later-added demand first.
        assertEquals(Arrays.asList("需" + n, "品" + n), titles(list));

        choose(a, R.id.expandMenu_need, "我卖出的");
        // Selling view: the course and the notice; the pie then holds only the course's 30.0.
        Host.await(() -> titles(list).size() == 2 && titles(list).contains("课" + n));
        Host.await(() -> slices(pie).equals(Arrays.asList("产品 0.0", "需求 0.0", "课程 30.0")));
        rowWith(list, "课" + n).performClick();
        assertEquals(Api.H5_BASE_URL + "resourcesonedang?resId=" + str(course, "id"), nextUrl(a));
        // A notice row opens no page; an alert reports an unknown type instead.
        rowWith(list, "告" + n).performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("未知类型,请检查!", shadowOf(alert).getMessage().toString());
        alert.dismiss();

        // a month without sales: no slices, no list
        Calendar before = Calendar.getInstance();
        before.add(Calendar.YEAR, -1);
        pickMonth(a, R.id.tv_date, before);
        // With no sales, the list is replaced by the empty view and the pie has no data at all.
        Host.await(() -> a.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE && pie.getData() == null);
    }

    // ---------------------------------------------------------------- data and acting on the screens

    /** An approved, on-sale resource of owner's at a price. */
    private JsonObject res(JsonObject owner, String type, String name, String price) {
        // Every resource made here has category "7021" and the 2 and "1" arguments the published
        // list expects; products take their price through setPrice with price type "1", other
        // types through a plain price property.
        JsonObject r = store.addResource(str(owner, "userId"), type, name, "7021", 2, "1");
        if (type.equals("product")) store.setPrice(r, "1", price, "", "");
        else r.addProperty("price", price);
        return r;
    }

    /** Opens the Mine tab, waits for the entry's figure and taps the entry; the screen it starts. */
    private static Activity fromMine(int entry, Class<? extends Activity> screen, String extra, String figure) {
        // Page 3 of the main ViewPager is the page holding the bought, pending and turnover
        // entries.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.main_viewpager)).setCurrentItem(3);
        View v = main.findViewById(entry);
        // Waiting for the figure makes sure the count has loaded before the tap, so the extra
        // passed on is that figure.
        if (figure != null) Host.await(() -> texts(v).contains(figure));
        v.performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        if (extra != null) assertEquals(figure, i.getStringExtra(extra));
        // Built from the started Intent, so the screen gets the extras that the Mine tab put in.
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    /**
     * Reads the "URL" extra of the next started Activity; Robolectric removes it from the queue,
     * so each click is checked exactly once.
     */
    private static String nextUrl(Activity a) {
        return shadowOf(a).getNextStartedActivity().getStringExtra("URL");
    }

    /** Once the last list has landed, opens the filter menu and taps an entry of its list. */
    private static void choose(Activity a, int menu, String entry) {
        // Idling first lets the reply to the previous filter land, so it cannot overwrite this
        // one.
        Host.idle();
        ViewGroup m = a.findViewById(menu);
        ((ViewGroup) m.getChildAt(0)).getChildAt(0).performClick();
        View item = BrowseTest.cellOf(m.getChildAt(1), entry);
        (item.hasOnClickListeners() ? item : (View) item.getParent()).performClick();
    }

    /** Once the last list has landed, opens the month picker and confirms the month, or taps 查询全部 for null. */
    private static void pickMonth(Activity a, int field, Calendar month) {
        Host.idle();
        a.findViewById(field).performClick();
        ViewGroup content = a.findViewById(android.R.id.content);
        // The picker is taken as the view added last to the content frame.
        View overlay = content.getChildAt(content.getChildCount() - 1);
        if (month != null) {
            List<NumberPicker> wheels = new ArrayList<>();
            find(overlay, NumberPicker.class, wheels);
            // Wheel 0 is the year and wheel 1 the month; Calendar months count from 0, so March
            // (2) is set as 3.
            wheels.get(0).setValue(month.get(Calendar.YEAR));
            wheels.get(1).setValue(month.get(Calendar.MONTH) + 1);
        }
        List<TextView> buttons = new ArrayList<>();
        find(overlay, TextView.class, buttons);
        for (TextView v : buttons) {
            // Confirms with 确认 when a month is given, otherwise taps 查询全部 to clear the month.
            if (v.getText().toString().equals(month != null ? "确认" : "查询全部")) v.performClick();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> void find(View v, Class<T> type, List<? super T> out) {
        if (type.isInstance(v)) out.add((T) v);
        if (v instanceof ViewGroup && !(v instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), type, out);
        }
    }

    /** The rows' titles (tv_title), in order. */
    private static List<String> titles(RecyclerView list) {
        // Advancing 50 ms lets rows bind; only attached children are read, which is why the class
        // runs on a 2000dp tall screen.
        Host.advance(50);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return out;
    }

    /**
     * First attached row whose texts include the title; fails with the list's texts so a wrong row
     * shows at once.
     */
    private static View rowWith(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(title)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + title + " in " + texts(list));
    }

    /**
     * One "label amount" string per entry, e.g. "产品 100.0"; empty when the chart has no data.
     */
    private static List<String> slices(MyPieChart pie) {
        List<String> out = new ArrayList<>();
        if (pie.getData() == null) return out;
        IPieDataSet set = pie.getData().getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            out.add(set.getEntryForIndex(i).getLabel() + " " + set.getEntryForIndex(i).getY());
        }
        return out;
    }

    /** A page lost with no reply is asked for again on the next pull. */
    @Test
    public void boughtAsksAgainForALostPage() {
        // Twelve product orders: a first page of ten and two left for page two.
        for (int i = 0; i < 12; i++) store.addOrder(str(me, "userId"), res(other, "product", "品" + i + "-" + n, "100"), "7");
        Activity a = Robolectric.buildActivity(BoughtActivity.class, new Intent().putExtra("buy", "0")).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_bought);
        Host.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(9);
        Host.advance(50);
        // The replaced route is kept and put back in finally, so only this one pull goes
        // unanswered.
        Backend.Route orders = store.b.on("api/trade/v1/orderList", c -> {
            throw new Backend.Dropped();
        });
        try {
            pull(a.findViewById(R.id.load_more), -400);
            Host.idle();
        } finally {
            store.b.on("api/trade/v1/orderList", orders);
        }
        // The route is restored; this pull must ask again for the lost page, bringing the count to
        // 12.
        pull(a.findViewById(R.id.load_more), -400);
        Host.idle();
        assertEquals(12, list.getAdapter().getItemCount());
    }

    /** Amounts are drawn where the device writes decimals with a comma. */
    @Test
    public void turnoverUnderACommaLocale() {
        // The amount 100.5 must come out as 100.5 while the default locale writes decimals with a
        // comma.
        store.addOrder(str(me, "userId"), res(other, "product", "品" + n, "100.5"), "10");
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            Activity a = Robolectric.buildActivity(TurnoverActivity.class).setup().get();
            Host.idle();
            assertEquals(Arrays.asList("产品 100.5", "需求 0.0", "课程 0.0"), slices(a.findViewById(R.id.pieChart)));
        } finally {
            // The JVM-wide default is restored so later tests do not run under the German locale.
            Locale.setDefault(locale);
        }
    }
}
