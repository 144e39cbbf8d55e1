/*
 * Shows the finished face video for a theme, or plays a ready file named in the launching intent.
 * The activity is the view of a presenter that owns the MediaPlayer and the ffmpeg work; the
 * presenter reports back through the visibility, progress and setMediaPlayer callbacks. Playback
 * needs a TextureView surface, so one of the createTextureVideoView overloads must set the surface
 * listener; the activity then forwards the surface to the presenter. For a theme, the theme's
 * infor.txt sets the preview size and the creation type. A banner and an interstitial ad are shown
 * depending on AppConst flags.
 */
package com.garlanex.addface.invideo.videomaker.ui.complete;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garlanex.addface.invideo.videomaker.R;
import com.garlanex.addface.invideo.videomaker.common.AppConst;
import com.garlanex.addface.invideo.videomaker.data.model.ThemeVideo;
import com.garlanex.addface.invideo.videomaker.untils.AppUtil;
import com.garlanex.addface.invideo.videomaker.untils.MANAGER_VIDEO;
import com.garlanex.addface.invideo.videomaker.untils.ReadInfor;
import com.garlanex.addface.invideo.videomaker.untils.UnifiedNativeAdsUtils;
import com.garlanex.addface.invideo.videomaker.untils.Util;
import com.garlanex.addface.invideo.videomaker.untils.Util2;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;

