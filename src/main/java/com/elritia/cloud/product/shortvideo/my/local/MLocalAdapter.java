/*
 * RecyclerView adapter for locally recorded videos. Each row shows the cover image from its file
 * path, opens LocalVideoActivity with the video and cover paths on tap, and deletes its entry when
 * the delete icon is tapped. The clicked row's index is stored in currentClickPosition and then
 * read by deleteVideo. deleteVideo removes that entry from the list the caller passed in, saves
 * the remaining list as JSON in SpUtil under LOCAL_VIDEO_JSON and redraws every row.
 */
package com.elritia.cloud.product.shortvideo.my.local;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.shortvideo.videoeditor.bean.VideoLocalEntity;
import com.elritia.cloud.product.widget.SpUtil;

import java.util.List;

public class MLocalAdapter extends RecyclerView.Adapter<MLocalAdapter.MyViewHolder> {
    private Context context ;
    private List<VideoLocalEntity.VideoLists> videoLists ;

    /**
     * -1 means no row has been clicked yet; calling deleteVideo at -1 makes remove throw, and the
     * catch swallows it so nothing changes.
     */
    private int currentClickPosition = -1 ;
    public MLocalAdapter(Context context , List<VideoLocalEntity.VideoLists> videoLists ){
        this.context = context ;
        this.videoLists = videoLists ;

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.recycler_item_local , parent , false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.sdvImg.setImageURI(Uri.parse("file://" + videoLists.get(position).getCoverUrl()));
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentClickPosition = position ;
                Intent intent = new Intent(context , LocalVideoActivity.class) ;
                intent.putExtra("videoUrl" , videoLists.get(position).getVideoUrl()) ;
                intent.putExtra("coverUrl" , videoLists.get(position).getCoverUrl());
                context.startActivity(intent);
            }
        });

        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentClickPosition = position ;
                deleteVideo();
            }
        });

    }

    /**
     * 删除本地录制的视频
     */

    public void deleteVideo(){
        try {
            // The list is the caller's object, so the removal shows there too; with three videos,
            // deleting index 1 leaves two, and the saved JSON then holds those two.
            videoLists.remove(currentClickPosition) ;
            VideoLocalEntity videoLocalEntity = new VideoLocalEntity() ;
            videoLocalEntity.setVideoLists(videoLists);
            SpUtil.getInstance().putString("LOCAL_VIDEO_JSON" , JSONObject.toJSONString(videoLocalEntity));
            // A full refresh rebinds every row, so each click handler captures its new position.
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return videoLists == null ? 0 : videoLists.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView sdvImg ;
        ConstraintLayout item ;
        ImageView iv_delete ;
        MyViewHolder(View view) {
            super(view);
            sdvImg = (SimpleDraweeView) view.findViewById(R.id.sdvImg);
            iv_delete = (ImageView) view.findViewById(R.id.iv_delete) ;
            item = (ConstraintLayout) view.findViewById(R.id.item);
        }
    }
}
