/*
 * Shows a theme's thumbnail and starts downloading its data file, with an optional banner ad
 * underneath. onCreate reads the ThemeVideo sent under "theme" and builds two addresses from it:
 * the shared source base, then the theme path, then the thumbnail name or the data file name.
 * Glide loads the thumbnail into the image view. DownloadFileDataFace2 gets the progress bar and
 * percent label together with the data address.
 */
package com.garlanex.addface.invideo.videomaker.ui.download;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.garlanex.addface.invideo.videomaker.R;
import com.garlanex.addface.invideo.videomaker.common.AppConst;
import com.garlanex.addface.invideo.videomaker.data.model.ThemeVideo;
import com.garlanex.addface.invideo.videomaker.untils.DownloadFileDataFace2;
import com.garlanex.addface.invideo.videomaker.untils.UnifiedNativeAdsUtils;
import com.google.android.gms.ads.AdSize;

public class DownloadActivity extends AppCompatActivity {
    ThemeVideo themeVideo;
    @BindView(R.id.btnBackDown)
    ImageView btnBackDown;
    @BindView(R.id.percent)
    TextView percent;
    @BindView(R.id.progress_horizontal)
    ProgressBar progressHorizontal;
    @BindView(R.id.imgViewDownload)
    ImageView imgViewDownload;
    @BindView(R.id.frameAdsDownload)
    FrameLayout frameAdsDownload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        ButterKnife.bind(this);
        // The caller must put a ThemeVideo under "theme". Without it this is null and the address
        // building below throws.
        themeVideo = (ThemeVideo) getIntent().getSerializableExtra("theme");


        // Thumbnail address is base + path + "/" + thumb. For example, path "cat" and thumb
        // "t.png" end in "cat/t.png".
        Glide.with(this)
                .asBitmap()
                .load("http://data.example/facefunny/source//" + themeVideo.getPath() + "/" + themeVideo.getThumb())
                .into(imgViewDownload);


        // Data address is built the same way but ends in the data name, and the theme name goes
        // along as the last argument.
        new DownloadFileDataFace2(this, progressHorizontal, percent,
                "http://data.example/facefunny/source//" + themeVideo.getPath() + "/" + themeVideo.getData(),
                themeVideo.getName())
                .execute();


        // The banner is only requested while the global flag is on, and it uses the
        // medium-rectangle size.
        if (AppConst.isShowBanner)
            UnifiedNativeAdsUtils.getInstance(this).
                    setBannerAds(frameAdsDownload, AppConst.id_banner, AdSize.MEDIUM_RECTANGLE);

    }
}
