/*
 * Keeps at most one overlay: attach dismisses the current one before adding the new layer to the
 * content view and recording it, and every close path goes through dismiss.
 */
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for promptlibrary (not served by Maven Central): only the members this app calls.
 * It lays an overlay over the activity's content: a box with a mark and a message (loading grey
 * "…", success green "✓", error red "✕", warning orange "!"; results close themselves after
 * loadingDuration), or a sheet of buttons at the bottom.
 */
public class PromptDialog {
    private final Activity activity;
    private final Builder defaultBuilder = new Builder();
    private final Builder alertDefaultBuilder = new Builder();
    private FrameLayout overlay;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public Builder getDefaultBuilder() {
        return defaultBuilder;
    }

    public Builder getAlertDefaultBuilder() {
        return alertDefaultBuilder;
    }

    public void showLoading(String msg) {
        showBox("…", msg, Color.DKGRAY, false);
    }

    public void showSuccess(String msg) {
        showBox("✓", msg, 0xFF2E7D32, true);
    }

    public void showError(String msg) {
        showBox("✕", msg, 0xFFC62828, true);
    }

    public void showWarn(String msg) {
        showBox("!", msg, 0xFFEF6C00, true);
    }

    /** A sheet with the first button (cancel) at the bottom and the others above it. */
    public void showAlertSheet(String title, boolean cancelable, PromptButton... buttons) {
        FrameLayout layer = newOverlay(true);
        layer.setBackgroundColor(0x99000000);
        if (cancelable) {
            layer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        LinearLayout sheet = new LinearLayout(activity);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackground(round(Color.WHITE, alertDefaultBuilder.round));
        sheet.setClickable(true);
        if (title != null && title.length() > 0) {
            TextView titleView = text(title, alertDefaultBuilder.textColor);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, alertDefaultBuilder.textSize);
            sheet.addView(titleView);
        }
        for (int i = 1; i <= buttons.length; i++) {
            // Rotates the order so the first button comes last: with three buttons, i = 1, 2, 3
            // picks indexes 1, 2, 0, and an 8 dp grey gap goes in before that last cell. With no
            // buttons the loop does not run.
            PromptButton button = buttons[i % buttons.length];
            if (i == buttons.length && buttons.length > 1) {
                View gap = new View(activity);
                gap.setBackgroundColor(Color.LTGRAY);
                sheet.addView(gap, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(8)));
            }
            sheet.addView(sheetCell(button));
        }
        layer.addView(sheet, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        attach(layer);
    }

    public void dismiss() {
        if (overlay != null) {
            ViewGroup parent = (ViewGroup) overlay.getParent();
            if (parent != null) {
                parent.removeView(overlay);
            }
            overlay = null;
        }
    }

    public void dismissImmediately() {
        dismiss();
    }

    private TextView sheetCell(final PromptButton button) {
        TextView cell = text(button.text, button.textColor);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cell.setPadding(0, dp(14) + alertDefaultBuilder.sheetCellPad, 0, dp(14) + alertDefaultBuilder.sheetCellPad);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (button.listener != null) {
                    button.listener.onClick(button);
                }
            }
        });
        return cell;
    }

    private void showBox(String mark, String msg, int color, boolean closes) {
        // Unless touchAble is set, the clickable full-screen layer absorbs touches meant for the
        // views beneath.
        final FrameLayout layer = newOverlay(!defaultBuilder.touchAble);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(dp(20), dp(14), dp(20), dp(14));
        box.setBackground(round(color, dp(8)));
        TextView markView = text(mark, Color.WHITE);
        markView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        box.addView(markView);
        box.addView(text(msg, Color.WHITE));
        layer.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        attach(layer);
        if (closes) {
            layer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The timer closes only the box it belongs to, so a newer overlay shown in the
                    // meantime survives an older box's delay.
                    if (overlay == layer) {
                        dismiss();
                    }
                }
            }, defaultBuilder.loadingDuration);
        }
    }

    private FrameLayout newOverlay(boolean blocksTouches) {
        FrameLayout layer = new FrameLayout(activity);
        layer.setClickable(blocksTouches);
        return layer;
    }

    private void attach(FrameLayout layer) {
        dismiss();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        overlay = layer;
    }

    private TextView text(String value, int color) {
        TextView view = new TextView(activity);
        view.setText(value);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private static GradientDrawable round(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    private int dp(int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }

    /**
     * Settings: touchAble lets touches reach the screen under a message box, loadingDuration is
     * how long (ms) a result stays; sheetCellPad (px) and round (px) shape the sheet, whose title
     * uses textSize (sp) and textColor.
     */
    public static class Builder {
        boolean touchAble;
        long loadingDuration = 1500;
        int sheetCellPad;
        float round = 16;
        float textSize = 14;
        int textColor = Color.GRAY;

        public Builder touchAble(boolean touchAble) {
            this.touchAble = touchAble;
            return this;
        }

        public Builder loadingDuration(long loadingDuration) {
            this.loadingDuration = loadingDuration;
            return this;
        }

        public Builder sheetCellPad(int sheetCellPad) {
            this.sheetCellPad = sheetCellPad;
            return this;
        }

        public Builder round(float round) {
            this.round = round;
            return this;
        }

        public Builder textSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }
    }
}
