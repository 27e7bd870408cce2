/*
 * Binds a list of course products into rows, each showing a group header, cover image, title, a
 * validity line, a progress or start-time line, an optional tip strip and a grid of service
 * entries that is rebuilt on every bind. Tapping a service entry records an event for some types
 * and then opens a screen, web page, popup or controller action chosen by the entry's type code
 * and status fields. Tapping the tip strip stores the product in currentItem and asks
 * CourseRefundHelper for a refund check. When the helper calls onRefundAllowed, the same product's
 * live URL or last-studied section is opened. Pages of ten products are merged into the list by
 * updatePage, and callers must notify the adapter themselves after any change to the list.
 */
package com.solsato.licaieduplatform.models.choice.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.CourseRefundHelper;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.common.sync.UserInfoManager;
import com.solsato.licaieduplatform.models.choice.controller.ChoiceTypeUtil;
import com.solsato.licaieduplatform.models.choice.controller.StudyFragmentController;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.StudyHomeReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseDetailInfo;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseProductItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseRefundRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.ServiceModuleItemRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.CertificateDetailsAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.CoachMaterialAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.HomeWorkWebAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.LiveOneToOneAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.TestTutorAty;
import com.solsato.licaieduplatform.models.choice.ui.view.InfoPopup;
import com.solsato.licaieduplatform.models.choice.ui.view.PopupImageView;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.offlinelearning.service.OfflineVideoCache;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.MailingBaseAddressAty;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.ui.activity.FaceDetailAty;
import com.solsato.licaieduplatform.models.recommend.ui.activity.FaceListAty;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.core.view.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for course rows that also receives refund-check results; it registers itself as the
 * helper's listener only when a tip strip is tapped.
 */
public class CourseListAdapter extends BaseAdapter implements CourseRefundHelper.RefundListener {
    /**
     * Used to inflate rows, load resources and start activities; several click paths cast it to
     * Activity to reach the window's decor view, so it must be an Activity for those paths.
     */
    private Context context;
    /**
     * Created once in the constructor and rebound on each class-teacher tap, so every row shares
     * this one popup.
     */
    private InfoPopup teacherPopup;
    /**
     * One QR-code popup shared by all rows; its content is replaced on each tap of a type "7"
     * entry.
     */
    private PopupImageView qrCodePopup;
    /**
     * The icon drawables below are each loaded once and given bounds in the constructor, and the
     * same instance is attached to every row that needs it; setCompoundDrawables draws a drawable
     * only within bounds already set on it.
     */
    private Drawable videoIconDrawable;
    private Drawable testIconDrawable;
    private Drawable graduatedIconDrawable;
    private Drawable ungraduatedIconDrawable;
    private Drawable signUpOpenIconDrawable;
    private Drawable signUpClosedIconDrawable;
    private Drawable liveOpenIconDrawable;
    private Drawable liveClosedIconDrawable;
    private Drawable mailIconDrawable;
    private Drawable materialIconDrawable;
    private Drawable spareIconDrawable;
    private Drawable classTeacherIconDrawable;
    private Drawable qrCodeIconDrawable;
    private Drawable homeworkIconDrawable;
    private Drawable reportIconDrawable;
    private Drawable courseCountIconDrawable;
    private Drawable mailingIconDrawable;
    /**
     * Backing list of rows; the position in this list also serves as the item id, so replacing
     * entries through updatePage keeps ids but changes content.
     */
    private List<CourseProductItemRespModel> products;
    /**
     * Product whose tip strip was last tapped; onRefundAllowed reads it, so it has to be set
     * before the refund check answers.
     */
    private CourseProductItemRespModel currentItem;
    private StudyFragmentController studyController;
    /**
     * Parent passed to the most recent getView call, kept so onRefundAllowed can hand it to
     * RecommendUiUtils.setPositionTag after the bind has finished.
     */
    private View parentView;

