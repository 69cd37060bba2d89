/*
 * Lets the user pick one of six game variants with radio buttons, choose graphics, FPS, shadow,
 * MSAA, style, blur and resolution options in spinners, and write those choices into the game's
 * configuration files on external storage. Pressing the accept button runs an ad waterfall
 * (Facebook interstitial, then AdMob interstitial, then a custom image overlay), and whichever
 * stage completes runs the same accept action. The first accepted press edits the game file
 * through replaceSettingValue, copies bundled assets over the options and settings files, and sets
 * adShownState to 1; each later press launches the chosen variant's package instead. A variant
 * radio must be clicked first, because it sets the path suffixes, gameVariant and accepted; until
 * then the action only shows a toast. Spinner positions are saved to private preferences in
 * onPause and restored in onResume.
 */
package com.belrarex.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.belrarex.game.Tools.AppAdOrganizer;
import com.belrarex.game.Tools.AppTimeHandler;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * All view references and selection state live in fields, so the anonymous ad callbacks and nested
 * listeners read the current gameVariant, accepted and adShownState at the moment they fire, not
 * the values from when they were created.
 */
public class HomeFragment extends Fragment {

    LinearLayout mainLayout;

    //adsarea
    private AdView adView;
    /**
     * Shared container that is made visible whenever either banner is shown, and hidden when both
     * banner options are off.
     */
    FrameLayout adrelative;
    ImageView backbanner;
    ProgressBar backbannerloader;
    /**
     * Receives the Facebook banner AdView built in onViewCreated when that banner option is 1.
     */
    private NativeAdLayout fbnativeAdLayout;
    //madsads
    RelativeLayout mjsintertitial;
    /**
     * Spinner over the custom overlay image; Glide's listener hides it on both success and
     * failure.
     */
    private ProgressBar mjadsloader;
    /**
     * Shown with configured text only when the splash button option is 1; a tap opens the
     * configured link, like a tap on the image.
     */
    Button bannerbutton;
    ImageView bannerimage;
    /**
     * Tapping it hides the overlay and runs the accept action.
     */
    ImageView closebtn;

    /**
     * Bound nowhere in the code shown here; any use of it depends on it being assigned first.
     */
    RelativeLayout exitdialouge;

    //UI Elements
    public RadioButton googlePlayRadio;
    public RadioButton chinaRadio;
    public RadioButton krRadio;
    public RadioButton vnRadio;
    public RadioButton liteRadio;
    public RadioButton betaRadio;

    /**
     * Set by the radio listeners: 1 GooglePlay, 2 China, 3 Korean, 4 Vietnamese, 5 Lite, 6 Beta.
     * It picks the launch package and the block of FPS values. The default of 1 has no effect
     * until a radio sets accepted.
     */
    public int gameVariant = 1;
    /**
     * 0 until the first accepted press writes the settings, then 1, after which the accept action
     * launches the game. Nothing in this class sets it back to 0, so changing the variant after
     * that launches the new package without rewriting any file.
     */
    public int adShownState = 0;
    private UnifiedNativeAd nativeAd;
    public AppCompatButton acceptButton;
    FrameLayout googleadViewNative;
    Boolean ismjsintertitialadsshow = false;
    Boolean secondw = false;
    Boolean isbacked = false;
    /**
     * Null until onViewCreated sets it to false, and true after any radio click. The accept action
     * unboxes it, so it has to be set before that action can run.
     */
    public Boolean accepted;
    /**
     * Mirrors the controls spinner. applyFpsOptions reads it to decide whether to overwrite the
     * options file, so updateControlsFlag has to run first.
     */
    private Boolean controlsFlag;
    RelativeLayout layouttype;
    /**
     * Relative suffix, set by a radio listener, that getGameFilePath appends to the external
     * storage root. Before any radio click it is null, and string concatenation then appends the
     * text "null".
     */
    public String gameFilePath;
    /**
     * Suffix for the file that copyOptionsAsset overwrites; set together with the other two paths
     * by each radio listener.
     */
    public String optionsFilePath;
    /**
     * Suffix for the file that copyConfigAsset replaces; onViewCreated also checks it for null to
     * decide whether to copy again.
     */
    public String settingsFilePath;
    /**
     * Private preferences opened in onViewCreated; onPause and onResume both depend on it being
     * set.
     */
    private SharedPreferences prefs;
    public Spinner graphicsSpinner;
    private Spinner fpsSpinner;
    public Spinner shadowsSpinner;
    public Spinner presetsSpinner;
    public Spinner stylesSpinner;
    public Spinner msaaSpinner;
    public Spinner blurSpinner;
    public Spinner resolutionSpinner;
    public Spinner gpuSpinner;
    public Spinner controlsSpinner;
    private ProgressBar imgloader;

    private NativeBannerAd fbnativeBannerAd;
    private NativeAd fbnativeAd;

    ImageView homeadimagelink;
    private NativeAdLayout nativeAdLayout;
private RelativeLayout privacypolicy;

