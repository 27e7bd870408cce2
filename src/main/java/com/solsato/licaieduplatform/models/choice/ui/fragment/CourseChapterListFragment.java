/*
 * Shows a course's chapter tree for the course-details screen, both online and in offline-cache
 * mode, and keeps it in step with playback and video downloads. Loading runs as a chain: initViews
 * requests the course details, and the response fills the first-level chapters. A synthetic group
 * click then requests that chapter's sections, and the section response expands the group. The
 * expand handler issues a synthetic child click, which notifies the listener and loads the teacher
 * header. Two broadcast receivers registered in onCreate update download progress and completion
 * on the rows. Shared state is the chapter list, the per-chapter section map and a map of live
 * progress bars.
 */
package com.solsato.licaieduplatform.models.choice.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import app.core.view.ResourceUtils;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.network.parser.CourseDetailsDataAccess;
import com.solsato.licaieduplatform.network.parser.CourseSectionDbAccess;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.fragment.BaseFragment;
import com.solsato.licaieduplatform.models.choice.controller.CourseDetailsFragmentAtyController;
import com.solsato.licaieduplatform.models.choice.controller.ChoiceTypeUtil;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CommitEvaluateReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CourseDetailsReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CourseDetailsSectionReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.SectionTeacherReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CommitInfoRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseChapterRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseDetailsRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseSectionItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseSectionRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.SectionTeacherRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.MaterialProgressBar;
import com.solsato.licaieduplatform.models.choice.ui.view.StickyNavLayout;
import com.solsato.licaieduplatform.models.choice.ui.view.TeacherEvaluatePopWindow;
import com.solsato.licaieduplatform.models.choice.ui.view.videoplayer.MediaController;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.licaieduplatform.models.offlinelearning.service.OfflineVideoCache;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 课程详情页面章节列表fragment（根据传入boolean参数区分，是否为离线缓存状态）
 */
public class CourseChapterListFragment extends BaseFragment implements ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupExpandListener {

    @BindView(R.id.listview)
    ExpandableListView expandListView;
    @BindView(R.id.sizeTv)
    TextView sizeTv;
    @BindView(R.id.alreadyStudyTv)
    TextView alreadyStudyTv;
    @BindView(R.id.batchDownload)
    TextView batchDownload;
    @BindView(R.id.info_layout)
    LinearLayout infoLayout;
    @BindView(R.id.headIcon)
    ImageView headIcon;
    @BindView(R.id.teacherName)
    TextView teacherName;
    @BindView(R.id.teacherDirection)
    TextView teacherDirection;
    @BindView(R.id.teacherEvaluate)
    TextView teacherEvaluate;
    @BindView(R.id.id_stickynavlayout_topview)
    RelativeLayout teacherLayout;
    @BindView(R.id.stickyNavLayout)
    StickyNavLayout stickyNavLayout;
    @BindView(R.id.failed_lyt)
    View failedLyt;

    private ChoiceFragmentAty choiceActivity;
    private CourseDetailsFragmentAtyController detailsController;
    private ChapterAdapter chapterAdapter;// 章节适配器
    private MediaController mediaController;// 视频播放控制页面
    /**
     * Kept as the same list object once the adapter exists; later course responses clear and
     * refill it, so anyone holding this reference sees the new chapters.
     */
    public List<CourseChapterRespModel> chapters;// 一级章节列表
    /**
     * Read through contains() in onGroupClick to decide between toggling and loading. A cached and
     * then a network section response may add the same id twice, which contains() tolerates.
     */
    private List<String> loadedChapterIds = new ArrayList<>();//已加载章节的itemId
    /**
     * Every group whose itemId has an entry here has children in the adapter; a chapter with no
     * entry reports zero children. The receivers and mediaController also read these sections.
     */
    public Map<String, CourseSectionRespModel> sectionsById = new HashMap<>();// 二级章节，按一级章节itemId索引
    /**
     * Filled in getChildView for rows in download status 200, so the progress receiver can move a
     * bar without a full rebind. It is cleared on each download completion and refilled as rows
     * are bound again.
     */
    private Map<String, MaterialProgressBar> progressBarsById = new HashMap<>();//进度条组件对应Id
    /**
     * Items of the most recently stored section; onGroupExpand searches it for the child to
     * auto-select on the first expansion.
     */
    private List<CourseSectionItemRespModel> sectionItems;//二级章节中的课程item列表
    /**
     * Compared with the first video URL of a tapped item in onChildClick; together with
     * selectedChildIndex it suppresses handling the same item twice.
     */
    private String playingVideoKey;// 当前播放视频的地址，用来识别是否重复点击
    private CourseChapterRespModel selectedChapter;
    private TeacherEvaluatePopWindow evaluatePopWindow; // 老师评价选择框
    /**
     * Passed to OnSectionSelectedListener: false when the click came through clickChild, true for
     * a tap made directly on the list.
     */
    public boolean isAutoSelected;// 是否自动播放
    /**
     * Set just before clickChild performs its click and cleared in onChildClick, so it marks only
     * that one click.
     */
    private boolean isManualSelect;// 是否通过clickChild触发点击
    /**
     * Set from the course details' curCourseIndex, expected as two dash-separated parts such as
     * "goods-video"; the part after the dash is matched against section item ids.
     */
    private String lastClickedVideoKey; // 当前课程位置(curCourseIndex)
    /**
     * Index of the group last clicked; the section response expands this group once its children
     * arrive.
     */
    private int selectedGroupIndex;
    /**
     * Child index from setPlayingItem, part of the duplicate-click test in onChildClick.
     */
    private int selectedChildIndex;
    private boolean isOfflineMode;// 是否是离线缓存页面
    private boolean isFirstExpand = true;// 是否是第一次展开分组
    /**
     * Returned from onGroupClick for loaded chapters. True, set when there is at most one chapter,
     * consumes the click so the only group cannot be collapsed.
     */
    private boolean keepGroupExpanded;// 是否保持分组展开状态
    /**
     * Lets the progress receiver do one full status refresh and rebind; it then turns false until
     * a completion broadcast sets it again.
     */
    private boolean needsProgressRefresh = true; // 控制页面是否刷新下载进度界面
    private int videoCount;//课程的全部视频数
    /**
     * Recounted from scratch by updateDownloadStatus as the items of a section with playPercent
     * 100.
     */
    private int finishedCount; // 课程学完视频总数
    private CourseDetailsRespModel courseDetails; // 课程目录
    /**
     * Section from the latest network response, or the first cached one; onResume and the progress
     * receiver refresh download status on this section only.
     */
    private CourseSectionRespModel currentSection;
    private OnSectionSelectedListener sectionSelectedListener;
    private SectionTeacherRespModel teacher;
    /**
     * Created anew for each course-details request and used on a network response to copy the
     * current course index into the cache.
     */
    private CourseDetailsDataAccess courseDetailsCache;// 课程详情缓存
    /**
     * This flag and isDbFailed are reset by loadCourseDetails; the failure layout appears only
     * after both a network failure and a database failure for the same load.
     */
    private boolean isNetworkFailed; // 网络是否加载失败
    private boolean isDbFailed; // 数据库是否加载失败

