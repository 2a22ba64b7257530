/*
 * Robolectric tests for the product list, the product publish form, the price screen and the
 * short-video form, with static helpers other tests can share. signIn writes a new user into the
 * preferences the screens read, and start builds a screen. The other helpers type into and read
 * views, answer the gallery with picture files, and choose entries in dialogs. The publish tests
 * fill a form step by step and check the alerts shown for what is missing. They then look up the
 * resource the Store recorded and the bytes uploaded to s.b.objects. The tests of lost replies
 * swap a Backend route for one throwing Backend.Dropped and restore it in finally.
 */
package com.elritia.cloud.product;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elritia.cloud.backend.Backend;
import com.elritia.cloud.backend.Store;
import com.elritia.cloud.product.base.AppSetting;
import com.elritia.cloud.product.ui.activity.PriceActivity;
import com.elritia.cloud.product.ui.activity.ProductAddActivity;
import com.elritia.cloud.product.ui.activity.ProductManagementActivity;
import com.elritia.cloud.product.ui.activity.ShortVideoAddActivity;
import com.elritia.cloud.product.widget.FlowLayout;
import com.elritia.cloud.product.widget.SpUtil;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.elritia.cloud.backend.Store.str;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Products (list, publish, price) and the short-video publish form. */
@RunWith(RobolectricTestRunner.class)
public class ProductTest {
    /**
     * Instrumented in the tests that pick several pictures, so the forms read the paused test
     * clock: all uploads of one pick start in the same millisecond, as they often do on a device.
     */
    static final String PICKS = "com.elritia.cloud.product.ui.activity";

    /** A new user, signed in as a login stores it (type and nick name as MineFragment does). */
    static JsonObject signIn(Store s, String type) {
        // nanoTime makes the name new for each call; the nick name uses its last four characters.
        String name = "u" + System.nanoTime();
        JsonObject u = s.addUser(name, "abc12345", "139" + s.digits(8), type, "测试" + name.substring(name.length() - 4));
        u.addProperty("isCertification", 1);
        // Key/value pairs; the loop puts the first four pairs (i < 8) into AppSetting and the
        // pairs from userId on (i >= 4) into SpUtil, so userId and userName land in both.
        String[] kv = {"userToken", s.login(u), "mobile", str(u, "userMobile"), "userId", str(u, "userId"), "userName", name,
                "UserType", type, "NickName", str(u, "nickName")};
        for (int i = 0; i < kv.length; i += 2) {
            if (i < 8) AppSetting.Initial(RuntimeEnvironment.getApplication()).setStringPreferences(kv[i], kv[i + 1]);
            if (i >= 4) SpUtil.getInstance().putString(kv[i], kv[i + 1]);
        }
        return u;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Joins the values of the keys with single spaces, e.g. resCatid 7012 and priceYkj 260 give
     * "7012 260".
     */
    static String res(JsonObject r, String... keys) {
        StringBuilder sb = new StringBuilder();
        for (String k : keys) sb.append(sb.length() > 0 ? " " : "").append(str(r, k));
        return sb.toString();
    }

    /**
     * First resource with that resName, or null when none has it.
     */
    static JsonObject named(Store s, String name) {
        for (JsonObject r : s.resources) if (str(r, "resName").equals(name)) return r;
        return null;
    }

    /** The texts shown under v, in order. */
    static List<String> texts(View v) {
        // Skips a view that is not VISIBLE together with all its children, and leaves out empty
        // texts.
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** Lays the list out (tall enough for every row) and returns its texts. */
    static List<String> rows(RecyclerView rv) {
        // A 20000-pixel exact height lays out every row, so texts sees all of them and not just
        // those that fit a screen.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return texts(rv);
    }

    /**
     * First match depth first, or null when there is none.
     */
    static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    /** A picture file in the app's own storage. */
    static String picture(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        // The content "picture <name>" is what stored later reads back from the uploads.
        return Files.write(f.toPath(), ("picture " + name).getBytes("UTF-8")).toString();
    }

    /** Hands paths back from the gallery a opened (request req) and waits for the album. */
    static void pick(Activity a, int req, int album, String... paths) {
        // Checks that the gallery was started with the expected request code, then returns the
        // paths with RESULT_OK.
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(req, asked.requestCode);
        Intent result = new Intent().putStringArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(Arrays.asList(paths)));
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, result);
        RecyclerView pics = a.findViewById(album);
        // An album id of 0 (the video pick) skips waiting for a picture list.
        Host.await(() -> album == 0 || pics.getAdapter() != null && pics.getAdapter().getItemCount() == paths.length);
    }

