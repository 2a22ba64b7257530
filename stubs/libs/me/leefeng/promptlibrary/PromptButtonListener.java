package me.leefeng.promptlibrary;

/**
 * Stand-in for promptlibrary's button listener (see PromptDialog).
 */
public interface PromptButtonListener {
    void onClick(PromptButton button);
}
