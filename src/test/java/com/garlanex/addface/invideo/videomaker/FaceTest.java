/*
 * Exercises the face screens in Robolectric through their buttons, dialogs and result hand-offs.
 * The library and choice screens offer camera or gallery in a dialog; a picked image goes to
 * uCrop, and the crop's output address goes on to the cut screen, which saves a masked face and
 * opens home. Helpers lay out RecyclerViews so item views exist, click the newest AlertDialog's
 * buttons, and build multi-pointer MotionEvents for drag and pinch. A screen is built again
 * wherever a test needs it to scan the face folder afresh.
 */
package com.garlanex.addface.invideo.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garlanex.addface.invideo.videomaker.common.AppConst;
import com.garlanex.addface.invideo.videomaker.ui.choiceFace.ChoiceFaceActivity;
import com.garlanex.addface.invideo.videomaker.ui.cutFace.CutFaceActivity;
import com.garlanex.addface.invideo.videomaker.ui.faceLibrary.FaceLibraryActivity;
import com.garlanex.addface.invideo.videomaker.ui.home.HomeActivity;
import com.garlanex.addface.invideo.videomaker.ui.preview.PreviewVideoActivity;
import com.garlanex.addface.invideo.videomaker.untils.AppUtil;
import com.garlanex.addface.invideo.videomaker.untils.Util;
import com.google.android.gms.ads.AdView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/** Face library, cutting a face, choosing a face, the preview screen. */
public class FaceTest extends AppTestBase {

    private static View item(RecyclerView list, int position) {
        // Each call measures and lays out the list at 720x2000, so view holders exist before the
        // lookup; a position past the adapter's items would give null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Idling runs the click's posted work, such as a started activity or a second dialog,
        // before the test looks.
        idle();
    }

