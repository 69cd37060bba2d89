/*
 * Holds the remote configuration that Gson fills from the JSON fetched by the splash screen. Each
 * field is bound to its JSON key by @SerializedName, so the Java names can differ from the keys
 * without breaking parsing. The fields are ints and strings plus one list of nested entries, and
 * they are exposed only through getters, so once parsed, the shared instance cannot be changed
 * through this class. A key missing from the JSON leaves its field at the Java default: 0 for ints
 * and null for strings and the list.
 */
package com.belrarex.game.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson builds instances by reflection and writes the private fields directly, so no setters or
 * constructor are needed; Splash also creates an empty instance with new, where every field keeps
 * its default.
 */
public class AppStructureBase {

    /**
     * Key strings must match the server's JSON exactly, including spellings such as intertitial;
     * if a key here differs, Gson silently leaves that field at its default.
     */
    @SerializedName("mjs_intertitial_ad_button_link")
    private String mjs_intertitial_ad_button_link;

    @SerializedName("mj_ads_option1_image")
    private String mj_ads_option1_image;

    @SerializedName("mj_ads_option2_image")
    private String mj_ads_option2_image;

    @SerializedName("mj_ads_option3_image")
    private String mj_ads_option3_image;

    @SerializedName("mj_ads_option4_image")
    private String mj_ads_option4_image;

    /**
     * Filled from a JSON array of objects, one OtherApps per element; when the key is absent it
     * stays null rather than empty, so callers of getOther_apps must check for null before
     * iterating.
     */
    @SerializedName("other_apps")
    private ArrayList<OtherApps> other_apps;

    @SerializedName("extra_app_link")
    private String extra_app_link;

    /**
     * Every int field accepts a JSON number or a numeric string such as "1", which Gson converts;
     * a boolean or non-numeric text makes Gson throw, and in Splash that discards the whole
     * configuration and shows the bug toast.
     */
    @SerializedName("livestatus")
    private int livestatus;

    @SerializedName("admob_intertitial_option1")
    private int admob_intertitial_option1;

    @SerializedName("admob_intertitial_option2")
    private int admob_intertitial_option2;

    /**
     * The admob keys cover options 1, 2 and 4 only, while the mjads, startapp and fb groups each
     * have options 1 to 4.
     */
    @SerializedName("admob_intertitial_option4")
    private int admob_intertitial_option4;

    @SerializedName("mjads_intertitial_option1")
    private int mjads_intertitial_option1;

    @SerializedName("mjads_intertitial_option2")
    private int mjads_intertitial_option2;

    @SerializedName("mjads_intertitial_option3")
    private int mjads_intertitial_option3;

    @SerializedName("mjads_intertitial_option4")
    private int mjads_intertitial_option4;

    @SerializedName("google_inter_on_splash")
    private int google_inter_on_splash;

    @SerializedName("native_google_on_detail")
    private int native_google_on_detail;

    @SerializedName("native_google_on_second")
    private int native_google_on_second;

    @SerializedName("native_google_on_home")
    private int native_google_on_home;

    @SerializedName("banner_google_on_option2")
    private int banner_google_on_option2;

    @SerializedName("banner_fb_on_option2")
    private int banner_fb_on_option2;

    @SerializedName("native_fb_on_continue1")
    private int native_fb_on_continue1;

    @SerializedName("native_fb_on_continue2")
    private int native_fb_on_continue2;

    @SerializedName("native_fb_on_detail_top")
    private int native_fb_on_detail_top;

    @SerializedName("native_fb_on_option")
    private int native_fb_on_option;

    @SerializedName("native_fb_on_home")
    private int native_fb_on_home;

    @SerializedName("startapp_intertitial_option1")
    private int startapp_intertitial_option1;

    @SerializedName("startapp_intertitial_option2")
    private int startapp_intertitial_option2;

    @SerializedName("startapp_intertitial_option3")
    private int startapp_intertitial_option3;

    @SerializedName("startapp_intertitial_option4")
    private int startapp_intertitial_option4;

    @SerializedName("fb_intertitial_option1")
    private int fb_intertitial_option1;

    @SerializedName("fb_intertitial_option2")
    private int fb_intertitial_option2;

    @SerializedName("fb_intertitial_option3")
    private int fb_intertitial_option3;

    @SerializedName("fb_intertitial_option4")
    private int fb_intertitial_option4;

    @SerializedName("moreapp_link")
    private String moreapp_link;

    @SerializedName("home_ad_image_link")
    private String home_ad_image_link;

    @SerializedName("home_ad_button_link")
    private String home_ad_button_link;

    @SerializedName("splash_ad_image_link")
    private String splash_ad_image_link;

    /**
     * A missing key and an explicit 0 from the server give the same value here, so code that reads
     * getSplash_ad cannot tell them apart; the same holds for every int field.
     */
    @SerializedName("splash_ad")
    private int splash_ad;

    @SerializedName("splash_ad_button_on_off")
    private int splash_ad_button_on_off;

    @SerializedName("splash_ad_button_text")
    private String splash_ad_button_text;

    @SerializedName("splash_ad_button_link")
    private String splash_ad_button_link;

    @SerializedName("splash_ad_timer")
    private int splash_ad_timer;

