/*
 * Shows a screen of practical-course topic sections loaded from one list request, and lets the
 * user enter an authorization code. onCreate binds views, registers a receiver that closes the
 * screen and calls initView, which starts loadSpecialList; pulling down and tapping the error page
 * repeat that request. onResponseSucceed binds the studying block with bindShiwu, then sends each
 * topic by listType to bindNewList, bindFaceList or bindSpecialList. The authorization button
 * opens showAuthDialog, whose code goes through sendOrganNum; that reply either opens
 * PracticalOrganAty or shows a message. netFailed, dbFailed and coursesResp carry state from a
 * request to its callbacks.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import app.core.ResultCallback;
import app.loader.AssetLoader;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.recommend.adapter.RecommendListAdapter;
import com.solsato.licaieduplatform.cache.PracticalCoursesCache;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.SendOrganNumReqModel;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.SpecialReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.FaceSignUpRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.PracticalCoursesListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendSpecialListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.ShiWuRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.view.MyListView;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.List;

/**
 * 实务课程列表 Aty
 */
public class PracticalCoursesListAty extends BaseFragmentAty implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

    @BindView(R.id.refresh_list_view)
    PullToRefreshScrollView refreshListView;
    @BindView(R.id.view_list_empty)
    View view_list_empty;
    /**
     * 实务在学部分控件
     */
    @BindView(R.id.shiwu_view)
    View shiwuView;
    /**
     * 最新专题部分控件
     */
    @BindView(R.id.newest_view)
    View newView;
    /**
     * 其它专题部分控件
     */
    @BindView(R.id.shiwu_list)
    LinearLayout shiwuListLLyt;
    @BindView(R.id.face_list)
    View faceView;

    /**
     * Set by onResponseFailed and cleared by loadSpecialList at the start of each attempt; the
     * error page appears only once both a network failure and a cache failure have been recorded
     * for the same attempt.
     */
    private boolean netFailed, dbFailed;

    /**
     * Last list reply that was bound; while it is non-null, cached replies are ignored and only
     * network replies rebind the screen.
     */
    private PracticalCoursesListRespModel coursesResp;


    /**
     * listType values matched in onResponseSucceed: swkc_new goes to the fixed newest block,
     * swkc_face to the face block, and any other value, including swkc_free, gets its own inflated
     * section in shiwuListLLyt.
     */
    public final String newListType = "swkc_new";
    public final String freeListType = "swkc_free";
    public final String faceListType = "swkc_face";
    /**
     * Each adapter is created on the first bind of its block and reused afterwards, so later
     * replies only swap the items and call notifyDataSetChanged.
     */
    private RecommendListAdapter newAdapter;
    private RecommendListAdapter specialAdapter;



    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected void finishNow(boolean hasAnim) {
        finish();
    }

    @Override
    protected int getContentView() {
        return R.layout.aty_practical_courses_list;
    }

    @Override
    protected void initController() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView, which uses refreshListView and view_list_empty.
        ButterKnife.bind(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_pay_success");
        // Registered here and removed in onDestroy; the two calls must stay paired, or the
        // receiver leaks or unregisterReceiver throws.
        registerReceiver(payReceiver, intentFilter);
        initView();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(payReceiver);
        super.onDestroy();
    }

    /**
     * Any broadcast with the action action_pay_success closes this screen, whatever its extras
     * hold.
     */
    private BroadcastReceiver payReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            finish();
        }
    };

    private void initView() {
        // The title comes from an extra keyed by the bundle_title_key string resource; a missing
        // or empty value falls back to the default title.
        String name = getIntent().getStringExtra(getString(R.string.bundle_title_key));
        txtTitle.setText(TextUtils.isEmpty(name) ? "实务课程" : name);
        // getLoadingLayoutProxy(true, false) addresses the pull-down header and (false, true) the
        // pull-up footer; the footer uses pullup_to_refresh for its pull, release and refreshing
        // labels alike.
        refreshListView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_to_refresh));
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pullup_to_refresh));
        refreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.release_to_refresh));
        refreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.refreshing));
        refreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.pullup_to_refresh));
        refreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.pullup_to_refresh));
        // Only onPullDownToRefresh reloads; the pull-up callback is empty.
        refreshListView.setOnRefreshListener(this);
        loadSpecialList();
        // 点击错误页面
        view_list_empty.findViewById(R.id.error_page).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadSpecialList();
            }
        });
    }

    private void sendOrganNum(final String organNum) {
        // The asset is read asynchronously and the request is built inside the callback, so
        // nothing is sent until the read has produced a FaceSignUpRespModel.
        AssetLoader.readAssetAsync(this, "practical_checknum.txt", "UTF-8", new ResultCallback<FaceSignUpRespModel>() {
            @Override
            public void onResult(FaceSignUpRespModel resModel) {
                setShowErrorNoticeToast(true);
                SendOrganNumReqModel reqModel = new SendOrganNumReqModel();
                reqModel.organNum = organNum;
                RequestEntry requestEntry = RequestEntry.create(MainApplication.webUrl + getString(R.string.send_organ_num), reqModel);
                // The holder gets no cache and carries the model read from the asset inside a
                // NetAccessResult with code 1; the server reply is handled in the
                // SendOrganNumReqModel branch of onResponseSucceed.
                ResponseHolder responseHolder = ResponseHolder.create(FaceSignUpRespModel.class, null, new NetAccessResult<FaceSignUpRespModel>(1, resModel));
                sendRequest(requestEntry, responseHolder);
            }
        });
    }

    /**
     * 发送数据请求，显示出错提示toast
     */
    private void loadSpecialList() {
        setShowErrorNoticeToast(true);
        // Clearing both flags makes each attempt count on its own: a network failure left over
        // from an earlier pull must not combine with a new cache failure to show the error page.
        netFailed = false;
        dbFailed = false;
        SpecialReqModel reqModel = new SpecialReqModel();
        // The topic id is read from the special_Id extra of the launching intent.
        reqModel.setSpecialId(getIntent().getStringExtra("special_Id"));
        // 实务课程列表接口
        RequestEntry requestEntry = RequestEntry.create(MainApplication.webUrl + getString(R.string.practical_course_list), reqModel);
        // Passing PracticalCoursesCache lets replies come from the cache as well;
        // onResponseSucceed tells them apart by isCache, and onResponseFailed tells cache failures
        // apart by DBAccessResult.
        ResponseHolder responseHolder = ResponseHolder.create(PracticalCoursesListRespModel.class, new PracticalCoursesCache());
        sendRequest(requestEntry, responseHolder);
    }

    /**
     * 绑定 swkc_face 类型专题
     */
    private void bindFaceList(RecommendSpecialListRespModel specialListRespModel) {

        final String listType = specialListRespModel.listType;

        final List<RecommendListRespModel> recommendLists = specialListRespModel.special_list;

        // 推荐内容不为空显示专题，否则隐藏
        if (recommendLists == null || recommendLists.isEmpty()) {
            faceView.setVisibility(View.GONE);
            return;
        } else {
            faceView.setVisibility(View.VISIBLE);
        }

        // 标题部分
        MyListView recommendListView = (MyListView) faceView.findViewById(R.id.home_recommend_list_view);
        // 0xFFFFFF has a zero alpha byte, so the 15-pixel dividers show as transparent gaps rather
        // than white lines.
        recommendListView.setDivider(new ColorDrawable(0xFFFFFF));
        recommendListView.setDividerHeight(15);
        TextView listTypeTxt = (TextView) faceView.findViewById(R.id.list_type_txt);
        TextView moreTxt = (TextView) faceView.findViewById(R.id.more_txt);
        ImageView listTypeImg = (ImageView) faceView.findViewById(R.id.list_type_img);

        // The adapter is created on the first bind only; later binds hand it the new list.
        if (specialAdapter == null)
        {
            specialAdapter = new RecommendListAdapter(PracticalCoursesListAty.this, specialListRespModel.special_list);
            specialAdapter.setItems(specialListRespModel.special_list);
            recommendListView.setAdapter(specialAdapter);
        }
        else
        {
            specialAdapter.setItems(specialListRespModel.special_list);
            specialAdapter.notifyDataSetChanged();
        }


        String faceShowImg = specialListRespModel.img;

        // If the network image fails, Glide falls back to a second load of the path returned by
        // RecommendUiUtils.resolveLocalImageUrl; with no image URL the icon is hidden.
        if (!CommonUtils.isEmptyString(faceShowImg)) {
            listTypeImg.setVisibility(View.VISIBLE);
            Glide.with(PracticalCoursesListAty.this).load(faceShowImg).apply(HomePageAty.listOptions).error(
                    Glide.with(PracticalCoursesListAty.this).load(RecommendUiUtils.resolveLocalImageUrl(PracticalCoursesListAty.this, faceShowImg))).into(listTypeImg);
        } else {
            listTypeImg.setVisibility(View.GONE);
        }
        listTypeTxt.setText(specialListRespModel.name);
        // 更多按钮
        if (TextUtils.equals(specialListRespModel.isShowMore, "1")) {
            moreTxt.setVisibility(View.VISIBLE);
            moreTxt.setText(specialListRespModel.isShowMoreName);
        } else {
            moreTxt.setVisibility(View.GONE);
        }
        moreTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 绑定最新专题部分
     */
    private void bindNewList(final RecommendSpecialListRespModel specialListRespModel) {
        // listType is captured as final so the more-button listener can pass it to
        // PracticalMoreAty.
        final String listType = specialListRespModel.listType;
        final List<RecommendListRespModel> recommendLists = specialListRespModel.special_list;

        // 推荐内容不为空显示专题，否则隐藏
        if (recommendLists == null || recommendLists.isEmpty()) {
            newView.setVisibility(View.GONE);
            return;
        } else {
            newView.setVisibility(View.VISIBLE);
        }

        // 标题部分
        MyListView recommendListView = (MyListView) newView.findViewById(R.id.home_recommend_list_view);
        TextView listTypeTxt = (TextView) newView.findViewById(R.id.list_type_txt);
        TextView moreTxt = (TextView) newView.findViewById(R.id.more_txt);
        ImageView listTypeImg = (ImageView) newView.findViewById(R.id.list_type_img);

        if (newAdapter == null) {
            newAdapter = new RecommendListAdapter(PracticalCoursesListAty.this, specialListRespModel.special_list);
            newAdapter.setItems(specialListRespModel.special_list);
            recommendListView.setAdapter(newAdapter);
        } else {
            newAdapter.setItems(specialListRespModel.special_list);
            newAdapter.notifyDataSetChanged();
        }
        String newShowImg = specialListRespModel.img;
        if (!CommonUtils.isEmptyString(newShowImg)) {
            listTypeImg.setVisibility(View.VISIBLE);
            Glide.with(PracticalCoursesListAty.this).load(newShowImg).apply(HomePageAty.listOptions).error(
                    Glide.with(PracticalCoursesListAty.this).load(RecommendUiUtils.resolveLocalImageUrl(PracticalCoursesListAty.this, newShowImg))).into(listTypeImg);
        } else {
            listTypeImg.setVisibility(View.GONE);
        }
        listTypeTxt.setText(specialListRespModel.name);
        // 更多按钮
        if (TextUtils.equals(specialListRespModel.isShowMore, "1")) {
            moreTxt.setVisibility(View.VISIBLE);
            moreTxt.setText(specialListRespModel.isShowMoreName);
        } else {
            moreTxt.setVisibility(View.GONE);
        }
        moreTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 更多
                Intent intent = new Intent(PracticalCoursesListAty.this, PracticalMoreAty.class);
                Bundle bundle = new Bundle();
                // PracticalMoreAty receives a Bundle under the key bundle, holding the section
                // title and its listType.
                bundle.putString(getString(R.string.bundle_title_key), specialListRespModel.name);
                bundle.putString(getString(R.string.practical_course_key), listType);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        });

        // 监听
        recommendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items are read from the adapter at click time rather than from the captured
                // list, so a click after a refresh opens the current item; an empty list or a null
                // entry is ignored.
                RecommendListAdapter adapter = (RecommendListAdapter) parent.getAdapter();
                List<RecommendListRespModel> recommends = adapter.getItems();
                if (recommends == null || recommends.isEmpty()) {
                    return;
                }
                RecommendListRespModel recommendModel = recommends.get(position);
                if (recommendModel == null) {
                    return;
                }

                RecommendUiUtils.openRecommendItem(PracticalCoursesListAty.this, parent, recommendModel);
            }
        });
    }

    /**
     * 绑定实务在学部分
     */
    private void bindShiwu(final ShiWuRespModel shiwuModel) {
        if (TextUtils.isEmpty(shiwuModel.content))//判断专题中是否有实务在学的内容，如果没有隐藏实务在学模块
        {
            shiwuView.setVisibility(View.GONE);
            return;
        } else {
            shiwuView.setVisibility(View.VISIBLE);
        }

        TextView titleTxt = (TextView) shiwuView.findViewById(R.id.title);
        TextView contentTxt = (TextView) shiwuView.findViewById(R.id.content);
        TextView detail = (TextView) shiwuView.findViewById(R.id.detail);// 学习说明
        TextView authorization = (TextView) shiwuView.findViewById(R.id.authorization);// 我要授权

        titleTxt.setText(shiwuModel.name);
        contentTxt.setText(shiwuModel.content);
        detail.setText(shiwuModel.readme);
        authorization.setText(shiwuModel.studyName);

        // 学习说明
        detail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        // 我要授权
        authorization.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Authorization goes through the code dialog; a non-empty code leads to
                // sendOrganNum.
                showAuthDialog();
            }
        });
    }

    /**
     * 绑定其它专题部分
     */
    private void bindSpecialList(RecommendSpecialListRespModel specialListRespModel) {
        final String listType = specialListRespModel.listType;

        // Sections are keyed by listType through the view tag set at the end of this method, so a
        // listType that was already bound finds its view here and is updated in place.
        final View currentViewItem = shiwuListLLyt.findViewWithTag(listType);

        final List<RecommendListRespModel> recommendLists = specialListRespModel.special_list;


        // 推荐内容为空时移除已有的该专题
        if (recommendLists == null || recommendLists.isEmpty()) {
            // Only an existing section is removed here; an empty list with no section yet
            // continues to the code below.
            if (currentViewItem != null) {
                shiwuListLLyt.removeView(currentViewItem);
                return;
            }
        }



        // 更新内容
        if (currentViewItem != null) {

            MyListView recommendListView = (MyListView) currentViewItem.findViewById(R.id.home_recommend_list_view);
            TextView listTypeTxt = (TextView) currentViewItem.findViewById(R.id.list_type_txt);
            TextView moreTxt = (TextView) currentViewItem.findViewById(R.id.more_txt);
            // The header is refreshed only when the section has a list_type_txt view; unlike a new
            // section, an empty image URL here leaves the old icon in place.
            if (listTypeTxt != null) {
                ImageView listTypeImg = (ImageView) currentViewItem.findViewById(R.id.list_type_img);
                if (!CommonUtils.isEmptyString(specialListRespModel.img)) {
                    Glide.with(PracticalCoursesListAty.this).load(specialListRespModel.img).apply(HomePageAty.listOptions).error(
                            Glide.with(PracticalCoursesListAty.this).load(RecommendUiUtils.resolveLocalImageUrl(PracticalCoursesListAty.this, specialListRespModel.img))).into(listTypeImg);
                }
                listTypeTxt.setText(specialListRespModel.name);
                // 更多按钮
                if (TextUtils.equals(specialListRespModel.isShowMore, "1")) {
                    moreTxt.setVisibility(View.VISIBLE);
                    moreTxt.setText(specialListRespModel.isShowMoreName);
                } else {
                    moreTxt.setVisibility(View.GONE);
                }
            }
            if (recommendListView != null) {
                // A section that already has an adapter is updated in place and the method
                // returns; a section without one is removed and rebuilt by the inflation path
                // below.
                if (recommendListView.getAdapter() != null)
                {
                    RecommendListAdapter adapter = (RecommendListAdapter) recommendListView.getAdapter();
                    adapter.setItems(specialListRespModel.special_list);
                    adapter.notifyDataSetChanged();
                    return;
                }
                else
                {
                    shiwuListLLyt.removeView(currentViewItem);
                }
            }
        }

        // New sections are appended to shiwuListLLyt after the existing ones, in the order the
        // reply lists them.
        View specialView = LayoutInflater.from(PracticalCoursesListAty.this).inflate(R.layout.item_home_recomend, null);
        MyListView recommendListView = (MyListView) specialView.findViewById(R.id.home_recommend_list_view);
        TextView listTypeTxt = (TextView) specialView.findViewById(R.id.list_type_txt);
        TextView moreTxt = (TextView) specialView.findViewById(R.id.more_txt);
        ImageView listTypeImg = (ImageView) specialView.findViewById(R.id.list_type_img);
        // 专题
        RecommendListAdapter serialAdapter = new RecommendListAdapter(PracticalCoursesListAty.this, specialListRespModel.special_list);
        serialAdapter.setItems(specialListRespModel.special_list);
        recommendListView.setAdapter(serialAdapter);
        String recomdImg = specialListRespModel.img;
        if (!CommonUtils.isEmptyString(recomdImg)) {
            Glide.with(PracticalCoursesListAty.this).load(recomdImg).apply(HomePageAty.listOptions).error(
                    Glide.with(PracticalCoursesListAty.this).load(RecommendUiUtils.resolveLocalImageUrl(PracticalCoursesListAty.this, recomdImg))).into(listTypeImg);
        } else {
            // With no image URL, the default banner drawable is shown instead of hiding the icon.
            listTypeImg.setImageResource(R.drawable.default_img_banner);
        }
        listTypeTxt.setText(specialListRespModel.name);
        // 更多按钮
        if (TextUtils.equals(specialListRespModel.isShowMore, "1")) {
            moreTxt.setVisibility(View.VISIBLE);
            moreTxt.setText(specialListRespModel.isShowMoreName);
        } else {
            moreTxt.setVisibility(View.GONE);
        }
        moreTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 更多
                Intent intent = new Intent(PracticalCoursesListAty.this, PracticalMoreAty.class);
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.bundle_title_key), specialListRespModel.name);
                bundle.putString(getString(R.string.practical_course_key), listType);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        });

        // 监听
        recommendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RecommendListAdapter adapter = (RecommendListAdapter) parent.getAdapter();
                List<RecommendListRespModel> recommends = adapter.getItems();
                if (recommends == null || recommends.isEmpty()) {
                    return;
                }
                RecommendListRespModel recommendModel = recommends.get(position);
                if (recommendModel == null) {
                    return;
                }

                RecommendUiUtils.openRecommendItem(PracticalCoursesListAty.this, parent, recommendModel);
            }
        });

        // The tag must equal listType for findViewWithTag to find this section on the next reply.
        specialView.setTag(listType);
        shiwuListLLyt.addView(specialView);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // 下拉刷新
        loadSpecialList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
    }


    /**
     * 授权码输入弹窗
     */
    private void showAuthDialog() {
        NoticePopup alertPopup = new NoticePopup(PracticalCoursesListAty.this);
        // 输入框
        View otherView = LayoutInflater.from(this).inflate(R.layout.constant_pop_no_title, null);
        // Final so the button callback can read the typed code.
        final EditText inputView = (EditText) otherView.findViewById(R.id.authorization_text);
        alertPopup.setCustomView(otherView);

        alertPopup.setButtonTexts("取消", "确定");
        alertPopup.setNoticeListener(new NoticePopup.NoticeListener() {

            @Override
            public void onNoticeBtnClick(int index, boolean alertCheckBox) {
                // The button index is not checked: any press reported with alertCheckBox false
                // runs the check, which shows a toast for an empty code and otherwise sends the
                // code.
                if (!alertCheckBox) {
                    if (TextUtils.isEmpty(inputView.getText().toString())) {
                        ToastUtils.showToast(PracticalCoursesListAty.this, "授权码不能为空", 0);
                    } else {
                        sendOrganNum(inputView.getText().toString());
                    }
                }
            }
        });
        alertPopup.setCancelable(true);
        alertPopup.setTouchOutsideBlocked(true);
        alertPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {// 关闭对话框设置
                // Hides the soft keyboard once the popup closes.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edit_home_search.getWindowToken(), 0);
            }
        });
        alertPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // Focus is requested after the popup is shown, so that the code field gets input once it
        // appears.
        inputView.setFocusable(true);
        inputView.setFocusableInTouchMode(true);
        inputView.requestFocus();
        inputView.findFocus();
    }

    /**
     * 提示信息
     */
    private void showMessageDialog(String message) {
        // 提示对话框
        NoticePopup alertPopup = new NoticePopup(this);
        alertPopup.setMessage(message);
        alertPopup.setButtonTexts("", "好的");
        alertPopup.setCancelable(true);
        alertPopup.setTouchOutsideBlocked(true);
        alertPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onResponseSucceed(long taskId, RequestModel requestModel, ResponseModel responseModel, boolean isCache) {
        // The base handler runs first for every reply; this class then branches on the type of the
        // request model.
        super.onResponseSucceed(taskId, requestModel, responseModel, isCache);
        if (requestModel instanceof SpecialReqModel) {
            // 刷新完成
            refreshListView.onRefreshComplete();
            // Example: a cached reply that arrives while coursesResp is null is bound, and a
            // network reply that follows has isCache false and rebinds. If the network reply comes
            // first, a later cached reply is skipped.
            if (coursesResp == null || !isCache) {
                coursesResp = (PracticalCoursesListRespModel) responseModel;
                // A reply with no topics shows the no-data page even when shiwu has content.
                if (coursesResp.lists == null || coursesResp.lists.isEmpty()) {
                    RecommendUiUtils.bindEmptyState(view_list_empty, RecommendUiUtils.stateNoData);
                    // 显示错误状态页面
                    showEmptyState(true);
                    return;
                }
                showEmptyState(false);

                // 1.绑定实务在学专题
                if (coursesResp.shiwu != null) {
                    // The studying block is bound before the topic loop; when shiwu is null the
                    // block keeps its earlier state.
                    bindShiwu(coursesResp.shiwu);
                }
                // 2.绑定其它专题
                for (RecommendSpecialListRespModel specialListRespModel : coursesResp.lists) {
                    // 按专题类型分别绑定
                    if (TextUtils.equals(specialListRespModel.listType, newListType)) {
                        bindNewList(specialListRespModel);
                    } else if (TextUtils.equals(specialListRespModel.listType, faceListType)) {
                        bindFaceList(specialListRespModel);
                    } else {
                        bindSpecialList(specialListRespModel);
                    }
                }

            }

        } else if (requestModel instanceof SendOrganNumReqModel) {
            FaceSignUpRespModel faceModel = (FaceSignUpRespModel) responseModel;
            // A type of 1 opens the organization screen with organId; any other value, null
            // included, shows msg in a popup.
            if (TextUtils.equals(faceModel.type, "1")) {
                Intent intent = new Intent(PracticalCoursesListAty.this, PracticalOrganAty.class);
                intent.putExtra("organId", faceModel.organId);
                startActivity(intent);
            } else {
                showMessageDialog(faceModel.msg);
            }

        }
    }

    @Override
    public void onResponseFailed(long taskId, RequestModel requestModel, AccessResult errorResult) {
        super.onResponseFailed(taskId, requestModel, errorResult);
        // Failures of the organization-code request are left to the base handler.
        if (requestModel instanceof SpecialReqModel) {
            // 刷新完成
            refreshListView.onRefreshComplete();
            if (errorResult instanceof NetAccessResult) {
                netFailed = true;
            }
            if (errorResult instanceof DBAccessResult) {
                dbFailed = true;
            }

            // 网络与缓存都失败时才认为是异常
            if (netFailed && dbFailed) {
                RecommendUiUtils.bindEmptyState(view_list_empty, RecommendUiUtils.stateNetworkError);
                // 显示错误状态页面
                showEmptyState(true);
                // 刷新完成
                refreshListView.onRefreshComplete();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * The empty page and the scrolling list are never visible together; showEmptyState(false) also
     * brings the list back after a retry succeeds.
     */
    public void showEmptyState(boolean show) {
        if (show) {
            view_list_empty.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.GONE);
        } else {
            view_list_empty.setVisibility(View.GONE);
            refreshListView.setVisibility(View.VISIBLE);
        }
    }
}
