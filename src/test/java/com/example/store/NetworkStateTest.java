/*
 * Checks the Boolean LiveData from NetworkStateManager against Robolectric's ConnectivityManager
 * shadow. The first test replays lost and available events to every registered network callback
 * and reads the value after each one. The second removes the active network and reruns the
 * application's onCreate to read the starting value.
 */
package com.example.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import androidx.lifecycle.LiveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The connection state that MyApplication publishes and the list screens observe. */
@RunWith(RobolectricTestRunner.class)
public class NetworkStateTest {

    @Test
    public void stateFollowsTheDefaultNetwork() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        LiveData<Boolean> state = NetworkStateManager.getInstance().getNetworkConnectivityStatus();
        // Robolectric starts with an active default network, so the first value is TRUE.
        assertEquals(Boolean.TRUE, state.getValue());

        Network network = cm.getActiveNetwork();
        // Every callback registered with the ConnectivityManager is told that the current network
        // was lost.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onLost(network);
        }
        assertEquals(Boolean.FALSE, state.getValue());

        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(network);
        }
        assertEquals(Boolean.TRUE, state.getValue());
    }

    @Test
    public void startsFalseWithoutAnActiveNetwork() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // onCreate runs again so the state is computed afresh with no active network info.
        app.onCreate();
        assertEquals(Boolean.FALSE, NetworkStateManager.getInstance().getNetworkConnectivityStatus().getValue());
    }
}