    /**
     * Loads every icon drawable, sets its bounds to the drawable's intrinsic width and minimum
     * height, and creates the two popups. The product list starts empty, and the controller may be
     * null, which the type "9" and "12" click paths check.
     */
    public CourseListAdapter(Context context, final StudyFragmentController controller) {
        this.context = context;
        studyController = controller;
        products = new ArrayList<>();
        // The null check only skips setBounds; a null icon is later passed to
        // setCompoundDrawables, which then draws nothing in that slot.
        videoIconDrawable = context.getResources().getDrawable(R.drawable.statistics_10_icon);
        if (videoIconDrawable != null) {
            videoIconDrawable.setBounds(0, 0, videoIconDrawable.getIntrinsicWidth(), videoIconDrawable.getMinimumHeight());
        }
        graduatedIconDrawable = context.getResources().getDrawable(R.drawable.statistics_11_icon);
        if (graduatedIconDrawable != null) {
            graduatedIconDrawable.setBounds(0, 0, graduatedIconDrawable.getIntrinsicWidth(), graduatedIconDrawable.getMinimumHeight());
        }
        ungraduatedIconDrawable = context.getResources().getDrawable(R.drawable.statistics_20_icon);
        if (ungraduatedIconDrawable != null) {
            ungraduatedIconDrawable.setBounds(0, 0, ungraduatedIconDrawable.getIntrinsicWidth(), ungraduatedIconDrawable.getMinimumHeight());
        }
        testIconDrawable = context.getResources().getDrawable(R.drawable.statistics_15_icon);
        if (testIconDrawable != null) {
            testIconDrawable.setBounds(0, 0, testIconDrawable.getIntrinsicWidth(), testIconDrawable.getMinimumHeight());
        }
        signUpOpenIconDrawable = context.getResources().getDrawable(R.drawable.statistics_08_icon);
        if (signUpOpenIconDrawable != null) {
            signUpOpenIconDrawable.setBounds(0, 0, signUpOpenIconDrawable.getIntrinsicWidth(), signUpOpenIconDrawable.getMinimumHeight());
        }
        signUpClosedIconDrawable = context.getResources().getDrawable(R.drawable.statistics_19_icon);
        if (signUpClosedIconDrawable != null) {
            signUpClosedIconDrawable.setBounds(0, 0, signUpClosedIconDrawable.getIntrinsicWidth(), signUpClosedIconDrawable.getMinimumHeight());
        }
        mailIconDrawable = context.getResources().getDrawable(R.drawable.statistics_18_icon);
        if (mailIconDrawable != null) {
            mailIconDrawable.setBounds(0, 0, mailIconDrawable.getIntrinsicWidth(), mailIconDrawable.getMinimumHeight());
        }
        liveOpenIconDrawable = context.getResources().getDrawable(R.drawable.statistics_16_icon);
        if (liveOpenIconDrawable != null) {
            liveOpenIconDrawable.setBounds(0, 0, liveOpenIconDrawable.getIntrinsicWidth(), liveOpenIconDrawable.getMinimumHeight());
        }
        liveClosedIconDrawable = context.getResources().getDrawable(R.drawable.statistics_17_icon);
        if (liveClosedIconDrawable != null) {
            liveClosedIconDrawable.setBounds(0, 0, liveClosedIconDrawable.getIntrinsicWidth(), liveClosedIconDrawable.getMinimumHeight());
        }
        materialIconDrawable = context.getResources().getDrawable(R.drawable.statistics_14_icon);
        if (materialIconDrawable != null) {
            materialIconDrawable.setBounds(0, 0, materialIconDrawable.getIntrinsicWidth(), materialIconDrawable.getMinimumHeight());
        }
        spareIconDrawable = context.getResources().getDrawable(R.drawable.statistics_21_icon);
        if (spareIconDrawable != null) {
            spareIconDrawable.setBounds(0, 0, spareIconDrawable.getIntrinsicWidth(), spareIconDrawable.getMinimumHeight());
        }
        classTeacherIconDrawable = context.getResources().getDrawable(R.drawable.statistics_13_icon);
        if (classTeacherIconDrawable != null) {
            classTeacherIconDrawable.setBounds(0, 0, classTeacherIconDrawable.getIntrinsicWidth(), classTeacherIconDrawable.getMinimumHeight());
        }
        // This icon goes beside the validity text of material rows (isCourse "2"), not into the
        // service grid.
        courseCountIconDrawable = context.getResources().getDrawable(R.drawable.tips_pdf_img);
        if (courseCountIconDrawable != null) {
            courseCountIconDrawable.setBounds(0, 0, courseCountIconDrawable.getIntrinsicWidth(), courseCountIconDrawable.getMinimumHeight());
        }
        qrCodeIconDrawable = context.getResources().getDrawable(R.drawable.statistics_09_icon);
        if (qrCodeIconDrawable != null) {
            qrCodeIconDrawable.setBounds(0, 0, qrCodeIconDrawable.getIntrinsicWidth(), qrCodeIconDrawable.getMinimumHeight());
        }
        homeworkIconDrawable = context.getResources().getDrawable(R.drawable.statistics_01_icon);
        if (homeworkIconDrawable != null) {
            homeworkIconDrawable.setBounds(0, 0, homeworkIconDrawable.getIntrinsicWidth(), homeworkIconDrawable.getMinimumHeight());
        }
        reportIconDrawable = context.getResources().getDrawable(R.drawable.statistics_12_icon);
        if (reportIconDrawable != null) {
            reportIconDrawable.setBounds(0, 0, reportIconDrawable.getIntrinsicWidth(), reportIconDrawable.getMinimumHeight());
        }
        mailingIconDrawable = context.getResources().getDrawable(R.drawable.statistics_07_icon);
        if (mailingIconDrawable != null) {
            mailingIconDrawable.setBounds(0, 0, mailingIconDrawable.getIntrinsicWidth(), mailingIconDrawable.getMinimumHeight());
        }
        // Both popups are built once here and reused for every row and tap.
        teacherPopup = new InfoPopup(context);
        qrCodePopup = new PopupImageView(context);
    }

    /**
     * Empties the list without redrawing; the caller must call notifyDataSetChanged for the rows
     * to disappear.
     */
    public void clearItems() {
        products.clear();
    }

    @Override
    public int getCount() {
        // Returns zero when the list is null.
        return products != null ? products.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position makes List.get throw IndexOutOfBoundsException.
        return products != null ? products.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position is returned as the id, so an id follows the slot, not the product in it.
        return position;
    }

