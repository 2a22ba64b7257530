/*
 * Issues the search screen's three list requests through OkGo and passes the parsed results to an
 * ISearchView. search chooses between a keyword user search and a keyword video search using
 * searchType, and myFollowsList loads the current user's followed users. Each request asks for 30
 * items per page. Every success or error callback first tells the view to stop its refresh
 * spinner, then either delivers data or calls showErr. The only state is the view given at
 * construction, so results go back to whichever view created the presenter.
 */
package com.elritia.cloud.product.shortvideo.search;

import com.google.gson.Gson;
import com.elritia.cloud.product.net.Api;
import com.elritia.cloud.product.shortvideo.mainui.list.VideoListEntry;
import com.elritia.cloud.product.shortvideo.my.bean.MyLikeListEntry;
import com.elritia.cloud.product.shortvideo.net.ApiService;
import com.elritia.cloud.product.shortvideo.search.bean.UserListEntry;
import com.elritia.cloud.product.widget.SpUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

public class ISearchPresenter {
    private ISearchView iSearchView;
    private Object object = new Object();

    ISearchPresenter(ISearchView iSearchView) {
        this.iSearchView = iSearchView;
    }

    /**
     * searchType 0 runs the user search and any other value, such as 1 from the video tab, runs
     * the video search. currentUserCount is used only by the user search, to stop paging once the
     * rows already loaded reach the server's total.
     */
    public void search(String searchKey, int page, int searchType, boolean isRefush, int currentUserCount) {
        if (searchType == 0) {
            // 用户列表
            userList(searchKey, page, isRefush, currentUserCount);
        } else {
            // 视频列表
            videoList(page, searchKey, isRefush);
        }
    }

    // 用户列表
    private void userList(String searchKey, int page, boolean isRefush, int currentUserCount) {
        // Posts to the shared base URL with a fixed apiKey naming the user-search operation; page
        // counts from 1 as callers pass it.
        OkGo.<String>post(Api.BASE_URL)
                .params("apiKey", "api_get_getSearchUserList")
                .params("deviceType", "DIC_DEVICE_TYPE_2")
                .params("pageSize", "" + 30)
                .params("pageNumber", "" + page)
                .params("searchKey", searchKey)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        iSearchView.stopUserRefush();
                        if (response == null) {
                            iSearchView.showErr("数据错误");
                            return;
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // The raw JSON is checked before Gson parsing. A totalRow of 0 ends
                            // quietly except on page 1, and a caller already holding totalRow or
                            // more rows gets a no-more-data message. Example: with totalRow 45, 30
                            // rows shown lets page 2 through, and once 45 rows are shown the next
                            // call stops here.
                            if (jsonObject.getInt("totalRow") == 0) {
                                if (jsonObject.getInt("pageNumber") == 1) {
                                    iSearchView.showErr("未查询到数据");
                                }
                                return;
                            } else {
                                if (currentUserCount >= jsonObject.getInt("totalRow")) {
                                    iSearchView.showErr("没有更多数据了");
                                    return;
                                }
                            }

                        } catch (Exception e) {
                            // A body that is not JSON, or lacks totalRow or pageNumber, only
                            // prints the trace, and execution falls through to the Gson parse
                            // below.
                            e.printStackTrace();
                        }

                        // Rows are delivered only when returnCode is 1 and returnData is present;
                        // any other code shows the server's code_msg text.
                        UserListEntry userListEntry = new Gson().fromJson(response.body(), UserListEntry.class);
                        if (userListEntry == null) {
                            iSearchView.showErr("数据错误");
                        } else {
                            if (userListEntry.getReturnCode() == 1) {
                                if (userListEntry.getReturnData() == null) {
                                    iSearchView.showErr("数据错误");
                                } else {
                                    iSearchView.updateUserInfo(userListEntry.getReturnData(), isRefush);
                                }

                            } else {
                                iSearchView.showErr(userListEntry.getCode_msg());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        iSearchView.stopUserRefush();
                        // On failure, the response body itself is passed as the error text.
                        iSearchView.showErr(response.body());
                    }
                });
    }

    // 视频列表
    void videoList(int pageIndex, String searchKey, boolean isRefush) {
        // The video search sends the caller's keyWord, which is empty on a fragment's first load,
        // with a fixed type of 1 and a page size of 30.
        OkGo.<String>post(ApiService.APP_URL + "videoList")
                .params("page", "" + pageIndex)
                .params("size", "" + 30)
                .params("keyWord", searchKey)
                .params("type", "" + 1)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        iSearchView.stopVideoRefush();
                        VideoListEntry entry = new Gson().fromJson(response.body(), VideoListEntry.class);
                        // A missing entry or data block is an error; otherwise the data block is
                        // handed over whole, and the view handles a null video list.
                        if (entry == null || entry.getData() == null) {
                            iSearchView.showErr("数据错误");
                        } else {
                            iSearchView.updateVideoList(isRefush,entry.getData());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        iSearchView.stopVideoRefush();
                        iSearchView.showErr(response.body());
                    }
                });
    }

    // 关注列表
    void myFollowsList(boolean isRefush, int page) {
        OkGo.<String>post(ApiService.APP_URL + "myLikeUserList")
                .params("userId", SpUtil.getInstance().getString("userId"))
                .params("size", "" + 30)
                .params("keyWord", "")
                .params("page", "" + page)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        iSearchView.stopUserRefush();
                        if (response.body() == null) {
                            iSearchView.showErr("数据错误");
                            return;
                        }

                        MyLikeListEntry entry = new Gson().fromJson(response.body(), MyLikeListEntry.class);
                        // Each level of the nested response is checked, so the view never receives
                        // a null followed-user list from here.
                        if (entry == null || entry.getData() == null || entry.getData().getMy_like_user_list() == null) {
                            iSearchView.showErr("数据错误");
                        } else {
                            iSearchView.userMylikeList(entry.getData().getMy_like_user_list(), isRefush);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        iSearchView.stopUserRefush();
                        iSearchView.showErr(response.body());
                    }
                });
    }
}
