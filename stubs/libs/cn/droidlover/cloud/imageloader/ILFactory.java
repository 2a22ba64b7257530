package cn.droidlover.cloud.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Stand-in for the app's MVP framework: hands out the image loader, which loads with Glide.
 */
public class ILFactory {
    private static ILoader loader;

    public static synchronized ILoader getLoader() {
        if (loader == null) {
            loader = new GlideLoader();
        }
        return loader;
    }

    private static class GlideLoader implements ILoader {
        @Override
        public void loadNet(ImageView target, String url, Options options) {
            Glide.with(target.getContext()).load(url).apply(requestOptions(options)).into(target);
        }

        @Override
        public void loadFile(ImageView target, File file, Options options) {
            Glide.with(target.getContext()).load(file).apply(requestOptions(options)).into(target);
        }

        private static RequestOptions requestOptions(Options options) {
            RequestOptions requestOptions = new RequestOptions();
            if (options != null) {
                requestOptions = requestOptions.placeholder(options.loadingResId).error(options.loadErrorResId);
            }
            return requestOptions;
        }
    }
}
