/*
 * Lets the user pick an organization one level at a time from a searchable list, and opens new
 * screens of this same class for the deeper levels. The list arrives as an intent extra. Typing
 * filters it by name substring. A tap appends the picked name and code to underscore-joined path
 * strings, then asks the server for the next level. A non-empty reply opens the next screen with
 * that list and the extended path; an empty reply, or a tap on the last stage, either broadcasts
 * the path to a listener or saves it to the profile, and the "action_finish_sef" broadcast closes
 * every screen of the chain.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.ModifyPersonalDataReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.PersonalInfoBaseReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonalLevelItemModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonalLevelModel;
import com.solsato.licaieduplatform.models.personcenter.ui.view.ClearableEditText;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.cache.model.UserInfoCache;
import com.solsato.licaieduplatform.util2.PersonCenterRequests;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import app.data.RequestApplication;

import java.util.ArrayList;
import java.util.List;

public class TypeLevelAty extends BaseFragmentAty implements AdapterView.OnItemClickListener, TextWatcher {
    @BindView(R.id.mSearchEdit)
    ClearableEditText mSearchEdit;
    @BindView(R.id.codeSearchRlyt)
    RelativeLayout codeSearchRlyt;
    @BindView(R.id.emptyTipTv)
    TextView emptyTipTv;
    @BindView(R.id.refreshListView)
    ListView refreshListView;
    @BindView(R.id.emptylLyt)
    View emptylLyt;
    private String code;
    /**
     * Underscore-joined names of the picks so far, null before the first pick; codeLink below
     * holds the matching codes in the same order.
     */
    private String addressLink;
    private String codeLink;
    private int level;
    private LevelAdapter adapter;
    /**
     * Stage of this screen: 1, 11 and 12 drive proceedSelection, and any other value makes a tap
     * only extend the path, with no request.
     */
    private int typeLevel;
    private String selectedCode;
    private String selectedName;
    /**
     * Path values from before the latest tap, so restoreSelection can roll back one step.
     */
    private String previousAddressLink;
    private String previousCodeLink;
    /**
     * When false, a tap on stage 12 hands the path back by broadcast instead of saving it to the
     * profile.
     */
    private boolean needSubmit = true;
    /**
     * The list the adapter shows, the same object the adapter holds; searches refill it in place,
     * and tap positions index into it.
     */
    private ArrayList<PersonalLevelItemModel> filteredList;
    /**
     * Full copy of the intent's list, so that clearing the search can bring every item back.
     */
    private ArrayList<PersonalLevelItemModel> sourceList = new ArrayList<>();
    /**
     * Next-level items from the last query reply, passed on as the next screen's list.
     */
    private ArrayList<PersonalLevelItemModel> levelList;
    /**
     * Replaced by readIntentExtras, so it is null when the caller sends no "intentPush"; "1" makes
     * an empty reply broadcast the path instead of saving it.
     */
    private String pushValue = "0";

    @OnClick(R.id.btSidebarReferNet)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btSidebarReferNet:
                // Every screen of the chain registers closeReceiver for this action, so this
                // closes them all, this one included.
                sendBroadcast(new Intent("action_finish_sef"));
                break;

        }
    }

    @Override
    protected int getContentView() {
        return R.layout.broadcast_self;
    }

    @Override
    protected void initController() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before setListener and refreshAdapter touch them, and
        // readIntentExtras must run before refreshAdapter because it sets filteredList.
        ButterKnife.bind(this);
        readIntentExtras();
        txtTitle.setText("工作单位");
        editTv.setText("取消");
        editTv.setVisibility(View.VISIBLE);
        setListener();
        refreshAdapter();
    }

    /**
     * The first call builds the adapter around filteredList; later calls hand it the same list
     * again and redraw. The tip text is shown whenever no row matches, alongside the list's own
     * empty view.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new LevelAdapter(this, filteredList);
            refreshListView.setAdapter(adapter);
        } else {
            adapter.setItems(filteredList);
            adapter.notifyDataSetChanged();
        }
        if (filteredList.isEmpty()) {
            showEmptyTip();
        } else {
            emptyTipTv.setVisibility(View.GONE);
        }
    }

    private void readIntentExtras() {
        level = getIntent().getIntExtra("key_level", 0);
        typeLevel = getIntent().getIntExtra("key_type_level", 0);
        addressLink = getIntent().getStringExtra("key_address_link");
        codeLink = getIntent().getStringExtra("key_code_link");
        code = getIntent().getStringExtra("key_code");
        pushValue = getIntent().getStringExtra("intentPush");
        // The caller must send "list"; without it filteredList is null and the addAll below
        // throws.
        filteredList = (ArrayList<PersonalLevelItemModel>)
                getIntent().getSerializableExtra("list");
        // sourceList is a separate list, so filtering filteredList in place never loses items.
        sourceList.addAll(filteredList);
        needSubmit = getIntent().getBooleanExtra("needSubmit", true);
        selectedName = null;
        selectedCode = null;
    }

    private void setListener() {
        refreshListView.setOnItemClickListener(this);
        // The list shows this layout when the adapter has no rows; its second text is hidden and
        // the first carries the no-result message.
        refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(emptylLyt, RecommendUiUtils.stateCustom, R.drawable.no_search_result));
        TextView emptyTxt = (TextView) emptylLyt.findViewById(R.id.show_text1);
        TextView noData = (TextView) emptylLyt.findViewById(R.id.show_text2);
        emptyTxt.setVisibility(View.VISIBLE);
        emptyTxt.setText("暂无内容，请尝试更换关键词");
        noData.setVisibility(View.GONE);
        emptyTxt.setTextColor(getResources().getColor(R.color.lightgrey));
        emptyTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // Registered here and removed again in onDestroy.
        registerReceiver(closeReceiver, new IntentFilter("action_finish_sef"));
        mSearchEdit.addTextChangedListener(this);
        mSearchEdit.setFocusable(true);
        mSearchEdit.setFocusableInTouchMode(true);
        mSearchEdit.requestFocus();
        SpannableString s = new SpannableString(getResources().getString(R.string.user_center_please_input));
        // Colors characters 5 through 9 of the hint string; the resource must be at least 10
        // characters long or setSpan throws.
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 5, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSearchEdit.setHint(s);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
        }
    }

    /**
     * Finishes this screen when any screen of the chain broadcasts "action_finish_sef".
     */
    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            TypeLevelAty.this.finish();
        }
    };

    @Override
    protected void finishNow(boolean finish) {
        finish();
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // appendSelection must run before proceedSelection, because the query and any broadcast
        // use the extended path.
        if (filteredList != null && filteredList.size() > 0) {
            selectedName = filteredList.get(position).getName();
            selectedCode = filteredList.get(position).getCode();
            appendSelection();
            proceedSelection(true);
        }
    }

    /**
     * Runs twice for a tap that finds a deeper level. With first true, right after the tap, it
     * starts the query. With first false, from onResponseSucceed after a non-empty reply, it opens
     * the next screen. Example at stage 11: a tap sends a level-2 query with the picked code, and
     * a non-empty reply opens a stage-12 screen that carries the extended path.
     */
    private void proceedSelection(boolean first) {
        switch (typeLevel) {
            case 1:
                if (!first) {
                    // Stage 1 passes only the picked name and code as the new screen's path, not
                    // the extended fields.
                    startNextLevel(selectedName,
                            selectedCode, 1, 1, selectedCode, 11);
                } else {
                    requestOrganization(1,
                            1, selectedCode, 11);
                }
                break;
            case 11:
                if (!first) {
                    startNextLevel(addressLink,
                            codeLink, 1, 2, selectedCode, 12);
                } else {
                    requestOrganization(1,
                            2, selectedCode, 12);
                }
                break;
            case 12:
                // The path goes back to whoever listens for "action_organization", and no request
                // is made.
                if (!needSubmit) {
                    sendBroadcast(new Intent("action_organization")
                            .putExtra("codeLink", codeLink)
                            .putExtra("addressLink", addressLink));
                    finish();
                } else {
                    // Only the pass with first true submits, so a tap saves at most once.
                    if (first) {
                        submitOrganization();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * typeLevel2 is the stage the next screen will get; the reply arrives in onResponseSucceed or
     * onResponseFailed.
     */
    private void requestOrganization(int type, int level, String code, int typeLevel2) {
        PersonCenterRequests.queryPersonalLevel(this, this, type, level, code, typeLevel2);
    }

    /**
     * Saves the full code path as the profile organization, with an empty two-slot position;
     * success is handled in the ModifyPersonalDataReqModel branch of onResponseSucceed.
     */
    private void submitOrganization() {
        ModifyPersonalDataReqModel reqModel = new ModifyPersonalDataReqModel();
        reqModel.setUids(SharedSettings.getStoredString(this, "uids"));
        reqModel.setOrganizationCode(codeLink);
        reqModel.setPosition(new String[]{"", ""});
        PersonCenterRequests.modifyPersonalData(this, this, reqModel);
    }

    @Override
    public void onResponseSucceed(long requestCode, RequestModel request, ResponseModel response, boolean fromCache) {
        super.onResponseSucceed(requestCode, request, response, fromCache);
        if (request instanceof PersonalInfoBaseReqModel) {
            PersonalLevelModel personalLevel = (PersonalLevelModel) response;
            if (personalLevel != null) {
                levelList = (ArrayList<PersonalLevelItemModel>) personalLevel.getList();
                // More levels exist, so the next screen opens.
                if (levelList != null && levelList.size() > 0) {
                    proceedSelection(false);
                } else {
                    // No deeper level, so the current path is final. With "1" it is handed to a
                    // listener and the whole chain closes; otherwise it is saved the same way
                    // submitOrganization saves it.
                    if (TextUtils.equals(pushValue, "1")) {
                        Intent i = new Intent("action_change_address");
                        i.putExtra("addressLink", addressLink);
                        i.putExtra("codeLink", codeLink);
                        sendBroadcast(i);
                        sendBroadcast(new Intent("action_finish_sef"));
                    } else {
                        ModifyPersonalDataReqModel reqModel = new ModifyPersonalDataReqModel();
                        reqModel.setUids(SharedSettings.getStoredString(this, "uids"));
                        reqModel.setOrganizationCode(codeLink);
                        reqModel.setPosition(new String[]{"", ""});
                        PersonCenterRequests.modifyPersonalData(this, this, reqModel);
                    }
                }
            }
        } else if (request instanceof ModifyPersonalDataReqModel) {
            // Profile saved: listeners get the new path, the local user cache stores it as
            // "addressLink;codeLink" (for example "A_B;10_1001"), and the chain closes.
            ToastUtils.showToast(this, "保存成功", Toast.LENGTH_SHORT);
            LocalCacheDb pc = new UserInfoCache();
            pc.getBundle().putInt("Type", 5);
            pc.getBundle().putString("key_list_type", "organization");
            Intent i = new Intent("action_refresh");
            i.putExtra("content", addressLink);
            i.putExtra("code", codeLink);
            sendBroadcast(i);
            pc.getBundle().putSerializable("key_list_type_content", addressLink + ";" + codeLink);
            RequestApplication.sendLocalModifyCache(this, pc);
            sendBroadcast(new Intent("action_finish_sef"));
        }
    }

    @Override
    public void onLocalModifyCacheSucceed(long requestCode, LocalCacheDb cache, DBAccessResult result) {
        super.onLocalModifyCacheSucceed(requestCode, cache, result);
    }

    @Override
    public void onResponseFailed(long requestCode, RequestModel request, AccessResult error) {
        super.onResponseFailed(requestCode, request, error);
        // A failed query rolls the path back one step, for example from "A_B" to "A", so the next
        // tap appends to the earlier path.
        if (request instanceof PersonalInfoBaseReqModel) {
            restoreSelection();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text brings the full list back at once. Other text is filtered only when
        // OrganizationAty.isClickAllowed() returns true; otherwise the previous result stays on
        // screen.
        if (TextUtils.isEmpty(s)) {
            filteredList.clear();
            filteredList.addAll(sourceList);
            refreshAdapter();
        } else if (OrganizationAty.isClickAllowed()) {
            filterList(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Keeps, in source order, the items whose name contains the text, matching case: "ab" keeps
     * "xaby" but not "xAby".
     */
    private void filterList(String s) {
        filteredList.clear();
        for (PersonalLevelItemModel item : sourceList) {
            String name = item.getName();
            if (name.contains(s)) {
                filteredList.add(item);
            }
        }
        refreshAdapter();
    }

    /**
     * Shows one name per row. getItem returns null and getItemId returns 0, so tap handling reads
     * rows from filteredList by position.
     */
    public class LevelAdapter extends BaseAdapter {
        private Context context;
        private List<PersonalLevelItemModel> items;

        public LevelAdapter(Context context, List<PersonalLevelItemModel> items) {
            this.context = context;
            this.items = items;
        }

        public void setItems(List<PersonalLevelItemModel> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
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
            ItemHolder holder;
            // A recycled row without a holder tag is inflated again.
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_type_level_select,
                        parent, false);
                holder = new ItemHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.nameView);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            holder.nameView.setText(items.get(position).getName());
            return convertView;
        }

        class ItemHolder {
            TextView nameView;
        }
    }

    /**
     * The extended path goes to the next screen. This screen's own fields are then restored to
     * their value before the pick, so a later tap here starts from the earlier path. For example, "A_B" is sent
     * on and "A" is kept.
     */
    private void startNextLevel(String addressLink, String codeLink, int type, int level, String
            selectedCode, int typeLevel) {
        Intent intent = new Intent(TypeLevelAty.this, TypeLevelAty.class);
        // The last reply's list becomes the next screen's list and its search source.
        intent.putExtra("list", levelList);
        intent.putExtra("key_address_link", addressLink);
        intent.putExtra("key_code_link", codeLink);
        intent.putExtra("key_type", type);
        intent.putExtra("key_level", level);
        intent.putExtra("key_code", selectedCode);
        restoreSelection();
        intent.putExtra("intentPush", pushValue);
        intent.putExtra("needSubmit", needSubmit);
        intent.putExtra("key_type_level", typeLevel);
        startActivity(intent);
    }

    private void restoreSelection() {
        addressLink = previousAddressLink;
        codeLink = previousCodeLink;
    }

    /**
     * Joins with "_", and starts fresh when the path is null. Example: codeLink null plus code
     * "10" gives "10"; then "10" plus "1001" gives "10_1001", with previousCodeLink "10". Only one
     * earlier value is kept.
     */
    private void appendSelection() {
        previousAddressLink = addressLink;
        previousCodeLink = codeLink;
        addressLink = addressLink == null ? selectedName : (addressLink + "_" + selectedName);
        codeLink = codeLink == null ? selectedCode : (codeLink + "_" + selectedCode);
    }

    /**
     * Colors three character ranges of the tip string (35–36, 42–53 and 74–75); the resource must
     * be at least 76 characters long or setSpan throws.
     */
    private void showEmptyTip() {
        emptyTipTv.setVisibility(View.VISIBLE);
        SpannableString spa = new SpannableString(getResources().getString(R.string.no_type_level_school));
        spa.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 35, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //关键字
        spa.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 42, 54, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //关键字
        spa.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 74, 76, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //关键字
        emptyTipTv.setText(spa);
    }
}
