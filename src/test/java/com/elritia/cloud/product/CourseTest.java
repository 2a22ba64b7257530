/*
 * Drives the course and short-video screens under Robolectric against a Store-backed fake backend.
 * Each test seeds resources through course() or Store.addResource, starts an activity, waits on
 * Host until the adapter or toast reaches the expected state, then checks both the views and the
 * Store records the screens wrote back. The static helpers build on the shared ProductTest helpers
 * pulled in by the static import. They expect a list to be bound before rows are read, and a
 * dialog to be the latest one shown before spin() turns its wheel.
 */
package com.elritia.cloud.product;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elritia.cloud.backend.Backend;
import com.elritia.cloud.backend.Store;
import com.elritia.cloud.product.shortvideo.videorecord.VideoShootingActivity;
import com.elritia.cloud.product.ui.activity.CultureAddActivity;
import com.elritia.cloud.product.ui.activity.CulturalTrainActivity;
import com.elritia.cloud.product.ui.activity.ShortVideoListActivity;
import com.elritia.cloud.product.ui.activity.WebViewActivity;
import com.elritia.cloud.product.widget.WheelView;
import com.google.gson.JsonObject;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static com.elritia.cloud.backend.Store.obj;
import static com.elritia.cloud.backend.Store.str;
import static com.elritia.cloud.product.ProductTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Courses (艺堂好课) and short videos: list, filter, on/off sale, publish, edit, delete. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {

    /**
     * Seeds a course owned by owner's userId with fixed price, points, label and plate values, a
     * description derived from name, and one generated photo keyed on the new id. Tests such as
     * editsCourse rely on these defaults when they check the prefilled form.
     */
    static JsonObject course(Store s, JsonObject owner, String name, int state, String online) {
        JsonObject r = s.addResource(str(owner, "userId"), "curriculum", name, "7211", state, online);
        // Alternating key/value pairs; the loop below steps by two, so the array must stay even in
        // length.
        String[] kv = {"resPlate", "60", "price", "300", "sendScore", "5", "lableIds", "4", "description", name + "的介绍"};
        for (int i = 0; i < kv.length; i += 2) r.addProperty(kv[i], kv[i + 1]);
        // The photo path includes the id so each seeded course gets its own image.
        s.setPhotos(r, s.image("img/c" + str(r, "id") + ".png", 0x3366AA));
        return r;
    }

    /**
     * Waits for exactly count rows rather than any non-empty adapter, so a page still loading is
     * not mistaken for the final list.
     */
    static RecyclerView list(Activity a, int count) {
        RecyclerView rv = a.findViewById(R.id.rv_culture_list);
        Host.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count);
        // Called so the rows are bound before callers use row(), which reads view holders that
        // must already exist.
        rows(rv);
        return rv;
    }

    /**
     * An id of 0 returns the whole row, which tests click to open the editor or a web page.
     * findViewHolderForAdapterPosition gives null for an unbound position, so callers bind the
     * list first.
     */
    static View row(RecyclerView rv, int i, int id) {
        View item = rv.findViewHolderForAdapterPosition(i).itemView;
        return id == 0 ? item : item.findViewById(id);
    }

    static String status(RecyclerView rv, int i) {
        return ((TextView) row(rv, i, R.id.tv_status)).getText().toString();
    }

    /** Taps a filter once the list has landed (RadioGroup.check would reload up to three times). */
    static void filter(Activity a, RecyclerView rv, int button, int count) {
        // Idling first lets any pending reload finish, so the await below sees the filtered count
        // and not a late unfiltered page.
        Host.idle();
        a.findViewById(button).performClick();
        Host.await(() -> rv.getAdapter().getItemCount() == count);
    }

    /**
     * A null r sends an empty resId, the same value tv_add passes for a new course in
     * publishesCourse.
     */
    static CultureAddActivity open(JsonObject r) {
        return start(CultureAddActivity.class, new Intent().putExtra("resId", r == null ? "" : str(r, "id"))
                .putExtra("onlineStatus", str(r, "onlineStatus")).putExtra("resState", str(r, "resState")));
    }

    /** Turns the wheel of the dialog open now to the item at position, as a finger would, and confirms. */
    static void spin(int position) {
        // Works on the latest dialog, so callers first wait until the wheel's dialog has replaced
        // any earlier one.
        Dialog d = ShadowDialog.getLatestDialog();
        WheelView w = find(d.getWindow().getDecorView(), WheelView.class);
        Host.advance(20);
        // The wheel is measured and laid out by hand at 1080 wide with unconstrained height so its
        // measured height is real before scrolling.
        w.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        w.layout(0, 0, 1080, w.getMeasuredHeight());
        // One entry's height is taken as a fifth of the wheel's height: with a height of 500,
        // position 1 scrolls 100 px and position 2 scrolls 200 px.
        w.scrollTo(0, position * w.getMeasuredHeight() / 5);
        // Lifting the finger lets the wheel settle on the entry under it; the 300 ms advance lets
        // that settle run before the confirm button is clicked.
        w.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Host.advance(300);
        d.findViewById(R.id.btn).performClick();
    }

    /** Drags a view with a finger from y to y. */
    static void drag(View v, float from, float to) {
        // For 900 to 300 the finger goes down at 900, moves to 600, then to 300, and lifts at 300;
        // event times step by 10 ms.
        float[] ys = {from, (from + to) / 2, to, to};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) v.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, actions[i], 10, ys[i], 0));
    }

    @Test
    public void listsAndFiltersCourses() {
        Store s = Host.store();
        JsonObject me = signIn(s, "USER_TYPE_ORG");
        ActivityController<CulturalTrainActivity> c = Robolectric.buildActivity(CulturalTrainActivity.class).setup();
        CulturalTrainActivity a = c.get();
        // The empty view is awaited before seeding, so the first load is known to have returned
        // nothing and the three courses arrive only through the reload.
        Host.await(() -> a.findViewById(R.id.rl_empty_list).getVisibility() == View.VISIBLE);
        course(s, me, "篆刻入门", 1, "0");
        course(s, me, "隶书精讲", 2, "0");
        course(s, me, "楷书结构", 2, "1");
        // Pausing and resuming the activity is what triggers the reload that picks up the newly
        // seeded courses.
        c.pause().resume();
        RecyclerView rv = list(a, 3);
        // Each row shows its title, its status label and, when it can change, the opposite toggle
        // action; the course in state 1 shows only the review label.
        assertTrue(rows(rv).containsAll(Arrays.asList("楷书结构", "已上架", "下架", "隶书精讲", "未上架", "上架", "篆刻入门", "待审核")));
        assertEquals(View.GONE, a.findViewById(R.id.rl_empty_list).getVisibility());
        // rb_had keeps only the course with onlineStatus 1, and rb_no keeps the other two.
        filter(a, rv, R.id.rb_had, 1);
        assertTrue(rows(rv).contains("楷书结构"));
        filter(a, rv, R.id.rb_no, 2);
        assertFalse(rows(rv).contains("楷书结构"));
    }

    /** The toggle flips the state sent and the list follows, reloaded from page 1; a course under review offers none. */
    @Test
    public void coursesGoOnAndOffSale() {
        Store s = Host.store();
        JsonObject me = signIn(s, "USER_TYPE_ORG");
        // Thirteen courses in all, so the first page holds 10 and the drag on load_more fetches
        // the remaining 3.
        for (int i = 1; i <= 11; i++) course(s, me, "课程" + i, 2, "0");
        JsonObject onSale = course(s, me, "在售课程", 2, "1");
        course(s, me, "待审课程", 1, "0");
        CulturalTrainActivity a = start(CulturalTrainActivity.class, null);
        RecyclerView rv = list(a, 10);
        drag(a.findViewById(R.id.load_more), 900, 300);
        Host.await(() -> rv.getAdapter().getItemCount() == 13);

        // Row 1 is the course on sale; toggling it must change its onlineStatus in the Store as
        // well as the toast.
        row(rv, 1, R.id.tv_status).performClick();
        Host.await(() -> "下架成功".equals(toast()));
        assertEquals("0", str(onSale, "onlineStatus"));
        // After a toggle the list is reloaded from page 1, dropping back from 13 rows to 10.
        Host.await(() -> rv.getAdapter().getItemCount() == 10);
        settle();
        list(a, 10);
        assertEquals("上架", status(rv, 1));
        row(rv, 1, R.id.tv_status).performClick();
        Host.await(() -> "上架成功".equals(toast()));
        assertEquals("1", str(onSale, "onlineStatus"));

        settle();
        list(a, 10);
        // The backend call count taken before tapping the course under review must not change,
        // proving the tap sends no request.
        int calls = s.b.calls.size();
        row(rv, 0, R.id.tv_status).performClick();
        settle();
        assertEquals("待审核", status(rv, 0));
        assertEquals(calls, s.b.calls.size());
    }

    @Test
    @Config(instrumentedPackages = PICKS)
    public void publishesCourse() throws Exception {
        Store s = Host.store();
        JsonObject me = signIn(s, "USER_TYPE_ORG");
        JsonObject t2 = null;
        // After the loop t2 holds the second teacher, the entry that spin(1) selects.
        for (String name : new String[]{"赵老师", "钱老师"}) {
            t2 = s.addUser("t" + System.nanoTime(), "abc12345", "13700000001", "USER_TYPE_PERSON", name);
            s.teachers.add(obj("teacherId", str(t2, "userId"), "teacherName", name, "merchantId", str(me, "userId"), "userType", "USER_TYPE_PERSON"));
        }
        CulturalTrainActivity list = start(CulturalTrainActivity.class, null);
        click(list, R.id.tv_add);
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals("", add.getStringExtra("resId"));
        CultureAddActivity a = start(CultureAddActivity.class, add);
        assertEquals(View.GONE, a.findViewById(R.id.tv_delete).getVisibility());
        click(a, R.id.tv_publish);
        assertEquals("请选择课程类别", toast());
        // The category list is requested when the form opens; the test waits for it before opening
        // the category picker.
        Host.await(() -> s.b.calls.contains("POST api/operation/v1/pubCatslist"));
        settle();
        click(a, R.id.curriculum_type);
        choose("书法课", "行书");
        click(a, R.id.curriculum_keynote_speaker);
        Host.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.wheelview) != null);
        spin(1);
        assertEquals("钱老师", text(a, R.id.tv_curriculum_keynote_speaker));
        type(a, R.id.et_curriculum_title, "行书入门十讲");
        click(a, R.id.add_pic);
        pick(a, 188, R.id.rv_curriculum_pic, picture("xingshu.jpg"), picture("xingshu-2.jpg"));
        type(a, R.id.et_curriculum_des, "从笔法到章法。");
        // The speaker dialog is kept so the wait below can tell when the label dialog has replaced
        // it as the latest one.
        Dialog speaker = ShadowDialog.getLatestDialog();
        click(a, R.id.curriculum_label);
        Host.await(() -> ShadowDialog.getLatestDialog() != speaker);
        spin(1);
        assertEquals("手工", text(a, R.id.tv_curriculum_label));
        type(a, R.id.et_curriculum_price, "1500");
        // A price of 1500 gives 1.5 thousand, rounded half up to 2 points.
        assertEquals("2", text(a, R.id.tv_presented_integral));
        SwitchButton recommend = a.findViewById(R.id.switch_btn);
        // A tap on the recommend switch is sent as raw down and up events; after one second it is
        // still off, and isRecommend is saved as 0.
        recommend.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        recommend.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
        Host.advance(1000);
        assertFalse(recommend.isChecked());

        click(a, R.id.tv_publish);
        Host.await(a::isFinishing);
        assertEquals("发布成功", toast());
        JsonObject r = named(s, "行书入门十讲");
        // The saved record must carry the chosen category, the second teacher, label 2, the typed
        // price, 2 points, state 1 and the plate value set by course().
        assertEquals(str(me, "userId") + " curriculum 7212 " + str(t2, "userId") + " 2 1500 2 0 1 60",
                res(r, "resOwner", "resType", "resCatid", "teacherId", "lableIds", "price", "sendScore", "isRecommend", "resState", "resPlate"));
        assertEquals("[picture xingshu-2.jpg, picture xingshu.jpg]", stored(s, r));
    }

    /** A course opened from the list fills the form and is saved back under its id (an expert is their own speaker). */
    @Test
    public void editsCourse() {
        Store s = Host.store();
        // The signed-in user is an expert, and the seeded course names them as its own teacher.
        JsonObject me = signIn(s, "USER_TYPE_EXPERT");
        JsonObject r = course(s, me, "篆书临摹", 3, "0");
        r.addProperty("teacherId", str(me, "userId"));
        r.addProperty("teacherName", str(me, "nickName"));
        CulturalTrainActivity list = start(CulturalTrainActivity.class, null);
        row(list(list, 1), 0, 0).performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        // The three extras are joined so one check covers the id, onlineStatus 0 and resState 3
        // passed from the list.
        assertEquals(str(r, "id") + "03", edit.getStringExtra("resId") + edit.getStringExtra("onlineStatus") + edit.getStringExtra("resState"));
        CultureAddActivity a = start(CultureAddActivity.class, edit);
        Host.await(() -> text(a, R.id.et_curriculum_title).equals("篆书临摹"));
        assertEquals("楷书 " + str(me, "nickName") + " 入门 300 5", String.join(" ", text(a, R.id.tv_curriculum_type),
                text(a, R.id.tv_curriculum_keynote_speaker), text(a, R.id.tv_curriculum_label), text(a, R.id.et_curriculum_price),
                text(a, R.id.tv_presented_integral)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_delete).getVisibility());

        type(a, R.id.et_curriculum_title, "篆书临摹（修订）");
        click(a, R.id.tv_publish);
        Host.await(a::isFinishing);
        assertEquals("发布成功", toast());
        // Saving resets resState to 1 while the category and label keep their seeded values.
        assertEquals("篆书临摹（修订） 1 7211 4 " + str(me, "userId"), res(r, "resName", "resState", "resCatid", "lableIds", "teacherId"));
    }

    /** Delete is offered only off sale (or refused), and asks first. */
    @Test
    public void deletesCourse() {
        Store s = Host.store();
        JsonObject me = signIn(s, "USER_TYPE_ORG");
        // A course on sale hides delete and cannot be published.
        CultureAddActivity live = open(course(s, me, "在售课程", 2, "1"));
        assertEquals(View.GONE, live.findViewById(R.id.tv_delete).getVisibility());
        assertFalse(live.findViewById(R.id.tv_publish).isClickable());

        JsonObject off = course(s, me, "下架课程", 2, "0");
        CultureAddActivity a = open(off);
        click(a, R.id.tv_delete);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Delete first shows a confirm dialog; only its positive button removes the resource.
        assertEquals("是否确认删除？", shadowOf(ask).getTitle().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.await(a::isFinishing);
        assertEquals("删除成功", toast());
        assertNull(s.resource(str(off, "id")));
    }

    /** Points are the price in thousands, rounded half up; the price takes two decimals and at most 1000000. */
    @Test
    public void pointsFromPrice() {
        signIn(Host.store(), "USER_TYPE_ORG");
        CultureAddActivity a = open(null);
        // Input/expected pairs: 1499 gives 1, 1500 gives 2, 0.99 gives 0, 1000000 gives 1000, and
        // an empty price shows empty points.
        String[] cases = {"1499", "1", "1500", "2", "0.99", "0", "1000000", "1000", "", ""};
        for (int i = 0; i < cases.length; i += 2) {
            type(a, R.id.et_curriculum_price, cases[i]);
            assertEquals(cases[i], cases[i + 1], text(a, R.id.tv_presented_integral));
        }
        TextView price = a.findViewById(R.id.et_curriculum_price);
        // Each append is expected to be refused: a third decimal after 12.34, or a sixth zero that
        // would give 1000001.
        for (String[] c : new String[][]{{"12.34", "5"}, {"100000", "1"}}) {
            price.setText(c[0]);
            price.append(c[1]);
            assertEquals(c[0], price.getText().toString());
        }
    }

    /** Short videos: list and filter, put on sale, open the H5 page, record a new one. */
    @Test
    public void shortVideos() {
        Store s = Host.store();
        JsonObject me = signIn(s, "USER_TYPE_PERSON");
        // Both videos are in state 2; only the first is on sale.
        JsonObject on = s.addResource(str(me, "userId"), "video", "剪纸教学", "7111", 2, "1");
        JsonObject off = s.addResource(str(me, "userId"), "video", "泥塑过程", "7113", 2, "0");
        ShortVideoListActivity a = start(ShortVideoListActivity.class, null);
        RecyclerView rv = list(a, 2);
        // The regex strips each row's date, so only titles, status labels and actions are
        // compared.
        assertEquals("[泥塑过程, 未上架, 上架, 剪纸教学, 已上架, 下架]", rows(rv).toString().replaceAll("\\d{4}-\\d\\d-\\d\\d , ", ""));
        row(rv, 0, R.id.tv_status).performClick();
        Host.await(() -> "上架成功".equals(toast()));
        assertEquals("1", str(off, "onlineStatus"));
        // After the toggle both videos are on sale, so the on-sale filter shows two.
        filter(a, rv, R.id.rb_had, 2);
        // Rows are bound again after the filter so row() can read position 1.
        rows(rv);
        row(rv, 1, 0).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The detail page URL carries the video id and plate 62.
        assertTrue(web.getStringExtra("URL").endsWith("shortvideoDetail?id=" + str(on, "id") + "&resPlate=62"));
        click(a, R.id.tv_add);
        assertEquals(VideoShootingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** A course page lost with no reply is asked for again on the next pull; a video toggled after page 2 reloads page 1. */
    @Test
    public void lostPageAndToggleAfterPageTwo() {
        Store s = Host.store();
        JsonObject me = signIn(s, "USER_TYPE_ORG");
        for (int i = 1; i <= 11; i++) {
            course(s, me, "课程" + i, 2, "0");
            s.addResource(str(me, "userId"), "video", "视频" + i, "7111", 2, "0");
        }
        CulturalTrainActivity a = start(CulturalTrainActivity.class, null);
        RecyclerView rv = list(a, 10);
        // Every list request now throws Dropped, so the page-2 request gets no reply; on() returns
        // the route it replaced, which the finally block restores.
        Backend.Route lists = s.b.on("api/res/v1/list", c -> {
            throw new Backend.Dropped();
        });
        try {
            drag(a.findViewById(R.id.load_more), 900, 300);
            settle();
            // The extra 1.5 s lets the screen give up on the unanswered request before the route
            // is restored.
            Host.advance(1500);
        } finally {
            s.b.on("api/res/v1/list", lists);
        }
        rows(rv);
        drag(a.findViewById(R.id.load_more), 900, 300);
        settle();
        // The retried pull must fetch page 2 again, giving 10 plus 1 rows.
        assertEquals(11, rv.getAdapter().getItemCount());

        ShortVideoListActivity v = start(ShortVideoListActivity.class, null);
        RecyclerView videos = list(v, 10);
        drag(v.findViewById(R.id.load_more), 900, 300);
        settle();
        assertEquals(11, videos.getAdapter().getItemCount());
        row(videos, 0, R.id.tv_status).performClick();
        settle();
        // Toggling a video after page 2 reloads page 1, so the list falls from 11 rows back to 10.
        assertEquals(10, videos.getAdapter().getItemCount());
    }

    /** A wheel reopened and confirmed unmoved takes its first entry, as it shows. */
    @Test
    public void unmovedWheelTakesItsFirstEntry() {
        Store s = Host.store();
        JsonObject me = signIn(s, "USER_TYPE_ORG");
        String first = null;
        for (String name : new String[]{"孙老师", "李老师"}) {
            JsonObject t = s.addUser("t" + System.nanoTime(), "abc12345", "13700000001", "USER_TYPE_PERSON", name);
            s.teachers.add(obj("teacherId", str(t, "userId"), "teacherName", name, "merchantId", str(me, "userId"), "userType", "USER_TYPE_PERSON"));
            // Keeps the first teacher's userId, the entry an unmoved speaker wheel must choose.
            first = first == null ? str(t, "userId") : first;
        }
        JsonObject r = course(s, me, "草书概论", 3, "0");
        CultureAddActivity a = open(r);
        Host.await(() -> text(a, R.id.et_curriculum_title).equals("草书概论"));
        // Each step opens a picker and either spins to a position or, with -1, confirms unmoved.
        // The second opening of each picker undoes the earlier spin by taking the first entry.
        int[][] steps = {{R.id.curriculum_keynote_speaker, 1}, {R.id.curriculum_keynote_speaker, -1}, {R.id.curriculum_label, 2}, {R.id.curriculum_label, -1}};
        for (int[] step : steps) {
            Dialog last = ShadowDialog.getLatestDialog();
            click(a, step[0]);
            // Waiting for a new latest dialog makes sure the step works on the picker it just
            // opened, not the previous one.
            Host.await(() -> ShadowDialog.getLatestDialog() != last);
            if (step[1] >= 0) {
                spin(step[1]);
            } else {
                Host.advance(300);
                ShadowDialog.getLatestDialog().findViewById(R.id.btn).performClick();
            }
        }
        assertEquals("孙老师 传统", text(a, R.id.tv_curriculum_keynote_speaker) + " " + text(a, R.id.tv_curriculum_label));
        click(a, R.id.tv_publish);
        Host.await(a::isFinishing);
        // The saved course takes the first teacher and label 1, matching what the form shows.
        assertEquals(first + " 1", res(r, "teacherId", "lableIds"));
    }
}
