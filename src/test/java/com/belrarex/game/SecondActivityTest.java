/*
 * Drives SecondActivity under Robolectric with a config set before each build and checks which
 * views show and which intents start. nextStarted pops started intents one at a time, naming
 * explicit ones by class and the rest by their data, so a second call sees the next intent or
 * null. open grants the storage permissions before each build, and openAsked skips that to observe
 * the permission request. The start tests follow each ad chain to its end, where MainActivity is
 * started.
 */
package com.belrarex.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.belrarex.game.Tools.AppAdOrganizer;

import configserver.ConfigServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest {
    /**
     * Web store page opened by the rating bar and by the exit panel's Yes button.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.belrarex.game";
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private ConfigServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Granting on the application before the build keeps setup from requesting permission, as
     * asksForStoragePermissionWhenNotGranted checks.
     */
    private static SecondActivity open(String configJson) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        return openAsked(configJson);
    }

    private static SecondActivity openAsked(String configJson) {
        TestSupport.useConfig(configJson);
        // setup runs the lifecycle to resumed, so each returned activity is already showing its
        // views.
        return Robolectric.buildActivity(SecondActivity.class).setup().get();
    }

    /**
     * getNextStartedActivity consumes the intent, so a check that must leave it for later uses
     * peekNextStartedActivity instead.
     */
    private static String nextStarted(SecondActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString();
    }

    @Test
    public void homeBannerShowsConfiguredImageAndOpensItsLink() throws Exception {
        server = ConfigServer.start();
        SecondActivity activity = open("{home_ad_image_link: 'https://data.example/banner.png',"
                + " home_ad_button_link: 'https://data.example/featured'}");
        View loader = activity.findViewById(R.id.backbannerloader);
        // The loader hides once the image request ends, whether the image loads or fails, so the
        // drawable is checked only after that.
        TestSupport.idleUntil(() -> loader.getVisibility() == View.GONE);
        ImageView banner = activity.findViewById(R.id.backbanner);
        assertNotNull(banner.getDrawable());

        banner.performClick();
        assertEquals("https://data.example/featured", nextStarted(activity));

        SecondActivity failing = open("{home_ad_image_link: 'https://data.example/none.png'}");
        View failingLoader = failing.findViewById(R.id.backbannerloader);
        TestSupport.idleUntil(() -> failingLoader.getVisibility() == View.GONE);

        // an empty config body parses to no config at all
        SecondActivity noConfig = open("");
        // With no config the loader is hidden right after setup, and the banner click starts
        // nothing.
        assertEquals(View.GONE, noConfig.findViewById(R.id.backbannerloader).getVisibility());
        noConfig.findViewById(R.id.backbanner).performClick();
        assertNull(nextStarted(noConfig));
    }

    @Test
    public void nativeAdSlotFollowsConfig() {
        // The Google flag alone still shows both native containers; the empty config hides both.
        String[] configs = {"{native_fb_on_home: 1, native_google_on_home: 1}", "{native_google_on_home: 1}", "{}"};
        int[] expected = {View.VISIBLE, View.VISIBLE, View.GONE};
        for (int i = 0; i < configs.length; i++) {
            SecondActivity activity = open(configs[i]);
            assertEquals(configs[i], expected[i], activity.findViewById(R.id.fbnative_ad_container).getVisibility());
            assertEquals(configs[i], expected[i], activity.findViewById(R.id.gooogleadViewNative).getVisibility());
        }
    }

    @Test
    public void startWithFbInterstitialShowsProgressThenOpensMainActivityOnNoFill() throws Exception {
        SecondActivity activity = open("{fb_intertitial_option1: 1, admob_intertitial_option1: 1}");
        activity.findViewById(R.id.iv_start).performClick();
        // The progress dialog shows and nothing starts until the ad load ends; peek leaves the
        // intent for nextStarted below.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).peekNextStartedActivity());

        // Once the load ends without an ad, MainActivity starts and the dialog is dismissed.
        TestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void startWithoutLoadedAdOpensMainActivityAtOnce() {
        SecondActivity admob = open("{admob_intertitial_option1: 1, mjads_intertitial_option1: 1}");
        admob.findViewById(R.id.iv_start).performClick();
        // MainActivity starts at once and the AdMob interstitial is left loading; getAdMobInstance
        // returns that same object because AppAdOrganizer creates it only once.
        assertEquals(MainActivity.class.getName(), nextStarted(admob));
        assertTrue(AppAdOrganizer.getInstance().getAdMobInstance(admob).isLoading());

        SecondActivity none = open("{}");
        none.findViewById(R.id.iv_start).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(none));
    }

    @Test
    public void startWithOverlayShowsImageUntilClosedOrBack() throws Exception {
        server = ConfigServer.start();
        String config = "{mjads_intertitial_option1: 1, mj_ads_option1_image: 'https://data.example/overlay.png',"
                + " splash_ad_button_on_off: 1, splash_ad_button_text: 'Open',"
                + " mjs_intertitial_ad_button_link: 'https://data.example/offer'}";
        SecondActivity activity = open(config);
        // With an image configured, start shows the overlay first and starts nothing until it
        // closes.
        activity.findViewById(R.id.iv_start).performClick();
        View overlay = activity.findViewById(R.id.mjsintertitial);
        View loader = activity.findViewById(R.id.mjadsloader);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        TestSupport.idleUntil(() -> loader.getVisibility() == View.GONE);
        assertNotNull(((ImageView) activity.findViewById(R.id.bannerimage)).getDrawable());
        Button button = activity.findViewById(R.id.bannerbutton);
        // The button shows with the configured text because splash_ad_button_on_off is 1.
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("Open", button.getText().toString());
        // Button and image each start the offer link, giving two intents, and nothing else is
        // started while the overlay is open.
        button.performClick();
        activity.findViewById(R.id.bannerimage).performClick();
        assertEquals("https://data.example/offer", nextStarted(activity));
        assertEquals("https://data.example/offer", nextStarted(activity));
        assertNull(nextStarted(activity));

        // Closing the overlay starts MainActivity; a later back press opens the exit panel instead
        // of starting anything.
        activity.findViewById(R.id.closebtn).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.exitdialouge).getVisibility());
        assertNull(nextStarted(activity));

        // When the image fails, the overlay hides itself and MainActivity starts without a close
        // click.
        SecondActivity failed = open(config.replace("overlay.png", "none.png"));
        failed.findViewById(R.id.iv_start).performClick();
        TestSupport.idleUntil(() -> failed.findViewById(R.id.mjadsloader).getVisibility() == View.GONE);
        assertEquals(View.GONE, failed.findViewById(R.id.mjsintertitial).getVisibility());
        assertEquals(MainActivity.class.getName(), nextStarted(failed));
        failed.onBackPressed();
        assertEquals(View.VISIBLE, failed.findViewById(R.id.exitdialouge).getVisibility());
        assertNull(nextStarted(failed));

        // With the button switched off it stays hidden, and back closes the overlay and starts
        // MainActivity without showing the exit panel.
        SecondActivity backed = open(config.replace("splash_ad_button_on_off: 1", "splash_ad_button_on_off: 0"));
        backed.findViewById(R.id.iv_start).performClick();
        assertEquals(View.GONE, backed.findViewById(R.id.bannerbutton).getVisibility());
        backed.onBackPressed();
        assertEquals(View.GONE, backed.findViewById(R.id.mjsintertitial).getVisibility());
        assertEquals(MainActivity.class.getName(), nextStarted(backed));
        assertEquals(View.GONE, backed.findViewById(R.id.exitdialouge).getVisibility());
    }

    @Test
    public void shareOpensMoreAppsLinkOrToastsWithoutApp() {
        SecondActivity activity = open("{moreapp_link: 'https://data.example/apps'}");
        activity.findViewById(R.id.iv_share).performClick();
        assertEquals("https://data.example/apps", nextStarted(activity));

        // checkActivities makes startActivity throw ActivityNotFoundException for intents no
        // activity resolves, and the share click answers with the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.iv_share).performClick();
        assertEquals("you_don_t_have_google_play_installed_or_internet_connection", ShadowToast.getTextOfLatestToast());

        // Resetting toasts means the next assertion can only see a toast from the empty-config
        // click; activity checking stays on for it.
        ShadowToast.reset();
        open("").findViewById(R.id.iv_share).performClick();
        assertEquals("you_don_t_have_google_play_installed_or_internet_connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateAndRatingBarOpenTheStore() {
        SecondActivity activity = open("{}");
        activity.findViewById(R.id.rateapp).performClick();
        // The rate button opens the market URI for the app's own package.
        assertEquals("market://details?id=com.belrarex.game", nextStarted(activity));

        long now = SystemClock.uptimeMillis();
        // A single touch-down at (5, 5) on the rating bar is enough to open the web store page.
        activity.findViewById(R.id.smile_rating)
                .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0));
        assertEquals(STORE_PAGE, nextStarted(activity));

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.rateapp).performClick();
        assertEquals("you_don_t_have_google_play_installed_or_internet_connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backTogglesExitPanelAndItsButtonsAct() {
        SecondActivity activity = open("{}");
        View panel = activity.findViewById(R.id.exitdialouge);
        activity.onBackPressed();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Clicking aaaaa leaves the panel open, while a click on the panel itself closes it below.
        activity.findViewById(R.id.aaaaa).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        activity.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        activity.onBackPressed();
        panel.performClick();
        assertEquals(View.GONE, panel.getVisibility());
        activity.onBackPressed();
        assertEquals(View.VISIBLE, panel.getVisibility());

        // No, Yes and Exit each hide the panel; only Yes starts the store page and only Exit
        // finishes the activity.
        for (int button : new int[]{R.id.txtNo, R.id.txtYes, R.id.txtExit}) {
            SecondActivity shown = open("{}");
            shown.onBackPressed();
            shown.findViewById(button).performClick();
            assertEquals(View.GONE, shown.findViewById(R.id.exitdialouge).getVisibility());
            assertEquals(button == R.id.txtYes ? STORE_PAGE : null, nextStarted(shown));
            assertEquals(button == R.id.txtExit, shown.isFinishing());
            // After No, back opens the panel again.
            if (button == R.id.txtNo) {
                shown.onBackPressed();
                assertEquals(View.VISIBLE, shown.findViewById(R.id.exitdialouge).getVisibility());
            }
        }
    }

    @Test
    public void asksForStoragePermissionWhenNotGranted() {
        ShadowActivity.PermissionsRequest request = shadowOf(openAsked("{}")).getLastRequestedPermission();
        // Without granted storage permissions the activity requests both under code 303; with them
        // granted it requests nothing.
        assertEquals(303, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);

        assertNull(shadowOf(open("{}")).getLastRequestedPermission());
    }
}
