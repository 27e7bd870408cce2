/*
 * Feeds a ListView with one row per teacher of a course, showing photo, name, description and an
 * action text and a status text whose content and taps depend on the teacher's state "0" to "3".
 * appendTeachers reads each teacher's case file status from the offline cache, stores the batch
 * and records when it arrived, so getView can count down state "0" rows from that moment. Row
 * timers are kept in a shared list and on the action view's tag, so recycling, a new batch or
 * cancelCountDownTimers can stop them. Taps call back into a hosting NewLiveAty or
 * LiveOneToOneAty, or start a case PDF download or open the downloaded file, and markPdfDownloaded
 * redraws once a file is done.
 */
package com.solsato.licaieduplatform.models.choice.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.controller.ChoiceTypeUtil;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseTeacherItemRespModel;
import com.solsato.licaieduplatform.models.choice.ui.activity.LiveOneToOneAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.NewLiveAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.PdfDetailsAty;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.licaieduplatform.models.offlinelearning.service.CourseFileUtil;
import com.solsato.licaieduplatform.models.offlinelearning.service.DownloadVideoManager;
import com.solsato.licaieduplatform.models.offlinelearning.service.OfflineVideoCache;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.core.crash.LogUtils;
import app.core.view.ResourceUtils;

public class CourseTeacherAdapter extends BaseAdapter {
    /**
     * Used for inflating, Glide, broadcasts and starting activities, and checked with instanceof
     * to reach the host's callbacks.
     */
    private Context context;
    private List<CourseTeacherItemRespModel> teachers;
    private String headerText;
    private String parentId;
    /**
     * Set only when the context is a NewLiveAty; it supplies the subject and item fields of a
     * download record, which stay unset when it is null.
     */
    private NewLiveAty liveActivity;
    /**
     * Every started row timer; appendTeachers clears it and getView removes a recycled row's
     * timer, while cancelCountDownTimers only cancels.
     */
    private List<CountDownTimer> countDownTimers = new ArrayList<>();
    // When the teachers' times were received; a row's countdown runs from then, however often it is drawn.
    private long receivedAt;

    /**
     * parentId prefixes the offline cache key and the download identifiers; headerText appears
     * only above the first row.
     */
    public CourseTeacherAdapter(Context context, String parentId, String headerText) {
        this.context = context;
        if (context instanceof NewLiveAty) {
            this.liveActivity = (NewLiveAty) context;
        }
        this.parentId = parentId;
        this.headerText = headerText;
        this.teachers = new ArrayList<>();
    }

    /**
     * Neither notifies the list nor cancels timers, so the caller must call notifyDataSetChanged.
     */
    public void clearTeachers() {
        this.teachers.clear();
    }

    public void appendTeachers(List<CourseTeacherItemRespModel> teachers) {
        // Marking before adding means the cached download status is already set when the rows are
        // first drawn.
        markDownloadedTeachers(teachers);
        this.teachers.addAll(teachers);
        // Rows appended earlier also count down from this new moment, since receivedAt is shared
        // by the whole list.
        receivedAt = SystemClock.elapsedRealtime();
        // Old timers are cancelled because getView starts fresh ones on the new base; tags still
        // holding them are cancelled again and dropped when their rows are redrawn.
        if (countDownTimers != null) {
            for (CountDownTimer timer : countDownTimers) {
                timer.cancel();
            }
            countDownTimers.clear();
        }
    }

    /**
     * The cache key is parentId and teacherId joined with no separator, e.g. "12" and "7" give
     * "127"; only teachers found in the cache change their flag, true for status 400 and false
     * otherwise.
     */
    private void markDownloadedTeachers(List<CourseTeacherItemRespModel> teachers) {
        for (final CourseTeacherItemRespModel course : teachers) {
            DownloadVideoModel downloadVideoModel = OfflineVideoCache.getByKey(parentId+""+course.getTeacherId());
            if (downloadVideoModel != null) {
                course.setPdfDownloaded(downloadVideoModel.getDownloadStatus() == 400);
            }
        }
    }

    @Override
    public int getCount() {
        return (teachers != null) ? teachers.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return teachers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list is cleared or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row keeps its old texts, visibility and listeners, so the code below sets them
        // again for each binding.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.course_teacher_item, parent, false);
        }
        CourseTeacherItemRespModel teacher = teachers.get(position);
        TextView  lable = (TextView) ResourceUtils.findViewCached(convertView, R.id.lable);
        // The header label is hidden on other rows so a recycled first row doesn't carry it down
        // the list.
        if (position == 0) {
            lable.setText(this.headerText);
            lable.setVisibility(View.VISIBLE);
        } else {
            lable.setVisibility(View.GONE);
        }