    /**
     * First stage of the waterfall. When the remote config's Facebook interstitial option is 1, it
     * shows a progress dialog, attaches the callbacks and starts a load. Otherwise it falls
     * through to loadAmbAd. Any exception, including a null config object, is printed and the
     * press then does nothing.
     */
    private void loadFBAd(final Activity mActivity) {
        try {
            if (AppTimeHandler.appStructureBase.getFb_intertitial_option2()==1) {
                // The dialog cannot be cancelled, so the user waits for onAdLoaded or onError, the
                // two callbacks that dismiss it.
                final CustomProgressDialog dialog = new CustomProgressDialog(mActivity);
                dialog.setCancelable(false);
                dialog.show();

                AppAdOrganizer.getInstance().getFbInterstitialInstance(mActivity).buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }


                    // Runs the accept action once the user closes the shown interstitial. The
                    // dialog was already closed in onAdLoaded, and any exception in the action is
                    // swallowed here.
                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                        try {
                            // The default is the variant-1 package. Variants 2 to 6 replace it
                            // with stringAt(gameVariant + 1); for example, variant 4 uses
                            // stringAt(5). Any other variant value keeps stringAt(2).
                            String link = Setting.stringAt(2);
                            // accepted is false only before any radio click, so the press shows
                            // the toast from stringAt(10) and writes nothing.
                            if (!accepted) {
                                Toast.makeText(getActivity(), Setting.stringAt(10), Toast.LENGTH_SHORT).show();
                            } else {
                                // adShownState 1 means a previous press already wrote the
                                // settings, so this press only launches the selected package.
                                if (adShownState == 1) {
                                    if (gameVariant == 2) link = Setting.stringAt(3);
                                    if (gameVariant == 3) link = Setting.stringAt(4);
                                    if (gameVariant == 4) link = Setting.stringAt(5);
                                    if (gameVariant == 5) link = Setting.stringAt(6);
                                    if (gameVariant == 6) link = Setting.stringAt(7);
                                    // getLaunchIntentForPackage returns null when the package is
                                    // not installed or has no launcher entry; the check below
                                    // turns that case into a silent no-op.
                                    Intent gameIntent = getActivity().getPackageManager().getLaunchIntentForPackage(link);
                                    if (gameIntent != null) {
                                        startActivity(gameIntent);
                                    }
                                } else {
                                    // Variant 5 writes only FPS values, matching its radio
                                    // disabling the other spinners. For the others, order matters:
                                    // updateControlsFlag has to run before applyFpsOptions, which
                                    // reads controlsFlag, and applyPresetOptions before
                                    // applyShadowOptions, because presets 0 and 1 reset the shadow
                                    // spinner to 0, for which applyShadowOptions writes nothing.
                                    if (gameVariant == 1 || gameVariant == 2 || gameVariant == 3 || gameVariant == 4 || gameVariant == 6) {
                                        updateControlsFlag();
                                        applyPresetOptions();
                                        applyFpsOptions();
                                        applyGraphicsOptions();
                                        applyShadowOptions();
                                        applyMsaaOptions();
                                        applyStyleOptions();
                                        applyBlurOptions();
                                        applyResolutionOptions();
                                    } else {
                                        applyFpsOptions();
                                    }
                                    // Replaces the settings file with the bundled asset. This is a
                                    // separate file from the game file edited by the calls above.
                                    copyConfigAsset();
                                    // Flipping the state, relabelling the button with stringAt(9)
                                    // and restyling it mark the switch: the next accepted press
                                    // goes to the launch branch.
                                    adShownState = 1;
                                    acceptButton.setText(Setting.stringAt(9));
                                    styleAcceptButton();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }



                    // A failed load runs the same accept action as a dismissal and then closes the
                    // dialog. This is the path that lets the user through when no Facebook ad is
                    // available.
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        String link = Setting.stringAt(2);
                        if (!accepted) {
                            Toast.makeText(getActivity(), Setting.stringAt(10), Toast.LENGTH_SHORT).show();
                        } else {
                            if (adShownState == 1) {
                                if (gameVariant == 2) link = Setting.stringAt(3);
                                if (gameVariant == 3) link = Setting.stringAt(4);
                                if (gameVariant == 4) link = Setting.stringAt(5);
                                if (gameVariant == 5) link = Setting.stringAt(6);
                                if (gameVariant == 6) link = Setting.stringAt(7);
                                Intent gameIntent = getActivity().getPackageManager().getLaunchIntentForPackage(link);
                                if (gameIntent != null) {
                                    startActivity(gameIntent);
                                }
                            } else {
                                if (gameVariant == 1 || gameVariant == 2 || gameVariant == 3 || gameVariant == 4 || gameVariant == 6) {
                                    updateControlsFlag();
                                    applyPresetOptions();
                                    applyFpsOptions();
                                    applyGraphicsOptions();
                                    applyShadowOptions();
                                    applyMsaaOptions();
                                    applyStyleOptions();
                                    applyBlurOptions();
                                    applyResolutionOptions();
                                } else {
                                    applyFpsOptions();
                                }
                                copyConfigAsset();
                                adShownState = 1;
                                acceptButton.setText(Setting.stringAt(9));
                                styleAcceptButton();
                            }
                        }
                        // The dialog closes only after the action returns, so any file writes
                        // above happen while it is still on screen.
                        dialog.dismiss();
                    }

                    // Closes the dialog and shows the loaded interstitial; the accept action waits
                    // for onInterstitialDismissed. If showing throws, the exception is swallowed
                    // and this callback does not run the action.
                    @Override
                    public void onAdLoaded(Ad ad) {
                  try {


                      dialog.dismiss();

                      AppAdOrganizer.getInstance().getFbInterstitialInstance(mActivity).show();

                  }
                  catch (Exception e)
                  {


                  }

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                }).build();

                // Loading is asynchronous, so loadFBAd returns at once with the dialog up, and the
                // flow continues in the callbacks above.
                AppAdOrganizer.getInstance().getFbInterstitialInstance(mActivity).loadAd();
            } else {
                // With the Facebook option off, the press goes to the AdMob stage.
                loadAmbAd(mActivity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Second stage. With the AdMob option at 1, a ready interstitial gets an onAdClosed hook and
     * is shown. If none is ready, a reload is requested unless one is already in progress, and the
     * accept action runs straight away, so the user is not held up. With the option off, the press
     * goes on to loadjmsad.
     */
    private void loadAmbAd(final Activity mActivity) {

        if (AppTimeHandler.appStructureBase.getAdmob_intertitial_option2()==1) {
            if (AppAdOrganizer.getInstance().getAdMobInstance(mActivity).isLoaded()) {
                AppAdOrganizer.getInstance().getAdMobInstance(mActivity).setAdListener(new AdListener() {

                    // Runs after the user closes the AdMob interstitial; this is where the accept
                    // action happens when an ad was shown.
                    @Override
                    public void onAdClosed() {
                        try {
                            // Reload view with ad
                            AppAdOrganizer.getInstance().getAdMobInstance(mActivity).setAdListener(new AdListener());
                            // The listener is replaced with a plain AdListener before the reload,
                            // so closing the next ad does not fire this callback and its accept
                            // action a second time. loadAdMobAd then refills the ad for a later
                            // press.
                            AppAdOrganizer.getInstance().loadAdMobAd();

                            String link = Setting.stringAt(2);
                            if (!accepted) {
                                Toast.makeText(getActivity(), Setting.stringAt(10), Toast.LENGTH_SHORT).show();
                            } else {
                                if (adShownState == 1) {
                                    if (gameVariant == 2) link = Setting.stringAt(3);
                                    if (gameVariant == 3) link = Setting.stringAt(4);
                                    if (gameVariant == 4) link = Setting.stringAt(5);
                                    if (gameVariant == 5) link = Setting.stringAt(6);
                                    if (gameVariant == 6) link = Setting.stringAt(7);
                                    Intent gameIntent = getActivity().getPackageManager().getLaunchIntentForPackage(link);
                                    if (gameIntent != null) {
                                        startActivity(gameIntent);
                                    }
                                } else {
                                    if (gameVariant == 1 || gameVariant == 2 || gameVariant == 3 || gameVariant == 4 || gameVariant == 6) {
                                        updateControlsFlag();
                                        applyPresetOptions();
                                        applyFpsOptions();
                                        applyGraphicsOptions();
                                        applyShadowOptions();
                                        applyMsaaOptions();
                                        applyStyleOptions();
                                        applyBlurOptions();
                                        applyResolutionOptions();
                                    } else {
                                        applyFpsOptions();
                                    }
                                    copyConfigAsset();
                                    adShownState = 1;
                                    acceptButton.setText(Setting.stringAt(9));
                                    styleAcceptButton();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                });
                // Showing is asynchronous; the accept action is deferred to onAdClosed above.
                AppAdOrganizer.getInstance().getAdMobInstance(mActivity).show();
            } else {
                // The isLoading check avoids a second concurrent load when an earlier request has
                // not finished yet.
                if (!AppAdOrganizer.getInstance().getAdMobInstance(mActivity).isLoading()) {
                    // reload ambad
                    AppAdOrganizer.getInstance().getAdMobInstance(mActivity).setAdListener(new AdListener());
                    AppAdOrganizer.getInstance().loadAdMobAd();
                }

                // No ad was ready, so the accept action runs immediately with the same branches as
                // in onAdClosed.
                String link = Setting.stringAt(2);
                if (!accepted) {
                    Toast.makeText(getActivity(), Setting.stringAt(10), Toast.LENGTH_SHORT).show();
                } else {
                    if (adShownState == 1) {
                        if (gameVariant == 2) link = Setting.stringAt(3);
                        if (gameVariant == 3) link = Setting.stringAt(4);
                        if (gameVariant == 4) link = Setting.stringAt(5);
                        if (gameVariant == 5) link = Setting.stringAt(6);
                        if (gameVariant == 6) link = Setting.stringAt(7);
                        Intent gameIntent = getActivity().getPackageManager().getLaunchIntentForPackage(link);
                        if (gameIntent != null) {
                            startActivity(gameIntent);
                        }
                    } else {
                        if (gameVariant == 1 || gameVariant == 2 || gameVariant == 3 || gameVariant == 4 || gameVariant == 6) {
                            updateControlsFlag();
                            applyPresetOptions();
                            applyFpsOptions();
                            applyGraphicsOptions();
                            applyShadowOptions();
                            applyMsaaOptions();
                            applyStyleOptions();
                            applyBlurOptions();
                            applyResolutionOptions();
                        } else {
                            applyFpsOptions();
                        }
                        copyConfigAsset();
                        adShownState = 1;
                        acceptButton.setText(Setting.stringAt(9));
                        styleAcceptButton();
                    }
                }
            }
        }
        else
        {
            loadjmsad(mActivity);
        }
    }

    /**
     * Third stage. When the custom-ad option is 1, it loads the configured image into bannerimage
     * with Glide, wires the overlay's buttons and makes it visible. The accept action then waits
     * for the close button, or runs at once if the image fails to load; taps on the image or
     * button only open the configured link. With the option off, the action runs directly.
     */
    private void loadjmsad(final Activity mActivity) {
        if (AppTimeHandler.appStructureBase.getMjads_intertitial_option2() == 1) {

            try {


                ismjsintertitialadsshow = true;
                // The close icon is loaded from a bundled drawable, so it can appear even when the
                // remote image fails.
                Glide.with(getActivity()).load(R.drawable.close).into(closebtn);
                // The image URL comes from the remote config, and the listener below reacts to the
                // outcome of that load.
                Glide.with(this).load(AppTimeHandler.appStructureBase.getMj_ads_option2_image()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On failure, both the loader and the overlay are hidden so the user is
                        // not left facing an empty overlay, and the accept action runs without
                        // waiting for a close tap.
                        mjadsloader.setVisibility(View.GONE);



                            mjsintertitial.setVisibility(View.GONE);
                            String link = Setting.stringAt(2);
                            if (!accepted) {
                                Toast.makeText(getActivity(), Setting.stringAt(10), Toast.LENGTH_SHORT).show();
                            } else {
                                if (adShownState == 1) {
                                    if (gameVariant == 2) link = Setting.stringAt(3);
                                    if (gameVariant == 3) link = Setting.stringAt(4);
                                    if (gameVariant == 4) link = Setting.stringAt(5);
                                    if (gameVariant == 5) link = Setting.stringAt(6);
                                    if (gameVariant == 6) link = Setting.stringAt(7);
                                    Intent gameIntent = getActivity().getPackageManager().getLaunchIntentForPackage(link);
                                    if (gameIntent != null) {
                                        startActivity(gameIntent);
                                    }
                                } else {
                                    if (gameVariant == 1 || gameVariant == 2 || gameVariant == 3 || gameVariant == 4 || gameVariant == 6) {
                                        updateControlsFlag();
                                        applyPresetOptions();
                                        applyFpsOptions();
                                        applyGraphicsOptions();
                                        applyShadowOptions();
                                        applyMsaaOptions();
                                        applyStyleOptions();
                                        applyBlurOptions();
                                        applyResolutionOptions();
                                    } else {
                                        applyFpsOptions();
                                    }
                                    copyConfigAsset();
                                    adShownState = 1;
                                    acceptButton.setText(Setting.stringAt(9));
                                    styleAcceptButton();
                                }
                            }


                        // Returning false lets Glide continue its normal failure handling for the
                        // target.
                        return false;
                    }


                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Success only hides the loader; the accept action still waits for the
                        // close button. Returning false lets Glide set the drawable into
                        // bannerimage as usual.
                        mjadsloader.setVisibility(View.GONE);

                        return false;
                    }
                }).into(bannerimage);
                // The button's visibility and text both come from the splash button settings of
                // the remote config.
                if (AppTimeHandler.appStructureBase.getSplash_ad_button_on_off()==1) {
                    bannerbutton.setVisibility(View.VISIBLE);
                    bannerbutton.setText(AppTimeHandler.appStructureBase.getSplash_ad_button_text());
                }
                else {
                    bannerbutton.setVisibility(View.GONE);
                }
                // When the image is shown, this close button is the user's only way to the accept
                // action; it hides the overlay first.
                closebtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mjsintertitial.setVisibility(View.GONE);
                        String link = Setting.stringAt(2);
                        if (!accepted) {
                            Toast.makeText(getActivity(), Setting.stringAt(10), Toast.LENGTH_SHORT).show();
                        } else {
                            if (adShownState == 1) {
                                if (gameVariant == 2) link = Setting.stringAt(3);
                                if (gameVariant == 3) link = Setting.stringAt(4);
                                if (gameVariant == 4) link = Setting.stringAt(5);
                                if (gameVariant == 5) link = Setting.stringAt(6);
                                if (gameVariant == 6) link = Setting.stringAt(7);
                                Intent gameIntent = getActivity().getPackageManager().getLaunchIntentForPackage(link);
                                if (gameIntent != null) {
                                    startActivity(gameIntent);
                                }
                            } else {
                                if (gameVariant == 1 || gameVariant == 2 || gameVariant == 3 || gameVariant == 4 || gameVariant == 6) {
                                    updateControlsFlag();
                                    applyPresetOptions();
                                    applyFpsOptions();
                                    applyGraphicsOptions();
                                    applyShadowOptions();
                                    applyMsaaOptions();
                                    applyStyleOptions();
                                    applyBlurOptions();
                                    applyResolutionOptions();
                                } else {
                                    applyFpsOptions();
                                }
                                copyConfigAsset();
                                adShownState = 1;
                                acceptButton.setText(Setting.stringAt(9));
                                styleAcceptButton();
                            }
                        }
                    }
                });
                // The button and the image open the same configured link with ACTION_VIEW. Neither
                // hides the overlay, so the user can still close it afterwards to continue.
                bannerbutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent browseIntent;
                        browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppTimeHandler.appStructureBase.getMjs_intertitial_ad_button_link()));
                        startActivity(browseIntent);
                    }
                });

                bannerimage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent browseIntent;
                        browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppTimeHandler.appStructureBase.getMjs_intertitial_ad_button_link()));
                        startActivity(browseIntent);
                    }
                });
                // The overlay becomes visible only after every listener is in place, so a close
                // tap always has a handler.
                mjsintertitial.setVisibility(View.VISIBLE);
            }
            catch (Exception ee)
            {

                // If building the overlay throws, for example because a view was not bound, the
                // accept action runs directly instead. A second failure is swallowed.
                try {


                    String link = Setting.stringAt(2);
                    if (!accepted) {
                        Toast.makeText(getActivity(), Setting.stringAt(10), Toast.LENGTH_SHORT).show();
                    } else {
                        if (adShownState == 1) {
                            if (gameVariant == 2) link = Setting.stringAt(3);
                            if (gameVariant == 3) link = Setting.stringAt(4);
                            if (gameVariant == 4) link = Setting.stringAt(5);
                            if (gameVariant == 5) link = Setting.stringAt(6);
                            if (gameVariant == 6) link = Setting.stringAt(7);
                            Intent gameIntent = getActivity().getPackageManager().getLaunchIntentForPackage(link);
                            if (gameIntent != null) {
                                startActivity(gameIntent);
                            }
                        } else {
                            if (gameVariant == 1 || gameVariant == 2 || gameVariant == 3 || gameVariant == 4 || gameVariant == 6) {
                                updateControlsFlag();
                                applyPresetOptions();
                                applyFpsOptions();
                                applyGraphicsOptions();
                                applyShadowOptions();
                                applyMsaaOptions();
                                applyStyleOptions();
                                applyBlurOptions();
                                applyResolutionOptions();
                            } else {
                                applyFpsOptions();
                            }
                            copyConfigAsset();
                            adShownState = 1;
                            acceptButton.setText(Setting.stringAt(9));
                            styleAcceptButton();
                        }
                    }

                }
                catch (Exception eee)
                {

                }


            }
        }
        else
        {
            // With the custom-ad option off, the waterfall ends here and the accept action runs
            // immediately.
            String link = Setting.stringAt(2);
            if (!accepted) {
                Toast.makeText(getActivity(), Setting.stringAt(10), Toast.LENGTH_SHORT).show();
            } else {
                if (adShownState == 1) {
                    if (gameVariant == 2) link = Setting.stringAt(3);
                    if (gameVariant == 3) link = Setting.stringAt(4);
                    if (gameVariant == 4) link = Setting.stringAt(5);
                    if (gameVariant == 5) link = Setting.stringAt(6);
                    if (gameVariant == 6) link = Setting.stringAt(7);
                    Intent gameIntent = getActivity().getPackageManager().getLaunchIntentForPackage(link);
                    if (gameIntent != null) {
                        startActivity(gameIntent);
                    }
                } else {
                    if (gameVariant == 1 || gameVariant == 2 || gameVariant == 3 || gameVariant == 4 || gameVariant == 6) {
                        updateControlsFlag();
                        applyPresetOptions();
                        applyFpsOptions();
                        applyGraphicsOptions();
                        applyShadowOptions();
                        applyMsaaOptions();
                        applyStyleOptions();
                        applyBlurOptions();
                        applyResolutionOptions();
                    } else {
                        applyFpsOptions();
                    }
                    copyConfigAsset();
                    adShownState = 1;
                    acceptButton.setText(Setting.stringAt(9));
                    styleAcceptButton();
                }
            }

        }
    }




    /**
     * Its only effect on written values is forcing the shadow spinner to position 0 for presets 0
     * and 1. Because applyShadowOptions writes nothing at position 0, those presets leave the
     * shadow properties in the game file as they were. Positions 2 to 4 change nothing, and higher
     * positions match no case.
     */
    public void applyPresetOptions() {
        // getResources() results are unused; the calls only fail when the fragment is detached
        switch (presetsSpinner.getSelectedItemPosition()) {
            case 0:
                shadowsSpinner.setSelection(0);
                if (gameVariant != 1 && gameVariant != 3 && gameVariant != 4) {
                    getResources();
                }
                break;
            case 1:
                shadowsSpinner.setSelection(0);
                if (gameVariant != 1 && gameVariant != 3 && gameVariant != 4) {
                    getResources();
                }
                break;
            case 2:
            case 3:
            case 4:
                if (gameVariant != 1 && gameVariant != 3 && gameVariant != 4) {
                    getResources();
                }
                break;
        }
    }

    /**
     * Position 0 sets false, so applyFpsOptions will copy an options asset; position 1 sets true,
     * so it keeps the existing options file. Any other position leaves the previous value, which
     * starts as false from onViewCreated.
     */
    public void updateControlsFlag() {
        switch (controlsSpinner.getSelectedItemPosition()) {
            case 0:
                controlsFlag = false;
                break;
            case 1:
                controlsFlag = true;
                break;
        }
    }

    /**
     * Position 0 writes nothing. Position 1 writes five properties with values stringAt(34) to
     * stringAt(38), and two more (stringAt(39) and stringAt(40)) only for variant 2. The property
     * keys are resolved up front even when they go unused.
     */
    public void applyShadowOptions() {
        String settingColorsFactorProperty = Setting.stringAt(27);
        String settingColorBoostProperty = Setting.stringAt(28);
        String settingResolutionShadowsProperty = Setting.stringAt(29);
        String settingEnableSoftEdgesProperty = Setting.stringAt(30);
        String settingEnableSomeShadowsProperty = Setting.stringAt(31);
        String settingSomeShadowAlphaProperty = Setting.stringAt(32);
        String settingSomeShadowFactorProperty = Setting.stringAt(33);
        switch (shadowsSpinner.getSelectedItemPosition()) {
            case 0:
                break;
            case 1:
                replaceSettingValue(settingColorsFactorProperty, Setting.stringAt(34));
                replaceSettingValue(settingColorBoostProperty, Setting.stringAt(35));
                replaceSettingValue(settingResolutionShadowsProperty, Setting.stringAt(36));
                replaceSettingValue(settingEnableSoftEdgesProperty, Setting.stringAt(37));
                replaceSettingValue(settingEnableSomeShadowsProperty, Setting.stringAt(38));
                if (gameVariant == 2) {
                    replaceSettingValue(settingSomeShadowAlphaProperty, Setting.stringAt(39));
                    replaceSettingValue(settingSomeShadowFactorProperty, Setting.stringAt(40));
                }
                break;
        }
    }

    /**
     * Writes one property, whose value index is 55 plus the spinner position; for example,
     * position 3 writes stringAt(58). Positions above 5 write nothing.
     */
    public void applyGraphicsOptions() {
        String settingEnableTriggerZoomProperty = Setting.stringAt(54);
        switch (graphicsSpinner.getSelectedItemPosition()) {
            case 0:
                replaceSettingValue(settingEnableTriggerZoomProperty, Setting.stringAt(55));
                break;
            case 1:
                replaceSettingValue(settingEnableTriggerZoomProperty, Setting.stringAt(56));
                break;
            case 2:
                replaceSettingValue(settingEnableTriggerZoomProperty, Setting.stringAt(57));
                break;
            case 3:
                replaceSettingValue(settingEnableTriggerZoomProperty, Setting.stringAt(58));
                break;
            case 4:
                replaceSettingValue(settingEnableTriggerZoomProperty, Setting.stringAt(59));
                break;
            case 5:
                replaceSettingValue(settingEnableTriggerZoomProperty, Setting.stringAt(60));
                break;
        }
    }

    /**
     * Writes the button theme property with stringAt(62 + position) for positions 0 to 4; position
     * 2 uses stringAt(64). Other positions leave the file unchanged.
     */
    public void applyStyleOptions() {
        String settingButtonThemeProperty = Setting.stringAt(61);
        switch (stylesSpinner.getSelectedItemPosition()) {
            case 0:
                replaceSettingValue(settingButtonThemeProperty, Setting.stringAt(62));
                break;
            case 1:
                replaceSettingValue(settingButtonThemeProperty, Setting.stringAt(63));
                break;
            case 2:
                replaceSettingValue(settingButtonThemeProperty, Setting.stringAt(64));
                break;
            case 3:
                replaceSettingValue(settingButtonThemeProperty, Setting.stringAt(65));
                break;
            case 4:
                replaceSettingValue(settingButtonThemeProperty, Setting.stringAt(66));
                break;
        }
    }

    /**
     * Writes the blur property with stringAt(68 + position) for positions 0 to 3; position 1,
     * which presets 4 to 6 force, uses stringAt(69).
     */
    public void applyBlurOptions() {
        String settingEnableBlurProperty = Setting.stringAt(67);
        switch (blurSpinner.getSelectedItemPosition()) {
            case 0:
                replaceSettingValue(settingEnableBlurProperty, Setting.stringAt(68));
                break;
            case 1:
                replaceSettingValue(settingEnableBlurProperty, Setting.stringAt(69));
                break;
            case 2:
                replaceSettingValue(settingEnableBlurProperty, Setting.stringAt(70));
                break;
            case 3:
                replaceSettingValue(settingEnableBlurProperty, Setting.stringAt(71));
                break;
        }
    }

    /**
     * Writes the resolution property with stringAt(89 + position) for positions 0 to 2; position
     * 2, forced by presets 4 to 6, writes stringAt(91).
     */
    public void applyResolutionOptions() {
        String settingIsHighResolutionProperty = Setting.stringAt(88);
        switch (resolutionSpinner.getSelectedItemPosition()) {
            case 0:
                replaceSettingValue(settingIsHighResolutionProperty, Setting.stringAt(89));
                break;
            case 1:
                replaceSettingValue(settingIsHighResolutionProperty, Setting.stringAt(90));
                break;
            case 2:
                replaceSettingValue(settingIsHighResolutionProperty, Setting.stringAt(91));
                break;
        }
    }

    /**
     * The four MSAA properties are always written together. The values are laid out in groups of
     * four: key k (0 to 3) at position p gets stringAt(96 + 4p + k), so position 1 writes
     * stringAt(100) to stringAt(103). Positions above 2 write nothing.
     */
    public void applyMsaaOptions() {
        String settingMSAA_DEPTH_AARESOLVEProperty = Setting.stringAt(92);
        String settingMSAA_DEPTH_AAProperty = Setting.stringAt(93);
        String settingMSAA_DEPTH_AADEPTHProperty = Setting.stringAt(94);
        String settingMSAA_BACK_BUFFERProperty = Setting.stringAt(95);
        switch (msaaSpinner.getSelectedItemPosition()) {
            case 0:
                replaceSettingValue(settingMSAA_DEPTH_AARESOLVEProperty, Setting.stringAt(96));
                replaceSettingValue(settingMSAA_DEPTH_AAProperty, Setting.stringAt(97));
                replaceSettingValue(settingMSAA_DEPTH_AADEPTHProperty, Setting.stringAt(98));
                replaceSettingValue(settingMSAA_BACK_BUFFERProperty, Setting.stringAt(99));
                break;
            case 1:
                replaceSettingValue(settingMSAA_DEPTH_AARESOLVEProperty, Setting.stringAt(100));
                replaceSettingValue(settingMSAA_DEPTH_AAProperty, Setting.stringAt(101));
                replaceSettingValue(settingMSAA_DEPTH_AADEPTHProperty, Setting.stringAt(102));
                replaceSettingValue(settingMSAA_BACK_BUFFERProperty, Setting.stringAt(103));
                break;
            case 2:
                replaceSettingValue(settingMSAA_DEPTH_AARESOLVEProperty, Setting.stringAt(104));
                replaceSettingValue(settingMSAA_DEPTH_AAProperty, Setting.stringAt(105));
                replaceSettingValue(settingMSAA_DEPTH_AADEPTHProperty, Setting.stringAt(106));
                replaceSettingValue(settingMSAA_BACK_BUFFERProperty, Setting.stringAt(107));
                break;
        }
    }

    /**
     * For positions 1 to 3, the value block depends on the variant group: variants 1, 3 and 4
     * share one block, and 6, 2 and 5 each have their own. Non-Lite blocks write five properties
     * and copy a position-specific options asset unless controlsFlag is true. Position 0, and any
     * position outside 1 to 3, goes to the default branch, which writes only the FPS rate
     * property.
     */
    public void applyFpsOptions() {
        String settingGameFPSProperty = Setting.stringAt(124);
        String settingRipplesFPSProperty = Setting.stringAt(125);
        String settingGenericFPSProperty = Setting.stringAt(126);
        String settingFPSRateProperty = Setting.stringAt(127);
        String settingWaveFXFormulaProperty = Setting.stringAt(128);
        switch (fpsSpinner.getSelectedItemPosition()) {
            // Example: position 1 with variant 3 writes stringAt(129) to stringAt(133) and, while
            // controlsFlag is false, copies the asset named by stringAt(134).
            case 1:
                if (gameVariant == 1 || gameVariant == 3 || gameVariant == 4) {
                    replaceSettingValue(settingWaveFXFormulaProperty, Setting.stringAt(129));
                    replaceSettingValue(settingGameFPSProperty, Setting.stringAt(130));
                    replaceSettingValue(settingRipplesFPSProperty, Setting.stringAt(131));
                    replaceSettingValue(settingGenericFPSProperty, Setting.stringAt(132));
                    replaceSettingValue(settingFPSRateProperty, Setting.stringAt(133));
                    // A true controlsFlag keeps the existing options file, so only the game file
                    // changes for this choice.
                    if (!controlsFlag) {
                        copyOptionsAsset(Setting.stringAt(134));
                    }
                } else if (gameVariant == 6) {
                    replaceSettingValue(settingWaveFXFormulaProperty, Setting.stringAt(135));
                    replaceSettingValue(settingGameFPSProperty, Setting.stringAt(136));
                    replaceSettingValue(settingRipplesFPSProperty, Setting.stringAt(137));
                    replaceSettingValue(settingGenericFPSProperty, Setting.stringAt(138));
                    replaceSettingValue(settingFPSRateProperty, Setting.stringAt(139));
                    if (!controlsFlag) {
                        copyOptionsAsset(Setting.stringAt(140));
                    }
                } else if (gameVariant == 2) {
                    replaceSettingValue(settingWaveFXFormulaProperty, Setting.stringAt(141));
                    replaceSettingValue(settingGameFPSProperty, Setting.stringAt(142));
                    replaceSettingValue(settingRipplesFPSProperty, Setting.stringAt(143));
                    replaceSettingValue(settingGenericFPSProperty, Setting.stringAt(144));
                    replaceSettingValue(settingFPSRateProperty, Setting.stringAt(145));
                    if (!controlsFlag) {
                        copyOptionsAsset(Setting.stringAt(146));
                    }
                } else if (gameVariant == 5) {
                    replaceSettingValue(settingWaveFXFormulaProperty, Setting.stringAt(147));
                    replaceSettingValue(settingGameFPSProperty, Setting.stringAt(148));
                    replaceSettingValue(settingRipplesFPSProperty, Setting.stringAt(149));
                    replaceSettingValue(settingGenericFPSProperty, Setting.stringAt(150));
                    copyOptionsAsset(Setting.stringAt(0));
                }
                break;
            // Each position's blocks start 23 indices after the previous position's: position 1
            // begins at 129, position 2 at 152. For example, variant 6 here writes stringAt(158)
            // to stringAt(162) and copies the asset named by stringAt(163).
            case 2:
                if (gameVariant == 1 || gameVariant == 3 || gameVariant == 4) {
                    replaceSettingValue(settingWaveFXFormulaProperty, Setting.stringAt(152));
                    replaceSettingValue(settingGameFPSProperty, Setting.stringAt(153));
                    replaceSettingValue(settingRipplesFPSProperty, Setting.stringAt(154));
                    replaceSettingValue(settingGenericFPSProperty, Setting.stringAt(155));
                    replaceSettingValue(settingFPSRateProperty, Setting.stringAt(156));
                    if (!controlsFlag) {
                        copyOptionsAsset(Setting.stringAt(157));
                    }
                } else if (gameVariant == 6) {
                    replaceSettingValue(settingWaveFXFormulaProperty, Setting.stringAt(158));
                    replaceSettingValue(settingGameFPSProperty, Setting.stringAt(159));
                    replaceSettingValue(settingRipplesFPSProperty, Setting.stringAt(160));
                    replaceSettingValue(settingGenericFPSProperty, Setting.stringAt(161));
                    replaceSettingValue(settingFPSRateProperty, Setting.stringAt(162));
                    if (!controlsFlag) {
                        copyOptionsAsset(Setting.stringAt(163));
                    }
                } else if (gameVariant == 2) {
                    replaceSettingValue(settingWaveFXFormulaProperty, Setting.stringAt(164));
                    replaceSettingValue(settingGameFPSProperty, Setting.stringAt(165));
                    replaceSettingValue(settingRipplesFPSProperty, Setting.stringAt(166));
                    replaceSettingValue(settingGenericFPSProperty, Setting.stringAt(167));
                    replaceSettingValue(settingFPSRateProperty, Setting.stringAt(168));
                    if (!controlsFlag) {
                        copyOptionsAsset(Setting.stringAt(169));
                    }
                } else if (gameVariant == 5) {
                    replaceSettingValue(settingWaveFXFormulaProperty, Setting.stringAt(170));
                    replaceSettingValue(settingGameFPSProperty, Setting.stringAt(171));
                    replaceSettingValue(settingRipplesFPSProperty, Setting.stringAt(172));
                    replaceSettingValue(settingGenericFPSProperty, Setting.stringAt(173));
                    copyOptionsAsset(Setting.stringAt(0));
                }
                break;
            // Position 3 blocks begin at 175, following the same layout; variant 2 here writes
            // stringAt(187) to stringAt(191) and may copy the asset named by stringAt(192).
            case 3:
                if (gameVariant == 1 || gameVariant == 3 || gameVariant == 4) {
                    replaceSettingValue(settingWaveFXFormulaProperty, Setting.stringAt(175));
                    replaceSettingValue(settingGameFPSProperty, Setting.stringAt(176));
                    replaceSettingValue(settingRipplesFPSProperty, Setting.stringAt(177));
                    replaceSettingValue(settingGenericFPSProperty, Setting.stringAt(178));
                    replaceSettingValue(settingFPSRateProperty, Setting.stringAt(179));
                    if (!controlsFlag) {
                        copyOptionsAsset(Setting.stringAt(180));
                    }
                } else if (gameVariant == 6) {
                    replaceSettingValue(settingWaveFXFormulaProperty, Setting.stringAt(181));
                    replaceSettingValue(settingGameFPSProperty, Setting.stringAt(182));
                    replaceSettingValue(settingRipplesFPSProperty, Setting.stringAt(183));
                    replaceSettingValue(settingGenericFPSProperty, Setting.stringAt(184));
                    replaceSettingValue(settingFPSRateProperty, Setting.stringAt(185));
                    if (!controlsFlag) {
                        copyOptionsAsset(Setting.stringAt(186));
                    }
                } else if (gameVariant == 2) {
                    replaceSettingValue(settingWaveFXFormulaProperty, Setting.stringAt(187));
                    replaceSettingValue(settingGameFPSProperty, Setting.stringAt(188));
                    replaceSettingValue(settingRipplesFPSProperty, Setting.stringAt(189));
                    replaceSettingValue(settingGenericFPSProperty, Setting.stringAt(190));
                    replaceSettingValue(settingFPSRateProperty, Setting.stringAt(191));
                    if (!controlsFlag) {
                        copyOptionsAsset(Setting.stringAt(192));
                    }
                } else if (gameVariant == 5) {
                    replaceSettingValue(settingWaveFXFormulaProperty, Setting.stringAt(193));
                    replaceSettingValue(settingGameFPSProperty, Setting.stringAt(194));
                    replaceSettingValue(settingRipplesFPSProperty, Setting.stringAt(195));
                    replaceSettingValue(settingGenericFPSProperty, Setting.stringAt(196));
                    copyOptionsAsset(Setting.stringAt(0));
                }
                break;
            // Every variant, Lite included, takes this branch for position 0 and only rewrites the
            // FPS rate property.
            default:
                replaceSettingValue(settingFPSRateProperty, Setting.stringAt(0));
                break;
        }
    }

    /**
     * Overwrites the settings file with the bundled asset in 1 KB chunks. FileOutputStream does
     * not create missing parent directories, so a missing folder only logs an exception. Also
     * called from onViewCreated when a variant radio has already set settingsFilePath.
     */
    public void copyConfigAsset() {
        try {
            AssetManager am = getActivity().getAssets();
            // The asset name is fixed, so every variant gets the same settings file content; only
            // the target path differs, by settingsFilePath.
            InputStream is = am.open(Setting.stringAt(198));
            File configFile = new File(getSettingsFilePath());
            FileOutputStream fos = new FileOutputStream(configFile);
            byte[] buf = new byte[1024];
            int xLen = 0;
            // read returns -1 at end of stream, and only xLen bytes are written each pass, so the
            // last partial chunk is not padded. A 2500-byte asset is written as 1024, 1024 and 452
            // bytes.
            while ((xLen = is.read(buf)) != -1) {
                fos.write(buf, 0, xLen);
            }
            fos.flush();
            is.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the external storage root with the variant suffix chosen by a radio listener.
     * replaceSettingValue and both save methods read and write this path.
     */
    private String getGameFilePath() {
        return Environment.getExternalStorageDirectory().getPath() + gameFilePath;
    }

    /**
     * Path for the options file that copyOptionsAsset replaces.
     */
    private String getOptionsFilePath() {
        return Environment.getExternalStorageDirectory().getPath() + optionsFilePath;
    }

    /**
     * Path for the settings file that copyConfigAsset replaces.
     */
    private String getSettingsFilePath() {
        return Environment.getExternalStorageDirectory().getPath() + settingsFilePath;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves attaching the view to the fragment framework,
        // which adds the returned view to the container itself.
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Binds views, picks the banner, opens the preferences and wires every listener. The whole
     * body is in one try, so an exception partway through leaves later listeners unset and the
     * accept button disabled.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            mainLayout = view.findViewById(R.id.aaaaa);



            //adsa'rea
            closebtn = view.findViewById(R.id.closebtn);
            bannerimage = view.findViewById(R.id.bannerimage);
            bannerbutton = view.findViewById(R.id.bannerbutton);
            mjadsloader = view.findViewById(R.id.mjadsloader);

            mjsintertitial = view.findViewById(R.id.mjsintertitial);

            backbanner = view.findViewById(R.id.backbanner);
            backbannerloader = view.findViewById(R.id.backbannerloader);

            fbnativeAdLayout = view.findViewById(R.id.fbnative_banner_ad_container);
            adrelative = view.findViewById(R.id.adrelative);

            //admob modern banner
            FrameLayout adContainerView = view.findViewById(R.id.adViewAdaptiveBanner);
            // The Facebook banner wins when both banner options are 1. AdMob is used only when the
            // Facebook option is off, and with both off every banner container is hidden.
            if (AppTimeHandler.appStructureBase.getBanner_fb_on_option2() == 1) {
                fbnativeAdLayout.setVisibility(View.VISIBLE);
                adrelative.setVisibility(View.VISIBLE);

                // Builds a 50-height Facebook banner for the configured placement id and adds it
                // to its layout before loading starts.
                adView = new AdView(getActivity(), AppTimeHandler.appStructureBase.getFb_banner_id(), AdSize.BANNER_HEIGHT_50);
                fbnativeAdLayout.addView(adView);
                adView.loadAd();
            } else if (AppTimeHandler.appStructureBase.getBanner_google_on_option2() == 1) {
                // The adaptive banner size is computed from the container before the load is
                // requested.
                AppAdOrganizer.getInstance().loadAdMobBannerAd(getActivity(), adContainerView, AppAdOrganizer.getInstance().getAdSize(getActivity(), adContainerView));
                adContainerView.setVisibility(View.VISIBLE);
                adrelative.setVisibility(View.VISIBLE);

            } else {
                adContainerView.setVisibility(View.GONE);
                fbnativeAdLayout.setVisibility(View.GONE);
                adrelative.setVisibility(View.GONE);
            }

            // onResume and onPause both use this field. onViewCreated runs before onResume in the
            // fragment lifecycle, so it is normally set by then.
            prefs = getActivity().getSharedPreferences(Setting.stringAt(15), Context.MODE_PRIVATE);
//ads area end

            acceptButton = view.findViewById(R.id.accept);
            // Disabled while the screen is set up, and enabled again only after setup has reached
            // the listener wiring below.
            acceptButton.setEnabled(false);

            graphicsSpinner = view.findViewById(R.id.spinnerGraphics);
            fpsSpinner = view.findViewById(R.id.spinnerFps);
            msaaSpinner = view.findViewById(R.id.spinnerMSAA);
            blurSpinner = view.findViewById(R.id.spinnerBl);
            resolutionSpinner = view.findViewById(R.id.spinnerRe);
            shadowsSpinner = view.findViewById(R.id.spinnerShadows);
            privacypolicy = view.findViewById(R.id.privacypolicy);


            presetsSpinner = view.findViewById(R.id.spinnerPresets);
            stylesSpinner = view.findViewById(R.id.spinnerStyles);
            controlsSpinner = view.findViewById(R.id.spinnerControls);
            gpuSpinner = view.findViewById(R.id.spinnerGPU);

            googlePlayRadio = view.findViewById(R.id.google_play);
            chinaRadio = view.findViewById(R.id.china);
            krRadio = view.findViewById(R.id.kr);
            vnRadio = view.findViewById(R.id.vn);
            liteRadio = view.findViewById(R.id.lite);
            betaRadio = view.findViewById(R.id.beta);

            // accepted starts false, so the accept action only toasts until a radio is clicked.
            // controlsFlag starts false, so FPS choices copy an options asset unless the controls
            // spinner later says otherwise.
            accepted = false;
            controlsFlag = false;

            privacypolicy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent browseIntent = new Intent(Intent.ACTION_VIEW);
                    // Concatenating with an empty string turns a null link into the text "null"
                    // instead of passing null to Uri.parse.
                    browseIntent.setData(Uri.parse("" + AppTimeHandler.appStructureBase.getPrivacy_link()));
                    startActivity(browseIntent);
                }
            });

            // refreshState has an empty body, so this call does nothing.
            refreshState();
            acceptButton.setEnabled(true);
            acceptButton.setOnClickListener(new AcceptClickListener());
            presetsSpinner.setOnItemSelectedListener(new PresetSelectedListener());
            googlePlayRadio.setOnClickListener(new GooglePlayClickListener());
            chinaRadio.setOnClickListener(new ChinaClickListener());
            krRadio.setOnClickListener(new KrClickListener());
            vnRadio.setOnClickListener(new VnClickListener());
            liteRadio.setOnClickListener(new LiteClickListener());
            betaRadio.setOnClickListener(new BetaClickListener());

            // Fields outlive the view, so when this fragment instance recreates its view after a
            // variant was picked, the settings file is copied again. On a first creation the path
            // is still null and the copy is skipped.
            if (settingsFilePath != null) {
                copyConfigAsset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Radios are toggled by hand: the clicked one is checked and the other five are cleared. Beta
     * sets variant 6, its three path suffixes from stringAt(255) to stringAt(257), and re-enables
     * the seven option spinners. That overrides any locking done by PresetSelectedListener,
     * although presets 0 and 1 still force shadows to 0 at apply time.
     */
    class BetaClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            googlePlayRadio.setChecked(false);
            chinaRadio.setChecked(false);
            krRadio.setChecked(false);
            vnRadio.setChecked(false);
            liteRadio.setChecked(false);
            betaRadio.setChecked(true);
            gameFilePath = Setting.stringAt(255);
            optionsFilePath = Setting.stringAt(256);
            settingsFilePath = Setting.stringAt(257);
            gameVariant = 6; // Beta
            presetsSpinner.setEnabled(true);
            presetsSpinner.setClickable(true);
            graphicsSpinner.setEnabled(true);
            graphicsSpinner.setClickable(true);
            stylesSpinner.setEnabled(true);
            stylesSpinner.setClickable(true);
            msaaSpinner.setEnabled(true);
            msaaSpinner.setClickable(true);
            shadowsSpinner.setEnabled(true);
            shadowsSpinner.setClickable(true);
            controlsSpinner.setEnabled(true);
            controlsSpinner.setClickable(true);
            gpuSpinner.setEnabled(true);
            gpuSpinner.setClickable(true);
            // Setting accepted unlocks the accept action. adShownState is not reset, so a variant
            // change after the first write goes straight to launching.
            accepted = true;
            refreshState();
        }
    }

    /**
     * Lite sets variant 5 with paths from stringAt(267) to stringAt(269) and disables presets,
     * graphics, styles, MSAA, shadows, controls and GPU. FPS, blur and resolution stay usable,
     * though the accept action writes only FPS values for this variant.
     */
    class LiteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            googlePlayRadio.setChecked(false);
            chinaRadio.setChecked(false);
            krRadio.setChecked(false);
            vnRadio.setChecked(false);
            liteRadio.setChecked(true);
            betaRadio.setChecked(false);
            gameFilePath = Setting.stringAt(267);
            optionsFilePath = Setting.stringAt(268);
            settingsFilePath = Setting.stringAt(269);
            gameVariant = 5; // Lite
            // Disabling a spinner keeps its selection, and onPause still saves these positions.
            presetsSpinner.setEnabled(false);
            presetsSpinner.setClickable(false);
            graphicsSpinner.setEnabled(false);
            graphicsSpinner.setClickable(false);
            stylesSpinner.setEnabled(false);
            stylesSpinner.setClickable(false);
            msaaSpinner.setEnabled(false);
            msaaSpinner.setClickable(false);
            shadowsSpinner.setEnabled(false);
            shadowsSpinner.setClickable(false);
            controlsSpinner.setEnabled(false);
            controlsSpinner.setClickable(false);
            gpuSpinner.setEnabled(false);
            gpuSpinner.setClickable(false);
            accepted = true;
            refreshState();
        }
    }

    /**
     * Same pattern as Beta for variant 4, with path suffixes stringAt(258) to stringAt(260), and
     * all option spinners enabled.
     */
    class VnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            googlePlayRadio.setChecked(false);
            chinaRadio.setChecked(false);
            krRadio.setChecked(false);
            vnRadio.setChecked(true);
            liteRadio.setChecked(false);
            betaRadio.setChecked(false);
            gameFilePath = Setting.stringAt(258);
            optionsFilePath = Setting.stringAt(259);
            settingsFilePath = Setting.stringAt(260);
            gameVariant = 4; // Vietnamese
            presetsSpinner.setEnabled(true);
            presetsSpinner.setClickable(true);
            graphicsSpinner.setEnabled(true);
            graphicsSpinner.setClickable(true);
            stylesSpinner.setEnabled(true);
            stylesSpinner.setClickable(true);
            msaaSpinner.setEnabled(true);
            msaaSpinner.setClickable(true);
            shadowsSpinner.setEnabled(true);
            shadowsSpinner.setClickable(true);
            controlsSpinner.setEnabled(true);
            controlsSpinner.setClickable(true);
            gpuSpinner.setEnabled(true);
            gpuSpinner.setClickable(true);
            accepted = true;
            refreshState();
        }
    }

    /**
     * Same pattern for variant 3, with path suffixes stringAt(264) to stringAt(266); its launch
     * package is stringAt(4).
     */
    class KrClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            googlePlayRadio.setChecked(false);
            chinaRadio.setChecked(false);
            krRadio.setChecked(true);
            vnRadio.setChecked(false);
            liteRadio.setChecked(false);
            betaRadio.setChecked(false);
            gameFilePath = Setting.stringAt(264);
            optionsFilePath = Setting.stringAt(265);
            settingsFilePath = Setting.stringAt(266);
            gameVariant = 3; // Korean
            presetsSpinner.setEnabled(true);
            presetsSpinner.setClickable(true);
            graphicsSpinner.setEnabled(true);
            graphicsSpinner.setClickable(true);
            stylesSpinner.setEnabled(true);
            stylesSpinner.setClickable(true);
            msaaSpinner.setEnabled(true);
            msaaSpinner.setClickable(true);
            shadowsSpinner.setEnabled(true);
            shadowsSpinner.setClickable(true);
            controlsSpinner.setEnabled(true);
            controlsSpinner.setClickable(true);
            gpuSpinner.setEnabled(true);
            gpuSpinner.setClickable(true);
            accepted = true;
            refreshState();
        }
    }

    /**
     * Same pattern for variant 2, with path suffixes stringAt(261) to stringAt(263). This is the
     * only variant that gets the two extra shadow properties.
     */
    class ChinaClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            googlePlayRadio.setChecked(false);
            chinaRadio.setChecked(true);
            krRadio.setChecked(false);
            vnRadio.setChecked(false);
            liteRadio.setChecked(false);
            betaRadio.setChecked(false);
            gameFilePath = Setting.stringAt(261);
            optionsFilePath = Setting.stringAt(262);
            settingsFilePath = Setting.stringAt(263);
            gameVariant = 2; // China
            presetsSpinner.setEnabled(true);
            presetsSpinner.setClickable(true);
            graphicsSpinner.setEnabled(true);
            graphicsSpinner.setClickable(true);
            stylesSpinner.setEnabled(true);
            stylesSpinner.setClickable(true);
            msaaSpinner.setEnabled(true);
            msaaSpinner.setClickable(true);
            shadowsSpinner.setEnabled(true);
            shadowsSpinner.setClickable(true);
            controlsSpinner.setEnabled(true);
            controlsSpinner.setClickable(true);
            gpuSpinner.setEnabled(true);
            gpuSpinner.setClickable(true);
            accepted = true;
            refreshState();
        }
    }

    /**
     * Same pattern for variant 1, with path suffixes stringAt(270) to stringAt(272). Its launch
     * package is the default stringAt(2).
     */
    class GooglePlayClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            googlePlayRadio.setChecked(true);
            chinaRadio.setChecked(false);
            krRadio.setChecked(false);
            vnRadio.setChecked(false);
            liteRadio.setChecked(false);
            betaRadio.setChecked(false);
            gameFilePath = Setting.stringAt(270);
            optionsFilePath = Setting.stringAt(271);
            settingsFilePath = Setting.stringAt(272);
            gameVariant = 1; // GooglePlay
            presetsSpinner.setEnabled(true);
            presetsSpinner.setClickable(true);
            graphicsSpinner.setEnabled(true);
            graphicsSpinner.setClickable(true);
            stylesSpinner.setEnabled(true);
            stylesSpinner.setClickable(true);
            msaaSpinner.setEnabled(true);
            msaaSpinner.setClickable(true);
            shadowsSpinner.setEnabled(true);
            shadowsSpinner.setClickable(true);
            controlsSpinner.setEnabled(true);
            controlsSpinner.setClickable(true);
            gpuSpinner.setEnabled(true);
            gpuSpinner.setClickable(true);
            accepted = true;
            refreshState();
        }
    }

    /**
     * Reads the whole game file, finds the first occurrence of the prefix stringAt(206) followed
     * by the key, and replaces the text from there up to the last stringAt(207) separator within
     * the next 80 characters. The replacement is the prefix, the key, the new value and the
     * terminator stringAt(208), and the file is rewritten in full. If the key is absent, nothing
     * is written, and any exception leaves the file as it was.
     */
    public void replaceSettingValue(String stringToReplace, String replacementString) {
        try {
            FileInputStream fis = new FileInputStream(getGameFilePath());
            byte[] byteData = new byte[fis.available()];
            fis.read(byteData);
            fis.close();
            // The bytes are decoded, and later encoded again, with the platform default charset.
            String gameFileContent = new String(byteData);
            String propertyID = Setting.stringAt(206) + stringToReplace;
            // Only the first occurrence is edited, and a missing key leaves the file untouched
            // without reopening it for writing.
            if (gameFileContent.contains(propertyID)) {
                int start = gameFileContent.indexOf(propertyID);
                // Example: if the key starts at 100 and the last separator in the 80-character
                // window is at offset 30, end is 130, and characters 100 to 129 are replaced.
                // Fewer than 80 characters after start, or no separator in the window, throws and
                // is caught, so nothing is written.
                int end = start + gameFileContent.substring(start, start + 80)
                        .lastIndexOf(Setting.stringAt(207));
                String oldProperty = gameFileContent.substring(start, end);
                String fileBeforeProperty = gameFileContent.substring(0, end);
                String fileAfterProperty = gameFileContent.substring(end);
                // oldProperty begins with propertyID, whose first occurrence is at start, so it
                // cannot appear earlier in the prefix. The replace therefore changes exactly this
                // one span.
                fileBeforeProperty = fileBeforeProperty.replace(oldProperty, propertyID + replacementString + Setting.stringAt(208));
                FileOutputStream fos = new FileOutputStream(getGameFilePath());
                // Everything from end onward, starting with the separator, is kept unchanged after
                // the new text.
                byteData = (fileBeforeProperty + fileAfterProperty).getBytes();
                fos.write(byteData);
                fos.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same 1 KB copy loop as copyConfigAsset, but the asset name comes from the caller
     * (applyFpsOptions) and the target is the options file path.
     */
    public void copyOptionsAsset(String filePath) {
        try {
            AssetManager am = getActivity().getAssets();
            InputStream is = am.open(filePath);
            File configFile = new File(getOptionsFilePath());
            FileOutputStream fos = new FileOutputStream(configFile);
            byte[] buf = new byte[1024];
            int xLen = 0;
            while ((xLen = is.read(buf)) != -1) {
                fos.write(buf, 0, xLen);
            }
            fos.flush();
            is.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void styleAcceptButton() {
        // Swaps the accept button's background to the drawable button, marking the switch to the
        // launch state that the accept action has just made.
        acceptButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button));
    }

    /**
     * Checks for stringAt(199) but cuts the kept slice between the first stringAt(200) and the
     * first stringAt(201). It then overwrites the whole game file with filePath, stringAt(202) and
     * that slice, dropping everything else. A missing index, or an end before the start, throws
     * and is caught. saveOptionsFilePath runs afterwards in every case and re-reads the file just
     * rewritten.
     */
    public void saveGameFilePath(String filePath) {
        try {
            FileInputStream fis = new FileInputStream(getGameFilePath());
            byte[] byteData = new byte[fis.available()];
            fis.read(byteData);
            fis.close();
            String gameFileContent = new String(byteData);
            if (gameFileContent.contains(Setting.stringAt(199))) {
                int gameFilePathPropertyIndex = gameFileContent.indexOf(Setting.stringAt(200));
                int gameFilePathPropertyEndIndex = gameFileContent.indexOf(Setting.stringAt(201));
                String oldFilePath = gameFileContent.substring(gameFilePathPropertyIndex, gameFilePathPropertyEndIndex);
                oldFilePath.trim();
                FileOutputStream fos = new FileOutputStream(getGameFilePath());
                byteData = (filePath + Setting.stringAt(202) + oldFilePath).getBytes();
                fos.write(byteData);
                fos.close();
            } else {
                gameFileContent.trim();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        saveOptionsFilePath(filePath);
    }

    /**
     * Keeps everything from the first stringAt(204) to the end and writes filePath, stringAt(205)
     * and that tail back into the game file; despite the name, the options path is not touched. If
     * stringAt(203) is absent, nothing is written.
     */
    public void saveOptionsFilePath(String filePath) {
        try {
            FileInputStream fis = new FileInputStream(getGameFilePath());
            byte[] byteData = new byte[fis.available()];
            fis.read(byteData);
            fis.close();
            String gameFileContent = new String(byteData);
            if (gameFileContent.contains(Setting.stringAt(203))) {
                int gameFilePathPropertyIndex = gameFileContent.indexOf(Setting.stringAt(204));
                String oldFilePath = gameFileContent.substring(gameFilePathPropertyIndex);
                oldFilePath.trim();
                FileOutputStream fos = new FileOutputStream(getGameFilePath());
                byteData = (filePath + Setting.stringAt(205) + oldFilePath).getBytes();
                fos.write(byteData);
                fos.close();
            } else {
                gameFileContent.trim();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty body; onViewCreated and every radio listener call it, so those calls currently do
     * nothing.
     */
    public void refreshState() {

    }

    /**
     * Restores positions only when the preferences already hold the key stringAt(219), which is a
     * separate lookup from the keys written in onPause. Missing individual keys fall back to
     * position 0. The spinners were bound in onViewCreated, which precedes onResume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (prefs.contains(Setting.stringAt(219))) {
            graphicsSpinner.setSelection(prefs.getInt(Setting.stringAt(220), 0));
            presetsSpinner.setSelection(prefs.getInt(Setting.stringAt(221), 0));
            fpsSpinner.setSelection(prefs.getInt(Setting.stringAt(222), 0));
            msaaSpinner.setSelection(prefs.getInt(Setting.stringAt(223), 0));
            blurSpinner.setSelection(prefs.getInt(Setting.stringAt(224), 0));
            resolutionSpinner.setSelection(prefs.getInt(Setting.stringAt(225), 0));
            shadowsSpinner.setSelection(prefs.getInt(Setting.stringAt(226), 0));
            stylesSpinner.setSelection(prefs.getInt(Setting.stringAt(227), 0));
            controlsSpinner.setSelection(prefs.getInt(Setting.stringAt(228), 0));
            gpuSpinner.setSelection(prefs.getInt(Setting.stringAt(229), 0));
        }
    }

    /**
     * Saves all ten positions on every pause, including those of disabled spinners. apply updates
     * the in-memory preferences at once and writes them to disk in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(Setting.stringAt(209), graphicsSpinner.getSelectedItemPosition());
        editor.putInt(Setting.stringAt(210), presetsSpinner.getSelectedItemPosition());
        editor.putInt(Setting.stringAt(211), fpsSpinner.getSelectedItemPosition());
        editor.putInt(Setting.stringAt(212), msaaSpinner.getSelectedItemPosition());
        editor.putInt(Setting.stringAt(213), blurSpinner.getSelectedItemPosition());
        editor.putInt(Setting.stringAt(214), resolutionSpinner.getSelectedItemPosition());
        editor.putInt(Setting.stringAt(215), stylesSpinner.getSelectedItemPosition());
        editor.putInt(Setting.stringAt(216), shadowsSpinner.getSelectedItemPosition());
        editor.putInt(Setting.stringAt(217), controlsSpinner.getSelectedItemPosition());
        editor.putInt(Setting.stringAt(218), gpuSpinner.getSelectedItemPosition());
        editor.apply();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public void onAdFailed(int lin, Throwable t) {

    }

    /**
     * Locks or unlocks spinners by preset, reading presetsSpinner's own selection, which equals
     * position here. Preset 0 disables shadows and MSAA and resets both to 0; 1 disables only
     * shadows; 2 enables shadows, MSAA and styles; 3 enables shadows; 4 to 6 enable all three and
     * force resolution 2 and blur 1. A later radio click re-enables these spinners for non-Lite
     * variants.
     */
    class PresetSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            switch (presetsSpinner.getSelectedItemPosition()) {
                case 0:
                    shadowsSpinner.setEnabled(false);
                    shadowsSpinner.setClickable(false);
                    msaaSpinner.setEnabled(false);
                    msaaSpinner.setClickable(false);
                    stylesSpinner.setEnabled(true);
                    stylesSpinner.setClickable(true);
                    // MSAA position 0 makes applyMsaaOptions write stringAt(96) to stringAt(99),
                    // and shadow position 0 makes applyShadowOptions write nothing.
                    shadowsSpinner.setSelection(0);
                    msaaSpinner.setSelection(0);
                    break;
                case 1:
                    shadowsSpinner.setEnabled(false);
                    shadowsSpinner.setClickable(false);
                    break;
                case 2:
                    shadowsSpinner.setEnabled(true);
                    shadowsSpinner.setClickable(true);
                    msaaSpinner.setEnabled(true);
                    stylesSpinner.setClickable(true);
                    stylesSpinner.setEnabled(true);
                    stylesSpinner.setClickable(true);
                    break;
                case 3:
                    shadowsSpinner.setEnabled(true);
                    shadowsSpinner.setClickable(true);
                    break;
                case 4:
                case 5:
                case 6:
                    shadowsSpinner.setEnabled(true);
                    shadowsSpinner.setClickable(true);
                    msaaSpinner.setEnabled(true);
                    msaaSpinner.setClickable(true);
                    stylesSpinner.setEnabled(true);
                    stylesSpinner.setClickable(true);
                    // These forced selections replace whatever the user had chosen; the spinners
                    // stay enabled, so the user can change them again afterwards.
                    resolutionSpinner.setSelection(2);
                    blurSpinner.setSelection(1);
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    }

    /**
     * Starts the ad waterfall with the hosting activity. The actual settings write or game launch
     * happens in whichever stage completes, not in this click handler.
     */
    class AcceptClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                // Exceptions from starting the waterfall are swallowed, so a failure here leaves
                // the screen unchanged.
                loadFBAd(getActivity());
            } catch (Exception e) {

            }
        }
    }

}
