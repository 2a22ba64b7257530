/*
 * Client-side presenter for likes and follows: each method posts form parameters with OkGo to an
 * endpoint under ApiService.APP_URL and reports back to the ILikeView given at construction.
 * Responses arrive asynchronously through StringCallback, are parsed with Gson into entry classes
 * and forwarded to the view as list pages, follower and like counts, or a boolean follow state.
 * The like and follow changes ignore successful replies and only surface errors. The logged-in
 * user's id, name and picture come from SpUtil, while the list and count queries take the user id
 * as an argument.
 */
package com.elritia.cloud.product.shortvideo.my.like;

import com.google.gson.Gson;
import com.elritia.cloud.product.shortvideo.my.bean.FunsLikesEntry;
import com.elritia.cloud.product.shortvideo.net.ApiService;
import com.elritia.cloud.product.widget.SpUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.nohttp.Logger;

public class ILikePresenter {
    private Object object ;
    private ILikeView iLikeView ;
    /**
     * The view is held for the presenter's lifetime and is called from the response handlers, so
     * it must stay valid while requests are in flight.
     */
    public ILikePresenter(ILikeView iLikeView){
        this.object = new Object();
        this.iLikeView = iLikeView ;
    }

    /**
     * 获取我喜欢的视频
     * @param userId
     * @param page
     */
    public void iLikeList(String userId,int page ,String keyWord ,final boolean isRefush){
        // Requests one page of 30 liked videos filtered by keyWord; isRefush is passed through
        // untouched so the view knows which kind of load this page answers.
        OkGo.<String>post(ApiService.APP_URL + "myLikeVodList")
                .params("page",page + "")
                .params("size" ,"30")
                .params("keyWord" ,keyWord)
                .params("userId" ,userId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Stopped before parsing so the refresh indicator ends even when the body
                        // turns out to be unusable.
                        iLikeView.stopRefush();
                        ILikeEntry iLikeEntry = new Gson().fromJson(response.body() , ILikeEntry.class) ;
                        // A parsed entry with no data block is reported as an error rather than
                        // shown as an empty page.
                        if(iLikeEntry == null || iLikeEntry.getData() == null){
                            iLikeView.showErr("数据错误") ;
                            return;
                        }
                        iLikeView.updateLikeList(iLikeEntry.getData(),isRefush);

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        iLikeView.stopRefush();
                        // Here the user sees the raw error body, not a fixed message.
                        iLikeView.showErr(response.body());

                    }
                });

    }

    /**
     * 添加或删除我喜欢的视频
     * @param type
     * @param fileId
     */

    public void videoLikeOperate(final int type ,String fileId){
        // type is sent as given; the error handler picks one message when type equals 1 and the
        // other for any other value, and a successful reply is not read.
        OkGo.<String>post(ApiService.APP_URL + "vodLike")
                .params("fileId" ,fileId)
                .params("userId",SpUtil.getInstance().getString("userId"))
                .params("type" ,type)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        iLikeView.showErr(type == 1 ?"点赞失败" : "取消点赞失败");
                    }
                });
    }

    /**
     * 添加我喜欢的大咖
     * @param type
     * @param likeUserId
     * @param likeUserImg
     * @param likeUserName
     */

    public void attentionUser(final int type,String likeUserId ,String likeUserImg ,String likeUserName){

        // The follower side is the logged-in user, read from the SpUtil keys userId, userName and
        // pic; the followed side comes from the arguments.
        OkGo.<String>post(ApiService.APP_URL + "userLike")
                .params("userId" ,SpUtil.getInstance().getString("userId"))
                .params("userName",SpUtil.getInstance().getString("userName"))
                .params("userImg" ,SpUtil.getInstance().getString("pic"))
                .params("likeUserId" ,likeUserId)
                .params("likeUserImg" ,likeUserImg)
                .params("likeUserName" ,likeUserName)
                .params("type" ,type + "")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        iLikeView.showErr(response.body());
                    }
                });

    }


    /**
     * 获取粉丝和关注数
     *
     */

    public void fansAndLikeNum(String userId){

        OkGo.<String>post(ApiService.APP_URL + "fansAndLikeNum")
                .params("userId" ,userId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Only a null body is checked; the parsed entry is handed to the view
                        // without checking its contents.
                        if (response.body() == null){
                            iLikeView.showErr("数据错误");
                            return;
                        }

                        Logger.d("粉丝和关注数::" + response.body());
                        FunsLikesEntry funsLikesEntry = new Gson().fromJson(response.body() , FunsLikesEntry.class) ;
                        iLikeView.funsLikesInfo(funsLikesEntry);

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        iLikeView.showErr(response.body());
                    }
                });
    }

    /**
     * 是否关注（喜欢）
     * @param userId
     *
     */

    public void isAttention(String userId){

        // Asks whether the logged-in user follows userId and sends an empty likeFileId; there is
        // no onError override, so on failure the view hears nothing.
        OkGo.<String>post(ApiService.APP_URL + "isLikeUserVod")
                .params("userId",SpUtil.getInstance().getString("userId"))
                .params("likeFileId" ,"")
                .params("likeUserId" ,userId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if(response.body() == null) return;
                        LikeEntry likeEntry = new Gson().fromJson(response.body() , LikeEntry.class) ;
                        if(likeEntry == null || likeEntry.getData() == null) return;
                        // Only the value 1 counts as following; 0 or any other number yields
                        // false.
                        iLikeView.isAttention(likeEntry.getData().getIsMyLikeUser() == 1);
                    }
                });
    }
}
