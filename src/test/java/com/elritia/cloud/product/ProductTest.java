package com.elritia.cloud.product;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elritia.cloud.backend.Store;
import com.elritia.cloud.product.base.AppSetting;
import com.elritia.cloud.product.ui.activity.PriceActivity;
import com.elritia.cloud.product.ui.activity.ProductAddActivity;
import com.elritia.cloud.product.ui.activity.ProductManagementActivity;
import com.elritia.cloud.product.ui.activity.ShortVideoAddActivity;
import com.elritia.cloud.product.widget.FlowLayout;
import com.elritia.cloud.product.widget.PriceItemView;
import com.elritia.cloud.product.widget.SpUtil;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static com.elritia.cloud.backend.Store.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Products: the seller's list, publishing, pricing; and the short-video publish form. */
@RunWith(RobolectricTestRunner.class)
public class ProductTest {

    /** A new user of the type, signed in as a login stores it (and as MineFragment stores type and name). */
    static JsonObject signIn(Store s, String type) {
        String name = "u" + System.nanoTime();
        JsonObject u = s.addUser(name, "abc12345", "139" + s.digits(8), type, "测试" + name.substring(name.length() - 4));
        u.addProperty("isCertification", 1);
        AppSetting a = AppSetting.Initial(RuntimeEnvironment.getApplication());
        a.setStringPreferences("userId", str(u, "userId"));
        a.setStringPreferences("userToken", s.login(u));
        a.setStringPreferences("userName", name);
        a.setStringPreferences("mobile", str(u, "userMobile"));
        SpUtil.getInstance().putString("userId", str(u, "userId"));
        SpUtil.getInstance().putString("userName", name);
        SpUtil.getInstance().putString("UserType", type);
        SpUtil.getInstance().putString("NickName", str(u, "nickName"));
        return u;
    }

