/*
 * Lets the user drag and pinch-scale a face photo under a face-shaped mask, then cuts the face out
 * and hands it to the home screen. The touch listener moves the image by changing its
 * RelativeLayout margins and scales it by the two-finger spread, with the mode field tracking
 * which gesture is active. Done snapshots the framing layout at 640×640, keeps only the pixels
 * inside the mask, and writes the PNG twice: once into the face folder, whose path is recorded in
 * shared AppConst fields, and once into a temp file whose URI is passed to HomeActivity. Choosing
 * a new gallery image goes through a square crop and then restarts this screen with the cropped
 * image.
 */
package com.garlanex.addface.invideo.videomaker.ui.cutFace;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanex.addface.invideo.videomaker.R;
import com.garlanex.addface.invideo.videomaker.common.AppConst;
import com.garlanex.addface.invideo.videomaker.ui.home.HomeActivity;
import com.garlanex.addface.invideo.videomaker.untils.AppUtil;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class CutFaceActivity extends AppCompatActivity {

    @BindView(R.id.btnBackFace)
    ImageView btnBackFace;
    @BindView(R.id.imageCut)
    ImageView imageCut;
    @BindView(R.id.imageMask)
    ImageView imageMask;
    @BindView(R.id.revImage)
    RelativeLayout revImage;
    @BindView(R.id.btnGalleryCut)
    ImageView btnGalleryCut;
    @BindView(R.id.btnDone)
    ImageView btnDone;
    @BindView(R.id.btnGrid)
    ImageView btnGrid;
    @BindView(R.id.imageGrid)
    ImageView imageGrid;
    @BindView(R.id.imgText)
    ImageView imgText;
    @BindView(R.id.relativeImageCut)
    RelativeLayout relativeImageCut;

    /**
     * Image being cut, parsed from the "IMAGE" intent extra.
     */
    private Uri uriImage;

    /**
     * Offset between the finger's raw screen position and the image's margins at touch down, so
     * dragging keeps the same grab point.
     */
    private int xDelta;
    private int yDelta;
    private int xResult = 0;
    private int yResult = 0;
    Bitmap maskbitmap;
    Bitmap results;
    /**
     * Last scale accepted during a pinch.
     */
    float scalediff;

    /**
     * Tracks the grid toggle: while true, the next tap hides the grid, and while false, it shows
     * the grid.
     */
    private boolean img_grid = true;
    private final int CODE_IMG_GALLERY = 1;
    private final String TAG = "CutFaceActivity";


    /**
     * Touch modes: DRAG once one finger goes down, ZOOM once a second finger lands more than 10 px
     * away, and NONE after a secondary finger lifts.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    Bitmap bitmap;
    private ViewGroup mainLayout;

    private final String SAMPLE_CROPPED_IMG_NAME = "SampleCropImg";
    private int mode = NONE;
    /**
     * Finger spread at the previous zoom step; the next scale is measured against it.
     */
    private float oldDist = 1f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_cut_face);
        ButterKnife.bind(this);
        mainLayout = findViewById(R.id.revImage);
        // Uri.parse throws on a null string, so the launching intent must carry an "IMAGE" extra.
        uriImage = Uri.parse(getIntent().getStringExtra("IMAGE"));
        imageCut.setImageURI(uriImage);
        imageCut.setOnTouchListener(onTouchListener());

    }

    @OnClick({R.id.btnBackFace, R.id.btnGalleryCut, R.id.btnDone, R.id.btnGrid})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBackFace:
                onBackPressed();
                break;
            case R.id.btnGalleryCut:
                // The picked image returns through onActivityResult under CODE_IMG_GALLERY and is
                // sent on to cropping.
                startActivityForResult(new Intent()
                        .setAction(Intent.ACTION_GET_CONTENT)
                        .setType("image/*"), CODE_IMG_GALLERY);
                break;
            case R.id.btnDone:
                Intent intent = new Intent(view.getContext(), HomeActivity.class);
                Toast.makeText(this, "Creating image ....", Toast.LENGTH_LONG).show();
                // Snapshot of the framing layout, cut to the mask shape at 640×640.
                Bitmap original = maskingProcess(createOriginalFromLayout(relativeImageCut), R.drawable.mask_face);
                try {
                    // The random suffix runs from 0 to 9999999; if a name repeats,
                    // FileOutputStream overwrites the earlier file.
                    saveImageToExternal("img" + new Random().nextInt(10000000)+"_face_temp", original);
                    // An IOException in either save keeps this screen open, so the face is not
                    // lost and Done can be tapped again.
                    intent.putExtra("BitmapImage", getImageUri(view.getContext(), original).toString());
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Can't save this face", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Reached only when both saves succeeded; the screen then closes, so going back
                // from home does not return here.
                startActivity(intent);
                finish();
                break;
            case R.id.btnGrid:
                if (img_grid) {
                    imageGrid.setVisibility(View.GONE);
                    img_grid = false;
                } else {
                    imageGrid.setVisibility(View.VISIBLE);
                    img_grid = true;
                }
                break;
        }
    }

    /**
     * Writes the bitmap as a PNG into the face source folder, creating the folders first.
     * link_current_face1 is set before writing, so it names the path even if the write then fails.
     * link_current_face_apply_effect is set only later, when the media scanner reports the file,
     * and Run renders from that field.
     */
    public void saveImageToExternal(String imgName, Bitmap bm) throws IOException {
        AppUtil.createAllFolderIfNotExit();
        File path = new File(AppUtil.getFaceSource(),
                imgName + ".png");

        AppConst.link_current_face1 = path.getAbsolutePath();

        FileOutputStream out = new FileOutputStream(path);

        try {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bm.compress(Bitmap.CompressFormat.PNG, 100, out); // Compress
            out.flush();
            out.close();

            // The scan finishes asynchronously, so its callback, and the AppConst field it sets,
            // may come after this method and the screen change have finished.
            MediaScannerConnection.scanFile(this,
                    new String[]{path.getAbsolutePath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            AppConst.link_current_face_apply_effect = path;
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });

        } catch (Exception e) {
            // Any failure while writing is rethrown as a plain IOException, and the original cause
            // is lost; the file is closed first.
            out.close();
            throw new IOException();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_IMG_GALLERY && resultCode == Activity.RESULT_OK) {
            Uri imageUri = data.getData();
            if (imageUri != null) {
                startCrop(imageUri);
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {
                Intent intent = new Intent(this, CutFaceActivity.class);
                intent.putExtra("IMAGE", resultUri.toString());
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Writes the PNG to a uniquely named "title…png" file in a .temp folder at the external
     * storage root and returns a file URI to it. mkdir creates only that last folder, and
     * createTempFile throws IOException if the folder does not exist.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.temp/");
        dir.mkdir();
        File file = File.createTempFile("title", ".png", dir);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The whole image is encoded in memory first, so the file is opened only after encoding
        // finishes.
        inImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        byte[] bitmapdata = bytes.toByteArray();

        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(bitmapdata);
            fos.flush();
        }
        return Uri.fromFile(file);
    }

    private View.OnTouchListener onTouchListener() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final int X = (int) event.getRawX();
                final int Y = (int) event.getRawY();
                // ACTION_MASK removes the pointer-index bits, so a down or up of any second or
                // later finger matches POINTER_DOWN or POINTER_UP.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        // Example: a finger at X=300 with leftMargin 100 gives xDelta 200; moving
                        // to X=350 sets leftMargin to 150, the same 50 px the finger moved.
                        xDelta = X - lParams.leftMargin;
                        yDelta = Y - lParams.topMargin;
                        mode = DRAG;
                        break;
                    case MotionEvent.ACTION_UP:
                        Toast.makeText(CutFaceActivity.this, "I'm here", Toast.LENGTH_SHORT).show();
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        // Lifting any secondary finger ends both drag and zoom until the next
                        // ACTION_DOWN.
                        mode = NONE;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        oldDist = spacing(event);
                        // Zoom starts only when the two fingers are more than 10 px apart, which
                        // keeps the spread ratio from jumping on tiny distances.
                        if (oldDist > 10f) {
                            mode = ZOOM;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (mode == DRAG) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                            layoutParams.leftMargin = X - xDelta;
                            layoutParams.topMargin = Y - yDelta;
                            // The bottom and right margins are cleared so that only the left and
                            // top margins set the position.
                            layoutParams.bottomMargin = 0;
                            layoutParams.rightMargin = 0;
                            xResult = (X - xDelta) / 2;
                            yResult = (Y - yDelta) / 3;
                            view.setLayoutParams(layoutParams);
                        } else if (mode == ZOOM) {
                            if (event.getPointerCount() == 2) {
                                float newDist = spacing(event);
                                if (newDist > 10f) {
                                    // The scale is relative to the current one: a spread going
                                    // from 200 to 250 at scale 1.0 gives 1.25. Any step that would
                                    // reach 0.6 or less is ignored and oldDist is left unchanged,
                                    // which sets a lower bound on shrinking.
                                    float scale = newDist / oldDist * view.getScaleX();
                                    if (scale > 0.6) {
                                        scalediff = scale;
                                        view.setScaleX(scale);
                                        view.setScaleY(scale);
                                        // the next move scales from this spread, not the first one
                                        oldDist = newDist;
                                        Log.e(TAG, "onTouch: " + view.getScaleX());
                                    }
                                }
                            }
                        }
                        break;

                }
                // Redraws the parent so the moved or scaled image shows. Returning true keeps the
                // rest of the gesture's events coming to this listener.
                mainLayout.invalidate();
                return true;
            }
        };
    }

    /**
     * Straight-line distance between the first two pointers; it is called only after a second
     * pointer is down or while exactly two are down.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Returns a 640×640 ARGB copy of result whose alpha comes from the mask. The face is drawn
     * first, then the mask is drawn with DST_IN, which keeps face pixels only where the mask is
     * opaque, scaled by the mask's alpha. The bitmap is kept in the results field, so a null input
     * or an OutOfMemoryError returns whatever results already held, which may be null.
     */
    private Bitmap maskingProcess(Bitmap result, int maskImage) {
        try {
            Bitmap mask = BitmapFactory.decodeResource(getResources(), maskImage);
            if (result != null) {
                results = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888);
                maskbitmap = Bitmap.createScaledBitmap(mask, 640, 640, true);
                Bitmap resultBitmap = Bitmap.createScaledBitmap(result, 640, 640, true);
                Canvas mCanvas = new Canvas(results);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
                paint.setXfermode(xfermode);
                mCanvas.drawBitmap(resultBitmap, 0f, 0f, null);
                mCanvas.drawBitmap(maskbitmap, 0f, 0f, paint);
                paint.setXfermode(null);
                paint.setStyle(Paint.Style.STROKE);
                return results;
            }
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }
        return results;
    }

    /**
     * Captures what the view currently draws and stretches it to 640×640 whatever its aspect
     * ratio.
     */
    private Bitmap createOriginalFromLayout(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap b = view.getDrawingCache();
        return Bitmap.createScaledBitmap(b, 640, 640, true);
    }


    /**
     * Each crop is written to the same cache file, replacing the last one. The 1:1 ratio and 640
     * px cap match the 640×640 square used for masking.
     */
    private void startCrop(Uri uri) {
        String tempCropImg = SAMPLE_CROPPED_IMG_NAME + ".jpg";
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), tempCropImg)));
        uCrop.withAspectRatio(1, 1);
        uCrop.withMaxResultSize(640, 640);
        uCrop.withOptions(getCropOptions());
        uCrop.start(CutFaceActivity.this);
    }

    /**
     * Colors the crop screen's status bar and toolbar with the app's dark blue.
     */
    private UCrop.Options getCropOptions() {
        UCrop.Options options = new UCrop.Options();
        options.setStatusBarColor(getResources().getColor(R.color.colorBlueDark));
        options.setToolbarColor(getResources().getColor(R.color.colorBlueDark));
        return options;
    }
}
