package com.elritia.cloud.product.shortvideo.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Base of the short-video fragments: shows presenter errors as a toast. The other view calls are
 * not used by the presenters and do nothing.
 */
public class IBaseFragment extends Fragment implements BaseView {

    @Override
    public void showErr(String msg) {
        if (getActivity() == null) return;
        Toast.makeText(getActivity(), TextUtils.isEmpty(msg) ? "网络错误" : msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading(String msg) {}

    @Override
    public void hideLoading() {}

    @Override
    public void nextActivity(Class<?> clazz) {}

    @Override
    public void nextActivityForPhoto(Intent intent, int requestCode) {}

    @Override
    public void nextActivityThenKill(Class<?> clazz) {}

    @Override
    public void nextActivityWithBundle(Class<?> clazz, Bundle bundle) {}

    @Override
    public void nextActivityWithCode(Class<?> clazz, int requestCode) {}

    @Override
    public void nextActivityWithIntent(Intent intent) {}
}