    /** What is stored under each of r's picture addresses, sorted (uploads land in any order). */
    static String stored(Store s, JsonObject r) throws Exception {
        List<String> out = new ArrayList<>();
        // Splits resPhotoUrl on commas and reads each address's bytes; sorting makes the result
        // independent of upload order.
        for (String url : str(r, "resPhotoUrl").split(",")) out.add(new String(s.b.objects.get(url), "UTF-8"));
        Collections.sort(out);
        return out.toString();
    }

    /** Picks by name, level after level, in the selector dialog open now. */
    static void choose(String... names) {
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = find(d.getWindow().getDecorView(), ListView.class);
        for (String name : names) {
            // Each next level appears only after its reply, so every name is awaited before the
            // click; the dialog has to close after the last.
            Host.await(() -> indexOf(list, name) >= 0);
            list.performItemClick(null, indexOf(list, name), 0);
        }
        Host.await(() -> !d.isShowing());
    }

    @SuppressWarnings("unchecked")
    static int indexOf(ListView list, String name) {
        // ArrayAdapter.getPosition gives -1 while the entry is not there yet.
        return ((ArrayAdapter<String>) list.getAdapter()).getPosition(name);
    }

    /** Lets every request under way finish and its reply land. */
    static void settle() {
        Host.idle();
    }

    /** Taps publish and returns the alert it shows. */
    static String alertOn(Activity a, int id) {
        click(a, id);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Dismissed before returning, so the next alertOn finds the next alert and not this one.
        d.dismiss();
        return shadowOf(d).getMessage().toString();
    }

