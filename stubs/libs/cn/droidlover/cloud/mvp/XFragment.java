package cn.droidlover.cloud.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the app's MVP framework (cn.droidlover, not served by Maven Central): base
 * fragment that inflates getLayoutId() and calls initData once its view and activity exist.
 * newP() comes from IView, so a raw subclass may return Object.
 */
public abstract class XFragment<P extends IPresent> extends Fragment implements IView<P> {
    protected Activity context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.context = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
    }

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    public boolean useEventBus() {
        return false;
    }

    public VDelegate getvDelegate() {
        return new VDelegate(context);
    }
}
