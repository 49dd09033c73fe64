/*
 * Turns ConnectivityManager events into a single true or false value: onAvailable publishes true
 * and onLost publishes false, both through the NetworkStateManager singleton. The constructor only
 * looks up the ConnectivityManager. Registering and the first check are separate calls, so until
 * checkNetworkState runs, observers have no value unless the default network changes first.
 */
package com.example.store;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.annotation.NonNull;

/**
 * Publishes the connection state to NetworkStateManager: once from the active network when
 * checkNetworkState is called, then on every change of the default network once
 * registerNetworkCallbackEvents has run. The callback is never unregistered.
 */
public class NetworkMonitoringUtil extends ConnectivityManager.NetworkCallback {
    public static final String TAG = NetworkMonitoringUtil.class.getSimpleName();
    /**
     * Looked up once and shared by the callback registration and the one-off check.
     */
    private final ConnectivityManager mConnectivityManager;

    public NetworkMonitoringUtil(Context context) {
        mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Called on a ConnectivityManager thread rather than the main thread, which is why
     * NetworkStateManager posts the value in that case.
     */
    @Override
    public void onAvailable(@NonNull Network network) {
        super.onAvailable(network);
        Log.d(TAG, "onAvailable() called: Connected to network");
        NetworkStateManager.getInstance().setNetworkConnectivityStatus(true);
    }

    /**
     * Fires when the default network goes away; if another network then becomes the default,
     * onAvailable follows and publishes true again.
     */
    @Override
    public void onLost(@NonNull Network network) {
        super.onLost(network);
        Log.e(TAG, "onLost() called: Lost network connection");
        NetworkStateManager.getInstance().setNetworkConnectivityStatus(false);
    }

    /**
     * Registers this object for changes of the default network.
     */
    public void registerNetworkCallbackEvents() {
        Log.d(TAG, "registerNetworkCallbackEvents() called");
        // ConnectivityManager rejects registering the same callback object twice, so this should
        // run once per instance.
        mConnectivityManager.registerDefaultNetworkCallback(this);
    }

    /**
     * Publishes the current state, the same test the screens use: an active network that is
     * connected. getActiveNetworkInfo returns null when no network is active.
     */
    public void checkNetworkState() {
        NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
        NetworkStateManager.getInstance().setNetworkConnectivityStatus(networkInfo != null && networkInfo.isConnected());
    }
}
