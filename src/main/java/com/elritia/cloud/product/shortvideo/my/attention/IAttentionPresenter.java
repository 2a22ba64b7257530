/*
 * Network side of the follow list: it posts form requests with OkGo to the app API and reports the
 * results to an IAttenttionView. myFollowsList fetches one page of 30 followed users for a given
 * id and hands back the parsed list with the refresh flag it was called with. attentionUser
 * follows or unfollows one user for the logged-in user read from SpUtil, and on success calls
 * resutl with the same type and id. Errors on either path go to showErr.
 */
package com.elritia.cloud.product.shortvideo.my.attention;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.elritia.cloud.product.shortvideo.my.bean.MyLikeListEntry;
import com.elritia.cloud.product.shortvideo.net.ApiService;
import com.elritia.cloud.product.widget.SpUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

public class IAttentionPresenter {
    private Object object = new Object();
    /**
     * Held for the presenter's whole life; each callback calls it whenever a response arrives.
     */
    IAttenttionView iAttenttionView;

    public IAttentionPresenter(IAttenttionView iAttenttionView) {
        this.iAttenttionView = iAttenttionView;
    }

    /**
     * The page is sent as text; the caller owns the counter and this method keeps no paging state.
     */
    void myFollowsList(final boolean isrefresh, int page, String userId) {
        OkGo.<String>post(ApiService.APP_URL + "myLikeUserList")
                .params("userId", userId)
                .params("size", "30")
                .params("keyWord", "")
                .params("page", "" + page)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The refresh spinner is stopped first, here and in onError, so it stops
                        // whatever the body turns out to hold.
                        iAttenttionView.stopUserRefush();
                        if (response.body() == null) {
                            iAttenttionView.showErr("数据错误");
                            return;
                        }
                        MyLikeListEntry likeListEntry;
                        try {
                            // A parse failure is caught and turned into null, so it reaches the
                            // same error branch as a missing list.
                            likeListEntry = new Gson().fromJson(response.body(), MyLikeListEntry.class);
                        } catch (JsonSyntaxException e) {
                            likeListEntry = null;
                        }
                        // A body that is not JSON, or a missing data object or list, counts as an
                        // error, not as an empty page.
                        if (likeListEntry != null && likeListEntry.getData() != null && likeListEntry.getData().getMy_like_user_list() != null) {
                            iAttenttionView.userMylikeList(likeListEntry.getData().getMy_like_user_list(), isrefresh);
                        } else {
                            iAttenttionView.showErr("数据错误");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        iAttenttionView.stopUserRefush();
                        // The raw error body is passed on as the message.
                        iAttenttionView.showErr(response.body());
                    }
                });

    }

    /**
     * type is 1 to follow and 0 to unfollow, as attentionOperation sends it; the follower's id,
     * name and picture come from the SpUtil keys userId, userName and pic.
     */
    public void attentionUser(final int type, final String likeUserId, String likeUserImg, String likeUserName) {
        OkGo.<String>post(ApiService.APP_URL + "userLike")
                .params("userId", SpUtil.getInstance().getString("userId"))
                .params("userName", SpUtil.getInstance().getString("userName"))
                .params("userImg", SpUtil.getInstance().getString("pic"))
                .params("likeUserId", likeUserId)
                .params("likeUserImg", likeUserImg)
                .params("likeUserName", likeUserName)
                .params("type", "" + type)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.body() == null) {
                            iAttenttionView.showErr("数据错误");
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Only a code of 200 counts as success; any other code shows the
                            // server's code_msg.
                            if (jsonObject.getInt("code") == 200) {
                                iAttenttionView.resutl(type, likeUserId);
                            } else {
                                iAttenttionView.showErr(jsonObject.getString("code_msg"));
                            }
                        } catch (Exception e) {
                            // Reached for bodies that are not JSON or that lack code or code_msg,
                            // so a malformed reply shows the generic failure text.
                            iAttenttionView.showErr("操作失败");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Unlike the list request, nothing is stopped here, because this call
                        // starts no refresh.
                        iAttenttionView.showErr(response.body());
                    }
                });
    }
}
