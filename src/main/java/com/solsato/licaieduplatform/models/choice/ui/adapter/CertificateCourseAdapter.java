/*
 * Shows a course's certificate task rows in a list, mixing unit rows that carry homework controls
 * with plain, exam and parent-node rows. Callers fill the shared courseItems list through
 * clearItems, addItems or mergePage. getItemViewType turns each row's itemType string into one of
 * five view types, and getView picks a layout and decorations from that type. isAnswerMode is read
 * once from the host screen's courseId. It picks the icons and decides whether the homework button
 * opens an answer screen or a web page. Before either opens, refund and limit state held by the
 * host can divert the click to a status page or a notice.
 */
package com.solsato.licaieduplatform.models.choice.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.view.ResourceUtils;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.CourseRefundHelper;
import com.solsato.licaieduplatform.models.choice.controller.ChoiceTypeUtil;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CertificateCourseReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CertificateCourseItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseDetailInfo;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseRefundRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.CertificateStateAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.CourseAnswerAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.HomeWorkWebAty;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 证书任务课适配器.<br>
 * 包含课程子节点
 */
public class CertificateCourseAdapter extends BaseAdapter {
    /**
     * The constructor casts this to ChoiceFragmentAty, so it must be that activity; it is used to
     * inflate layouts, read resources and start screens.
     */
    private Context context;
    /**
     * Rows in display order, so a list position is the list index; mergePage treats it as pages of
     * 10 rows.
     */
    private List<CertificateCourseItemRespModel> courseItems;
    /**
     * Set only in the constructor, so a later change to the host's courseId does not reach an
     * existing adapter.
     */
    private boolean isAnswerMode;

    public CertificateCourseAdapter(Context context) {
        this.context = context;
        this.courseItems = new ArrayList<>();
        isAnswerMode = ChoiceTypeUtil.isCpb(((ChoiceFragmentAty) context).courseId);
    }

    /**
     * Neither this nor addItems notifies the list view, so callers must call notifyDataSetChanged
     * after changing rows.
     */
    public void clearItems() {
        courseItems.clear();
    }

    public void addItems(List<CertificateCourseItemRespModel> items) {
        courseItems.addAll(items);
    }

    /**
     * An empty page leaves the list unchanged, and a pageNum that is not an integer throws
     * NumberFormatException. A page that starts past the loaded rows is appended at the current
     * end, so page 3 arriving with 5 rows loaded lands at index 5.
     */
    public void mergePage(CertificateCourseReqModel reqModel, List<CertificateCourseItemRespModel> items) {
        // Page numbers are 1-based: page 1 covers indexes 0 to 9.
        int indexPage = Integer.parseInt(reqModel.getPageNum());
        if (items.size() > 0) {
            // If the list ends before the start of this page, the page is new and is appended.
            // For example, page 2 with 15 rows loaded gives 15 > 10, so rows from 10 are replaced.
            if (getCount() <= (indexPage - 1) * 10) {
                addItems(items);
            } else {
                // 该页已加载过时，按页替换对应位置的数据
                int position = (indexPage - 1) * 10;
                // i walks the incoming page and j the matching list slot. With 18 rows loaded and
                // page 2 arriving with 10 rows, j runs 10 to 19: slots 10 to 17 are overwritten
                // and two rows are added, giving 20.
                for (int i = 0, j = position; j < position + items.size(); i++, j++) {
                    if (j < courseItems.size()) {
                        courseItems.set(j, items.get(i));
                    } else {
                        courseItems.add(items.get(i));
                    }
                }
            }
        }
    }

    @Override
    public int getCount() {
        return courseItems.size();
    }

