/*
 * Stand-in for the com.facechanger.ratedialog library, which no registry here serves: a dialog
 * with a five-star bar and a submit button that reports the stars the user chose.
 */
package com.facechanger.ratedialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

public class RatingDialog {
    private final Activity activity;
    private RatingDialogInterFace listener;

    public RatingDialog(Activity activity) {
        this.activity = activity;
    }

    public void setRatingDialogListener(RatingDialogInterFace listener) {
        this.listener = listener;
    }

    public void showDialog() {
        RatingBar ratingBar = new RatingBar(activity);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> listener.onRatingChanged(rating));
        // Held at its own width, so the dialog does not stretch the bar into more than five stars.
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(ratingBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        new AlertDialog.Builder(activity)
                .setTitle("Rate us")
                .setView(frame)
                .setPositiveButton("Submit", (dialog, which) -> listener.onSubmit(ratingBar.getRating()))
                .setOnDismissListener(dialog -> listener.onDismiss())
                .show();
    }

    public interface RatingDialogInterFace {
        void onSubmit(float rating);

        void onRatingChanged(float rating);

        void onDismiss();
    }
}
