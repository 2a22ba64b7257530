package cn.droidlover.cloud.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.droidlover.cloud.event.BusProvider;

/**
 * Stand-in for the app's MVP framework (cn.droidlover, not served by Maven Central): base
 * activity that sets its layout, then calls initData, and creates its presenter on first use.
 */
public abstract class XActivity extends AppCompatActivity {
    protected Activity context;
    private Object p;
    private VDelegate vDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutId());
        initData(savedInstanceState);
    }

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    public Object newP() {
        return null;
    }

    @SuppressWarnings("unchecked")
    protected <T> T getP() {
        if (p == null) {
            p = newP();
        }
        return (T) p;
    }

    /** When true, the activity's RxBus subscriptions are dropped in onDestroy. */
    public boolean useEventBus() {
        return false;
    }

    public VDelegate getvDelegate() {
        if (vDelegate == null) {
            vDelegate = new VDelegate(this);
        }
        return vDelegate;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (useEventBus()) {
            BusProvider.getBus().unregister(this);
        }
    }
}
