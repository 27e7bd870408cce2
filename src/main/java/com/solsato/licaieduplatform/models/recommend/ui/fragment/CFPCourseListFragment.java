/*
 * Loads a course's audition catalog, made of chapters that each hold playable items, and shows it
 * as a fully expanded ExpandableListView. Once an item is selected, it reports that item to a
 * TryPlayListener. onCreate reads the request parameters from the arguments, and initViews binds
 * the views and starts loadCourseDetails. Responses then arrive through onResponseSucceed or
 * onResponseFailed. A success fills the fragment-owned auditionList, which the inner adapter reads
 * directly, and showList auto-selects the first item through clickChild. onChildClick uses the
 * autoClick flag to tell that programmatic click apart from a real tap.
 */
package com.solsato.licaieduplatform.models.recommend.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.view.ResourceUtils;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.cache.CourseDetailsDBAccess;
import com.solsato.licaieduplatform.models.choice.controller.ChoiceTypeUtil;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.fragment.BaseFragment;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CourseDetailsReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CFPAuditionBaseRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CFPAuditionRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CFPTryPlayItemRespModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 选课列表页
 */
public class CFPCourseListFragment extends BaseFragment implements ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnChildClickListener {

    @BindView(R.id.expandListView) ExpandableListView expandListView;
    @BindView(R.id.r_load_failed_lyt) View failedLyt;

    private CourseListAdapter courseAdapter;

    /**
     * This list is shared with CourseListAdapter: getGroup and getGroupCount read it directly, so
     * replacing or clearing it changes what the list shows.
     */
    private List<CFPAuditionRespModel> auditionList;  //试听目录列表数据

    private String parentId;
    private String itemId;
    private String itemType;
    private String region;

    /**
     * These flags are set per result source and reset by each loadCourseDetails call, so the
     * failure layout appears only once both sources have failed for the current load.
     */
    private boolean netFailed, dbFailed;

    private CFPAuditionBaseRespModel auditionResp;   //试听实体
    private TryPlayListener tryPlayListener;

    private String playingUrl; //正在播放的地址

    /**
     * Holds a child index only, with no group. Together with playingUrl, it is what onChildClick
     * compares to ignore a repeat selection.
     */
    private int selectedChildIndex;  //选中的条目

