/*
 * Handles tap and long-press on face tiles for the library screen. A tap opens HomeActivity with
 * the image Uri string under "BitmapImage" and closes the library. A fresh random draw decides
 * whether this happens at once or after an interstitial ad. A long press shows a confirm dialog,
 * deletes the file recursively, and tells the view to drop the tile. The view must be attached
 * through onAttact before the ad branch or a delete, because both call back into it.
 */
package com.garlanex.addface.invideo.videomaker.ui.faceLibrary;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.garlanex.addface.invideo.videomaker.common.AppConst;
import com.garlanex.addface.invideo.videomaker.ui.home.HomeActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.Random;

public class FaceLibraryPresenter<V extends IFaceLibraryView> implements IFaceLibraryPresenter<V> {
    Activity activity;
    IFaceLibraryView view;

    public FaceLibraryPresenter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void clickItem(Uri uri) {
        intenAds(uri);
    }

    /**
     * Shared exit after the ad closes or fails: it passes the Uri string under "BitmapImage" and
     * finishes the library activity.
     */
    private void intentToHome(Uri uriImage) {
        Intent intent = new Intent(activity, HomeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("BitmapImage", uriImage.toString());
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.finish();
    }

    private void intenAds(final Uri uriImage) {
        // nextInt(100) returns 0 to 99, so values below 50 go straight to Home, about half the
        // taps. For example, 37 goes direct and 73 loads an ad.
        if (new Random().nextInt(100) < 50) {
            Intent intent = new Intent(activity, HomeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("BitmapImage", uriImage.toString());
            intent.putExtras(bundle);
            activity.startActivity(intent);
            activity.finish();
        } else {
            // The overlay covers the grid while the ad loads, so the user cannot tap again
            // meanwhile.
            view.setLoadingVisibility(View.VISIBLE);
            final InterstitialAd interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(AppConst.id_inter);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The overlay is hidden only once the ad is on screen; navigation waits for
                    // onAdClosed.
                    interstitialAd.show();
                    view.setLoadingVisibility(View.GONE);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    intentToHome(uriImage);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // A failed load still navigates, so the tap never ends on a dead loading
                    // screen.
                    super.onAdFailedToLoad(errorCode);
                    view.setLoadingVisibility(View.GONE);
                    intentToHome(uriImage);
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    @Override
    public void longClickItem(File file, int position) {
        showDialogDelete(file, position);
    }

    @Override
    public boolean isViewAttached() {
        return false;
    }

    @Override
    public void onAttact(V view) {
        // Stored as the view used by the ad overlay and the delete callback.
        this.view = view;
    }

    @Override
    public void onDetact() {

    }

    /**
     * The index travels with the file so the view can remove the matching tile.
     */
    private void showDialogDelete(final File file, final int index) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle("Delete this face?");
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // success is reported, and the tile removed, only when the file is gone
                        if (deltefolderwithimages(file)) {
                            Toast.makeText(activity, "Delete Success", Toast.LENGTH_SHORT).show();
                            view.deleteFile(index);
                        }
                    }
                });
        alertDialog.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
        AlertDialog dialog = alertDialog.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Deletes a file or a whole folder tree depth-first. It stops at the first child that fails
     * and returns false, leaving the rest. For example, a folder holding a.png and b.png has both
     * removed before the folder itself. A plain file goes straight to delete.
     */
    public static boolean deltefolderwithimages(File file) {
        if (file.isDirectory()) {
            String[] children = file.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deltefolderwithimages(new File(file, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return file.delete();
    }
}
