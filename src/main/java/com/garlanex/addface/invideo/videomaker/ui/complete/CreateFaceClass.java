/*
 * Builds an ffmpeg command that overlays a face image on an effect video at the frames and
 * positions listed in the theme's infor.txt, then hands it to the activity's presenter.
 * doInBackground reads the file and the frame rate. onPostExecute builds the filter graph on the
 * UI thread, writes it to cmd.txt and calls execFFmpegBinarySave. It reads
 * completeActivity.themeVideo and completeActivity.presenter, so both must be set before execute.
 * Only the four-argument constructor sets pathVideoOutput, which becomes the output argument.
 */
package com.garlanex.addface.invideo.videomaker.ui.complete;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.garlanex.addface.invideo.videomaker.common.AppConst;
import com.garlanex.addface.invideo.videomaker.untils.AppUtil;
import com.garlanex.addface.invideo.videomaker.untils.Util2;

import java.io.File;
import java.util.ArrayList;

public class CreateFaceClass extends AsyncTask<Void, Integer, Void> {
    private static String TAG="CreateFaceClass";
    CompleteActivity completeActivity;
    String sourceEffect;
    String pathFace;
    boolean flag_create = false;
    String pathVideoOutput;
    String comSub;
    String data[];
    ArrayList<String[]> listCommand = new ArrayList<>();
    /**
     * Default frame rate; doInBackground replaces it with token 7 of the last infor.txt line.
     */
    String rateVideo = "15";

