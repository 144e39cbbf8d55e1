/*
 * Shows saved face images in a three-column grid whose first tile is an "add face" entry. Tapping
 * a face records its path in AppConst and passes it to the presenter, and a long press asks the
 * presenter to delete it. Tapping the add tile offers camera or gallery; the picked image is
 * cropped square by UCrop to at most 350×350. CutFaceActivity then opens with the cropped Uri and
 * this activity finishes. In onCreate, configData must run before initView, because it replaces
 * faceList and the adapter receives whichever list exists when initView runs; initAds also reads
 * its size.
 */
package com.garlanex.addface.invideo.videomaker.ui.faceLibrary;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanex.addface.invideo.videomaker.R;
import com.garlanex.addface.invideo.videomaker.common.AppConst;
import com.garlanex.addface.invideo.videomaker.ui.cutFace.CutFaceActivity;
import com.garlanex.addface.invideo.videomaker.untils.AppUtil;
import com.garlanex.addface.invideo.videomaker.untils.UnifiedNativeAdsUtils;
import com.garlanex.addface.invideo.videomaker.untils.Util;
import com.google.android.gms.ads.AdSize;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FaceLibraryActivity extends AppCompatActivity implements IFaceLibraryView {
    /**
     * Request codes tell the gallery result (1) and the camera result (0) apart in
     * onActivityResult.
     */
    private final int CODE_IMG_GALLERY = 1;
    private final int CODE_IMG_CAMERA = 0;
    /**
     * Base name of the crop output in the cache folder, so each crop overwrites the previous one.
     */
    private final String SAMPLE_CROPPED_IMG_NAME = "SampleCropImg";
    @BindView(R.id.btnBackFace)
    ImageView btnBackFace;
    @BindView(R.id.revFace)
    RecyclerView revFace;
    @BindView(R.id.linAppbarFace)
    LinearLayout linAppbarFace;
    /**
     * Backs the adapter. Index 0 is always a placeholder file that does not exist, which the
     * adapter renders as the add tile.
     */
    List<File> faceList = new ArrayList<>();
    /**
     * For the camera this is the file Uri handed out before capture; for the gallery it becomes
     * the Uri that comes back.
     */
    Uri selectedImageUri;
    @BindView(R.id.relativeLoading)
    RelativeLayout relativeLoading;
    @BindView(R.id.frameAdsFaceLib)
    FrameLayout frameAdsFaceLib;
    FaceLibraryAdapter adapter;
    IFaceLibraryPresenter<IFaceLibraryView> presenter;
    private String TAG = FaceLibraryActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_face_library);
        ButterKnife.bind(this);
        // The presenter keeps the activity for starting screens and the attached view for overlay
        // and delete callbacks. onAttact must run before any tap reaches it.
        presenter = new FaceLibraryPresenter<>(this);
        presenter.onAttact(this);

        configData();
        initView();
        initAds();

    }

    private void initAds() {
        // Banner size depends on how many entries the grid holds, counting the placeholder: more
        // than 6 gives a smart banner, fewer gives a medium rectangle. For example, 4 faces give a
        // size of 5 and a medium rectangle.
        if (AppConst.isShowBanner)
            UnifiedNativeAdsUtils.getInstance(this)
                    .setBannerAds(frameAdsFaceLib, AppConst.id_banner, faceList.size() > 6 ? AdSize.SMART_BANNER : AdSize.MEDIUM_RECTANGLE);
    }

    @OnClick({R.id.btnBackFace})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBackFace:
                onBackPressed();
                break;
        }
    }

    private void initView() {

        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 3);
        revFace.setLayoutManager(manager);
        adapter = new FaceLibraryAdapter(faceList, getApplicationContext());
        adapter.setOnClickLisener(new FaceLibraryAdapter.OnClickLisener() {
            @Override
            public void onClickItem(int position) {
                // Position 0 is the add tile; every later position is a saved face. The global
                // path is set before the presenter navigates.
                if (position > 0) {
                    AppConst.link_current_face_apply_effect = faceList.get(position).getAbsolutePath();
                    Log.e(TAG, "onClickItem: " + AppConst.link_current_face_apply_effect);
                    presenter.clickItem(Uri.parse(faceList.get(position).getAbsolutePath()));
                }
                if (position == 0)
                    showDialogAdd();
            }
        });
        adapter.setOnLongClickLisener(new FaceLibraryAdapter.OnLongClickLisener() {
            @Override
            public void onLongClickItem(int position) {
                // The adapter only attaches long clicks to face tiles, so the position here never
                // points at the placeholder.
                presenter.longClickItem(faceList.get(position), position);
            }
        });

        revFace.setAdapter(adapter);


    }

    private void configData() {
        // Only names containing ".png" are listed. For example, a folder with three such files
        // yields a list of four: the placeholder plus the three files.
        File folder = new File(AppUtil.getFaceSource());
        faceList = new ArrayList<>();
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
            // A non-existent file marks the first slot as the "add face" item
            faceList.add(new File("a;ljksdha;hj"));
            Log.e("12345", "initData: " + files.length);
            if (files.length > 0)
                faceList.addAll(Arrays.asList(files));

            if (faceList.size() > 0) {
                revFace.setVisibility(View.VISIBLE);
            } else {
                revFace.setVisibility(View.GONE);
            }

        } else {
            // With no face folder, the folders are created and the grid shows only the add tile.
            AppUtil.createAllFolderIfNotExit();
            // No faces yet, but the "add face" slot
            faceList.add(new File("a;ljksdha;hj"));
        }


    }

    private void showDialogAdd() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Select photo from?");
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("CAMERA",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The temp folder is wiped and recreated, so each capture starts from an
                        // empty folder holding one new timestamp-named png.
                        Util.deleteDir(new File(AppUtil.getPath_DataTemp()));
                        AppUtil.createAllFolderIfNotExit();
                        String dir = AppUtil.getPath_DataTemp();
                        String file = Util.createNameTime();
                        // FileProvider only hands out this Uri if the authority string matches the
                        // provider the app declares.
                        selectedImageUri =
                                FileProvider.getUriForFile(revFace.getContext(),
                                        "com.garlanex.addface.invideo.videomaker.provider",
                                        new File(dir + "/" + file + ".png"));

                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // EXTRA_OUTPUT makes the camera write the full image to selectedImageUri.
                        // The Uri is kept in the field because the result may carry no data.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, selectedImageUri);
                        startActivityForResult(intent, CODE_IMG_CAMERA);
                    }
                });
        alertDialog.setNegativeButton("PHOTO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Gallery pick accepts any image type through GET_CONTENT; its Uri arrives
                        // in the result data.
                        Intent openGalleryIntent = new Intent()
                                .setAction(Intent.ACTION_GET_CONTENT)
                                .setType("image/*");
                        startActivityForResult(openGalleryIntent, CODE_IMG_GALLERY);
                    }
                });
        AlertDialog dialog = alertDialog.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.e(TAG, "onActivityResult: " + selectedImageUri);
        // A cancelled camera or gallery starts no crop.
        if ((requestCode == CODE_IMG_GALLERY || requestCode == CODE_IMG_CAMERA) && resultCode == RESULT_OK) {
            // The camera writes to selectedImageUri and may answer with no data Uri.
            if (data != null && data.getData() != null) {
                selectedImageUri = data.getData();
                Log.e(TAG, "onActivityResult: " + selectedImageUri);
                startCrop(selectedImageUri);
            } else {
                if (selectedImageUri != null) {
                    startCrop(selectedImageUri);
                }
            }
        }
        if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            // UCrop.getOutput reads the cropped file's Uri from the result. Its string form is
            // passed on as "IMAGE", and this screen is closed.
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {

                Intent intent = new Intent(this, CutFaceActivity.class);
                intent.putExtra("IMAGE", resultUri.toString());
                startActivity(intent);
                finish();
            }
        }
    }

    private void startCrop(Uri uri) {
        String destinationFileName = SAMPLE_CROPPED_IMG_NAME;
        destinationFileName += ".jpg";
        // The output goes to the cache folder as SampleCropImg.jpg. A 1:1 ratio with a 350 px cap
        // means a large photo ends up as at most 350×350.
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        uCrop.withAspectRatio(1, 1);
        uCrop.withMaxResultSize(350, 350);
        uCrop.withOptions(getCropOptions());

        uCrop.start(FaceLibraryActivity.this);
    }

    private UCrop.Options getCropOptions() {
        UCrop.Options options = new UCrop.Options();
        options.setStatusBarColor(getResources().getColor(R.color.colorBlueDark));
        options.setToolbarColor(getResources().getColor(R.color.colorBlueDark));
        // The three arguments set the gestures for the scale, rotate and aspect tabs; each tab
        // allows all gestures.
        options.setAllowedGestures(
                UCropActivity.ALL,
                UCropActivity.ALL,
                UCropActivity.ALL);

        return options;
    }

    @Override
    public void deleteFile(int position) {
        // Called by the presenter after the file is deleted. The position must be the same index
        // the grid used, since both views share faceList order.
        faceList.remove(position);
        adapter.setData(faceList);
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public boolean isNetworkConnected() {
        return false;
    }

    @Override
    public void setLoadingVisibility(int visibility) {
        // The presenter shows this overlay while an interstitial ad loads and hides it when the ad
        // shows or fails.
        relativeLoading.setVisibility(visibility);
    }

    @OnClick(R.id.relativeLoading)
    public void onViewClicked() {


    }
}
