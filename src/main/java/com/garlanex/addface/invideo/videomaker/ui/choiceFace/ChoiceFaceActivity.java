/*
 * Shows the PNG faces found in the AppUtil face-source folder in a horizontal list, lets the user mark
 * one of two face slots as current, and adds a new face by taking or choosing a photo. A new photo
 * goes through a camera or gallery result, then a square uCrop step that writes into the cache
 * directory, and the cropped image's URI is handed to CutFaceActivity, which replaces this screen.
 * onCreate must bind views before configData runs, because configData sets revChoiceFace's
 * visibility. configData must also fill listFace before initView hands that list to the adapter.
 */
package com.garlanex.addface.invideo.videomaker.ui.choiceFace;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanex.addface.invideo.videomaker.R;
import com.garlanex.addface.invideo.videomaker.ui.cutFace.CutFaceActivity;
import com.garlanex.addface.invideo.videomaker.untils.AppUtil;
import com.garlanex.addface.invideo.videomaker.untils.Util;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChoiceFaceActivity extends AppCompatActivity {
    @BindView(R.id.btnBackChoice)
    ImageView btnBackChoice;
    @BindView(R.id.faceCut1)
    ImageView faceCut1;
    @BindView(R.id.faceCutMask1)
    ImageView faceCutMask1;
    @BindView(R.id.imgCurrent1)
    ImageView imgCurrent1;
    @BindView(R.id.faceCut2)
    ImageView faceCut2;
    @BindView(R.id.faceCutMask2)
    ImageView faceCutMask2;
    @BindView(R.id.imgCurrent2)
    ImageView imgCurrent2;
    @BindView(R.id.btnAddFaceChoice)
    ImageView btnAddFaceChoice;
    @BindView(R.id.revChoiceFace)
    RecyclerView revChoiceFace;
    @BindView(R.id.btnNext)
    Button btnNext;
    /**
     * Request code shared by the camera and the gallery intents, so onActivityResult handles both
     * through the same branch.
     */
    private final int CODE_IMG_GALLERY = 1;
    private final String SAMPLE_CROPPED_IMG_NAME = "SampleCropImg";
    private Uri cameraImageUri;


    IChoiceFacePresenter<IChoiceFaceView> presenter;

    /**
     * The adapter and the click listener both read this same list instance, so it has to be filled
     * before initView; reassigning the field later would leave the adapter on the old list.
     */
    List<File> listFace = new ArrayList<>();
    ChoiceFaceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_face);
        ButterKnife.bind(this);

        // The presenter only stores the activity; taps on list items are forwarded to its
        // clickItem.
        presenter = new ChoiceFacePresenter<>(this);
        // configData runs before initView so the adapter is created over an already filled
        // listFace and needs no change notification.
        configData();
        initView();
    }

    /**
     * Handles the four clickable views; tapping either face slot shows its own current marker and
     * hides the other, so after such a tap exactly one marker is visible.
     */
    @OnClick({R.id.btnAddFaceChoice, R.id.faceCut1, R.id.faceCut2, R.id.btnBackChoice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnAddFaceChoice:
                showDialogAdd();
                break;
            case R.id.faceCut1:
                imgCurrent1.setVisibility(View.VISIBLE);
                imgCurrent2.setVisibility(View.GONE);
                break;
            case R.id.faceCut2:
                imgCurrent1.setVisibility(View.GONE);
                imgCurrent2.setVisibility(View.VISIBLE);
                break;
            case R.id.btnBackChoice:
                onBackPressed();
                break;
        }
    }

    /**
     * Sets up a horizontal, non-reversed list; a tapped item's absolute file path is parsed as a
     * Uri and passed to the presenter.
     */
    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        revChoiceFace.setLayoutManager(linearLayoutManager);
        adapter = new ChoiceFaceAdapter(listFace, getApplicationContext());
        adapter.setOnClickLisener(new ChoiceFaceAdapter.OnClickLisener() {
            @Override
            public void onClickItem(int position) {
                presenter.clickItem(Uri.parse(listFace.get(position).getAbsolutePath()));
            }
        });
        revChoiceFace.setAdapter(adapter);
    }

    private void configData() {
        // When the face-source folder does not exist, nothing is added and revChoiceFace keeps the
        // visibility set in the layout.
        File folder = new File(AppUtil.getFaceSource());
        Log.e("12345", "initData: " + folder.getAbsolutePath());
        if (folder.exists()) {
            File[] files = folder.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    return file.getName().contains(".png");
                }
            });
            // A path that can't be listed, such as one that is not a folder, gives null.
            if (files == null) files = new File[0];
            Log.e("12345", "initData: " + files.length);

            // Only the .png faces are added, in the order listFiles gives them.
            if (files.length > 0) {
                listFace.addAll(Arrays.asList(files));
            } else {
                listFace = new ArrayList<>();
            }
            // Zero entries hide the list with GONE; one or more found files make it visible.
            if (listFace.size() > 0) {
                revChoiceFace.setVisibility(View.VISIBLE);
                Log.e("12345", "configData: co data");
            } else {
                revChoiceFace.setVisibility(View.GONE);
                Log.e("12345", "configData: ko data");
            }
        }
    }

    /**
     * Builds a two-choice dialog where the positive button opens the camera and the negative one
     * opens an image picker; a tap outside the dialog dismisses it.
     */
    private void showDialogAdd() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select photo from?");
        builder.setCancelable(false);
        builder.setPositiveButton("CAMERA", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The camera writes the shot to this file, as in the face library; most camera
                // apps then return no data Uri.
                Util.deleteDir(new File(AppUtil.getPath_DataTemp()));
                AppUtil.createAllFolderIfNotExit();
                cameraImageUri = FileProvider.getUriForFile(ChoiceFaceActivity.this,
                        "com.garlanex.addface.invideo.videomaker.provider",
                        new File(AppUtil.getPath_DataTemp() + "/" + Util.createNameTime() + ".png"));
                Intent capturePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                capturePhoto.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                startActivityForResult(capturePhoto, CODE_IMG_GALLERY);
            }
        });
        builder.setNegativeButton("PHOTO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivityForResult(new Intent()
                        .setAction(Intent.ACTION_GET_CONTENT)
                        .setType("image/*"), CODE_IMG_GALLERY);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The first branch handles a picked or captured image and sends it to cropping; the second
        // handles uCrop's own result. Any other request code, or any result other than RESULT_OK,
        // is ignored.
        if (requestCode == CODE_IMG_GALLERY && resultCode == Activity.RESULT_OK) {
            // A camera result may come with no intent or no data Uri: the shot is then in its file.
            Uri imageUri = data != null && data.getData() != null ? data.getData() : cameraImageUri;
            if (imageUri != null) {
                startCrop(imageUri);
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            Uri uriCrop = UCrop.getOutput(data);
            if (uriCrop != null) {
                // The cropped Uri travels as a string under the IMAGE key, and finish removes this
                // screen so that Back from the next screen does not return here.
                Intent intent = new Intent(ChoiceFaceActivity.this, CutFaceActivity.class);
                intent.putExtra("IMAGE", uriCrop.toString());
                startActivity(intent);
                finish();
            }
        }
    }

    private void startCrop(@NonNull Uri uri) {
        // Every crop writes to the same .jpg in the app cache directory, so each new crop replaces
        // the previous file.
        String destinationFileName = SAMPLE_CROPPED_IMG_NAME + ".jpg";
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        // A 1:1 aspect with a 350 by 350 limit gives a square result at most 350 pixels on a side;
        // for example, a 1000 by 1000 crop is scaled down to 350 by 350.
        uCrop.withAspectRatio(1, 1);
        uCrop.withMaxResultSize(350, 350);
        uCrop.withOptions(getCropOptions());
        // uCrop delivers its result to this activity's onActivityResult under UCrop.REQUEST_CROP.
        uCrop.start(ChoiceFaceActivity.this);
    }

    /**
     * Colours the crop screen's status bar and toolbar with the same colorBlueDark resource.
     */
    private UCrop.Options getCropOptions() {
        UCrop.Options options = new UCrop.Options();
        options.setStatusBarColor(getResources().getColor(R.color.colorBlueDark));
        options.setToolbarColor(getResources().getColor(R.color.colorBlueDark));
        return options;
    }
}
