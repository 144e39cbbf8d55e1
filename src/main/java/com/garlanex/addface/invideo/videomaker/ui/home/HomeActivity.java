/*
 * Shows the theme list on the home screen and passes row taps to the presenter. onCreate binds the
 * views, attaches the presenter and shows the face image passed in as a URI string. It then builds
 * ThemeVideoLock wrappers over the shared ThemeVideo.themeVideos list and hands them to
 * HomeAdapter. One wrapper list is shared by the adapter, the tap handler and
 * updateLockThemeVideo, so a tap position indexes straight into it and a lock change appears after
 * notifyDataSetChanged. Results from the download screen come back through onActivityResult and go
 * on to the presenter.
 */
package com.garlanex.addface.invideo.videomaker.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanex.addface.invideo.videomaker.R;
import com.garlanex.addface.invideo.videomaker.data.model.ThemeVideo;
import com.garlanex.addface.invideo.videomaker.ui.faceLibrary.FaceLibraryActivity;
import com.garlanex.addface.invideo.videomaker.untils.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends AppCompatActivity implements  IHomeView {
    @BindView(R.id.revHome)
    RecyclerView revHome;
    @BindView(R.id.imgIconHome)
    ImageView imgIconHome;

    @BindView(R.id.imgIconHomeMask)
    ImageView imgIconHomeMask;
    List<ThemeVideo> homeList;
    HomeAdapter homeAdapter;
    Uri imguri;
    String uriString;
    IHomePresenter<IHomeView> presenter;
    List<ThemeVideoLock> themeVideoLocks;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_home);
        // Must run before anything touches imgIconHome or revHome, because the bound fields stay
        // null until then.
        ButterKnife.bind(HomeActivity.this);
        presenter=new HomePresenter<>(this);
        // The presenter keeps this view so that a high rating can later call updateLockThemeVideo;
        // without this call that path has no view to reach.
        presenter.onAttact(this);


        // This is the face image URI in string form. When the extra is absent, the icon keeps its
        // layout image and the adapter receives null.
        uriString = getIntent().getStringExtra("BitmapImage");
        if (uriString != null) {
            imguri = Uri.parse(uriString);
            imgIconHome.setImageURI(imguri);
        }


        initData();
        // Runs after binding, since it sets the layout manager and adapter on revHome.
        initView();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Only initData runs again on resume; the wrapper list and adapter built in initView are
        // kept, so lock states stay as they were last set.
        initData();

    }

    private void initView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        revHome.setLayoutManager(mLayoutManager);

        themeVideoLocks=new ArrayList<>();
        // Read once per onCreate; an unlock during this session reaches the rows through
        // updateLockThemeVideo instead of rebuilding the list.
        boolean is_unlocked=SharedPrefsUtils.getInstance(this).getBoolean("lock");

        for (int i=0;i<ThemeVideo.themeVideos.size();i++){
            ThemeVideo video=ThemeVideo.themeVideos.get(i);
            // With 8 themes and no unlock, indices 0 to 4 get false and indices 5 to 7 get true.
            if (!is_unlocked){
                // themes were never unlocked yet: everything after the first five stays locked
                if (i>4) themeVideoLocks.add(new ThemeVideoLock(video,true));
                else  themeVideoLocks.add(new ThemeVideoLock(video,false));
            }
            else {
                themeVideoLocks.add(new ThemeVideoLock(video,false));
            }
        }


        homeAdapter = new HomeAdapter(themeVideoLocks,uriString);
        homeAdapter.setOnClickLisener(new HomeAdapter.OnClickLisener() {
            @Override
            public void onClickItem(int position) {
                // position is the adapter index, and it matches this list because the adapter
                // holds the same list object.
                presenter.clickItem(themeVideoLocks.get(position));
            }
        });



        revHome.setAdapter(homeAdapter);

    }

    private void initData() {
        if (ThemeVideo.themeVideos.size() > 0) homeList = ThemeVideo.themeVideos;
        homeList = new ArrayList<>();

    }

    @OnClick(R.id.imgIconHome)
    public void onViewClicked(View view) {
        Intent intent = new Intent(view.getContext(), FaceLibraryActivity.class);
        startActivity(intent);
        // Removes the home screen from the back stack, so going back from the face library does
        // not land here.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the presenter can open the demo after a download it started has finished.
        presenter.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public boolean isNetworkConnected() {
        return false;
    }

    @Override
    public void updateLockThemeVideo(boolean is_unlocked) {
        for(ThemeVideoLock themeVideoLock:themeVideoLocks){
            themeVideoLock.setLocked(!is_unlocked);
        }
        homeAdapter.notifyDataSetChanged();
    }
}
