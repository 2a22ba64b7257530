package com.elritia.cloud.product.shortvideo.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;

import java.security.MessageDigest;

/**
 * Helpers of the short-video screens: blurred covers and the display of names.
 */
public class TCUtils {

    /** Loads url into view blurred (shrunk to an eighth and smoothed back up). */
    public static void blurBgPic(Context context, ImageView view, String url, int placeholder) {
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholder).error(placeholder)
                .transform(new BitmapTransformation() {
                    @Override
                    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap src, int w, int h) {
                        Bitmap small = Bitmap.createScaledBitmap(src, Math.max(1, src.getWidth() / 8), Math.max(1, src.getHeight() / 8), true);
                        return Bitmap.createScaledBitmap(small, src.getWidth(), src.getHeight(), true);
                    }

                    @Override
                    public void updateDiskCacheKey(@NonNull MessageDigest digest) {
                        digest.update("blur8".getBytes());
                    }
                })).into(view);
    }

    /** The text cut to max characters, with "..." when cut. */
    public static String getLimitString(String text, int max) {
        if (text == null) return "";
        return text.length() > max ? text.substring(0, max) + "..." : text;
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneNumValid(String text) {
        return text != null && text.matches("1\\d{10}");
    }

    /** The number with its middle four digits masked, e.g. 138****5678. */
    public static String gethidePhoneNum(String phone) {
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
