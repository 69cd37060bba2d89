package com.belrarex.game.Tools;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Creates and keeps the ad objects that the screens share, with the ad units of the remote
 * configuration.
 */
public class AppAdOrganizer {
    private static AppAdOrganizer instance;
    private InterstitialAd adMobInterstitial;
    private com.facebook.ads.InterstitialAd fbInterstitial;
    private Activity fbInterstitialActivity;

    public static AppAdOrganizer getInstance() {
        if (instance == null) {
            instance = new AppAdOrganizer();
        }
        return instance;
    }

    public void initAdMobAd(Activity activity) {
        MobileAds.initialize(activity);
    }

    public InterstitialAd getAdMobInstance(Activity activity) {
        if (adMobInterstitial == null) {
            adMobInterstitial = new InterstitialAd(activity);
            adMobInterstitial.setAdUnitId(AppTimeHandler.appStructureBase.getInter_id());
        }
        return adMobInterstitial;
    }

    public void loadAdMobAd() {
        adMobInterstitial.loadAd(new AdRequest.Builder().build());
    }

    /**
     * One interstitial per activity: the callers ask for it again to load and to show the same ad.
     */
    public com.facebook.ads.InterstitialAd getFbInterstitialInstance(Activity activity) {
        if (fbInterstitial == null || fbInterstitialActivity != activity) {
            fbInterstitial = new com.facebook.ads.InterstitialAd(activity, AppTimeHandler.appStructureBase.getFb_inter_id());
            fbInterstitialActivity = activity;
        }
        return fbInterstitial;
    }

    public void loadAdMobBannerAd(Activity activity, FrameLayout container, AdSize adSize) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(AppTimeHandler.appStructureBase.getBanner_id());
        adView.setAdSize(adSize);
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The adaptive banner size for the container's width in dp, or the display's width while the
     * container has not been measured yet.
     */
    public AdSize getAdSize(Activity activity, FrameLayout container) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        float widthPixels = container.getWidth();
        if (widthPixels == 0f) {
            widthPixels = metrics.widthPixels;
        }
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (widthPixels / metrics.density));
    }

    public void inflateAd(Activity activity, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        nativeAdLayout.removeAllViews();
        nativeAd.registerViewForInteraction(nativeAdLayout);
    }

    public void loadAdMobNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setNativeAd(nativeAd);
    }

    /**
     * Base URL of the config request.
     */
    public String getFoied() {
        return "https://data.example/";
    }

    // Pieces of the config request's query. Their names hide what they hold, so they stay empty.
    public String getIerkdddr() {
        return "";
    }

    public String getMckfe() {
        return "";
    }
}
