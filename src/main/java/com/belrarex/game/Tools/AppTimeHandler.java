package com.belrarex.game.Tools;

import com.belrarex.game.datamodel.AppStructureBase;

/**
 * Holds the remote configuration that Splash loads and every screen reads.
 */
public class AppTimeHandler {
    public static AppStructureBase appStructureBase;
    private static AppTimeHandler instance;

    public static AppTimeHandler getInstance() {
        if (instance == null) {
            instance = new AppTimeHandler();
        }
        return instance;
    }

    // Pieces of the config request's query. Their names hide what they hold, so they stay empty.
    public String getNjhujr() {
        return "";
    }

    public String getOjksd() {
        return "";
    }

    public String getJueksi() {
        return "";
    }

    public String getNbjr() {
        return "";
    }

    public String getBdmfd() {
        return "";
    }
}
