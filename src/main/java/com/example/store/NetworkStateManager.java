/*
 * Keeps one app-wide LiveData of connectivity, created on the first getInstance call. Writers go
 * through setNetworkConnectivityStatus, which chooses set or post by thread. Readers get the same
 * object as read-only LiveData.
 */
package com.example.store;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * Holds whether a network is connected, for the list screens to observe. Only
 * NetworkMonitoringUtil sets it. It holds no value until MyApplication's checkNetworkState has
 * run, and after that only true or false, so observers never receive null.
 */
public class NetworkStateManager {
    /**
     * getInstance is synchronized, so two threads calling it at the same time cannot create two
     * instances.
     */
    private static NetworkStateManager INSTANCE;
    private final MutableLiveData<Boolean> activeNetworkStatusMLD = new MutableLiveData<>();

    private NetworkStateManager() {
    }

    public static synchronized NetworkStateManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new NetworkStateManager();
        }
        return INSTANCE;
    }

    /**
     * On the main thread the value is set at once, so active observers have seen it when this
     * returns. From a ConnectivityManager callback thread it is posted to the main thread instead.
     */
    public void setNetworkConnectivityStatus(boolean connectivityStatus) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            activeNetworkStatusMLD.setValue(connectivityStatus);
        } else {
            // postValue applies later on the main thread; when several posts arrive before that,
            // only the last value is delivered.
            activeNetworkStatusMLD.postValue(connectivityStatus);
        }
    }

    /**
     * Returned as LiveData so observers cannot set it; a newly added observer receives the latest
     * value right away.
     */
    public LiveData<Boolean> getNetworkConnectivityStatus() {
        return activeNetworkStatusMLD;
    }
}
