/*
 * Binds each ThemeVideoLock to an item_home row showing the theme name, a thumbnail loaded with
 * Picasso from a remote base plus the theme's path and thumb, and a lock icon for locked rows
 * only. Taps are reported by position to the listener that the activity sets.
 */
package com.garlanex.addface.invideo.videomaker.ui.home;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlanex.addface.invideo.videomaker.R;
import com.garlanex.addface.invideo.videomaker.data.model.ThemeVideo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.HomeHolder> {
    /**
     * Same list object the activity changes in updateLockThemeVideo; those changes appear only
     * after notifyDataSetChanged.
     */
    private List<ThemeVideoLock> mHome;
    private String imgIconLogo;
    private OnClickLisener onClickLisener;

    public HomeAdapter(List<ThemeVideoLock> homeList, String imgIconLogo) {
        this.mHome = homeList;
        this.imgIconLogo = imgIconLogo;
    }

    /**
     * Must be set before any row is tapped, because onClick calls the listener without checking
     * it.
     */
    public void setOnClickLisener(OnClickLisener onClickLisener) {
        this.onClickLisener = onClickLisener;
    }

    public interface OnClickLisener {
        void onClickItem(int position);
    }


    @Override
    public HomeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, parent, false);
        return new HomeHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeHolder holder, int position) {
        // Rows hold ThemeVideoLock items, read here through the ThemeVideo type for the name and
        // paths.
        ThemeVideo home = mHome.get(position);
        holder.txtName.setText(home.getName());
        // The address is the base, path and thumb joined with no separator, so path and thumb must
        // carry their own slashes.
        Picasso.with(holder.itemView.getContext()).load("http://data.themes.example/facefunny/source"+home.getPath()+home.getThumb()).into(holder.imageVideoHome);
        Log.e("TAG", "onBindViewHolder: http://data.themes.example/facefunny/source"+home.getPath()+home.getThumb());

        // Visibility is set in both branches because holders are recycled; GONE also frees the
        // icon's space.
        if (mHome.get(position).isLocked())  holder.imgLockHome.setVisibility(View.VISIBLE);
        else holder.imgLockHome.setVisibility(View.GONE );
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity uses the position captured at bind time to index its list.
                onClickLisener.onClickItem(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mHome.size();
    }

    /**
     * Looks up its four child views once, at creation, so binding does not search the row each
     * time.
     */
    public static class HomeHolder extends RecyclerView.ViewHolder {
        public TextView txtName;
        public ImageView imgLogo, imageVideoHome;
        ImageView imgLockHome;

        public HomeHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtNameVideo);
            imgLogo = itemView.findViewById(R.id.imgIconFace);
            imageVideoHome = itemView.findViewById(R.id.imageVideoHome);
            imgLockHome = itemView.findViewById(R.id.imgLockHome);
        }
    }
}