    /** The texts shown under v, in order. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    static List<String> rows(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return texts(rv);
    }

    /** A picture file in the app's own storage, as the gallery would hand it in. */
    static String picture(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(("picture " + name).getBytes("UTF-8"));
        }
        return f.getAbsolutePath();
    }

    /** Hands the picked paths back to the activity that opened the gallery with request code req. */
    static void pick(Activity a, int req, String... paths) {
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(req, asked.requestCode);
        ArrayList<String> list = new ArrayList<>();
        for (String p : paths) list.add(p);
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, list));
    }

    /** Picks level one then level two by name in the selector dialog open now. */
    static void choose(String... names) {
        Dialog d = ShadowDialog.getLatestDialog();
        for (String name : names) {
            ListView list = find(d.getWindow().getDecorView(), ListView.class);
            Host.await(() -> list.getAdapter().getCount() > 0 && indexOf(list, name) >= 0);
            int i = indexOf(list, name);
            list.performItemClick(null, i, i);
        }
        Host.await(() -> !d.isShowing());
    }

    static int indexOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) if (name.equals(list.getAdapter().getItem(i))) return i;
        return -1;
    }

    static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Lets replies already on their way land (about half a second). */
    static void settle() {
        long until = System.currentTimeMillis() + 500;
        Host.await(() -> System.currentTimeMillis() > until);
    }

    static String alert() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        String msg = d == null ? null : shadowOf(d).getMessage().toString();
        if (d != null) d.dismiss();
        return msg;
    }

    @Test
    public void listsMyProducts() {
        Store s = Host.store();
        JsonObject me = signIn(s, "USER_TYPE_ENT");
        JsonObject other = s.addUser("o" + System.nanoTime(), "abc12345", "13900000000", "USER_TYPE_ENT", "别家");
        JsonObject jar = s.addResource(str(me, "userId"), "product", "紫砂壶", "7021", 2, "1");
        jar.addProperty("resPlate", "59");
        s.setPrice(jar, "1", "680", "", "");
        JsonObject kite = s.addResource(str(me, "userId"), "product", "风筝", "7022", 1, "0");
        kite.addProperty("resPlate", "59");
        s.setPrice(kite, "3", "", "面议", "");
        s.addResource(str(other, "userId"), "product", "别人的产品", "7021", 2, "1").addProperty("resPlate", "59");

        ProductManagementActivity a = Robolectric.buildActivity(ProductManagementActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_product_manager);
        Host.await(() -> rv.getAdapter() != null);
        List<String> shown = rows(rv);
        assertEquals("[风筝, 面谈, 待审核, 紫砂壶, 680, 审核通过]", shown.toString());

        a.findViewById(R.id.tv_add).performClick();
        assertEquals(ProductAddActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void publishesProduct() throws Exception {
        Store s = Host.store();
        JsonObject me = signIn(s, "USER_TYPE_ENT");
        ProductManagementActivity list = Robolectric.buildActivity(ProductManagementActivity.class).setup().get();
        list.findViewById(R.id.tv_add).performClick();
        ProductAddActivity a = Robolectric.buildActivity(ProductAddActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        a.findViewById(R.id.tv_pub).performClick();
        assertEquals("请选择产品类型", alert());

        Host.await(() -> s.b.calls.contains("POST api/operation/pubCatslist") && s.b.calls.contains("POST api/operation/lable/list"));
        settle();
        a.findViewById(R.id.ll_type).performClick();
        choose("工艺品", "陶瓷");
        assertEquals("陶瓷", ((TextView) a.findViewById(R.id.tv_pub_type)).getText().toString());
        a.findViewById(R.id.tv_pub).performClick();
        assertEquals("请输入产品定价", alert());

        // 组合价 of two rows, through PriceActivity
        a.findViewById(R.id.ll_price).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(789, asked.requestCode);
        PriceActivity price = Robolectric.buildActivity(PriceActivity.class, asked.intent).setup().get();
        ((android.widget.RadioGroup) price.findViewById(R.id.rg_price)).check(R.id.rb_02);
        price.findViewById(R.id.tv_add_price).performClick();
        ViewGroup rows = price.findViewById(R.id.ll_container);
        String[][] specs = {{"小号", "300"}, {"大号", "520"}};
        for (int i = 0; i < 2; i++) {
            List<EditText> fields = new ArrayList<>();
            for (int j = 0; j < 2; j++) fields.add((EditText) ((ViewGroup) rows.getChildAt(i)).getChildAt(j));
            fields.get(0).setText(specs[i][0]);
            fields.get(1).setText(specs[i][1]);
        }
        price.findViewById(R.id.tv_add).performClick();
        assertTrue(price.isFinishing());
        shadowOf(a).receiveResult(asked.intent, shadowOf(price).getResultCode(), shadowOf(price).getResultIntent());
        assertEquals("组合价", ((TextView) a.findViewById(R.id.et_product_price)).getText().toString());

        ((EditText) a.findViewById(R.id.et_product_title)).setText("竹编花篮");
        a.findViewById(R.id.tv_pub).performClick();
        assertEquals("请上传产品图册", alert());
        a.findViewById(R.id.add_pic).performClick();
        pick(a, 188, picture("basket.jpg"));
        RecyclerView pics = a.findViewById(R.id.rv_product_pic);
        Host.await(() -> pics.getAdapter() != null && pics.getAdapter().getItemCount() == 1);
        ((EditText) a.findViewById(R.id.et_product_des)).setText("手工竹编，可装花果。");
        a.findViewById(R.id.tv_pub).performClick();
        assertEquals("请选择产品标签", alert());

        a.findViewById(R.id.ll_label).performClick();
        FlowLayout tags = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), FlowLayout.class);
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (((TextView) tags.getChildAt(i)).getText().toString().equals("手工")) tags.getChildAt(i).performClick();
        }
        assertEquals("手工", ((TextView) a.findViewById(R.id.tv_label)).getText().toString());

        a.findViewById(R.id.tv_pub).performClick();
        Host.await(a::isFinishing);
        assertEquals("产品发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject r = s.resources.get(0);
        assertEquals("竹编花篮", str(r, "resName"));
        assertEquals(str(me, "userId"), str(r, "resOwner"));
        assertEquals("7021", str(r, "resCatid"));
        assertEquals("2", str(r, "lableIds"));
        assertEquals("2", str(r, "priceType"));
        assertEquals(300, r.get("zhjPrice").getAsInt());
        assertTrue(str(r, "priceZhj").contains("\"text\":\"大号\""));
        assertEquals("picture basket.jpg", new String(s.b.objects.get(str(r, "resPhotoUrl")), "UTF-8"));

        ProductManagementActivity again = Robolectric.buildActivity(ProductManagementActivity.class).setup().get();
        RecyclerView rv = again.findViewById(R.id.rv_product_manager);
        Host.await(() -> rv.getAdapter() != null);
        assertEquals("[竹编花篮, 300, 待审核]", rows(rv).toString());
    }

    /** The price types: 一口价 needs a value (the screen stays open without one), 面议 returns its word. */
    @Test
    public void priceTypes() {
        Host.store();
        PriceActivity a = Robolectric.buildActivity(PriceActivity.class).setup().get();
        a.findViewById(R.id.tv_add).performClick();
        assertEquals("请输入一口价", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        ((EditText) a.findViewById(R.id.et_product_price)).setText("88.5");
        a.findViewById(R.id.tv_add).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("88.5", shadowOf(a).getResultIntent().getStringExtra("result"));
        assertEquals("一口价", shadowOf(a).getResultIntent().getStringExtra("type"));

        PriceActivity b = Robolectric.buildActivity(PriceActivity.class).setup().get();
        ((android.widget.RadioGroup) b.findViewById(R.id.rg_price)).check(R.id.rb_03);
        assertFalse(b.findViewById(R.id.et_product_price).isFocusable());
        b.findViewById(R.id.tv_add).performClick();
        assertEquals("面议", shadowOf(b).getResultIntent().getStringExtra("result"));
        assertEquals("面议", shadowOf(b).getResultIntent().getStringExtra("type"));
    }

    @Test
    public void publishesFromShortVideoForm() throws Exception {
        Store s = Host.store();
        JsonObject me = signIn(s, "USER_TYPE_PERSON");
        ShortVideoAddActivity a = Robolectric.buildActivity(ShortVideoAddActivity.class).setup().get();
        a.findViewById(R.id.tv_pub).performClick();
        assertEquals("请选择项目类型", alert());
        Host.await(() -> s.b.calls.contains("POST api/operation/pubCatslist"));
        settle();
        a.findViewById(R.id.ll_type).performClick();
        choose("书画", "书法");
        ((EditText) a.findViewById(R.id.et_product_title)).setText("行书扇面");
        a.findViewById(R.id.add_pic).performClick();
        pick(a, PictureConfig.CHOOSE_REQUEST, picture("fan.jpg"));
        RecyclerView pics = a.findViewById(R.id.rv_product_pic);
        Host.await(() -> pics.getAdapter() != null && pics.getAdapter().getItemCount() == 1);
        ((EditText) a.findViewById(R.id.et_product_des)).setText("行书扇面一幅。");
        a.findViewById(R.id.tv_pub).performClick();
        assertEquals("请输入产品定价", alert());
        ((EditText) a.findViewById(R.id.et_product_price)).setText("260");
        a.findViewById(R.id.tv_pub).performClick();
        Host.await(a::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject r = s.resources.get(0);
        assertEquals("行书扇面", str(r, "resName"));
        assertEquals(str(me, "userId"), str(r, "resOwner"));
        assertEquals("7012", str(r, "resCatid"));
        assertEquals("260", str(r, "priceYkj"));
        assertNotNull(s.b.objects.get(str(r, "resPhotoUrl")));
    }
}
