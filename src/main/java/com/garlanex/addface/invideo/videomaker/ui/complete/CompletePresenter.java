/*
 * Builds a face-swapped video from a downloaded theme folder and plays it on the finished-video
 * screen. textExt reads the theme's infor.txt and chooses a face image. It then either replays an
 * output that already exists, hands the work to CreateFaceClass, or builds an FFmpeg filter graph
 * that overlays the scaled face at per-frame coordinates. execFFmpegBinarySave runs a list of
 * FFmpeg argument arrays one after another and reports progress to the view; when the last one
 * succeeds, loadMedia loops the result on a Surface. The static AppConst.FLAG_IN_PROCESSING marks
 * a running render, and share and onDetact both check it. videoDuration, which the progress
 * percentage divides by, is filled in only through setThemeVideo.
 */
package com.garlanex.addface.invideo.videomaker.ui.complete;

import static android.content.ContentValues.TAG;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.garlanex.addface.invideo.videomaker.base.BasePresenter;
import com.garlanex.addface.invideo.videomaker.common.AppConst;
import com.garlanex.addface.invideo.videomaker.data.model.ThemeVideo;
import com.garlanex.addface.invideo.videomaker.untils.AppUtil;
import com.garlanex.addface.invideo.videomaker.untils.CalulatorRender;
import com.garlanex.addface.invideo.videomaker.untils.MANAGER_VIDEO;
import com.garlanex.addface.invideo.videomaker.untils.ReadInfor;
import com.garlanex.addface.invideo.videomaker.untils.Util;
import com.garlanex.addface.invideo.videomaker.untils.Util2;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;
import nl.bravobit.ffmpeg.FFmpeg;
import nl.bravobit.ffmpeg.FFtask;

public class CompletePresenter<V extends ICompleteView> extends BasePresenter<V> implements ICompletePresenter<V> {
    /**
     * Obtained once in loadFFMpegBinary from FFmpeg.getInstance and used for every execute and
     * kill call.
     */
    FFmpeg ffmpeg;
    Activity activity;
    /**
     * Created in createMediaPlayer, released and nulled in onDetact; loadMedia does nothing with
     * it until a surface exists as well.
     */
    MediaPlayer mediaPlayer;
    /**
     * Wraps the TextureView's SurfaceTexture once onSurfaceTextureAvailable fires; loadMedia sends
     * video output here.
     */
    Surface surface;
    /**
     * Set by loadMedia when no surface exists yet, so onSurfaceTextureAvailable later loads
     * pathVideoOutput; loadMedia clears it before loading.
     */
    private boolean isPlayVideo = false;
    /**
     * Target file of the current render, read by share, onDetact and the loadMedia error path.
     */
    String pathVideoOutput;
    ThemeVideo themeVideo;
    /**
     * Length of the theme's theme.mp4 in milliseconds, 0 until getDurationVideoDemo runs;
     * onProgress divides by it.
     */
    private long videoDuration = 0;
    /**
     * Reset in each command's onStart and set by onSuccess or onFailure, so at onFinish it
     * reflects only the command that just ran.
     */
    private boolean success = false;
    /**
     * True only when onPause stopped a playing player, so onResume restarts playback only after an
     * actual pause.
     */
    private boolean isPauseVideo = false;
    /**
     * Handle of the FFmpeg task most recently started, killed before the next one starts and in
     * onDetact.
     */
    FFtask curentFFtask;

    /**
     * Loading the FFmpeg binary here means an unsupported device sees the closing dialog as soon
     * as the presenter exists.
     */
    public CompletePresenter(Activity activity, ThemeVideo themeVideo) {
        this.activity = activity;
        this.themeVideo = themeVideo;
        loadFFMpegBinary();
    }


