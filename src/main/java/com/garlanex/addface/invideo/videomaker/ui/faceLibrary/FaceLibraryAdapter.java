/*
 * Turns a list of files into grid tiles, choosing the tile kind by whether each file exists on
 * disk. An existing file gets an image tile with tap and long-press. A missing one, such as the
 * activity's placeholder at index 0, gets the add-face tile with tap only. Both listeners report
 * the adapter position back to the owner, which maps it onto its own list.
 */
package com.garlanex.addface.invideo.videomaker.ui.faceLibrary;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlanex.addface.invideo.videomaker.R;

import java.io.File;
import java.util.List;

public class FaceLibraryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Arbitrary but distinct view-type ids; only their difference matters to RecyclerView.
     */
    static final int TYPE_ADD_FACE = 23;
    static final int TYPE_NORMAL = 232;
    private List<File> imgFaceList;
    private Context context;
    private OnClickLisener onClickLisener;
    private OnLongClickLisener onLongClickLisener;

    public FaceLibraryAdapter(List<File> imgFaceList, Context context) {
        // The caller's list itself is kept, so removals the activity makes show up here once it
        // calls setData or notifies.
        this.imgFaceList = imgFaceList;
        this.context = context;
    }

    /**
     * Both listeners must be set before tiles are bound, since clicks call them without a null
     * check.
     */
    public void setOnClickLisener(OnClickLisener onClickLisener) {
        this.onClickLisener = onClickLisener;
    }

    public void setOnLongClickLisener(OnLongClickLisener onLongClickLisener) {
        this.onLongClickLisener = onLongClickLisener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any type other than TYPE_NORMAL inflates the add-face layout.
        if (viewType == TYPE_NORMAL) {
            View view = inflater.inflate(R.layout.item_face_library, parent, false);
            return new FaceLibraryHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_add_face, parent, false);
            return new FaceLibraryHolderAddFace(view);
        }

    }

    public void setData(List<File> imgFaceList) {
        this.imgFaceList = imgFaceList;
        // Redraws every tile, which also re-captures each tile's position after a removal.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Checks the disk on every call, so a face file removed outside the app turns into an add
        // tile on the next redraw.
        if (imgFaceList.get(position).exists()) {
            return TYPE_NORMAL;
        }
        return TYPE_ADD_FACE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_NORMAL) {
            FaceLibraryHolder faceLibraryHolder = (FaceLibraryHolder) holder;
            // The tile image is loaded from the file's absolute path turned into a Uri.
            Uri image = Uri.parse(imgFaceList.get(position).getAbsolutePath());
            faceLibraryHolder.imgFaceLibrary.setImageURI(image);
            faceLibraryHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is captured at bind time. It stays correct because any removal
                    // is followed by a full rebind through setData.
                    onClickLisener.onClickItem(position);
                }
            });
            faceLibraryHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    onLongClickLisener.onLongClickItem(position);
                    // consumed, so lifting the finger does not also tap the face
                    return true;
                }
            });
        } else {
            // The add tile gets no long-click, so it can never be offered for deletion.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickLisener.onClickItem(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return imgFaceList.size();
    }

    public interface OnClickLisener {
        void onClickItem(int position);
    }

    public interface OnLongClickLisener {
        void onLongClickItem(int position);
    }

    class FaceLibraryHolder extends RecyclerView.ViewHolder {
        private ImageView imgFaceLibrary;

        public FaceLibraryHolder(View itemView) {
            super(itemView);
            imgFaceLibrary = itemView.findViewById(R.id.imgFaceLibrary);
        }
    }

    /**
     * Has no views of its own; its whole item view acts as the add button.
     */
    class FaceLibraryHolderAddFace extends RecyclerView.ViewHolder {

        public FaceLibraryHolderAddFace(View itemView) {
            super(itemView);

        }
    }


}
