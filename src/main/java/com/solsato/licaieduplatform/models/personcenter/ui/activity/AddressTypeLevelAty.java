/*
 * Runs one page of a step-by-step location picker: it shows the item list passed in by the
 * previous page, sorted under letter headers, with a side letter bar for jumping. A tap adds the
 * picked name and code to an underscore-joined chain and asks the server for the next level. A
 * non-empty reply opens another instance of this page with the new list. An empty reply, or a pick
 * on the last level, ends the chain: the result is either broadcast back when opened with the push
 * flag, or sent to the server and cached. Every page in the chain listens for "action_finish_sef",
 * so one broadcast closes them all.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.cache.model.UserInfoCache;
import com.solsato.licaieduplatform.util2.ListIndexHelper;
import com.solsato.licaieduplatform.util2.PersonCenterRequests;
import com.solsato.licaieduplatform.util2.PinyinConverter;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.ModifyPersonalDataReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.PersonalInfoBaseReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonalLevelItemModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonalLevelModel;
import com.solsato.licaieduplatform.models.personcenter.ui.view.SlideBarAddress;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

import app.data.RequestApplication;
import app.core.view.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址类型选择页
 */
 public class AddressTypeLevelAty extends BaseFragmentAty implements AdapterView.OnItemClickListener,SlideBarAddress.OnTouchAssortListener{

	@BindView(R.id.emptyview)
	TextView emptyTipTv;
	@BindView(R.id.listview)
	ListView refreshListView;
	@BindView(R.id.slidebar)
	SlideBarAddress slideBar;
	@BindView(R.id.emptylyt)
	View emptylLyt;

	private AddressTypeLevelAdapter adapter;
	/**
	 * Raw items from the "list" extra; fillPinyinIndex mutates them in place before headers are
	 * inserted.
	 */
	private ArrayList<PersonalLevelItemModel> sourceList;
	/**
	 * Rows the list view and slide bar read, headers (item_type 1) mixed with entries (item_type
	 * 0); indexes here are the list positions used by onItemClick.
	 */
	private ArrayList<PersonalLevelItemModel> displayList = new ArrayList<>();
	private PinyinConverter pinyinConverter;

	private String selectedName;
	private String selectedCode;
	/**
	 * Level code from "key_type_level" (0 if absent); loadLevel switches on it, and each request
	 * carries the code the next page will get: 0 leads to 9, 9 leads to 10.
	 */
	private int levelType;
	/**
	 * Items from the latest level reply, forwarded to the next page as its "list" extra.
	 */
	private ArrayList<PersonalLevelItemModel> responseList;
	/**
	 * Names picked so far joined by "_"; codeLink holds the matching codes in the same order.
	 */
	private String addressLink;
	private String codeLink;

	/**
	 * Returns the first row whose name equals the letter from the slide bar, or -1 when none
	 * matches so the caller leaves the scroll position alone.
	 */
	private int indexOfName(String name) {
		if (displayList == null) {
			return -1;
		}
		for (int i = 0; i < displayList.size(); i++) {
			PersonalLevelItemModel m = displayList.get(i);
			if (m.getName().equals(name)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * isShowLoad true means a row was just tapped and the next level must be fetched; false means
	 * a reply has arrived and the next page should open with responseList.
	 */
	private void loadLevel(boolean isShowLoad){
		switch (levelType){
			case 0:
				if (!isShowLoad) {
					// Passes selectedName and selectedCode as the chain, which on a first page
					// matches what appendSelection stored, since the base extras are absent there.
					startLevelActivity(selectedName, selectedCode, 0, 1, selectedCode, 9);
				} else{
					requestLevelList(0, 1, selectedCode, 9);
				}
				break;
			case 9:
				if (!isShowLoad) {
					startLevelActivity(addressLink, codeLink, 0, 2, selectedCode, 10);
				} else {
					requestLevelList(0, 2, selectedCode, 10);
				}
				break;
			// The last level makes no further request: with push flag "1" the chain goes back by
			// broadcast and every page closes, otherwise the location is saved on the server (only
			// when a row was tapped).
			case 10:
				if (TextUtils.equals(pushFlag,"1")) {
					Intent intent = new Intent("action_change_address");
					intent.putExtra("addressLink", addressLink);
					intent.putExtra("codeLink", codeLink);
					sendBroadcast(intent);

					Intent finishIntent = new Intent("action_finish_sef");
					sendBroadcast(finishIntent);
				}else{
					if (isShowLoad){
						submitLocation();
					}
				}
				break;
		}
	}
	/**
	 * Marks every raw item as an entry row and stores its uppercased pinyin as the sort key; a key
	 * that is not purely A–Z letters gets "#" in front, so "3D" becomes "#3D".
	 */
	private void fillPinyinIndex() {
		for(PersonalLevelItemModel model : sourceList){
			model.setItem_type(0);
			String pinyin = pinyinConverter.getPinyin(model.getName()).toUpperCase().trim();
			if (!pinyin.matches("[A-Z]+")){
				pinyin = "#"+pinyin;
			}
			model.setItem_en(pinyin);
		}
	}

	/**
	 * The reply comes back through onResponseSucceed, since this activity is passed as the
	 * callback.
	 */
	private void requestLevelList(int type,int level,String code,int levelType) {
		PersonCenterRequests.queryPersonalLevel(this,this,type,level,code,levelType);
	}

	/**
	 * Sends addressLink as the location code with an empty street; success is handled in
	 * onResponseSucceed.
	 */
	private void submitLocation(){
		ModifyPersonalDataReqModel modifyPersonalDataReqModel = new ModifyPersonalDataReqModel();
		modifyPersonalDataReqModel.setUids(SharedSettings.getStoredString(this, "uids"));
		modifyPersonalDataReqModel.setLocationCode(addressLink);
		modifyPersonalDataReqModel.setStreet("");
		PersonCenterRequests.modifyPersonalData(this,this,modifyPersonalDataReqModel);
	}

	/**
	 * Builds the adapter on first call and later only swaps the list and refreshes.
	 */
	private void refreshAdapter() {
		if (adapter == null) {
			adapter = new AddressTypeLevelAdapter(this, displayList);
			refreshListView.setAdapter(adapter);
		} else {
			adapter.setItems(displayList);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Must run before setListener and refreshAdapter, which both read displayList.
	 */
	private void initData() {
		levelType = getIntent().getIntExtra("key_type_level",0);
		addressLink = getIntent().getStringExtra("key_address_link");
		codeLink = getIntent().getStringExtra("key_code_link");
		pushFlag = getIntent().getStringExtra("intentPush");
		sourceList = (ArrayList<PersonalLevelItemModel>)getIntent().
				getSerializableExtra("list");

		// Clearing first keeps a second call from doubling the rows.
		displayList.clear();
		pinyinConverter = new PinyinConverter();
		fillPinyinIndex();
		// Headers are inserted after fillPinyinIndex so the pinyin keys are already set when the
		// list is grouped.
		List<PersonalLevelItemModel> sortedItems = ListIndexHelper.insertLetterHeaders(sourceList);
		displayList.addAll(sortedItems);
		selectedName = null;
		selectedCode = null;
	}

	/**
	 * Opens the next page with the current chain, then shortens this page's own chain by one
	 * segment, for example "A_B" to "A" and "1_2" to "1".
	 */
	private void startLevelActivity(String addressLink,String codeLink,int type,int level,String code,int levelType){
		Intent mIntent = new Intent(this, AddressTypeLevelAty.class);
		mIntent.putExtra("list", responseList);
		mIntent.putExtra("key_address_link", addressLink);
		mIntent.putExtra("key_code_link", codeLink);
		mIntent.putExtra("key_type",type);
		mIntent.putExtra("key_level",level);
		mIntent.putExtra("key_code",code);
		// A chain with no "_" after its first character is left as is; codeLink is assumed to hold
		// the same number of segments.
		if (addressLink.lastIndexOf("_") > 0){
			this.addressLink = addressLink.substring(0,addressLink.lastIndexOf("_"));
			this.codeLink = codeLink.substring(0,codeLink.lastIndexOf("_"));
		}
		mIntent.putExtra("intentPush",pushFlag);
		mIntent.putExtra("key_type_level",levelType);
		startActivity(mIntent);
	}

	/**
	 * Each pick adds one segment to the chain this page was opened with: null then "A" gives "A",
	 * "A" then "B" gives "A_B".
	 */
	private void appendSelection() {
		// Reads the base from the intent rather than the fields, so picking again on the same page
		// replaces the last segment instead of adding another.
		String baseAddress = getIntent().getStringExtra("key_address_link");
		String baseCode = getIntent().getStringExtra("key_code_link");
		addressLink = (baseAddress == null ? selectedName
				: baseAddress + "_" + selectedName);
		codeLink = (baseCode == null ? selectedCode : baseCode + "_"
				+ selectedCode);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// An empty list ignores taps.
		if (displayList == null || displayList.size() <= 0) {
			return;
		}
		PersonalLevelItemModel item = displayList.get(position);
		// Only entry rows react; header rows (type 1) do nothing.
		if (item.getItem_type() == 0) {
			selectedName = item.getName();
			selectedCode = item.getCode();
			appendSelection();
			loadLevel(true);
		}
	}

	/**
	 * Shows header rows with the head layout and every other type with the content layout;
	 * setItems needs notifyDataSetChanged afterwards.
	 */
	public class AddressTypeLevelAdapter extends BaseAdapter {
		private Context context;
		private List<PersonalLevelItemModel> items;

		public AddressTypeLevelAdapter(Context context,
									   List<PersonalLevelItemModel> items) {
			this.context = context;
			this.items = items;
		}

		@Override
		public int getCount() {
			if (items != null) {
				return items.size();
			} else {
				return 0;
			}
		}

		@Override
		public int getViewTypeCount() {
			// Row types must stay in 0..1 to fit this count, so recycled views always come from
			// the same layout.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return items.get(position).getItem_type();
		}

		public void setItems(List<PersonalLevelItemModel> items) {
			this.items = items;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int type = getItemViewType(position);
			// Recycled views already have the layout for this type, so only new views are
			// inflated.
			if(convertView == null){
				switch (type) {
					case 1:
						convertView = View.inflate(context, R.layout.layout_address_head_item, null);
						break;

					default:
						convertView = View.inflate(context, R.layout.layout_address_content_item, null);
						break;
				}
			}

			PersonalLevelItemModel mModel = items.get(position);

			String name = mModel.getName();

			switch (type) {
				case 1:
					TextView title = (TextView) ResourceUtils.findViewCached(convertView, R.id.item_title);
					title.setText(name);
					break;
				default:
					TextView content = (TextView) ResourceUtils.findViewCached(convertView, R.id.item_content);
					content.setText(name);
					break;
			}
			return convertView;
		}
	}



	@OnClick(R.id.txt_bar)
	public void onClick(View view){
		// Cancelling broadcasts the finish action, which closes this page and every earlier page
		// in the chain.
		switch (view.getId()){
			case R.id.txt_bar:
				sendBroadcast(new Intent("action_finish_sef"));
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		initData();
		txtTitle.setText("所在地");
		editTv.setText("取消");
		editTv.setVisibility(View.VISIBLE);
		setListener();
		refreshAdapter();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in setListener.
		if (finishReceiver != null){
			unregisterReceiver(finishReceiver);
		}
	}

	private void setListener() {
		refreshListView.setOnItemClickListener(this);
		// The slide bar gets the names picked out of displayList, and onItemSelected matches them
		// back to rows.
		slideBar.setList(ListIndexHelper.getTypeOneNames(displayList));
		slideBar.setOnTouchAssortListener(this);
		slideBar.setColor(Color.parseColor("#666666"));
		slideBar.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11.0F);
		View emptyLayout = RecommendUiUtils.bindEmptyState(emptylLyt, RecommendUiUtils.stateCustom,
				R.drawable.ic_no_activity);
		// The empty layout appears only while the list has no rows.
		refreshListView.setEmptyView(emptyLayout);
		TextView emptyTitleTv = (TextView) emptylLyt.findViewById(R.id.empty_text);
		TextView emptyHintTv = (TextView) emptylLyt.findViewById(R.id.empty_hint);
		emptyTitleTv.setVisibility(View.VISIBLE);
		emptyTitleTv.setText("暂无内容，请尝试更换关键词");
		emptyHintTv.setVisibility(View.GONE);
		emptyTitleTv.setTextColor(getResources().getColor(R.color.text_gray_6));
		emptyTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		// Registered here and released in onDestroy.
		registerReceiver(finishReceiver,new IntentFilter("action_finish_sef"));
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_address_level;
	}

	@Override
	protected void initController() {

	}

	@Override
	protected void finishNow(boolean delay) {
		finish();
	}

	@Override
	public void onItemSelected(String name) {
		// The full-width asterisk scrolls to the top instead of searching.
		if (TextUtils.equals(name, "＊")){
			refreshListView.setSelection(0);
		}else{
			int selectPosition = indexOfName(name);
			if (selectPosition != -1){
				refreshListView.setSelection(selectPosition);
			}
		}
	}

	@Override
	protected ChoiceTitleType getControllerTitleType() {
		return ChoiceTitleType.USER;
	}

	@Override
	public void onLocalModifyCacheSucceed(long tag, LocalCacheDb requestCache, DBAccessResult result) {
		super.onLocalModifyCacheSucceed(tag, requestCache, result);
	}

	@Override
	public void onResponseFailed(long tag, RequestModel requestModel, AccessResult result) {
		super.onResponseFailed(tag, requestModel, result);
	}

	@Override
	public void onResponseSucceed(long tag, RequestModel requestModel, ResponseModel responseModel, boolean isCache) {
		super.onResponseSucceed(tag, requestModel, responseModel, isCache);
		// A level reply: items present open the next page, no items end the chain on this level.
		if (requestModel instanceof PersonalInfoBaseReqModel){
			PersonalLevelModel mPersonalLevelModel = (PersonalLevelModel)responseModel;
			if (mPersonalLevelModel!= null) {
				responseList = (ArrayList<PersonalLevelItemModel>) mPersonalLevelModel.getList();
				if (responseList!= null && responseList.size()>0){
					loadLevel(false);
				}else{
					// Same ending as level 10 in loadLevel, reached when the server has no deeper
					// level.
					if (TextUtils.equals(pushFlag,"1")) {
						Intent intent = new Intent("action_change_address");
						intent.putExtra("addressLink", addressLink);
						intent.putExtra("codeLink", codeLink);
						sendBroadcast(intent);

						Intent finishIntent = new Intent("action_finish_sef");
						sendBroadcast(finishIntent);
					}else {
						//提交服务端
						ModifyPersonalDataReqModel modifyPersonalDataReqModel = new ModifyPersonalDataReqModel();
						modifyPersonalDataReqModel.setUids(SharedSettings.getStoredString(this, "uids"));
						modifyPersonalDataReqModel.setLocationCode(addressLink);
						modifyPersonalDataReqModel.setStreet("");
						PersonCenterRequests.modifyPersonalData(this, this, modifyPersonalDataReqModel);
					}
				}
			}
		}else if (requestModel instanceof ModifyPersonalDataReqModel){
			// Save succeeded: the chain goes out by "action_refresh", into the local cache, and
			// then all picker pages close.
			ToastUtils.showToast(this, "保存成功" , Toast.LENGTH_SHORT);
			LocalCacheDb cacheDb = new UserInfoCache();
			cacheDb.getBundle().putInt("Type", 5);
			cacheDb.getBundle().putString("key_list_type", "location");
			Intent intent = new Intent("action_refresh");
			intent.putExtra("content",addressLink);
			intent.putExtra("code",codeLink);
			sendBroadcast(intent);
			// Stored as addressLink;codeLink, for example "A_B;1_2".
			cacheDb.getBundle().putSerializable("key_list_type_content", addressLink+";"+codeLink);
			RequestApplication.sendLocalModifyCache(this, cacheDb);

			Intent finishIntent = new Intent("action_finish_sef");
			sendBroadcast(finishIntent);
		}
	}

	/**
	 * Closes this page on "action_finish_sef", the signal shared by all pages in the chain.
	 */
	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};
	/**
	 * Stays "0" unless the intent gives "intentPush"; initData replaces it even with null, which
	 * TextUtils.equals treats as not "1".
	 */
	private String pushFlag = "0";
}
