package com.elritia.cloud.product;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.elritia.cloud.backend.Store.obj;
import static com.elritia.cloud.backend.Store.str;
import static com.elritia.cloud.product.ProductTest.choose;
import static com.elritia.cloud.product.ProductTest.find;
import static com.elritia.cloud.product.ProductTest.pick;
import static com.elritia.cloud.product.ProductTest.picture;
import static com.elritia.cloud.product.ProductTest.rows;
import static com.elritia.cloud.product.ProductTest.settle;
import static com.elritia.cloud.product.ProductTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Courses (艺堂好课) and short videos: list, filter, on/off sale, publish, edit, delete. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {

    static JsonObject course(Store s, JsonObject owner, String name, int state, String online) {
        JsonObject r = s.addResource(str(owner, "userId"), "curriculum", name, "7211", state, online);
        r.addProperty("resPlate", "60");
        r.addProperty("price", "300");
        r.addProperty("sendScore", 5);
        r.addProperty("lableIds", "4");
        r.addProperty("description", name + "的介绍");
        s.setPhotos(r, s.image("img/c" + str(r, "id") + ".png", 0x3366AA));
        return r;
    }

    static RecyclerView list(android.app.Activity a, int count) {
        RecyclerView rv = a.findViewById(R.id.rv_culture_list);
        Host.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count);
        rows(rv);
        return rv;
    }

    static View row(RecyclerView rv, int i, int id) {
        View item = rv.findViewHolderForAdapterPosition(i).itemView;
        return id == 0 ? item : item.findViewById(id);
    }

    /** Turns the wheel of the dialog open now to the item at position (as a finger would) and confirms. */
    static void spin(int position) {
        Dialog d = ShadowDialog.getLatestDialog();
        WheelView w = find(d.getWindow().getDecorView(), WheelView.class);
        Host.advance(20);
        w.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        w.layout(0, 0, 1080, w.getMeasuredHeight());
        w.scrollTo(0, position * w.getMeasuredHeight() / 5);
        w.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Host.advance(300);
        d.findViewById(R.id.btn).performClick();
    }

    @Test
    public void listsAndFiltersCourses() {
        Store s = Host.store();
        JsonObject me = signIn(s, "USER_TYPE_ORG");
        ActivityController<CulturalTrainActivity> c = Robolectric.buildActivity(CulturalTrainActivity.class).setup();
        CulturalTrainActivity a = c.get();
        Host.await(() -> a.findViewById(R.id.rl_empty_list).getVisibility() == View.VISIBLE);

        course(s, me, "篆刻入门", 1, "0");
        course(s, me, "隶书精讲", 2, "0");
        course(s, me, "楷书结构", 2, "1");
        c.pause().resume();
        RecyclerView rv = list(a, 3);
        List<String> shown = rows(rv);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("楷书结构", "已上架", "下架", "隶书精讲", "未上架", "上架", "篆刻入门", "待审核")));
        assertEquals(View.GONE, a.findViewById(R.id.rl_empty_list).getVisibility());

        ((RadioGroup) a.findViewById(R.id.rg_culture)).check(R.id.rb_had);
        Host.await(() -> rv.getAdapter().getItemCount() == 1);
        assertTrue(rows(rv).contains("楷书结构"));
        ((RadioGroup) a.findViewById(R.id.rg_culture)).check(R.id.rb_no);
        Host.await(() -> rv.getAdapter().getItemCount() == 2);
        assertFalse(rows(rv).contains("楷书结构"));
    }

    /** The on/off toggle flips the state sent, follows in the list (reloaded from page 1), and is not offered before approval. */
    @Test
    public void coursesGoOnAndOffSale() {
        Store s = Host.store();
        JsonObject me = signIn(s, "USER_TYPE_ORG");
        for (int i = 1; i <= 11; i++) course(s, me, "课程" + i, 2, "0");
        JsonObject onSale = course(s, me, "在售课程", 2, "1");
        course(s, me, "待审课程", 1, "0");
        CulturalTrainActivity a = Robolectric.buildActivity(CulturalTrainActivity.class).setup().get();
        RecyclerView rv = list(a, 10);
        pullUp(a.findViewById(R.id.load_more), rv);
        Host.await(() -> rv.getAdapter().getItemCount() == 13);

        row(rv, 1, R.id.tv_status).performClick();
        Host.await(() -> "下架成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", str(onSale, "onlineStatus"));
        Host.await(() -> rv.getAdapter().getItemCount() == 10);
        settle();
        assertEquals(10, rv.getAdapter().getItemCount());
        rows(rv);
        assertEquals("上架", ((TextView) row(rv, 1, R.id.tv_status)).getText().toString());
        row(rv, 1, R.id.tv_status).performClick();
        Host.await(() -> "上架成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", str(onSale, "onlineStatus"));

        settle();
        rows(rv);
        int before = s.b.calls.size();
        row(rv, 0, R.id.tv_status).performClick();
        settle();
        assertEquals("待审核", ((TextView) row(rv, 0, R.id.tv_status)).getText().toString());
        assertEquals(before, s.b.calls.size());
    }

    /** Pulls the list up past the footer, as a finger would, to load the next page. */
    static void pullUp(View layout, RecyclerView rv) {
        rows(rv);
        float[] ys = {900, 700, 300, 300};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) layout.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, actions[i], 100, ys[i], 0));
    }
}
