// Stand-in for Google Mobile Ads, which is not served here: no ad is ever filled.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
