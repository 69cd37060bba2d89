/*
 * Runs the Splash activity under Robolectric against a local ConfigServer and checks what it does
 * with the fetched config. A good config, or one wrapped in markup, opens SecondActivity and fills
 * AppTimeHandler.appStructureBase. With no network, a toast repeats until the connection returns.
 * A bad body, a 404 or no server shows the bug toast and keeps Splash open. Each test starts at
 * most one server in the shared field, and stopServer runs after every test so port 443 is free
 * for the next start.
 */
package com.belrarex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.belrarex.game.Tools.AppTimeHandler;

import configserver.ConfigServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ConfigServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    @Test
    public void launchFetchesConfigAndOpensSecondActivity() throws Exception {
        server = ConfigServer.start();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

        assertOpensSecondActivity(splash);
        assertTrue(splash.isFinishing());
        assertEquals("https://data.example/banner.png", AppTimeHandler.appStructureBase.getHome_ad_image_link());
        assertEquals(1, AppTimeHandler.appStructureBase.getFb_intertitial_option1());
    }

    @Test
    public void markupAroundTheConfigIsStripped() throws Exception {
        // Reads the same config.json that start() serves by default, so the wrapped copy carries
        // the same fields.
        String json = new String(Files.readAllBytes(Paths.get(System.getProperty("config.server.root"), "config.json")));
        server = ConfigServer.start(write("<html><body><p>" + json + "</p></body></html>"));
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

        assertOpensSecondActivity(splash);
        assertEquals("https://data.example/apps", AppTimeHandler.appStructureBase.getMoreapp_link());
    }

    @Test
    public void offlineShowsToastAndRetriesUntilNetworkIsUp() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network makes the device look offline before Splash is created; the old
        // value is kept so it can be restored later.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        server = ConfigServer.start();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

        assertEquals(splash.getString(R.string.confirm_network_status), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // Exactly two toasts after 2000 ms of looper time means Splash retried once within that
        // span.
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(splash).peekNextStartedActivity());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertOpensSecondActivity(splash);

        // a splash closed while offline polls no more
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // A second Splash is created offline and then destroyed; no toast in the next 4000 ms
        // shows its retries ended with it.
        Robolectric.buildActivity(Splash.class).setup().pause().stop().destroy();
        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void failedFetchShowsBugToastAndStays() throws Exception {
        Path badBody = write("this is not json");
        Path missing = folder.getRoot().toPath().resolve("missing.json");
        // a body that is not JSON, a 404 without body, then no server at all
        for (Path config : new Path[]{badBody, missing, null}) {
            ShadowToast.reset();
            // A null config starts no server, so the fetch cannot connect; stopServer at the end
            // of each pass frees the port.
            server = config == null ? null : ConfigServer.start(config);
            Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

            TestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);
            // The config path is the failure message, so a failure shows which case broke, or
            // "null" for the no-server pass.
            assertEquals(String.valueOf(config), splash.getString(R.string.app_bug_txt), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(splash).peekNextStartedActivity());
            // Expects 0, not the 1 that the good config sets.
            assertEquals(0, AppTimeHandler.appStructureBase.getFb_intertitial_option1());
            stopServer();
        }
    }

    /**
     * Writes the body to a new file in the temporary folder for start(Path) to serve; the rule
     * deletes it after the test.
     */
    private Path write(String body) throws Exception {
        Path file = folder.newFile().toPath();
        Files.write(file, body.getBytes());
        return file;
    }

    /**
     * Waits through idleUntil for Splash to start an activity, then takes that intent off the
     * queue and checks its target class.
     */
    private static void assertOpensSecondActivity(Splash splash) throws InterruptedException {
        TestSupport.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), next.getComponent().getClassName());
    }
}
