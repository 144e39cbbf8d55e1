/*
 * Links FaceLibraryActivity's view fields to the layout and wires two clicks: the back button
 * calls onViewClicked(View) and the loading overlay calls onViewClicked(). The two clicked views
 * are also kept here so unbind can remove their listeners. Required lookups fail at bind time if
 * an id is missing or has the wrong type.
 */
package com.garlanex.addface.invideo.videomaker.ui.faceLibrary;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanex.addface.invideo.videomaker.R;

public class FaceLibraryActivity_ViewBinding implements Unbinder {
  private FaceLibraryActivity target;

  /**
   * Kept only so unbind can detach this view's listener after the activity fields are nulled.
   */
  private View btnBackFaceView;

  private View relativeLoadingView;

  public FaceLibraryActivity_ViewBinding(FaceLibraryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FaceLibraryActivity_ViewBinding(final FaceLibraryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView plus castView is used here, rather than the single typed lookup, because
    // the untyped view is also needed for its click listener.
    view = Utils.findRequiredView(source, R.id.btnBackFace, "field 'btnBackFace' and method 'onViewClicked'");
    target.btnBackFace = Utils.castView(view, R.id.btnBackFace, "field 'btnBackFace'", ImageView.class);
    btnBackFaceView = view;
    // A debouncing listener drops a click that follows another too closely, so a double tap does
    // not run onBackPressed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.revFace = Utils.findRequiredViewAsType(source, R.id.revFace, "field 'revFace'", RecyclerView.class);
    target.linAppbarFace = Utils.findRequiredViewAsType(source, R.id.linAppbarFace, "field 'linAppbarFace'", LinearLayout.class);
    target.frameAdsFaceLib = Utils.findRequiredViewAsType(source, R.id.frameAdsFaceLib, "field 'frameAdsFaceLib'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.relativeLoading, "field 'relativeLoading' and method 'onViewClicked'");
    target.relativeLoading = Utils.castView(view, R.id.relativeLoading, "field 'relativeLoading'", RelativeLayout.class);
    relativeLoadingView = view;
    // Routes to the no-argument overload, so the overlay's taps are consumed without reaching the
    // back-button handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FaceLibraryActivity target = this.target;
    // A second unbind throws, because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBackFace = null;
    target.revFace = null;
    target.linAppbarFace = null;
    target.frameAdsFaceLib = null;
    target.relativeLoading = null;

    // Listeners are cleared so the retained views stop holding the anonymous listener, which
    // captures the activity.
    btnBackFaceView.setOnClickListener(null);
    btnBackFaceView = null;
    relativeLoadingView.setOnClickListener(null);
    relativeLoadingView = null;
  }
}
