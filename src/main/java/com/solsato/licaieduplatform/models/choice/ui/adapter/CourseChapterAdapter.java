/*
 * Feeds an ExpandableListView with chapters as groups and each chapter's sections as children.
 * Children are not stored on the chapter; they are looked up in a map keyed by the chapter's item
 * id. Group rows show chapter titles and child rows show section titles. The child matching the
 * stored group/child pair is drawn in an accent color and all others in white. Callers record a
 * selection with setSelectedPosition and must refresh the list themselves, because the adapter
 * sends no change notice.
 */
package com.solsato.licaieduplatform.models.choice.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import app.core.view.ResourceUtils;

import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseChapterRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseSectionItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseSectionRespModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.solsato.licaieduplatform.R;

/**
 * 课程章节适配器
 **/
public class CourseChapterAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<CourseChapterRespModel> chapters;
    /**
     * -1 matches no real position, so every child is drawn white until setSelectedPosition is
     * called.
     */
    private int selectedGroup = -1;
    private int selectedChild = -1;
    /**
     * The constructor replaces this initial map with the caller's map reference, so entries the
     * caller adds later appear on the next redraw.
     */
    private Map<String, CourseSectionRespModel> sectionMap = new HashMap<String, CourseSectionRespModel>();

    public CourseChapterAdapter(Context context, List<CourseChapterRespModel> chapters, Map<String, CourseSectionRespModel> sectionMap) {
        this.context = context;
        this.chapters = chapters;
        this.sectionMap = sectionMap;
    }

    /**
     * Only stores the pair, and getChildView requires both values to match, so a child is
     * highlighted only in its own group.
     */
    public void setSelectedPosition(int groupPosition, int childPosition) {
        selectedGroup = groupPosition;
        selectedChild = childPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        CourseChapterRespModel chapter = (CourseChapterRespModel) getGroup(groupPosition);
        // The list asks for children only below getChildrenCount, which is zero when the map has
        // no entry for this chapter.
        CourseSectionRespModel section = sectionMap.get(chapter.getItemId());
        return section.getList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course_chapter_child, parent, false);
        }
        CourseSectionItemRespModel section = (CourseSectionItemRespModel) getChild(groupPosition, childPosition);
        TextView tvTitle = (TextView) ResourceUtils.findViewCached(convertView, R.id.tvTitle_2);
        tvTitle.setText(section.getTitle());
        // Both branches set the color because a recycled row may still carry the highlight from
        // another position.
        if (selectedGroup == groupPosition && selectedChild == childPosition) {
            tvTitle.setTextColor(Color.parseColor("#FFB62D"));
        } else {
            tvTitle.setTextColor(Color.WHITE);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        CourseChapterRespModel chapter = (CourseChapterRespModel) getGroup(groupPosition);
        // A chapter with no map entry shows as a group with no children instead of failing.
        CourseSectionRespModel section = sectionMap.get(chapter.getItemId());
        if (section != null) {
            return section.getList().size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Positions at or past the end resolve to the last chapter. For example, with 3 chapters,
        // position 5 returns index 2.
        if (groupPosition >= chapters.size()) {
            return chapters.get(chapters.size() - 1);
        } else {
            return chapters.get(groupPosition);
        }
    }

    @Override
    public int getGroupCount() {
        return chapters != null ? chapters.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course_chapter_group, parent, false);
        }
        CourseChapterRespModel chapter = (CourseChapterRespModel) getGroup(groupPosition);
        TextView tvTitle = (TextView) ResourceUtils.findViewCached(convertView, R.id.title_tv);
        tvTitle.setText(chapter.getTitle());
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
