/*
 * Drives MainActivity's HomeFragment under Robolectric and checks what it writes to external
 * storage and which intents it starts. Each test opens a fresh activity through open, which sets
 * the config JSON before creation and drains the main looper. Radio and spinner changes are also
 * delivered through that looper, so each step idles before anything is asserted. Game files are
 * written by the test at the chosen variant's path with every tuned property set to x, so the
 * properties map read afterwards shows exactly which names the fragment replaced.
 */
package com.belrarex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.Spinner;

import configserver.ConfigServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Order matters: indexes 0-6 are the shadow properties, 7-10 graphics, styles, blur and
     * resolution, 11-14 MSAA and 15-19 the FPS values, which
     * firstAcceptWritesChosenValuesAndCopiesAssets reaches by offset.
     */
    private static final String[] PROPERTIES = {"ColorsFactor", "ColorBoost", "ResolutionShadows",
            "EnableSoftEdges", "EnableSomeShadows", "SomeShadowAlpha", "SomeShadowFactor", "EnableTriggerZoom",
            "ButtonTheme", "EnableBlur", "IsHighResolution", "MSAA_DEPTH_AARESOLVE", "MSAA_DEPTH_AA",
            "MSAA_DEPTH_AADEPTH", "MSAA_BACK_BUFFER", "WaveFXFormula", "GameFPS", "RipplesFPS", "GenericFPS", "FPSRate"};
    /**
     * RADIOS and PACKAGES pair by index, and the radio at index i sets gameVariant to i + 1, so
     * GooglePlay is variant 1 and beta is 6.
     */
    private static final int[] RADIOS = {R.id.google_play, R.id.china, R.id.kr, R.id.vn, R.id.lite, R.id.beta};
    private static final String[] PACKAGES = {"com.example.game", "com.example.game.cn", "com.example.game.kr",
            "com.example.game.vn", "com.example.game.lite", "com.example.game.beta"};
    /**
     * Reassigned by every open, so a test that opens twice reads these only for the activity
     * opened last.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ConfigServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * The config goes to TestSupport.useConfig before the build because the fragment acts on it
     * during creation; setup runs the lifecycle to resumed, and idle then runs the work it posted.
     */
    private HomeFragment open(String configJson) {
        TestSupport.useConfig(configJson);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.home_fragment);
    }

    /**
     * Robolectric runs main-looper messages only when asked, so posted callbacks and spinner
     * listeners wait for this call.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A Spinner reports a new selection through a posted message, so without idle its listener
     * would not have run when the caller asserts.
     */
    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        idle();
    }

    /**
     * The app's paths begin with /Android/data/, so they are resolved under Robolectric's external
     * storage directory, not the file system root.
     */
    private static File external(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    private static String folder(String packageName) {
        return "/Android/data/" + packageName + "/files/";
    }

    /**
     * A game file with every tuned property at "x", each on a line longer than the 80-character
     * window of replaceSettingValue.
     */
    private static File writeGameFile(HomeFragment fragment) throws Exception {
        // The first line stands for the path that saveGameFilePath replaces, and [head] and [tail]
        // frame the property block.
        StringBuilder content = new StringBuilder("/old/Game.ini\n[head]\n");
        for (String name : PROPERTIES) {
            // Example: "set ColorsFactor=x;" has 19 characters, is padded to 60 and followed by
            // the 23-character remark, giving an 83-character line, so an 80-character window from
            // one property never holds the next property's ';'.
            content.append(String.format("%-60s// property of the game%n", "set " + name + "=x;"));
        }
        // Callers click a variant radio first so that gameFilePath points into that variant's
        // folder.
        return write(external(fragment.gameFilePath), content.append("[tail]\n").toString());
    }

    private static File write(File file, String content) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes());
        return file;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()));
    }

    private String asset(String name) throws Exception {
        try (InputStream in = activity.getAssets().open(name)) {
            return new String(in.readAllBytes());
        }
    }

    private static Map<String, String> properties(File gameFile) throws Exception {
        Map<String, String> values = new HashMap<>();
        // A value with no ';' after it does not match, and a name that appears twice keeps its
        // last value.
        Matcher matcher = Pattern.compile("set (\\w+)=([^;]*);").matcher(read(gameFile));
        while (matcher.find()) {
            values.put(matcher.group(1), matcher.group(2));
        }
        return values;
    }

    @Test
    public void bannerStripFollowsConfig() {
        // With both flags on, the strip holds the com.facebook.ads banner; the adaptive container
        // is checked only in the Google-only case.
        HomeFragment fb = open("{banner_fb_on_option2: 1, banner_google_on_option2: 1}");
        ViewGroup fbBanner = fb.getView().findViewById(R.id.fbnative_banner_ad_container);
        assertTrue(fbBanner.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertEquals(View.VISIBLE, fb.getView().findViewById(R.id.adrelative).getVisibility());

        HomeFragment google = open("{banner_google_on_option2: 1}");
        ViewGroup adaptive = google.getView().findViewById(R.id.adViewAdaptiveBanner);
        assertTrue(adaptive.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertEquals(View.VISIBLE, google.getView().findViewById(R.id.adrelative).getVisibility());

        HomeFragment none = open("{}");
        assertEquals(View.GONE, none.getView().findViewById(R.id.adrelative).getVisibility());
    }

    @Test
    public void variantRadioChecksOnlyItselfSetsPathsAndSpinners() {
        HomeFragment fragment = open("{}");
        for (int i = 0; i < RADIOS.length; i++) {
            // Clicking the radios in turn shows that each click also unchecks the radio checked
            // before it.
            fragment.getView().findViewById(RADIOS[i]).performClick();
            for (int radio : RADIOS) {
                assertEquals(radio == RADIOS[i], ((RadioButton) fragment.getView().findViewById(radio)).isChecked());
            }
            assertEquals(i + 1, fragment.gameVariant);
            assertEquals(folder(PACKAGES[i]) + "Game.ini", fragment.gameFilePath);
            assertEquals(folder(PACKAGES[i]) + "Options.ini", fragment.optionsFilePath);
            assertEquals(folder(PACKAGES[i]) + "Settings.ini", fragment.settingsFilePath);
            boolean lite = RADIOS[i] == R.id.lite;
            // A non-lite radio enables even shadows and MSAA, which open leaves disabled under
            // preset position 0.
            for (Spinner spinner : new Spinner[]{fragment.presetsSpinner, fragment.graphicsSpinner,
                    fragment.stylesSpinner, fragment.msaaSpinner, fragment.shadowsSpinner,
                    fragment.controlsSpinner, fragment.gpuSpinner}) {
                assertEquals(!lite, spinner.isEnabled());
            }
        }
    }

    @Test
    public void presetLocksAndForcesDependentSpinners() {
        HomeFragment fragment = open("{}");
        assertFalse(fragment.shadowsSpinner.isEnabled());
        assertFalse(fragment.msaaSpinner.isEnabled());

        // Presets from 2 up unlock shadows and MSAA; position 1 locks them again but keeps the
        // shadows position chosen meanwhile.
        select(fragment.presetsSpinner, 2);
        assertTrue(fragment.shadowsSpinner.isEnabled());
        assertTrue(fragment.msaaSpinner.isEnabled());
        select(fragment.shadowsSpinner, 1);
        select(fragment.msaaSpinner, 2);
        select(fragment.presetsSpinner, 1);
        assertFalse(fragment.shadowsSpinner.isEnabled());
        assertEquals(1, fragment.shadowsSpinner.getSelectedItemPosition());

        // Position 0 forces both back to 0, and position 5 sets resolution 2 and blur 1 while
        // leaving shadows enabled.
        select(fragment.presetsSpinner, 0);
        assertEquals(0, fragment.shadowsSpinner.getSelectedItemPosition());
        assertEquals(0, fragment.msaaSpinner.getSelectedItemPosition());

        select(fragment.presetsSpinner, 5);
        assertTrue(fragment.shadowsSpinner.isEnabled());
        assertEquals(2, fragment.resolutionSpinner.getSelectedItemPosition());
        assertEquals(1, fragment.blurSpinner.getSelectedItemPosition());
    }

    @Test
    public void acceptBeforeVariantOnlyToasts() throws Exception {
        HomeFragment fragment = open("{}");
        // With no variant chosen, accept stops at the toast: the label stays Accept and the
        // GooglePlay folder is never created.
        fragment.acceptButton.performClick();
        assertEquals("Pick a game variant first", ShadowToast.getTextOfLatestToast());
        assertEquals("Accept", fragment.acceptButton.getText().toString());
        assertFalse(external(folder(PACKAGES[0])).exists());
    }

    /**
     * First accept with no ad: the chosen positions are written into the variant's game file.
     * Runs: variant, graphics, styles, blur, resolution, MSAA, FPS, shadows, preset, controls.
     */
    @Test
    public void firstAcceptWritesChosenValuesAndCopiesAssets() throws Exception {
        // Example: {5, 2, 2, 2, 2, 2, 2, 1, 3, 0} picks beta and expects EnableTriggerZoom 2,
        // ButtonTheme Realistic, EnableBlur 2, IsHighResolution 2, MSAA 1/4/1/4, FPS values
        // 2/60/30/60/60, the five common shadow values (shadows 1 under preset 3) and
        // options/beta_60.ini as the options file.
        int[][] runs = {
                {0, 0, 0, 0, 0, 0, 0, 1, 1, 0},
                {1, 1, 1, 1, 1, 1, 1, 1, 2, 0},
                {5, 2, 2, 2, 2, 2, 2, 1, 3, 0},
                {2, 3, 3, 3, 0, 1, 3, 1, 2, 0},
                {3, 5, 4, 0, 1, 2, 2, 0, 3, 1},
                {4, 4, 4, 3, 2, 2, 1, 1, 2, 0}};
        String[] styles = {"Classic", "Vivid", "Realistic", "Soft", "Film"};
        String[][] msaa = {{"0", "0", "0", "0"}, {"1", "2", "1", "2"}, {"1", "4", "1", "4"}};
        String[][] fps = {{"1", "40", "20", "40", "40"}, {"2", "60", "30", "60", "60"}, {"3", "90", "45", "90", "90"}};
        String[] shadows = {"0.9", "1.1", "2048", "1", "1", "0.6", "0.8"};
        // Options asset group per variant index; the lite entry stays empty because a lite run
        // never reaches the options check.
        String[] groups = {"global", "china", "global", "global", "", "beta"};
        // Each variant index appears in exactly one run, so no options file left by an earlier run
        // sits in the folder a later run checks.
        for (int[] run : runs) {
            HomeFragment fragment = open("{}");
            fragment.getView().findViewById(RADIOS[run[0]]).performClick();
            File gameFile = writeGameFile(fragment);
            // The preset goes first because it forces dependent positions; chosen after them it
            // would overwrite the resolution, blur, shadows or MSAA picked below.
            select(fragment.presetsSpinner, run[8]);
            Spinner[] spinners = {fragment.graphicsSpinner, fragment.stylesSpinner, fragment.blurSpinner,
                    fragment.resolutionSpinner, fragment.msaaSpinner,
                    fragment.getView().findViewById(R.id.spinnerFps), fragment.shadowsSpinner};
            for (int i = 0; i < spinners.length; i++) {
                select(spinners[i], run[i + 1]);
            }
            select(fragment.controlsSpinner, run[9]);
            fragment.acceptButton.performClick();

            Map<String, String> expected = new HashMap<>();
            for (String name : PROPERTIES) {
                expected.put(name, "x");
            }
            boolean lite = run[0] == 4;
            int fpsPosition = run[6];
            // FPS position 0 changes only FPSRate, to the value at Setting index 0, and leaves the
            // other four FPS properties at x.
            if (fpsPosition == 0) {
                expected.put("FPSRate", "30");
            } else {
                String[] values = fps[fpsPosition - 1];
                // Lite takes the first four FPS values and keeps FPSRate at x, so {4, 4, 4, 3, 2,
                // 2, 1, 1, 2, 0} expects only 1/40/20/40 to change.
                for (int i = 0; i < (lite ? 4 : 5); i++) {
                    expected.put(PROPERTIES[15 + i], values[i]);
                }
            }
            if (!lite) {
                expected.put("EnableTriggerZoom", String.valueOf(run[1]));
                expected.put("ButtonTheme", styles[run[2]]);
                expected.put("EnableBlur", String.valueOf(run[3]));
                expected.put("IsHighResolution", String.valueOf(run[4]));
                for (int i = 0; i < 4; i++) {
                    expected.put(PROPERTIES[11 + i], msaa[run[5]][i]);
                }
                // presets 0 and 1 reset shadows before they are applied; China has two more
                if (run[7] == 1 && run[8] >= 2) {
                    for (int i = 0; i < (run[0] == 1 ? 7 : 5); i++) {
                        expected.put(PROPERTIES[i], shadows[i]);
                    }
                }
            }
            String label = "run " + java.util.Arrays.toString(run);
            assertEquals(label, expected, properties(gameFile));
            File options = external(fragment.optionsFilePath);
            // An options file is copied only for a non-lite run with a non-zero FPS position and
            // controls at 0; controls 1 in {3, 5, 4, 0, 1, 2, 2, 0, 3, 1} must leave none.
            if (!lite && fpsPosition > 0 && run[9] == 0) {
                assertEquals(label, asset("options/" + groups[run[0]] + "_" + fps[fpsPosition - 1][1] + ".ini"), read(options));
            } else {
                assertFalse(label, options.exists());
            }
            assertEquals(label, asset("settings.ini"), read(external(fragment.settingsFilePath)));
            assertEquals(label, "Launch game", fragment.acceptButton.getText().toString());
            assertEquals(1, fragment.adShownState);
        }
    }

    @Test
    public void acceptRunsTheStepAtTheEndOfEachAdChain() throws Exception {
        server = ConfigServer.start();
        String overlay = "mjads_intertitial_option2: 1, mj_ads_option2_image: 'https://data.example/overlay.png'";
        // Four ad chains: Facebook and AdMob interstitials together, AdMob with an overlay flag,
        // an overlay whose image loads and one whose image fails; each must end by writing the
        // file and relabelling the button.
        String[] configs = {"{fb_intertitial_option2: 1, admob_intertitial_option2: 1}",
                "{admob_intertitial_option2: 1, mjads_intertitial_option2: 1}",
                "{" + overlay + "}",
                "{" + overlay.replace("overlay.png", "none.png") + "}"};
        for (String config : configs) {
            HomeFragment fragment = open(config);
            fragment.getView().findViewById(R.id.google_play).performClick();
            File gameFile = writeGameFile(fragment);
            fragment.acceptButton.performClick();
            // Branches go by substrings of the config, so the AdMob-plus-overlay chain matches
            // none and must finish inside performClick.
            if (config.contains("fb_")) {
                assertTrue(ShadowDialog.getLatestDialog().isShowing());
                // The file still holds x while the progress dialog shows, so writing waits for the
                // chain's end; idle lets it end and dismiss the dialog.
                assertEquals("x", properties(gameFile).get("EnableTriggerZoom"));
                idle();
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
            } else if (config.contains("overlay.png")) {
                View overlayView = fragment.getView().findViewById(R.id.mjsintertitial);
                View loader = fragment.getView().findViewById(R.id.mjadsloader);
                assertEquals(View.VISIBLE, overlayView.getVisibility());
                TestSupport.idleUntil(() -> loader.getVisibility() == View.GONE);
                // While the overlay is open the label stays Accept; here the close click ends the
                // chain.
                assertEquals("Accept", fragment.acceptButton.getText().toString());
                fragment.getView().findViewById(R.id.closebtn).performClick();
                assertEquals(View.GONE, overlayView.getVisibility());
            } else if (config.contains("none.png")) {
                View overlayView = fragment.getView().findViewById(R.id.mjsintertitial);
                // A failed image hides the overlay by itself, with no close click.
                TestSupport.idleUntil(() -> overlayView.getVisibility() == View.GONE);
            }
            assertEquals(config, "Launch game", fragment.acceptButton.getText().toString());
            // Zero comes from graphics position 0, as no spinner was changed.
            assertEquals(config, "0", properties(gameFile).get("EnableTriggerZoom"));
        }
    }

    @Test
    public void secondAcceptLaunchesInstalledVariant() throws Exception {
        // Only the beta package gets a launcher activity in the shadow package manager, so it
        // alone can be launched.
        ComponentName game = new ComponentName("com.example.game.beta", "com.example.game.beta.Main");
        HomeFragment fragment = open("{}");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(game, launcher);

        fragment.getView().findViewById(R.id.beta).performClick();
        writeGameFile(fragment);
        fragment.acceptButton.performClick();
        // The first accept only writes files; the launch waits for a second click.
        assertNull(shadowOf(activity).getNextStartedActivity());
        fragment.acceptButton.performClick();
        assertEquals(game, shadowOf(activity).getNextStartedActivity().getComponent());

        // open reassigns activity, so the checks below read the new activity's started intents.
        HomeFragment notInstalled = open("{}");
        notInstalled.getView().findViewById(R.id.china).performClick();
        writeGameFile(notInstalled);
        notInstalled.acceptButton.performClick();
        notInstalled.acceptButton.performClick();
        // With China not installed, the second accept starts nothing and adShownState stays 1.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, notInstalled.adShownState);
    }

    @Test
    public void privacyPolicyOpensConfiguredLink() {
        HomeFragment fragment = open("{privacy_link: 'https://data.example/privacy'}");
        fragment.getView().findViewById(R.id.privacypolicy).performClick();
        assertEquals("https://data.example/privacy", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void spinnerPositionsSurvivePauseAndResume() {
        HomeFragment fragment = open("{}");
        // Preset 3 unlocks shadows and MSAA so they take positions, and being chosen first it
        // cannot override the choices below.
        select(fragment.presetsSpinner, 3);
        // Same order as the keys Setting lists for resume, with presets checked apart.
        Spinner[] spinners = {fragment.graphicsSpinner, fragment.getView().findViewById(R.id.spinnerFps),
                fragment.msaaSpinner, fragment.blurSpinner, fragment.resolutionSpinner, fragment.shadowsSpinner,
                fragment.stylesSpinner, fragment.controlsSpinner, fragment.gpuSpinner};
        int[] positions = {4, 2, 2, 3, 1, 1, 3, 1, 1};
        for (int i = 0; i < spinners.length; i++) {
            select(spinners[i], positions[i]);
        }
        // Tearing down runs onPause, where the positions are written; the next open builds a new
        // activity that must restore them.
        controller.pause().stop().destroy();

        HomeFragment restored = open("{}");
        Spinner[] again = {restored.graphicsSpinner, restored.getView().findViewById(R.id.spinnerFps),
                restored.msaaSpinner, restored.blurSpinner, restored.resolutionSpinner, restored.shadowsSpinner,
                restored.stylesSpinner, restored.controlsSpinner, restored.gpuSpinner};
        // Restoring preset 3 must not overwrite the restored shadows and MSAA positions, as preset
        // 0 would by forcing both to 0.
        assertEquals(3, restored.presetsSpinner.getSelectedItemPosition());
        for (int i = 0; i < again.length; i++) {
            assertEquals("spinner " + i, positions[i], again[i].getSelectedItemPosition());
        }
    }

    @Test
    public void saveFilePathRewritesTheHeadOrLeavesTheFile() throws Exception {
        HomeFragment fragment = open("{}");
        fragment.getView().findViewById(R.id.google_play).performClick();
        File gameFile = external(fragment.gameFilePath);
        // After the rewrite the new path replaces the first line, the block from [head] stays, and
        // [tail] with everything after it is dropped.
        write(gameFile, "/old/Game.ini\n[head]\nset FPSRate=30;\n[tail]\nold trailer\n");
        fragment.saveGameFilePath("/new/Game.ini");
        assertEquals("/new/Game.ini\n[head]\nset FPSRate=30;\n", read(gameFile));

        // saveOptionsFilePath rewrites the game file as well; with no [tail] left, everything
        // after [head] is kept.
        fragment.saveOptionsFilePath("/other/Game.ini");
        assertEquals("/other/Game.ini\n[head]\nset FPSRate=30;\n", read(gameFile));

        // Without a [head] line the file is left byte for byte as it was.
        String headless = "/old/Game.ini\nset FPSRate=30;\n[tail]\n";
        write(gameFile, headless);
        fragment.saveGameFilePath("/new/Game.ini");
        assertEquals(headless, read(gameFile));
    }

    @Test
    public void replaceSettingValueLeavesFileWithoutPropertyOrTerminator() throws Exception {
        HomeFragment fragment = open("{}");
        fragment.getView().findViewById(R.id.google_play).performClick();
        File gameFile = writeGameFile(fragment);
        String before = read(gameFile);
        fragment.replaceSettingValue("Missing=", "1");
        assertEquals(before, read(gameFile));

        // "set GameFPS=" takes 12 characters and the nines fill the next 100, so any 80-character
        // window from the name holds no ';' and the FPSRate line's terminator is out of reach.
        String unterminated = "set GameFPS=" + "9".repeat(100) + "\nset FPSRate=30;\n";
        write(gameFile, unterminated);
        fragment.replaceSettingValue("GameFPS=", "60");
        assertEquals(unterminated, read(gameFile));

        // This 16-character file holds the property and its terminator yet is shorter than the
        // 80-character window, and it is left unchanged too.
        String shortFile = "set GameFPS=30;\n";
        write(gameFile, shortFile);
        fragment.replaceSettingValue("GameFPS=", "60");
        assertEquals(shortFile, read(gameFile));
    }
}
