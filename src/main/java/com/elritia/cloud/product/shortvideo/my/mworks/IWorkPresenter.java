/*
 * Presenter for the user's own uploaded videos. getMyWorks posts a paged search of 30 per page and
 * hands the Gson-parsed MyVideoEntry to IWorkView with the refresh flag. deleteVideo posts the
 * file id with the stored token and, on a 200 code, reports that id back through deleteSuccess.
 * Both use OkGo callbacks that run after the request completes, so results reach the view
 * asynchronously.
 */
package com.elritia.cloud.product.shortvideo.my.mworks;

import com.google.gson.Gson;
import com.elritia.cloud.product.shortvideo.net.ApiService;
import com.elritia.cloud.product.widget.SpUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.nohttp.Logger;

import org.json.JSONObject;

public class IWorkPresenter {
    private Object object ;
    private IWorkView iWorkView ;
    /**
     * The view passed here receives every result and error from both requests.
     */
    public IWorkPresenter(IWorkView iWorkView){
        this.object = new Object();
        this.iWorkView = iWorkView ;
    }


    /**
     * 获取自己的视频列表
     * @param userId
     */

    public void getMyWorks(String userId ,int page ,String keyWord ,final boolean refush){
        // page is sent as a string and keyWord unchanged; refush is only passed through to
        // updateInfo so the view knows which load this response answers.
        OkGo.<String>post(ApiService.APP_URL + "myUgcList")
                .params("userId" ,userId)
                .params("size","30")
                .params("keyWord" ,keyWord)
                .params("page",page + "")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Only a null body is rejected; stopRefush is called on the error path
                        // below but not on this success path, where the view gets the data through
                        // updateInfo instead.
                        if (response.body() == null){
                            iWorkView.showErr("数据错误");
                            return;
                        }
                        MyVideoEntry myVideoEntry = new Gson().fromJson(response.body() , MyVideoEntry.class) ;
                        iWorkView.updateInfo(myVideoEntry,refush);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        iWorkView.stopRefush();
                        iWorkView.showErr(response.body());
                    }
                });
    }

    /**
     * 删除视频
     * @param userId
     * @param fileId
     */

    public void deleteVideo(String userId , final String fileId){

        // fileId is final so the callback can return it to deleteSuccess, letting the view drop
        // exactly that video.
        OkGo.<String>post(ApiService.APP_URL + "del_ugc")
                .params("userId" ,userId)
                .params("fileId" ,fileId)
                .params("token",SpUtil.getInstance().getString("token"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.body() == null){
                            iWorkView.showErr("数据错误");
                            return;
                        }
                        // The reply is logged before parsing so a rejected deletion can be
                        // inspected.
                        Logger.d("回复的数据::" + response.body());
                        try {
                            // Only code 200 counts as deleted; any other code shows code_msg. A
                            // body that is not valid JSON or lacks these keys is caught and shows a
                            // generic failure message.
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("code") == 200){
                                iWorkView.deleteSuccess(fileId);
                            }else{
                                iWorkView.showErr(jsonObject.getString("code_msg"));
                            }
                        } catch (Exception e) {
                            iWorkView.showErr("操作失败");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Transport or HTTP failures show the raw error body instead of code_msg.
                        iWorkView.showErr(response.body());
                    }
                });

    }
}
