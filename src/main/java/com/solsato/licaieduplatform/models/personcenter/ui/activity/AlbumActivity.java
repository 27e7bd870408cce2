/*
 * Runs a photo-picker grid whose selection lives in static lists in PhotoSelection, so it outlasts
 * this screen. onCreate clears the static selectedPhotos, merges device photos into allPhotos,
 * copies checkedPhotos into selectedPhotos, builds the adapter, then attaches the check listener
 * that needs it. Each toggle updates checkedPhotos and selectedPhotos under a cap of maxCount
 * minus publishedPhotos. Done rebuilds resultPhotos and encodedImages and returns RESULT_OK. Back
 * unchecks picks not already in resultPhotos, and a broadcast receiver lets other screens refresh
 * the checks or force Done.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.util2.ImageUtils;
import com.solsato.licaieduplatform.util2.ViewBitmapUtils;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PhotoRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.PhotoAdapter;
import com.solsato.licaieduplatform.models.personcenter.ui.view.PhotoLoader;
import com.solsato.licaieduplatform.models.personcenter.ui.view.zoom.PhotoSelection;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;

import app.core.crash.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择器-选择图片
 */
public class AlbumActivity extends BaseFragmentAty {
    /**
     * 用于触发数据刷新
     */
    public static String refreshAction = "action_refresh_data";//数据刷新
    /**
     * Any received action other than refreshAction, in practice this one, makes the picker finish
     * with the current selection.
     */
    public static String finishSelfAction = "action_finishself_data";//关闭选择器
    @BindView(R.id.gridview)
    GridView mGridView;
    @BindView(R.id.nophoto_txt)
    TextView nophotoTxt;
    @BindView(R.id.preview_txt)
    TextView previewTxt;
    @BindView(R.id.ok_txt)
    TextView okTxt;
    @BindView(R.id.original_check)
    CheckBox originalCheck;
    public static List<PhotoRespModel> contentPhotos;
    /**
     * Static, so it survives between openings; onCreate clears it and loadPhotos seeds it with the
     * already checked photos, so the Back rollback covers those too.
     */
    public static ArrayList<PhotoRespModel> selectedPhotos = new ArrayList<PhotoRespModel>();// 用来记录选中的图片
    private PhotoLoader photoManager;
    private PhotoAdapter photoAdapter;
    private PhotoRespModel currentPhoto;

    @Override
    protected int getContentView() {
        return R.layout.select_photo_activity;
    }

    @Override
    protected void initController() {

    }


    /**
     * Must run after loadPhotos, which creates photoAdapter; called earlier, it would dereference
     * a null adapter.
     */
    private void initListener() {
        this.photoAdapter.setCheckListener(new PhotoAdapter.OnPhotoCheckListener() {

            @Override
            public void onPhotoChecked(ToggleButton button, int position, boolean isChecked, ImageView checkImage) {
                // The cap is checked before isChecked, so at the limit every tap takes this path.
                // Example: maxCount 9 with 3 published photos gives a limit of 6. With 6 checked,
                // tapping a checked photo removes it through removeSelection, leaving 5. Tapping
                // an unchecked one forces it back off, and the toast reads 最多只能选择6张照片.
                if (PhotoSelection.checkedPhotos.size() >= (PhotoSelection.maxCount - PhotoSelection.publishedPhotos.size())) {//判断选择的个数不能超过最多可选择的个数
                    button.setChecked(false);
                    checkImage.setBackgroundResource(R.drawable.photo_selected_mark);
                    if (!removeSelection(PhotoSelection.allPhotos.get(position))) {
                        ToastUtils.showToast(AlbumActivity.this, "最多只能选择" + (PhotoSelection.maxCount - PhotoSelection.publishedPhotos.size()) + "张照片", Toast.LENGTH_SHORT);
                    }
                    updateOkButton();
                    return;
                }
                if (isChecked) {
                    //当状态变为选中
                    currentPhoto = PhotoSelection.allPhotos.get(position);
                    checkImage.setBackgroundResource(R.color.transparent);
                    // The photo goes into both lists: checkedPhotos is the shared selection, and
                    // selectedPhotos records it for the Back rollback.
                    selectedPhotos.add(currentPhoto);
                    PhotoSelection.checkedPhotos.add(currentPhoto);
                } else {
                    //当状态为未选中
                    currentPhoto = PhotoSelection.allPhotos.get(position);
                    // Unchecking removes the photo from both lists, so neither Done nor the
                    // rollback sees it.
                    PhotoSelection.checkedPhotos.remove(currentPhoto);
                    selectedPhotos.remove(PhotoSelection.allPhotos.get(position));
                    checkImage.setBackgroundResource(R.drawable.photo_selected_mark);
                }
                LogUtils.error("xyz----" + " Bimp.albumSelectBitmap", PhotoSelection.checkedPhotos.toString());
                updateOkButton();
            }


        });
    }

