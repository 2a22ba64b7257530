/*
 * Drives MainActivity's home tab and the screens it opens under Robolectric, against a
 * Store-backed fake backend. Each test seeds Store data with a per-test tag, registers an undo
 * step that removes it, builds MainActivity through home(), then checks views and the pages
 * opened. Opened pages are read by popping the next started Intent, so each click must be followed
 * by one opened() or next() before the next click is checked. Some tests replace a Backend route
 * with a wrapper that delegates to the route it replaced, and restore the old route in the undo
 * list.
 */
package com.elritia.cloud.product;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elritia.cloud.backend.Backend;
import com.elritia.cloud.backend.Store;
import com.elritia.cloud.product.base.AppSetting;
import com.elritia.cloud.product.net.Api;
import com.elritia.cloud.product.ui.activity.LoginActivity;
import com.elritia.cloud.product.ui.activity.ScanLoginActivity;
import com.elritia.cloud.product.ui.activity.SearchActivity;
import com.elritia.cloud.product.ui.fragment.CommonFragment;
import com.elritia.cloud.product.widget.RecommendItem;
import com.elritia.cloud.product.widget.SpUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.zhouwei.mzbanner.MZBannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static com.elritia.cloud.backend.Store.obj;
import static com.elritia.cloud.backend.Store.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab (HomeFragment in MainActivity's first page): its sections, search and QR scan. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Counts tests in this run; it feeds tag and the per-test column ids 700 + seq and advert ids
     * 900 + seq.
     */
    private static int seq;
    private Store store;
    /**
     * Mixes seq with the clock so names and column names seeded by one test cannot match
     * another's, and assertions can pick out this test's rows.
     */
    private String tag;
    /** The H5 pages' base, read once the backend's address is set. */
    private String h5;
    /**
     * Cleanup steps queued as data is added; tearDown runs them in the order they were registered.
     */
    private final List<Runnable> undo = new ArrayList<>();

    @Before
    public void setUp() {
        store = Host.store();
        h5 = Api.H5_BASE_URL;
        // The clock part is taken modulo 100000, so the tag stays short enough to embed in titles
        // and column names.
        tag = "H" + (++seq) + "x" + System.currentTimeMillis() % 100000;
    }

    @After
    public void tearDown() {
        for (Runnable r : undo) r.run();
    }

    @Test
    public void popupAdvertOpensItsPageAndCloses() {
        // The advert's url points at the fake backend with the tag, so the opened URL can be
        // matched exactly.
        String url = store.b.url() + "activity?id=" + tag;
        JsonObject ad = obj("id", 900 + seq, "appImg", store.image("img/ad-" + tag + ".png", 0x884400), "url", url, "status", "1");
        store.adverts.add(ad);
        undo.add(() -> store.adverts.remove(ad));
        home();
        // home() waits until a dialog newer than the previous latest one appears, so this is the
        // popup for the seeded advert.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ad_pic).performClick();
        // Tapping the picture both opens the advert's URL and closes the popup.
        assertEquals(url, opened());
        assertFalse(dialog.isShowing());

        home();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.ad_close).performClick();
        assertFalse(again.isShowing());
        // Closing with the close button opens nothing, so no Intent is waiting.
        assertNull(next());
    }

    @Test
    public void topBannerOpensAppLinkOrResourcePage() {
        JsonObject vase = res("product", "瓷盘" + tag);
        String link = store.b.url() + "activity?id=" + tag;
        // Recommends are appended last, so these two are the banner's final two pages, n - 2 and n
        // - 1.
        recommend("RES_RECOMMEND_COL_39", "1", link, null);
        recommend("RES_RECOMMEND_COL_39", "2", "", vase);
        Activity a = home();
        int n = pages(a, R.id.home_banner);
        page(a, R.id.home_banner, n - 2).performClick();
        assertEquals(link, opened());
        page(a, R.id.home_banner, n - 1).performClick();
        // A link item opens its own URL; a resource item opens the resource detail page built from
        // the H5 base.
        assertEquals(h5 + "ResourcesDetail?id=" + str(vase, "id"), opened());
    }

    @Test
    public void iconGridPagesFollowDotsAndOpenTabPages() {
        Activity a = home();
        ViewPager grid = a.findViewById(R.id.viewpager_room);
        ViewGroup dots = a.findViewById(R.id.ll_dots);
        List<JsonObject> tabs = new ArrayList<>(store.homeTabs);
        // Slots follow orderNo, so the expected order is rebuilt here the same way.
        tabs.sort((x, y) -> x.get("orderNo").getAsInt() - y.get("orderNo").getAsInt());
        // Pages hold four slots, so the last page index is (size - 1) / 4; with 9 tabs that is 2,
        // giving 3 pages and 3 dots.
        int last = (tabs.size() - 1) / 4;
        assertEquals(last + 1, grid.getAdapter().getCount());
        assertEquals(last + 1, dots.getChildCount());
        assertEquals(R.id.tv_1, slot(grid, str(tabs.get(0), "name")).getId());
        grid.setCurrentItem(last);
        // Only the dot of the shown page uses the selected image.
        assertEquals(R.mipmap.pl_select, dotRes(dots, last));
        assertEquals(R.mipmap.pl, dotRes(dots, 0));
        // Index last * 4 is the first tab on the last page.
        JsonObject tab = tabs.get(last * 4);
        image(slot(grid, str(tab, "name"))).performClick();
        assertEquals(h5 + str(tab, "appLink") + "?id=" + str(tab, "id"), opened());
    }

    @Test
    public void iconGridHoldsFourAPage() {
        // The seeded tabs are copied before clearing, so the undo step can restore them after this
        // test.
        List<JsonObject> seeded = new ArrayList<>(store.homeTabs);
        undo.add(() -> {
            store.homeTabs.clear();
            store.homeTabs.addAll(seeded);
        });
        store.homeTabs.clear();
        for (int i = 1; i <= 8; i++) {
            store.homeTabs.add(obj("id", 800 + i, "name", "格" + i, "appLink", "grid" + i, "orderNo", i, "appPosterUrl", ""));
        }
        // eight fill two whole pages
        ViewPager grid = home().findViewById(R.id.viewpager_room);
        assertEquals(2, grid.getAdapter().getCount());
        grid.setCurrentItem(1);
        TextView eighth = slot(grid, "格8");
        // Eight tabs fill two pages exactly, so the eighth takes the fourth slot of page 2.
        assertEquals(R.id.tv_4, eighth.getId());
        image(eighth).performClick();
        assertEquals(h5 + "grid8?id=808", opened());

        // a ninth starts a third page of one, whose empty slots open nothing; a new home starts on page one
        store.homeTabs.add(obj("id", 809, "name", "格9", "appLink", "grid9", "orderNo", 9, "appPosterUrl", ""));
        grid = home().findViewById(R.id.viewpager_room);
        assertEquals(3, grid.getAdapter().getCount());
        image(slot(grid, "格1")).performClick();
        assertEquals(h5 + "grid1?id=801", opened());
        grid.setCurrentItem(2);
        // Climbs from the label to the page view that holds all four slots, so an empty slot on
        // the same page can be reached.
        View third = (View) slot(grid, "格9").getParent().getParent();
        assertEquals("", ((TextView) third.findViewById(R.id.tv_2)).getText().toString());
        third.findViewById(R.id.img_2).performClick();
        // The empty slot shows no text and its icon opens no page.
        assertNull(opened());
    }

    @Test
    public void dailyRecommendShowsPricesAndOpensPages() {
        JsonObject fan = res("product", "团扇" + tag);
        // Price type 1 with price 2468.
        store.setPrice(fan, "1", "2468", "", "");
        String link = store.b.url() + "activity?id=" + tag;
        recommend("RES_RECOMMEND_COL_2", "1", link, null);
        recommend("RES_RECOMMEND_COL_2", "2", "", fan);
        Activity a = home();
        int n = pages(a, R.id.daily_recommend_banner);
        // Shown as the currency sign, a space and the price.
        assertEquals("¥ 2468", dailyPrice(a, n - 1));
        page(a, R.id.daily_recommend_banner, n - 2).performClick();
        assertEquals(link, opened());
        page(a, R.id.daily_recommend_banner, n - 1).performClick();
        assertEquals(h5 + "ResourcesDetail?id=" + str(fan, "id"), opened());
    }

    @Test
    public void dailyRecommendPriceTextFollowsPriceType() {
        // Rows of price type, fixed price and spec list. Type 1 shows its price, type 2 shows its
        // first spec value 246, and every empty case and type 3 show the same fallback text.
        String[][] prices = {{"1", "1357", ""}, {"1", "", ""}, {"2", "", "[{\"id\":\"1\",\"text\":\"小\",\"value\":\"246\"},"
                + "{\"id\":\"2\",\"text\":\"大\",\"value\":\"800\"}]"}, {"2", "", ""}, {"3", "", ""}};
        for (String[] p : prices) {
            JsonObject r = res("product", "价" + tag);
            store.setPrice(r, p[0], p[1], "", p[2]);
            // Without a spec list zhjPrice is set empty, so type 2 has nothing to show.
            if (p[2].isEmpty()) r.addProperty("zhjPrice", "");
            recommend("RES_RECOMMEND_COL_2", "2", "", r);
        }
        Activity a = home();
        int n = pages(a, R.id.daily_recommend_banner);
        List<String> shown = new ArrayList<>();
        // The five seeded items are the banner's last five pages, read in the order they were
        // added.
        for (int i = n - prices.length; i < n; i++) shown.add(dailyPrice(a, i));
        assertEquals(Arrays.asList("¥ 1357", "面议", "¥ 246", "面议", "面议"), shown);
    }

    @Test
    public void newsTickerKeeps89AndInfoBannerKeeps88() {
        // Category 88 should reach only the info banner and 89 only the ticker; 90 appears in
        // neither.
        JsonObject info = news("培训" + tag, "88");
        JsonObject deal = news("成交" + tag, "89");
        news("其他" + tag, "90");
        Activity a = home();
        View lamp = a.findViewById(R.id.horse_race_lamp);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<String> ticker = texts(lamp);
        // Ticker entries show the creation date, a newline, then the title.
        assertTrue(ticker.contains(today + "\n成交" + tag));
        assertFalse(ticker.toString().contains("培训" + tag) || ticker.toString().contains("其他" + tag));
        List<String> banner = new ArrayList<>();
        for (int i = 0; i < pages(a, R.id.information_banner); i++) {
            banner.add(((TextView) page(a, R.id.information_banner, i).findViewById(R.id.information_banner_title)).getText().toString());
        }
        assertTrue(banner.contains("培训" + tag));
        assertFalse(banner.contains("成交" + tag) || banner.contains("其他" + tag));

        // The ticker entry and the banner page each open news-detail with their own item's id.
        find(lamp, today + "\n成交" + tag).performClick();
        assertEquals(h5 + "news-detail?id=" + str(deal, "id"), opened());
        page(a, R.id.information_banner, banner.indexOf("培训" + tag)).performClick();
        assertEquals(h5 + "news-detail?id=" + str(info, "id"), opened());
    }

    @Test
    public void procurementDemandsShowFourWithTodayBadge() {
        JsonObject today = res("demand", "今日需求" + tag);
        JsonObject ahead = res("demand", "明日需求" + tag);
        // dated a day ahead, so it lists first and is not today's
        ahead.addProperty("createTime", System.currentTimeMillis() + 24L * 3600 * 1000);
        Activity a = home();
        ViewGroup rows = a.findViewById(R.id.procurement_demand_container);
        // The section always shows four demand rows.
        assertEquals(4, rows.getChildCount());
        assertEquals(Arrays.asList("明日需求" + tag, "今日需求" + tag),
                Arrays.asList(rowTitle(rows, 0), rowTitle(rows, 1)));
        // Only a demand created today shows the badge, with today's date in its time field.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.procurement_demand_now).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.procurement_demand_now).getVisibility());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                ((TextView) rows.getChildAt(1).findViewById(R.id.procurement_demand_time)).getText().toString());
        rows.getChildAt(1).performClick();
        assertEquals(h5 + "demandetails?id=" + str(today, "id"), opened());
    }

    @Test
    public void expertCardsOpenExpertPages() {
        JsonObject expert = store.addUser("exp" + tag, "abc12345", "13900000000", "USER_TYPE_EXPERT", "专家" + tag);
        // Experts are stored as users, so undo removes the user record.
        undo.add(() -> store.b.users.remove(str(expert, "userId")));
        Activity a = home();
        View card = find(a.findViewById(R.id.committee_of_experts), "专家" + tag);
        ((View) card.getParent()).performClick();
        assertEquals(h5 + "expertsDetails?id=" + str(expert, "id"), opened());
    }

    @Test
    public void recommendedSectionListsItsItemsAndOpensMore() {
        JsonObject res = res("product", "推荐品" + tag);
        // A new column, so the home page builds a section for it titled with its name.
        JsonObject column = obj("id", 700 + seq, "name", "栏目" + tag, "enName", "RES_RECOMMEND_COL_" + tag,
                "appLink", "col" + tag, "resType", "1");
        store.columns.add(column);
        undo.add(() -> store.columns.remove(column));
        recommend("RES_RECOMMEND_COL_" + tag, "2", "", res);
        Activity a = home();
        View section = find(a.findViewById(R.id.recommend_container), "栏目" + tag);
        while (!(section instanceof RecommendItem)) section = (View) section.getParent();
        RecyclerView items = section.findViewById(R.id.recommend_item_recyclerview);
        Host.run(() -> items.getChildCount() == 1);
        assertTrue(texts(items).contains("推荐品" + tag));
        items.getChildAt(0).performClick();
        assertEquals(h5 + "ResourcesDetail?id=" + str(res, "id"), opened());
        section.findViewById(R.id.recommend_item_more).performClick();
        // More opens the column's appLink page with the column id as type.
        assertEquals(h5 + "homepageRecommend?id=col" + tag + "&type=" + (700 + seq), opened());
    }

    @Test
    public void pullToRefreshReloadsSections() {
        Activity a = home();
        ViewGroup rows = a.findViewById(R.id.procurement_demand_container);
        ViewGroup experts = a.findViewById(R.id.committee_of_experts);
        // The new demand and expert are added after the page loaded, so they appear only after the
        // pull reloads it.
        res("demand", "刷新需求" + tag);
        JsonObject expert = store.addUser("ref" + tag, "abc12345", "13900000001", "USER_TYPE_EXPERT", "新专家" + tag);
        undo.add(() -> store.b.users.remove(str(expert, "userId")));
        assertFalse(texts(rows).contains("刷新需求" + tag));
        ViewPager grid = a.findViewById(R.id.viewpager_room);
        ViewGroup dots = a.findViewById(R.id.ll_dots);
        int last = grid.getAdapter().getCount() - 1;
        // Moving the grid to its last page before refreshing lets the test check that the rebuilt
        // grid starts again on page one.
        grid.setCurrentItem(last);

        View refresh = a.findViewById(R.id.home_refresh);
        long t = SystemClock.uptimeMillis();
        // Down at 100, two moves to 1200, then up, 50 ms apart from the current uptime; the pull
        // is long enough to start a refresh.
        float[] ys = {100, 400, 1200, 1200};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0));
        }
        Host.await(() -> texts(rows).contains("刷新需求" + tag) && texts(experts).contains("新专家" + tag));
        // The refreshed list still holds four rows.
        assertEquals(4, rows.getChildCount());
        // the grid is rebuilt on its first page; the next swipe lights only the shown page's dot
        Host.idle();
        assertEquals(0, grid.getCurrentItem());
        grid.setCurrentItem(last);
        // After the rebuild and one swipe, only the last dot is selected; none stays lit from the
        // grid before refresh.
        for (int i = 0; i <= last; i++) assertEquals(i == last ? R.mipmap.pl_select : R.mipmap.pl, dotRes(dots, i));
    }

    @Test
    public void staticLinksOpenTheirPages() {
        Activity a = home();
        int[] ids = {R.id.information_container, R.id.trading_dynamic, R.id.procurement_demand_more, R.id.committee_of_experts_more};
        // Each fixed link opens a page with a fixed id, paired by index with ids above.
        String[] pages = {"news?id=88", "news?id=89", "tradingdang?id=57", "expertsCommittee?id=66"};
        for (int i = 0; i < ids.length; i++) {
            a.findViewById(ids[i]).performClick();
            assertEquals(h5 + pages[i], opened());
        }
    }

    @Test
    public void searchListsResultsByTypeAndOpensThem() {
        String kw = "搜" + tag;
        JsonObject product = res("product", kw + "瓷碗");
        JsonObject demand = res("demand", kw + "采购");
        // The unrelated product shares the tag but not the keyword, so it must not appear in any
        // results.
        res("product", "无关" + tag);
        Activity a = home();
        a.findViewById(R.id.tv_search).performClick();
        // The search screen is started from the application, so its Intent is taken from the
        // application's shadow.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), open.getComponent().getClassName());
        Activity s = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        RecyclerView list = s.findViewById(R.id.rv_search);

        s.findViewById(R.id.tv_search).performClick();
        // Searching with an empty keyword shows an alert instead of a request.
        assertEquals("请输入搜索关键词", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        ((EditText) s.findViewById(R.id.et_search)).setText(kw);
        s.findViewById(R.id.tv_search).performClick();
        Host.run(() -> list.getChildCount() == 2);
        List<String> all = texts(list);
        // Product search also lists matching demands, each row showing its title and type label.
        assertTrue(all.containsAll(Arrays.asList(kw + "瓷碗", "产品", kw + "采购", "需求")));
        find(list, kw + "瓷碗").performClick();
        assertEquals(h5 + "ResourcesDetail?id=" + str(product, "id"), opened());

        // Switching to demand limits results to demand rows, identified by their
        // demand_search_title view.
        s.findViewById(R.id.rb_search_demand).performClick();
        s.findViewById(R.id.tv_search).performClick();
        Host.run(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.demand_search_title) != null);
        assertEquals(kw + "采购", ((TextView) list.getChildAt(0).findViewById(R.id.demand_search_title)).getText().toString());
        list.getChildAt(0).performClick();
        assertEquals(h5 + "demandetails?id=" + str(demand, "id"), opened());

        ((EditText) s.findViewById(R.id.et_search)).setText("无此" + tag);
        s.findViewById(R.id.tv_search).performClick();
        // With no match the empty view shows and the list is hidden.
        Host.await(() -> s.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void scanAsksALoggedOutUserToLogIn() {
        Activity a = home();
        a.findViewById(R.id.tv_scan).performClick();
        // Without a signed-in user, scanning opens login and shows a toast instead of the scanner.
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scannedLoginCodeOpensScanLogin() {
        Activity a = home();
        JsonObject u = store.addUser("scan" + tag, "abc12345", "13900000002", "USER_TYPE_PERSON", "扫码" + tag);
        undo.add(() -> store.b.users.remove(str(u, "userId")));
        // Login state is written to both AppSetting and SpUtil, so scanning sees a signed-in user.
        AppSetting setting = AppSetting.Initial(a);
        setting.setStringPreferences("userId", str(u, "userId"));
        setting.setStringPreferences("userName", str(u, "userName"));
        setting.setStringPreferences("mobile", str(u, "userMobile"));
        setting.setStringPreferences("userToken", store.login(u));
        SpUtil.getInstance().putString("userId", str(u, "userId"));
        SpUtil.getInstance().putString("userName", str(u, "userName"));

        // a code without a login UUID is refused
        scan(a, store.b.url() + "item?id=1");
        assertEquals("登录二维码无效,请检查!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        scan(a, store.b.url() + "login?UUID=" + tag);
        Intent login = next();
        assertEquals(ScanLoginActivity.class.getName(), login.getComponent().getClassName());
        // The UUID from the code is passed on to the scan-login screen.
        assertEquals(tag, login.getStringExtra("UUID"));
    }

    // ------------------------------------------------------------ helpers

    /** MainActivity on its home tab, once every section has replied. */
    private static Activity home() {
        // The latest dialog is recorded first so the wait can require a new dialog from this home.
        Dialog before = ShadowDialog.getLatestDialog();
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] filled = {R.id.ll_dots, R.id.procurement_demand_container, R.id.committee_of_experts, R.id.recommend_container};
        int[] banners = {R.id.home_banner, R.id.daily_recommend_banner, R.id.information_banner};
        Host.await(() -> {
            // Each listed container must have children and each banner an adapter before the home
            // counts as loaded.
            for (int id : filled) if (((ViewGroup) a.findViewById(id)).getChildCount() == 0) return false;
            for (int id : banners) if (((MZBannerView) a.findViewById(id)).getViewPager().getAdapter() == null) return false;
            // The ticker must have text and a new dialog must be showing, so every caller depends
            // on a popup appearing.
            return !texts(a.findViewById(R.id.horse_race_lamp)).isEmpty() && ShadowDialog.getLatestDialog() != before;
        });
        return a;
    }

    private JsonObject res(String type, String name) {
        JsonObject owner = store.userBy("userName", "gongyi");
        // Seeded under the user with userName gongyi, on sale and in state 2; demands use category
        // 7111 and other types 7021.
        JsonObject r = store.addResource(str(owner, "userId"), type, name, type.equals("demand") ? "7111" : "7021", 2, "1");
        undo.add(() -> store.resources.remove(r));
        return r;
    }

    private JsonObject news(String title, String catId) {
        JsonObject r = res("news", title);
        // Overrides the category so each test decides which news section the item reaches.
        r.addProperty("resCatid", catId);
        return r;
    }

    private void recommend(String column, String type, String appLink, JsonObject res) {
        // A link item has no resource and gets a tag-based title; a resource item passes none.
        JsonObject item = store.recommend(column, type, appLink, res, res == null ? "链接" + tag : null, 0x556677);
        undo.add(() -> store.recommendItems.remove(item));
    }

    /** Hands the scanner's result back as the host does after the scan screen that tv_scan starts. */
    private static void scan(Activity a, String code) {
        a.findViewById(R.id.tv_scan).performClick();
        // The scanner Intent must carry zxingConfig; its result is then handed back with the code
        // under codedContent.
        Intent capture = next();
        assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());
        assertTrue(capture.hasExtra("zxingConfig"));
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("codedContent", code));
    }

    private static Intent next() {
        // Pops the next started Intent; each call takes one, so a later call returns null when
        // nothing new was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The URL of the web page just opened, or null when nothing was opened. */
    private static String opened() {
        Intent i = next();
        // Reads the URL extra, the one the web page Intent carries.
        return i == null ? null : i.getStringExtra("URL");
    }

    private static int pages(Activity a, int banner) {
        return ((MZBannerView) a.findViewById(banner)).getViewPager().getAdapter().getCount();
    }

    /** The banner's page at position i, built and bound as the banner builds it. */
    private static View page(Activity a, int banner, int i) {
        // Builds the page through the adapter rather than looking for an attached child, so any
        // position can be read whether shown or not.
        ViewPager pager = ((MZBannerView) a.findViewById(banner)).getViewPager();
        return (View) pager.getAdapter().instantiateItem(pager, i);
    }

    private static String dailyPrice(Activity a, int i) {
        return ((TextView) page(a, R.id.daily_recommend_banner, i).findViewById(R.id.daily_recommend_tv)).getText().toString();
    }

    /** The grid's label showing name, once the pager has laid out its page. */
    private static TextView slot(ViewPager grid, String name) {
        // Waits for the pager to lay out the page holding name before returning its label.
        Host.run(() -> find(grid, name) != null);
        return (TextView) find(grid, name);
    }

    /** The icon above a grid label. */
    private static View image(TextView label) {
        // The icon is the first child of the label's parent.
        return ((ViewGroup) label.getParent()).getChildAt(0);
    }

    private static int dotRes(ViewGroup dots, int i) {
        // Reports the drawable resource the dot was created from, which tells a selected dot from
        // a plain one.
        return shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
    }

    private static String rowTitle(ViewGroup rows, int i) {
        return ((TextView) rows.getChildAt(i).findViewById(R.id.procurement_demand_title)).getText().toString();
    }

    /**
     * Collects the text of every TextView under v, depth first and in child order.
     */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** The view showing text, or the list row holding it. */
    private static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                // Inside a RecyclerView the match returns the row, a direct child of the list, so
                // clicking it opens the item.
                if (found != null) return v instanceof RecyclerView ? ((ViewGroup) v).getChildAt(i) : found;
            }
        }
        return null;
    }

    @Test
    public void columnGridIsRestoredAndARecycledRowDropsItsLabel() {
        String column = "RES_RECOMMEND_COL_" + tag, path = "api/operation/bizRecommend/recommendlist";
        JsonObject labelled = res("product", "有签" + tag);
        labelled.addProperty("lableIds", "1");
        recommend(column, "2", "", labelled);
        recommend(column, "2", "", res("product", "无签" + tag));
        // the server sends no label as null
        Backend.Route[] was = new Backend.Route[1];
        was[0] = store.b.on(path, c -> {
            JsonArray items = (JsonArray) was[0].handle(c);
            // The unlabelled item's lableStr is made JSON null, as the server sends it.
            for (JsonElement e : items) if (str(e.getAsJsonObject(), "title").equals("无签" + tag)) e.getAsJsonObject().add("lableStr", JsonNull.INSTANCE);
            return items;
        });
        undo.add(() -> store.b.on(path, was[0]));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CommonFragment.newInstance(column, "null"), "column").commitNow();
        // Recreating the activity makes the tagged fragment come back through the fragment
        // manager, so the test checks a restored instance.
        main.recreate();
        CommonFragment restored = (CommonFragment) main.get().getSupportFragmentManager().findFragmentByTag("column");
        // Setting it visible is what starts the restored fragment's load.
        restored.setUserVisibleHint(true);
        RecyclerView grid = restored.getView().findViewById(R.id.common_recyclerview);
        Host.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        // One holder is created by hand and bound twice, so the second bind has to clear labels
        // left by the first.
        RecyclerView.ViewHolder row = grid.getAdapter().createViewHolder(grid, 0);
        ViewGroup labels = row.itemView.findViewById(R.id.label_container);
        grid.getAdapter().bindViewHolder(row, 0);
        assertEquals(1, labels.getChildCount());
        grid.getAdapter().bindViewHolder(row, 1);
        // The item with null lableStr leaves the label container empty after rebinding.
        assertEquals(0, labels.getChildCount());
    }

    @Test
    public void columnGridShownAgainCanScrollWhileItsSecondColumnLoads() {
        String one = "RES_RECOMMEND_COL_A" + tag, two = "RES_RECOMMEND_COL_B" + tag, path = "api/operation/bizRecommend/recommendlist";
        // Six items in each of two columns, 12 in all once both load.
        for (int i = 0; i < 6; i++) {
            recommend(one, "2", "", res("product", "甲" + i + tag));
            recommend(two, "2", "", res("product", "乙" + i + tag));
        }
        CountDownLatch asked = new CountDownLatch(1), answer = new CountDownLatch(1);
        boolean[] hold = {false};
        Backend.Route[] was = new Backend.Route[1];
        // With hold set, requests for the second column block until answer is released; asked
        // signals that one has arrived. The route runs off the test thread, since the test waits
        // on asked while it blocks.
        was[0] = store.b.on(path, c -> {
            if (hold[0] && c.param("recommendColumn").equals(two)) {
                asked.countDown();
                answer.await();
            }
            return was[0].handle(c);
        });
        undo.add(() -> store.b.on(path, was[0]));
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommonFragment page = CommonFragment.newInstance(one, two);
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.setUserVisibleHint(true);
        RecyclerView grid = page.getView().findViewById(R.id.common_recyclerview);
        Host.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 12);
        // Hold starts only after the first full load, so only the reload triggered by showing the
        // page again is stalled.
        hold[0] = true;
        try {
            page.setUserVisibleHint(true);
            Host.await(() -> asked.getCount() == 0);
            // Scrolling to the end while the second column is still loading must not fail.
            grid.scrollBy(0, 100000);
        } finally {
            // Released in finally, so the blocked request never stays stuck even when a step above
            // fails.
            answer.countDown();
        }
        Host.idle();
        // Once the held reply lands the grid holds 12 items again, with no duplicate rows.
        assertEquals(12, grid.getAdapter().getItemCount());
    }

    @Test
    public void recommendedSectionWithoutAListStaysEmpty() {
        String name = "RES_RECOMMEND_COL_" + tag, path = "api/operation/v1/bizRecommend/recommendlist";
        JsonObject column = obj("id", 700 + seq, "name", "空栏" + tag, "enName", name, "appLink", "col" + tag, "resType", "1");
        store.columns.add(column);
        undo.add(() -> store.columns.remove(column));
        Backend.Route[] was = new Backend.Route[1];
        // For this column only, the list route returns a failure; other columns still reach the
        // replaced route.
        was[0] = store.b.on(path, c -> c.param("recommendColumn").equals(name) ? Backend.fail("暂无数据") : was[0].handle(c));
        undo.add(() -> store.b.on(path, was[0]));
        Activity a = home();
        Host.idle();
        View section = find(a.findViewById(R.id.recommend_container), "空栏" + tag);
        while (!(section instanceof RecommendItem)) section = (View) section.getParent();
        // A section whose list request fails stays on the page with no items.
        assertEquals(0, ((RecyclerView) section.findViewById(R.id.recommend_item_recyclerview)).getChildCount());
    }
}
