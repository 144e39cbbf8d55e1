/*
 * Plays a theme's preview video on a TextureView and overlays the user's face image, moving it
 * frame by frame to follow a position, scale and rotation track read from the theme's infor.txt.
 * onCreate calls initView, which calls showVideoTexture if infor.txt exists. That call reads the
 * video size, sizes the video and overlay containers, registers the surface listener, creates the
 * MediaPlayer and, through loadFaceBitmap, builds the face bitmap and the track. Once the surface
 * exists, loadMedia creates the overlay views with ShowAni and starts the video, and each rendered
 * frame repositions the overlay. State is shared through static MANAGER_VIDEO and AppConst fields,
 * and the OK button moves on to CompleteActivity, sometimes after an interstitial ad.
 */
package com.garlanex.addface.invideo.videomaker.ui.watchDemo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.garlanex.addface.invideo.videomaker.R;
import com.garlanex.addface.invideo.videomaker.common.AppConst;
import com.garlanex.addface.invideo.videomaker.data.model.ThemeVideo;
import com.garlanex.addface.invideo.videomaker.ui.complete.CompleteActivity;
import com.garlanex.addface.invideo.videomaker.untils.AppUtil;
import com.garlanex.addface.invideo.videomaker.untils.FaceData;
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
import java.util.ArrayList;
import java.util.Random;

/**
 * Acts as its own SurfaceTextureListener, so the TextureView's surface lifecycle decides when the
 * video is loaded, when the overlay is updated and when the player is released.
 */
public class WatchDemoActivity extends AppCompatActivity implements TextureView.SurfaceTextureListener {
    private static final String TAG = "WatchDemoActivity";
    @BindView(R.id.videoDemo)
    TextureView videoDemo;
    @BindView(R.id.btnCancel2)
    ImageView btnCancel2;
    @BindView(R.id.btnOk2)
    ImageView btnOk2;
    @BindView(R.id.frmAdsPreView)
    FrameLayout frmAdsPreView;
    @BindView(R.id.frameImageView)
    FrameLayout frameImageView;
    @BindView(R.id.relativeLoading)
    RelativeLayout relativeLoading;

    /**
     * Wraps the TextureView's SurfaceTexture; created in onSurfaceTextureAvailable, handed to the
     * player in loadMedia, and released in onSurfaceTextureDestroyed.
     */
    Surface mSurface;
    MediaPlayer mediaPlayer;

    /**
     * Set false by initView and true once loadMedia has been called from
     * onSurfaceTextureAvailable.
     */
    private boolean READY_RENDER = false;
    /**
     * Gates the per-frame overlay update: loadMedia clears it while the player is being reset and
     * prepared, and the prepared listener sets it again.
     */
    private boolean allow_running = true;
    /**
     * Records that onPause paused a playing video, so onResume restarts playback only in that
     * case.
     */
    private boolean isPauseVideo = false;
    /**
     * Screen size in pixels from the default display; only the width is used, as the display width
     * of a landscape video.
     */
    private int witdhScreen;
    private int heightScreen;

    ThemeVideo themeVideo;
    /**
     * Per-frame face track: element i holds the position, scale and rotation for video frame i,
     * filled by loadFaceBitmap for type "1" themes.
     */
    private ArrayList<FaceData> listDataFace;
    private ArrayList<FaceData> listDataFace2;

    /**
     * Size in pixels at which the video and its overlay are shown, computed in showVideoTexture
     * from the video's own size.
     */
    private int witdhCameraInScreen;
    private int heightCameraInScreen;