        ImageView teacherImg = (ImageView) ResourceUtils.findViewCached(convertView, R.id.teacher_img);
        // If the photo URL fails, Glide falls back to a local image URL resolved from the same
        // photo URL.
        Glide.with(context).load(teacher.getPhotoUrl()).apply(HomePageAty.roundedGlideOptions)
                .error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, teacher.getPhotoUrl()))).into(teacherImg);

        TextView teacherName = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_teachername);
        teacherName.setText(teacher.getTeacherName());
        TextView teacherDescription = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_teacherdescription);
        teacherDescription.setText(teacher.getTeacherDescription());

        TextView actionText = (TextView) ResourceUtils.findViewCached(convertView, R.id.subscribe_text);
        TextView statusText = (TextView) ResourceUtils.findViewCached(convertView, R.id.download_text);
        // A recycled row's countdown stops, so that it no longer writes into the row nor broadcasts.
        CountDownTimer rowTimer = (CountDownTimer) actionText.getTag();
        if (rowTimer != null) {
            rowTimer.cancel();
            countDownTimers.remove(rowTimer);
            actionText.setTag(null);
        }
        // State "0" shows a countdown in the action text with no right margin and hides the status
        // text.
        if (TextUtils.equals(teacher.getState(), "0")) {
            actionText.setVisibility(View.VISIBLE);
            applyRightMargin(actionText, false);
            statusText.setVisibility(View.GONE);
            // teacher.time is parsed as milliseconds left at receivedAt; Long.parseLong throws
            // NumberFormatException on text that isn't a whole number.
            if (!TextUtils.isEmpty(teacher.time)) {
                // Remaining time is time minus what has elapsed since receipt, e.g. "90000" drawn
                // 30000 ms after receipt runs 60000 ms with a tick each 1000 ms; if nothing is
                // left, Android's CountDownTimer calls onFinish at once.
                CountDownTimer countDownTimer = new CountDownTimer(Long.parseLong(teacher.time) - (SystemClock.elapsedRealtime() - receivedAt),1000) {
                    @Override  //millisUntilFinished 倒计时剩余毫秒
                    public void onTick(long millisUntilFinished) {
                        millisUntilFinished = Math.abs(millisUntilFinished);
                        millisUntilFinished /=1000;
                        long hour = millisUntilFinished /3600;
                        long minuter = (millisUntilFinished % 3600)/60;
                        long second = millisUntilFinished % 60;
                        // Digits are joined with no separator and seconds appear only under one
                        // minute, e.g. 3725 s gives hour 1, minute 2 and "12", while 45 s gives
                        // "45".
                        String nowTime = ((hour > 0) ? hour+"" : "")+((minuter > 0) ? minuter+"" : "")+((millisUntilFinished < 60 && millisUntilFinished >= 0) ? second+"" : "");
                        // Writing and logging only on change skips a setText when the shown text
                        // is already current.
                        if (!TextUtils.equals(actionText.getText(), nowTime)) {
                            actionText.setText(nowTime);
                            LogUtils.error("mylog","倒计时还在走nowTime===="+nowTime);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // On finish a broadcast with this action goes out for any receiver
                        // registered for it.
                        context.sendBroadcast(new Intent("onetoone_recommend_refresh_action"));
                    }
                }.start();
                // Keeping the timer in the list and on the tag lets both a bulk cancel and a row
                // rebind reach it.
                countDownTimers.add(countDownTimer);
                actionText.setTag(countDownTimer);
            }
        } else if (TextUtils.equals(teacher.getState(), "1")) {
            actionText.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(""+teacher.getAppointmentInfo());
        } else if (TextUtils.equals(teacher.getState(), "2")) {
            actionText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(teacher.getCaseUrl())) {
                if (teacher.isPdfDownloaded()) {
                    statusText.setText("");
                } else {
                    statusText.setText("");
                }
                statusText.setVisibility(View.VISIBLE);
                applyRightMargin(actionText, true);
            } else {
                statusText.setVisibility(View.GONE);
                applyRightMargin(actionText, false);
            }
            actionText.setText(""+teacher.getAppointmentInfo());
        } else if (TextUtils.equals(teacher.getState(), "3")) {
            actionText.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(""+teacher.getAppointmentInfo());
        }
        // A new listener is set on each binding so it captures this row's teacher, and the state
        // is read at tap time.
        actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.equals(teacher.getState(), "2")) {
                    // Hosts other than these two activities ignore the tap.
                    if (context instanceof NewLiveAty) {
                        ((NewLiveAty)context).requestTeacherTime(teacher);
                    } else if (context instanceof LiveOneToOneAty) {
                        ((LiveOneToOneAty)context).requestTeacherTime(teacher);
                    }
                }
            }
        });
        statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.equals(teacher.getState(), "1")) {
                    if (context instanceof NewLiveAty) {
                        ((NewLiveAty)context).requestTeacherTime(teacher);
                    } else if (context instanceof LiveOneToOneAty) {
                        ((LiveOneToOneAty)context).requestTeacherTime(teacher);
                    }
                } else if (TextUtils.equals(teacher.getState(), "2")) {
                    // The file path comes from CourseFileUtil with the key from buildVideoKey, and
                    // the teacher's name is the PDF title.
                    if (teacher.isPdfDownloaded()) {
                        Intent intent = new Intent(context, PdfDetailsAty.class);
                        intent.putExtra(context.getString(R.string.pdf_filepath), CourseFileUtil.getCourseFile(context, buildVideoKey(parentId,teacher.getTeacherId()),"3").getAbsolutePath());
                        intent.putExtra(context.getString(R.string.pdf_title), teacher.getTeacherName());
                        context.startActivity(intent);
                    } else {
                        // A single download record is built for the case URL; its unique id is
                        // parentId and teacherId joined by "-", e.g. "12-7".
                        ArrayList<DownloadVideoModel> list = new ArrayList<DownloadVideoModel>();
                        DownloadVideoModel downloadVideoModel = new DownloadVideoModel();
                        downloadVideoModel.setTitle(teacher.getTeacherName());
                        if (liveActivity != null) {
                            downloadVideoModel.setGoodsName(liveActivity.subjectName);
                            downloadVideoModel.setGoodsId(liveActivity.itemId);
                            downloadVideoModel.setCourseImageUrl(liveActivity.subjectId);
                        }
                        downloadVideoModel.setVideoUrl(teacher.getCaseUrl());
                        downloadVideoModel.setBelongsTitle("");
                        downloadVideoModel.setParents(parentId);
                        downloadVideoModel.setItemId(teacher.getTeacherId());
                        downloadVideoModel.setItemType("99");
                        downloadVideoModel.setMediaType("3");
                        downloadVideoModel.setDownloadStatus(100);
                        downloadVideoModel.setVideoUniqueIdentification(parentId+"-"+teacher.getTeacherId());
                        list.add(downloadVideoModel);
                        // The downloaded flag isn't set here; markPdfDownloaded sets it later, and
                        // the host is told the class and service ids.
                        DownloadVideoManager.getInstance().startDownload(list);
                        if (context instanceof NewLiveAty) {
                            ((NewLiveAty)context).updateCaseDownload(teacher.getClassId(), teacher.getServiceId());
                        } else if (context instanceof LiveOneToOneAty) {
                            ((LiveOneToOneAty)context).requestCaseDownload(teacher.getClassId(), teacher.getServiceId());
                        }
                    }
                } else if (TextUtils.equals(teacher.getState(), "3")) {
                    if (context instanceof NewLiveAty) {
                        ((NewLiveAty)context).checkIsEnter(teacher);
                    } else if (context instanceof LiveOneToOneAty) {
                        ((LiveOneToOneAty)context).checkIsEnter(teacher);
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Timers are cancelled but kept in the list and on the tags; rows drawn afterwards start new
     * ones.
     */
    public void cancelCountDownTimers() {
        if (countDownTimers != null) {
            for (CountDownTimer timer : countDownTimers) {
                timer.cancel();
            }
        }
    }

    /**
     * Joins ChoiceTypeUtil's type code for the parents, "99" and the item id with underscores,
     * e.g. code C and id "7" give "C_99_7".
     */
    private String buildVideoKey(String parents, String itemId) {
        return ChoiceTypeUtil.getTypeCode(parents)+"_"+"99"+"_"+itemId;
    }

    /**
     * Only the first teacher whose id equals fileKey is marked, and the list redraws even when
     * none matches.
     */
    public void markPdfDownloaded(String fileKey) {
        for (final CourseTeacherItemRespModel course : teachers) {
            if (TextUtils.equals(course.getTeacherId(), fileKey)) {
                course.setPdfDownloaded(true);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The cast needs the view to sit in a LinearLayout; true gives 14dp converted to pixels, e.g.
     * 28 px at density 2, and false gives 0.
     */
    private void applyRightMargin(TextView view, boolean isDp) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.rightMargin = isDp ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics()) : 0;
        view.setLayoutParams(layoutParams);
    }
}
