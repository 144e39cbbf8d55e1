/*
 * Connects PreviewVideoActivity's annotated fields and click handler to real views, and undoes
 * that connection later. The constructor searches a source view for each required id, casts the
 * view to the field's declared type and stores it in the activity. For the four buttons it also
 * keeps its own reference and attaches a debouncing listener that forwards the click to
 * onViewClicked. unbind nulls the activity fields, detaches every listener and drops the kept
 * references, and it can succeed only once.
 */
package com.garlanex.addface.invideo.videomaker.ui.preview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanex.addface.invideo.videomaker.R;

public class PreviewVideoActivity_ViewBinding implements Unbinder {
  /**
   * Also serves as the bound/unbound flag: unbind sets it to null, and a second unbind sees the
   * null.
   */
  private PreviewVideoActivity target;

  /**
   * Kept apart from the activity fields so unbind can still reach the views and remove their
   * listeners after it has nulled those fields.
   */
  private View btnDeleteView;
  private View btnFacePreviewView;
  private View btnInsPreviewView;
  private View btnMorePreviewView;

  public PreviewVideoActivity_ViewBinding(PreviewVideoActivity target) {
    // Uses the window's decor view as the search root, so the activity must already have set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  public PreviewVideoActivity_ViewBinding(final PreviewVideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and this description names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = Utils.castView(view, R.id.btnDelete, "field 'btnDelete'", ImageView.class);
    btnDeleteView = view;
    // The debouncing listener drops rapid repeat clicks before doClick, then passes the clicked
    // view on, so the handler can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFacePreview, "field 'btnFacePreview' and method 'onViewClicked'");
    target.btnFacePreview = Utils.castView(view, R.id.btnFacePreview, "field 'btnFacePreview'", ImageView.class);
    btnFacePreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnInsPreview, "field 'btnInsPreview' and method 'onViewClicked'");
    target.btnInsPreview = Utils.castView(view, R.id.btnInsPreview, "field 'btnInsPreview'", ImageView.class);
    btnInsPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMorePreview, "field 'btnMorePreview' and method 'onViewClicked'");
    target.btnMorePreview = Utils.castView(view, R.id.btnMorePreview, "field 'btnMorePreview'", ImageView.class);
    btnMorePreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views have no click handler, so one call both finds and casts them and no separate
    // reference is kept.
    target.videoPreview = Utils.findRequiredViewAsType(source, R.id.videoPreview, "field 'videoPreview'", VideoView.class);
    target.framPreview = Utils.findRequiredViewAsType(source, R.id.framPreview, "field 'framPreview'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PreviewVideoActivity target = this.target;
    // A second unbind fails loudly here instead of running into null references further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDelete = null;
    target.btnFacePreview = null;
    target.btnInsPreview = null;
    target.btnMorePreview = null;
    target.videoPreview = null;
    target.framPreview = null;

    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    btnFacePreviewView.setOnClickListener(null);
    btnFacePreviewView = null;
    btnInsPreviewView.setOnClickListener(null);
    btnInsPreviewView = null;
    btnMorePreviewView.setOnClickListener(null);
    btnMorePreviewView = null;
  }
}
