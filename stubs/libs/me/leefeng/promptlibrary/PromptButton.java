package me.leefeng.promptlibrary;

import android.graphics.Color;

/**
 * Stand-in for promptlibrary's sheet button (see PromptDialog): a text, its colour and the
 * listener called when it is tapped (none: the tap only closes the sheet).
 */
public class PromptButton {
    final String text;
    final PromptButtonListener listener;
    int textColor = Color.BLACK;

    public PromptButton(String text, PromptButtonListener listener) {
        this.text = text;
        this.listener = listener;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
