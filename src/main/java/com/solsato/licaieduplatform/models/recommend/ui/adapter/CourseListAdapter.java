/*
 * Renders course rows showing a title, an optional time, an optional label taken from the course
 * name, and a status tip icon. The list is held by reference and can be swapped with setCourses. A
 * null or empty list gives zero rows, so getView is not asked for any. getItem and getItemId
 * return no per-row data, so code that needs a course should read it through getCourses.
 */
package com.solsato.licaieduplatform.models.recommend.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CFPCourseItemRespModel;
import app.core.view.ResourceUtils;

import java.util.List;

//课程列表Adapter
public class CourseListAdapter extends BaseAdapter {
    private Context context;
    private List<CFPCourseItemRespModel> courses;

    public CourseListAdapter(Context context, List<CFPCourseItemRespModel> courses) {
        this.context = context;
        this.courses = courses;
    }

    public List<CFPCourseItemRespModel> getCourses() {
        return courses;
    }

    public void setCourses(List<CFPCourseItemRespModel> courses) {
        this.courses = courses;
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, so setCourses(null) is accepted.
        if (courses != null && !courses.isEmpty()) {
            return courses.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Always null. Course data is reachable only through getCourses.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered. Otherwise the recycled row is rebound
        // field by field below.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course_list, parent,
                    false);
        }
        CFPCourseItemRespModel course = courses.get(position);
        // A null entry returns the row without touching any of its views.
        if (course == null) {
            return convertView;
        }
        TextView tvTitle = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_title);
        TextView tvTips = (TextView) ResourceUtils.findViewCached(convertView,R.id.tv_tips);
        TextView tvTime = (TextView) ResourceUtils.findViewCached(convertView,R.id.tv_time);
        TextView tvPrice = (TextView) ResourceUtils.findViewCached(convertView,R.id.tv_price);
        TextView tvVip = (TextView) ResourceUtils.findViewCached(convertView,R.id.tv_VIP);

        // An empty time collapses the time view with GONE, so it takes no space.
        if (TextUtils.isEmpty(course.time)) {
            tvTime.setVisibility(View.GONE);
        }else{
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(course.time);
        }

        if (TextUtils.isEmpty(course.name)) {
            // INVISIBLE rather than GONE, so the label keeps its space and the row layout does not
            // shift when the name is empty.
            tvVip.setVisibility(View.INVISIBLE);
        }else{
            tvVip.setVisibility(View.VISIBLE);
            tvVip.setText(course.name);
        }
        String title = course.title;
        // A null or empty status hides the tip. Status "1" and "2" both pad the title with three
        // full-width (U+3000) spaces and two ASCII spaces and show the tip; they differ only in
        // the icon. Status "0" hides the tip.
        if (!TextUtils.isEmpty(course.status)) {
            if (TextUtils.equals(course.status, "1")) {
                title = "\u3000\u3000\u3000  " + title;
                tvTips.setVisibility(View.VISIBLE);
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_practice_tip);
                // setCompoundDrawables draws with the bounds set on the drawable. Without this
                // call the icon would have empty bounds.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvTips.setCompoundDrawables(drawable, null, null, null);
            } else if (TextUtils.equals(course.status, "2")) {
                title = "\u3000\u3000\u3000  " + title;
                tvTips.setVisibility(View.VISIBLE);
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_homework_mark);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvTips.setCompoundDrawables(drawable, null, null, null);
            } else if (TextUtils.equals(course.status, "0")) {
                tvTips.setVisibility(View.GONE);
            }
        } else {
            tvTips.setVisibility(View.GONE);
        }
        tvTitle.setText(title);
        return convertView;
    }

}
