package com.example.store;

import android.app.Application;
import android.location.Location;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

/**
 * Application object that starts network monitoring and holds one list of saved locations for the
 * whole app.
 */
public class MyApplication extends Application {
    public static final String TAG = MyApplication.class.getSimpleName();
    public NetworkMonitoringUtil mNetworkMonitoringUtil;
    private List<Location> savedLocations;

    public List<Location> getSavedLocations() {
        return savedLocations;
    }
    /**
     * Stores the given list itself, not a copy.
     */
    public void setLocationList(List<Location> savedLocations) {
        this.savedLocations = savedLocations;
    }
    /**
     * Returns null until onCreate has run.
     */
    public MyApplication getInstance() {
        return singleton;
    }
    private static MyApplication singleton;
    private RequestQueue requestQueue;

    /**
     * One request queue for the whole app, made on first use: each sync pass, download, opening of a
     * list or save adds to it instead of starting a queue whose threads are never stopped.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }
    @Override
    public void onCreate() {
        super.onCreate();

        Log.d(TAG, "onCreate() called");

        mNetworkMonitoringUtil = new NetworkMonitoringUtil(getApplicationContext());

        // Detect the initial state
        mNetworkMonitoringUtil.checkNetworkState();

        // Register network state callback events
        mNetworkMonitoringUtil.registerNetworkCallbackEvents();

        singleton = this;
        // The list starts empty on each app start.
        savedLocations = new ArrayList<>();
    }
}
