/*
 * Feeds an expandable list where each group is a RecommendListRespModel and its children are the
 * entries of that group's small_list. Group rows show a registration status badge, title, subtitle
 * and an arrow that follows the expanded state. Child rows show time, title, training form in
 * brackets, an optional personal status badge and a divider under the last child of each group.
 * Views are looked up through ResourceUtils.findViewCached on each bind, and setGroups only swaps
 * the list, so the caller refreshes the view afterwards.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;

import app.core.view.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendExpandableAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<RecommendListRespModel> groups;
	
	public RecommendExpandableAdapter(Context context) {
		super();
		this.context = context;
		// Starting with an empty list lets the count methods answer zero before any data arrives.
		groups = new ArrayList<RecommendListRespModel>();
	}
	
	public void setGroups(List<RecommendListRespModel> groups){
		this.groups = groups;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		if(groups == null || groups.isEmpty()){
			return null;
		}
		return groups.get(groupPosition).small_list.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_recommend_course, parent, false);
		}
		RecommendListRespModel item = groups.get(groupPosition).small_list.get(childPosition);
		
		TextView time= (TextView) ResourceUtils.findViewCached(convertView, R.id.time);
		TextView title = (TextView) ResourceUtils.findViewCached(convertView, R.id.title);
		TextView trianingType = (TextView) ResourceUtils.findViewCached(convertView, R.id.subtitle);	
		TextView regStatus = (TextView) ResourceUtils.findViewCached(convertView, R.id.my_status);
		View divider = ResourceUtils.findViewCached(convertView, R.id.divider);
		
		time.setText(item.time);
		title.setText(item.title);
		trianingType.setText("["+item.trainingForm+"]");
		
		// Null, empty or "0" hides the badge; "1" gets the gold background and any other value the
		// blue one, both showing myText.
		if(TextUtils.isEmpty(item.isMy)||TextUtils.equals("0", item.isMy)){
			regStatus.setVisibility(View.GONE);
		}else{
			if(TextUtils.equals("1", item.isMy)){
				regStatus.setBackgroundResource(R.drawable.shape_corner_gold);
			}else{
				regStatus.setBackgroundResource(R.drawable.shape_corner_blue);
			}
			regStatus.setText(item.myText);
			regStatus.setVisibility(View.VISIBLE);
		}
		
		// Only the last child of a group shows the divider; with three children, only
		// childPosition 2 does. The else branch clears it on recycled views.
		if(childPosition == groups.get(groupPosition).small_list.size() - 1){
			divider.setVisibility(View.VISIBLE);
		}else{
			divider.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		if(groups == null || groups.isEmpty()){
			return 0;
		}
		// A group without a small_list counts as having no children, so expanding it shows
		// nothing.
		if(groups.get(groupPosition).small_list == null){
			return 0;
		}
		return groups.get(groupPosition).small_list.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		if(groups == null || groups.isEmpty()){
			return null;
		}
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		if(groups == null){
			return 0;
		}
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.list_group_recommend_course, parent, false);
		}
		RecommendListRespModel group = groups.get(groupPosition);
		TextView regStatus =  (TextView) ResourceUtils.findViewCached(convertView, R.id.reg_status);  
		TextView title = (TextView) ResourceUtils.findViewCached(convertView, R.id.title);
		TextView subTitle = (TextView) ResourceUtils.findViewCached(convertView, R.id.subtitle);
		ImageView arrow = (ImageView) ResourceUtils.findViewCached(convertView, R.id.arrow);
		
		
		regStatus.setText(group.regStatusText);
		// Status "1" is orange, "2" is green, and any other non-empty value gets a red background
		// with dark gray text; an empty status leaves the background and text colour as the view
		// already had them.
		if(!TextUtils.isEmpty(group.regStatus)){
			if(TextUtils.equals(group.regStatus, "1")){
				regStatus.setBackgroundResource(R.drawable.shape_corner_orange);
				regStatus.setTextColor(context.getResources().getColor(R.color.orange));
			}else if(TextUtils.equals(group.regStatus, "2")){
				regStatus.setBackgroundResource(R.drawable.shape_corner_green);
				regStatus.setTextColor(context.getResources().getColor(R.color.green));
			}else{
				regStatus.setBackgroundResource(R.drawable.shape_corner_red);
				regStatus.setTextColor(context.getResources().getColor(R.color.dark_gray));
			}
		}
	    title.setText(group.title);
	    subTitle.setText(group.subTitle);
	    // The arrow points down while the group is open and right while it is closed.
	    if(isExpanded){
	    	arrow.setImageResource(R.drawable.icon_arrow_down);
	    }else{
	    	arrow.setImageResource(R.drawable.icon_arrow_right);
	    }
		
		return convertView;
	}

	/**
	 * Every id is 0, so ids are reported as unstable.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Returning true lets child rows receive click callbacks from the expandable list.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
