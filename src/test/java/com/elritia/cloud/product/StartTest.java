/*
 * Drives the app from its launcher entry to the tabbed main screen in a single Robolectric test.
 * It resolves the launcher activity from the package manager and answers the dialog and the
 * permission request that activity raises. It then lets the delayed hand-off run, captures the
 * intent that starts MainActivity, and checks that the pager holds one page per tab button in the
 * same order.
 */
package com.elritia.cloud.product;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elritia.cloud.product.ui.fragment.CarFragment;
import com.elritia.cloud.product.ui.fragment.ClassFragment;
import com.elritia.cloud.product.ui.fragment.HomeFragment;
import com.elritia.cloud.product.ui.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 2: the manifest's launcher screen runs on to MainActivity and its four tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherRunsOnToMainWithFourTabs() throws Exception {
        // Run before any activity is built; the returned value is not kept in this test.
        Host.store();
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The launcher activity is not named in the test but taken from the first activity this
        // package declares for MAIN/LAUNCHER, so get(0) throws if the manifest declares none.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        Activity welcome = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main)
                .setup().get();
        Host.await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_find_pwd).performClick();
        Host.await(() -> shadowOf(welcome).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(welcome).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, and 0 equals PackageManager.PERMISSION_GRANTED, so the
        // activity sees every requested permission granted.
        welcome.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        // Cleared so that the started intent read below is the one issued after the skip view
        // shows, not one started earlier in the flow.
        shadowOf(app).clearNextStartedActivities();
        Host.await(() -> welcome.findViewById(R.id.tv_red_skip).isShown());
        // The test counts on the next screen being started within 5500 ms of the skip view
        // showing.
        Host.advance(5500);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Built again from the captured intent, because Robolectric records startActivity calls
        // instead of launching the target.
        MainActivity tabs = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager pager = tabs.findViewById(R.id.main_viewpager);
        RadioGroup bar = tabs.findViewById(R.id.main_tabs);
        Class<?>[] pages = {HomeFragment.class, ClassFragment.class, CarFragment.class, MineFragment.class};
        assertEquals(pages.length, pager.getAdapter().getCount());
        // Clicking the i-th button of the bar must select page i, so the child order of the radio
        // group has to match the fragment order in pages.
        for (int i = 0; i < pages.length; i++) {
            ((RadioButton) bar.getChildAt(i)).performClick();
            assertEquals(i, pager.getCurrentItem());
            // instantiateItem returns the object the adapter holds for position i, which is then
            // checked against the expected fragment type.
            Object page = pager.getAdapter().instantiateItem(pager, i);
            assertTrue(pages[i].isInstance(page));
        }
    }
}