    /**
     * autoClick is set just before a programmatic click and is consumed by the next onChildClick.
     */
    private boolean autoClick;  //自动点击
    public boolean userClick;  //用户点击

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_list;
    }

    @Override
    protected void initData() {}

    @Override
    protected void initViews(View v) {
        // Binding comes first because loadCourseDetails and the response callbacks touch
        // expandListView and failedLyt.
        ButterKnife.bind(this, v);

        // The popup receives the second part of the split type, or an empty string when the split
        // gives fewer than two parts.
        String[] typeStr = ChoiceTypeUtil.splitExtraType(parentId, "2", itemId);
        ChoiceTypeUtil.showMatchingPopWin(getActivity(), ChoiceTypeUtil.getTypeCode(parentId),
                typeStr.length >= 2 ? typeStr[1] : "", itemType, itemId);
        // Relies on parentId, itemId, itemType and region having been read in onCreate; without
        // arguments they are all null and are sent that way.
        loadCourseDetails();
    }

    @OnClick({R.id.reloadBtn})
    public void OnClick(View v) {
        switch (v.getId()) {
        case R.id.reloadBtn:
            loadCourseDetails();
            break;
        default:
            break;
        }
    }

    @Override
    protected ChoiceTitleType getPageType() {
        return ChoiceTitleType.NONE;
    }

    @Override
    public void onResponseSucceed(long reqId, RequestModel reqModel, ResponseModel respModel, boolean isHistory) {
        super.onResponseSucceed(reqId, reqModel, respModel, isHistory);
        if (reqModel instanceof CourseDetailsReqModel) {
            // A fresh response always replaces the data. A history response is applied only when
            // nothing has loaded yet, so a late history result cannot overwrite newer data that
            // arrived first.
            if (auditionResp == null || !isHistory) {
                auditionResp = (CFPAuditionBaseRespModel) respModel;

                // A new list is built, so showList's clear-and-refill works on a separate copy and
                // never empties auditionResp.list itself.
                auditionList = new ArrayList<>();
                if (auditionResp.list != null && !auditionResp.list.isEmpty()) {
                    auditionList.addAll(auditionResp.list);
                    showList(auditionResp.list);
                } else if (courseAdapter != null) {
                    courseAdapter.notifyDataSetChanged();
                }
            }
            // Any success hides the failure layout, history results included.
            setFailedVisible(true);
        }
    }

    @Override
    public void onResponseFailed(long reqId, RequestModel reqModel, AccessResult accessResp) {
        super.onResponseFailed(reqId, reqModel, accessResp);
        if (reqModel instanceof CourseDetailsReqModel) {
            if (accessResp instanceof NetAccessResult)
                netFailed = true;
            if (accessResp instanceof DBAccessResult)
                dbFailed = true;

            // Example: the network fails but history data loaded, so dbFailed stays false and the
            // layout stays hidden.
            if (netFailed && dbFailed)
                setFailedVisible(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppActionManager.pauseStatistics(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        AppActionManager.resumeStatistics(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            parentId = getArguments().getString(getString(R.string.bundleParam_parentId));
            itemId = getArguments().getString(getString(R.string.bundleParam_itemId));
            itemType = getArguments().getString(getString(R.string.bundleParam_itemType));
            region = getArguments().getString(getString(R.string.bundleParam_region));
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes group taps, so chapters cannot be collapsed and stay as expanded
        // by showList.
        return true;
    }

    /**
     * 获取课程目录适配器
     */
    public CourseListAdapter getCourseAdapter() {
        return courseAdapter;
    }

    /**
     * 加载课程目录
     */
    public void loadCourseDetails() {
        // The failure flags are cleared so that failures from an earlier load do not count toward
        // this one.
        netFailed = false;
        dbFailed = false;
        setSuppressLoading(false);
        CourseDetailsReqModel courseDetailsReqModel = new CourseDetailsReqModel();
        courseDetailsReqModel.setParents(parentId);
        courseDetailsReqModel.setItemId(itemId);
        courseDetailsReqModel.setItemType(itemType);
        courseDetailsReqModel.setRegion(region);

        // The stored "uids" setting goes with the request. The response is parsed as
        // CFPAuditionBaseRespModel, and CourseDetailsDBAccess is passed alongside it, which
        // matches the DBAccessResult failures handled in onResponseFailed.
        courseDetailsReqModel.setUids(SharedSettings.getStoredString(getActivity(), "uids"));
        sendRequest(RequestEntry.create(MainApplication.webUrl + getActivity().getString(R.string.url_tryPlayAudition),
                courseDetailsReqModel),
                ResponseHolder.create(CFPAuditionBaseRespModel.class, new CourseDetailsDBAccess()));
    }

    /**
     * 显示列表数据
     */
    public void showList(List<CFPAuditionRespModel> auditionList) {
        // The guard checks the field, not the parameter, so the caller must fill this.auditionList
        // first; otherwise nothing is shown.
        if (expandListView != null && this.auditionList != null && !this.auditionList.isEmpty()) {
            // On the first call the adapter simply reads the already-filled field. Later calls
            // copy the parameter into the field and refresh.
            if (courseAdapter == null) {
                courseAdapter = new CourseListAdapter();
                expandListView.setAdapter(courseAdapter);
                expandListView.setOnGroupClickListener(this);
                expandListView.setOnChildClickListener(this);
            } else {
                this.auditionList.clear();
                this.auditionList.addAll(auditionList);
                courseAdapter.notifyDataSetChanged();
            }

            // Every group is expanded so that child rows have flat positions, which clickChild
            // needs.
            for (int i = 0; i < courseAdapter.getGroupCount(); i++) {
                expandListView.expandGroup(i);
            }
            // Auto-selects the first item of the first chapter after each load.
            clickChild(0, 0);
        }
    }

    /**
     * 加载失败显示
     */
    public void setFailedVisible(boolean isShow) {
        // failedLyt is null when the views are not bound.
        if (failedLyt == null)
            return;
        // true hides the layout and false shows it with the network-error state. Only
        // GONE-to-VISIBLE and VISIBLE-to-GONE changes happen; an INVISIBLE layout is left as it
        // is.
        if (isShow) {
            if (failedLyt.getVisibility() == View.VISIBLE)
                failedLyt.setVisibility(View.GONE);
        } else {
            if (failedLyt.getVisibility() == View.GONE) {
                failedLyt.setVisibility(View.VISIBLE);
                RecommendUiUtils.bindEmptyState(failedLyt, RecommendUiUtils.stateNetworkError);
            }
        }
    }

    /**
     * 设置试听监听
     */
    public void setTryPlayListener(TryPlayListener listener) {
        this.tryPlayListener = listener;
    }


    /*************************************************  关于list条目点击事件    **************************************************/

    /**
     * 监听试听选择
     */
    public interface TryPlayListener {
        /**
         * userChick is true for a real tap and false for the automatic first selection.
         */
        void onTryPlaySelected(CFPTryPlayItemRespModel selectedModel, int parentIndex, int childIndex, boolean userChick);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        //点击条目
        CFPTryPlayItemRespModel playItem = (CFPTryPlayItemRespModel) courseAdapter.getChild(
                groupPosition, childPosition);
        // An item without a video URL shows a toast and changes no selection state.
        if (TextUtils.isEmpty(playItem.sourceVideoUrl)) {
            ToastUtils.showToast(getActivity(), "当前播放链接有误，请稍后再试", Toast.LENGTH_SHORT);
            return true;
        }

        // A repeat is a match on both URL and child index; the group is not compared.
        if (TextUtils.equals(playingUrl, playItem.sourceVideoUrl) && selectedChildIndex == childPosition)
            return true;

        playingUrl = playItem.sourceVideoUrl;
        selectedChildIndex = childPosition;

        // The flag is consumed here, so every later click counts as a user click until clickChild
        // sets autoClick again.
        if (!autoClick)
            userClick = true;
        else
            userClick = false;
        autoClick = false;

        // The highlight is updated only when a listener is set; otherwise the item is recorded but
        // not marked.
        if (tryPlayListener != null) {
            tryPlayListener.onTryPlaySelected(playItem, groupPosition, childPosition, userClick);
            courseAdapter.setSelection(groupPosition, childPosition);
            courseAdapter.notifyDataSetChanged();
        }
        return true;
    }

    /**
     * 点击条目
     * @param numberPosition 第几章
     * @param selectedIndex 选中的第几条
     */
    public void clickChild(int numberPosition, int selectedIndex) {
        // Turns the group and child indexes into a list row and clicks it so that onChildClick
        // runs. Example: with group 0 expanded, child 0 sits at flat position 1, just below the
        // group header; if the first visible row is 0, getChildAt(1) returns that row. Any
        // exception, such as an index out of range, is printed and ignored, leaving nothing
        // selected.
        try {
            //获得条目的打包位置
            long postion = ExpandableListView.getPackedPositionForChild(numberPosition, selectedIndex);
            //获得item的座标
            int itemPosition = expandListView.getFlatListPosition(postion);
            //获得item在可见区域中的位置
            int position = itemPosition - expandListView.getFirstVisiblePosition();
            View view = expandListView.getChildAt(position);
            //获得item的id
            ExpandableListAdapter madapat = expandListView.getExpandableListAdapter();
            long itemId = madapat.getChildId(numberPosition, selectedIndex);
            // This must be set before performItemClick, because onChildClick reads it during that
            // call.
            autoClick = true;
            expandListView.performItemClick(view, itemPosition, itemId);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 课程目录列表适配器
     */
    public class CourseListAdapter extends BaseExpandableListAdapter {

        /**
         * A value of -1 means that no child is highlighted.
         */
        private int selectedGroup = -1, selectedChild = -1;

        public void setSelection(int groupIndex, int childIndex) {
            selectedGroup = groupIndex;
            selectedChild = childIndex;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Assumes every group's list is non-null and that childPosition lies within it.
            return ((CFPAuditionRespModel) getGroup(groupPosition)).list.get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Child ids are the child positions, so clickChild's getChildId call yields
            // selectedIndex.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                View convertView, ViewGroup parent) {
            // Row views are reused when possible, so both text colours are set on every call to
            // clear the highlight a reused view may carry.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.item_cfpcourse_list_child, parent, false);
            }

            TextView titleTxt = (TextView) ResourceUtils.findViewCached(convertView, R.id.child_title_txt);
            CFPTryPlayItemRespModel tryPlayItem = (CFPTryPlayItemRespModel) getChild(groupPosition,
                    childPosition);
            titleTxt.setText(tryPlayItem.title);

            if (selectedGroup == groupPosition && selectedChild == childPosition)
                titleTxt.setTextColor(getActivity().getResources().getColor(R.color.main_color));
            else
                titleTxt.setTextColor(getActivity().getResources().getColor(R.color.h2));

            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            CFPAuditionRespModel auditionModel = (CFPAuditionRespModel) getGroup(groupPosition);
            // A null group counts as having no children, but a group whose own list is null is not
            // guarded.
            if (auditionModel != null)
                return auditionModel.list.size();
            return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return auditionList.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            // Reports zero groups before the first response, when auditionList is still null.
            return auditionList != null ? auditionList.size() : 0;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.item_cfpcourse_list_group, parent, false);
            }
            CFPAuditionRespModel groupItem = (CFPAuditionRespModel) getGroup(groupPosition);
            TextView titleTxt = (TextView) ResourceUtils.findViewCached(convertView, R.id.titleTxt);
            titleTxt.setText(groupItem.name);

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

}
