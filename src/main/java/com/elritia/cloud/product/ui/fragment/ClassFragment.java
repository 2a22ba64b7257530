/*
 * Shows a two-pane category browser: a left list of categories under parent id 71 and a right list
 * of titled sections of item posters. initData binds the views and loads the left list. The left
 * reply gets an extra first entry, 全部, which immediately loads the right pane, and later clicks on
 * left items load the right pane for that category. getRightClassData picks one of two endpoints
 * by the category's name and rebuilds sectionList, the list the right adapter reads, clearing it
 * when each request starts. A PromptDialog covers each right-pane load from start to finish.
 */
package com.elritia.cloud.product.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.cloud.log.XLog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.adapter.ClassLeftItemAdapter;
import com.elritia.cloud.product.adapter.ClassRightAdapter;
import com.elritia.cloud.product.base.BaseFragment;
import com.elritia.cloud.product.model.ClassInfoBean;
import com.elritia.cloud.product.model.ClassItemBean;
import com.elritia.cloud.product.model.ClassRightListBean;
import com.elritia.cloud.product.net.Api;
import com.elritia.cloud.product.utils.Tools;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView main_left_rv;
    private RecyclerView main_right_rv;
    private List<ClassInfoBean> classInfoBeans;
    private ClassLeftItemAdapter classLeftItemAdapter;
    private TextView tvTitle;
    /**
     * Parent id for the top-level category query. The synthetic 全部 entry uses the same literal id.
     */
    private String id = "71";
    /**
     * Shared with classRightAdapter, which is built over this list. The right pane changes only
     * when this list is mutated and notifyDataSetChanged is called.
     */
    private List<ClassRightListBean> sectionList;
    private ClassRightAdapter classRightAdapter;
    private PromptDialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_class;
    }

    @Override
    public Object newP() {
        // No presenter is created for this fragment.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initView must come first because it creates dialog and finds both RecyclerViews, which
        // the reply handlers of loadClassData use.
        initView();
        loadClassData(id);
    }

    private void loadClassData(String id) {
        // Reads data.list from the reply, taking id and name from each element. If data has no
        // list, or the list is empty, neither pane gets an adapter.
        PostRequest<String> postRequest = OkGo.<String>post(Api.getServerUrl() + "api/operation/v1/pubCatslist")
                .params("pid", id);
        postRequest.execute(new StringCallback() {


            @Override
            public void onSuccess(final Response<String> response) {
                if (response.body() != null) {
                    try {
                        JSONObject object = new JSONObject(response.body());
                        if (object.getJSONObject("data").has("list")) {
                            JSONArray jsonArray = object.getJSONObject("data").getJSONArray("list");
                            if (jsonArray.length() > 0) {
                                classInfoBeans = new ArrayList<>();
                                // The loop runs one step past the array length to put 全部 first.
                                // For a list of 3 categories it builds 4 left items: index 0 is
                                // the synthetic entry, and index i maps to jsonArray element i -
                                // 1.
                                for (int i = 0; i < jsonArray.length() + 1; i++) {
                                    ClassInfoBean classInfoBean = new ClassInfoBean();
                                    if (i == 0) {
                                        classInfoBean.setId("71");
                                        classInfoBean.setName("全部");
                                        // The right pane is filled for 全部 while the left list is
                                        // still being built, so the first screen shows all
                                        // sections without a click.
                                        getRightClassData(classInfoBean);
                                    } else {
                                        // A missing id or name in any element throws
                                        // JSONException, which is caught below, and the whole left
                                        // list is dropped.
                                        classInfoBean.setId(jsonArray.getJSONObject(i - 1).getString("id"));
                                        classInfoBean.setName(jsonArray.getJSONObject(i - 1).getString("name"));
                                    }
                                    classInfoBeans.add(classInfoBean);
                                }
                                for (ClassInfoBean bean :
                                        classInfoBeans) {
                                    XLog.e(bean.getName());
                                }
                                classLeftItemAdapter = new ClassLeftItemAdapter(classInfoBeans);
                                main_left_rv.setAdapter(classLeftItemAdapter);
                                main_left_rv.setLayoutManager(new LinearLayoutManager(getContext()));

                                /*
                                 * 右侧列表
                                 * */
                                sectionList = new ArrayList<>();

                                // Both panes get vertical linear layouts. The right adapter is
                                // created over the still-empty sectionList, which
                                // getRightClassData fills later.
                                classRightAdapter = new ClassRightAdapter(sectionList);
                                main_right_rv.setAdapter(classRightAdapter);
                                main_right_rv.setLayoutManager(new LinearLayoutManager(getContext()));
                                // The click listener is attached only here, after the left adapter
                                // exists, so the left list cannot be clicked until the first reply
                                // succeeds.
                                main_left_rv.addOnItemTouchListener(new SimpleClickListener() {
                                    @Override
                                    public void onItemClick(final BaseQuickAdapter adapter, View view, int position) {
                                        // A click that Tools.isFastClick judges too fast only
                                        // shows a toast and leaves the selection and the right
                                        // pane unchanged.
                                        if (Tools.isFastClick()) {
                                            getvDelegate().toastShort("点击速度过快，请休息一会");
                                            return;
                                        }
                                        // The selected position is stored in the adapter before
                                        // the full redraw, so the highlight moves to the tapped
                                        // row.
                                        classLeftItemAdapter.setSelectPos(position);
                                        classLeftItemAdapter.notifyDataSetChanged();
                                        ClassInfoBean classInfoBean = classLeftItemAdapter.getData().get(position);
                                        getRightClassData(classInfoBean);
                                    }

                                    @Override
                                    public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

                                    }

                                    @Override
                                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                                    }

                                    @Override
                                    public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

                                    }
                                });
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

        });
    }

    private void getRightClassData(final ClassInfoBean classInfoBean) {
        // The endpoint is chosen by name, not by id. Any left item named 全部, including one sent by
        // the server, takes the all-sections path with parentType false. Every other item queries
        // its own subcategories by pid.
        if (classInfoBean.getName().equals("全部")) {
            PostRequest<String> postRequest = OkGo.<String>post(Api.getServerUrl() + "api/operation/v1/alllist")
                    .params("parentId", classInfoBean.getId())
                    .params("parentType", "false");
            postRequest.execute(new StringCallback() {
                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    // Cleared before the request, so the new sections never mix with those of the
                    // previous selection; the pane is told at once, as it may lay out or scroll
                    // before the reply.
                    sectionList.clear();
                    classRightAdapter.notifyDataSetChanged();
                    // The loading dialog is shown here and dismissed in onFinish, which runs after
                    // both success and failure.
                    dialog.showLoading("加载中");
                }

                @Override
                public void onFinish() {
                    dialog.dismissImmediately();
                }

                @Override
                public void onSuccess(Response<String> response) {
                    if (response.body() != null) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            // Each element of data becomes one section: its name is the header,
                            // and its tbpcList entries become items with name, id and poster URL.
                            JSONArray jsonArray = object.getJSONArray("data");
                            // An empty "data" array adds nothing and skips the adapter notify,
                            // while sectionList has already been cleared in onStart.
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    ClassRightListBean bean = new ClassRightListBean();
                                    bean.setType(object.getJSONArray("data").getJSONObject(i).getString("name"));
                                    JSONArray jsonArraySub = object.getJSONArray("data").getJSONObject(i).getJSONArray("tbpcList");
                                    List<ClassItemBean> itemBeans = new ArrayList<>();
                                    // A section with an empty tbpcList is still added, but
                                    // setmList is not called for it, so it keeps whatever item
                                    // list ClassRightListBean starts with.
                                    if (jsonArraySub.length() > 0) {
                                        for (int j = 0; j < jsonArraySub.length(); j++) {
                                            ClassItemBean classItemBean = new ClassItemBean();
                                            classItemBean.setName(jsonArraySub.getJSONObject(j).getString("name"));
                                            classItemBean.setId(jsonArraySub.getJSONObject(j).getString("id"));
                                            classItemBean.setPoster(jsonArraySub.getJSONObject(j).getString("appPosterUrl"));
                                            itemBeans.add(classItemBean);
                                        }
                                        bean.setmList(itemBeans);
                                    }
                                    sectionList.add(bean);
                                }
                                // Example: two entries in data holding 3 and 0 items give two
                                // sections, and the second has no items set.
                                classRightAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            // If a key is missing, sections added before the failure stay in
                            // sectionList, but no notify is sent for them.
                            e.printStackTrace();
                        }
                    }
                }
            });

        } else {
            PostRequest<String> postRequest = OkGo.<String>post(Api.getServerUrl() + "api/operation/v1/pubCatslist")
                    .params("pid", classInfoBean.getId());
            postRequest.execute(new StringCallback() {

                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    sectionList.clear();
                    classRightAdapter.notifyDataSetChanged();
                    dialog.showLoading("加载中");
                }

                @Override
                public void onFinish() {
                    dialog.dismissImmediately();
                }

                @Override
                public void onSuccess(final Response<String> response) {
                    if (response.body() != null) {
                        List<ClassItemBean> itemBeans = new ArrayList<>();
                        try {
                            JSONObject object = new JSONObject(response.body());
                            // Without "list", nothing is added and the adapter is not notified.
                            // sectionList stays as cleared in onStart.
                            if (object.getJSONObject("data").has("list")) {
                                JSONArray jsonArrays = object.getJSONObject("data").getJSONArray("list");
                                // This branch builds exactly one section, titled with the clicked
                                // category's name and holding every entry of data.list.
                                ClassRightListBean bean = new ClassRightListBean();
                                bean.setType(classInfoBean.getName());
                                // An empty list still adds the titled section and notifies, but
                                // setmList is not called, so the header shows with no items.
                                if (jsonArrays.length() > 0) {
                                    for (int i = 0; i < jsonArrays.length(); i++) {
                                        ClassItemBean classItemBean = new ClassItemBean();
                                        classItemBean.setName(jsonArrays.getJSONObject(i).getString("name"));
                                        classItemBean.setId(jsonArrays.getJSONObject(i).getString("id"));
                                        classItemBean.setPoster(jsonArrays.getJSONObject(i).getString("appPosterUrl"));
                                        itemBeans.add(classItemBean);
                                    }
                                    bean.setmList(itemBeans);
                                }
                                sectionList.add(bean);
                                classRightAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The page label is reported through dataStatistics each time the fragment becomes
        // visible, not only the first time.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //分类页面
            dataStatistics(context, "分类页面");
        }
    }

    @Override
    public void onClick(View v) {

    }

    private void initView() {
        // The title bar has its back button hidden and its title set to the category page label.
        getView().findViewById(R.id.tv_back).setVisibility(View.GONE);
        tvTitle = ((TextView) getView().findViewById(R.id.tv_title));
        tvTitle.setText("分类");

        main_left_rv = (RecyclerView) getView().findViewById(R.id.main_left_rv);
        main_right_rv = (RecyclerView) getView().findViewById(R.id.main_right_rv);

        // The dialog is built once here and reused by every right-pane request.
        dialog = new PromptDialog(context);
    }

    public static ClassFragment newInstance() {
        return new ClassFragment();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }


}
