/*
 * Backs the horizontal face list. Each row inflates item_face_library, shows the file at its
 * position as an image loaded from the absolute path, and reports a tap by position to the
 * listener set through setOnClickLisener. The list is held by reference, so changes the owner
 * makes to it show after the adapter refreshes.
 */
package com.garlanex.addface.invideo.videomaker.ui.choiceFace;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garlanex.addface.invideo.videomaker.R;

import java.io.File;
import java.util.List;

public class ChoiceFaceAdapter extends RecyclerView.Adapter<ChoiceFaceAdapter.ChoiceFaceHolder> {
    private List<File> imgFaceList;
    private ChoiceFaceAdapter.OnClickLisener onClickLisener;
    private Context context;

    /**
     * Stores the caller's list without copying, so the activity and the adapter share one list.
     */
    public ChoiceFaceAdapter(List<File> imgFaceList, Context context) {
        this.imgFaceList = imgFaceList;
        this.context = context;
    }

    /**
     * Must be set before any row is tapped, because onBindViewHolder calls this listener directly.
     */
    public void setOnClickLisener(ChoiceFaceAdapter.OnClickLisener onClickLisener) {
        this.onClickLisener = onClickLisener;


    }

    @NonNull
    @Override
    public ChoiceFaceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_face_library, parent, false);
        return new ChoiceFaceAdapter.ChoiceFaceHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ChoiceFaceHolder holder, final int position) {

        // A plain path has no scheme when parsed, and setImageURI then loads the drawable from
        // that path.
        Uri uri = Uri.parse(imgFaceList.get(position).getAbsolutePath());
        holder.imgFace.setImageURI(uri);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is fixed when the row is bound, and the listener receives that
                // index into imgFaceList.
                onClickLisener.onClickItem(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return imgFaceList.size();
    }

    public interface OnClickLisener {
        void onClickItem(int position);
    }

    public class ChoiceFaceHolder extends RecyclerView.ViewHolder {
        private ImageView imgFace;

        public ChoiceFaceHolder(@NonNull View itemView) {
            super(itemView);
            imgFace = itemView.findViewById(R.id.imgFaceLibrary);
        }
    }
}
