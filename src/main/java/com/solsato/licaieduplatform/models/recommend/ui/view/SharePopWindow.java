/*
 * Shows a bottom share panel whose grid lists share targets and dims the host activity while
 * visible. The context passed in must be an Activity, since the window alpha and the lifecycle
 * check both use it. setShareData stores the title, text, link and extra values and fills the
 * grid. A tap on a grid item dismisses the panel and hands the chosen target's title plus the
 * stored data to AppActionManager. Dismissal restores full opacity unless the fourth extra value
 * was "0".
 */
package com.solsato.licaieduplatform.models.recommend.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.ShareTargetAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;

/**
 * 分享弹窗，以网格形式展示分享目标
 */
public class SharePopWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private Activity activity;
    private String shareTitle;
    private String shareText;
    private String shareLink;
    private ShareTargetAdapter shareAdapter;
    private String[] shareExtras;
    /**
     * Once refreshGrid sets this false it stays false for the life of this window.
     */
    private boolean restoreAlphaOnDismiss = true;
    private float dimAlpha = 0.4f;

    @BindView(R.id.specialGrid)
    GridView specialGrid;

    public SharePopWindow(Context context) {
        // A context that is not an Activity throws ClassCastException here.
        this.activity = (Activity) context;
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popwindow_share, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        // Being focusable and outside-touchable together lets a tap outside the panel dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.MyPopupWindow);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (restoreAlphaOnDismiss) {
                    setWindowAlpha(1f);
                }
            }
        });
    }

    private void refreshGrid() {
        // The length and null checks keep a short or missing extras array from failing; only the
        // exact string "0" at index 3 turns off the alpha restore.
        if (shareExtras != null && shareExtras.length > 3 && shareExtras[3] != null && shareExtras[3].equals("0")) {
            restoreAlphaOnDismiss = false;
        }
        // The adapter and the item listener are set up on the first call only.
        if (shareAdapter == null) {
            shareAdapter = new ShareTargetAdapter(activity);
            specialGrid.setAdapter(shareAdapter);
            specialGrid.setOnItemClickListener(this);
        } else {
            shareAdapter.notifyDataSetChanged();
        }
    }

    public void setWindowAlpha(float shape) {
        WindowManager.LayoutParams param = activity.getWindow().getAttributes();
        param.alpha = shape;
        // Full opacity drops the dim flag; any other value sets it.
        if (shape == 1f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(param);
    }

    public void setShareData(String title, String text, String url, String... othes) {
        shareTitle = title;
        shareLink = url;
        shareText = text;
        shareExtras = othes;
        refreshGrid();
    }

    @OnClick(R.id.close)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        this.dismiss();
        // The adapter's title at the tapped position names the share target.
        AppActionManager.getInstance(activity).showShareDialog(
                shareAdapter.getTitles().get(position), shareTitle, shareText, shareLink, shareExtras);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Showing a popup over a finishing or destroyed activity would fail, so the call returns
        // without showing or dimming.
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        super.showAtLocation(parent, gravity, x, y);
        // Dimming is applied only after the popup is shown, at 0.5 alpha.
        setWindowAlpha(0.5f);
    }

}