    @Test
    public void listsMyProducts() {
        Store s = Host.store();
        JsonObject me = signIn(s, "USER_TYPE_ENT");
        // Fields: owner, name, status, price type, price and negotiation text; the third belongs
        // to user "1" and is not expected in my list.
        String[][] products = {{str(me, "userId"), "紫砂壶", "2", "1", "680", ""}, {str(me, "userId"), "风筝", "1", "3", "", "面议"},
                {"1", "别人的产品", "2", "1", "99", ""}};
        for (String[] p : products) {
            JsonObject r = s.addResource(p[0], "product", p[1], "7021", Integer.parseInt(p[2]), "0");
            r.addProperty("resPlate", "59");
            s.setPrice(r, p[3], p[4], p[5], "");
        }
        ProductManagementActivity a = start(ProductManagementActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.rv_product_manager);
        Host.await(() -> rv.getAdapter() != null);
        // 风筝 with status 1 and price type 3 shows 面谈 and 待审核; 紫砂壶 with status 2 shows its price
        // 680 and 审核通过.
        assertEquals("[风筝, 面谈, 待审核, 紫砂壶, 680, 审核通过]", rows(rv).toString());
        click(a, R.id.tv_add);
        assertEquals(ProductAddActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(instrumentedPackages = PICKS)
    public void publishesProduct() throws Exception {
        Store s = Host.store();
        JsonObject me = signIn(s, "USER_TYPE_ENT");
        ProductManagementActivity list = start(ProductManagementActivity.class, null);
        click(list, R.id.tv_add);
        ProductAddActivity a = start(ProductAddActivity.class, shadowOf(list).getNextStartedActivity());
        // Before any type is chosen, publishing stops at the type alert; the test then waits until
        // both the type and label lists have been asked for.
        assertEquals("请选择产品类型", alertOn(a, R.id.tv_pub));
        Host.await(() -> s.b.calls.contains("POST api/operation/pubCatslist") && s.b.calls.contains("POST api/operation/lable/list"));
        settle();
        click(a, R.id.ll_type);
        choose("工艺品", "陶瓷");
        assertEquals("陶瓷", text(a, R.id.tv_pub_type));

        // 组合价 of two rows
        click(a, R.id.ll_price);
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        // The price screen is started for a result with request code 789.
        assertEquals(789, asked.requestCode);
        PriceActivity price = start(PriceActivity.class, asked.intent);
        ((RadioGroup) price.findViewById(R.id.rg_price)).check(R.id.rb_02);
        // 组合价 starts with one row; tv_add_price adds a second.
        click(price, R.id.tv_add_price);
        ViewGroup rows = price.findViewById(R.id.ll_container);
        String[] specs = {"小号", "300", "大号", "520"};
        // i/2 picks the row and i%2 the field, so row 0 gets 小号 300 and row 1 gets 大号 520.
        for (int i = 0; i < 4; i++) ((TextView) ((ViewGroup) rows.getChildAt(i / 2)).getChildAt(i % 2)).setText(specs[i]);
        click(price, R.id.tv_add);
        assertTrue(price.isFinishing());
        // The price screen's result is handed back to the form as the reply to request 789.
        shadowOf(a).receiveResult(asked.intent, shadowOf(price).getResultCode(), shadowOf(price).getResultIntent());
        assertEquals("组合价", text(a, R.id.et_product_price));

        type(a, R.id.et_product_title, "竹编花篮");
        click(a, R.id.add_pic);
        // Pictures use request 188, the video 2333 with no album to wait for.
        pick(a, 188, R.id.rv_product_pic, picture("basket.jpg"), picture("basket-side.jpg"));
        click(a, R.id.add_video);
        pick(a, 2333, 0, picture("basket.mp4"));
        // The form shows 视频上传成功 once the video's bytes are in s.b.objects.
        Host.await(() -> s.b.objects.containsKey("basket.mp4") && texts(a.findViewById(android.R.id.content)).contains("视频上传成功"));
        type(a, R.id.et_product_des, "手工竹编，可装花果。");
        assertEquals("请选择产品标签", alertOn(a, R.id.tv_pub));
        click(a, R.id.ll_label);
        FlowLayout tags = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), FlowLayout.class);
        assertEquals("[传统, 手工, 名家, 入门]", texts(tags).toString());
        // Child 1 is 手工; tapping it fills tv_label.
        tags.getChildAt(1).performClick();
        assertEquals("手工", text(a, R.id.tv_label));

        click(a, R.id.tv_pub);
        Host.await(a::isFinishing);
        assertEquals("产品发布成功", toast());
        JsonObject r = named(s, "竹编花篮");
        assertEquals(str(me, "userId"), str(r, "resOwner"));
        // The first row's 300 is stored as zhjPrice, and every row is stored in priceZhj.
        assertEquals("7021 2 2 300", res(r, "resCatid", "lableIds", "priceType", "zhjPrice"));
        assertTrue(str(r, "priceZhj").contains("\"text\":\"大号\",\"value\":\"520\""));
        assertEquals("[picture basket-side.jpg, picture basket.jpg]", stored(s, r));
        assertEquals(s.b.url() + "basket.mp4", str(r, "resVideoUrl"));

        RecyclerView rv = start(ProductManagementActivity.class, null).findViewById(R.id.rv_product_manager);
        Host.await(() -> rv.getAdapter() != null);
        // The new product is listed with its first price and 待审核.
        assertEquals("[竹编花篮, 300, 待审核]", rows(rv).toString());
    }

    /** 一口价 needs a value (the screen stays open without one); 面议 returns its word and locks the field. */
    @Test
    public void priceTypes() {
        Host.store();
        // Started with no Intent; 一口价 is the type selected when the screen opens.
        PriceActivity a = start(PriceActivity.class, null);
        click(a, R.id.tv_add);
        assertEquals("请输入一口价", toast());
        assertFalse(a.isFinishing());
        type(a, R.id.et_product_price, "88.5");
        click(a, R.id.tv_add);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent fixed = shadowOf(a).getResultIntent();
        assertEquals("88.5 一口价", fixed.getStringExtra("result") + " " + fixed.getStringExtra("type"));

        PriceActivity b = start(PriceActivity.class, null);
        ((RadioGroup) b.findViewById(R.id.rg_price)).check(R.id.rb_03);
        assertFalse(b.findViewById(R.id.et_product_price).isFocusable());
        click(b, R.id.tv_add);
        Intent talk = shadowOf(b).getResultIntent();
        assertEquals("面议 面议", talk.getStringExtra("result") + " " + talk.getStringExtra("type"));
    }

