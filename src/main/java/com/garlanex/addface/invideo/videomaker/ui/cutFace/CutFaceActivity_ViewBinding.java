/*
 * Connects CutFaceActivity's fields to the views in its layout by id, and sends clicks on the four
 * buttons to its onViewClicked. The constructor looks up each view and fails with an exception
 * naming the field if the id is missing or the view has the wrong type. It keeps the clickable
 * views so that unbind can detach their listeners. unbind nulls every bound field and listener and
 * may be called only once.
 */
package com.garlanex.addface.invideo.videomaker.ui.cutFace;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanex.addface.invideo.videomaker.R;

public class CutFaceActivity_ViewBinding implements Unbinder {
    private CutFaceActivity target;

    private View btnBackFaceView;
    private View btnGalleryCutView;
    private View btnDoneView;
    private View btnGridView;

    /**
     * Looks up views across the activity's whole window, so setContentView must already have run.
     */
    public CutFaceActivity_ViewBinding(CutFaceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CutFaceActivity_ViewBinding(final CutFaceActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used in the exception message if this required id is not
        // found.
        view = Utils.findRequiredView(source, R.id.btnBackFace, "field 'btnBackFace' and method 'onViewClicked'");
        target.btnBackFace = Utils.castView(view, R.id.btnBackFace, "field 'btnBackFace'", ImageView.class);
        btnBackFaceView = view;
        // ButterKnife's debouncing listener ignores further clicks on any debounced button until
        // the main thread has handled its re-enable post, so a rapid double tap calls
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.imageCut = Utils.findRequiredViewAsType(source, R.id.imageCut, "field 'imageCut'", ImageView.class);
        target.imageMask = Utils.findRequiredViewAsType(source, R.id.imageMask, "field 'imageMask'", ImageView.class);
        target.revImage = Utils.findRequiredViewAsType(source, R.id.revImage, "field 'revImage'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btnGalleryCut, "field 'btnGalleryCut' and method 'onViewClicked'");
        target.btnGalleryCut = Utils.castView(view, R.id.btnGalleryCut, "field 'btnGalleryCut'", ImageView.class);
        btnGalleryCutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnDone, "field 'btnDone' and method 'onViewClicked'");
        target.btnDone = Utils.castView(view, R.id.btnDone, "field 'btnDone'", ImageView.class);
        btnDoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnGrid, "field 'btnGrid' and method 'onViewClicked'");
        target.btnGrid = Utils.castView(view, R.id.btnGrid, "field 'btnGrid'", ImageView.class);
        btnGridView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.imageGrid = Utils.findRequiredViewAsType(source, R.id.imageGrid, "field 'imageGrid'", ImageView.class);
        target.relativeImageCut = Utils.findRequiredViewAsType(source, R.id.relativeImageCut, "field 'relativeImageCut'", RelativeLayout.class);
        target.imgText = Utils.findRequiredViewAsType(source, R.id.imgText, "field 'imgText'", ImageView.class);
    }

    @Override
    public void unbind() {
        CutFaceActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBackFace = null;
        target.imageCut = null;
        target.imageMask = null;
        target.revImage = null;
        target.btnGalleryCut = null;
        target.btnDone = null;
        target.btnGrid = null;
        target.imageGrid = null;
        target.relativeImageCut = null;
        target.imgText = null;

        // Removing each listener drops that listener's reference to the activity.
        btnBackFaceView.setOnClickListener(null);
        btnBackFaceView = null;
        btnGalleryCutView.setOnClickListener(null);
        btnGalleryCutView = null;
        btnDoneView.setOnClickListener(null);
        btnDoneView = null;
        btnGridView.setOnClickListener(null);
        btnGridView = null;
    }
}
