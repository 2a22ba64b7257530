/*
 * The calls short-video presenters make on their views: showing an error, showing or hiding
 * loading, and starting another activity by class, bundle, request code or ready intent.
 */
package com.elritia.cloud.product.shortvideo.base;

import android.content.Intent;
import android.os.Bundle;

/**
 * What every short-video view offers its presenter.
 */
public interface BaseView {
    void showErr(String msg);

    void showLoading(String msg);

    void hideLoading();

    void nextActivity(Class<?> clazz);

    void nextActivityForPhoto(Intent intent, int requestCode);

    void nextActivityThenKill(Class<?> clazz);

    void nextActivityWithBundle(Class<?> clazz, Bundle bundle);

    void nextActivityWithCode(Class<?> clazz, int requestCode);

    void nextActivityWithIntent(Intent intent);
}
