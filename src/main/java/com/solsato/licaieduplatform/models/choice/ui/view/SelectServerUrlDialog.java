/*
 * Dialog for switching server addresses. Each entry is a String[] holding a URL in [0], a label in
 * [1] and an identifier in [3]. onCreate builds one radio group from MainApplication.serverList
 * and a second from testServers. Clicking a button runs onServerSelected, which sets
 * MainApplication.baseUrl and webUrl, enables or disables the other group, and stores an
 * identifier string under "serverurl_index" in SharedSettings. When opened from DebugAty, the two
 * fixed hosts and the other entries are enabled opposite to each other, based on the current
 * baseUrl. The confirm button only logs and closes.
 */
package com.solsato.licaieduplatform.models.choice.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.DebugAty;

import app.core.crash.LogUtils;
import app.data.RequestApplication;
import app.display.ScreenUtils;

import java.util.ArrayList;

/**
 * 切换服务器地址
 */
public class SelectServerUrlDialog extends AlertDialog {
    @BindView(R.id.radiogroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.radiogroup1)
    RadioGroup mRadioGroup1;
    @BindView(R.id.sure_tv)
    TextView sureTv;
    /**
     * True only when the dialog is built with a DebugAty context. In that mode the outer group
     * follows defaultEnabled instead of the enable argument.
     */
    private boolean isDebug;
    private Context context;
    /**
     * Recomputed in onCreate in debug mode. When true, buttons for the two fixed hosts are enabled
     * and all others disabled; when false, the reverse.
     */
    private boolean defaultEnabled = true;
    private View contentView;

    public SelectServerUrlDialog(Context context) {
        super(context);
        this.context = context;
        if (context instanceof DebugAty)
            isDebug = true;
        // Inflated in the constructor so the bound group fields exist before onCreate or any other
        // method uses them.
        contentView = createContentView();
    }

    private View createContentView() {
        View view = View.inflate(getContext(), R.layout.view_select_server_url, null);
        // Binds the annotated fields to views inside the inflated layout rather than the dialog
        // window.
        ButterKnife.bind(this, view);
        return view;
    }

    //切换服务器
    private void onServerSelected(int position, String type, String[] info) {
        //当前服务器唯一标识
        String serverIndex = SharedSettings.getStoredString(context, "serverurl_index");
        String url = info[0];
        String index = info[3]; //服务器标识
        //原生环境
        if (TextUtils.equals("https://mobile.partner-site.example", url)) {
            SharedSettings.setStringValue(context, "serverurl_index", index);
            mRadioGroup1.clearCheck();
            setGroupEnabled(mRadioGroup1, false);
            MainApplication.baseUrl = url;
            MainApplication.webUrl = "https://mobile.main-site.example";
            dismiss();
        } else if (TextUtils.equals("http://203.0.113.10:8480", url)) {//定制环境
            SharedSettings.setStringValue(context, "serverurl_index", index);
            mRadioGroup1.clearCheck();
            setGroupEnabled(mRadioGroup1, false);
            MainApplication.baseUrl = url;
            MainApplication.webUrl = "http://203.0.113.20:8180";
            dismiss();
        } else {// 切换环境
            // A non-fixed outer server sets baseUrl and re-enables the test group. webUrl comes
            // from the testServers entry with the same identifier: the last match wins, and with
            // no match it keeps its old value.
            if (TextUtils.equals("1", type)) {
                MainApplication.baseUrl = url;
                mRadioGroup1.clearCheck();
                setGroupEnabled(mRadioGroup1, true);
                for (int i = 0; i < MainApplication.testServers.size(); i++) {
                    String[] strings = MainApplication.testServers.get(i);
                    if (TextUtils.equals(index, strings[3]))
                        MainApplication.webUrl = strings[0];
                }
                SharedSettings.setStringValue(context, "serverurl_index", index);
            } else {
                // A test server sets webUrl and re-enables the outer group.
                MainApplication.webUrl = url;
                setGroupEnabled(mRadioGroup, true);
                boolean checked = false;
                // Scans for any checked test button. The click handler checks the clicked one
                // before calling here, so the scan sees it.
                for (int i = 0; i < mRadioGroup1.getChildCount(); i++) {
                    if (mRadioGroup1.getChildAt(i) instanceof RadioButton) {
                        RadioButton ragio = (RadioButton) mRadioGroup1.getChildAt(i);
                        checked = ragio.isChecked();
                        if (checked) {
                            break;
                        }
                    }

                }
                // With no test button checked, baseUrl comes from the serverList entry with the
                // same identifier, and only that identifier is stored.
                if (!checked) {
                    for (int i = 0; i < MainApplication.serverList.size(); i++) {
                        String[] strings = MainApplication.serverList.get(i);
                        if (TextUtils.equals(index, strings[3])) {
                            MainApplication.baseUrl = strings[0];
                            SharedSettings.setStringValue(context, "serverurl_index", index);
                            break;
                        }
                    }
                } else {
                    // The stored value becomes "outer_test". A stored "3" with index "7" becomes
                    // "3_7", and a stored "3_5" becomes "3_7", keeping the part before the first
                    // underscore.
                    if (serverIndex.contains("_")) {
                        String[] split = serverIndex.split("_");
                        serverIndex = split[0] + "_" + index;
                        SharedSettings.setStringValue(context, "serverurl_index", serverIndex);
                    } else {
                        SharedSettings.setStringValue(context, "serverurl_index", serverIndex + "_" + index);
                    }

                }

            }
            // Reached only for servers other than the two fixed hosts.
            RequestApplication.setPriorities(new int[]{15000,15000});

        }
    }

