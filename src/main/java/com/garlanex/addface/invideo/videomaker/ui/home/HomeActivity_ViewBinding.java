/*
 * ButterKnife binding for HomeActivity that finds the recycler and two image views by id and
 * assigns them to the activity's fields. It routes clicks on the icon to onViewClicked, and unbind
 * undoes all of this.
 */
package com.garlanex.addface.invideo.videomaker.ui.home;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanex.addface.invideo.videomaker.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View imgIconHomeView;

  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    target.revHome = Utils.findRequiredViewAsType(source, R.id.revHome, "field 'revHome'", RecyclerView.class);
    // A required lookup throws when the id is missing from the layout instead of leaving the field
    // null.
    view = Utils.findRequiredView(source, R.id.imgIconHome, "field 'imgIconHome' and method 'onViewClicked'");
    target.imgIconHome = Utils.castView(view, R.id.imgIconHome, "field 'imgIconHome'", ImageView.class);
    imgIconHomeView = view;
    // The debouncing listener ignores clicks that follow too quickly, so a rapid double tap does
    // not start FaceLibraryActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imgIconHomeMask = Utils.findRequiredViewAsType(source, R.id.imgIconHomeMask, "field 'imgIconHomeMask'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.revHome = null;
    target.imgIconHome = null;
    target.imgIconHomeMask = null;

    // The listener is removed so the view no longer refers to the activity.
    imgIconHomeView.setOnClickListener(null);
    imgIconHomeView = null;
  }
}
