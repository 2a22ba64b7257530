/*
 * The Builder inflates a layout, and view(layoutId) has to be called before setTexts,
 * setVisibility or addViewOnclick, because those look their targets up in that inflated view.
 * build hands the Builder to the private constructor, which installs the view and applies the
 * touch-outside rule, an optional window animation and the window size. findView reaches the same
 * views once the dialog exists, e.g. to read what the user entered.
 */
package com.elritia.cloud.product.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

/**
 * Dialog built from a layout: the Builder fills texts, visibility and click listeners of the
 * layout's views before the dialog is made.
 */
public class CustomDialog extends Dialog {
    private final View view;

    private CustomDialog(Builder builder) {
        super(builder.context);
        // Must run before setContentView, since the platform rejects window features requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = builder.view;
        setContentView(view);
        setCanceledOnTouchOutside(builder.cancelTouchout);
        Window window = getWindow();
        // An anim of 0 means no style was given, so the window keeps its default animation.
        if (builder.anim != 0) {
            window.setWindowAnimations(builder.anim);
        }
        // Width is 80% of the screen, e.g. 1080 px wide gives 864 px; the height follows the
        // content.
        window.setLayout((int) (builder.context.getResources().getDisplayMetrics().widthPixels * 0.8),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public View findView(int id) {
        return view.findViewById(id);
    }

    public static class Builder {
        private final Context context;
        private View view;
        private boolean cancelTouchout;
        private int anim;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder view(int layoutId) {
            // Inflated with no parent, so the window size set in the dialog constructor decides
            // the outer size rather than the layout root.
            view = LayoutInflater.from(context).inflate(layoutId, null);
            return this;
        }

        public Builder setTexts(int viewId, String text) {
            ((TextView) view.findViewById(viewId)).setText(text);
            return this;
        }

        public Builder setVisibility(int viewId, int visibility) {
            view.findViewById(viewId).setVisibility(visibility);
            return this;
        }

        public Builder addViewOnclick(int viewId, View.OnClickListener listener) {
            view.findViewById(viewId).setOnClickListener(listener);
            return this;
        }

        public Builder setDialogAnim(int style) {
            anim = style;
            return this;
        }

        public Builder cancelTouchout(boolean cancel) {
            cancelTouchout = cancel;
            return this;
        }

        public CustomDialog build() {
            return new CustomDialog(this);
        }
    }
}
