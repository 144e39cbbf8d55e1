/*
 * Connects WatchDemoActivity's annotated view fields and click handlers to the views under a
 * source view, and reverses that connection on unbind. Three views are only found, cast and
 * stored. Three others also get a debouncing click listener and a privately kept reference, so
 * unbind can later detach those listeners. unbind clears the activity fields, removes the
 * listeners and throws if it is called a second time.
 */
package com.garlanex.addface.invideo.videomaker.ui.watchDemo;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanex.addface.invideo.videomaker.R;

public class WatchDemoActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which makes it the marker that the bindings are already cleared.
   */
  private WatchDemoActivity target;

  /**
   * References to the three views that carry listeners, kept so unbind can detach those listeners.
   */
  private View relativeLoadingView;
  private View btnCancel2View;
  private View btnOk2View;

  public WatchDemoActivity_ViewBinding(WatchDemoActivity target) {
    // Searches the window's decor view, so this constructor only works after the activity's
    // content is set.
    this(target, target.getWindow().getDecorView());
  }

  public WatchDemoActivity_ViewBinding(final WatchDemoActivity target, View source) {
    this.target = target;

    View view;
    // Views with no listener are found and cast in one step and need no kept reference.
    target.videoDemo = Utils.findRequiredViewAsType(source, R.id.videoDemo, "field 'videoDemo'", TextureView.class);
    target.frameImageView = Utils.findRequiredViewAsType(source, R.id.frameImageView, "field 'frameImageView'", FrameLayout.class);
    target.frmAdsPreView = Utils.findRequiredViewAsType(source, R.id.frmAdsPreView, "field 'frmAdsPreView'", FrameLayout.class);
    // The loading overlay's click goes to the no-argument onViewClicked, so the handler does not
    // receive the clicked view.
    view = Utils.findRequiredView(source, R.id.relativeLoading, "field 'relativeLoading' and method 'onViewClicked'");
    target.relativeLoading = Utils.castView(view, R.id.relativeLoading, "field 'relativeLoading'", RelativeLayout.class);
    relativeLoadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Both buttons call the overload that takes the clicked View, so that handler must tell them
    // apart by id.
    view = Utils.findRequiredView(source, R.id.btnCancel2, "field 'btnCancel2' and method 'onViewClicked'");
    target.btnCancel2 = Utils.castView(view, R.id.btnCancel2, "field 'btnCancel2'", ImageView.class);
    btnCancel2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOk2, "field 'btnOk2' and method 'onViewClicked'");
    target.btnOk2 = Utils.castView(view, R.id.btnOk2, "field 'btnOk2'", ImageView.class);
    btnOk2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WatchDemoActivity target = this.target;
    // Stops a repeated unbind before it touches the nulled listener references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoDemo = null;
    target.frameImageView = null;
    target.frmAdsPreView = null;
    target.relativeLoading = null;
    target.btnCancel2 = null;
    target.btnOk2 = null;

    relativeLoadingView.setOnClickListener(null);
    relativeLoadingView = null;
    btnCancel2View.setOnClickListener(null);
    btnCancel2View = null;
    btnOk2View.setOnClickListener(null);
    btnOk2View = null;
  }
}