    @Test
    @Config(instrumentedPackages = PICKS)
    public void publishesFromShortVideoForm() throws Exception {
        Store s = Host.store();
        JsonObject me = signIn(s, "USER_TYPE_PERSON");
        ShortVideoAddActivity a = start(ShortVideoAddActivity.class, null);
        assertEquals("请选择项目类型", alertOn(a, R.id.tv_pub));
        Host.await(() -> s.b.calls.contains("POST api/operation/pubCatslist"));
        settle();
        click(a, R.id.ll_type);
        choose("书画", "书法");
        type(a, R.id.et_product_title, "行书扇面");
        click(a, R.id.add_pic);
        // This form uses PictureConfig.CHOOSE_REQUEST for its pictures.
        pick(a, PictureConfig.CHOOSE_REQUEST, R.id.rv_product_pic, picture("fan.jpg"), picture("fan-back.jpg"));
        type(a, R.id.et_product_des, "行书扇面一幅。");
        type(a, R.id.et_product_price, "260");
        click(a, R.id.tv_pub);
        Host.await(a::isFinishing);
        assertEquals("发布成功", toast());
        JsonObject r = named(s, "行书扇面");
        assertEquals(str(me, "userId"), str(r, "resOwner"));
        // 书画/书法 is stored as category 7012 and the typed price as priceYkj.
        assertEquals("7012 260", res(r, "resCatid", "priceYkj"));
        assertEquals("[picture fan-back.jpg, picture fan.jpg]", stored(s, r));
    }

    /** A page of my products lost with no reply is asked for again on the next pull. */
    @Test
    public void lostProductPageIsAskedAgain() {
        Store s = Host.store();
        JsonObject me = signIn(s, "USER_TYPE_ENT");
        // Eleven products: a page of ten and one left for the next page.
        for (int i = 0; i < 11; i++) s.addResource(str(me, "userId"), "product", "品" + i, "7021", 2, "0").addProperty("resPlate", "59");
        ProductManagementActivity a = start(ProductManagementActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.rv_product_manager);
        Host.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10);
        // Laying out the rows puts the list at its end, so the upward drag on load_more asks for
        // page two.
        rows(rv);
        Backend.Route products = s.b.on("api/res/productlist", c -> {
            throw new Backend.Dropped();
        });
        try {
            CourseTest.drag(a.findViewById(R.id.load_more), 900, 300);
            settle();
            // Advances the clock 1500 ms while the route still drops replies.
            Host.advance(1500);
        } finally {
            s.b.on("api/res/productlist", products);
        }
        rows(rv);
        // With the route restored, the same drag must ask again and bring the eleventh product.
        CourseTest.drag(a.findViewById(R.id.load_more), 900, 300);
        settle();
        assertEquals(11, rv.getAdapter().getItemCount());
    }

    /** The type lists lost with no reply leave the form open, with no type chosen. */
    @Test
    public void lostTypeListsLeaveTheFormOpen() {
        Store s = Host.store();
        signIn(s, "USER_TYPE_ENT");
        // The kept route answers later; every type request made while it is replaced gets no
        // reply.
        Backend.Route types = s.b.on("api/operation/pubCatslist", c -> {
            throw new Backend.Dropped();
        });
        try {
            ProductAddActivity top = start(ProductAddActivity.class, null);
            settle();
            // With no type list at all, the form still stays open.
            assertFalse(top.isFinishing());
            s.b.on("api/operation/pubCatslist", c -> {
                // Only requests with pid 70 are answered, which gives the top level with 工艺品; any
                // deeper level is still dropped.
                if (c.param("pid").equals("70")) return types.handle(c);
                throw new Backend.Dropped();
            });
            ProductAddActivity a = start(ProductAddActivity.class, null);
            settle();
            click(a, R.id.ll_type);
            ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
            Host.await(() -> indexOf(list, "工艺品") >= 0);
            list.performItemClick(null, indexOf(list, "工艺品"), 0);
            settle();
            // The sub-level never arrives, so no type is set and the prompt stays.
            assertEquals("请选择产品类型", text(a, R.id.tv_pub_type));
        } finally {
            s.b.on("api/operation/pubCatslist", types);
        }
    }
}
