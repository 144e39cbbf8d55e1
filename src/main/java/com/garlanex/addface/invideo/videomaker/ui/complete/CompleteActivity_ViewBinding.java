/*
 * Puts CompleteActivity's annotated views into its fields by id and installs debounced click
 * listeners; unbind undoes all of it. The one-argument constructor searches from the window's
 * decor view. findRequiredView and findRequiredViewAsType fail when an id is missing or has
 * another type, so the layout must contain every bound id.
 */
package com.garlanex.addface.invideo.videomaker.ui.complete;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanex.addface.invideo.videomaker.R;

public class CompleteActivity_ViewBinding implements Unbinder {
    private CompleteActivity target;

    private View imgBackView;
    private View btnShareCompleteView;

    @UiThread
    public CompleteActivity_ViewBinding(CompleteActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompleteActivity_ViewBinding(final CompleteActivity target, View source) {
        this.target = target;

        target.circleProgressBar = Utils.findRequiredViewAsType(source, R.id.circleProgressBar, "field 'circleProgressBar'", ProgressBar.class);
        target.frameComplete = Utils.findRequiredViewAsType(source, R.id.frameComplete, "field 'frameComplete'", FrameLayout.class);
        target.txtPath = Utils.findRequiredViewAsType(source, R.id.txtPath, "field 'txtPath'", TextView.class);
        target.textureVideoView = Utils.findRequiredViewAsType(source, R.id.textureVideoView, "field 'textureVideoView'", TextureView.class);
        target.imgBannerVideoView = Utils.findRequiredViewAsType(source, R.id.imgBannerVideoView, "field 'imgBannerVideoView'", ImageView.class);
        target.txtProgress = Utils.findRequiredViewAsType(source, R.id.txtProgressComplete, "field 'txtProgress'", TextView.class);
        View view;
        // The back image serves two handlers, so a single tap runs onViewClicked(View) first and
        // then the no-argument onViewClicked.
        view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack', method 'onViewClicked', and method 'onViewClicked'");
        target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
        imgBackView = view;
        // DebouncingOnClickListener drops rapid repeat taps before doClick is reached.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnShareComplete, "field 'btnShareComplete' and method 'onViewClicked'");
        target.btnShareComplete = Utils.castView(view, R.id.btnShareComplete, "field 'btnShareComplete'", ImageView.class);
        btnShareCompleteView = view;
        // The share button is wired only to the one-argument handler, which checks the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CompleteActivity target = this.target;
        // unbind can run only once; clearing target makes a second call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.circleProgressBar = null;
        target.frameComplete = null;
        target.txtPath = null;
        target.textureVideoView = null;
        target.imgBannerVideoView = null;
        target.txtProgress = null;
        target.imgBack = null;
        target.btnShareComplete = null;

        // Removing the listeners drops the anonymous classes that hold the activity, then the view
        // references are cleared.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        btnShareCompleteView.setOnClickListener(null);
        btnShareCompleteView = null;
    }
}
