/*
 * Connects ChoiceFaceActivity's annotated fields to the views in its layout and routes clicks on
 * four of them to onViewClicked. The constructor looks up every view by id, casts it and stores it
 * in the target's field. The four clickable views are also kept in private fields so that unbind
 * can detach their listeners. unbind clears all target fields and listeners, and a second call
 * throws because the target reference is already null.
 */
package com.garlanex.addface.invideo.videomaker.ui.choiceFace;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanex.addface.invideo.videomaker.R;

public class ChoiceFaceActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null and uses that to detect a repeated call.
     */
    private ChoiceFaceActivity target;

    /**
     * These four fields hold the clickable views so unbind can still detach their listeners after
     * the target's fields are cleared.
     */
    private View btnBackChoiceView;

    private View faceCut1View;

    private View faceCut2View;

    private View btnAddFaceChoiceView;

    @UiThread
    public ChoiceFaceActivity_ViewBinding(ChoiceFaceActivity target) {
        // Binds against the window's decor view, so it must run after setContentView, or the
        // required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChoiceFaceActivity_ViewBinding(final ChoiceFaceActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with a message naming the field and the method when the id is
        // absent from the layout, so a field is never left null.
        view = Utils.findRequiredView(source, R.id.btnBackChoice, "field 'btnBackChoice' and method 'onViewClicked'");
        target.btnBackChoice = Utils.castView(view, R.id.btnBackChoice, "field 'btnBackChoice'", ImageView.class);
        btnBackChoiceView = view;
        // DebouncingOnClickListener ignores a click that arrives while a previous click is still
        // being handled, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Views without a click handler are looked up and cast in one call and are not stored in
        // this class.
        target.imgCurrent1 = Utils.findRequiredViewAsType(source, R.id.imgCurrent1, "field 'imgCurrent1'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.faceCut1, "field 'faceCut1' and method 'onViewClicked'");
        target.faceCut1 = Utils.castView(view, R.id.faceCut1, "field 'faceCut1'", ImageView.class);
        faceCut1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.faceCutMask1 = Utils.findRequiredViewAsType(source, R.id.faceCutMask1, "field 'faceCutMask1'", ImageView.class);
        target.imgCurrent2 = Utils.findRequiredViewAsType(source, R.id.imgCurrent2, "field 'imgCurrent2'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.faceCut2, "field 'faceCut2' and method 'onViewClicked'");
        target.faceCut2 = Utils.castView(view, R.id.faceCut2, "field 'faceCut2'", ImageView.class);
        faceCut2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.faceCutMask2 = Utils.findRequiredViewAsType(source, R.id.faceCutMask2, "field 'faceCutMask2'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btnAddFaceChoice, "field 'btnAddFaceChoice' and method 'onViewClicked'");
        target.btnAddFaceChoice = Utils.castView(view, R.id.btnAddFaceChoice, "field 'btnAddFaceChoice'", ImageView.class);
        btnAddFaceChoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.revChoiceFace = Utils.findRequiredViewAsType(source, R.id.revChoiceFace, "field 'revChoiceFace'", RecyclerView.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
    }

    @Override
    public void unbind() {
        // Copying the field to a local and nulling it first means any later call to unbind finds
        // null and throws.
        ChoiceFaceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's view fields drops its references to the view tree.
        target.btnBackChoice = null;
        target.imgCurrent1 = null;
        target.faceCut1 = null;
        target.faceCutMask1 = null;
        target.imgCurrent2 = null;
        target.faceCut2 = null;
        target.faceCutMask2 = null;
        target.btnAddFaceChoice = null;
        target.revChoiceFace = null;
        target.btnNext = null;

        // Listeners are removed through the stored views, because the target's fields have already
        // been nulled.
        btnBackChoiceView.setOnClickListener(null);
        btnBackChoiceView = null;
        faceCut1View.setOnClickListener(null);
        faceCut1View = null;
        faceCut2View.setOnClickListener(null);
        faceCut2View = null;
        btnAddFaceChoiceView.setOnClickListener(null);
        btnAddFaceChoiceView = null;
    }
}
