/*
 * One-to-one booking popup built on NoticePopup. It inflates its own content view and shows the
 * teacher name and warning text. Each time item becomes a radio button whose id is its list index,
 * and checking a button stores the matching item. The bottom button passes that item's label
 * number to whichever of two live activities owns the popup. Touching outside is blocked and the
 * popup is not cancelable.
 */
package com.solsato.licaieduplatform.models.choice.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.network.respmodel.TeacherTimeItemRespModel;
import com.solsato.licaieduplatform.models.choice.ui.activity.LiveOneToOneAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.NewLiveAty;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;

import java.util.List;

/**
 * 直播1v1预约弹窗
 */

public class Subscribe1V1PopWindow extends NoticePopup {
	private Context ownerContext;
	private String teacherName, warnMessage;
	private List<TeacherTimeItemRespModel> timeItems;
	/**
	 * Stays null until the user checks a button, which blocks submission until then.
	 */
	private TeacherTimeItemRespModel selectedItem;

	@BindView(R.id.one_toone_time_layout)
	RadioGroup subscribeTimeLayout;
	@BindView(R.id.one_toone_teacher)
	TextView subscribeName;
	@BindView(R.id.one_toone_tip)
	TextView warnTv;

	public Subscribe1V1PopWindow(Context context, List<TeacherTimeItemRespModel> timeItems, String teacherName, String warnMessage) {
		super(context);
		this.ownerContext = context;
		this.timeItems = timeItems;
		this.teacherName = teacherName;
		this.warnMessage = warnMessage;
		// initView reads every field above, so they must be assigned before this call.
		initView();
	}

	private void populateTimeButtons() {
		// Clearing first means a rebuild never adds duplicate buttons.
		subscribeTimeLayout.removeAllViews();
		// With no items the group is hidden, nothing can be checked, and the submit click has no
		// effect.
		if (timeItems == null || timeItems.isEmpty()) {
			subscribeTimeLayout.setVisibility(View.GONE);
			return;
		}
		subscribeTimeLayout.setVisibility(View.VISIBLE);
		for (int i = 0; i < timeItems.size(); i++) {
			TeacherTimeItemRespModel timeItem = timeItems.get(i);
			// 使用代码创建按钮
			RadioButton rb = new RadioButton(ownerContext);
			// The id equals the list index, starting at 0, and onCheckedChanged uses it to look up
			// the item.
			rb.setId(i);
			rb.setTextColor(ownerContext.getResources().getColorStateList(R.color.select_text_color));
			rb.setBackgroundResource(R.drawable.one_toone_check_on);
			rb.setText(timeItem.getTitle());
			rb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			// 去除单选按钮图标
			rb.setButtonDrawable(null);
			// 设置文字距离按钮左边的距离
			rb.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, ownerContext.getResources().getDisplayMetrics()), 0, 0, 0);
			// "0"-不可选 "1"-可选 "2"-已选中
			if (TextUtils.equals(timeItem.getState(), "0")) {
				// State "0" items get the off background and grey text and cannot be checked.
				rb.setBackgroundResource(R.drawable.one_toone_check_off);
				rb.setTextColor(Color.parseColor("#999999"));
				rb.setEnabled(false);
			} else if (TextUtils.equals(timeItem.getState(), "1")) {
				rb.setEnabled(true);
			} else if (TextUtils.equals(timeItem.getState(), "2")) {
				// The change listener is attached only after this method runs, so a state "2" item
				// shows as checked without setting selectedItem.
				rb.setChecked(true);
				hideBottomLayout();
			}
			// 创建 RadioGroup 的布局参数
			RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
			// 设置上间隔
			layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, ownerContext.getResources().getDisplayMetrics());
			// 将按钮添加到 RadioGroup 中
			subscribeTimeLayout.addView(rb, layoutParams);
		}
	}

	private void initView() {
		// Inflated with contentContainer's layout params but not attached; setCustomView places it
		// in the popup.
		View tipView = LayoutInflater.from(ownerContext).inflate(R.layout.pop_subscribe_one_toone, contentContainer, false);
		setCustomView(tipView);
		// Binding must happen before warnTv, subscribeName and subscribeTimeLayout are used below.
		ButterKnife.bind(this, tipView);
		showCloseIcon();
		setTouchOutsideBlocked(true);
		setCancelable(false);
		setKeepOpenOnClick(true);
		warnTv.setText(warnMessage);
		setTitle("导师预约");
		setButtonTexts("", "预约导师");
		// dp values become pixels for the current display: at density 3, 10 dp is 30 px and 20 dp
		// is 60 px.
		int top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, ownerContext.getResources().getDisplayMetrics());
		int horizontalMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, ownerContext.getResources().getDisplayMetrics());
		((LinearLayout) getContentContainer().getParent()).setPadding(0, 0, 0, top);
		bottomLayout.setPadding(horizontalMargin, 0, horizontalMargin, 0);
		LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) bottomLayout.getLayoutParams();
		lParams.topMargin = horizontalMargin;
		lParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
		bottomLayout.setLayoutParams(lParams);
		LinearLayout.LayoutParams thirdParams = (LinearLayout.LayoutParams) getThirdButton().getLayoutParams();
		thirdParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
		thirdParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, ownerContext.getResources().getDisplayMetrics());
		getThirdButton().setLayoutParams(thirdParams);
		subscribeName.setText(teacherName + "老师");
		populateTimeButtons();
		setNoticeListener(new NoticePopup.NoticeListener() {
			@Override
			public void onNoticeBtnClick(int position, boolean dismiss) {
				// Clicks before any time slot has been chosen are ignored.
				if (selectedItem == null) {
					return;
				}
				// Only these two activity types receive the label number; any other owner gets no
				// call.
				if (ownerContext instanceof NewLiveAty) {
					((NewLiveAty) ownerContext).commitSubscribeTime(selectedItem.getLabelNum());
				} else if (ownerContext instanceof LiveOneToOneAty) {
					((LiveOneToOneAty) ownerContext).submitSubscribe(selectedItem.getLabelNum());
				}
			}
		});
		subscribeTimeLayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// checkedId is the list index given to the button in populateTimeButtons.
				selectedItem = timeItems.get(checkedId);
			}
		});
	}
}