    @Override
    public Object getItem(int i) {
        return courseItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they are not stable across merges.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the five values 0 to 4 that getItemViewType returns, so the list recycles
        // views only between rows of the same type.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        CertificateCourseItemRespModel courseItemRespModel = courseItems.get(position);
        // "5" maps to 0, "9" to 2, "13" to 3 and "15" to 4; any other itemType, null included,
        // falls through to 1.
        if (TextUtils.equals(courseItemRespModel.getItemType(), "5"))
            return 0;
        else if (TextUtils.equals(courseItemRespModel.getItemType(), "9"))
            return 2;
        else if (TextUtils.equals(courseItemRespModel.getItemType(), "13"))
            return 3;
        else if (TextUtils.equals(courseItemRespModel.getItemType(), "15"))
            return 4;
        return 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // Type 0 uses the unit layout and every other type shares course_item. A recycled view
        // always comes from the same type, so per-type changes such as the type 4 margin are not
        // carried onto other types.
        if (convertView == null) {
            if (type == 0) {
                convertView = LayoutInflater.from(context).inflate(R.layout.cer_unit_item, parent, false);
            } else if (type == 1 || type == 2 || type == 3 || type == 4) {
                convertView = LayoutInflater.from(context).inflate(R.layout.course_item, parent, false);
            }
        }
        final CertificateCourseItemRespModel item = courseItems.get(position);
        // Both layouts must contain this id, since every type sets the title.
        TextView tv_course_title = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_course_title);
        tv_course_title.setText(item.getTitle());
        if (type == 1) {
            if (isAnswerMode) {
                // Only the left drawable is replaced; indexes 1 to 3 keep the existing top, right
                // and bottom drawables.
                tv_course_title.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_play),
                        tv_course_title.getCompoundDrawables()[1], tv_course_title.getCompoundDrawables()[2], tv_course_title.getCompoundDrawables()[3]);
            } else {
                tv_course_title.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.video_icon),
                        tv_course_title.getCompoundDrawables()[1], tv_course_title.getCompoundDrawables()[2], tv_course_title.getCompoundDrawables()[3]);
            }
            ImageView iv_finish_image = (ImageView) ResourceUtils.findViewCached(convertView, R.id.iv_finish_image);
            if (TextUtils.equals(item.getIsFinish(), "1")) {
                iv_finish_image.setVisibility(View.VISIBLE);
            } else {
                iv_finish_image.setVisibility(View.GONE);
            }
        } else if (type == 2) {
            tv_course_title.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.daibufen),
                    tv_course_title.getCompoundDrawables()[1], tv_course_title.getCompoundDrawables()[2], tv_course_title.getCompoundDrawables()[3]);
        } else if (type == 3) {
            tv_course_title.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.choice_tab_ks),
                    tv_course_title.getCompoundDrawables()[1], tv_course_title.getCompoundDrawables()[2], tv_course_title.getCompoundDrawables()[3]);
        } else if (type == 4) {
            // A parent-node row drops all title drawables and indents the title by 70dp.
            convertView.setBackgroundResource(R.drawable.ic_course_parent_node);
            tv_course_title.setCompoundDrawables(null, null, null, null);
            // This cast requires the title to sit directly in a RelativeLayout in course_item.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_course_title.getLayoutParams();
            params.leftMargin = (int) (TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 70, context.getResources()
                            .getDisplayMetrics()));
            tv_course_title.setLayoutParams(params);
        } else {
            ImageView iv_need_icon = (ImageView) ResourceUtils.findViewCached(convertView, R.id.iv_need_icon);
            // The icon loads from its URL. On failure it falls back to the local path from
            // resolveLocalImageUrl for the same URL.
            if (!TextUtils.isEmpty(item.getRequiredIconUrl())) {
                iv_need_icon.setVisibility(View.VISIBLE);
                // 15dp converted to pixels and rounded, for example 30px at density 2.0, and used
                // as a square override size.
                int width = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics()));
                Glide.with(context).load(item.getRequiredIconUrl())
                        .apply(HomePageAty.listOptions)
                        .error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, item.getRequiredIconUrl())).apply(HomePageAty.listOptions))
                        .override(width).into(iv_need_icon);
            } else {
                iv_need_icon.setVisibility(View.GONE);
            }
            ImageView need_recently_studied_tag = (ImageView) ResourceUtils.findViewCached(convertView, R.id.need_recently_studied_tag);
            if (TextUtils.equals(item.getLastStudy(), "1")) {
                need_recently_studied_tag.setVisibility(View.VISIBLE);
            } else {
                need_recently_studied_tag.setVisibility(View.GONE);
            }
            TextView tv_videos_num = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_videos_num);
            tv_videos_num.setText("共含" + item.getVideoCount() + "个视频");
            TextView tv_work = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_work);
            // First visibility pass: answer mode or an empty homework URL hides the button.
            if (isAnswerMode) {
                tv_work.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(item.getHomeworkUrl())) {
                tv_work.setVisibility(View.GONE);
            } else {
                tv_work.setVisibility(View.VISIBLE);
            }
            // A new listener is set on every bind and captures this row's final item, so a
            // recycled view opens the row it currently shows.
            tv_work.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The refund gates run in order and the first match wins. A validTimeout other
                    // than "0" and then an isStartRefund of "1" both open the status page. A
                    // limitType of "1" shows a notice. A null refundInfo skips all three.
                    if (context instanceof ChoiceFragmentAty) {
                        ChoiceFragmentAty choiceFragmentAty = (ChoiceFragmentAty) context;
                        CourseRefundRespModel refundInfo = choiceFragmentAty.refundInfo;
                        if (refundInfo != null && !TextUtils.equals(refundInfo.getValidTimeout(), "0")) {//即将过期进入提醒页面
                            openCertificateState(choiceFragmentAty, choiceFragmentAty.refundInfo);
                            return;
                        }
                        if (choiceFragmentAty.refundInfo != null && TextUtils.equals(choiceFragmentAty.refundInfo.getIsStartRefund(), "1")) {//进入办理退款过程
                            openCertificateState(choiceFragmentAty, choiceFragmentAty.refundInfo);
                            return;
                        }
                        if (choiceFragmentAty.refundInfo != null && TextUtils.equals(choiceFragmentAty.refundInfo.getLimitType(), "1")) {
                            NoticePopup popupWindow = new NoticePopup(choiceFragmentAty);
                            popupWindow.setMessage(choiceFragmentAty.refundInfo.getLimitMsg());
                            // The first button label is empty; only the second, "知道了", is given.
                            popupWindow.setButtonTexts("", "知道了");
                            popupWindow.showAtLocation(choiceFragmentAty.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            return;
                        }
                    }
                    // Answer mode opens CourseAnswerAty with the row's parents, itemId, itemType
                    // and region. Otherwise it opens the homework URL under "web_key" and records
                    // a click statistic after starting the page.
                    if (isAnswerMode) {
                        Intent intent = new Intent(context, CourseAnswerAty.class);
                        intent.putExtra(context.getString(R.string.parents), item.getParents());
                        intent.putExtra(context.getString(R.string.itemId), item.getItemId());
                        intent.putExtra(context.getString(R.string.itemType), item.getItemType());
                        intent.putExtra(context.getString(R.string.region), item.getRegion());
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, HomeWorkWebAty.class);
                        intent.putExtra("web_key", item.getHomeworkUrl());
                        intent.putExtra(context.getString(R.string.parents), item.getParents());
                        intent.putExtra(context.getString(R.string.region), item.getRegion());
                        context.startActivity(intent);
                        AppActionManager.recordEventStatistics(context, null, "click_learning_courseOfT_homework");
                    }
                }
            });
            final TextView learned = (TextView) ResourceUtils.findViewCached(convertView, R.id.learned);
            // This runs after the earlier visibility choice, so an isFinish of "1" hides tv_work and
            // "0" shows it when it has a page to open. Any other value keeps the choice made above
            // and does not touch learned.
            if (TextUtils.equals(item.getIsFinish(), "1")) {
                learned.setVisibility(View.VISIBLE);
                tv_work.setVisibility(View.GONE);
            } else if (TextUtils.equals(item.getIsFinish(), "0")) {
                learned.setVisibility(View.GONE);
                // In answer mode this makes the button visible even though the first pass hid it.
                tv_work.setVisibility(isAnswerMode || !TextUtils.isEmpty(item.getHomeworkUrl()) ? View.VISIBLE : View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Copies the host's refund fields into extras keyed by string resources, then opens
     * CertificateStateAty. The parents and itemId extras carry the host's courseId and moduleId
     * rather than row data. getMarkInfo is cast to Serializable, so it must be one.
     */
    private void openCertificateState(ChoiceFragmentAty choiceFragmentAty, CourseRefundRespModel refundInfo) {
        Intent intent = new Intent(choiceFragmentAty, CertificateStateAty.class);
        intent.putExtra(choiceFragmentAty.getString(R.string.canStudy), refundInfo.getStudyStatus());
        intent.putExtra(choiceFragmentAty.getString(R.string.pirce), refundInfo.getPrice());
        intent.putExtra(choiceFragmentAty.getString(R.string.min), refundInfo.getMin());
        intent.putExtra(choiceFragmentAty.getString(R.string.max), refundInfo.getMax());
        intent.putExtra(choiceFragmentAty.getString(R.string.orderId), refundInfo.getOrderId());
        intent.putExtra(choiceFragmentAty.getString(R.string.needMail), refundInfo.getNeedMail());
        intent.putExtra(choiceFragmentAty.getString(R.string.hasMailAddress), refundInfo.getHasMailAddress());
        intent.putExtra(choiceFragmentAty.getString(R.string.canRenew), refundInfo.getCanRenew());
        intent.putExtra(choiceFragmentAty.getString(R.string.parents), choiceFragmentAty.courseId);
        intent.putExtra(choiceFragmentAty.getString(R.string.itemId), choiceFragmentAty.moduleId);
        intent.putExtra(choiceFragmentAty.getString(R.string.course_mark), (Serializable) refundInfo.getMarkInfo());
        intent.putExtra(choiceFragmentAty.getString(R.string.isStartRefund), refundInfo.getIsStartRefund());
        // The section info is built from the host's extraA and extraB with every other argument
        // left empty.
        CourseDetailInfo courseDetailInfo = CourseRefundHelper.getInstance(choiceFragmentAty).buildSectionInfo("", choiceFragmentAty.extraA, choiceFragmentAty.extraB, "", "", "", "", "");
        intent.putExtra(choiceFragmentAty.getString(R.string.refundData), courseDetailInfo);
        choiceFragmentAty.startActivity(intent);
    }
}
