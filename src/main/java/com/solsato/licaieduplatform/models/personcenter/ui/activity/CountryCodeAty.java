/*
 * Lets the user pick a phone country code from a list the server sends, with a search box and a
 * side index bar, and sends the choice out as a broadcast. onCreate binds the views, sets up the
 * listeners and sends the request. onResponseSucceed gives each item its type and an upper-case
 * pinyin index key, then runs a filter with no keyword to build the first display list.
 * filterCountryCodes rebuilds displayCodes from the two source lists whenever the search text
 * changes, and refreshAdapter pushes the result to the ListView. Item clicks and slide-bar lookups
 * both read positions from displayCodes.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util2.ListIndexHelper;
import com.solsato.licaieduplatform.util2.PinyinConverter;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.network.reqmodel.NullRequestModel;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.CountryCodeItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.CountryCodeRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.CountryCodeAdapter;
import com.solsato.licaieduplatform.models.personcenter.ui.view.ClearableEditText;
import com.solsato.licaieduplatform.models.personcenter.ui.view.SlideBar;

import java.util.ArrayList;
import java.util.List;

public class CountryCodeAty extends BaseFragmentAty implements AdapterView.OnItemClickListener, SlideBar.OnTouchAssortListener, TextWatcher {
    /**
     * Full list from the response; onResponseSucceed sets item_type 0 and an index key on each
     * entry. It stays null until a response is accepted, and while it is null filterCountryCodes
     * does nothing.
     */
    private List<CountryCodeItemRespModel> allCountryCodes;
    /**
     * Reused buffer of main-list entries that match the current keyword; it is cleared at the
     * start of every filter pass.
     */
    private List<CountryCodeItemRespModel> filteredCodes = new ArrayList<>();
    /**
     * Pinned entries from the response's stick list; they are filtered by prefix rather than by
     * substring.
     */
    private List<CountryCodeItemRespModel> stickCountryCodes;
    private List<CountryCodeItemRespModel> filteredStickCodes = new ArrayList<>();
    /**
     * Rows actually shown, built by ListIndexHelper from both filtered lists; positions from the
     * ListView and the slide bar index into this list.
     */
    private List<CountryCodeItemRespModel> displayCodes;
    private CountryCodeAdapter countryAdapter;
    private PinyinConverter pinyinConverter;
    /**
     * Last accepted response; once it is set, later responses that arrive with includeExpireState
     * true are ignored.
     */
    private CountryCodeRespModel countryCodeResponse;
    @BindView(R.id.lvCities)
    ListView mListView;
    @BindView(R.id.slideBar)
    SlideBar mSlideBar;
    @BindView(R.id.et_search)
    ClearableEditText mSearchEdit;
    @BindView(R.id.code_defalt_tv)
    TextView codeDefaltTv;
    @BindView(R.id.code_search_rlyt)
    RelativeLayout codeSearchRlyt;

    @Override
    protected int getContentView() {
        return R.layout.aty_seamcity_list;
    }

    @Override
    protected void initController() {

    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    /**
     * 请求国家区号码
     */
    public void requestCountryCodes() {
        // Posts an empty request model to the country-code action under baseUrl, and gives the
        // response holder a LocalCacheDb; the result comes back through onResponseSucceed.
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.ACTION_COUNTRY_PHONE_CODE), new NullRequestModel()),
                ResponseHolder.create(CountryCodeRespModel.class, new LocalCacheDb()));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before setListener, which uses the bound list, slide bar, search box
        // and search row.
        ButterKnife.bind(this);
        txtTitle.setText("手机号归属地");
        btnBack.setImageResource(R.mipmap.back);
        // Created before the request goes out, because both onResponseSucceed and the filters call
        // it.
        pinyinConverter = new PinyinConverter();
        setListener();
        requestCountryCodes();
    }

    @Override
    protected void finishNow(boolean isDestroy) {
    }

    /**
     * 过滤国家码
     * @param keyword
     */
    private void filterCountryCodes(String keyword) {
        // Both source lists must be present; until a response sets them, typing changes nothing.
        if (allCountryCodes == null || stickCountryCodes==null)
            return;

        // Both buffers are cleared and refilled in place on each call, so matches never build up
        // across keystrokes.
        filteredCodes.clear();
        filteredStickCodes.clear();

        // An empty keyword copies both lists unchanged; this is the path taken right after the
        // response arrives.
        if (TextUtils.isEmpty(keyword)) {
            filteredCodes.addAll(allCountryCodes);
            filteredStickCodes.addAll(stickCountryCodes);
        } else {
            // A main-list entry matches when the keyword appears anywhere in the city name, or
            // anywhere in its pinyin as typed or upper-cased; for instance, if getPinyin returned
            // "ZHONGGUO", the keyword "guo" would match through its upper-cased form "GUO".
            for (CountryCodeItemRespModel c : allCountryCodes) {
                String city = c.getCity();
                //支持中文或拼音查询
                if (city.indexOf(keyword) != -1 || pinyinConverter.getPinyin(city).indexOf(keyword) != -1
                        || pinyinConverter.getPinyin(city).indexOf(keyword.toUpperCase()) != -1) {
                    filteredCodes.add(c);
                }
            }
            // Pinned entries test the pinyin with startsWith instead, so "guo" would not match
            // "ZHONGGUO" while "zh" would; the city-name check is still a substring test.
            for (CountryCodeItemRespModel c : stickCountryCodes) {
                String city = c.getCity();
                //支持中文或拼音查询
                if (city.indexOf(keyword) != -1 || pinyinConverter.getPinyin(city).startsWith(keyword)
                        || pinyinConverter.getPinyin(city).startsWith(keyword.toUpperCase())) {
                    filteredStickCodes.add(c);
                }
            }
        }

        // The new list from ListIndexHelper replaces displayCodes before the adapter is refreshed.
        displayCodes = ListIndexHelper.insertCountryHeaders(filteredCodes, filteredStickCodes);
        refreshAdapter();
    }

    /**
     * 查询表中指定城市起始字符的位置
     * @param head
     * @return
     */
    private int findCodePosition(String head) {
        // Returns -1 while no display list has been built.
        if (displayCodes == null)
            return -1;

        // Linear scan for the first row whose city text equals head exactly; the caller scrolls
        // only when the result is not -1.
        for (int i = 0; i < displayCodes.size(); i++) {
            CountryCodeItemRespModel c = displayCodes.get(i);
            if (c.getCity().equals(head))
                return i;
        }
        return -1;
    }


    private void showSoftInput() {
        // toggleSoftInput flips the current keyboard state, passing the HIDE_NOT_ALWAYS flag,
        // rather than forcing the keyboard open.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that this exit animation replaces the default one.
        overridePendingTransition(R.anim.aty_stay, R.anim.aty_push_out_bottom);
    }

    /**
     * 刷新列表
     */
    private void refreshAdapter() {
        // The adapter is created on the first call, which follows the first accepted response;
        // later calls give it the new displayCodes and notify the list.
        if (countryAdapter == null) {
            countryAdapter = new CountryCodeAdapter(this, displayCodes);
            mListView.setAdapter(countryAdapter);
        } else {
            countryAdapter.setCities(displayCodes);
            countryAdapter.notifyDataSetChanged();
        }
    }

    private void setListener() {
        // 设置item点击
        mListView.setOnItemClickListener(this);
        // 设置slidebar滑动监听
        mSlideBar.setOnTouchAssortListener(this);
        // 设置输入框改变监听
        mSearchEdit.addTextChangedListener(this);
        //搜索点击图标
        codeSearchRlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the search row swaps the placeholder text for the edit box, makes the
                // box focusable and focused, then toggles the keyboard.
                mSearchEdit.setVisibility(View.VISIBLE);
                codeDefaltTv.setVisibility(View.GONE);
                mSearchEdit.setFocusable(true);
                mSearchEdit.setFocusableInTouchMode(true);
                mSearchEdit.requestFocus();
                showSoftInput();
            }
        });
    }

    // 接口事件

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every edit filters again using the full current text, not just the changed range.
        filterCountryCodes(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 点击item
        CountryCodeItemRespModel city = displayCodes.get(position);
        // Only rows with item_type 0 respond to a click; onResponseSucceed sets 0 on every list
        // entry, and rows with any other type do nothing.
        if (city.getItem_type() == 0) {
            // Sends the code with its first character dropped, e.g. "+86" goes out as "86", under
            // action "action_code_get" with extra "code", then closes the screen.
            sendBroadcast(new Intent("action_code_get").putExtra("code",city.getCode().substring(1,city.getCode().length())));
            finish();
        }
    }

    @Override
    public void onItemSelected(String head) {
        // The "＊" index entry jumps to the top; any other letter scrolls to its matching row, and
        // a letter with no match leaves the list where it is.
        if (TextUtils.equals(head, "＊")) {
            mListView.setSelection(0);
        } else {
            // 滑动到对应位置
            int position = findCodePosition(head);
            if (position != -1) {
                mListView.setSelection(position);
            }
        }
    }

    @Override
    public void onResponseFailed(long actionId, RequestModel reqModel, AccessResult result) {
        super.onResponseFailed(actionId, reqModel, result);
    }

    @Override
    public void onResponseSucceed(long actionId, RequestModel reqModel, ResponseModel responseModel, boolean includeExpireState) {
        super.onResponseSucceed(actionId, reqModel, responseModel, includeExpireState);

        if (responseModel instanceof CountryCodeRespModel) {
            // Accepts the first response of any kind; after that, only responses with
            // includeExpireState false replace the stored one.
            if (countryCodeResponse == null || !includeExpireState) {
                countryCodeResponse = (CountryCodeRespModel) responseModel;
                if (countryCodeResponse == null)
                    return;
                allCountryCodes = countryCodeResponse.getList();
                stickCountryCodes=countryCodeResponse.getStickList();
                // A missing or empty main list stops here, so displayCodes and the adapter are not
                // built.
                if (allCountryCodes == null || allCountryCodes.isEmpty())
                    return;
                // Marks every entry as item_type 0 and stores an index key, which is its pinyin
                // upper-cased and trimmed.
                for (CountryCodeItemRespModel c : allCountryCodes) {
                    c.setItem_type(0);
                    String head=pinyinConverter.getPinyin(c.getCity()).toUpperCase().trim();
                    //非字母开头的加#前缀
                    boolean isHead = head.matches("[A-Z]+");
                    c.setItem_en(isHead ? head : "#"+head);
                }
                // Builds the first display list with no keyword filter.
                filterCountryCodes("");
            }
        }
    }
}