public class CompleteActivity extends AppCompatActivity implements TextureView.SurfaceTextureListener,ICompleteView {
    /**
     * Intent action that selects the play-a-ready-file branch in onCreate; the file path then
     * comes from the "path" extra.
     */
    public static final String ACTION_PLAY_VIDEO ="ACTION_PLAY_VIDEO" ;
    private static final String TAG = "ContentValues";
    ICompletePresenter<ICompleteView> presenter;
    @BindView(R.id.textureVideoView)
    TextureView textureVideoView;
    @BindView(R.id.imgBannerVideoView)
    ImageView imgBannerVideoView;
    @BindView(R.id.btnShareComplete)
    ImageView btnShareComplete;
    @BindView(R.id.circleProgressBar)
    ProgressBar circleProgressBar;
    @BindView(R.id.txtProgressComplete)
    TextView txtProgress;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.txtPath)
    TextView txtPath;
    @BindView(R.id.frameComplete)
    FrameLayout frameComplete;
    /**
     * Set from the intent extra, or built in initGridview for type "2"; setMediaPlayer uses it as
     * the data source.
     */
    String pathVideoOutput;
    ThemeVideo themeVideo;
    InterstitialAd mInterstitialAd;
    ImageView btnMore;

    /**
     * Raw display size read by getSizeScreen; the theme branch of onCreate swaps them so
     * witdhScreen holds the shorter side.
     */
    private int witdhScreen;
    private int heightScreen;
    private int heightVideo = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_complete);
        ButterKnife.bind(this);
        presenter = new CompletePresenter<>(this,themeVideo);
        // Attaches this activity as the presenter's view, so presenter callbacks such as
        // setMediaPlayer reach it.
        presenter.onAttact(this);
        Intent intent = getIntent();
        // Both branches size the preview from these fields, so they must be read before the
        // branch.
        getSizeScreen();
        initAds();
        if (intent.getAction() != null && intent.getAction().equals(ACTION_PLAY_VIDEO)) {
            // The path is stored before the presenter calls, because setMediaPlayer reads this
            // field as its data source.
            pathVideoOutput = intent.getStringExtra("path");
            presenter.createMediaPlayer();
            presenter.setPathVideoOutput(pathVideoOutput);
            presenter.getMediaPlayer();
        } else {
            // The "theme" extra is required here, since themeVideo is dereferenced on the next
            // lines.
            themeVideo = (ThemeVideo) getIntent().getSerializableExtra("theme");
            presenter.setThemeVideo(themeVideo);
            Glide.with(CompleteActivity.this).load("http://assets.example/facefunny/source/" + themeVideo.getPath() + themeVideo.getThumb()).into(imgBannerVideoView);
            // keep the width as the shorter side of the screen
            if (witdhScreen > heightScreen) {
                int a = heightScreen;
                heightScreen = witdhScreen;
                witdhScreen = a;
            }
            // The theme's animation folder for the current style; its infor.txt gives the creation
            // type and the frame size. The preview is sized before the existence check, and a
            // missing infor.txt closes the activity without calling initGridview.
            String data = AppUtil.getPath_Ani_Theme(themeVideo.getName(), "style" + AppConst.CURRENT_STYLE);
            String txt = data + "/infor.txt";
            createTextureVideoView(data + "/infor.txt");
            if (!Util2.checkExitFile(txt)) {
                finish();
            } else {
                initGridview();
            }
        }
    }
    /**
     * The banner is placed in frameComplete only when isShowBanner is set. The interstitial is
     * always created so showAds can query it, but it is only loaded when isShowInter is set.
     */
    private void initAds(){
        if (AppConst.isShowBanner){
            UnifiedNativeAdsUtils.getInstance(this).setBannerAds(frameComplete, AppConst.id_banner, AdSize.MEDIUM_RECTANGLE);
        }
        mInterstitialAd =new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(AppConst.id_inter);
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                // Closing an ad requests a new one, so the next showAds call can find a loaded ad.
                super.onAdClosed();
                if (AppConst.isShowInter)
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
        if (AppConst.isShowInter){
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    private void getSizeScreen() {
        // These are the sizes for the current orientation, which is why the theme branch swaps
        // them.
        Display display = getWindowManager().getDefaultDisplay();
        witdhScreen = display.getWidth();
        heightScreen = display.getHeight();
    }

    private void createVideoTowFace() {
    }


    @OnClick({R.id.btnShareComplete, R.id.imgBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnShareComplete:
                // Sharing is blocked while FLAG_IN_PROCESSING is set, so an unfinished output is
                // never shared.
                if (!AppConst.FLAG_IN_PROCESSING) {
                    presenter.share();
                } else {
                    Toast.makeText(this, "Video is creating...", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imgBack:
                // The binding also calls the no-argument onViewClicked on the same tap; that
                // handler does nothing.
                onBackPressed();
                break;
        }
    }

    /**
     * Reads the creation type from infor.txt and acts on it. Type "1" goes to presenter.textExt.
     * Type "2" reuses an existing output file or starts a Run thread to make one. Type "3" does
     * nothing. Any other value shows an update prompt and closes the screen.
     */
    public void initGridview() {

        String data = AppUtil.getPath_Ani_Theme(themeVideo.getName(), "style" + AppConst.CURRENT_STYLE);
        String txt = data + "/infor.txt";
        Util2.readFileText(txt);
        String type_create_video = ReadInfor.read_TypeCreate(data + "/infor.txt");

        float ratio = ReadInfor.readRatio(type_create_video, data);
        // With witdhScreen 1080 and ratio 1.5 this gives 720. With ratio 0.8 it would give 1350,
        // so the next line replaces it with 1080.
        heightVideo = (int) (witdhScreen / ratio);
        if (ratio < 1)
            heightVideo = witdhScreen;

        imgBannerVideoView.setVisibility(View.VISIBLE);

        if (type_create_video.equals("3")) {
            createVideoTowFace();
        } else if (type_create_video.equals("1")) {
            presenter.textExt();
        } else if (type_create_video.equals("2")) {
            try {
                String name_theme = themeVideo.getName();
                String ani_created = new File(AppUtil.getPath_Ani_Theme(name_theme, "style" + AppConst.CURRENT_STYLE)).getName();
                // The output name joins the face file name, with ".png" turned into "_", and the
                // animation folder name. For example, face01.png and folder style2 give
                // face01_style2.mp4 in the temp output folder.
                String name_view_last = new File(AppConst.link_current_face_apply_effect).getName().replace(".png", "_");
                pathVideoOutput = AppUtil.getPath_Out_Temp() + "/" + name_view_last + ani_created + ".mp4";
                presenter.setPathVideoOutput(pathVideoOutput);
                // An output already on disk is loaded straight away with the banner hidden, so it
                // is not rendered again.
                if (Util2.checkExitFile(pathVideoOutput)) {
                    imgBannerVideoView.setVisibility(View.GONE);
                    presenter.loadMedia(pathVideoOutput);
                } else {
                    // A non-numeric duration throws NumberFormatException, which the catch below
                    // handles.
                    int duration = Integer.parseInt(ReadInfor.read_Duration(data + "/infor.txt"));
                    String sizevideo = ReadInfor.read_SizeVideo(data + "/infor.txt");
                    new Run(CompleteActivity.this, ani_created, sizevideo, duration).start();
                }

            } catch (Exception e) {
                Log.e(TAG, "initGridview: " + e);
                Toast.makeText(this, "Can't make video", Toast.LENGTH_SHORT).show();
                // On any failure the whole style folder of the theme is deleted after the toast.
                Util.deleteDir(new File(data));
            }
        } else {
            Toast.makeText(this, "Please update new version app.", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    /**
     * Sizes the preview from infor.txt before any video exists. Type "3" only logs and leaves the
     * view sizes and the surface listener unset. Type "1" takes "WxH" from the last line, and
     * every other type asks ReadInfor for X and Y.
     */
    private void createTextureVideoView(String pathInfor) {
        MANAGER_VIDEO.TYPE_CREATE_VIDEO = "1";
        MANAGER_VIDEO.TYPE_CREATE_VIDEO = ReadInfor.read_TypeCreate(pathInfor);
        String sizeVideoX = "";
        String sizeVideoY = "";
        if (MANAGER_VIDEO.TYPE_CREATE_VIDEO.equals("3")) {
            Log.e(TAG, "showVideoTexture: CREATE_TWO_FACE");
        } else {
            if (MANAGER_VIDEO.TYPE_CREATE_VIDEO.equals("1")) {

                String textInforTxt = Util2.readFileText(pathInfor);
                if (textInforTxt == null) {
                    finish();
                    return;
                }
                String listInforTxt[] = textInforTxt.split("\n");
                // A last line such as "640x480 25 ..." gives the token "640x480", so X is "640"
                // and Y is "480". Without an "x" the get_size[1] read throws, and the catch closes
                // the activity.
                String line_last = listInforTxt[listInforTxt.length - 1].split(" ")[0];
                String[] get_size = line_last.split("x");
                try {
                    sizeVideoX = get_size[0];
                    sizeVideoY = get_size[1];
                } catch (Exception e) {
                    Log.e(TAG, "showVideoTexture: " + e);
                    finish();
                    return;
                }
            } else {
                Log.e(TAG, "showVideoTexture:  CREATE_ANI");
                sizeVideoX = ReadInfor.read_SizeVideoX(pathInfor);
                sizeVideoY = ReadInfor.read_SizeVideoY(pathInfor);
            }
            // Sizes that are not numeric throw NumberFormatException here; this method does not
            // catch it.
            int videoWidth = Integer.parseInt(sizeVideoX);
            int videoHeight = Integer.parseInt(sizeVideoY);
            int newwith = witdhScreen;
            int newHeight = heightScreen;
            // Both branches fix the height at 350 dp and scale the width by the aspect ratio. At
            // density 3.0, a 640x480 video gives 1050 px high by 1400 px wide.
            if (videoHeight > videoWidth) {
                newHeight = (int) (350f * getResources().getDisplayMetrics().density);
                // Integer division runs after the multiply, so the width is rounded down; a
                // videoHeight of 0 would throw.
                newwith = newHeight * videoWidth / videoHeight;
            } else {
                newHeight = (int) (350f * getResources().getDisplayMetrics().density);
                newwith = newHeight * videoWidth / videoHeight;
            }

            textureVideoView.getLayoutParams().width = newwith;
            textureVideoView.getLayoutParams().height = newHeight;
            // The listener is what routes the surface to the presenter. The banner gets the same
            // size so it covers the video area exactly while it is visible.
            textureVideoView.setSurfaceTextureListener(this);
            imgBannerVideoView.getLayoutParams().width = newwith;
            imgBannerVideoView.getLayoutParams().height = newHeight;
            presenter.createMediaPlayer();
        }
    }
    /**
     * Resizes from the player's real frame size. A portrait video gets 350 dp of height. A
     * landscape or square one fills witdhScreen, so 1280x720 on a 1080-wide screen gives 1080 by
     * 607. MediaPlayer reports 0 for a file with no video size, and 0x0 falls into the second
     * branch and divides by zero.
     */
    private void createTextureVideoView(int videoWidth ,int videoHeight) {
            int newHeight = 0, newWith = 0;
            if (videoHeight > videoWidth) {
                newHeight = (int) (350f * getResources().getDisplayMetrics().density);
                newWith = newHeight * videoWidth / videoHeight;
            } else {
                newWith = witdhScreen;
                newHeight = newWith * videoHeight / videoWidth;
            }
            textureVideoView.getLayoutParams().width = newWith;
            textureVideoView.getLayoutParams().height = newHeight;
            textureVideoView.setSurfaceTextureListener(this);
            imgBannerVideoView.getLayoutParams().width = newWith;
            imgBannerVideoView.getLayoutParams().height = newHeight;

    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        presenter.onSurfaceTextureAvailable(surfaceTexture, width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }
    /**
     * Bound to imgBack as well; the binding calls it after onViewClicked(View), and its body is
     * empty.
     */
    @OnClick(R.id.imgBack)
    public void onViewClicked() {
    }
    @Override
    protected void onDestroy() {
        // Detaching before super.onDestroy stops presenter callbacks from reaching this view as it
        // is torn down.
        presenter.onDetact();
        super.onDestroy();
    }

    @Override
    public void setSizeVideo(int videoWidth, int videoHeight) {

    }

    @Override
    public void setVisibilityBannerVideoView(int visibility) {
        imgBannerVideoView.setVisibility(visibility);
    }

    @Override
    public void setVisibilityCircleProgressBar(int visibility) {
        circleProgressBar.setVisibility(visibility);
    }

    @Override
    public void setVisibilityTxtProgress(int visibility) {
        txtProgress.setVisibility(visibility);
    }

    @Override
    public void setTextTxtprogress(String text) {
        txtProgress.setText(text);
    }

    @Override
    public boolean isNetworkConnected() {
        // Returns false whatever the real network state is.
        return false;
    }

    @Override
    public void showAds() {
        // The two checks are separate: a loaded ad is shown, and a load still in progress only
        // shows a toast. When neither holds, nothing happens.
        if (AppConst.isShowInter){
            if (mInterstitialAd.isLoaded())
            mInterstitialAd.show();
            if (mInterstitialAd.isLoading())
                Toast.makeText(this, "Loading ...", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        // Prepares synchronously from pathVideoOutput to learn the frame size, resizes both views,
        // then hands the path to presenter.loadMedia and hides the banner. A null player is
        // ignored, and an IOException shows a toast while the views stay as they were.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setDataSource(pathVideoOutput);
                mediaPlayer.prepare();
                int videoWidth = mediaPlayer.getVideoWidth();
                int videoHeight = mediaPlayer.getVideoHeight();
                Log.e(TAG, "setMediaPlayer: " + videoWidth+"   "+videoHeight);
                createTextureVideoView(videoWidth,videoHeight);
                presenter.loadMedia(pathVideoOutput);
                imgBannerVideoView.setVisibility(View.GONE);

            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Can't not play this video", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }
}
