/*
 * Shows lecturer rows with a round avatar, name, field and description, keeping a view holder in
 * each row's tag. Before setting the description, createLayout measures it with the row's own
 * paint and spacing at an estimated width. When it would take more than three lines, the text is
 * clamped to three lines and a "more" view is shown.
 */
package com.solsato.licaieduplatform.models.recommend.ui.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseLecturerItemRespModel;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

import java.util.List;

import app.display.ScreenUtils;

/**
 * 推荐模块-讲师列表Adapter
 */
public class LecturerAdapter extends BaseAdapter {
	private Context context;
	private List<CourseLecturerItemRespModel> items;

	public LecturerAdapter(Context context, List<CourseLecturerItemRespModel> items) {
		super();
		this.context = context;
		this.items = items;
	}

	public void setItems(List<CourseLecturerItemRespModel> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LecturerViewHolder holder;
		// A row with no tag is treated as new and inflated, so the tag must only ever hold a
		// LecturerViewHolder.
		if (convertView != null && convertView.getTag() != null) {
			holder = (LecturerViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(context).inflate(R.layout.choice_lecturer_item_layout, parent, false);
			holder = new LecturerViewHolder();
			holder.image = convertView.findViewById(R.id.iv_lecturer);
			holder.nameView = convertView.findViewById(R.id.tv_lecturer_name);
			holder.fieldView = convertView.findViewById(R.id.tv_lecturer_field);
			holder.descView = convertView.findViewById(R.id.tv_lecturer_desc);
			holder.moreView = convertView.findViewById(R.id.tv_lecturer_more);
			convertView.setTag(holder);
		}
		CourseLecturerItemRespModel item = items.get(position);

		Glide.with(context)
				.load(item.getPhotoUrl())
				.apply(HomePageAty.circleAvatarOptions)
				.error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, item.getPhotoUrl())).apply(HomePageAty.circleAvatarOptions))
				.into(holder.image);
		holder.nameView.setText(item.getTeacherName());
		holder.fieldView.setText(item.getField());
		// Lines are counted on a StaticLayout built off-screen, so the result does not depend on
		// whether the TextView has been laid out yet. For example, a description needing 5 lines
		// gets max 3 lines and a visible "more" view, while one needing 2 lines hides the "more"
		// view.
		Layout textLayout = createLayout(holder.descView, item.getTeacherDes());
		if (textLayout.getLineCount() > 3) {
			holder.descView.setMaxLines(3);
			holder.moreView.setVisibility(View.VISIBLE);
		} else {
			holder.moreView.setVisibility(View.GONE);
		}
		holder.descView.setText(item.getTeacherDes());

		return convertView;
	}

    // 计算文字高度
    private Layout createLayout(TextView mTextView, String text) {
        // The width is the screen width minus 50dp in pixels: 1080px at 3x density gives 1080 −
        // 150 = 930px. The count is accurate only when the description really spans that width.
        int mTextLayoutWidth = (int) (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 50.0F));
        Layout mTextLayout;
        // The line-spacing getters exist from API 16. Older versions measure with the default
        // multiplier 1.0 and no extra spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mTextLayout = new StaticLayout(text, mTextView.getPaint(), mTextLayoutWidth, Layout.Alignment.ALIGN_NORMAL, mTextView.getLineSpacingMultiplier(), mTextView.getLineSpacingExtra(), false);
        } else {
            mTextLayout = new StaticLayout(text, mTextView.getPaint(), mTextLayoutWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0F, false);
        }
        return mTextLayout;
    }

	/**
	 * Holds the row's child views so recycled rows skip findViewById. getView stores one per
	 * inflated row in its tag.
	 */
	static class LecturerViewHolder {
		ImageView image;
		TextView nameView;
		TextView fieldView;
		TextView descView;
		TextView moreView;
	}

}
