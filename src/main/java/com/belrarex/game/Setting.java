package com.belrarex.game;

/**
 * The app's string table, read by index. Indexes that no screen reads hold nothing.
 *
 * A property in a game file is "set " + name + value + ";", on a line of at least 80 characters,
 * so that the 80-character window of HomeFragment.replaceSettingValue holds the terminator of that
 * property and of no other. Each name ends with "=", so no name is the start of another.
 */
public final class Setting {
    private static final String[] TABLE = new String[273];

    static {
        // FPS-rate value written by the default FPS position
        put(0, "30");
        // launch packages: GooglePlay (the default), China, Korean, Vietnamese, Lite, Beta
        put(2, "com.example.game", "com.example.game.cn", "com.example.game.kr",
                "com.example.game.vn", "com.example.game.lite", "com.example.game.beta");
        put(9, "Launch game");
        put(10, "Pick a game variant first");
        put(15, "tuning");
        // shadow properties, then their values for shadows position 1
        put(27, "ColorsFactor=", "ColorBoost=", "ResolutionShadows=", "EnableSoftEdges=",
                "EnableSomeShadows=", "SomeShadowAlpha=", "SomeShadowFactor=");
        put(34, "0.9", "1.1", "2048", "1", "1", "0.6", "0.8");
        // graphics positions 0-5
        put(54, "EnableTriggerZoom=", "0", "1", "2", "3", "4", "5");
        // styles positions 0-4
        put(61, "ButtonTheme=", "Classic", "Vivid", "Realistic", "Soft", "Film");
        // blur positions 0-3
        put(67, "EnableBlur=", "0", "1", "2", "3");
        // resolution positions 0-2
        put(88, "IsHighResolution=", "0", "1", "2");
        // MSAA properties, then their values for positions 0, 1 and 2
        put(92, "MSAA_DEPTH_AARESOLVE=", "MSAA_DEPTH_AA=", "MSAA_DEPTH_AADEPTH=", "MSAA_BACK_BUFFER=",
                "0", "0", "0", "0",
                "1", "2", "1", "2",
                "1", "4", "1", "4");
        // FPS properties; per position the values WaveFXFormula, GameFPS, RipplesFPS, GenericFPS,
        // FPSRate and the options asset, for GooglePlay/Korean/Vietnamese, Beta, China, then Lite
        put(124, "GameFPS=", "RipplesFPS=", "GenericFPS=", "FPSRate=", "WaveFXFormula=");
        put(129, "1", "40", "20", "40", "40", "options/global_40.ini",
                "1", "40", "20", "40", "40", "options/beta_40.ini",
                "1", "40", "20", "40", "40", "options/china_40.ini",
                "1", "40", "20", "40");
        put(152, "2", "60", "30", "60", "60", "options/global_60.ini",
                "2", "60", "30", "60", "60", "options/beta_60.ini",
                "2", "60", "30", "60", "60", "options/china_60.ini",
                "2", "60", "30", "60");
        put(175, "3", "90", "45", "90", "90", "options/global_90.ini",
                "3", "90", "45", "90", "90", "options/beta_90.ini",
                "3", "90", "45", "90", "90", "options/china_90.ini",
                "3", "90", "45", "90");
        // config asset copied to the settings file
        put(198, "settings.ini");
        // head markers of the game file, separators written after the path
        put(199, "[head]", "[head]", "[tail]", "\n", "[head]", "[head]", "\n");
        // property opener, value terminator, text written after a new value
        put(206, "set ", ";", "");
        // keys written on pause, the key that marks saved positions, keys read on resume
        put(209, "graphics", "presets", "fps", "msaa", "blur", "resolution", "styles", "shadows",
                "controls", "gpu", "graphics");
        put(220, "graphics", "presets", "fps", "msaa", "blur", "resolution", "shadows", "styles",
                "controls", "gpu");
        // game file, options file and settings file: Beta, Vietnamese, China, Korean, Lite, GooglePlay
        put(255, paths("com.example.game.beta"));
        put(258, paths("com.example.game.vn"));
        put(261, paths("com.example.game.cn"));
        put(264, paths("com.example.game.kr"));
        put(267, paths("com.example.game.lite"));
        put(270, paths("com.example.game"));
    }

    private Setting() {
    }

    public static String stringAt(int index) {
        return TABLE[index];
    }

    private static void put(int first, String... values) {
        System.arraycopy(values, 0, TABLE, first, values.length);
    }

    private static String[] paths(String packageName) {
        String folder = "/Android/data/" + packageName + "/files/";
        return new String[]{folder + "Game.ini", folder + "Options.ini", folder + "Settings.ini"};
    }
}