    /** Answers the gallery with a picture and uCrop with its crop; returns the screen started last. */
    private static Intent pickAndCrop(Activity activity) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // The picked picture is a real red face file, so the crop has a readable source.
        Uri picked = Uri.fromFile(new File(saveFace("picked", Color.RED)));
        // The gallery answers with the picture's address as the intent's data, which the screen
        // must pass on to uCrop.
        shadow.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        Uri cropped = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        Intent next = shadow.getNextStartedActivity();
        assertEquals(CutFaceActivity.class.getName(), next.getComponent().getClassName());
        // The cut screen must get the very output address chosen for uCrop, as a string extra
        // named IMAGE.
        assertEquals(cropped.toString(), next.getStringExtra("IMAGE"));
        return next;
    }

    @Test
    public void libraryListsFacesBehindAddSlotAndAddsThroughCrop() throws Exception {
        saveFace("a", Color.RED);
        saveFace("b", Color.BLUE);
        FaceLibraryActivity library = Robolectric.buildActivity(FaceLibraryActivity.class).setup().get();
        RecyclerView list = library.findViewById(R.id.revFace);
        // Two saved faces plus the add slot at position 0 make three items.
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(((FrameLayout) library.findViewById(R.id.frameAdsFaceLib)).getChildAt(0) instanceof AdView);

        item(list, 0).performClick();
        idle();
        // On the add dialog the negative button chooses the gallery; the camera helper below uses
        // the positive one.
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        pickAndCrop(library);
        // Once the crop has gone on to the cut screen, the library finishes itself.
        assertTrue(library.isFinishing());
    }

    @Test
    public void tapOpensHomeWithFaceAndLongPressDeletes() throws Exception {
        String face = saveFace("a", Color.RED);
        FaceLibraryActivity library = Robolectric.buildActivity(FaceLibraryActivity.class).setup().get();
        RecyclerView list = library.findViewById(R.id.revFace);

        // a finger held on the face: the delete question, and no tap on lifting it
        touch(item(list, 1), MotionEvent.ACTION_DOWN, 10, 10);
        // Idling for a second lets the long-press timeout pass before the finger is lifted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(item(list, 1), MotionEvent.ACTION_UP, 10, 10);
        idle();
        // Declining the question must keep the file and start nothing, which also shows that
        // lifting the finger did not count as a tap.
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(new File(face).exists());
        assertNull(shadowOf(library).getNextStartedActivity());
        item(list, 1).performLongClick();
        idle();
        // Confirming deletes the file and its item, which leaves only the add slot.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(face).exists());
        assertEquals(1, list.getAdapter().getItemCount());

        String other = saveFace("b", Color.BLUE);
        // A new screen lists the second face, which sits at position 1 behind the add slot.
        library = Robolectric.buildActivity(FaceLibraryActivity.class).setup().get();
        item(library.findViewById(R.id.revFace), 1).performClick();
        idle();
        Intent home = shadowOf(library).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // A tap hands the face path to home both as the BitmapImage extra and in
        // AppConst.link_current_face_apply_effect, and the loading view ends hidden.
        assertEquals(other, home.getStringExtra("BitmapImage"));
        assertEquals(other, AppConst.link_current_face_apply_effect);
        assertEquals(View.GONE, library.findViewById(R.id.relativeLoading).getVisibility());

        FaceLibraryActivity back = Robolectric.buildActivity(FaceLibraryActivity.class).setup().get();
        // The back button must finish the screen.
        back.findViewById(R.id.btnBackFace).performClick();
        idle();
        assertTrue(back.isFinishing());
    }

    /** Taps add, then CAMERA; returns the camera request. */
    private static ShadowActivity.IntentForResult camera(Activity activity, View add) {
        add.performClick();
        idle();
        // The positive button of the add dialog chooses the camera.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        return camera;
    }

    private static Uri cropSource(Activity activity) {
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        return crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
    }

    @Test
    public void cameraShotIsCroppedFromItsFileAndCancelCropsNothing() throws Exception {
        FaceLibraryActivity library = Robolectric.buildActivity(FaceLibraryActivity.class).setup().get();
        ShadowActivity.IntentForResult shot = camera(library, item(library.findViewById(R.id.revFace), 0));
        // A cancelled shot must start no crop.
        shadowOf(library).receiveResult(shot.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(library).getNextStartedActivityForResult());
        // camera apps that write the shot to the given file answer with no address, or no intent
        shadowOf(library).receiveResult(shot.intent, Activity.RESULT_OK, new Intent());
        // With no address in the answer, the crop must start from the file address that the screen
        // put in EXTRA_OUTPUT.
        assertEquals(shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), cropSource(library));

        ChoiceFaceActivity choice = Robolectric.buildActivity(ChoiceFaceActivity.class).setup().get();
        shot = camera(choice, choice.findViewById(R.id.btnAddFaceChoice));
        // The choice screen must cope with a null result intent in the same way.
        shadowOf(choice).receiveResult(shot.intent, Activity.RESULT_OK, null);
        Uri file = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(file);
        assertEquals(file, cropSource(choice));
    }

    @Test
    public void faceScreensOpenWhenFaceFolderIsMissingOrNoFolder() throws Exception {
        // first launch: no face folder yet, still the add slot
        FaceLibraryActivity library = Robolectric.buildActivity(FaceLibraryActivity.class).setup().get();
        assertEquals(1, ((RecyclerView) library.findViewById(R.id.revFace)).getAdapter().getItemCount());

        File folder = new File(AppUtil.getFaceSource());
        // Swapping the folder for a plain file of the same name leaves nothing to list, since
        // File.listFiles on a file gives null. Both screens must still open: the library with only
        // the add slot, and the choice list empty.
        Util.deleteDir(folder);
        assertTrue(folder.createNewFile());
        library = Robolectric.buildActivity(FaceLibraryActivity.class).setup().get();
        assertEquals(1, ((RecyclerView) library.findViewById(R.id.revFace)).getAdapter().getItemCount());
        ChoiceFaceActivity choice = Robolectric.buildActivity(ChoiceFaceActivity.class).setup().get();
        assertEquals(0, ((RecyclerView) choice.findViewById(R.id.revChoiceFace)).getAdapter().getItemCount());
    }

    private static void touch(View view, int action, float... xy) {
        // xy holds one x,y pair per pointer, and the pointer ids run 0, 1, ... in that order.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time equals event time, and meta state, buttons, device, edge flags, source and
        // flags are all 0; the two 1s are the x and y precision.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static CutFaceActivity cut() throws Exception {
        // The cut screen takes its picture's address as a string extra; here it is a red 640x640
        // face file.
        Intent intent = new Intent().putExtra("IMAGE", Uri.fromFile(new File(saveFace("crop", Color.RED))).toString());
        CutFaceActivity cut = Robolectric.buildActivity(CutFaceActivity.class, intent).setup().get();
        idle();
        return cut;
    }

    @Test
    public void dragPinchAndGridMoveZoomAndToggle() throws Exception {
        CutFaceActivity cut = cut();
        ImageView image = cut.findViewById(R.id.imageCut);
        touch(image, MotionEvent.ACTION_DOWN, 100, 100);
        // A one-finger drag of 60 right and 30 down must leave the image's margins at 60 and 30.
        touch(image, MotionEvent.ACTION_MOVE, 160, 130);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
        assertEquals(60, params.leftMargin);
        assertEquals(30, params.topMargin);
        // POINTER_DOWN with pointer index 1 shifted into the action adds a second finger 100
        // pixels right of the first.
        touch(image, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
        // Spreading the fingers to 150 apart gives a scale of 150/100 = 1.5.
        touch(image, MotionEvent.ACTION_MOVE, 100, 100, 250, 100);
        assertEquals(1.5f, image.getScaleX(), 0.01f);
        // The same spread sent again leaves the scale at 1.5, so the scale follows the fingers'
        // distance and does not grow with each move event.
        touch(image, MotionEvent.ACTION_MOVE, 100, 100, 250, 100);
        assertEquals(1.5f, image.getScaleX(), 0.01f);

        View grid = cut.findViewById(R.id.imageGrid);
        // The first tap on the grid button hides the grid and the second shows it again.
        cut.findViewById(R.id.btnGrid).performClick();
        idle();
        assertEquals(View.GONE, grid.getVisibility());
        cut.findViewById(R.id.btnGrid).performClick();
        idle();
        assertEquals(View.VISIBLE, grid.getVisibility());

        // The cut screen's gallery button runs the same pick and crop, which opens a new cut
        // screen and finishes this one.
        cut.findViewById(R.id.btnGalleryCut).performClick();
        idle();
        pickAndCrop(cut);
        assertTrue(cut.isFinishing());
    }

    @Test
    public void doneSavesMaskedFaceAndOpensHomeWithIt() throws Exception {
        CutFaceActivity cut = cut();
        // Done must save the face as a PNG in the face folder, record its path in
        // link_current_face1 and open home.
        cut.findViewById(R.id.btnDone).performClick();
        idle();
        Intent home = shadowOf(cut).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getStringExtra("BitmapImage").endsWith(".png"));
        File saved = new File(AppConst.link_current_face1);
        assertEquals(AppUtil.getFaceSource(), saved.getParent());
        Bitmap face = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(640, face.getWidth());
        assertEquals(640, face.getHeight());
        // The corner pixel at 5,5 is fully transparent while the centre stays red, so the saved
        // face is masked outside its shape and the file keeps its alpha.
        assertEquals(0, Color.alpha(face.getPixel(5, 5)));
        assertEquals(Color.RED, face.getPixel(320, 320));
    }

    @Test
    public void choiceScreenTogglesSlotsAddsAndGoesOnWithTappedFace() throws Exception {
        String face = saveFace("a", Color.RED);
        saveFace("b", Color.BLUE);
        ChoiceFaceActivity choice = Robolectric.buildActivity(ChoiceFaceActivity.class).setup().get();
        idle();
        RecyclerView list = choice.findViewById(R.id.revChoiceFace);
        // The choice list has only the saved faces, with no add slot, and the screen writes a
        // .nomedia file into the face folder, which keeps media scanners out of it.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(new File(AppUtil.getFaceSource(), ".nomedia").exists());
        assertEquals(2, list.getChildCount());
        // Both items sit side by side in one row, inside the list's width.
        assertTrue(list.getChildAt(1).getLeft() >= list.getChildAt(0).getRight());
        assertTrue(list.getChildAt(1).getRight() <= list.getWidth());

        // Tapping the second face slot moves the current marker to it, and tapping the first moves
        // the marker back.
        choice.findViewById(R.id.faceCut2).performClick();
        idle();
        assertEquals(View.GONE, choice.findViewById(R.id.imgCurrent1).getVisibility());
        assertEquals(View.VISIBLE, choice.findViewById(R.id.imgCurrent2).getVisibility());
        choice.findViewById(R.id.faceCut1).performClick();
        idle();
        assertEquals(View.VISIBLE, choice.findViewById(R.id.imgCurrent1).getVisibility());
        assertEquals(View.GONE, choice.findViewById(R.id.imgCurrent2).getVisibility());

        choice.findViewById(R.id.btnAddFaceChoice).performClick();
        idle();
        // As on the library screen, the dialog's negative button leads to the gallery and then to
        // the crop.
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        pickAndCrop(choice);

        choice = Robolectric.buildActivity(ChoiceFaceActivity.class).setup().get();
        // The position is found in the folder listing filtered to .png, the same order the list is
        // expected to follow, rather than being assumed.
        File[] files = new File(AppUtil.getFaceSource()).listFiles(file -> file.getName().endsWith(".png"));
        int position = java.util.Arrays.asList(files).indexOf(new File(face));
        item(choice.findViewById(R.id.revChoiceFace), position).performClick();
        idle();
        Intent home = shadowOf(choice).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Like the library, the choice screen hands the tapped face to home both as an extra and
        // in the shared field, and then finishes.
        assertEquals(face, home.getStringExtra("BitmapImage"));
        assertEquals(face, AppConst.link_current_face_apply_effect);
        assertTrue(choice.isFinishing());
    }

    @Test
    public void previewScreenOpensWithItsViews() {
        PreviewVideoActivity preview = Robolectric.buildActivity(PreviewVideoActivity.class).setup().get();
        // The preview plays through a VideoView; with no video passed in, delete must neither
        // start a screen nor close this one.
        assertTrue(preview.findViewById(R.id.videoPreview) instanceof android.widget.VideoView);
        preview.findViewById(R.id.btnDelete).performClick();
        idle();
        assertNull(shadowOf(preview).getNextStartedActivity());
        assertFalse(preview.isFinishing());
    }
}