    /**
     * Rebinds every part of the row on each call, because convertView may be a recycled row that
     * still shows another product; the service grid is cleared and rebuilt for the same reason.
     */
    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.course_list_item, parent, false);
        }
        // Recorded on every bind so that the later, asynchronous onRefundAllowed has a parent view
        // to use.
        parentView = parent;
        final CourseProductItemRespModel item = products.get(position);
        // A null entry gets the inflated or recycled view back without any binding.
        if (item == null) {
            return convertView;
        }
        LinearLayout groupNameLayout = (LinearLayout) ResourceUtils.findViewCached(convertView, R.id.group_name_layout);
        TextView groupNameView = (TextView) ResourceUtils.findViewCached(convertView, R.id.group_name_txt);
        if (!TextUtils.isEmpty(item.getGroupName())) {
            groupNameLayout.setVisibility(View.VISIBLE);
            groupNameView.setText(item.getGroupName());
        } else {
            groupNameLayout.setVisibility(View.GONE);
        }
        ImageView thumbnailView = (ImageView) ResourceUtils.findViewCached(convertView, R.id.thumbnail_pic);
        // Loads the cover from its URL and, if that fails, retries with the local path
        // RecommendUiUtils.resolveLocalImageUrl derives from the same URL, both with the shared
        // cover options.
        Glide.with(context).load(item.getImgUrl()).
                apply(HomePageAty.coverOptions)
                .error(Glide.with(context)
                        .load(RecommendUiUtils.resolveLocalImageUrl(context, item.getImgUrl())).apply(HomePageAty.coverOptions)).into(thumbnailView);
        TextView titleView = (TextView) ResourceUtils.findViewCached(convertView, R.id.product_title);
        titleView.setText(item.getTitle());
        TextView progressView = (TextView) ResourceUtils.findViewCached(convertView, R.id.body_text);
        TextView validDateView = (TextView) ResourceUtils.findViewCached(convertView, R.id.valid_txt);
        // isCourse selects what the two text lines show: "1" gives validity plus study progress,
        // "0" or "-1" gives validity plus class start time, and "2" gives a material count. Any
        // other value leaves both lines as the recycled view had them.
        if (TextUtils.equals(item.getIsCourse(), "1")) {
            // Clears any material-count icon that a recycled row may still carry from an isCourse
            // "2" bind.
            validDateView.setCompoundDrawablePadding(0);
            validDateView.setCompoundDrawables(null, null, null, null);
            // 有效期
            if (!TextUtils.isEmpty(item.getValidDateStr()) && item.getValidDateStr().contains(":")
                    && item.getValidDateStr().indexOf(":") < item.getValidDateStr().length() - 1) {
                // Colouring is applied only when a colon exists and is not the last character. Red
                // covers from just after the first colon up to, but not including, the last
                // character: for "Valid:abc" (colon at index 5, length 9) the span is 6 to 8
                // exclusive, so only "ab" turns red.
                SpannableString spannableString = new SpannableString(item.getValidDateStr());
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F23C3C"))
                        , item.getValidDateStr().indexOf(":") + 1, spannableString.length() - 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                validDateView.setText(spannableString);
            } else {
                validDateView.setText(item.getValidDateStr());
            }
            // 学习进度
            progressView.setText(item.getStudyProgress());
            progressView.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(item.getIsCourse(), "0") ||
                TextUtils.equals(item.getIsCourse(), "-1")) {
            validDateView.setCompoundDrawablePadding(0);
            validDateView.setCompoundDrawables(null, null, null, null);
            // 有效期
            if (!TextUtils.isEmpty(item.getValidDateStr()) && item.getValidDateStr().contains(":")) {
                // Same red span as the isCourse "1" branch, with the end again one before the last
                // character, but here only the presence of a colon is checked.
                SpannableString spannableString = new SpannableString(item.getValidDateStr());
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F23C3C"))
                        , item.getValidDateStr().indexOf(":") + 1, spannableString.length() - 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                validDateView.setText(spannableString);
            } else {
                validDateView.setText(item.getValidDateStr());
            }
            // 上课时间
            progressView.setText(item.getStudyStartTime());
            progressView.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(item.getIsCourse(), "2")) {
            // INVISIBLE keeps the progress line's space, so the row keeps its height, unlike GONE.
            progressView.setVisibility(View.INVISIBLE);
            // 资料 - x个资料
            validDateView.setCompoundDrawablePadding(10);
            validDateView.setCompoundDrawables(courseCountIconDrawable, null, null, null);
            // The text is a total count built from getDownLoadSize().
            validDateView.setText("共" + item.getDownLoadSize() + "个资料");
        }
        LinearLayout triangleImageLayout = (LinearLayout) ResourceUtils.findViewCached(convertView, R.id.triangle_img_layout);
        TextView triangleTxtView = (TextView) ResourceUtils.findViewCached(convertView, R.id.triangle_img_txt);
        // The tip strip shows only for a non-empty tip. Text up to and including the first colon
        // is greyed, so for "Live:Intro" indices 0 to 4 ("Live:") are grey and "Intro" keeps the
        // view's own colour.
        if (!TextUtils.isEmpty(item.getStudyTipMsg())) {
            triangleImageLayout.setVisibility(View.VISIBLE);

            if (item.getStudyTipMsg().contains(":")) {
                SpannableString spannableString = new SpannableString(item.getStudyTipMsg());
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999"))
                        , 0, item.getStudyTipMsg().indexOf(":") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                triangleTxtView.setText(spannableString);
            } else {
                triangleTxtView.setText(item.getStudyTipMsg());
            }

            // A new listener is set on each bind so the tap acts on this row's item, not on a
            // recycled one. Both branches call loadItemData; a tap does nothing when the item has
            // neither a live URL nor last-study info, and onRefundAllowed checks them in the same
            // order, live URL first.
            triangleImageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(item.getLiveUrl())) {
                        loadItemData(item);
                    } else if (item.getLastStudyInfo() != null) {
                        loadItemData(item);
                    }
                }
            });
        } else {
            triangleImageLayout.setVisibility(View.GONE);
        }

        GridLayout serviceLayout = (GridLayout) ResourceUtils.findViewCached(convertView, R.id.service_module_layout);
        // A null or empty list hides the grid; otherwise the grid is cleared first, because a
        // recycled row still holds the previous product's entries.
        if (item.getServerList() != null && !item.getServerList().isEmpty()) {
            serviceLayout.setVisibility(View.VISIBLE);
            serviceLayout.removeAllViews();
            for (int k = 0; k < item.getServerList().size(); ++k) {
                final ServiceModuleItemRespModel serviceItem = item.getServerList().get(k);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                // Eleven dp converted to pixels for the current screen density; twice this gap is
                // taken from the parent width before the width is shared among the columns.
                int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11, context.getResources().getDisplayMetrics());
                // Equal column width from the parent's current width: for example, a 1080 px
                // parent at density 3 gives a gap of 33, and with 4 columns each entry gets (1080
                // - 66) / 4 = 253 px.
                params.width = (parent.getWidth() - 2 * gap) / serviceLayout.getColumnCount();
                // The first columnCount entries go to row 0 and all later ones to row 1, with
                // column k modulo the column count; with 4 columns, k = 5 lands at row 1, column
                // 1.
                params.rowSpec = GridLayout.spec(k >= serviceLayout.getColumnCount() ? 1 : 0);
                params.columnSpec = GridLayout.spec(k % serviceLayout.getColumnCount());
                params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
                // A new TextView is made for each entry, so colour, padding and listener start
                // from defaults on every bind.
                final TextView serviceItemView = new TextView(context);
                serviceItemView.setTextColor(Color.parseColor("#212121"));
                serviceItemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                serviceItemView.setText(serviceItem.getTitle());
                serviceItemView.setCompoundDrawablePadding(10);
                serviceItemView.setPadding(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics()));
                serviceItemView.setGravity(Gravity.CENTER);
                // With no icon URL, the type code picks a bundled icon, and types "2", "3" and "5"
                // also grey the text when their status is "0". An unknown type, or a status other
                // than "0" or "1", leaves the entry without an icon.
                if (TextUtils.isEmpty(serviceItem.getIconUrl())) { // 服务icon为空
                    if (TextUtils.equals(serviceItem.getType(), "0")) {
                        serviceItemView.setCompoundDrawables(null, testIconDrawable, null, null);
                    } else if (TextUtils.equals(serviceItem.getType(), "1")) {
                        serviceItemView.setCompoundDrawables(null, videoIconDrawable, null, null);
                    } else if (TextUtils.equals(serviceItem.getType(), "2")) {
                        // 面授 2
                        if (TextUtils.equals(serviceItem.getCanSignUp(), "0")) {
                            serviceItemView.setCompoundDrawables(null, signUpClosedIconDrawable, null, null);
                            serviceItemView.setTextColor(Color.parseColor("#B7B7B7"));
                        } else if (TextUtils.equals(serviceItem.getCanSignUp(), "1")) {
                            serviceItemView.setCompoundDrawables(null, signUpOpenIconDrawable, null, null);
                        }
                    } else if (TextUtils.equals(serviceItem.getType(), "3")) {
                        // 结业 3
                        if (TextUtils.equals(serviceItem.getIsGraduation(), "0")) {
                            serviceItemView.setCompoundDrawables(null, ungraduatedIconDrawable, null, null);
                            serviceItemView.setTextColor(Color.parseColor("#B7B7B7"));
                        } else if (TextUtils.equals(serviceItem.getIsGraduation(), "1")) {
                            serviceItemView.setCompoundDrawables(null, graduatedIconDrawable, null, null);
                        }
                    } else if (TextUtils.equals(serviceItem.getType(), "4")) {
                        // 邮寄 4
                        serviceItemView.setCompoundDrawables(null, mailIconDrawable, null, null);
                    } else if (TextUtils.equals(serviceItem.getType(), "5")) {
                        // 导师辅导 5
                        if (TextUtils.equals(serviceItem.getCanSignUp(), "0")) {
                            serviceItemView.setCompoundDrawables(null, liveClosedIconDrawable, null, null);
                            serviceItemView.setTextColor(Color.parseColor("#B7B7B7"));
                        } else if (TextUtils.equals(serviceItem.getCanSignUp(), "1")) {
                            serviceItemView.setCompoundDrawables(null, liveOpenIconDrawable, null, null);
                        }
                    } else if (TextUtils.equals(serviceItem.getType(), "6")) {
                        // 班主任 6
                        serviceItemView.setCompoundDrawables(null, classTeacherIconDrawable, null, null);
                    } else if (TextUtils.equals(serviceItem.getType(), "7")) {
                        // 二维码 7
                        serviceItemView.setCompoundDrawables(null, qrCodeIconDrawable, null, null);
                    } else if (TextUtils.equals(serviceItem.getType(), "8")) {
                        serviceItemView.setCompoundDrawables(null, homeworkIconDrawable, null, null);
                    } else if (TextUtils.equals(serviceItem.getType(), "9")) {
                        serviceItemView.setCompoundDrawables(null, materialIconDrawable, null, null);
                    } else if (TextUtils.equals(serviceItem.getType(), "10")) {
                        serviceItemView.setCompoundDrawables(null, reportIconDrawable, null, null);
                    } else if (TextUtils.equals(serviceItem.getType(), "11")) {
                        serviceItemView.setCompoundDrawables(null, mailingIconDrawable, null, null);
                    }
                } else {
                    // Remote icons are requested at 21 dp, passed to override as one size used for
                    // both width and height.
                    int intrinsicHeight = Math.round(TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 21, context.getResources().getDisplayMetrics()));
                    // submit() starts the load without a view target, so the icon reaches the
                    // TextView only through the listener below; on error, Glide tries the locally
                    // resolved URL.
                    Glide.with(context).load(serviceItem.getIconUrl())
                            .apply(HomePageAty.listOptions).error(Glide.with(context)
                            .load(RecommendUiUtils.resolveLocalImageUrl(context, serviceItem.getIconUrl())))
                            .apply(HomePageAty.listOptions)
                            .override(intrinsicHeight).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false leaves the failure to Glide's normal handling, which
                            // includes starting the error request.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(final Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The view change is posted to the main looper so the TextView is
                            // touched only on the UI thread, whatever thread Glide calls the
                            // listener on.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // Bounds must be set here because setCompoundDrawables uses
                                    // the drawable's existing bounds.
                                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                    serviceItemView.setCompoundDrawables(null, drawable, null, null);
                                }
                            });
                            // Returning true tells Glide the resource has been handled, so it is
                            // not also delivered to the target.
                            return true;
                        }
                    }).submit();
                }

                // Types "0" to "4" each record their own event code before acting, and the other
                // types record none here. A type code that matches no branch makes the tap do
                // nothing.
                serviceItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.equals(serviceItem.getType(), "0")) {
                            AppActionManager.recordEventStatistics(context, null, "220");
                            // This path passes product-level fields (pro code, item id, cover,
                            // title, valid time) rather than the entry's own data.
                            Intent materialIntent = new Intent(context, CoachMaterialAty.class);
                            materialIntent.putExtra(context.getString(R.string.pro_code_key), item.getProCode());
                            materialIntent.putExtra(context.getString(R.string.item_id_key), item.getItemId());
                            materialIntent.putExtra(context.getString(R.string.thumbnail_key), item.getImgUrl());
                            materialIntent.putExtra(context.getString(R.string.title_key), item.getTitle());
                            materialIntent.putExtra(context.getString(R.string.valid_time_key), item.getValidTime());
                            context.startActivity(materialIntent);
                        } else if (TextUtils.equals(serviceItem.getType(), "1")) {
                            AppActionManager.recordEventStatistics(context, null, "218");
                            // Unlike type "0", this screen gets the entry's own title and item id.
                            Intent tutorIntent = new Intent(context, TestTutorAty.class);
                            tutorIntent.putExtra(context.getString(R.string.title_key), serviceItem.getTitle());
                            tutorIntent.putExtra(context.getString(R.string.item_id_upload_key), serviceItem.getItemId());
                            context.startActivity(tutorIntent);
                        } else if (TextUtils.equals(serviceItem.getType(), "2")) {
                            // 面授
                            AppActionManager.recordEventStatistics(context, null, "219");
                            // 面授状态
                            if (TextUtils.equals(serviceItem.getCanSignUp(), "0")) {
                                // canSignUp "0" only shows this hint. For "1", the coaching H5
                                // page is preferred when a URL exists; otherwise isSignUp "0"
                                // opens FaceListAty and "1" opens FaceDetailAty, and any other
                                // value does nothing.
                                ToastUtils.showToast(context, "请先完成线上课程学习，再进行面授培训哦", Toast.LENGTH_SHORT);
                            } else if (TextUtils.equals(serviceItem.getCanSignUp(), "1")) {
                                // 启动 h5
                                if (!TextUtils.isEmpty(serviceItem.getCoachingH5Url())) {
                                    RecommendUiUtils.setPositionTag(parent, "");
                                    RecommendUiUtils.openWebView(context, serviceItem.getCoachingH5Url(), "");
                                } else {
                                    if (TextUtils.equals(serviceItem.getIsSignUp(), "0")) {
                                        Intent listIntent = new Intent(context, FaceListAty.class);
                                        listIntent.putExtra(context.getString(R.string.item_id_key), item.getItemId());
                                        listIntent.putExtra(context.getString(R.string.parents_key), item.getParents());
                                        listIntent.putExtra(context.getString(R.string.region_key), item.getRegion());
                                        context.startActivity(listIntent);
                                    } else if (TextUtils.equals(serviceItem.getIsSignUp(), "1")) {
                                        Intent detailIntent = new Intent(context, FaceDetailAty.class);
                                        // The detail screen is keyed by the entry's item id, while
                                        // the list screen above gets the product's, and parents is
                                        // passed as an empty string here.
                                        detailIntent.putExtra(context.getString(R.string.support_course_id_key), serviceItem.getItemId());
                                        detailIntent.putExtra("title", item.getTitle());
                                        detailIntent.putExtra(context.getString(R.string.region_key), item.getRegion());
                                        detailIntent.putExtra(context.getString(R.string.parents_key), "");
                                        detailIntent.putExtra(context.getString(R.string.item_type_key), item.getItemType());
                                        context.startActivity(detailIntent);
                                    }
                                }
                            }
                        } else if (TextUtils.equals(serviceItem.getType(), "3")) {
                            AppActionManager.recordEventStatistics(context, null, "216");
                            // 结业
                            if (TextUtils.equals(serviceItem.getIsGraduation(), "0")) {
                                ToastUtils.showToast(context, "完成结业考试才可以获得证书哦", Toast.LENGTH_SHORT);
                            } else if (TextUtils.equals(serviceItem.getIsGraduation(), "1")) {
                                Intent certIntent = new Intent(context, CertificateDetailsAty.class);
                                certIntent.putExtra(context.getString(R.string.item_id_key), item.getItemId());
                                context.startActivity(certIntent);
                            }
                        } else if (TextUtils.equals(serviceItem.getType(), "4")) {
                            // 邮寄
                            AppActionManager.recordEventStatistics(context, null, "217");
                            // mailStatus "0" opens the address screen but first requires the
                            // "isLogin" setting, otherwise it opens login and stops; "1" shows the
                            // entry's mail tips in a popup; "2" opens the mail URL in a web view.
                            if (TextUtils.equals(serviceItem.getMailStatus(), "0")) {
                                boolean isPwd = SharedSettings.isFeatureEnabled(context, "isLogin");
                                if (!isPwd) {
                                    AppActionManager.openLogin(context);
                                    return;
                                }
                                Intent addressIntent = new Intent(context, MailingBaseAddressAty.class);
                                addressIntent.putExtra(context.getString(R.string.item_id_key), item.getItemId());
                                context.startActivity(addressIntent);
                            } else if (TextUtils.equals(serviceItem.getMailStatus(), "1")) {
                                // 邮寄提示
                                NoticePopup popup = new NoticePopup(context);
                                popup.setTitle("温馨提示");
                                popup.setMessage(serviceItem.getMailTips());
                                popup.setButtonTexts("", "确定");
                                // The cast requires context to be an Activity; the popup is
                                // centred on its window's decor view.
                                popup.showAtLocation(((Activity) context).getWindow().getDecorView(),
                                        Gravity.CENTER, 0, 0);
                            } else if (TextUtils.equals(serviceItem.getMailStatus(), "2")) {
                                // h5 邮寄
                                RecommendUiUtils.setPositionTag(parent, "");
                                RecommendUiUtils.openWebView(context, serviceItem.getMailUrl(), "邮寄详情");
                            }
                        } else if (TextUtils.equals(serviceItem.getType(), "5")) {
                            // 导师辅导
                            if (TextUtils.equals(serviceItem.getCanSignUp(), "0")) {
                                // A canSignUp of "0" shows a long toast; a value other than "0" or
                                // "1" does nothing.
                                ToastUtils.showToast(context, "导师辅导暂未开放", Toast.LENGTH_LONG);
                            } else if (TextUtils.equals(serviceItem.getCanSignUp(), "1")) {
                                Intent intent = new Intent(context, LiveOneToOneAty.class);
                                intent.putExtra(context.getString(R.string.parents_key), item.getParents());
                                intent.putExtra(context.getString(R.string.item_id_key), item.getItemId());
                                intent.putExtra(context.getString(R.string.pro_code_key), serviceItem.isFaceClass());
                                context.startActivity(intent);
                            }
                        } else if (TextUtils.equals(serviceItem.getType(), "6")) {
                            // 班主任
                            teacherPopup.bindData(serviceItem.getClassTeacher(), serviceItem.getClassTeacherEmail(),
                                    serviceItem.getClassTeacherTelephone(), serviceItem.getStudyMsg(),
                                    serviceItem.getQrCodeImageUrl());
                            // The shared popup has just been rebound with this entry's
                            // class-teacher details, so each show reflects the tapped row; the
                            // cast needs an Activity context.
                            teacherPopup.showAtLocation(((Activity) context).getWindow().getDecorView(),
                                    Gravity.CENTER, 0, 0);
                        } else if (TextUtils.equals(serviceItem.getType(), "7")) {
                            // 二维码
                            qrCodePopup.setContent(serviceItem.getStudyMsg(), serviceItem.getQrCodeImageUrl());
                            qrCodePopup.showAtLocation(((Activity) context).getWindow().getDecorView(),
                                    Gravity.CENTER, 0, 0);
                        } else if (TextUtils.equals(serviceItem.getType(), "8") ||
                                TextUtils.equals(serviceItem.getType(), "11")) {
                            // h5
                            String webTitle = "";
                            // Type "11" passes the title "notitle" and type "8" an empty title;
                            // both load getDetailsUrl().
                            if (TextUtils.equals(serviceItem.getType(), "11")) {
                                webTitle = "notitle";
                            }
                            RecommendUiUtils.openWebView(context, serviceItem.getDetailsUrl(), webTitle);
                        } else if (TextUtils.equals(serviceItem.getType(), "10")) {
                            Intent webIntent = new Intent(context, HomeWorkWebAty.class);
                            webIntent.putExtra("web_key", serviceItem.getDetailsUrl());
                            context.startActivity(webIntent);
                        } else if (TextUtils.equals(serviceItem.getType(), "9")) {
                            // A null controller makes this entry do nothing when tapped.
                            if (studyController != null) {
                                studyController.checkCanTest(item.getParents(), item.getItemId(), item.getRegion());
                            }
                        } else if (TextUtils.equals(serviceItem.getType(), "12")) {
                            // 按培训状态处理：1 完善信息，2 继续，其余打开 h5
                            if (studyController != null) {
                                // Stored before the switch so the controller has the product when
                                // its later steps run.
                                studyController.currentItem = item;
                                switch (item.getTrainingOptStatus()) {
                                    default: {
                                        // Any training status other than 1 or 2, including 0,
                                        // lands here.
                                        RecommendUiUtils.openWebView(context, serviceItem.getDetailsUrl(), "FLAG_OF_FROM_SERVER_LIST");
                                        break;
                                    }
                                    case 1: {
                                        // The decor view is tagged and then passed to
                                        // completeInfo; this cast also needs an Activity context.
                                        View customView = ((Activity) context).getWindow().getDecorView();
                                        customView.setTag("KEY_FROM_TOPT_SERVICE");
                                        UserInfoManager.getInstance(context)
                                                .completeInfo(item.getParents(), item.getItemId(),
                                                        item.getRegion(), 1, "1", customView);
                                        break;
                                    }
                                    case 2: {
                                        studyController.checkTrainingOpt(true);
                                        break;
                                    }
                                }
                            }
                        } else if (TextUtils.equals(serviceItem.getType(), "13")) {
                            // Opens the entry's detail URL with an empty title.
                            RecommendUiUtils.openWebView(context, serviceItem.getDetailsUrl(), "");
                        }
                    }
                });
                // Added with the params computed above, so the row, column and width come from
                // this entry's index k.
                serviceLayout.addView(serviceItemView, params);
            }
        } else {
            // Hides the grid without removing its old children; the next bind that has entries
            // clears them.
            serviceLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Stores the item as currentItem and builds the section info from the product plus fixed flag
     * values. It then asks CourseRefundHelper for a refund check with the product's parents, item
     * id and region, and registers this adapter as the listener. A null item is ignored and leaves
     * currentItem unchanged.
     */
    private void loadItemData(CourseProductItemRespModel item) {
        if (item == null) {
            return;
        }
        currentItem = item;
        // Only the register-grade flag, title, cover and face-teach flag come from the product;
        // the other arguments are fixed literals.
        CourseDetailInfo courseDetailInfo = CourseRefundHelper.getInstance(context).buildSectionInfo(item.getHasRegisterGrade(),
                item.getTitle(), item.getImgUrl(), "1", item.getHasFaceTeach(), "",
                "", "1");
        CourseRefundHelper.getInstance(context).requestRefund(item.getParents(),
                item.getItemId(), item.getRegion(), courseDetailInfo);
        // Results then arrive at this adapter's RefundListener methods, of which only
        // onRefundAllowed acts.
        CourseRefundHelper.getInstance(context).setListener(this);
    }

    /**
     * Adds all given products at the end, and a null list is ignored; nothing is redrawn until the
     * caller notifies the adapter.
     */
    public void appendItems(List<CourseProductItemRespModel> addingProducts) {
        if (addingProducts == null) {
            return;
        }
        products.addAll(addingProducts);
    }

    /**
     * Merges one page of results into the list, counting ten rows per page. An empty page changes
     * nothing, and a null subList throws a NullPointerException.
     */
    public void updatePage(StudyHomeReqModel extraParam, List<CourseProductItemRespModel> subList) {
        // pageNum must be numeric, or Integer.parseInt throws NumberFormatException.
        int cur = Integer.parseInt(extraParam.getPageNum());
        if (subList.size() > 0) {
            // True when the list does not yet reach the end of this page: for example, 20 rows and
            // page 3 give 20 < 30.
            if (getCount() < cur * 10) {
                // 20 rows is a whole number of pages, so a 7-row page 3 is appended, giving 27
                // rows.
                if (getCount() % 10 == 0) {// 能被 10 整除
                    appendItems(subList);
                } else {
                    // A partial last page is overwritten in place: with 27 rows, reloading page 3
                    // with 8 rows starts at index 20, sets indices 20 to 26 and adds the eighth
                    // row at 27, giving 28.
                    int index = 0;
                    int start = (cur - 1) * 10;
                    for (int j = start; j < start + subList.size(); ++j) {
                        // Past the current end, add appends at the list's end; otherwise the
                        // existing row at j is replaced.
                        if (j > products.size() - 1) {
                            products.add(subList.get(index));
                        } else {
                            products.set(j, subList.get(index));
                        }
                        ++index;
                    }
                }
            } else {// 补充到之前的list
                // The list already covers this page, so the page refreshes its own slot: with 30
                // rows, a 10-row page 2 replaces indices 10 to 19.
                int index = 0;
                int start = (cur - 1) * 10;
                for (int j = start; j < start + subList.size(); ++j) {
                    if (j > products.size() - 1) {
                        products.add(subList.get(index));
                    } else {
                        products.set(j, subList.get(index));
                    }
                    ++index;
                }
            }
        }
    }

    /**
     * This adapter takes no action for this callback or the next two; only onRefundAllowed opens
     * anything.
     */
    @Override
    public void onFirstExpired(CourseRefundRespModel courseRefundInfo) {

    }

    @Override
    public void onBeginNotice(CourseRefundRespModel courseRefundInfo) {

    }

    @Override
    public void onDeclareRequired(CourseRefundRespModel content) {

    }

    /**
     * Opens the content of the product whose tip was last tapped: the live page when it has a live
     * URL, otherwise its last-studied section in ChoiceFragmentAty with the refund info attached.
     * Nothing happens if no tip has been tapped or if the product has neither.
     */
    @Override
    public void onRefundAllowed(CourseRefundRespModel refundInfo) {
        if (currentItem == null) {
            return;
        }
        if (!TextUtils.isEmpty(currentItem.getLiveUrl())) {
            String title = "";
            // The web title is the tip text after its first colon, so "Live:Intro" gives "Intro";
            // without a colon the title stays empty.
            if (!TextUtils.isEmpty(currentItem.getStudyTipMsg()) && currentItem.getStudyTipMsg().contains(":")) {
                title = currentItem.getStudyTipMsg().substring(currentItem.getStudyTipMsg()
                        .indexOf(":") + 1);
            }
            AppActionManager.recordEventStatistics(context, null, "279");
            // Uses the parent saved by the latest getView, which may come from a bind made after
            // the row was tapped.
            RecommendUiUtils.setPositionTag(parentView, "");
            RecommendUiUtils.openWebView(context, currentItem.getLiveUrl(), title,
                    currentItem.getShareType());
        } else if (currentItem.getLastStudyInfo() != null) {
            Intent intent = new Intent(context, ChoiceFragmentAty.class);
            // typeFlag and parents both come from getParents(), and params holds parents and item
            // id in that order.
            String typeFlag = currentItem.getLastStudyInfo().getParents();
            String itemType = currentItem.getLastStudyInfo().getItemType();
            String params[] = new String[2];
            String parents = currentItem.getLastStudyInfo().getParents();
            String itemId = currentItem.getLastStudyInfo().getItemId();
            params[0] = parents;
            params[1] = itemId;
            // The intent is marked only when OfflineVideoCache reports a failure for this parents
            // and item id pair; otherwise the extra is absent.
            boolean remarkFail = OfflineVideoCache.isModelFailed(parents, itemId);
            if (remarkFail) {
                intent.putExtra(context.getString(R.string.isFailed_key), true);
            }
            // These two extras carry the raw values from before any splitting below.
            intent.putExtra(context.getString(R.string.select_value_key), params[0]);
            intent.putExtra(context.getString(R.string.course_id_key), params[1]);
            // For values other than type 6, ChoiceTypeUtil splits them using the type flag derived
            // from parents, and that flag also replaces the item type; the extras below then use
            // the split values.
            if (!ChoiceTypeUtil.isType6(params[0])) {
                String suffixType = ChoiceTypeUtil.getTypeFlag(typeFlag);
                params = ChoiceTypeUtil.splitExtraType(params[0], suffixType, params[1]);
                itemType = ChoiceTypeUtil.getTypeFlag(currentItem.getLastStudyInfo().getParents());
            }
            intent.putExtra(context.getString(R.string.parents_key), params[0]);
            intent.putExtra(context.getString(R.string.item_id_key), params[1]);
            intent.putExtra(context.getString(R.string.item_type_key), itemType);
            intent.putExtra(context.getString(R.string.course_item_typeflag), "3_1");
            intent.putExtra(context.getString(R.string.title_key), currentItem.getLastStudyInfo().getTitle());
            intent.putExtra(context.getString(R.string.big_img_key), currentItem.getLastStudyInfo().getBigImgUrl());
            intent.putExtra(context.getString(R.string.media_type_key), currentItem.getLastStudyInfo().getMediaType());
            // Special types get the detail URL under the web key, and all others get the homework
            // URL.
            if (ChoiceTypeUtil.isSpecialType(currentItem.getLastStudyInfo().getParents())) {
                intent.putExtra(context.getString(R.string.web_key), currentItem.getLastStudyInfo().getDetailUrl());
            } else {
                intent.putExtra(context.getString(R.string.web_key), currentItem.getLastStudyInfo().getHomeworkUrl());
            }
            // The serial tag is added only when it is non-null and non-empty.
            if (currentItem.getLastStudyInfo().getSerialTag() != null && currentItem.getLastStudyInfo().getSerialTag().length() > 0) {
                intent.putExtra(context.getString(R.string.serial_tag_key), currentItem.getLastStudyInfo().getSerialTag());
            }
            intent.putExtra(context.getString(R.string.pdf_url_key), currentItem.getLastStudyInfo().getPdfUrl());
            intent.putExtra(context.getString(R.string.pdf_md5_key), currentItem.getLastStudyInfo().getPdfMD5Digest());
            intent.putExtra(context.getString(R.string.pdf_length_key), currentItem.getLastStudyInfo().getPdfLength());
            intent.putExtra(context.getString(R.string.share_url_key), currentItem.getLastStudyInfo().getShareUrl());
            intent.putExtra(context.getString(R.string.region_key), currentItem.getLastStudyInfo().getRegion());
            intent.putExtra(context.getString(R.string.is_required_key), currentItem.getLastStudyInfo().getIsRequired());
            intent.putExtra(context.getString(R.string.delete_key), currentItem.getLastStudyInfo().getDeleteKey());
            // This extra gets the product's item id, not the last-studied item's.
            intent.putExtra(context.getString(R.string.isfinished_key), currentItem.getItemId());
            intent.putExtra(context.getString(R.string.valid_time_key), currentItem.getValidTime());
            // refundInfo travels to the opened screen as an intent extra, which putExtra accepts
            // only for Parcelable or Serializable types.
            intent.putExtra(context.getString(R.string.course_refund_key), refundInfo);
            context.startActivity(intent);
        }
    }

    /**
     * This adapter takes no action when the refund flow completes.
     */
    @Override
    public void onRefundCompleted() {

    }
}
