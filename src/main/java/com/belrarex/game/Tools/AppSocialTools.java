package com.belrarex.game.Tools;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The application class. It keeps its own instance so that the static helpers reach the app's
 * context.
 */
public class AppSocialTools extends Application {
    private static AppSocialTools instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static AppSocialTools getInstance() {
        return instance;
    }

    /**
     * True when the device has an active network that is connected.
     */
    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    // Pieces of the config request's query. Their names hide what they hold, so they stay empty.
    public String getOdrkd() {
        return "";
    }

    public String getYdkf() {
        return "";
    }
}
