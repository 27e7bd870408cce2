/*
 * Shows a teacher's detail screen. onCreate reads the teacher id, item id and source from the
 * intent and starts one request whose response is stored in a cache. A successful teacher response
 * is stored in teacherDetail and drives the avatar, name, field, share button and a tab pager
 * built from the response's tab string. Failures are counted per source, and the network-error
 * state is shown only after both the network and the database have failed. Tab titles, raw tab
 * entries and fragments are rebuilt together in createFragments, so one page position indexes all
 * three lists, and selecting a page records a statistics event for that tab's code.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.cache.GoodsDetailTeacherCache;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.PagerSlidingTabStrip;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.GoodsDetailTeacherReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.GoodsDetailTeacherRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.BaseFragmentStatePagerAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.fragment.TeacherDetailCommentFragment;
import com.solsato.licaieduplatform.models.recommend.ui.fragment.TeacherDetailCourseFragment;
import com.solsato.licaieduplatform.models.recommend.ui.fragment.TeacherDetailIntroFragment;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class TeacherDetailAty extends BaseFragmentAty {
    @BindView(R.id.name_rlyt)
    RelativeLayout nameRlyt;//头像等布局
    @BindView(R.id.head_img)
    ImageView headImg;//老师头像
    @BindView(R.id.name_tv)
    TextView nameTv;//老师名字
    @BindView(R.id.territory_tv)
    TextView territoryTv;//老师擅长领域
    /**
     * The detail currently bound to the screen. While it is non-null, later cached results are
     * ignored. It also supplies the share URL and the intro fragment's data.
     */
    private GoodsDetailTeacherRespModel teacherDetail;
    /**
     * The three tab fragments are created once and reused when the tabs are rebuilt, so the pager
     * adapter keeps holding the same instances.
     */
    private TeacherDetailIntroFragment introFragment;
    private TeacherDetailCourseFragment courseFragment;
    private TeacherDetailCommentFragment commentFragment;
    @BindView(R.id.pstsTab)
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.vp)
    ViewPager mViewPager;
    private BaseFragmentStatePagerAdapter pagerAdapter;
    /**
     * Kept in step with tabTitles and tabEntries: index i in each list describes the same tab.
     */
    protected List<Fragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    @BindView(R.id.empty_layout)
    View emptyLayout;
    private String teacherId, sourceName, itemId;
    /**
     * Raw tab descriptors from the response, each expected in the form code=title, for example
     * "1=Intro".
     */
    private String[] tabs;
    /**
     * The descriptors that were accepted, in page order, so onPageSelected can read a tab's code
     * back from its page position.
     */
    private List<String> tabEntries = new ArrayList<>();
    /**
     * Each flag records that one data source failed for the current request; requestTeacherDetail
     * resets both.
     */
    private boolean netFailed, dbFailed;

    @Override
    protected int getContentView() {
        return R.layout.aty_teacher_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //黄油刀绑定
        ButterKnife.bind(this);
        // getStringExtra returns null for a missing extra, and a null id is then sent unchanged in
        // the request and in the fragment arguments.
        sourceName = getIntent().getStringExtra(getString(R.string.intent_param_key_source));
        teacherId = getIntent().getStringExtra(getString(R.string.intent_param_key_teacher_id));
        itemId = getIntent().getStringExtra(getString(R.string.intent_param_key_item_id));
        txtTitle.setText("讲师介绍");
        // The request is sent at once; the result arrives later through onResponseSucceed or
        // onResponseFailed.
        requestTeacherDetail();
    }

    @Override
    protected void initController() {
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    /**
     * 绑定老师信息
     */
    private void bindTeacherInfo(GoodsDetailTeacherReqModel reqModel, GoodsDetailTeacherRespModel respModel) {
        // The avatar is loaded from photoUrl. If that load fails, Glide runs the error request
        // built from the path returned by RecommendUiUtils.resolveLocalImageUrl for the same URL.
        Glide.with(this)
                .load(respModel.photoUrl)
                .apply(HomePageAty.circleAvatarOptions)
                .error(Glide.with(this)
                        .load(RecommendUiUtils.resolveLocalImageUrl(this, respModel.photoUrl)))
                .apply(HomePageAty.circleAvatarOptions)
                .into(headImg);
        nameTv.setText(respModel.teacherName);
        territoryTv.setText(respModel.education);
        if (!TextUtils.isEmpty(respModel.shareUrl)) {//分享按钮
            shareBtn.setVisibility(View.VISIBLE);
            shareBtn.setImageResource(R.drawable.note_share_white);
        } else {
            shareBtn.setVisibility(View.GONE);
        }
        // Without a tab string the method stops here, and any tabs built from an earlier response
        // stay as they are.
        if (TextUtils.isEmpty(respModel.tabs))
            return;
        // Splitting "1=Intro@_@2=Courses" on the separator gives ["1=Intro", "2=Courses"], which
        // createFragments turns into two tabs.
        tabs = respModel.tabs.split("@_@");
        createFragments();
        setupViewPager();
    }


    /**
     * 初始化tab
     */
    private void setupViewPager() {
        // Nothing is shown when no entry was accepted, for example when every code was unknown.
        if (tabTitles == null || tabTitles.isEmpty()) return;
        // On the first build the strip is styled and the adapter is attached. On later builds the
        // same lists were refilled in place, so notifying the adapter is enough.
        if (pagerAdapter == null) {
            mPagerSlidingTabStrip.setNewYearShowType(!MainApplication.pendingFlag);
            mPagerSlidingTabStrip.setTypefaces(0, 1);
            mPagerSlidingTabStrip.setTextSize(16);
            pagerAdapter = new BaseFragmentStatePagerAdapter(
                    fragments, tabTitles,
                    getSupportFragmentManager());
            mViewPager.setAdapter(pagerAdapter);
            // With the limit equal to the number of fragments, for example 3 for three tabs, every
            // tab stays loaded while the user moves between them.
            mViewPager.setOffscreenPageLimit(fragments.size());
            mPagerSlidingTabStrip.setViewPager(mViewPager);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
        // 切换tab时记录统计事件
        mPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page position is used directly as an index into the kept tab entries. Codes 1, 2 and 3
                // record events 291, 292 and 293; any other code records nothing.
                String[] tmp = tabEntries.get(position).split("=");
                // Every entry in tabEntries passed the checks in createFragments, so it splits
                // into at least two non-empty parts.
                if (tmp != null && !TextUtils.isEmpty(tmp[0]) && !TextUtils.isEmpty(tmp[1])) {
                    if (TextUtils.equals(tmp[0], "1")) {
                        AppActionManager.recordEventStatistics(TeacherDetailAty.this, null, "291");


                    } else if (TextUtils.equals(tmp[0], "2")) {
                        AppActionManager.recordEventStatistics(TeacherDetailAty.this, null, "292");

                    } else if (TextUtils.equals(tmp[0], "3")) {
                        AppActionManager.recordEventStatistics(TeacherDetailAty.this, null, "293");
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 初始化fragment
     */
    protected void createFragments() {
        // The three lists are refilled in place because the adapter holds references to fragments
        // and tabTitles.
        fragments.clear();
        if (tabs == null || tabs.length == 0)
            return;
        tabTitles.clear();
        tabEntries.clear();
        for (int i = 0; i < tabs.length; i++) {
            String[] tmp = tabs[i].split("=");
            // A malformed entry ends the loop. With "1=Intro@_@bad@_@2=Courses", only the Intro
            // tab is built.
            if (tmp == null || tmp.length < 2 || TextUtils.isEmpty(tmp[0]) || TextUtils.isEmpty(tmp[1])) {
                break;
            }
            // Unknown codes are skipped without adding to any list, so "4=X" produces no page and
            // the page indexes stay aligned.
            if (!TextUtils.equals(tmp[0], "1") && !TextUtils.equals(tmp[0], "2") && !TextUtils.equals(tmp[0], "3")) {
                continue;
            }
            tabTitles.add(tmp[1]);
            tabEntries.add(tabs[i]);
            if (TextUtils.equals(tmp[0], "1")) {
                // A new fragment gets its data through arguments. An existing one receives the new
                // data through a setter instead, so it does not need to be recreated.
                if (introFragment == null) {
                    introFragment = new TeacherDetailIntroFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("intro_key", teacherDetail);
                    introFragment.setArguments(bundle);
                } else {
                    introFragment.setTeacherIntro(teacherDetail);
                }
                fragments.add(introFragment);
            } else if (TextUtils.equals(tmp[0], "2")) {
                if (courseFragment == null) {
                    courseFragment = new TeacherDetailCourseFragment();
                    Bundle courseArgs = new Bundle();
                    courseArgs.putSerializable("teacher_id_key", teacherId);
                    courseArgs.putSerializable("item_id_key", itemId);
                    courseFragment.setArguments(courseArgs);
                } else {
                    courseFragment.setTeacherAndItem(teacherId, itemId);
                }
                fragments.add(courseFragment);
            } else if (TextUtils.equals(tmp[0], "3")) {
                if (commentFragment == null) {
                    commentFragment = new TeacherDetailCommentFragment();
                    Bundle commentArgs = new Bundle();
                    commentArgs.putSerializable("teacher_id_key", teacherId);
                    commentArgs.putSerializable("item_id_key", itemId);
                    commentFragment.setArguments(commentArgs);
                } else {
                    commentFragment.setIds(teacherId, itemId);
                }
                fragments.add(commentFragment);
            }

        }
    }

    /**
     * 老师详情
     */
    public void requestTeacherDetail() {
        // Resetting the flags keeps a failure from an earlier attempt, for example before a retry,
        // from counting toward this one.
        netFailed = false;
        dbFailed = false;
        GoodsDetailTeacherReqModel reqModel = new GoodsDetailTeacherReqModel();
        reqModel.teacherId = teacherId;
        reqModel.itemId = itemId;
        String baseUrl = MainApplication.webUrl;
        // The URL is the application's base web URL plus the teacher-detail path. The holder names
        // the response class and the cache used for this request.
        sendRequest(RequestEntry.create(baseUrl + getString(R.string.path_goods_detail_teacher), reqModel),
                ResponseHolder.create(GoodsDetailTeacherRespModel.class, new GoodsDetailTeacherCache()));
    }

    @OnClick({R.id.share_btn, R.id.retry_btn})
    @Nullable
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_btn:
                // Returns without sharing when the loaded detail has no share URL.
                if (TextUtils.isEmpty(teacherDetail.shareUrl)) return;
                RecommendUiUtils.showSharePopup(this, "", "", teacherDetail.shareUrl);
                break;
            case R.id.retry_btn:
                // Retrying resends the whole request, which also clears both failure flags.
                requestTeacherDetail();
                break;
        }
    }

    @Override
    protected void finishNow(boolean isRootAct) {
        finish();
    }

    @Override
    public void onResponseFailed(long nSessionId, RequestModel requestModel, AccessResult accessResult) {
        super.onResponseFailed(nSessionId, requestModel, accessResult);
        // Only failures of the teacher request count. The flags, reset with each request,
        // accumulate across calls until both sources have reported a failure.
        if (requestModel instanceof GoodsDetailTeacherReqModel) {
            // For example, a network failure followed by a database failure shows the error state
            // only on the second call.
            if (accessResult instanceof NetAccessResult) {
                netFailed = true;
            }
            if (accessResult instanceof DBAccessResult) {
                dbFailed = true;
            }
            if (netFailed && dbFailed) {
                nameRlyt.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNetworkError);
            }
        }
    }

    @Override
    public void onResponseSucceed(long nSessionId, RequestModel requestModel, ResponseModel responseModel, boolean isCache) {
        super.onResponseSucceed(nSessionId, requestModel, responseModel, isCache);
        // Any successful teacher response hides the error layout and shows the header again, even
        // one that the next check ignores.
        if (responseModel instanceof GoodsDetailTeacherRespModel) {
            nameRlyt.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            GoodsDetailTeacherReqModel reqModel = (GoodsDetailTeacherReqModel) requestModel;
            // A cached result is used only while nothing is bound. If the cache arrives first and
            // the network result follows, both are bound; if the network result arrives first, the
            // later cache result is dropped.
            if (teacherDetail != null && isCache) {
                return;
            } else {
                teacherDetail = (GoodsDetailTeacherRespModel) responseModel;
                if (teacherDetail == null) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNoData);
                    return;
                }
                // Binding runs again for each accepted response, refilling the tab lists and
                // reusing the fragments.
                bindTeacherInfo(reqModel, teacherDetail);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
