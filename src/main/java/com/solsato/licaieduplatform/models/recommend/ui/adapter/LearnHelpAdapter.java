/*
 * Binds learn-help rows, each showing an image, a title and a button whose click action depends on
 * the item's type code. setCourseInfo stores the surrounding course's title, id, extra text and
 * category, and derives a tracking type from the course id. The click listener reads those fields
 * when the button is tapped, so setCourseInfo should run before rows are clicked for the course
 * screen and statistics to carry them. Type "0" opens the course answer screen, "1" opens a web
 * page, and "2" opens an app store listing chosen by device brand.
 */
package com.solsato.licaieduplatform.models.recommend.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.models.choice.controller.ChoiceTypeUtil;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.AboutUsAty;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CFPLearnHelpItemRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.activity.CFPCourseAnswerAty;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

import java.util.List;

import app.core.view.ResourceUtils;

/**
 * 推荐模块-学习帮助
 */
public class LearnHelpAdapter extends BaseAdapter {

	private Context context;
	private List<CFPLearnHelpItemRespModel> items;
	/**
	 * Course context filled by setCourseInfo; all of it stays null until that call. trackType also
	 * stays null when the course type code is neither "1" nor "2", and clicks then record no
	 * statistics.
	 */
	private String titleText, courseId, extraText, categoryText,trackType;

	public LearnHelpAdapter(Context context, List<CFPLearnHelpItemRespModel> items) {
		super();
		this.context = context;
		this.items = items;
	}

	public void setCourseInfo(String title, String courseId, String extraText, String categoryText) {
		titleText = title;
		this.courseId = courseId;
		this.extraText = extraText;
		this.categoryText = categoryText;
		// trackType is overwritten only for codes "1" or "2". For any other code, a value from an
		// earlier call is kept.
		String typeCode = ChoiceTypeUtil.getTypeCode(courseId);
		if (TextUtils.equals(typeCode, "1")) {
			trackType = "1";
		} else if (TextUtils.equals(typeCode, "2")) {
			trackType = "2";
		}
	}

	@Override
	public int getCount() {
		// items must be non-null, because size() is called on it directly.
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
	public View getView(int position, View convertView, final ViewGroup parent) {
		// A row is inflated only when nothing is recycled. Every child view is rebound below
		// either way, so reused rows never show stale content.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.cfp_learn_help_list_item_layout, parent,false);
		}
		final CFPLearnHelpItemRespModel item = items.get(position);
		ImageView imageView = (ImageView) ResourceUtils.findViewCached(convertView, R.id.iv_learn_help);
		// If the remote image fails, Glide falls back to a second request for the URL from
		// RecommendUiUtils.resolveLocalImageUrl, with the same options.
		Glide.with(context)
				.load(item.imgUrl)
				.apply(HomePageAty.defaultGlideOptions)
				.error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, item.imgUrl)).apply(HomePageAty.defaultGlideOptions))
				.into(imageView);
		TextView statusText = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_status);
		statusText.setText(item.title);
		TextView textView = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_learn_help_btn);
		textView.setText(item.btnStr);
		// A new listener is set on every bind and replaces the one from the row's previous item,
		// so the captured item always matches this position.
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.equals(item.type, "0")) {// 0：课程答疑页
					// Types "0" and "1" require login. Without it the login flow opens and the
					// click does nothing else.
					if (!SharedSettings.isFeatureEnabled(context, "isLogin")) {
						AppActionManager.openLogin(context);
						return;
					}
					Intent intent = new Intent(context, CFPCourseAnswerAty.class);
					// The extra keys come from string resources, so CFPCourseAnswerAty must read
					// them under the same resource names.
					intent.putExtra(context.getString(R.string.intent_recommend_source), titleText);
					intent.putExtra(context.getString(R.string.intent_asked_dir), courseId);
					intent.putExtra(context.getString(R.string.intent_categoryId), categoryText);
					intent.putExtra(context.getString(R.string.intent_thirdExtra), extraText);
					// context must be an Activity here, because it is cast for the transition
					// animation after this step.
					context.startActivity(intent);
					if (TextUtils.equals(trackType, "1")) {
						AppActionManager.recordEventStatistics(context, null, "107");
					} else if (TextUtils.equals(trackType, "2")) {
						AppActionManager.recordEventStatistics(context, null, "121");
					}
					((Activity)context).overridePendingTransition(R.anim.activity_style_zoomin, R.anim.activity_style_zoomout);
				} else if (TextUtils.equals(item.type, "1")) {// 1：跳转链接
					if (!SharedSettings.isFeatureEnabled(context, "isLogin")) {
						AppActionManager.openLogin(context);
						return;
					}
					// An empty link ends the click after the login check but before any statistics
					// are recorded.
					if (TextUtils.isEmpty(item.goUrl)) {
						return;
					}
					if (TextUtils.equals(trackType, "1")) {
						AppActionManager.recordEventStatistics(context, null, "108");
					} else if (TextUtils.equals(trackType, "2")) {
						AppActionManager.recordEventStatistics(context, null, "122");
					}
					RecommendUiUtils.setPositionTag(parent, "");
					RecommendUiUtils.openWebView(context, item.goUrl, "");
				} else if (TextUtils.equals(item.type, "2")) {
					// Type "2" has no login check and records its event before any store opens. It
					// treats goUrl as a package name rather than a web address.
					if (TextUtils.equals(trackType, "1")) {
						AppActionManager.recordEventStatistics(context, null, "115");
					} else if (TextUtils.equals(trackType, "2")) {
						AppActionManager.recordEventStatistics(context, null, "129");
					}
					// The device brand is compared case-insensitively against a fixed set of
					// brands, each mapped to its own store package and opened via
					// AboutUsAty.openAppMarket. Any other brand gets an ACTION_VIEW intent for a
					// web page built from the package name.
					String brand = Build.BRAND;
					if (brand.equalsIgnoreCase("HUAWEI") || brand.equalsIgnoreCase("HONOR")) {
						AboutUsAty.openAppMarket(context, item.goUrl, "com.huawei.appmarket");
						return;
					} else if (brand.equalsIgnoreCase("Xiaomi")) {
						AboutUsAty.openAppMarket(context, item.goUrl, "com.xiaomi.market");
						return;
					} else if (brand.equalsIgnoreCase("OPPO")) {
						AboutUsAty.openAppMarket(context, item.goUrl, "com.oppo.market");
						return;
					} else if (brand.equalsIgnoreCase("VIVO")) {
						AboutUsAty.openAppMarket(context, item.goUrl, "com.bbk.appstore");
						return;
					} else {
						Uri uri = Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=" + item.goUrl);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						context.startActivity(intent);
					}

				}
			}
		});

		return convertView;
	}

	/**
	 * Only the reference is replaced. The caller must call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void setItems(List<CFPLearnHelpItemRespModel> items) {
		this.items = items;
	}

}