    /**
     * 监听下载完成，修改UI
     */
    protected BroadcastReceiver downloadedReceiver = new BroadcastReceiver() {
        // Acts only on broadcasts whose download flag extra is "2". The id extra is read as
        // "goodsId-videoId", and the goods id is split by ChoiceTypeUtil into course id and module
        // id, which must match the activity's. Only the section of selectedChapter is scanned, and
        // a matching item gets status 400, which getChildView draws with the downloaded icon.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getStringExtra(getString(R.string.key_download_flag)),
                    "2")) {
                String itemId = intent.getStringExtra("videoUniqueIdentification");
                if (!TextUtils.isEmpty(itemId) && selectedChapter != null) {
                    String[] item_ids = itemId.split("-");
                    if (item_ids.length < 2) {
                        return;
                    }
                    String goods_id = item_ids[0];
                    String video_id = item_ids[1];
                    String[] ids = ChoiceTypeUtil.splitExtraType(goods_id,
                            ChoiceTypeUtil.getTypeFlag(goods_id), video_id);
                    if (ids == null || ids.length < 2) {
                        return;
                    }
                    if (TextUtils.equals(ids[0], choiceActivity.courseId)
                            && TextUtils.equals(ids[1], choiceActivity.moduleId)) {
                        CourseSectionRespModel section = sectionsById.get(selectedChapter.getItemId());
                        if (section != null) {
                            for (CourseSectionItemRespModel item : section.getList()) {
                                if (TextUtils.equals(item.getItemId(), video_id)) {
                                    item.setDownloadStatus(400);
                                }
                            }
                            if (chapterAdapter != null) {
                                chapterAdapter.notifyDataSetChanged();
                            }
                            // Cached bar views are dropped and a refresh armed, so the next
                            // progress broadcast rebuilds statuses and the rows re-register their
                            // bars.
                            progressBarsById.clear();
                            needsProgressRefresh = true;
                        }
                    }
                }
            }
        }
    };

    /**
     * 视频下载的进度广播
     */
    private BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        // Ids have the form "prefix-videoId"; only part two is used, and ids without a dash are
        // ignored. For example "g7-v3" moves the bar cached for "v3", provided v3 appears in any
        // loaded section.
        @Override
        public void onReceive(Context context, Intent intent) {
            String id = intent.getStringExtra("videoUniqueIdentification");
            if (TextUtils.isEmpty(id)) {
                return;
            }
            String[] parts = id.split("-");
            if (parts.length < 2) {
                return;
            }
            String vId = parts[1];
            // 下载的视频是否在当前课程中
            if (hasItem(vId)) {
                if (progressBarsById.containsKey(vId)) {
                    progressBarsById.get(vId).setProgress(intent.getIntExtra("progress", 0));
                }
                // Only the first progress broadcast after a completion, or after the fragment
                // starts, pays for a full status refresh; later ones just move the cached bar.
                if (needsProgressRefresh) {
                    if (chapterAdapter != null) {
                        updateDownloadStatus(currentSection);
                        chapterAdapter.notifyDataSetChanged();
                    }
                    needsProgressRefresh = false;
                }
            }
        }
    };

    /**
     * Remembers the group, then either lets the list handle a chapter whose sections are loaded or
     * requests its sections and consumes the click. Returning true for an unloaded chapter stops
     * the list toggling an empty group; the section response expands it later.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        selectedGroupIndex = groupPosition;
        selectedChapter = (CourseChapterRespModel) chapterAdapter.getGroup(groupPosition);
        if (loadedChapterIds.contains(selectedChapter.getItemId())) {
            return keepGroupExpanded;
        } else {
            loadSection(selectedChapter);
            return true;
        }
    }

    /**
     * Always consumes the click. An item with no video URL only shows a toast. Otherwise the item
     * is handled unless both its first URL equals playingVideoKey and childPosition equals
     * selectedChildIndex; if either differs, the listener is told and the teacher info for the
     * item is requested.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        final CourseSectionItemRespModel section = (CourseSectionItemRespModel) chapterAdapter
                .getChild(groupPosition, childPosition);
        if (section.getVideoUrlList() == null || section.getVideoUrlList().isEmpty()) {
            ToastUtils.showToast(getActivity(), "当前播放链接有误，请稍后再试", Toast.LENGTH_SHORT);
        } else {
            if (!TextUtils.equals(playingVideoKey, section.getVideoUrlList().get(0))
                    || selectedChildIndex != childPosition) {
                if (isManualSelect) {
                    isAutoSelected = false;
                } else {
                    isAutoSelected = true;
                }
                isManualSelect = false;
                if (sectionSelectedListener != null) {
                    sectionSelectedListener.onSectionSelected(section, groupPosition, childPosition, isAutoSelected);
                }
                loadTeacher(section.getItemId());
            }
        }
        return true;
    }

    /**
     * Turns a group index into a flat list position via the packed position, subtracts the first
     * visible position to find the row view, and performs a click on it so onGroupClick runs as if
     * tapped. Any exception is printed and swallowed, leaving the selection as it was.
     */
    public void clickGroup(int groupPosition) {
        try {
            long groupPos = ExpandableListView.getPackedPositionForGroup(groupPosition);
            int groupFlatPosition = expandListView.getFlatListPosition(groupPos);
            View groupView = expandListView.getChildAt(
                    groupFlatPosition - expandListView
                            .getFirstVisiblePosition());
            long id = expandListView.getExpandableListAdapter().getGroupId(groupPosition);
            expandListView.performItemClick(groupView, groupFlatPosition, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like clickGroup but for a child; isManualSelect is set right before the click so
     * onChildClick reports it with isAutoSelected false. The child's group must be expanded for
     * its flat position to exist.
     */
    public void clickChild(int groupPosition, int childPosition) {
        try {
            long childPos = ExpandableListView.getPackedPositionForChild(groupPosition,
                    childPosition);
            int childFlatPosition = expandListView.getFlatListPosition(childPos);
            View childView = expandListView.getChildAt(
                    childFlatPosition - expandListView.getFirstVisiblePosition());
            long id = expandListView.getExpandableListAdapter().getChildId(groupPosition,
                    childPosition);
            isManualSelect = true;
            expandListView.performItemClick(childView, childFlatPosition, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On the very first expansion, normally the one the section response triggers, the child to
     * select is chosen in order: the activity's chapterId, then the second part of
     * lastClickedVideoKey, else child 0 of group 0. If an id is given but not found in
     * sectionItems nothing is clicked, and isFirstExpand is cleared either way. Later expansions
     * select child 0 only when the controller asks for playback.
     */
    @Override
    public void onGroupExpand(int groupPosition) {
        // 第一次展开分组
        if (isFirstExpand) {
            if (!TextUtils.isEmpty(choiceActivity.chapterId)) {
                for (int mark = 0; mark < sectionItems.size(); mark++) {
                    if (TextUtils.equals(sectionItems.get(mark).getItemId(),
                            choiceActivity.chapterId)) {
                        clickChild(groupPosition, mark);
                        break;
                    }
                }
            } else if (!TextUtils.isEmpty(lastClickedVideoKey)) {
                for (int mark = 0; mark < sectionItems.size(); mark++) {
                    if (TextUtils.equals(sectionItems.get(mark).getItemId(),
                            lastClickedVideoKey.split("-")[1])) {
                        clickChild(groupPosition, mark);
                        break;
                    }
                }
            } else {
                clickChild(0, 0);
            }
            isFirstExpand = false;
        } else if (detailsController != null && detailsController.needPlayVideo) {
            clickChild(groupPosition, 0);
        }
    }

    /**
     * Groups are the chapters list; the children of a group come from sectionsById under that
     * chapter's itemId. The selected pair from setSelectedPosition drives highlighting of the
     * playing row.
     */
    public class ChapterAdapter extends BaseExpandableListAdapter {

        /**
         * -1 for both means no row is highlighted until setSelectedPosition is called.
         */
        private int selectedGroup = -1;// 播放中的分组
        private int selectedChild = -1;// 播放中的子级

        /**
         * 设置当前播放item条目
         *
         * @param selectedGroup
         * @param selectedChild
         */
        public void setSelectedPosition(int selectedGroup, int selectedChild) {
            this.selectedGroup = selectedGroup;
            this.selectedChild = selectedChild;
        }

        @Override
        public int getGroupCount() {
            return chapters == null ? 0 : chapters.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            CourseChapterRespModel chapter = (CourseChapterRespModel) getGroup(groupPosition);
            CourseSectionRespModel section = sectionsById.get(chapter.getItemId());
            return section != null ? section.getList().size() : 0;
        }

        /**
         * An index past the end returns the last chapter instead of throwing.
         */
        @Override
        public Object getGroup(int groupPosition) {
            return groupPosition >= chapters.size() ? chapters.get(chapters.size() - 1)
                    : chapters.get(groupPosition);
        }

        /**
         * Expects the chapter's section to be present; getChildrenCount reports 0 for chapters
         * without one, so the list asks only for children of loaded chapters.
         */
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            CourseChapterRespModel chapter = (CourseChapterRespModel) getGroup(groupPosition);
            CourseSectionRespModel section = sectionsById.get(chapter.getItemId());
            return section.getList().get(childPosition);
        }

        /**
         * Ids are plain positions, and clickGroup and clickChild pass them into performItemClick.
         */
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * The icon shows the shrink drawable while expanded and the expand drawable while
         * collapsed; views are reused through convertView and the cached lookup.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.choice_item_chapter_slv_group, parent,
                        false);
            }
            CourseChapterRespModel group = (CourseChapterRespModel) getGroup(groupPosition);
            ((TextView) ResourceUtils.findViewCached(convertView, R.id.groupTv)).setText(group.getTitle());
            ImageView groupIconImg = (ImageView) ResourceUtils.findViewCached(convertView, R.id.groupIconImg);
            if (isExpanded) {
                groupIconImg.setImageResource(R.drawable.new_choice_chapter_shrink);
            } else {
                groupIconImg.setImageResource(R.drawable.new_choice_chapter_expand);
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.choice_item_chapter_slv_child, parent,
                        false);
            }
            final CourseSectionItemRespModel item = (CourseSectionItemRespModel) getChild(
                    groupPosition, childPosition);
            TextView nameTv = (TextView) ResourceUtils.findViewCached(convertView, R.id.name);
            nameTv.setText(item.getTitle());// 课程标题
            TextView playIcon = (TextView) ResourceUtils.findViewCached(convertView, R.id.playIcon);
            ((TextView) ResourceUtils.findViewCached(convertView, R.id.time))
                    .setText("" + item.getGoodsTime());// 课程时长
            TextView stateTv = (TextView) ResourceUtils.findViewCached(convertView, R.id.state);
            // Both branches leave the percentage hidden; the text is only set when playPercent is
            // non-zero.
            if (item.getPlayPercent() == 0) {
                stateTv.setVisibility(View.INVISIBLE);
            } else {
                stateTv.setTextColor(Color.parseColor(""));
                stateTv.setText(item.getPlayPercent() + "%");
                stateTv.setVisibility(View.INVISIBLE);
            }
            MaterialProgressBar bar = (MaterialProgressBar) ResourceUtils.findViewCached(convertView, R.id.download_bar);
            ImageView downloadImg = (ImageView) ResourceUtils.findViewCached(convertView, R.id.download_item_img);
            // Offline mode hides the button first, but statuses 400 and 100 below make it visible
            // again, so in practice it stays hidden offline only for status 200.
            if (isOfflineMode) {
                downloadImg.setVisibility(View.GONE);
            } else {
                downloadImg.setVisibility(View.VISIBLE);
            }
            // 下载进度条
            if (item.getDownloadStatus() == 400) {
                bar.setVisibility(View.INVISIBLE);
                downloadImg.setVisibility(View.VISIBLE);
                downloadImg.setImageResource(R.drawable.new_btn_downloaded_icon);
            } else if (item.getDownloadStatus() == 100) {
                bar.setVisibility(View.INVISIBLE);
                downloadImg.setVisibility(View.VISIBLE);
                downloadImg.setImageResource(R.drawable.course_icon_download);
            } else if (item.getDownloadStatus() == 200) {
                bar.setVisibility(View.VISIBLE);
                bar.setProgress(item.getDownloadProgress());
                downloadImg.setVisibility(View.GONE);
                downloadImg.setImageResource(R.drawable.course_icon_download);
                progressBarsById.put(item.getItemId(), bar);
            }
            // 下载按钮
            downloadImg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (item.getDownloadStatus() == 400) {
                        ToastUtils.showToast(choiceActivity, "该课程已下载", Toast.LENGTH_LONG);
                    } else if (detailsController != null) {
                        detailsController.startDownload(item);
                    }
                    // 点击下载按钮的行为记录
                    AppActionManager.recordEventStatistics(choiceActivity, null, "59");
                }
            });
            ImageView auditionImg = (ImageView) ResourceUtils.findViewCached(convertView, R.id.audition_img);
            if (TextUtils.equals(item.getIsAudition(), "1")) {
                auditionImg.setVisibility(View.VISIBLE);
            } else {
                auditionImg.setVisibility(View.GONE);
            }
            ImageView updateImg = (ImageView) ResourceUtils.findViewCached(convertView, R.id.update_img);
            if (item.isUpdate()) {
                updateImg.setVisibility(View.VISIBLE);
            } else {
                updateImg.setVisibility(View.GONE);
            }
            // 二级目录条目
            if (selectedGroup == groupPosition && selectedChild == childPosition) {
                nameTv.setTextColor(getActivity().getResources().getColor(R.color.text_color_blue_1788D1));
                if (choiceActivity != null && TextUtils.equals(choiceActivity.scheduleId, "1")) {
                    playIcon.setVisibility(View.VISIBLE);
                }
            } else {
                nameTv.setTextColor(getActivity().getResources().getColor(R.color.black_333333));
                playIcon.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

    }

    /**
     * Receives each item chosen in onChildClick, with its group and child index, and whether the
     * choice came from a direct tap (true) or from clickChild (false).
     */
    public interface OnSectionSelectedListener {
        void onSectionSelected(CourseSectionItemRespModel section, int groupPosition, int childPosition,
                               boolean isAutoSelected);
    }

    public CourseDetailsRespModel getCourseDetails() {
        return courseDetails;
    }

    public ChapterAdapter getChapterAdapter() {
        return chapterAdapter;
    }

    /**
     * Ignored before the first chapters are bound. Stores the playing key and child index that
     * onChildClick uses to skip repeats, and rebinds the rows so the new item is highlighted.
     */
    public void setPlayingItem(int group, int child, String key) {
        if (chapterAdapter == null) return;
        chapterAdapter.setSelectedPosition(group, child);
        chapterAdapter.notifyDataSetChanged();
        selectedChildIndex = child;
        playingVideoKey = key;
    }

    @Override
    public void onPause() {
        super.onPause();
        AppActionManager.pauseStatistics(getActivity());
    }

    /**
     * Download statuses are read again from OfflineVideoCache, since they may have changed while
     * the fragment was in the background.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppActionManager.resumeStatistics(getActivity());
        if (chapterAdapter != null) {
            updateDownloadStatus(currentSection);
            chapterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears both failure flags so a reload starts a fresh failure count. Source type is "0" in
     * offline mode and "2" otherwise, and the serial-talk flag follows the activity's autoPlay.
     * Responses arrive in onResponseSucceed or onResponseFailed, possibly first from the cache
     * access object.
     */
    public void loadCourseDetails() {
        isDbFailed = false;
        isNetworkFailed = false;
        CourseDetailsReqModel req = new CourseDetailsReqModel();
        req.setParents(choiceActivity.courseId);
        req.setItemId(choiceActivity.moduleId);
        req.setItemType(choiceActivity.parentId);
        req.setRegion(choiceActivity.settingValue);
        req.setUids(SharedSettings.getStoredString(choiceActivity, "uids"));
        req.setSourceType(isOfflineMode ? "0" : "2");
        if (choiceActivity.autoPlay) {
            req.setIsSerialTalk("1");// 自动选择
        } else {
            req.setIsSerialTalk("0");// 不选择自动播放
        }
        RequestEntry entry = RequestEntry.create(MainApplication.baseUrl
                + choiceActivity.getString(R.string.urlStringCourseDetail), req);
        courseDetailsCache = new CourseDetailsDataAccess();
        sendRequest(entry, ResponseHolder.create(CourseDetailsRespModel.class, courseDetailsCache));
    }

    /**
     * 显示数据失败页面
     */
    public void setFailedVisible(boolean visible) {
        if (failedLyt == null) return;
        if (visible) {
            if (failedLyt.getVisibility() == View.VISIBLE) {
                failedLyt.setVisibility(View.GONE);
            }
        } else {
            if (failedLyt.getVisibility() == View.GONE) {
                failedLyt.setVisibility(View.VISIBLE);
                //网络连接失败
                RecommendUiUtils.bindEmptyState(failedLyt, RecommendUiUtils.stateNetworkError);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.choice_home_wzt_details_splist_layout;
    }

    @Override
    protected ChoiceTitleType getPageType() {
        return ChoiceTitleType.NONE;
    }

    /**
     * The activity's course id is split with flag "2"; if the split yields fewer than two parts
     * the module id passed to the popup is empty. Views must be bound before loadCourseDetails,
     * whose responses touch them.
     */
    @Override
    protected void initViews(View view) {
        ButterKnife.bind(this, view);
        expandListView.setOnGroupExpandListener(this);
        String[] ids = ChoiceTypeUtil.splitExtraType(choiceActivity.courseId, "2",
                choiceActivity.moduleId);
        String code = ChoiceTypeUtil.getTypeCode(choiceActivity.courseId);
        String module_id = "";
        if (ids.length >= 2) {
            module_id = ids[1];
        }
        ChoiceTypeUtil.showMatchingPopWin(choiceActivity, code, module_id, choiceActivity.parentId,
                choiceActivity.moduleId);
        loadCourseDetails();
    }

    @Override
    protected void initData() {
    }

    public void setSectionSelectedListener(OnSectionSelectedListener sectionSelectedListener) {
        this.sectionSelectedListener = sectionSelectedListener;
    }

    public void setMediaController(MediaController mediaController) {
        this.mediaController = mediaController;
    }

    /**
     * One handler for the reload button, the batch download entry and the teacher rating button. A
     * new rating popup is built on each press, titled with the teacher name currently displayed,
     * and publishing from it submits the rating.
     */
    @OnClick({R.id.reload_btn, R.id.batchDownload, R.id.teacherEvaluate})
    public void OnClick(View view) {
        int id = view.getId();
        if (id == R.id.reload_btn) {// 重新加载
            loadCourseDetails();
        } else if (id == R.id.batchDownload) {
            if (detailsController != null) {
                detailsController.openDownloadManager();
            }
            //进入下载页面的行为记录
            AppActionManager.recordEventStatistics(choiceActivity, null, "58");
        } else if (id == R.id.teacherEvaluate) {
            evaluatePopWindow = new TeacherEvaluatePopWindow(choiceActivity);
            evaluatePopWindow.setOnPublishListener(new TeacherEvaluatePopWindow.OnPublishListener() {
                @Override
                public void onPublish(String eval, String star) {
                    commitEvaluate(eval, star);
                }
            });
            evaluatePopWindow.setTitle("" + teacherName.getText() + "的课程满意吗？");
            evaluatePopWindow.showAtLocation(choiceActivity.getWindow().getDecorView(),
                    Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Both receivers are registered here and unregistered in onDestroy, so they live for the
     * fragment's whole life, not just while it is visible. The details controller is taken only
     * when the activity's controller has that type; otherwise detailsController stays null, and
     * bindChapters then binds nothing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isOfflineMode = getArguments().getBoolean(getString(R.string.key_is_offline));
        }

        // 注册下载完成监听
        IntentFilter filter = new IntentFilter();
        filter.addAction("demo.service.downloaded");
        getActivity().registerReceiver(downloadedReceiver, filter);
        // 注册下载进度监听
        IntentFilter progressFilter = new IntentFilter();
        progressFilter.addAction("demo.service.progress");
        getActivity().registerReceiver(progressReceiver, progressFilter);
        choiceActivity = (ChoiceFragmentAty) getActivity();
        if (choiceActivity instanceof ChoiceFragmentAty) {
            if (choiceActivity.controller instanceof CourseDetailsFragmentAtyController) {
                detailsController = (CourseDetailsFragmentAtyController) choiceActivity.controller;
            }
        }
    }

    /**
     * Dispatches on the request type. Course details fill the header counts and chapters. Sections
     * are stored and expanded, and the teacher response fills or hides the teacher header. A
     * rating response shows the server message and hides the header.
     */
    @Override
    public void onResponseSucceed(long requestId, RequestModel request, ResponseModel response, boolean fromCache) {
        super.onResponseSucceed(requestId, request, response, fromCache);
        if (request instanceof CourseDetailsReqModel) {
            courseDetails = (CourseDetailsRespModel) response;
            // Only a network response is copied into the cache, so a cached response never
            // overwrites it with itself.
            if (!fromCache) {
                courseDetailsCache.copyCurCourseIndex(courseDetails);// 拷贝缓存
            }
            try {
                // The video count arrives as a string; if it does not parse, the exception is
                // printed and sizeTv keeps its old text.
                videoCount = Integer.valueOf(courseDetails.getVideoCount());
                sizeTv.setText("" + videoCount + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isOfflineMode) {
                //不显示已学课程
                alreadyStudyTv.setVisibility(View.GONE);
            } else {
                // 不显示已学完课程总数
                alreadyStudyTv.setVisibility(View.GONE);
                alreadyStudyTv.setText(courseDetails.getFinishCount());
            }
            // Batch download is offered only online, when the list exists with at most one chapter
            // and the video count is not exactly 1. For example, one chapter with 12 videos shows
            // it; three chapters hide it.
            if (!isOfflineMode && courseDetails.getList() != null && courseDetails.getList().size() <= 1 && videoCount != 1) {
                batchDownload.setVisibility(View.VISIBLE);
            } else {
                batchDownload.setVisibility(View.GONE);
            }
            // bindChapters may return early if this response repeats the chapters already shown,
            // as when a network reply follows a cached one.
            bindChapters(courseDetails.getList(), courseDetails.getCurCourseIndex());
            setFailedVisible(true);
        } else if (request instanceof CourseDetailsSectionReqModel) {
            CourseDetailsSectionReqModel sectionReq = (CourseDetailsSectionReqModel) request;
            CourseSectionRespModel old = sectionsById.get(sectionReq.getItemId());
            // A cached response is applied only when no section is stored yet for that chapter; a
            // network response always replaces it. The count shown then becomes the number of
            // items in this section.
            if (old == null || !fromCache) {
                currentSection = (CourseSectionRespModel) response;
                try {
                    videoCount = Integer.valueOf(currentSection.getList().toArray().length);
                    sizeTv.setText("" + videoCount + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loadedChapterIds.add(sectionReq.getItemId());
                // Statuses are merged from the offline cache before the section enters
                // sectionsById, so the rows drawn next already show download state.
                updateDownloadStatus(currentSection);// 更新下载任务状态
                sectionsById.put(sectionReq.getItemId(), currentSection);
                chapterAdapter.notifyDataSetChanged();
                sectionItems = currentSection.getList();
                // Expanding here fires onGroupExpand, which relies on sectionItems having been set
                // on the line above.
                expandListView.expandGroup(selectedGroupIndex);
                if (mediaController != null) {
                    mediaController.setChapterData(chapters, sectionsById);
                    mediaController.setCheckedChapterIds(loadedChapterIds);
                    mediaController.expandCheckedGroup();
                }
            }
            if (failedLyt.getVisibility() == View.VISIBLE) {
                failedLyt.setVisibility(View.GONE);
            }
        } else if (request instanceof SectionTeacherReqModel) {
            teacher = (SectionTeacherRespModel) response;
            // With isExist "1" the photo loads into the avatar, falling back to a locally resolved
            // URL on error. With isRemark "1" the teacher header stays hidden; otherwise it is
            // shown, and stickyNavLayout is told either way.
            if (TextUtils.equals(teacher.getIsExist(), "1")) {// 判断老师是否存在
                Glide.with(this).load(teacher.getPhotoUrl())
                        .apply(HomePageAty.circleAvatarOptions)
                        .error(Glide.with(this).load(RecommendUiUtils.resolveLocalImageUrl(choiceActivity, teacher.getPhotoUrl())))
                        .into(headIcon);
                teacherName.setText(teacher.getTeacherName());
                teacherDirection.setText(teacher.getEducation());
                if (TextUtils.equals(teacher.getIsRemark(), "1")) {
                    stickyNavLayout.setHasTeacher(false);
                    teacherLayout.setVisibility(View.GONE);
                } else {
                    stickyNavLayout.setHasTeacher(true);
                    teacherLayout.setVisibility(View.VISIBLE);
                }
            } else {
                stickyNavLayout.setHasTeacher(false);
                teacherLayout.setVisibility(View.GONE);
            }
        } else if (request instanceof CommitEvaluateReqModel) {
            CommitInfoRespModel resp = (CommitInfoRespModel) response;
            ToastUtils.showToast(choiceActivity, resp.getMsg(), Toast.LENGTH_LONG);
            stickyNavLayout.setHasTeacher(false);
            teacherLayout.setVisibility(View.GONE);
            if (evaluatePopWindow.isShowing()) {
                evaluatePopWindow.reset();
            }
        }
    }

    /**
     * Only course-details failures count. Network and database failures may arrive in separate
     * callbacks; the failure layout appears once both flags are set, e.g. a database failure
     * followed by a network failure shows it on the second call.
     */
    @Override
    public void onResponseFailed(long requestId, RequestModel request, AccessResult error) {
        super.onResponseFailed(requestId, request, error);
        if (request instanceof CourseDetailsReqModel) {
            if (error instanceof NetAccessResult) {
                isNetworkFailed = true;
            }
            if (error instanceof DBAccessResult) {
                isDbFailed = true;
            }
            if (isNetworkFailed && isDbFailed) {
                setFailedVisible(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (downloadedReceiver != null) {// 下载完成监听
            getActivity().unregisterReceiver(downloadedReceiver);
        }
        if (progressReceiver != null) {// 下载进度监听
            getActivity().unregisterReceiver(progressReceiver);
        }
        super.onDestroy();
    }

    /**
     * 评价老师
     *
     * @param eval
     * @param star
     */
    private void commitEvaluate(String eval, String star) {
        if (teacher == null)
            return;
        CommitEvaluateReqModel req = new CommitEvaluateReqModel();
        req.setTeacherId(teacher.getItemId());
        req.setTeacherName(teacher.getTeacherName());
        req.setContent(CommonUtils.removeEmoji(eval));
        req.setScore(star);
        req.setResourceId(teacher.getResourceId());
        req.setProjectId(teacher.getProjectId());
        RequestEntry entry = RequestEntry
                .create(MainApplication.webUrl + choiceActivity.getString(R.string.urlStringStudyWebDetailEvaluate), req);
        sendRequest(entry, ResponseHolder.create(CommitInfoRespModel.class, null));
    }

    /**
     * 判断是否包含相应视频
     *
     * @param videoId
     * @return
     */
    private boolean hasItem(String videoId) {
        Map<String, CourseSectionRespModel> sections = sectionsById;
        if (sections == null || sections.isEmpty())
            return false;
        Iterator<Map.Entry<String, CourseSectionRespModel>> it = sections.entrySet().iterator();
        Map.Entry<String, CourseSectionRespModel> entry;
        CourseSectionRespModel section;
        while (it.hasNext()) {
            entry = it.next();
            section = entry.getValue();
            for (CourseSectionItemRespModel item : section.getList()) {
                if (TextUtils.equals(item.getItemId(), videoId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 隐藏目录顶部一个分组头的高度
     */
    private void hideHeaderOffset() {
        View headerView = chapterAdapter.getGroupView(0, true, null, expandListView);
        headerView.measure(0, 0);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) expandListView
                .getLayoutParams();
        lp.topMargin = -headerView.getMeasuredHeight();
        expandListView.setLayoutParams(lp);
        keepGroupExpanded = true;
    }

    /**
     * 一级目录的绑定适配器
     *
     * @param chapters
     * @param curCourseIndex
     */
    private void bindChapters(List<CourseChapterRespModel> chapters, String curCourseIndex) {
        if (expandListView == null)
            return;
        if (detailsController != null) {
            if (chapters != null && !chapters.isEmpty()) {
                CourseChapterRespModel chapter = chapters.get(0);
                if (TextUtils.equals(detailsController.moduleName, chapter.getModuleName())
                        && TextUtils.equals(detailsController.isMultipleModule,
                        chapter.getIsMultipleModule())
                        && TextUtils.equals(detailsController.goodsName, chapter.getGoodsName())
                        && TextUtils.equals(detailsController.goodsKey, chapter.getItemId())) {
                    return;
                }
                lastClickedVideoKey = curCourseIndex;
                detailsController.moduleName = chapter.getModuleName();
                detailsController.isMultipleModule = chapter.getIsMultipleModule();
                detailsController.goodsName = chapter.getGoodsName();
                detailsController.goodsKey = chapter.getItemId();
                // The first bind keeps the passed list as chapters; later binds copy into that
                // existing list so the adapter and mediaController keep one reference.
                if (chapterAdapter == null) {
                    this.chapters = chapters;
                    chapterAdapter = new ChapterAdapter();
                    expandListView.setAdapter(chapterAdapter);
                    expandListView.setOnGroupClickListener(this);
                    expandListView.setOnChildClickListener(this);
                } else {
                    this.chapters.clear();
                    this.chapters.addAll(chapters);
                    chapterAdapter.notifyDataSetChanged();
                }
                if (chapters.size() <= 1) {
                    hideHeaderOffset();
                } else {
                    keepGroupExpanded = false;
                }

                // The starting group is found by the second part of a split of the activity's
                // courseType, else by the chapter part of curCourseIndex, each split with flag
                // "6". When no chapter id matches, or neither value is set, group 0 is clicked.
                if (!TextUtils.isEmpty(choiceActivity.courseType)) {
                    String[] ids = ChoiceTypeUtil.splitExtraType(choiceActivity.courseType, "6",
                            choiceActivity.moduleId);
                    boolean hasClicked = false;
                    for (int p = 0; p < this.chapters.size(); p++) {
                        if (TextUtils.equals(this.chapters.get(p).getItemId(), ids[1])) {
                            clickGroup(p);
                            hasClicked = true;
                            break;
                        }
                    }
                    if (!hasClicked) {
                        clickGroup(0);
                    }
                } else if (!TextUtils.isEmpty(curCourseIndex)) {
                    // curCourseIndex is expected as "goods-video"; the pair is re-split so that
                    // ids[1] is the chapter id compared with each chapter's itemId.
                    String[] ids = curCourseIndex.split("-");
                    ids = ChoiceTypeUtil.splitExtraType(ids[0], "6", ids[1]);
                    boolean hasClicked = false;
                    for (int p = 0; p < this.chapters.size(); p++) {
                        if (TextUtils.equals(this.chapters.get(p).getItemId(), ids[1])) {
                            clickGroup(p);
                            hasClicked = true;
                            break;
                        }
                    }
                    if (!hasClicked) {
                        clickGroup(0);
                    }
                } else {
                    clickGroup(0);
                }
            }
        }
    }

    /**
     * 加载二级目录的请求
     *
     * @param chapter
     */
    private void loadSection(CourseChapterRespModel chapter) {
        CourseDetailsSectionReqModel req = new CourseDetailsSectionReqModel();
        req.setParents(chapter.getParents());
        req.setItemType(chapter.getItemType());
        req.setItemId(chapter.getItemId());
        req.setRegion(chapter.getRegion());
        req.setUids(SharedSettings.getStoredString(getActivity(), "uids"));
        req.setSourceType(isOfflineMode ? "0" : "2");
        RequestEntry entry = RequestEntry.create(
                MainApplication.baseUrl + getString(R.string.urlStringCourseDetail),
                req);
        sendRequest(entry,
                ResponseHolder.create(CourseSectionRespModel.class, new CourseSectionDbAccess()));

        String[] ids = ChoiceTypeUtil.splitExtraType(chapter.getParents(), "2",
                choiceActivity.moduleId);
        ChoiceTypeUtil.showMatchingPopWin(choiceActivity,
                ChoiceTypeUtil.getTypeCode(chapter.getParents()), ids.length >= 2 ? ids[1] : "",
                chapter.getItemType(), chapter.getItemId());
    }

    /**
     * 获取老师的请求
     *
     * @param itemId
     */
    private void loadTeacher(String itemId) {
        SectionTeacherReqModel req = new SectionTeacherReqModel();
        req.setItemId(itemId);
        RequestEntry entry = RequestEntry.create(
                MainApplication.webUrl + getString(R.string.urlStringStudyWebTeacherInfo), req);
        sendRequest(entry, ResponseHolder.create(SectionTeacherRespModel.class, null));
    }

    /**
     * 更新下载状态并统计已学完视频数
     *
     * @param courseSection
     */
    private void updateDownloadStatus(CourseSectionRespModel courseSection) {
        if (courseSection != null && courseSection.getList() != null) {
            finishedCount = 0;
            for (CourseSectionItemRespModel item : courseSection.getList()) {
                if (item.getPlayPercent() == 100) {
                    finishedCount += 1;
                }

                // 下载状态
                DownloadVideoModel video = OfflineVideoCache.getByKey(item.getParents() + ""
                        + item.getItemId());
                if (video != null) {
                    item.setDownloadStatus(video.getDownloadStatus());
                    item.setDownloadProgress(video.getProgress());
                    if (video.getDownloadStatus() == 400) {

                        if (!TextUtils.isEmpty(item.getVideoMd5()) && !TextUtils.isEmpty(video.getVideoMd5())) {
                            item.setUpdate(!TextUtils.equals(video.getVideoMd5(), item.getVideoMd5()));
                        }

                        // The update dialog opens only for the item the controller has prepared as
                        // its current section, and only if the dialog is not already showing, so
                        // repeated refreshes do not stack it.
                        if (item.isUpdate()) {
                            if (detailsController.hasPrepared && detailsController.currentSection != null
                                    && TextUtils.equals(item.getItemId(), detailsController.currentSection.getItemId()) &&
                                    !detailsController.updateDialog.isShowing()) {

                                detailsController.updateDialog.showAtLocation(choiceActivity
                                                .getWindow().getDecorView(),
                                        Gravity.CENTER, 0, 0);
                            }
                        }
                    } else {
                        item.setUpdate(false);
                    }
                } else {
                    item.setDownloadStatus(100);
                }
            }
        }
    }

}
