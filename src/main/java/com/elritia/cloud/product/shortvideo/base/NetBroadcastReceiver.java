/*
 * Passes connectivity changes to a single listener; setting a new listener replaces the old one.
 */
package com.elritia.cloud.product.shortvideo.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Registered for CONNECTIVITY_ACTION: tells its listener whether a network is connected.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    public interface NetConnectedListener {
        void netContent(boolean connected);
    }

    private NetConnectedListener listener;

    public void setNetConnectedListener(NetConnectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no listener set, each broadcast is dropped without querying the network.
        if (listener == null) return;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both give false, so the listener
        // hears "disconnected" instead of the code crashing.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        listener.netContent(info != null && info.isConnected());
    }
}
