package cn.droidlover.cloud.mvp;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the app's MVP framework: the view helper that XActivity and XFragment hand out.
 */
public class VDelegate {
    private final Context context;

    public VDelegate(Context context) {
        this.context = context;
    }

    /** Shows a short toast; does nothing without a context (e.g. a fragment not attached yet). */
    public void toastShort(String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
