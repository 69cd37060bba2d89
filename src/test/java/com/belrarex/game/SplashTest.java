package com.belrarex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belrarex.game.Tools.AppTimeHandler;

import configserver.ConfigServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private ConfigServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void launchFetchesConfigAndOpensSecondActivity() throws Exception {
        server = ConfigServer.start();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

        TestSupport.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals("https://data.example/banner.png", AppTimeHandler.appStructureBase.getHome_ad_image_link());
        assertEquals(1, AppTimeHandler.appStructureBase.getFb_intertitial_option1());
    }
}