    /**
     * The key is spelled update_dialouge_text and must stay so for the server's value to load.
     */
    @SerializedName("update_dialouge_text")
    private String update_dialouge_text;


    @SerializedName("privacy_link")
    private String privacy_link;

    @SerializedName("term_link")
    private String term_link;

    //Native_Id
    @SerializedName("native_id")
    private String native_id;

    //fb banner id
    @SerializedName("fb_banner_id")
    private String fb_banner_id;

    //banner id
    @SerializedName("banner_id")
    private String banner_id;

    //admob interstitial
    @SerializedName("inter_id")
    private String inter_id;

    //startapp
    @SerializedName("startapp_id")
    private String startapp_id;

    //fb interstitial
    @SerializedName("fb_inter_id")
    private String fb_inter_id;

    //fb native
    @SerializedName("fb_native_id")
    private String fb_native_id;

    public int getAdmob_intertitial_option2() {
        return admob_intertitial_option2;
    }

    /**
     * Returns the instance's own list, not a copy, so changes a caller makes to it are seen by
     * every later reader of the shared configuration object.
     */
    public ArrayList<OtherApps> getOther_apps() { return  other_apps; }

    public String getHome_ad_image_link() { return home_ad_image_link; }

    public String getMj_ads_option2_image() { return mj_ads_option2_image; }

    public String getMj_ads_option3_image() { return mj_ads_option3_image; }

    public String getMj_ads_option4_image() { return mj_ads_option4_image; }

    public String getExtra_app_link() { return extra_app_link; }

    public int getStartapp_intertitial_option1() { return startapp_intertitial_option1; }

    public String getStartapp_id() { return startapp_id; }

    public String getFb_native_id() { return fb_native_id; }

    public String getMjs_intertitial_ad_button_link() { return mjs_intertitial_ad_button_link; }

    public String getHome_ad_button_link() { return home_ad_button_link; }

    public int getNative_fb_on_continue1() { return native_fb_on_continue1; }

    public int getNative_fb_on_continue2() { return native_fb_on_continue2; }

    public int getSplash_ad_timer() { return splash_ad_timer; }

    public int getBanner_fb_on_option2() { return banner_fb_on_option2; }

    public int getBanner_google_on_option2() { return banner_google_on_option2; }

    public int getMjads_intertitial_option1() { return mjads_intertitial_option1; }

    public int getMjads_intertitial_option2() { return mjads_intertitial_option2; }

    public int getMjads_intertitial_option3() { return mjads_intertitial_option3; }

    public int getMjads_intertitial_option4() { return mjads_intertitial_option4; }

    public String getUpdate_dialouge_text() { return update_dialouge_text; }

    public String getMoreapp_link() { return moreapp_link; }

    public int getFb_intertitial_option1() { return fb_intertitial_option1; }

    public int getLivestatus() { return livestatus; }

    public int getSplash_ad() { return splash_ad; }

    public String getSplash_ad_image_link() { return splash_ad_image_link; }

    public String getSplash_ad_button_text() { return splash_ad_button_text; }

    public int getSplash_ad_button_on_off() {
        return splash_ad_button_on_off;
    }

    public String getSplash_ad_button_link() { return splash_ad_button_link; }

    public String getMj_ads_option1_image() { return mj_ads_option1_image; }

    public String getFb_banner_id() { return fb_banner_id; }

    public String getBanner_id() { return banner_id; }

    public int getNative_fb_on_home() { return native_fb_on_home; }

    public String getInter_id() { return inter_id; }

    public int getAdmob_intertitial_option1() { return admob_intertitial_option1; }

    public String getNative_id() {
        return native_id;
    }

    public int getNative_google_on_home() { return native_google_on_home; }

    public int getNative_google_on_second() { return native_google_on_second; }

    public int getNative_google_on_detail() { return native_google_on_detail; }

    public int getAdmob_intertitial_option4() { return admob_intertitial_option4; }

    public int getGoogle_inter_on_splash() { return google_inter_on_splash; }

    public String getFb_inter_id() { return fb_inter_id; }

    public String getPrivacy_link() {
        return privacy_link;
    }

    public int getFb_intertitial_option2() { return fb_intertitial_option2; }
    public int getStartapp_intertitial_option2() { return startapp_intertitial_option2; }

    public int getFb_intertitial_option3() { return fb_intertitial_option3; }
    public int getStartapp_intertitial_option3() { return startapp_intertitial_option3; }

    public int getFb_intertitial_option4() { return fb_intertitial_option4; }
    public int getStartapp_intertitial_option4() { return startapp_intertitial_option4; }

    public int getNative_fb_on_detail_top() { return native_fb_on_detail_top; }

    public int getNative_fb_on_option() { return native_fb_on_option; }

    public String getTerm_link() {
        return term_link;
    }


    /**
     * One element of the other_apps array, with three string keys; a key missing from an element
     * leaves its getter returning null.
     */
    public class OtherApps {
        @SerializedName("site_name")
        private String site_name;

        @SerializedName("image")
        private String image;

        /**
         * Declared as a String, so Gson also accepts a JSON number here and stores its text form,
         * e.g. 42 becomes "42".
         */
        @SerializedName("site_id")
        private String site_id;

        public String getSite_name() {
            return site_name;
        }

        public String getImage() {
            return image;
        }

        public String getSite_id() {
            return site_id;
        }
    }
}