    //根据条件外部 启用 或 禁用 RadioGroup
    private void setGroupEnabled(RadioGroup group, boolean enable) {
        // In debug mode the outer group ignores enable and sets each button from defaultEnabled.
        if (isDebug) {//Debug模式下按默认项启用或禁用 外部 RadioGroup
            if (group == mRadioGroup) {
                for (int i = 0; i < MainApplication.serverList.size(); i++) {
                    String[] info = MainApplication.serverList.get(i);
                    String url = info[0];
                    if (TextUtils.equals("https://mobile.partner-site.example", url) ||
                            TextUtils.equals("http://203.0.113.10:8480", url)) {
                        // Children are offset by one, so serverList entry 0 is child 1. This
                        // expects exactly one child ahead of the added buttons.
                        group.getChildAt(i + 1).setEnabled(defaultEnabled);
                    } else {
                        group.getChildAt(i + 1).setEnabled(!defaultEnabled);
                    }
                }
                return;
            }
        }
        //其余情况 按参数启用或禁用全部子项
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).setEnabled(enable);
        }
    }

    //添加单选套件
    private void addRadioButtons(String type) {
        // Type "1" takes serverList into mRadioGroup, and any other type takes testServers into
        // mRadioGroup1.
        ArrayList<String[]> array;
        if (TextUtils.equals("1", type)) {
            array = MainApplication.serverList;
        } else {
            array = MainApplication.testServers;
        }
        for (int i = 0; i < array.size(); i++) {
            String[] info = array.get(i);
            RadioButton radioButton = new RadioButton(context);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            // A 10dp top margin converted to pixels for the layout params.
            layoutParams.topMargin = (int) ScreenUtils.dpToPx(context, 10);
            radioButton.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            radioButton.setText(info[1]);
            // Applies the same debug enable rule as setGroupEnabled, but to buttons in both groups
            // when they are created.
            if (isDebug) {
                if (TextUtils.equals("https://mobile.partner-site.example", info[0]) ||
                        TextUtils.equals("http://203.0.113.10:8480", info[0])) {
                    radioButton.setEnabled(defaultEnabled);
                } else {
                    radioButton.setEnabled(!defaultEnabled);
                }
            }

            if (TextUtils.equals(type, "1")) {
                mRadioGroup.addView(radioButton, layoutParams);
            } else {
                mRadioGroup1.addView(radioButton, layoutParams);
            }

            // Final copies are made so the anonymous listener can capture them.
            final int position = i;
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks the button before onServerSelected runs, so the test-group scan there
                    // finds a checked child.
                    radioButton.setChecked(true);
                    onServerSelected(position, type, info);
                }
            });
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        // defaultEnabled must be set before addRadioButtons, because each button reads it when
        // created.
        if (isDebug) {
            //记录默认选中哪一项
            if (TextUtils.equals(MainApplication.baseUrl, "https://mobile.partner-site.example") ||
                    TextUtils.equals(MainApplication.baseUrl, "http://203.0.113.10:8480"))
                defaultEnabled = true;
            else defaultEnabled = false;
        }
        //添加外部服务器地址
        addRadioButtons("1");
        //添加测试地址
        addRadioButtons("2");

        //确认 关闭
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection was already applied on click, so this only logs the current URLs
                // and the stored identifier.
                LogUtils.error("mylog"," MainApplication.serverUrl===" + MainApplication.baseUrl + ";;;;MainApplication.licaiServerUrl====" + MainApplication.webUrl);
                Log.e("mylog", "selectServerUrl: " + SharedSettings.getStoredString(context, "serverurl_index"));
                Log.e("mylog", "getVersionExString: " + MainApplication.buildServerLabel());
                dismiss();
            }
        });
    }


    @Override
    public void show() {
        super.show();
        // Runs after super.show(), so onCreate has already added the buttons. If nothing is
        // checked outside debug mode, it checks the first serverList entry (child 1) with
        // setChecked, which does not run onServerSelected and leaves the URLs unchanged.
        if (mRadioGroup.getCheckedRadioButtonId() == -1 && !isDebug) {//初始选中内部环境
            if (mRadioGroup.getChildAt(1) instanceof RadioButton) {
                ((RadioButton) mRadioGroup.getChildAt(1)).setChecked(true);
                setGroupEnabled(mRadioGroup1, false);
            }
        }
    }
}
