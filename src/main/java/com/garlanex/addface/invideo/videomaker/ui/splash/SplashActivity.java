/*
 * Creates the app's folders, then asks ApiHelper for the theme list. On success the list goes into
 * the static ThemeVideo.themeVideos before HomeActivity starts, and the splash closes itself. On
 * failure the message is shown as a long toast and the splash stays open, with no retry.
 */
package com.garlanex.addface.invideo.videomaker.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garlanex.addface.invideo.videomaker.data.api.ApiHelper;
import com.garlanex.addface.invideo.videomaker.data.api.IApiHelper;
import com.garlanex.addface.invideo.videomaker.data.model.ThemeVideo;
import com.garlanex.addface.invideo.videomaker.ui.home.HomeActivity;
import com.garlanex.addface.invideo.videomaker.untils.AppUtil;

import java.util.List;

/**
 * The launcher: makes the app's folders, loads the theme list, then opens the home screen with it.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtil.createAllFolderIfNotExit();
        new ApiHelper().getData(new IApiHelper.CallBackDataNetWork<List<ThemeVideo>>() {
            @Override
            public void onSuccess(List<ThemeVideo> result) {
                // Home reads the themes from this static field, not from the intent, which carries
                // no extras, so the field must be set before the activity starts.
                ThemeVideo.themeVideos = result;
                startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                // Finishing removes the splash from the back stack, so Back from home does not
                // return to it.
                finish();
            }

            @Override
            public void onFail(String noti) {
                Toast.makeText(SplashActivity.this, noti, Toast.LENGTH_LONG).show();
            }
        });
    }
}
