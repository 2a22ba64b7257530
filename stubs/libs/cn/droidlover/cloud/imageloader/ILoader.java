package cn.droidlover.cloud.imageloader;

import android.widget.ImageView;

import java.io.File;

/**
 * Stand-in for the app's MVP framework: image loading into an ImageView.
 */
public interface ILoader {

    /** options may be null: no placeholder and no error image. */
    void loadNet(ImageView target, String url, Options options);

    void loadFile(ImageView target, File file, Options options);

    class Options {
        public final int loadingResId;
        public final int loadErrorResId;

        public Options(int loadingResId, int loadErrorResId) {
            this.loadingResId = loadingResId;
            this.loadErrorResId = loadErrorResId;
        }
    }
}
