/*
 * Shows the video preview screen: it inflates the preview layout, lets ButterKnife fill the view
 * fields, and sends clicks from the four toolbar buttons to one handler.
 */
package com.garlanex.addface.invideo.videomaker.ui.preview;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanex.addface.invideo.videomaker.R;

public class PreviewVideoActivity extends AppCompatActivity {

    /**
     * ButterKnife assigns these fields directly from the generated binding class in the same
     * package, so they must not be private.
     */
    @BindView(R.id.btnDelete)
    ImageView btnDelete;
    @BindView(R.id.btnFacePreview)
    ImageView btnFacePreview;
    @BindView(R.id.btnInsPreview)
    ImageView btnInsPreview;
    @BindView(R.id.btnMorePreview)
    ImageView btnMorePreview;
    @BindView(R.id.videoPreview)
    VideoView videoPreview;
    @BindView(R.id.framPreview)
    FrameLayout framPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_video);
        // Binding must come after setContentView, because the binder looks up each required view
        // in the inflated layout and throws if an id is not found.
        ButterKnife.bind(this);
    }

    /**
     * The four buttons share this handler, which tells them apart by the clicked view's id.
     */
    @OnClick({R.id.btnDelete, R.id.btnFacePreview, R.id.btnInsPreview, R.id.btnMorePreview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnDelete:
                break;
            case R.id.btnFacePreview:
                break;
            case R.id.btnInsPreview:
                break;
            case R.id.btnMorePreview:
                break;
        }
    }
}
