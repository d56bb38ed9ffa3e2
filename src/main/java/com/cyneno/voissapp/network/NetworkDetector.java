package com.cyneno.voissapp.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a usable network connection.
 */
public class NetworkDetector {
    private Context context;

    public NetworkDetector(Context context) {
        this.context = context;
    }

    /**
     * True only when there is an active network and it is connected.
     */
    public boolean isNetworkPresent() {
        // getActiveNetworkInfo needs the ACCESS_NETWORK_STATE permission and gives null when there
        // is no default network.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        // A network that is still connecting counts as absent.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