    /**
     * Reads METADATA_KEY_DURATION, a millisecond string, from theme.mp4 in the theme's current
     * style folder. When that file is absent, the screen closes with a toast instead.
     */
    private void getDurationVideoDemo() {
        String pathDemoVideo = AppUtil.getPath_Ani_Theme(themeVideo.getName(), "style" + AppConst.CURRENT_STYLE);
        File videoFile = new File(pathDemoVideo + "/theme.mp4");

        if (videoFile.exists()) {

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(activity, Uri.fromFile(videoFile));

            videoDuration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            // release() declares IOException on newer SDKs.
            try { retriever.release(); } catch (java.io.IOException e) { Log.e(TAG, "release: " + e); }

        } else {
            activity.finish();
            Toast.makeText(activity, "Download video again!", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Draws the theme overlay image named niddle over the face and returns the saved composite
     * path. If the overlay file is absent, link_face is returned unchanged; any exception returns
     * null. Both images are fetched with Glide's blocking get, so the calling thread waits until
     * they have decoded at 640x640.
     */
    public String createFaceFunctionTowFace(String link_face, String name_theme, String niddle) {

        AppUtil.getPath_Ani_Theme(themeVideo.getName(), "style" + AppConst.CURRENT_STYLE);

        if (!Util2.checkExitFile(AppUtil.getPath_Ani_Theme(AppConst.CURRENT_STYLE) + "/" + name_theme + "/" + niddle)) {
            return link_face;

        } else {
            try {

                RequestOptions requestOptions = new RequestOptions();
                // Disk caching is turned off, so each call decodes both files from storage rather
                // than from Glide's cache.
                requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);

                Bitmap bitmap = Glide.with(activity).asBitmap().apply(requestOptions).load(link_face).submit(640, 640).get();

                String paThemeVideo = AppUtil.getPath_Ani_Theme(AppConst.CURRENT_STYLE);
                Bitmap bitmap2 = Glide.with(activity).asBitmap().apply(requestOptions).load(paThemeVideo + "/" + name_theme + "/" + niddle).submit(640, 640).get();

                Bitmap bitmap1 = Util2.createSingleImageFromMultipleImages(bitmap, bitmap2, 0, 0, 100);

                // The file name is niddle followed by the face file name, so different overlays
                // for the same face land in separate files; the return below rebuilds the same
                // path.
                Util2.savePhotoBitmap(bitmap1, AppUtil.getPath_FACE_TEMP(), niddle + new File(link_face).getName());

                return AppUtil.getPath_FACE_TEMP() + "/" + niddle + new File(link_face).getName();
            } catch (Exception e) {
                e.getMessage();
                return null;
            }
        }
    }

    /**
     * Any exception here is only logged, and the screen stays open.
     */
    private void loadFFMpegBinary() {
        try {
            if (ffmpeg == null) {
                Log.d(TAG, "ffmpeg : era nulo");
                ffmpeg = FFmpeg.getInstance(activity);
            }


            if (!ffmpeg.isSupported()) {
                showUnsupportedExceptionDialog();
            } else {
                Log.d(TAG, "ffmpeg : correct Loaded");
            }
        } catch (Exception e) {
            Log.d(TAG, "EXception no controlada : " + e);
        }
    }

    /**
     * The dialog cannot be cancelled, so its OK button, which finishes the activity, is the only
     * way out.
     */
    private void showUnsupportedExceptionDialog() {
        new AlertDialog.Builder(activity)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Not Supported")
                .setMessage("Device Not Supported")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .create()
                .show();

    }

    /**
     * Each line of infor.txt is split on single spaces. Every line but the last is a frame record
     * of the form frame, x, y and an optional size percent; the last line holds the canvas size at
     * index 0, the default face size percent at 1 and the frame rate at 6. A first line with more
     * than four fields sends the work to CreateFaceClass instead of the filter built here.
     */
    @Override
    public void textExt() {
        ArrayList<String[]> listCommandCreateVideo = new ArrayList<>();
        try {
            String pathVideoTheme = AppUtil.getPath_Ani_Theme(themeVideo.getName(), "style" + AppConst.CURRENT_STYLE);
            String content = Util2.readFileText(pathVideoTheme + "/infor.txt");
            Log.e(TAG, "textExt: " + content);

            // Unreadable theme info deletes the whole theme folder and closes the screen, so the
            // theme has to be downloaded again.
            if (content == null) {
                Util.deleteDir(new File(pathVideoTheme));
                Toast.makeText(activity, "Can't load video. Download again", Toast.LENGTH_SHORT).show();
                activity.finish();
                return;
            }
            String[] contentCoordinate = content.split("\n");


            String pathVideo_In = pathVideoTheme + "/theme.mp4";
            String name_theme = new File(pathVideoTheme).getName();

            String pathFaceVideoOut = null;


            // Face choice order: the first entry of MANAGER_VIDEO.link_face, then the current
            // applied-effect face if its file exists, then link_current_face1, which is also
            // stored as the applied-effect face.
            if (MANAGER_VIDEO.link_face.size() > 0) {
                pathFaceVideoOut = MANAGER_VIDEO.link_face.get(0);
            }

            Log.e(TAG, "textExt: " + MANAGER_VIDEO.link_face.toString());

            if (pathFaceVideoOut == null) {
                if (Util2.checkExitFile(AppConst.link_current_face_apply_effect)) {
                    Log.e(TAG, "textExt:  null");
                    pathFaceVideoOut = AppConst.link_current_face_apply_effect;
                } else {
                    Log.e(TAG, "textExt:  + not null");

                    pathFaceVideoOut = AppConst.link_current_face1;
                    AppConst.link_current_face_apply_effect = AppConst.link_current_face1;
                }
            }
            if (pathFaceVideoOut == null) {
                Toast.makeText(activity, "Can't use this face, Please choice again!", Toast.LENGTH_SHORT).show();
                return;
            }
            // The output name joins the face name, with ".png" turned into "_", and the theme
            // folder name. For example, face "me.png" with folder "t1" gives "me_t1.mp4", so the
            // same face and theme always map to one file.
            String namFace = new File(pathFaceVideoOut).getName().replace(".png", "_");
            String path_out_temp_no_face = AppUtil.getPath_Out_Temp();
            pathVideoOutput = path_out_temp_no_face + "/" + namFace + name_theme + ".mp4";


            // An existing output is played directly, so returning to the same face and theme skips
            // rendering.
            if (Util2.checkExitFile(pathVideoOutput)) {
                Log.d("same", pathVideoOutput);
                view.setVisibilityBannerVideoView(View.GONE);
                loadMedia(pathVideoOutput);
                return;
            }

            // frame rate from the last line of infor.txt, 15 if missing
            String rateVideo = "15";
            try {
                // A last line with fewer than seven fields throws here, and the default of 15
                // stays.
                String[] temp = contentCoordinate[contentCoordinate.length - 1].split(" ");
                rateVideo = temp[6];
            } catch (Exception e) {

            }


            // Input 0 is the theme video, read at the frame rate from infor.txt.
            String command_merge = "-i " + pathVideo_In + " -r " + rateVideo;
            String[] firstLine = contentCoordinate[0].split(" ");
            if (firstLine.length > 4) {
                AppConst.FLAG_IN_PROCESSING = true;
                Log.e(TAG, "textExt: " + pathVideoOutput);
                // The render runs inside CreateFaceClass, which receives the activity cast to
                // CompleteActivity; a failed cast reaches the outer catch.
                new CreateFaceClass((CompleteActivity) activity
                        , pathVideo_In,
                        pathFaceVideoOut,

                        pathVideoOutput).execute();


            } else {

                AppConst.FLAG_IN_PROCESSING = true;
                try {

                    // Input 1 is the still face image, scaled separately for each frame record
                    // below.
                    command_merge = command_merge + " -i " + pathFaceVideoOut;


                    String stringSize = contentCoordinate[contentCoordinate.length - 1].split(" ")[0];
                    float sizeFloat = Float.parseFloat(contentCoordinate[contentCoordinate.length - 1].split(" ")[1]);
                    // The size percent is turned into pixels of a 640-pixel frame, for example 25
                    // gives 25 * 640 / 100 = 160.
                    sizeFloat = (sizeFloat * 640) / 100;


                    // The graph starts with a blank canvas [base] of the given size and the theme
                    // video scaled to that size as [upper0].
                    String complex = command_merge + " -filter_complex nullsrc=size=" + stringSize + "[base];[0:v]scale=" + stringSize + "[upper0];";
                    ArrayList<Float> stringArrayListSize = new ArrayList<>();
                    // Each frame record i gets its own scaled face copy [upper(i+1)]; a non-zero
                    // fourth field replaces the default size, for example 50 gives 320 pixels.
                    for (int i = 0; i < contentCoordinate.length - 1; i++) {
                        String[] temp = contentCoordinate[i].split(" ");

                        float currentSize = sizeFloat;
                        if (temp.length > 3) {
                            float sizeFace = Float.parseFloat(temp[3]);
                            if (sizeFace != 0) {
                                currentSize = (sizeFace * 640) / 100;

                            }

                        }

                        complex = complex + "[1:v]scale=" + currentSize + ":" + currentSize + "[upper" + (i + 1) + "];";
                        // The sizes are kept by record index so that the placement loop can centre
                        // each copy.
                        stringArrayListSize.add(currentSize);
                    }

                    // shortest=1 ends the canvas-plus-theme stream when the theme video ends.
                    complex = complex + "[base][upper0]overlay=shortest=1:x=0:y=0";

                    for (int i = 0; i < contentCoordinate.length - 1; i++) {
                        String[] contentCoordinateSplit = contentCoordinate[i].split(" ");
                        String frameFrom = contentCoordinateSplit[0];
                        // Seconds equal the frame number divided by the rate, for example frame 30
                        // at 15 fps gives 2.0.
                        float timeSttart = Float.parseFloat(frameFrom) / Integer.parseInt(rateVideo);
                        float timeTo = Float.parseFloat(frameFrom) / Integer.parseInt(rateVideo);
                        // The window ends at the next record's time only when that record is the
                        // very next frame. For example, records 30 and 31 at 15 fps give
                        // between(t,2.0,2.0666…), while records 30 and 40 give a window from 2.0
                        // to 2.0.
                        if (i + 1 < contentCoordinate.length - 1) {
                            frameFrom = contentCoordinate[i + 1].split(" ")[0];

                            if (Integer.parseInt(frameFrom) == (Integer.parseInt(contentCoordinateSplit[0]) + 1)) {
                                timeTo = Float.parseFloat(frameFrom) / Integer.parseInt(rateVideo);
                            }

                        }
                        contentCoordinateSplit = contentCoordinate[i].split(" ");
                        float x = Float.parseFloat(contentCoordinateSplit[1]);
                        float y = Float.parseFloat(contentCoordinateSplit[2]);

                        float tempSize = stringArrayListSize.get(i);
                        // The x and y in a record mark the face centre, so half the size is taken
                        // off. For example, x 320 with size 160 gives a left edge of 240.
                        x = x - tempSize / 2;
                        y = y - tempSize / 2;


                        // Each overlay takes the previous result [tmpi] and draws face copy i+1
                        // only within its time window. The last overlay has no output label, so it
                        // becomes the graph's output.
                        complex = complex + "[tmp" + i + "];[tmp" + i + "][upper" + (i + 1) + "]overlay=shortest=0:enable='between(t," + timeSttart + "," + timeTo + ")':x=" + x + ":y=" + y;


                    }

                    // The arguments come from splitting on single spaces, so every path and filter
                    // piece in this string must contain none.
                    String complexCommend = complex + " -c:v libx264 -crf 5 -tune zerolatency -profile:v baseline -c:a copy -threads 8 -preset ultrafast " + pathVideoOutput;

                    listCommandCreateVideo.add(complexCommend.split(" "));
                    execFFmpegBinarySave(0, listCommandCreateVideo, pathVideoOutput);
                } catch (Exception e) {
                    Log.e(TAG, "textExt: " + e);
                    // No render runs, so sharing and leaving the screen are not held back.
                    AppConst.FLAG_IN_PROCESSING = false;

                    // A parse failure in infor.txt deletes the theme folder, as with an unreadable
                    // file above.
                    Util.deleteDir(new File(AppUtil.getPath_Ani_Theme(themeVideo.getName(), "style" + AppConst.CURRENT_STYLE)));

                    Toast.makeText(activity, "Download again this theme", Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "textExt: " + e);
            Toast.makeText(activity, "Can't download", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * If loadMedia was called before this surface existed, the load it deferred runs now with
     * pathVideoOutput.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

        this.surface = new Surface(surface);
        if (isPlayVideo) {
            loadMedia(pathVideoOutput);
        }
    }

    @Override
    public void createMediaPlayer() {
        this.mediaPlayer = new MediaPlayer();
    }


    /**
     * Runs command[index]; its onFinish starts index+1 until the list ends, whatever the outcome
     * of the current command. Because success is reset in each onStart, only the last command's
     * result decides between playing pathSave and deleting it.
     */
    @Override
    public void execFFmpegBinarySave(final int index, final ArrayList<String[]> command, String pathSave) {
        final int nextIndex = index + 1;
        Log.e(TAG, "execFFmpegBinarySave: " + pathSave);

        try {


            // Any earlier task is killed first, so at most one FFmpeg process started here runs at
            // a time.
            if (curentFFtask != null) {
                ffmpeg.killRunningProcesses(curentFFtask);
            }


            curentFFtask = ffmpeg.execute(command.get(index), new ExecuteBinaryResponseHandler() {
                @Override
                public void onFailure(String s) {
                    Log.e("XXXXX", "Fail with output " + s);
                    AppConst.FLAG_IN_PROCESSING = false;
                    success = false;
                }

                @Override
                public void onSuccess(String s) {
                    Log.e(TAG, "onSuccess: " + s);
                    success = true;
                }

                @Override
                public void onProgress(String s) {

                    // Only progress lines longer than 60 characters are parsed; shorter ones are
                    // ignored.
                    if (s != null && s.length() > 60) {


                        s = s.substring(0, 59);

                        if (s.contains("time=")) {
                            String time = s.substring(s.indexOf("time=") + 5);
                            String[] data = time.split(":");


                            // Turns ffmpeg's "time=HH:MM:SS.xx" into milliseconds. For example,
                            // "time=00:01:05.40" gives 60000 + 5000 + 400 = 65400. Only the first 59
                            // characters are kept, so "time=" must appear within them to be read.
                            long totalTime = Integer.parseInt(data[0]) * 60 * 60 * 1000 + Integer.parseInt(data[1]) * 60 * 1000 + Integer.parseInt(data[2].substring(0, 2)) * 1000 + Integer.parseInt(data[2].substring(3, 4)) * 100;

                            Log.e(TAG, "onProgress: " + totalTime + "   " + videoDuration);
                            // The result is a percentage of the theme video length read in
                            // getDurationVideoDemo. For example, 65400 ms of 130800 ms gives 50.
                            // The division needs videoDuration to be non-zero.
                            long percent = totalTime * 100 / videoDuration;
                            Log.e(TAG, "onProgress: " + percent + "%");


                            view.setTextTxtprogress(percent + "%");

                        }

                        Log.e(TAG, "onProgress: " + s);

                    }
                }

                @Override
                public void onStart() {
                    success = false;

                    // nextIndex - 1 equals index, so this logs the command now starting.
                    Log.d("TAG", "Processs command : ffmpeg " + command.get(nextIndex - 1));
                    view.setVisibilityCircleProgressBar(View.VISIBLE);
                    view.setVisibilityTxtProgress(View.VISIBLE);
                }

                @Override
                public void onFinish() {
                    view.setVisibilityCircleProgressBar(View.GONE);
                    view.setVisibilityTxtProgress(View.GONE);
                    // Only after the last command does the render flag clear and the output get
                    // played or removed.
                    if (nextIndex == command.size()) {
                        AppConst.FLAG_IN_PROCESSING = false;
                        if (success) {
                            try {
                                Log.e(TAG, "onFinish: play video");
                                view.setVisibilityBannerVideoView(View.GONE);
                                loadMedia(pathSave);
                                view.showAds();
                            } catch (Exception e) {
                                Log.e(TAG, "onFinish: " + e);
                            }
                        } else {
                            // A failed render deletes pathSave, so the output check in textExt
                            // does not later find a broken file.
                            Util.deleteDir(new File(pathSave));
                            if (!activity.isFinishing()) {
                                Toast.makeText(activity, "Can not make video", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // Recursion through onFinish keeps the commands strictly in order, because
                        // each one starts only after the previous one ends.
                        execFFmpegBinarySave(nextIndex, command, pathSave);
                    }

                }
            });
        } catch (Exception e) {
            Log.e(TAG, "execFFmpegBinarySave: " + e);
            AppConst.FLAG_IN_PROCESSING = false;
        }

    }

    /**
     * Plays path in a loop on the surface. If the surface is not ready yet, the request is
     * remembered through isPlayVideo instead.
     */
    @Override
    public void loadMedia(String path) {


        if (surface != null && mediaPlayer != null) {
            try {
                isPlayVideo = false;
                // Resetting first returns the player to its idle state, so a new data source can
                // be set after an earlier one.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
                mediaPlayer.setSurface(surface);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                // Looping playback starts from this prepared callback.
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.setLooping(true);
                        mediaPlayer.start();
                    }
                });

            } catch (Exception e) {
                Log.e(TAG, "loadMedia: " + e);

                Toast.makeText(activity, "Can't not play this video", Toast.LENGTH_SHORT).show();
                // pathVideoOutput is deleted, so a later textExt call does not find it and renders
                // it anew.
                Util.deleteDir(new File(pathVideoOutput));
            }
            return;
        }
        // no surface yet: play once it becomes available
        if (surface == null) {
            isPlayVideo = true;
        }

        Log.e(TAG, "loadMedia: " + mediaPlayer + "     " + surface + " 123456789");

    }

    /**
     * Writes bmp as a JPEG at quality 100 to path/index plus AppConst.prefixImageJPG. It returns
     * that path, or "" when writing fails.
     */
    public String savePhoto(Bitmap bmp, int index, String path) {

        AppUtil.createAllFolderIfNotExit();
        File appDirectory = new File(path);

        File imageFile = new File(appDirectory, index + AppConst.prefixImageJPG);
        FileOutputStream outStream;
        try {
            outStream = new FileOutputStream(imageFile);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();

            return imageFile.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * If a render is still flagged as running, the task is killed and the partial output deleted,
     * so a later textExt does not treat it as finished.
     */
    @Override
    public void onDetact() {
        super.onDetact();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (AppConst.FLAG_IN_PROCESSING) {

            if (curentFFtask != null) {
                ffmpeg.killRunningProcesses(curentFFtask);
                curentFFtask = null;
            }
            Util.deleteDir(new File(pathVideoOutput));
            Toast.makeText(activity, "Can't not create video", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The videoDuration parameter here shadows the millisecond field and is used as seconds in
     * -framerate 1/N and -t N. The face is saved twice as frames 0 and 1, and each frame is shown
     * for videoDuration seconds in temp. When music.mp3 exists, three commands run (still video,
     * animation overlay into temp2, audio into pathOutput); otherwise two run, and the overlay
     * writes pathOutput directly. A null bitmap starts nothing.
     */
    @Override
    public void createVideo_Type_Ani(String faceInput, int videoDuration, String size, String pathOutput) throws Exception {
        // The DataTemp folder is cleared so that outtemp files and input frames from an earlier
        // run cannot be mixed in.
        Util.deleteDir(new File(AppUtil.getPath_DataTemp()));
        AppUtil.createAllFolderIfNotExit();

        String temp = AppUtil.getPath_DataTemp("outtemp.mp4");
        String temp2 = AppUtil.getPath_DataTemp("outtemp2.mp4");


        Bitmap bitmap = Util2.getBitmapGallery(faceInput, 640);
        if (bitmap != null) {
            Util.deleteDir(new File(AppUtil.get_PathInput_Image()));

            savePhoto(bitmap, 0, AppUtil.get_PathInput_Image());
            savePhoto(bitmap, 1, AppUtil.get_PathInput_Image());
            Util2.recyleBitmap(bitmap);

            String commandLoadFrameToVideo = "-framerate 1/" + videoDuration + " -start_number 0 -i " + AppUtil.getPrefixInputImage() + " -c:v libx264 -tune zerolatency -c:a copy -threads 8 -preset ultrafast -vf scale=" + size + " " + temp;

            ArrayList<String[]> listCommandCreateVideo = new ArrayList<>();
            listCommandCreateVideo.add(commandLoadFrameToVideo.split(" "));


            String pathTheme = AppUtil.getPath_Ani_Theme(themeVideo.getName(), "style" + AppConst.CURRENT_STYLE);

            if (Util2.checkExitFile(pathTheme + "/music.mp3")) {


                ArrayList<String> complexCommand = getCommandAddAnimationTheme(temp, pathTheme + "/theme_ani", videoDuration, size, temp2);
                if (complexCommand == null) {
                    Toast.makeText(activity, "Can't export video", Toast.LENGTH_SHORT).show();
                    return;
                }
                String complexCommend = complexCommand.get(0);


                String[] command_1 = complexCommend.split(" ");

                // CalulatorRender builds the step that joins temp2 with the theme's music and
                // writes pathOutput.
                String[] commandAddAudio = CalulatorRender.getCommandAddAudio(temp2, pathTheme + "/music.mp3", pathOutput, videoDuration, videoDuration);

                listCommandCreateVideo.add(command_1);
                listCommandCreateVideo.add(commandAddAudio);

                execFFmpegBinarySave(0, listCommandCreateVideo, pathOutput);
            } else {
                ArrayList<String> complexCommand = getCommandAddAnimationTheme(temp, pathTheme + "/theme_ani", videoDuration, size, pathOutput);

                if (complexCommand == null) {
                    Toast.makeText(activity, "Can't export video", Toast.LENGTH_SHORT).show();
                } else {
                    String complexCommend = complexCommand.get(0);


                    String[] command_1 = complexCommend.split(" ");


                    listCommandCreateVideo.add(command_1);


                    execFFmpegBinarySave(0, listCommandCreateVideo, pathOutput);
                }
            }

        }

    }

    /**
     * Reads the face position, size percent and rotation from infor.txt, rotates the face and
     * draws it onto bg_source.jpg with its centre at x, y. For example, size 25 gives 160 pixels,
     * so x 300 becomes a left edge of 220. The result is saved in BG_TEMP under the applied-effect
     * face's file name, and that path is returned.
     */
    @Override
    public String create_BG_with_Full_Face(String face_apply_effect) throws Exception {

        String pathTheme = AppUtil.getPath_Ani_Theme(themeVideo.getName(), "style" + AppConst.CURRENT_STYLE);
        String pathBG = pathTheme + "/bg_source.jpg";


        float x = Float.parseFloat(ReadInfor.read_Pos_X_SUB(pathTheme + "/infor.txt"));
        float y = Float.parseFloat(ReadInfor.read_Pos_Y_SUB(pathTheme + "/infor.txt"));
        float size = Float.parseFloat(ReadInfor.read_Size_SUB(pathTheme + "/infor.txt"));
        float scaledSize = size * 640 / 100;
        x = x - scaledSize / 2;
        y = y - scaledSize / 2;


        Bitmap bitmapBG = Util2.getBitmapGallery(pathBG, 640);

        Bitmap bitmapFace = Util2.getBitmapGallery(face_apply_effect, 640);
        float rotate = Float.parseFloat(ReadInfor.read_Rotate_SUB(pathTheme + "/infor.txt"));
        bitmapFace = Util2.rotate2(bitmapFace, rotate);

        Bitmap bitmapFinal = Util2.createSingleImageFromMultipleImages(bitmapBG, bitmapFace, (int) x, (int) y, size);

        // BG_TEMP is emptied first, so only this image is left in it.
        Util.deleteDir(new File(AppUtil.getPath_BG_TEMP()));
        AppUtil.createAllFolderIfNotExit();
        Util2.savePhotoBitmap(bitmapFinal, AppUtil.getPath_BG_TEMP(), new File(AppConst.link_current_face_apply_effect).getName());

        return AppUtil.getPath_BG_TEMP() + "/" + new File(AppConst.link_current_face_apply_effect).getName();
    }


    /**
     * Draws the theme's sub.png over AppConst.link_current_face_apply_effect and saves the result
     * in FACE_TEMP under that face's file name. Without sub.png, the applied-effect face path is
     * returned unchanged; an exception returns null.
     */
    @Override
    public String createFaceTypeAni(String link_face, String name_theme) throws Exception {
        String sub = "sub";

        String pathTheme = AppUtil.getPath_Ani_Theme(themeVideo.getName(), "style" + AppConst.CURRENT_STYLE);

        String pathSub = AppUtil.getPath_Ani_Theme(AppConst.CURRENT_STYLE) + "/" + name_theme + "/" + sub + ".png";

        if (!Util2.checkExitFile(pathSub)) {
            return AppConst.link_current_face_apply_effect;

        } else {
            try {
                Bitmap bitmap = Util2.getBitmapGallery(AppConst.link_current_face_apply_effect, 640);
                Bitmap bitmap2 = Util2.getBitmapGallery(AppUtil.getPath_Ani_Theme(AppConst.CURRENT_STYLE) + "/" + name_theme + "/" + sub + ".png", 640);


                Bitmap bitmap1 = Util2.createSingleImageFromMultipleImages(bitmap, bitmap2, 0, 0, 100);

                // FACE_TEMP is emptied first, so any composites made there earlier are lost.
                Util.deleteDir(new File(AppUtil.getPath_FACE_TEMP()));
                AppUtil.createAllFolderIfNotExit();

                Util2.savePhotoBitmap(bitmap1, AppUtil.getPath_FACE_TEMP(), new File(AppConst.link_current_face_apply_effect).getName());
                return AppUtil.getPath_FACE_TEMP() + "/" + new File(AppConst.link_current_face_apply_effect).getName();
            } catch (Exception e) {
                e.getMessage();
                return null;
            }
        }
    }



    /**
     * Sharing is refused while a render is flagged as running, so a partly written file is never
     * sent.
     */
    @Override
    public void share() {

        if (!AppConst.FLAG_IN_PROCESSING) {
            // The FileProvider authority must match the provider declared for the app, or
            // getUriForFile throws.
            Uri photoURI = FileProvider.getUriForFile(activity,
                    "com.garlanex.addface.invideo.videomaker.provider", new File(pathVideoOutput));

            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setType("*/*");
            // The read grant lets the receiving app open the content URI without its own storage
            // permission.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Add data to the intent, the receiving app will decide
            // what to do with it.
            share.putExtra(Intent.EXTRA_STREAM, photoURI);
            activity.startActivity(share);
        } else {
            Toast.makeText(activity, "Loading video ...", Toast.LENGTH_SHORT).show();

        }


    }

    @Override
    public void setPathVideoOutput(String pathVideoOutput) {
        this.pathVideoOutput = pathVideoOutput;
    }

    @Override
    public void getMediaPlayer() {
        view.setMediaPlayer(mediaPlayer);
    }

    /**
     * This also reads the theme video's duration, and it closes the screen if theme.mp4 is
     * missing.
     */
    @Override
    public void setThemeVideo(ThemeVideo themeVideo) {
        this.themeVideo = themeVideo;
        getDurationVideoDemo();
    }


    @Override
    public void onPause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            isPauseVideo = true;
        }

    }

    @Override
    public void onResume() {
        if (mediaPlayer != null && isPauseVideo) {
            isPauseVideo = false;
            mediaPlayer.start();
        }

    }

    /**
     * Builds one FFmpeg command. Input 0 is the face video; input 1 is the theme_ani image
     * sequence d0.png, d1.png and so on, looped at 15 fps for videoDuration seconds. Both are
     * scaled to size, the face is drawn on a blank canvas, and the animation frames are drawn over
     * it at 0,0. The result is a single-element list.
     */
    public ArrayList<String> getCommandAddAnimationTheme(String faceInput, String pathCommand_Animation_Theme, int videoDuration, String size, String pathOutput) {
        ArrayList<String> list = new ArrayList<>();
        // The %d in the pattern is replaced by FFmpeg's image sequence reader with each frame
        // number in turn.
        String theme = pathCommand_Animation_Theme + "/d%d.png";

        String sizeFull = "scale=" + size;

        // The larger thread_queue_size enlarges FFmpeg's packet queue for the first input.
        // shortest=1 ends the first overlay with the face video, and shortest=0 keeps the second
        // running until its own inputs end.
        String complexCommend = "-thread_queue_size 512 -i " + faceInput + " -loop 1 -t " + videoDuration + " -r 15 -i " + theme + " -filter_complex nullsrc=size=" + size + "[base];[0:v]setpts=PTS-STARTPTS," + sizeFull + "[upperleft];[1:v]setpts=PTS-STARTPTS," + sizeFull + "[upperright];[base][upperleft]overlay=shortest=1:x=0:y=0[tmp1];[tmp1][upperright]overlay=shortest=0:x=0:y=0 -c:v libx264 -crf 5 -tune zerolatency -c:a copy -preset ultrafast " + pathOutput;

        list.add(complexCommend);

        return list;
    }

}
