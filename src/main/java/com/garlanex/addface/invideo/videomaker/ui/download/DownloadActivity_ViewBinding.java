/*
 * Links DownloadActivity's five view fields to the views with matching ids, and clears them again
 * on unbind. The one-argument constructor searches the activity's whole window. Each lookup
 * requires the view to exist with the stated type, so a layout without one of these ids fails at
 * bind time.
 */
package com.garlanex.addface.invideo.videomaker.ui.download;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlanex.addface.invideo.videomaker.R;

public class DownloadActivity_ViewBinding implements Unbinder {
  private DownloadActivity target;

  public DownloadActivity_ViewBinding(DownloadActivity target) {
    // The decor view holds the whole window content, so setContentView must have run before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public DownloadActivity_ViewBinding(DownloadActivity target, View source) {
    this.target = target;

    target.btnBackDown = Utils.findRequiredViewAsType(source, R.id.btnBackDown, "field 'btnBackDown'", ImageView.class);
    target.percent = Utils.findRequiredViewAsType(source, R.id.percent, "field 'percent'", TextView.class);
    target.progressHorizontal = Utils.findRequiredViewAsType(source, R.id.progress_horizontal, "field 'progressHorizontal'", ProgressBar.class);
    target.imgViewDownload = Utils.findRequiredViewAsType(source, R.id.imgViewDownload, "field 'imgViewDownload'", ImageView.class);
    target.frameAdsDownload = Utils.findRequiredViewAsType(source, R.id.frameAdsDownload, "field 'frameAdsDownload'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field nulled first, so a second unbind call hits the
    // check and throws instead of clearing twice.
    DownloadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once it no longer uses them.
    target.btnBackDown = null;
    target.percent = null;
    target.progressHorizontal = null;
    target.imgViewDownload = null;
    target.frameAdsDownload = null;
  }
}