    /**
     * Fetches the current list from the shared PhotoLoader instance, which is initialised with the
     * application context rather than this activity.
     */
    private void loadPhotos() {
        photoManager = PhotoLoader.getInstance();
        photoManager.init(getApplicationContext());
        contentPhotos = photoManager.getPhotos(false);
        if (contentPhotos != null && contentPhotos.size() > 0) {
            // Only growth is handled. With 10 photos in allPhotos and 13 in contentPhotos, difSize
            // is 3, so contentPhotos[0..2] are inserted at positions 0 to 2; that matches the new
            // photos only if the loader lists them first. If the count stayed the same or fell,
            // allPhotos is left as it was.
            int difSize = contentPhotos.size() - PhotoSelection.allPhotos.size();
            LogUtils.error("xyz--difSize   ", "" + difSize);
            if (PhotoSelection.allPhotos.size() == 0) {//没有图片
                PhotoSelection.allPhotos.addAll(contentPhotos);
            } else if (difSize > 0) {//新增的图片插入到最前面
                for (int i = 0; i < difSize; i++) {
                    PhotoSelection.allPhotos.add(i, contentPhotos.get(i));
                }
            }
        }
        LogUtils.error("xyz-----dataList-----", PhotoSelection.allPhotos.toString());
        LogUtils.error("xyz-----contentList-----", contentPhotos.toString());
        //先清除之前保存的图片
        PhotoSelection.encodedImages.clear();//使用之前先将其清空
        // Seeds the rollback list with photos checked on an earlier visit.
        selectedPhotos.addAll(PhotoSelection.checkedPhotos);
        refreshAdapter();
        mGridView.setEmptyView(nophotoTxt);
        //备注：原图按钮
        originalCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Only checking the box is recorded as an event; unchecking records nothing. Done
                // reads the box's state again when it builds the result.
                if (checked) {//当选中时，记录点击"原图"事件
                    AppActionManager.recordEventStatistics(AlbumActivity.this, null, "139");
                }
            }
        });
    }


    /**
     * 点击完成，退出界面并改变数据
     */
    private void finishWithSelection() {
        // Both output lists are rebuilt from scratch in the same order, published photos first and
        // then checked ones, so encodedImages stays index-aligned with resultPhotos. Each image is
        // decoded at a screen-sampled size, then encoded by ImageUtils.encodeScaledBitmap with
        // arguments 1 and 60.
        PhotoSelection.resultPhotos.clear();
        PhotoSelection.encodedImages.clear();
        if (PhotoSelection.publishedPhotos != null && PhotoSelection.publishedPhotos.size() > 0) {
            //先将以发布过科目的图片，放在最前面
            for (PhotoRespModel t : PhotoSelection.publishedPhotos) {
                PhotoSelection.resultPhotos.add(t);
                PhotoSelection.encodedImages.add(ImageUtils.encodeScaledBitmap(ViewBitmapUtils.decodeScreenSampledBitmap(t.getImagePath()),
                        1, 60));
            }
        }
        //再将自己选择的图片，放在后面
        if (PhotoSelection.checkedPhotos != null && PhotoSelection.checkedPhotos.size() > 0) {
            for (PhotoRespModel t : PhotoSelection.checkedPhotos) {
                PhotoSelection.resultPhotos.add(t);
                PhotoSelection.encodedImages.add(ImageUtils.encodeScaledBitmap(ViewBitmapUtils.decodeScreenSampledBitmap(t.getImagePath()),
                        1, 60));
            }
        }
        //清除选择的图片
        selectedPhotos.clear();
        // selectedPhotos was cleared just above because these picks are now committed. The result
        // Intent is set only when something was collected; otherwise the activity finishes with
        // the default RESULT_CANCELED and no extras.
        if (!PhotoSelection.resultPhotos.isEmpty()) {
            Intent intent = new Intent();
            // The extra's key comes from a string resource, and its value is whether the 原图 box
            // was checked.
            intent.putExtra(getString(R.string.extra_result_original), originalCheck.isChecked());
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * 去除一个选中
     *
     * @param photo 若存在此PhotoModel则移除之
     * @return 若未存在此PhotoModel则返回false
     */
    private boolean removeSelection(PhotoRespModel photo) {
        if (PhotoSelection.checkedPhotos.contains(photo)) {
            PhotoSelection.checkedPhotos.remove(photo);
            selectedPhotos.remove(photo);
            return true;
        }
        return false;
    }

    /**
     * 刷新适配器
     */
    private void refreshAdapter() {
        // The first call builds the adapter over allPhotos and checkedPhotos; later calls only
        // hand it checkedPhotos again and redraw.
        if (photoAdapter == null) {
            photoAdapter = new PhotoAdapter(AlbumActivity.this, PhotoSelection.allPhotos, PhotoSelection.checkedPhotos);
            mGridView.setAdapter(photoAdapter);
        } else {
            photoAdapter.setSelectedPhotos(PhotoSelection.checkedPhotos);
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void finishNow(boolean isLastActivity) {
        finish();
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    /**
     * Example: 3 checked photos give a pressed, clickable label 完成(3); with none, the label is
     * plain 完成 and the view is made unclickable.
     */
    public void updateOkButton() {
        if (PhotoSelection.checkedPhotos.size() > 0) {
            okTxt.setPressed(true);
            okTxt.setClickable(true);
            okTxt.setText("完成" + "(" + PhotoSelection.checkedPhotos.size() + ")");
        } else {
            okTxt.setPressed(false);
            okTxt.setClickable(false);
            okTxt.setText("完成");
        }

    }

    @OnClick({R.id.back_img, R.id.preview_txt, R.id.ok_txt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                // This rollback is shared with onKeyDown: each photo in selectedPhotos, whether
                // picked on this visit or seeded from checkedPhotos, is unchecked again unless an
                // earlier Done already put it in resultPhotos.
                if (selectedPhotos != null && selectedPhotos.size() > 0) {
                    for (PhotoRespModel temp : selectedPhotos) {
                        if (PhotoSelection.checkedPhotos.contains(temp)) {
                            if (!PhotoSelection.resultPhotos.contains(temp)) {
                                PhotoSelection.checkedPhotos.remove(temp);
                            }
                        }
                    }
                }
                finish();
                break;
            // Preview opens GalleryActivity with type "2" only when at least one photo is checked;
            // otherwise a toast says nothing has been chosen.
            case R.id.preview_txt:
                //若选中的不为空
                if (PhotoSelection.checkedPhotos != null && PhotoSelection.checkedPhotos.size() > 0) {
                    //打开图片查看页
                    startActivity(new Intent(AlbumActivity.this, GalleryActivity.class)
                            .putExtra("type", "2"));
                    //备注：预览事件
                    AppActionManager.recordEventStatistics(AlbumActivity.this, null, "141");
                } else {
                    ToastUtils.showToast(AlbumActivity.this, "您还未选择图片哦！", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.ok_txt:
                finishWithSelection();
                //备注：选择完成事件
                AppActionManager.recordEventStatistics(AlbumActivity.this, null, "140");
                break;
        }
    }

    /**
     * Registered for both picker actions in onCreate and removed in onDestroy. refreshAction
     * redraws the grid from checkedPhotos; any other received action finishes the picker as if
     * Done had been tapped.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //接收到广播后，调用主线程刷新UI
            if (TextUtils.equals(intent.getAction(), refreshAction)) {
                photoAdapter.setSelectedPhotos(PhotoSelection.checkedPhotos);
                photoAdapter.notifyDataSetChanged();
            } else {
                finishWithSelection();
            }
        }
    };

    @Override
    protected boolean hideFloatWindow() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        txtTitle.setText("选择图片");
        //清空所选择的数据
        selectedPhotos.clear();
        // Order matters: selectedPhotos is cleared before loadPhotos seeds it, and initListener
        // needs the adapter that loadPhotos creates.
        loadPhotos();
        initListener();
        IntentFilter filter = new IntentFilter();
        filter.addAction(refreshAction);
        filter.addAction(finishSelfAction);
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //删除广播接收器
        unregisterReceiver(receiver);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware Back key runs the same rollback as the back button before finishing. Every
        // key, Back included, returns false, so the event is not reported as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (selectedPhotos != null && selectedPhotos.size() > 0) {
                for (PhotoRespModel temp : selectedPhotos) {
                    if (PhotoSelection.checkedPhotos.contains(temp)) {
                        if (!PhotoSelection.resultPhotos.contains(temp)) {
                            PhotoSelection.checkedPhotos.remove(temp);
                        }
                    }
                }
            }
            finish();
        }

        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-reads the shared checkedPhotos each time the screen returns to the front, so changes
        // made while another screen was showing appear in the grid and in the Done count.
        photoAdapter.setSelectedPhotos(PhotoSelection.checkedPhotos);
        photoAdapter.notifyDataSetChanged();

        updateOkButton();

    }

}
