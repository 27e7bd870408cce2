/*
 * Connects PersonalInformationAty's view fields and click handling to the inflated layout, in
 * ButterKnife's view-binding form, and undoes this in unbind. The constructor looks up each
 * required view by id, stores it in the activity's package-visible field, and for eleven ids
 * attaches a debouncing listener that forwards to target.onClick. Each view with a listener is
 * also kept in a field of its own so that unbind can detach the listener and drop every reference.
 * Binding must happen after the layout is inflated, because every lookup here is required and
 * fails if a view is missing.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.personcenter.ui.view.UploadingHeadPic;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class PersonalInformationAty_ViewBinding implements Unbinder
{
	/**
	 * Non-null while bound; unbind sets it to null and uses that to detect a second call.
	 */
	private PersonalInformationAty target;
	/**
	 * References kept only so that unbind can remove the click listeners set in the constructor.
	 */
	private View				   headUrlView;
	private View				   idcardUrlView;
	private View				   subBranchLayoutView;
	
	private View					actionView;
	/**
	 * Despite its name, this holds the R.id.idcard_layout view.
	 */
	private View					idcardTvClickView;
	private View					organizationView;
	private View					accountSecurityView;
	private View					nickNameView;
	private View					userNameView;
	private View					mailingAddressView;
	private View	closeView;
	
	/**
	 * Must run on the UI thread after the layout exists. Each findRequired call throws
	 * IllegalStateException, naming the field or method given in its description text, when the id
	 * is missing or the view has the wrong type.
	 */
	@UiThread
	public PersonalInformationAty_ViewBinding(PersonalInformationAty target, View source)
	{
		this.target = target;
		View view;
		target.nickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nickName'", TextView.class);
		target.nickNameArrow = Utils.findRequiredViewAsType(source, R.id.nick_name_arrow, "field 'nickNameArrow'", TextView.class);
		target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
		target.userNameArrow = Utils.findRequiredViewAsType(source, R.id.user_name_arrow, "field 'userNameArrow'", TextView.class);
		// head_url is both a field and a click source, so it is looked up untyped first, then cast
		// for the field, and the raw view is kept for the listener.
		view = Utils.findRequiredView(source, R.id.head_url, "field 'headUrl' and method 'onClick'");
		target.headUrl = Utils.castView(view, R.id.head_url, "field 'headUrl'", UploadingHeadPic.class);
		headUrlView = view;
		// ButterKnife's debouncing listener drops a second click that arrives before the main
		// thread re-enables clicks, so a double tap cannot open a screen twice. The same applies
		// to every listener below.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.idcard_url, "field 'idcardUrl' and method 'onClick'");
		target.idcardUrl = Utils.castView(view, R.id.idcard_url, "field 'idcardUrl'", UploadingHeadPic.class);
		idcardUrlView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClick(v);
			}
		});
		target.idcardTv = Utils.findRequiredViewAsType(source, R.id.idcard_tv, "field 'idcardTv'", TextView.class);
		target.infoName = Utils.findRequiredViewAsType(source, R.id.info_name, "field 'infoName'", TextView.class);
		target.infoAddress = Utils.findRequiredViewAsType(source, R.id.info_address, "field 'infoAddress'", TextView.class);
		target.infoOrganization = Utils.findRequiredViewAsType(source, R.id.info_organization, "field 'infoOrganization'", TextView.class);
		// lineView is declared as a plain View, so no cast is needed.
		target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
		target.infoSubBranch = Utils.findRequiredViewAsType(source, R.id.info_sub_branch, "field 'infoSubBranch'", TextView.class);
		view = Utils.findRequiredView(source, R.id.sub_branch_layout, "field 'subBranchLayout' and method 'onClick'");
		target.subBranchLayout = Utils.castView(view, R.id.sub_branch_layout, "field 'subBranchLayout'", RelativeLayout.class);
		subBranchLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClick(v);
			}
		});
		target.linearPersonalInfo = Utils.findRequiredViewAsType(source,R.id.linear_personal_info,"field 'linearPersonalInfo'", LinearLayout.class);
		target.refreshScrollView = Utils.findRequiredViewAsType(source, R.id.refresh_scroll_view, "field 'refreshScrollView'", PullToRefreshScrollView.class);
		// This and the later ids are click-only: they have no field on the activity, and only
		// their listeners are kept here.
		view = Utils.findRequiredView(source, R.id.action, "method 'onClick'");
		actionView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.idcard_layout, "method 'onClick'");
		idcardTvClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.organization, "method 'onClick'");
		organizationView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.account_security, "method 'onClick'");
		accountSecurityView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.nick_name_layout, "method 'onClick'");
		nickNameView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.user_name_layout, "method 'onClick'");
		userNameView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.mailing_address, "method 'onClick'");
		mailingAddressView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
		closeView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClick(v);
			}
		});
	}
	
	/**
	 * Calling it twice throws IllegalStateException, because target is cleared on the first call.
	 */
	@Override
	@CallSuper
	public void unbind()
	{
		PersonalInformationAty target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		// Setting the activity's view fields to null releases the view tree from the activity.
		target.nickName = null;
		target.nickNameArrow = null;
		target.userName = null;
		target.userNameArrow = null;
		target.headUrl = null;
		target.idcardUrl = null;
		target.idcardTv = null;
		target.infoName = null;
		target.infoAddress = null;
		target.infoOrganization = null;
		target.lineView = null;
		target.infoSubBranch = null;
		target.subBranchLayout = null;
		target.linearPersonalInfo = null;
		target.refreshScrollView = null;
		
		// Removing the listeners breaks the view-to-listener-to-activity chain, since each
		// anonymous listener holds the target activity. Each view field is then set to null.
		headUrlView.setOnClickListener(null);
		headUrlView = null;
		idcardUrlView.setOnClickListener(null);
		idcardUrlView = null;
		subBranchLayoutView.setOnClickListener(null);
		subBranchLayoutView = null;
		
		actionView.setOnClickListener(null);
		actionView = null;
		idcardTvClickView.setOnClickListener(null);
		idcardTvClickView = null;
		organizationView.setOnClickListener(null);
		organizationView = null;
		accountSecurityView.setOnClickListener(null);
		accountSecurityView = null;
		nickNameView.setOnClickListener(null);
		nickNameView = null;
		userNameView.setOnClickListener(null);
		userNameView = null;
		mailingAddressView.setOnClickListener(null);
		mailingAddressView = null;
		closeView.setOnClickListener(null);
		closeView = null;
	}
}
