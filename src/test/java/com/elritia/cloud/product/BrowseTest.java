/*
 * Robolectric tests build MainActivity on a tall screen, switch its ViewPager to a page, and check
 * the category lists and the recommendation grid by reading visible text out of the view tree.
 * setUp adds one parent category under pid 71 to the store, with two children. The tests wait for
 * that category's generated name to know the lists have loaded. Taps and pulls are sent as raw
 * MotionEvents so touch listeners and the refresh layout receive whole gestures. A tap that must
 * count follows pause, which waits out a wall-clock guard and also moves Host's clock forward.
 */
package com.elritia.cloud.product;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elritia.cloud.backend.Backend;
import com.elritia.cloud.backend.Store;
import com.elritia.cloud.product.net.Api;
import com.elritia.cloud.product.ui.activity.WebViewActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6: the Class tab (categories) and the Car tab ("guess you like"), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BrowseTest {
    /**
     * Fetched afresh from Host in each setUp; the tests add categories, users and resources to it.
     */
    private Store store;
    private Activity main;
    /**
     * Made unique by appending a fresh id, so a test can pick out its own category among the
     * others and wait for it.
     */
    private String parentName;
    /**
     * Id of the first child, kept as a string; it appears in that child's name and in the expected
     * archive URL.
     */
    private String childId;

    @Before
    public void setUp() {
        store = Host.store();
        // a category of its own under the class tree (pid 71), with two children
        String pid = store.b.newId();
        parentName = "分类" + pid;
        store.categories.add(Store.obj("id", Integer.parseInt(pid), "pid", 71, "name", parentName, "resType", "class", "appPosterUrl", ""));
        childId = store.b.newId();
        store.categories.add(Store.obj("id", Integer.parseInt(childId), "pid", Integer.parseInt(pid), "name", "子类" + childId, "resType", "class", "appPosterUrl", ""));
        // The third category's id is not kept; its name shares childId as a suffix so both
        // children can be asserted by name.
        store.categories.add(Store.obj("id", Integer.parseInt(store.b.newId()), "pid", Integer.parseInt(pid), "name", "次类" + childId, "resType", "class", "appPosterUrl", ""));
    }

    private void openTab(int tab) {
        // Builds a new MainActivity on every call and replaces main; setup takes it through resume
        // before the page is switched.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.main_viewpager)).setCurrentItem(tab);
    }

    @Test
    public void classTabListsCategoriesAndOpensAnArchive() {
        openTab(1);
        final RecyclerView left = main.findViewById(R.id.main_left_rv);
        final RecyclerView right = main.findViewById(R.id.main_right_rv);
        // The right pane lists the test's own category only after its requests have answered, so
        // this doubles as the load wait.
        Host.await(() -> texts(right).contains(parentName));
        // "全部" first, then the children of 71 from pubCatslist
        List<String> rows = new ArrayList<>();
        // row scrolls each position into view first, so rows below the visible area are read too.
        for (int i = 0; i < left.getAdapter().getItemCount(); i++) rows.add(row(left, i));
        assertEquals("全部", rows.get(0));
        assertTrue(rows.containsAll(Arrays.asList("非遗", "美术", "音乐", parentName)));
        // "全部" shows every section of alllist, each with its own children
        List<String> shown = texts(right);
        assertTrue(shown.containsAll(Arrays.asList("非遗", "剪纸", "美术", "油画", parentName, "子类" + childId)));

        // cellOf returns the parent of the matching TextView, so the click lands on the whole cell
        // rather than on the label.
        cellOf(right, "子类" + childId).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(Api.H5_BASE_URL + "category-archive?id=" + childId, web.getStringExtra("URL"));
    }

    @Test
    public void aSingleCategoryShowsOneSectionAndATooQuickTapIsDropped() {
        openTab(1);
        RecyclerView left = main.findViewById(R.id.main_left_rv);
        final RecyclerView right = main.findViewById(R.id.main_right_rv);
        Host.await(() -> texts(right).contains(parentName));
        int mine = -1;
        for (int i = 0; i < left.getAdapter().getItemCount(); i++) if (row(left, i).equals(parentName)) mine = i;

        // the guard goes by the wall clock: a tap within a second of the last one is dropped with a toast
        pause();
        // The first tap selects the test's own category. The tap on row 0 follows within the guard
        // window, so it should be dropped and leave that selection in place.
        tap(left, mine);
        tap(left, 0);
        assertEquals("点击速度过快，请休息一会", ShadowToast.getTextOfLatestToast());
        // A top-level section vanishing from the right pane shows that the single-category result
        // has replaced the full list.
        Host.await(() -> !texts(right).contains("非遗"));
        // one section titled with the category, holding its children from pubCatslist
        assertEquals(1, right.getAdapter().getItemCount());
        assertEquals(Arrays.asList(parentName, "子类" + childId, "次类" + childId), texts(right));

        pause();
        tap(left, 0);
        Host.await(() -> texts(right).contains("非遗") && texts(right).contains(parentName));
        // At least the three known top-level sections plus the test's own; other categories in the
        // store may add more.
        assertTrue(right.getAdapter().getItemCount() >= 4);
    }

    @Test
    public void carTabShowsTheFirstFourGuessesAndRefreshes() {
        // A fresh seller, so the products below are the newest in the store.
        JsonObject seller = store.addUser("guess" + store.b.newId(), "abc12345", "", "USER_TYPE_ENT", "卖家");
        List<JsonObject> made = new ArrayList<>();
        // Created in order 0 to 4; only four fit the grid, so the newest-first order leaves out
        // item 0.
        for (int i = 0; i < 5; i++) made.add(product(seller, "猜品" + i));
        openTab(2);
        final RecyclerView grid = main.findViewById(R.id.guess_you_like);
        // Waits for the adapter to be attached and to hold exactly four items before anything is
        // read.
        Host.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
        Host.advance(100);
        // newest first, only four
        assertEquals(Arrays.asList("猜品4", "¥ 10", "猜品3", "¥ 10", "猜品2", "¥ 10", "猜品1", "¥ 10"), texts(grid).subList(0, 8));

        // Position 1 shows the second-newest product, which is made.get(3), hence the id in the
        // expected URL.
        grid.getLayoutManager().findViewByPosition(1).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(Api.H5_BASE_URL + "ResourcesDetail?id=" + Store.str(made.get(3), "id"), web.getStringExtra("URL"));

        // a new product appears after pulling down
        product(seller, "新猜品");
        // A 400-pixel pull downward, starting near the top of the refresh layout.
        pull(main.findViewById(R.id.car_refresh), 400);
        Host.await(() -> texts(grid).contains("新猜品"));
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals("新猜品", texts(grid).get(0));
    }

    /** An approved, on-sale product, the newest. */
    private JsonObject product(JsonObject owner, String name) {
        // setPrice below gives each product the price "10", which the grid shows with the currency
        // sign.
        JsonObject r = store.addResource(Store.str(owner, "userId"), "product", name, "7021", 2, "1");
        store.setPrice(r, "1", "10", "", "");
        return r;
    }

    // ---------------------------------------------------------------- acting on the screen

    static String row(RecyclerView rv, int pos) {
        // findViewByPosition returns null for a position that is not laid out, so the list is
        // scrolled and the clock advanced before the lookup.
        rv.scrollToPosition(pos);
        Host.advance(50);
        return ((TextView) rv.getLayoutManager().findViewByPosition(pos).findViewById(R.id.tv_class_name)).getText().toString();
    }

    /** Past the fast-click guard (wall clock) and a double tap (app clock). */
    static void pause() {
        try {
            // A real sleep, because advancing Host's clock does not move the wall clock the guard
            // reads.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            // Rethrown unchecked so callers need no throws clause.
            throw new IllegalStateException(e);
        }
        Host.advance(1100);
    }

    /** A finger tap on the row at pos, as a RecyclerView's item touch listeners see it. */
    static void tap(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        Host.advance(50);
        View v = rv.getLayoutManager().findViewByPosition(pos);
        // Middle of the row; getLeft and getTop are relative to the RecyclerView, which is where
        // the events are dispatched.
        float x = v.getLeft() + v.getWidth() / 2f, y = v.getTop() + v.getHeight() / 2f;
        // Down and up share one downTime, and the up comes 20 ms later, so the pair reads as one
        // short tap.
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger pulling the view down (dy > 0) or up. */
    static void pull(View v, float dy) {
        // For dy = 400 the finger starts at y = 10 and moves to 50, then to 410; an upward pull
        // starts 10 pixels above the bottom instead.
        float x = v.getWidth() / 2f, y = dy > 0 ? 10 : v.getHeight() - 10;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A short first step of 40 pixels in the pull's direction, so the view sees the drag begin
        // before the full distance.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + Math.signum(dy) * 40, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    static View cellOf(View root, String text) {
        // Depth-first; the first exact match wins, and null comes back when no text matches.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return (View) root.getParent();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = cellOf(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts shown under root, in layout order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Both GONE and INVISIBLE subtrees are skipped, and so are empty texts, so the list holds
        // only labels a user would see.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    @Config(qualifiers = "h480dp")
    public void theRightPaneScrollsWhileAnotherEntryLoads() {
        openTab(1);
        RecyclerView left = main.findViewById(R.id.main_left_rv);
        RecyclerView right = main.findViewById(R.id.main_right_rv);
        // Requires at least four sections and room to scroll down before the slow request is set
        // up.
        Host.await(() -> right.getAdapter() != null && right.getAdapter().getItemCount() >= 4 && right.canScrollVertically(1));
        CountDownLatch answer = new CountDownLatch(1);
        Backend.Route[] was = new Backend.Route[1];
        // was[0] holds what the first on call returned. The new handler blocks on the latch and
        // then hands the call to it.
        was[0] = store.b.on("api/operation/v1/pubCatslist", c -> {
            answer.await();
            return was[0].handle(c);
        });
        try {
            pause();
            // Selecting row 1 sends the request that now blocks, so the scroll below happens while
            // it is still pending.
            tap(left, 1);
            Host.advance(10);
            right.scrollBy(0, 400);
        } finally {
            // Releasing the latch and restoring the old route in finally keeps the store answering
            // normally even if the scroll throws.
            answer.countDown();
            store.b.on("api/operation/v1/pubCatslist", was[0]);
        }
        // Once the held answer goes through, the right pane holds the single selected section.
        Host.await(() -> right.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aGuessWithoutItsPriceIsNegotiable() {
        JsonObject seller = store.addUser("guess" + store.b.newId(), "abc12345", "", "USER_TYPE_ENT", "卖家");
        JsonObject r = product(seller, "无价猜品");
        // A null price on a fresh product; the grid should show the negotiable label beside its
        // name.
        store.setPrice(r, "1", null, "", "");
        try {
            openTab(2);
            RecyclerView grid = main.findViewById(R.id.guess_you_like);
            Host.await(() -> texts(grid).contains("无价猜品"));
            assertEquals(Arrays.asList("无价猜品", "面议"), texts(grid).subList(0, 2));
        } finally {
            // Taken out of store.resources even when an assertion fails, so it does not stay
            // behind as the newest product.
            store.resources.remove(r);
        }
    }
}