    public CreateFaceClass(CompleteActivity completeActivity, String sourceEffect, String pathFace) {
        this.completeActivity = completeActivity;
        this.sourceEffect = sourceEffect;
        this.pathFace = pathFace;
    }
    public CreateFaceClass(CompleteActivity completeActivity,String sourceEffect, String pathFace,String pathVideoOutput){
        this.pathFace=pathFace;
        this.sourceEffect=sourceEffect;
        this.completeActivity = completeActivity;
        this.pathVideoOutput=pathVideoOutput;
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    public Void doInBackground(Void... voids) {

        String pathTheme = AppUtil.getPath_Ani_Theme(completeActivity.themeVideo.getName(), "style" + AppConst.CURRENT_STYLE);
        String text = Util2.readFileText(pathTheme + "/infor.txt");
        // Every line but the last has the form "frame x y [size [rotation]]". The last line holds
        // the video size, the global face percent, and the rate at index 6.
        data = text.split("\n");
        rateVideo = data[data.length - 1].split(" ")[6];
        // Input 0 is the effect video, and input 1 is the face image read at the video's frame
        // rate.
        comSub = "-i " + sourceEffect
                + " -r " + this.rateVideo + " -i " + pathFace;
        flag_create = false;
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (flag_create) {
            Toast.makeText(completeActivity, "Cannot make video", Toast.LENGTH_SHORT).show();
        } else {
            String sizeVideo = data[data.length - 1].split(" ")[0];
            float sizeFaceGloBalRatio = Float.parseFloat(data[data.length - 1].split(" ")[1]);
            // The global face size is a percent of 640 px, so 25 gives 160 px.
            Float sizeFaceGlobal = 640 * sizeFaceGloBalRatio / 100;
            // The command folder is emptied and rebuilt, so cmd.txt always starts fresh.
            Util2.deleteDir(new File(AppUtil.pathExCommand()));
            AppUtil.createAllFolderIfNotExit();
            comSub += " -filter_complex_script ";
            // A blank canvas the size of the video, with the effect scaled onto it as upper0.
            String webLayerScaleFaceOri =
                    "nullsrc=size=" + sizeVideo + "[base];"
                            + "[0:v]setpts=PTS-STARTPTS,"
                            + "scale=" + sizeVideo + "[upper0];";
            ArrayList<Float> listSizeFace = new ArrayList<>();
            Log.e("TAG", "onPostExecute: "+comSub );
            for (int k = 0; k < data.length - 1; k++) {
                String line = data[k];
                String[] inforSize = line.split(" ");
                Float faceSizeCurrent=sizeFaceGlobal;
                String rotateFaceCurrent = "";
                // A size token of 0 falls back to the global size; 50 gives 320 px.
                if (inforSize.length > 3) {
                    faceSizeCurrent = Float.parseFloat(inforSize[3]);
                    if (faceSizeCurrent != 0) {
                        faceSizeCurrent = 640 * faceSizeCurrent / 100;
                    }else{
                        faceSizeCurrent=sizeFaceGlobal;
                    }
                }
                if (inforSize.length > 4) {
                    rotateFaceCurrent = inforSize[4];
                    // Degrees become radians. c=none leaves the corners transparent, and rotw/roth
                    // size the output to the rotated box.
                    rotateFaceCurrent =
                            ",rotate=" + rotateFaceCurrent
                                    + "*PI/180:c=none:ow=rotw(0):oh=roth(0)";
                }
                webLayerScaleFaceOri +=
                        "[1:v]setpts=PTS-STARTPTS,"
                                + "scale=" + faceSizeCurrent + ":" + faceSizeCurrent
                                + rotateFaceCurrent
                                + "[upper" + (k + 1) + "];";
                // Each listed line gets its own scaled face stream upper(k+1), and its size is
                // kept for centring below.
                listSizeFace.add(faceSizeCurrent);
            }
            String comPlex = webLayerScaleFaceOri + "[base][upper0]overlay=shortest=1:x=0:y=0";
            for (int k = 0; k < data.length - 1; k++) {
                String line = data[k];
                String[] aftercut = line.split(" ");
                String frameFrom = aftercut[0];
                // A frame becomes seconds, so frame 30 at rate 15 is 2.0. The span has zero length
                // unless the next line is the very next frame.
                float ftime = Float.parseFloat(frameFrom) / Integer.parseInt(rateVideo);
                float ltime = Float.parseFloat(frameFrom) / Integer.parseInt(rateVideo);
                // a face on the next frame extends the current overlay up to that frame
                if (k + 1 < data.length - 1) {
                    String line2 = data[k + 1];
                    int imageBefore = Integer.parseInt(data[k].split(" ")[0]);
                    int imageAfter = Integer.parseInt(line2.split(" ")[0]);
                    // Frames 30 and 31 at rate 15 give a span of 2.0 to about 2.067.
                    if (imageAfter == imageBefore + 1) {
                        ltime = Float.parseFloat(line2.split(" ")[0]) / Integer.parseInt(rateVideo);
                    }
                }
                String[] xy = data[k].split(" ");
                float x = Float.parseFloat(xy[1]);
                float y = Float.parseFloat(xy[2]);
                Float sizeFace = listSizeFace.get(k);
                // x and y mark the face centre, so half the size gives the top-left corner; x 320
                // with size 160 gives 240.
                float posX = x - sizeFace / 2;
                float posY = y - sizeFace / 2;
                // Each earlier overlay's output is labelled tmpk and becomes the base for face k.
                // The last overlay has no label, so its output is the result.
                comPlex = comPlex + "[tmp" + k + "];[tmp" + k + "]"
                        + "[upper" + (k + 1) + "]" + "overlay=shortest=0" + ":enable='between=(t" + ",";
                comPlex = comPlex + ftime + "," + ltime + ")'"
                        + ":x=" + posX + ":y=" + posY;
            }
            Util2.writeTofile(comPlex, AppUtil.pathExCommand(), "cmd.txt");
            // The graph is passed as a script file, which keeps the long filter text out of the
            // argument list.
            comSub += AppUtil.pathExCommand() + "/cmd.txt";// path complex save to file
            Log.e(TAG, "onPostExecute: "+pathVideoOutput );
            comSub += " -c:v libx264 -crf 1 -tune zerolatency" +
                    " -c:a copy" +
                    " -threads 8 -preset ultrafast";
            comSub += " " + pathVideoOutput;

            Log.e(TAG, "onPostExecute: "+comSub );
            // The command is split on single spaces, so every path in it must be free of spaces to
            // stay one argument.
            listCommand.add(comSub.split(" "));

            // A single command is run from index 0, producing pathVideoOutput.
            completeActivity.presenter.execFFmpegBinarySave(0,listCommand,pathVideoOutput);
        }
    }
}
