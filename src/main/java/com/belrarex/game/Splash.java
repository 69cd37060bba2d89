/*
 * Shows a full-screen launch screen, starts the ad SDKs, and then waits for a network connection
 * before it requests a remote configuration. getNetworkInfo checks connectivity and, while
 * offline, reschedules itself through the shared handler every SPLASH_TIME_OUT milliseconds. Once
 * connected, fillAppStructureBase builds a request URL from pieces held by the AppAdOrganizer,
 * AppTimeHandler and AppSocialTools singletons and sends it asynchronously. A usable body is
 * parsed with Gson into the static AppTimeHandler.appStructureBase, then SecondActivity starts and
 * this screen finishes. Every failure path only shows a toast and leaves the user on this screen
 * with no further request.
 */
package com.belrarex.game;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.belrarex.game.Tools.AppAdOrganizer;
import com.belrarex.game.Tools.AppSocialTools;
import com.belrarex.game.Tools.AppTimeHandler;
import com.belrarex.game.datamodel.AppStructureBase;
import com.belrarex.game.retrofit.ApiiClient;
import com.belrarex.game.retrofit.ApiiInterface;
import com.google.gson.Gson;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Splash extends AppCompatActivity {
    /** Duration of wait **/
    public static int SPLASH_TIME_OUT = 2000;
    /**
     * Created with the activity, so it posts to the thread that built it; it queues the offline
     * retries so that onDestroy can cancel them.
     */
    private final Handler handler = new Handler();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // A blank default is stored first, so code that reads the static field gets a non-null
        // object even if the request below never succeeds.
        AppTimeHandler.appStructureBase = new AppStructureBase();
        AppAdOrganizer.getInstance().initAdMobAd(this);
        AudienceNetworkAds.initialize(this);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        getNetworkInfo();
    }

    private void getNetworkInfo(){
        if (AppSocialTools.isConnected()){
            fillAppStructureBase();
        }else {
            // retry until a connection is available
            handler.postDelayed(this::getNetworkInfo, SPLASH_TIME_OUT);
            // The retry is posted before the toast, so a failure here cannot stop the polling
            // loop; while offline the toast repeats every SPLASH_TIME_OUT ms.
            try {
                Toast.makeText(this, getString(R.string.confirm_network_status), Toast.LENGTH_LONG).show();
            }catch (Exception ignore){}
        }
    }

    @Override
    protected void onDestroy() {
        // A splash that is closed while offline stops polling.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void fillAppStructureBase(){
        try {
            // An exception while building the client or the URL lands in the outer catch and shows
            // the bug toast, with no retry.
            ApiiInterface service = ApiiClient.getClient(AppAdOrganizer.getInstance().getFoied()).create(ApiiInterface.class);
            // The URL is the fixed base followed by the getter results joined in exactly this
            // order; reordering or dropping a piece changes the request sent.
            Call<ResponseBody> call = service.getAppStructure("https://data.example/config/adddata1.php" + AppTimeHandler.getInstance().getNjhujr()
                    + AppAdOrganizer.getInstance().getIerkdddr()
                    + AppTimeHandler.getInstance().getOjksd() + AppSocialTools.getInstance().getOdrkd()
                    + AppTimeHandler.getInstance().getJueksi() + AppTimeHandler.getInstance().getNbjr()
                    + AppTimeHandler.getInstance().getOjksd() + AppTimeHandler.getInstance().getBdmfd()
                    + AppTimeHandler.getInstance().getJueksi() + AppAdOrganizer.getInstance().getMckfe()
                    + AppTimeHandler.getInstance().getOjksd() + AppSocialTools.getInstance().getYdkf());
            // enqueue runs the request off the main thread, and Retrofit on Android delivers
            // onResponse or onFailure back on it, so the callbacks can show toasts and start
            // activities.
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    try {
                        // Retrofit gives a null body for non-2xx responses, so HTTP errors take
                        // the else branch.
                        if (response.body()!=null){
                            // The body can be read only once; Html.fromHtml strips markup and
                            // entities around the JSON, and malformed JSON makes Gson throw into
                            // the catch below.
                            String json= Html.fromHtml(response.body().string()).toString();
                            AppTimeHandler.appStructureBase= new Gson().fromJson(json, AppStructureBase.class);
                            Intent in=new Intent(Splash.this, SecondActivity.class);
                            startActivity(in);
                            // finish keeps Back from SecondActivity from returning here, and
                            // onDestroy then clears any queued retries.
                            finish();
                        }else {
                            Toast.makeText(Splash.this, R.string.app_bug_txt, Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        Toast.makeText(Splash.this, R.string.app_bug_txt, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    // Reached on network-level errors; nothing is retried, so the user stays on
                    // the splash.
                    Toast.makeText(Splash.this, R.string.app_bug_txt, Toast.LENGTH_SHORT).show();
                }
            });
        }catch (Exception e){
            Toast.makeText(this, R.string.app_bug_txt, Toast.LENGTH_SHORT).show();
        }
    }
}
