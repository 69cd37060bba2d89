/*
 * Runs the app's home screen, driven by the shared AppTimeHandler.appStructureBase config.
 * onCreate asks for storage permissions, loads a promotional banner, wires the rate, share and
 * exit controls, and fills one native ad slot, either the Facebook one or the Google one, chosen
 * by config flags. The start button runs a fallback chain: loadFBAd, then loadAmbAd, then
 * loadjmsad, each stage either showing an interstitial or handing the same MainActivity intent to
 * the next stage. The isbacked and ismjsintertitialadsshow flags record which overlay is up, and
 * onBackPressed reads them to decide what back does.
 */
package com.belrarex.game;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.belrarex.game.Tools.AppAdOrganizer;
import com.belrarex.game.Tools.AppTimeHandler;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class SecondActivity extends AppCompatActivity {
    ImageView start;
    ImageView share;
    ImageView rate;
    RelativeLayout layouttype;
    String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Request code passed with the permission request in onCreate.
     */
    int PERMISSION_ALL = 303;
    /**
     * True while the in-house interstitial overlay is on screen. It is set by loadjmsad and
     * cleared by its close and failure paths and by onBackPressed.
     */
    Boolean ismjsintertitialadsshow = false;
    RelativeLayout mjsintertitial;
    ImageView bannerimage;
    Button bannerbutton;
    ImageView closebtn;
    Boolean secondw = false;
    Boolean videocall = false;
    ImageView backbanner;
    FrameLayout googleadViewNative;
    /**
     * Tracks whether the exit dialog is visible, so back toggles it.
     */
    Boolean isbacked = false;
    RelativeLayout exitdialouge;
    ProgressBar backbannerloader;
    private ProgressBar mjadsloader;

    /**
     * Holds the current Google native ad, so it can be destroyed when a new one replaces it and in
     * onDestroy.
     */
    private UnifiedNativeAd nativeAd;

    private NativeAdLayout nativeAdLayout;

    private NativeAd fbnativeAd;
    LinearLayout dialogContainer;

    /**
     * Checks state in a fixed order. If the in-house overlay is up, back closes it and opens
     * MainActivity, just as its close button does. Otherwise back toggles the exit dialog. super
     * is never called here, so back alone never leaves the activity; only txtExit does.
     */
    public void onBackPressed() {
        if (this.ismjsintertitialadsshow) {
            this.ismjsintertitialadsshow = false;
            this.mjsintertitial.setVisibility(View.GONE);
            startActivity(new Intent(this, MainActivity.class));
        } else if (this.isbacked) {
            this.exitdialouge.setVisibility(View.GONE);
            this.isbacked = false;
        } else {
            this.exitdialouge.setVisibility(View.VISIBLE);
            this.isbacked = true;
        }
    }

    @SuppressLint({"ClickableViewAccessibility", "RestrictedApi"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_second);
        // The request is asynchronous and onCreate carries on at once, so the rest of the setup
        // does not depend on the answer.
        if (!hasPermissions(this, this.PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, this.PERMISSIONS, this.PERMISSION_ALL);
        }
        this.exitdialouge = findViewById(R.id.exitdialouge);
        dialogContainer = findViewById(R.id.aaaaa);
        this.closebtn = findViewById(R.id.closebtn);
        this.bannerimage = findViewById(R.id.bannerimage);
        this.bannerbutton = findViewById(R.id.bannerbutton);
        this.mjadsloader = findViewById(R.id.mjadsloader);
        this.mjsintertitial = findViewById(R.id.mjsintertitial);
        this.backbanner = findViewById(R.id.backbanner);
        this.backbannerloader = findViewById(R.id.backbannerloader);
        this.backbanner.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With no config loaded, tapping the banner does nothing.
                if (AppTimeHandler.appStructureBase != null) {
                    SecondActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppTimeHandler.appStructureBase.getHome_ad_button_link())));
                }
            }
        });
        // Both outcomes hide the spinner. Returning false lets Glide carry on with its normal
        // handling of the result or the failure. Without a config there is no link, and the load
        // fails.
        Glide.with(this).load(AppTimeHandler.appStructureBase != null ? AppTimeHandler.appStructureBase.getHome_ad_image_link() : null).listener(new RequestListener<Drawable>() {
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                SecondActivity.this.backbannerloader.setVisibility(View.GONE);
                return false;
            }

            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                SecondActivity.this.backbannerloader.setVisibility(View.GONE);
                return false;
            }
        }).into(this.backbanner);
        this.exitdialouge.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SecondActivity.this.exitdialouge.setVisibility(View.GONE);
                SecondActivity.this.isbacked = false;
            }
        });
        // Swallows clicks so touches inside the dialog do not close it
        this.dialogContainer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            }
        });
        findViewById(R.id.smile_rating).setOnTouchListener(new View.OnTouchListener() {
            // Any touch on the rating bar opens the store listing once, on its down event, not just
            // a rating change. Returning true consumes the event, so the bar's rating never changes.
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    SecondActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + SecondActivity.this.getPackageName())));
                }
                return true;
            }
        });
        findViewById(R.id.txtYes).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SecondActivity.this.exitdialouge.setVisibility(View.GONE);
                SecondActivity.this.isbacked = false;
                SecondActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + SecondActivity.this.getPackageName())));
            }
        });
        findViewById(R.id.txtNo).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SecondActivity.this.exitdialouge.setVisibility(View.GONE);
                SecondActivity.this.isbacked = false;
            }
        });
        findViewById(R.id.txtExit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Calls the framework's back handling directly, skipping this class's override,
                // which would only toggle the dialog again.
                SecondActivity.super.onBackPressed();
                SecondActivity.this.finish();
                SecondActivity.this.exitdialouge.setVisibility(View.GONE);
            }
        });
        this.googleadViewNative = findViewById(R.id.gooogleadViewNative);
        this.nativeAdLayout = findViewById(R.id.fbnative_ad_container);
        // Facebook wins whenever its flag is 1. Google is tried only when the Facebook flag is not
        // 1 and the Google flag is 1; any other case hides both slots. For example, Facebook 0 and
        // Google 1 take the AdLoader branch.
        if (AppTimeHandler.appStructureBase != null && AppTimeHandler.appStructureBase.getNative_fb_on_home() == 1) {
            this.fbnativeAd = new NativeAd(this, AppTimeHandler.appStructureBase.getFb_native_id());
            this.fbnativeAd.loadAd(this.fbnativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
                public void onMediaDownloaded(Ad ad) {
                }

                public void onError(Ad ad, AdError adError) {
                }

                public void onAdLoaded(Ad ad) {
                    try {
                        // The identity check makes sure the callback belongs to the ad this
                        // activity created before it is inflated into the layout.
                        if (SecondActivity.this.fbnativeAd != null && SecondActivity.this.fbnativeAd == ad) {
                            AppAdOrganizer.getInstance().inflateAd(SecondActivity.this, SecondActivity.this.fbnativeAd, SecondActivity.this.nativeAdLayout);
                            SecondActivity.this.nativeAdLayout.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                    }
                }

                public void onAdClicked(Ad ad) {
                }

                public void onLoggingImpression(Ad ad) {
                }
            }).build());
        } else if (AppTimeHandler.appStructureBase == null || AppTimeHandler.appStructureBase.getNative_google_on_home() != 1) {
            this.nativeAdLayout.setVisibility(View.GONE);
            this.googleadViewNative.setVisibility(View.GONE);
        } else {
            new AdLoader.Builder(this, AppTimeHandler.appStructureBase.getNative_id()).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    SecondActivity.this.googleadViewNative.setVisibility(View.VISIBLE);
                    try {
                        // Releases any previous Google ad before the field is overwritten, so only
                        // one is held at a time.
                        if (SecondActivity.this.nativeAd != null) {
                            SecondActivity.this.nativeAd.destroy();
                        }
                        SecondActivity.this.nativeAd = unifiedNativeAd;
                        // Inflated with no parent. The container is cleared first, so only this
                        // ad's view is attached.
                        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) LayoutInflater.from(SecondActivity.this).inflate(R.layout.ad_unified, null);
                        AppAdOrganizer.getInstance().loadAdMobNativeAd(unifiedNativeAd, unifiedNativeAdView);
                        SecondActivity.this.googleadViewNative.removeAllViews();
                        SecondActivity.this.googleadViewNative.addView(unifiedNativeAdView);
                    } catch (Exception e) {
                    }
                }
            }).build().loadAd(new AdRequest.Builder().build());
        }
        this.start = findViewById(R.id.iv_start);
        this.share = findViewById(R.id.iv_share);
        this.rate = findViewById(R.id.rateapp);
        this.start.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(SecondActivity.this, MainActivity.class);
                try {
                    // Starts the interstitial chain. MainActivity opens once an ad is closed,
                    // skipped or fails.
                    SecondActivity.this.loadFBAd(SecondActivity.this, intent);
                } catch (Exception e) {
                }
            }
        });
        this.share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SecondActivity.this.ShareApp();
            }
        });
        findViewById(R.id.rateapp).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                // Uses the market scheme, which only an installed store app can handle. Without
                // one, startActivity throws ActivityNotFoundException and the toast below is
                // shown.
                i.setData(Uri.parse("market://details?id=" + SecondActivity.this.getPackageName()));
                try {
                    SecondActivity.this.startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(SecondActivity.this, "you_don_t_have_google_play_installed_or_internet_connection", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Releases whichever native ad was loaded, so neither keeps this activity alive.
     */
    protected void onDestroy() {
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        if (this.fbnativeAd != null) {
            this.fbnativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Returns true below API 23 or when the context or array is null, because runtime checks apply
     * only from API 23. An empty array also returns true. Any result other than PERMISSION_GRANTED
     * fails.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public void ShareApp() {
        try {
            // Opens the config's more-apps link, despite the share name.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppTimeHandler.appStructureBase.getMoreapp_link())));
        } catch (ActivityNotFoundException | NullPointerException e) {
            // A missing config or link ends here too. The text is shown as written.
            Toast.makeText(this, "you_don_t_have_google_play_installed_or_internet_connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * First stage of the chain. When the Facebook interstitial flag is 1, a non-cancelable
     * progress dialog covers the screen while the ad loads. A load error opens the next screen and
     * closes the dialog; a successful load closes the dialog and shows the ad, and closing the ad
     * opens the next screen. Any other flag value passes the intent on to the AdMob stage.
     */
    private void loadFBAd(final Activity activity, final Intent i) {
        try {
            if (AppTimeHandler.appStructureBase.getFb_intertitial_option1() == 1) {
                final CustomProgressDialog customProgressdialog = new CustomProgressDialog(activity);
                customProgressdialog.setCancelable(false);
                customProgressdialog.show();
                AppAdOrganizer.getInstance().getFbInterstitialInstance(activity).loadAd(AppAdOrganizer.getInstance().getFbInterstitialInstance(activity).buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                    public void onLoggingImpression(Ad ad) {
                    }

                    public void onError(Ad ad, AdError adError) {
                        // On error the user goes straight on without seeing an ad.
                        SecondActivity.this.startActivity(i);
                        customProgressdialog.dismiss();
                    }

                    public void onAdLoaded(Ad ad) {
                        try {
                            customProgressdialog.dismiss();
                            // Showing the ad only after the dialog is dismissed keeps the progress
                            // dialog from staying over it.
                            AppAdOrganizer.getInstance().getFbInterstitialInstance(activity).show();
                        } catch (Exception e) {
                        }
                    }

                    public void onAdClicked(Ad ad) {
                    }

                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    public void onInterstitialDismissed(Ad ad) {
                        try {
                            SecondActivity.this.startActivity(i);
                        } catch (Exception e) {
                        }
                    }
                }).build());
            } else {
                loadAmbAd(activity, i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadAmbAd(final Activity activity, final Intent nextIntent) {
        // Second stage. When the AdMob flag is 1 and an ad is ready, it is shown, and the next
        // screen opens only when it is closed. When no ad is ready, a load starts unless one is
        // already running, and the next screen opens at once, so the user never waits for AdMob.
        // Any other flag value goes on to the in-house stage.
        if (AppTimeHandler.appStructureBase.getAdmob_intertitial_option1() == 1) {
            if (AppAdOrganizer.getInstance().getAdMobInstance(activity).isLoaded()) {
                AppAdOrganizer.getInstance().getAdMobInstance(activity).setAdListener(new AdListener() {
                    public void onAdClosed() {
                        try {
                            // Replaces this listener with an empty one first, so a later ad's
                            // close cannot reopen this intent. The next ad is then requested.
                            AppAdOrganizer.getInstance().getAdMobInstance(activity).setAdListener(new AdListener());
                            AppAdOrganizer.getInstance().loadAdMobAd();
                            SecondActivity.this.startActivity(nextIntent);
                        } catch (Exception e) {
                        }
                    }
                });
                // The listener is set before show so the close callback is in place.
                AppAdOrganizer.getInstance().getAdMobInstance(activity).show();
            } else {
                if (!AppAdOrganizer.getInstance().getAdMobInstance(activity).isLoading()) {
                    AppAdOrganizer.getInstance().getAdMobInstance(activity).setAdListener(new AdListener());
                    AppAdOrganizer.getInstance().loadAdMobAd();
                }
                activity.startActivity(nextIntent);
            }
        } else {
            loadjmsad(activity, nextIntent);
        }
    }

    /**
     * Last stage, when the in-house flag is 1. The overlay is shown at once with a spinner while
     * the config image loads into it. A load failure hides the overlay and goes on, and so does
     * the close button. The image and the optional button both open the config's ad link, but
     * neither of them leaves the overlay. With any other flag value, the next screen opens
     * directly.
     */
    private void loadjmsad(Activity activity, final Intent i) {
        if (AppTimeHandler.appStructureBase.getMjads_intertitial_option1() == 1) {
            try {
                // Set first, so back already closes the overlay and goes on while the image is
                // still loading.
                this.ismjsintertitialadsshow = true;
                Glide.with(this).load(R.drawable.close).into(this.closebtn);
                Glide.with(this).load(AppTimeHandler.appStructureBase.getMj_ads_option1_image()).listener(new RequestListener<Drawable>() {
                    // Returning false leaves Glide's own failure handling in place after the
                    // overlay has been hidden and navigation has started.
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        SecondActivity.this.mjadsloader.setVisibility(View.GONE);
                        SecondActivity.this.mjsintertitial.setVisibility(View.GONE);
                        SecondActivity.this.ismjsintertitialadsshow = false;
                        SecondActivity.this.startActivity(i);
                        return false;
                    }

                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        SecondActivity.this.mjadsloader.setVisibility(View.GONE);
                        return false;
                    }
                }).into(this.bannerimage);
                // The in-house button's visibility and text come from the splash_ad_button fields
                // of the config.
                if (AppTimeHandler.appStructureBase.getSplash_ad_button_on_off() == 1) {
                    this.bannerbutton.setVisibility(View.VISIBLE);
                    this.bannerbutton.setText(AppTimeHandler.appStructureBase.getSplash_ad_button_text());
                } else {
                    this.bannerbutton.setVisibility(View.GONE);
                }
                this.closebtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        SecondActivity.this.mjsintertitial.setVisibility(View.GONE);
                        SecondActivity.this.ismjsintertitialadsshow = false;
                        SecondActivity.this.startActivity(i);
                    }
                });
                this.bannerbutton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        SecondActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppTimeHandler.appStructureBase.getMjs_intertitial_ad_button_link())));
                    }
                });
                this.bannerimage.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        SecondActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppTimeHandler.appStructureBase.getMjs_intertitial_ad_button_link())));
                    }
                });
                // Shown only after the listeners are attached, so every control works from the
                // moment the overlay appears.
                this.mjsintertitial.setVisibility(View.VISIBLE);
            } catch (Exception e1) {
                // Any exception while setting up the overlay falls back to opening the next screen
                // directly.
                try {
                    startActivity(i);
                } catch (Exception e) {
                }
            }
        } else {
            startActivity(i);
        }
    }
}