    /**
     * Overlay views added to frameImageView by ShowAni; the first follows listDataFace, and the
     * second follows listDataFace2 only for type "3" themes.
     */
    ImageView imgAnimation1;
    FrameLayout.LayoutParams layoutParamImageAnimation1;
    ImageView imgAnimation2;
    FrameLayout.LayoutParams layoutParamImageAnimation2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TextureView renders only in a hardware-accelerated window, so acceleration is forced on
        // before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_watch_demo);
        ButterKnife.bind(this);
        Log.e(TAG, "onCreate: WatchDemoActivity");
        // Theme chosen on the previous screen; its name locates the theme's files, and the same
        // object is passed on to CompleteActivity.
        themeVideo = (ThemeVideo) getIntent().getSerializableExtra("theme");
        listDataFace = new ArrayList<>();
        listDataFace2 = new ArrayList<>();
        initView();
        initAds();
    }

    private void initAds() {
        // The banner is requested only when the shared AppConst flag allows it.
        if (AppConst.isShowBanner) {
            UnifiedNativeAdsUtils.getInstance(this)
                    .setBannerAds(frmAdsPreView, AppConst.id_banner, AdSize.SMART_BANNER);
        }
    }

    private void initView() {

        // Reset here so rendering counts as ready only after a surface has arrived and loadMedia
        // has been called.
        READY_RENDER = false;
        WindowManager wm = this.getWindowManager();
        Display display = wm.getDefaultDisplay();
        witdhScreen = display.getWidth();
        heightScreen = display.getHeight();

        // infor.txt sits in the folder for this theme and the current style; the same folder holds
        // theme.mp4.
        String pathInfor = AppUtil.getPath_Ani_Theme(themeVideo.getName(), "style" + AppConst.CURRENT_STYLE) + "/infor.txt";

        // Without infor.txt nothing is set up: no surface listener, no player and no overlay, so
        // the screen stays without video.
        if (Util2.checkExitFile(pathInfor)) {
            Log.e(TAG, "initView: Util2.checkExitFile(pathInfor)");
            showVideoTexture();
        }
    }

    @OnClick({R.id.btnCancel2, R.id.btnOk2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCancel2:
                onBackPressed();
                break;
            case R.id.btnOk2:
                intentAds();
                break;
        }
    }

    private void intentAds() {
        // nextInt(100) yields 0 to 99, and the 50 values below 50 skip the ad, so about half of
        // the OK taps go straight to the next screen.
        if (new Random().nextInt(100) < 50) {
            intentToComplete();
        } else {
            // The loading view covers the wait for the ad and is hidden once the ad loads or
            // fails.
            relativeLoading.setVisibility(View.VISIBLE);
            final InterstitialAd interstitialAd = new InterstitialAd(WatchDemoActivity.this);
            interstitialAd.setAdUnitId(AppConst.id_inter);

            // Every path ends in intentToComplete: right after a failed load, or when a shown ad
            // is closed.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    intentToComplete();
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    relativeLoading.setVisibility(View.GONE);
                    intentToComplete();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The ad is shown as soon as it loads; the next screen opens only from
                    // onAdClosed.
                    interstitialAd.show();
                    relativeLoading.setVisibility(View.GONE);
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    private void intentToComplete() {
        // Passes the same theme on and finishes this activity, so Back from the next screen
        // doesn't return to the preview.
        Intent intent = new Intent(WatchDemoActivity.this, CompleteActivity.class);
        intent.putExtra("theme", themeVideo);
        startActivity(intent);
        finish();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The Surface must exist before loadMedia, which returns early if mSurface or mediaPlayer
        // is null.
        mSurface = new Surface(surface);
        loadMedia(AppUtil.getPath_Ani_Theme(themeVideo.getName(), "style" + AppConst.CURRENT_STYLE) + "/theme.mp4");
        // Set after loadMedia returns, even if loading failed and showed its toast.
        READY_RENDER = true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The player is released before the surface it draws into, so it never writes to a
        // released Surface; nulling mSurface makes a second call a no-op.
        if (mSurface != null) {
            releaseMediaPlayer();
            mSurface.release();
            mSurface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself after this
        // callback.
        return true;
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            // The surface is detached before release, and the field is nulled so onDestroy and
            // onSurfaceTextureDestroyed can both call this without releasing twice.
            mediaPlayer.setSurface(null);
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        try {
            if (allow_running) {

                // Type "3" themes move two overlays, one from each track; other types move only
                // the first overlay.
                if (MANAGER_VIDEO.TYPE_CREATE_VIDEO.equals("3")) {
                    long currentDuration = mediaPlayer
                            .getCurrentPosition();
                    // Converts the playback position to a frame index. For example, 2000 ms at 15
                    // FPS gives 2000 * 15 / 1000 = 30, which selects listDataFace.get(30).
                    currentDuration = (currentDuration * MANAGER_VIDEO.FPS) / 1000;
                    int index = (int) currentDuration;

                    Log.d("check", "" + index);



                    // Positions past the end of the track, for example after the video has looped
                    // beyond the recorded frames, leave the overlay where it was.
                    if (index >= 0 && index < listDataFace.size()) {

                        imgAnimation1.setVisibility(View.VISIBLE);

                        FaceData faceData = listDataFace.get(index);

                        // The track position is in video pixels; dividing by the video size gives
                        // a fraction that is then scaled to the on-screen video size.
                        float temX = faceData.pos_x / MANAGER_VIDEO.video_size_X;
                        float temY = faceData.pos_y / MANAGER_VIDEO.video_size_Y;
                        float ro = faceData.rotate;
                        float sc = faceData.size;

                        // The overlay is a square whose side is sc percent of the larger displayed
                        // dimension, and the margins center that square on the tracked point.
                        if (heightCameraInScreen > witdhCameraInScreen) {
                            // Example: height 700, width 393, sc 20 gives a side of 700 * 20 / 100
                            // = 140; with temX 0.5 the left margin is 393 * 0.5 - 70 = 126 after
                            // truncation.
                            layoutParamImageAnimation1 = new FrameLayout.LayoutParams((int) (heightCameraInScreen * sc / 100), (int) (heightCameraInScreen * sc / 100));
                            layoutParamImageAnimation1.gravity = Gravity.TOP | Gravity.LEFT;
                            layoutParamImageAnimation1.leftMargin = (int) (witdhCameraInScreen * temX - ((int) (heightCameraInScreen * sc / 100)) / 2);
                            layoutParamImageAnimation1.topMargin = (int) (heightCameraInScreen * temY - ((int) (heightCameraInScreen * sc / 100)) / 2);
                            imgAnimation1.setRotation(ro);
                            imgAnimation1.setLayoutParams(layoutParamImageAnimation1);
                        } else {
                            layoutParamImageAnimation1 = new FrameLayout.LayoutParams((int) (witdhCameraInScreen * sc / 100), (int) (witdhCameraInScreen * sc / 100));
                            layoutParamImageAnimation1.gravity = Gravity.TOP | Gravity.LEFT;
                            layoutParamImageAnimation1.leftMargin = (int) (witdhCameraInScreen * temX - ((int) (witdhCameraInScreen * sc / 100)) / 2);
                            layoutParamImageAnimation1.topMargin = (int) (heightCameraInScreen * temY - ((int) (witdhCameraInScreen * sc / 100)) / 2);
                            imgAnimation1.setRotation(ro);
                            imgAnimation1.setLayoutParams(layoutParamImageAnimation1);
                        }






                        // The second overlay uses the same frame index, so listDataFace2 must be
                        // at least as long as listDataFace for every index that passes the check
                        // above.
                        imgAnimation2.setVisibility(View.VISIBLE);

                        // This read is not range-checked against listDataFace2; an out-of-range
                        // index throws and is handled by the catch below.
                        FaceData faceData2 = listDataFace2.get(index);

                        float temX2 = faceData2.pos_x / MANAGER_VIDEO.video_size_X;
                        float temY2 = faceData2.pos_y / MANAGER_VIDEO.video_size_Y;
                        float ro2 = faceData2.rotate;
                        float sc2 = faceData2.size;

                        if (heightCameraInScreen > witdhCameraInScreen) {
                            layoutParamImageAnimation2 = new FrameLayout.LayoutParams(
                                    (int) (heightCameraInScreen * sc2 / 100),
                                    (int) (heightCameraInScreen * sc2 / 100));
                            layoutParamImageAnimation2.gravity = Gravity.TOP | Gravity.LEFT;
                            layoutParamImageAnimation2.leftMargin = (int) (witdhCameraInScreen * temX2 - ((int) (heightCameraInScreen * sc2 / 100)) / 2);
                            layoutParamImageAnimation2.topMargin = (int) (
                                    heightCameraInScreen * temY2 - ((int) (heightCameraInScreen * sc2 / 100)) / 2);
                            imgAnimation2.setRotation(ro2);
                            imgAnimation2.setLayoutParams(layoutParamImageAnimation2);
                        } else {
                            layoutParamImageAnimation2 = new FrameLayout.LayoutParams(
                                    (int) (witdhCameraInScreen * sc2 / 100),
                                    (int) (witdhCameraInScreen * sc2 / 100));
                            layoutParamImageAnimation2.gravity = Gravity.TOP | Gravity.LEFT;
                            layoutParamImageAnimation2.leftMargin = (int) (
                                    witdhCameraInScreen * temX2 - ((int) (witdhCameraInScreen * sc2 / 100)) / 2);
                            layoutParamImageAnimation2.topMargin = (int) (
                                    heightCameraInScreen * temY2 - ((int) (witdhCameraInScreen * sc2 / 100)) / 2);
                            imgAnimation2.setRotation(ro2);
                            imgAnimation2.setLayoutParams(layoutParamImageAnimation2);
                        }
                    }
                } else {
                    // Same single-face placement as the first overlay above, with the same index
                    // formula and size rule.
                    long currentDuration = mediaPlayer
                            .getCurrentPosition();
                    currentDuration = (currentDuration * MANAGER_VIDEO.FPS) / 1000;
                    int index = (int) currentDuration;

                    Log.d("check", "" + index);

                    // The bound check also keeps an empty track, as left by type "3" setup, from
                    // ever touching imgAnimation1.
                    if (index >= 0 && index < listDataFace.size()) {
                        imgAnimation1.setVisibility(View.VISIBLE);

                        FaceData faceData = listDataFace.get(index);

                        float temX = faceData.pos_x / MANAGER_VIDEO.video_size_X;
                        float temY = faceData.pos_y / MANAGER_VIDEO.video_size_Y;
                        float ro = faceData.rotate;
                        float sc = faceData.size;

                        if (heightCameraInScreen > witdhCameraInScreen) {
                            layoutParamImageAnimation1 = new FrameLayout.LayoutParams(
                                    (int) (heightCameraInScreen * sc / 100),
                                    (int) (heightCameraInScreen * sc / 100));
                            layoutParamImageAnimation1.gravity = Gravity.TOP | Gravity.LEFT;
                            layoutParamImageAnimation1.leftMargin = (int) (witdhCameraInScreen * temX - ((int) (heightCameraInScreen * sc / 100)) / 2);
                            layoutParamImageAnimation1.topMargin = (int) (
                                    heightCameraInScreen * temY - ((int) (heightCameraInScreen * sc / 100)) / 2);
                            imgAnimation1.setRotation(ro);
                            imgAnimation1.setLayoutParams(layoutParamImageAnimation1);
                        } else {
                            layoutParamImageAnimation1 = new FrameLayout.LayoutParams(
                                    (int) (witdhCameraInScreen * sc / 100),
                                    (int) (witdhCameraInScreen * sc / 100));
                            layoutParamImageAnimation1.gravity = Gravity.TOP | Gravity.LEFT;
                            layoutParamImageAnimation1.leftMargin = (int) (
                                    witdhCameraInScreen * temX - ((int) (witdhCameraInScreen * sc / 100)) / 2);
                            layoutParamImageAnimation1.topMargin = (int) (
                                    heightCameraInScreen * temY - ((int) (witdhCameraInScreen * sc / 100)) / 2);
                            imgAnimation1.setRotation(ro);
                            imgAnimation1.setLayoutParams(layoutParamImageAnimation1);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while updating a frame, including a null player or overlay view, is
            // discarded, so that frame keeps the previous placement.
            e.getMessage();
        }
    }

    public void showVideoTexture() {

        // The type is stored in the shared MANAGER_VIDEO field because loadFaceBitmap, ShowAni and
        // the frame callback all branch on it.
        MANAGER_VIDEO.TYPE_CREATE_VIDEO = "1";
        String input_path = AppUtil.getPath_Ani_Theme(themeVideo.getName(),
                "style" + AppConst.CURRENT_STYLE);

        MANAGER_VIDEO.TYPE_CREATE_VIDEO = ReadInfor.read_TypeCreate(input_path + "/infor.txt");
        String videoX;
        String videoY;
        // Type "3" stops here, so the surface listener is never registered and no player, face
        // bitmap or track is set up.
        if (MANAGER_VIDEO.TYPE_CREATE_VIDEO.equals("3")) {
            Log.e(TAG, "showVideoTexture: CREATE_TWO_FACE");
            return;
        }
        if (MANAGER_VIDEO.TYPE_CREATE_VIDEO.equals("1")) {
            String sizeVideo = Util2.readFileText(input_path + "/infor.txt");

            // Type "1" keeps the video size in the first token of the last line, for example
            // "720x1280 ...", which splits into "720" and "1280".
            String[] lines = sizeVideo.split("\n");
            sizeVideo = lines[lines.length - 1];

            String[] sizeParse = sizeVideo.split(" ");

            sizeVideo = sizeParse[0];

            String[] sizeXY = sizeVideo.split("x");

            try {
                videoX = sizeXY[0];
                videoY = sizeXY[1];
            } catch (Exception e) {
                // A size token without an "x" leaves sizeXY with one element, so reading index 1
                // throws and the screen closes.
                Log.e(TAG, "showVideoTexture: "+e);
                finish();
                return;
            }

        } else {
            Log.e(TAG, "showVideoTexture:  CREATE_ANI");
            // Other types read the width and height through ReadInfor from the same file.
            videoX = ReadInfor.read_SizeVideoX(input_path + "/infor.txt");
            videoY = ReadInfor.read_SizeVideoY(input_path + "/infor.txt");
        }

        int widthVideo = Integer.parseInt(videoX);

        int heightVideo = Integer.parseInt(videoY);

        // Stored in the shared MANAGER_VIDEO fields because the overlay code divides track
        // positions by them to get fractions.
        MANAGER_VIDEO.video_size_X = widthVideo;
        MANAGER_VIDEO.video_size_Y = heightVideo;
        witdhCameraInScreen = widthVideo;
        heightCameraInScreen = heightVideo;

        float density = getResources().getDisplayMetrics().density;
        // Portrait video is shown 350 dp tall with its width kept in proportion. At density 2, a
        // 720x1280 video becomes 700 px tall and 700 * 720 / 1280 = 393 px wide after integer
        // division.
        if (heightVideo > widthVideo) {
            heightCameraInScreen = (int) (density * 350);
            witdhCameraInScreen = (heightCameraInScreen * widthVideo) / heightVideo;
        } else {
            // Landscape or square video fills the screen width. At 1080 px, a 1280x720 video gets
            // a height of 1080 * 720 / 1280 = 607 px.
            witdhCameraInScreen = witdhScreen;
            heightCameraInScreen = (witdhCameraInScreen * heightVideo) / widthVideo;
        }


        // The layout params are changed in place before the view is laid out, so the TextureView
        // takes the computed size.
        ViewGroup.LayoutParams params = videoDemo.getLayoutParams();
        params.height = heightCameraInScreen;
        params.width = witdhCameraInScreen;
        // Registering the listener here ties loading to the surface: onSurfaceTextureAvailable
        // calls loadMedia once the TextureView has a SurfaceTexture.
        videoDemo.setSurfaceTextureListener(this);

        // The overlay container gets the same size as the video, so margins computed from the
        // video size line up with the picture.
        frameImageView.getLayoutParams().height = heightCameraInScreen;
        frameImageView.getLayoutParams().width = witdhCameraInScreen;

        // The player must exist before the surface callback, because loadMedia does nothing while
        // mediaPlayer is null.
        createMediaPlayer();
        loadFaceBitmap();
    }

    public void loadFaceBitmap() {
        Log.e(TAG, "loadFaceBitmap: ");

        // Falls back to the first saved face when no effect image path is set or its file is
        // missing.
        if (AppConst.link_current_face_apply_effect == null || !Util2.checkExitFile(AppConst.link_current_face_apply_effect)) {
            AppConst.link_current_face_apply_effect = AppConst.link_current_face1;
        }

        // list_face is cleared first, so it holds exactly one bitmap after this call; ShowAni
        // reads it for the overlay image.
        MANAGER_VIDEO.list_face.clear();
        MANAGER_VIDEO.list_face.add(createFaceFunction
                (AppConst.link_current_face_apply_effect, themeVideo.getName()));

        // The frame track is parsed only for type "1"; other types leave listDataFace empty, and
        // ShowAni then creates no single-face overlay.
        if (MANAGER_VIDEO.TYPE_CREATE_VIDEO.equals("1")) {

            String infor = Util2.readFileText(AppUtil.getPath_Ani_Theme(themeVideo.getName(), "style" + AppConst.CURRENT_STYLE) + "/infor.txt");
            // An unreadable infor.txt deletes the whole theme style folder and closes the screen,
            // so the theme has to be downloaded again.
            if (infor == null) {
                Util.deleteDir(new File(AppUtil.getPath_Ani_Theme(themeVideo.getName(), "style" + AppConst.CURRENT_STYLE)));

                Toast.makeText(this, "Can't load video. Download again", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            String[] lines = infor.split("\n");
            if (lines == null) {
                Util.deleteDir(new File(AppUtil.getPath_Ani_Theme(themeVideo.getName(), "style" + AppConst.CURRENT_STYLE)));

                Toast.makeText(this, "Can't load video. Download again", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            listDataFace.clear();
            int start_point_video = 0;

            // 15 FPS is the default, kept whenever the last line has no readable seventh token.
            MANAGER_VIDEO.FPS = 15;


            try {

                // The seventh space-separated token of the last line holds the frame rate; a
                // shorter line or a non-numeric value is caught and falls back to 15.
                String fps = lines[lines.length - 1].split(" ")[6];
                MANAGER_VIDEO.FPS = Integer.parseInt(fps);
            } catch (Exception e) {
                Log.e(TAG, "loadFaceBitmap: "+e );
                MANAGER_VIDEO.FPS = 15;
            }

            // Every line except the last is one frame, in order, so the list index equals the
            // frame number used by the frame callback.
            for (int i = start_point_video; i < lines.length - 1; i++) {
                String[] data = lines[i].split(" ");
                float x = Float.parseFloat(data[1]);
                float y = Float.parseFloat(data[2]);
                float rotate = 0;
                float scale = 0;
                // A 4-token frame line gets no rotation, and its scale is the header's second
                // token plus 2; longer lines carry their own scale in token 3 and rotation in
                // token 4.
                if (data.length == 4) {
                    String[] inforInit = lines[lines.length - 1].split(" ");
                    scale = Float.parseFloat(inforInit[1]);
                    scale += 2;
                } else {

                    scale = Float.parseFloat(data[3]);
                    rotate = Float.parseFloat(data[4]);
                }
                FaceData infor1 = new FaceData(x, y, scale, rotate);
                listDataFace.add(infor1);
            }
        }
    }

    /**
     * Returns the face bitmap to overlay, merged with the theme's sub.png when infor.txt asks for
     * it, and records the matching file path in MANAGER_VIDEO.link_face, which it clears first so
     * the list ends with one entry.
     */
    public Bitmap createFaceFunction(String path_Face, String nameThemes) {


        String inforVideo = Util2.readFileText(
                AppUtil.getPath_Ani_Theme(themeVideo.getName(), "style" + AppConst.CURRENT_STYLE) + "/infor.txt");

        // Only the last line, the header, is used here; its tokens 3, 4 and 5 hold the merge type
        // and offsets.
        String[] lines = inforVideo.split("\n");
        inforVideo = lines[lines.length - 1];

        String[] header = inforVideo.split(" ");

        MANAGER_VIDEO.link_face.clear();

        int size_max = 640;
        Bitmap bitmap_face = Util2.getBitmapGallery(path_Face, size_max);
        Bitmap bitmap_sub;

        // Headers with three or fewer tokens skip merging and return the plain face.
        if (header.length > 3) {
            int TYPE = Integer.parseInt(header[3]);

            // A merge type of 0 or a missing sub.png also leaves the face unmerged.
            String check_sub_file = AppUtil.getPath_Ani_Theme(AppConst.CURRENT_STYLE) + "/" + nameThemes + "/sub.png";

            if (TYPE != 0 && Util2.checkExitFile(check_sub_file)) {
                try {
                    // Offsets are parsed as integers, so a value such as "1.5" throws and the
                    // catch falls back to the unmerged face.
                    float x1 = Integer.parseInt(header[4]);
                    float y1 = Integer.parseInt(header[5]);

                    bitmap_sub = Util2.getBitmapGallery(check_sub_file, size_max);

                    Bitmap bitmap_merger = Util2.createSingleImageFromMultipleImages(bitmap_face, bitmap_sub,
                            x1, y1, TYPE);

                    // The face temp folder is wiped and the folders are recreated, so it holds
                    // only the freshly merged image.
                    Util.deleteDir(new File(AppUtil.getPath_FACE_TEMP()));

                    AppUtil.createAllFolderIfNotExit();

                    Util2.savePhotoBitmap(bitmap_merger, AppUtil.getPath_FACE_TEMP(), new File(path_Face).getName());


                    String pathMerged = AppUtil.getPath_FACE_TEMP() + "/" + new File(path_Face).getName();
                    Log.e(TAG, "createFaceFunction: "+pathMerged );
                    // The merged file keeps the face file's name, placed inside the temp folder.
                    MANAGER_VIDEO.link_face.add(pathMerged);
                    return bitmap_merger;
                } catch (Exception e) {
                    Log.e(TAG, "createFaceFunction: "+e );
                    e.getMessage();

                    // On any merge failure the original face path and bitmap are used instead.
                    MANAGER_VIDEO.link_face.add(path_Face);
                    return bitmap_face;
                }
            }

        }

        // Reached when no merge applies; the list then holds the unmerged face path.
        MANAGER_VIDEO.link_face.add(path_Face);
        return bitmap_face;
    }

    private void createMediaPlayer() {
        // Created without a data source; loadMedia resets it and sets the surface and file once
        // the surface exists.
        mediaPlayer = new MediaPlayer();
    }

    private void loadMedia(String path) {
        // Both the surface and the player must exist; otherwise only a log line is written and
        // nothing plays.
        if (mSurface == null || mediaPlayer == null) {
            Log.e(TAG, "loadMedia: surface == null");
            return;
        }

        try {
            // The overlay views are created before playback, so they exist when the first frame
            // callback arrives.
            ShowAni();
            // Cleared so frame callbacks skip the overlay while the player is reset and prepared.
            allow_running = false;
            mediaPlayer.reset();
            mediaPlayer.setSurface(mSurface);
            mediaPlayer.setDataSource(path);
            // prepare() is synchronous and throws for a missing or unreadable file, which lands in
            // the catch below.
            mediaPlayer.prepare();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // When the player reports prepared, it loops the video, re-enables overlay tracking
            // and starts playback.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setLooping(true);
                    allow_running = true;
                    mp.start();
                }
            });
        } catch (Exception e) {
            e.getMessage();
            Log.e(TAG, "loadMedia: "+e );
            // Any failure in this setup only shows a toast; the activity stays open without video.
            Toast.makeText(this, "Can't not play this video", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds the overlay ImageViews to frameImageView and places them at frame 0. Each call adds new
     * views; a single-face theme with no face track gets none.
     */
    public void ShowAni() {
        // For type "3", both overlays are created and placed at frame 0 of their own tracks.
        if (MANAGER_VIDEO.TYPE_CREATE_VIDEO.equals("3")) {
            //Tạo view ảnh khuôn mặt 1
            imgAnimation1 = Util2.createImageView(this
                    , 0, 0, witdhCameraInScreen, heightCameraInScreen);
            frameImageView.addView(imgAnimation1);
            // The bitmap is set only when list_face holds at least two faces; otherwise the view
            // is added with no image.
            if (MANAGER_VIDEO.list_face.size() > 1) {
                imgAnimation1.setImageBitmap(MANAGER_VIDEO.list_face.get(0));
            }

            //set điểm bắt đầu ảnh khuôn mặt 1
            FaceData faceData = listDataFace.get(0);
            // Same placement rule as the frame callback: position as a fraction of the video size,
            // side as sc percent of the larger displayed dimension.
            float temX = faceData.pos_x / MANAGER_VIDEO.video_size_X;
            float temY = faceData.pos_y / MANAGER_VIDEO.video_size_Y;
            float ro = faceData.rotate;
            float sc = faceData.size;
            if (heightCameraInScreen > witdhCameraInScreen) {
                FrameLayout.LayoutParams faceParam = new FrameLayout.LayoutParams(
                        (int) (heightCameraInScreen * sc / 100), (int) (heightCameraInScreen * sc / 100));
                faceParam.gravity = Gravity.TOP | Gravity.LEFT;
                faceParam.leftMargin = (int) (witdhCameraInScreen * temX - ((int) (heightCameraInScreen * sc / 100)) / 2);
                faceParam.topMargin = (int) (heightCameraInScreen * temY - ((int) (heightCameraInScreen * sc / 100)) / 2);
                imgAnimation1.setRotation(ro);
                imgAnimation1.setLayoutParams(faceParam);
            } else {
                FrameLayout.LayoutParams faceParam = new FrameLayout.LayoutParams(
                        (int) (witdhCameraInScreen * sc / 100), (int) (witdhCameraInScreen * sc / 100));
                faceParam.gravity = Gravity.TOP | Gravity.LEFT;
                faceParam.leftMargin = (int) (
                        witdhCameraInScreen * temX - ((int) (witdhCameraInScreen * sc / 100)) / 2);
                faceParam.topMargin = (int) (heightCameraInScreen * temY - ((int) (witdhCameraInScreen * sc / 100)) / 2);
                imgAnimation1.setRotation(ro);
                imgAnimation1.setLayoutParams(faceParam);
            }


            //Tạo view ảnh khuôn mặt 2
            imgAnimation2 = Util2.createImageView(this
                    , 0, 0, witdhCameraInScreen, heightCameraInScreen);
            frameImageView.addView(imgAnimation2);
            if (MANAGER_VIDEO.list_face.size() > 1) {
                imgAnimation2.setImageBitmap(MANAGER_VIDEO.list_face.get(1));
            }

            //set điểm bắt đầu ảnh khuôn mặt 2
            FaceData faceData2 = listDataFace2.get(0);
            // Frame 0 of the second track places the second overlay, with the same size and margin
            // rule as the first.
            float x2 = faceData2.pos_x / MANAGER_VIDEO.video_size_X;
            float y2 = faceData2.pos_y / MANAGER_VIDEO.video_size_Y;
            float rotate2 = faceData2.rotate;
            float scale2 = faceData2.size;
            if (heightCameraInScreen > witdhCameraInScreen) {
                FrameLayout.LayoutParams faceParam = new FrameLayout.LayoutParams(
                        (int) (heightCameraInScreen * scale2 / 100), (int) (heightCameraInScreen * scale2 / 100));
                faceParam.gravity = Gravity.TOP | Gravity.LEFT;
                faceParam.leftMargin = (int) (witdhCameraInScreen * x2 - ((int) (heightCameraInScreen * scale2 / 100)) / 2);
                faceParam.topMargin = (int) (heightCameraInScreen * y2 - ((int) (heightCameraInScreen * scale2 / 100)) / 2);
                imgAnimation2.setRotation(rotate2);
                imgAnimation2.setLayoutParams(faceParam);
            } else {
                FrameLayout.LayoutParams faceParam = new FrameLayout.LayoutParams(
                        (int) (witdhCameraInScreen * scale2 / 100), (int) (witdhCameraInScreen * scale2 / 100));
                faceParam.gravity = Gravity.TOP | Gravity.LEFT;
                faceParam.leftMargin = (int) (
                        witdhCameraInScreen * x2 - ((int) (witdhCameraInScreen * scale2 / 100)) / 2);
                faceParam.topMargin = (int) (heightCameraInScreen * y2 - ((int) (witdhCameraInScreen * scale2 / 100)) / 2);
                imgAnimation2.setRotation(rotate2);
                imgAnimation2.setLayoutParams(faceParam);
            }
        } else if (!listDataFace.isEmpty()) {//Tạo view cho 1 khuôn mặt

            //Tạo view ảnh khuôn mặt 1
            imgAnimation1 = Util2.createImageView(this
                    , 0, 0, witdhCameraInScreen, heightCameraInScreen);
            frameImageView.addView(imgAnimation1);
            // The single-face overlay uses the first bitmap from list_face, which loadFaceBitmap
            // fills before the surface arrives.
            if (MANAGER_VIDEO.list_face.size() > 0) {
                imgAnimation1.setImageBitmap(MANAGER_VIDEO.list_face.get(0));
            }

            //set điểm bắt đầu ảnh khuôn mặt 1
            FaceData faceData = listDataFace.get(0);
            float temX = faceData.pos_x / MANAGER_VIDEO.video_size_X;
            float temY = faceData.pos_y / MANAGER_VIDEO.video_size_Y;
            float ro = faceData.rotate;
            float sc = faceData.size;
            if (heightCameraInScreen > witdhCameraInScreen) {
                FrameLayout.LayoutParams faceParam = new FrameLayout.LayoutParams(
                        (int) (heightCameraInScreen * sc / 100), (int) (heightCameraInScreen * sc / 100));
                faceParam.gravity = Gravity.TOP | Gravity.LEFT;
                faceParam.leftMargin = (int) (witdhCameraInScreen * temX - ((int) (heightCameraInScreen * sc / 100)) / 2);
                faceParam.topMargin = (int) (heightCameraInScreen * temY - ((int) (heightCameraInScreen * sc / 100)) / 2);
                imgAnimation1.setRotation(ro);
                imgAnimation1.setLayoutParams(faceParam);
            } else {
                FrameLayout.LayoutParams faceParam = new FrameLayout.LayoutParams(
                        (int) (witdhCameraInScreen * sc / 100), (int) (witdhCameraInScreen * sc / 100));
                faceParam.gravity = Gravity.TOP | Gravity.LEFT;
                faceParam.leftMargin = (int) (
                        witdhCameraInScreen * temX - ((int) (witdhCameraInScreen * sc / 100)) / 2);
                faceParam.topMargin = (int) (heightCameraInScreen * temY - ((int) (witdhCameraInScreen * sc / 100)) / 2);
                imgAnimation1.setRotation(ro);
                imgAnimation1.setLayoutParams(faceParam);
            }
        }
    }


    /**
     * Merges the face with a named sub-image from the theme folder, saves the result into the face
     * temp folder and appends its path to MANAGER_VIDEO.link_face; it returns null if the
     * sub-image file is missing or anything fails.
     */
    public Bitmap createFaceFunctionTowFace(String path_Face, String nameThemes, String link_sub) {
        String sourcePath = AppUtil.getPath_Ani_Theme(
                AppConst.CURRENT_STYLE) + "/" + nameThemes + "/" + link_sub;

        if (!Util2.checkExitFile(sourcePath)) {
            return null;
        }

        try {

            // Disk caching is turned off, so both images are decoded from their files on each
            // call.
            RequestOptions option = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
            // submit(...).get() blocks until Glide has loaded the bitmap, so this call belongs on
            // a background thread.
            Bitmap face = Glide.with((Activity) WatchDemoActivity.this)
                    .asBitmap()
                    .apply(option)
                    .load(path_Face)
                    .submit(640, 640).get();

            Bitmap sub = Glide.with((Activity) WatchDemoActivity.this)
                    .asBitmap()
                    .apply(option)
                    .load(sourcePath)
                    .submit(640, 640).get();

            // The sub-image is merged at offset 0,0 with type 100.
            Bitmap face_merger = Util2.createSingleImageFromMultipleImages(face, sub, 0, 0, 100);

            // The saved file name is link_sub followed by the face file's name, so merges with
            // different sub-images don't overwrite each other.
            Util2.savePhotoBitmap(face_merger, AppUtil.getPath_FACE_TEMP(), link_sub + new File(path_Face).getName());
            MANAGER_VIDEO.link_face.add(AppUtil.getPath_FACE_TEMP() + "/" + link_sub + new File(path_Face).getName());
            return face_merger;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pause is recorded only if the video was actually playing, so onResume doesn't start
        // a video that was never running.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                isPauseVideo = true;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mediaPlayer != null) {
            // The flag is cleared before restarting, so a later resume without a pause doesn't
            // start playback again.
            if (isPauseVideo) {
                isPauseVideo = false;
                mediaPlayer.start();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player if the surface callback hasn't already done so; releaseMediaPlayer
        // does nothing when the player is already null.
        super.onDestroy();
        releaseMediaPlayer();
    }

    @OnClick(R.id.imgDialogCancel)
    public void onViewClicked() {
    }

}
