/*
 * Binds a caller-owned list of VideoCommonEntry to grid cells, loading each cover with Glide and
 * setting its title. The adapter keeps the list by reference, so callers change it in place and
 * then notify. Subclasses may override onBindViewHolder, call super, and then use the public
 * Holder fields.
 */
package com.elritia.cloud.product.shortvideo.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.shortvideo.base.VideoCommonEntry;

import java.util.List;

/**
 * Grid cell of a video list: cover and title. The delete mark stays hidden unless a screen that
 * may delete shows it.
 */
public class SearchVideoAdapter extends RecyclerView.Adapter<SearchVideoAdapter.Holder> {
    private Context context;
    /**
     * Held by reference, not copied; a null list shows zero items.
     */
    private List<VideoCommonEntry> videos;

    public SearchVideoAdapter(Context context, List<VideoCommonEntry> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_video_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        VideoCommonEntry video = videos.get(position);
        // The same bg_ugc image stands in while loading and when the cover fails or is missing.
        Glide.with(context).load(video.frontCover).apply(new RequestOptions().placeholder(R.mipmap.bg_ugc).error(R.mipmap.bg_ugc)).into(holder.cover);
        holder.title.setText(video.title);
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public TextView title;
        /**
         * Looked up for every cell but left as the layout sets it here; a subclass decides its
         * visibility.
         */
        public View delete;

        Holder(View view) {
            super(view);
            cover = view.findViewById(R.id.iv_video_cover);
            title = view.findViewById(R.id.tv_video_title);
            delete = view.findViewById(R.id.tv_video_delete);
        }
    }
}
