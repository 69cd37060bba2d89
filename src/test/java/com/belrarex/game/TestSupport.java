package com.belrarex.game;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrarex.game.Tools.AppTimeHandler;
import com.belrarex.game.datamodel.AppStructureBase;
import com.google.gson.Gson;

import java.util.function.BooleanSupplier;

/**
 * Helpers shared by the tests.
 */
final class TestSupport {
    private TestSupport() {
    }

    /**
     * Installs a config as Splash would after parsing it.
     */
    static void useConfig(String json) {
        AppTimeHandler.appStructureBase = new Gson().fromJson(json, AppStructureBase.class);
    }

    /**
     * Runs the main looper until the condition holds, for work that other threads (network,
     * Glide) hand back to it.
     */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached in 10 s");
    }
}
