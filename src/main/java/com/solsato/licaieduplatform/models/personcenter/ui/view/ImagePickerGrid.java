/*
 * Shows the photos held in the shared static PhotoSelection lists in a GridView and handles
 * adding, viewing and deleting them. Constructors that receive a grid, and bindTo, run initView,
 * which reads the screen density, attaches a PhotoAdapter2 and makes this object the grid's click
 * listener. Tapping the slot one past the last photo opens a camera-or-album choice once storage
 * and camera permissions are held. Tapping a photo opens GalleryActivity at its index. A delete
 * edits the PhotoSelection lists, then refresh posts a message from a worker thread to a handler,
 * which calls updateAdapter on the handler's own thread.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.solsato.licaieduplatform.util.FileIntentUtil;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util2.ImagePicker;
import com.solsato.licaieduplatform.ui.dialog.ChoiceListener;
import com.solsato.licaieduplatform.ui.dialog.PhotoPickerHelper;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.AlbumActivity;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.FeedBackAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.GalleryActivity;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.PhotoAdapter2;
import com.solsato.licaieduplatform.models.personcenter.ui.view.zoom.PhotoSelection;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;

import java.io.File;
import java.lang.ref.WeakReference;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 多选图片上传
 */
public class ImagePickerGrid implements AdapterView.OnItemClickListener {
    private Context context;
    private PhotoPickerHelper pickerHelper;
    private GridView gridView;
    private Activity activity;
    /**
     * Base name of the file the camera writes to, reset on each startCamera call. It is static, so
     * it outlives this instance.
     */
    public static String photoFileName;
    private PhotoAdapter2 adapter;
    /**
     * Screen density, read once in initView and handed to PhotoAdapter2 when the adapter is
     * created.
     */
    private float displayDensity;

    private TextView countText;

    /**
     * countText is rewritten as "selected/max" after each delete. The context must be an Activity,
     * since it is cast.
     */
    public ImagePickerGrid(Context context, GridView gridView, TextView countText) {
        this.countText = countText;
        this.context = context;
        activity = (Activity) context;
        this.gridView = gridView;
        initView();

    }

    private void readDisplayDensity() {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        displayDensity = metrics.density;
    }

    private void initView() {
        pickerHelper = PhotoPickerHelper.getInstance();
        readDisplayDensity();
        updateAdapter();
        gridView.setOnItemClickListener(this);
    }

    /**
     * Starts the system camera with an output file in the app cache, named by the current time in
     * milliseconds plus ".JPEG". The result returns to the activity with request code 2.
     */
    private void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoFileName = String.valueOf(System.currentTimeMillis());
        File file = ImagePicker.getCacheFile(context, photoFileName + ".JPEG");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileIntentUtil.getFileUri(context, file));

        activity.startActivityForResult(intent, 2);


    }

    /**
     * Same as the three-argument constructor but without a count label, so deletes skip the count
     * text update.
     */
    public ImagePickerGrid(Context context, GridView gridView) {
        this.context = context;
        activity = (Activity) context;
        this.gridView = gridView;

        initView();

    }

    /**
     * Does not call initView, so gridView, adapter and density stay unset. updateAdapter throws
     * until bindTo is called.
     */
    public ImagePickerGrid(Context context) {
        this.context = context;
        activity = (Activity) context;
    }


    public GridView getGridView() {
        return gridView;
    }

    // 在子线程中发送刷新消息
    public void scheduleRefresh() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // what = 1 is the only value RefreshHandler acts on. The adapter update itself
                // runs on the handler's thread, not on this worker.
                Message msg = new Message();
                msg.what = 1;
                refreshHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * The clicked delete view's tag holds the photo's index in selectedList. Marked and checked
     * entries are removed by object before the index-based removals, because those lookups need
     * selectedList.get(location) to still return the same photo.
     */
    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int location = (Integer) v.getTag();

            if (PhotoSelection.markedList.contains(
                    PhotoSelection.selectedList.get(location))) {
                PhotoSelection.markedList.remove(
                        PhotoSelection.selectedList.get(location));
            }

            if (PhotoSelection.checkedList.contains(
                    PhotoSelection.selectedList.get(location))) {
                PhotoSelection.checkedList.remove(
                        PhotoSelection.selectedList.get(location));
            }

            if (PhotoSelection.markedList.contains(
                    PhotoSelection.selectedList.get(location))) {
                PhotoSelection.markedList.remove(
                        PhotoSelection.selectedList.get(location));
            }
            // location is a primitive int, so this removes by index. selectedInfoList is trimmed
            // at the same index to stay parallel with selectedList.
            PhotoSelection.selectedList.remove(location);
            PhotoSelection.selectedInfoList.remove(location);
            // For example, with 3 photos left and maxCount 9 the label reads "3/9".
            if (null != countText)
                countText.setText(
                        PhotoSelection.selectedList.size() + "/" + PhotoSelection.maxCount);
            refresh();
        }
    };

    /**
     * Holds the grid weakly so a pending message does not keep it reachable. Messages that arrive
     * after it is collected are dropped.
     */
    private static class RefreshHandler extends Handler {
        private WeakReference<ImagePickerGrid> ownerRef;

        private RefreshHandler(
                ImagePickerGrid owner) {
            this.ownerRef = new WeakReference<ImagePickerGrid>(
                    owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ImagePickerGrid owner = ownerRef.get();
            if (owner == null) {
                return;
            }

            int what = msg.what;
            if (what == 1) {
                owner.updateAdapter();
            }
        }
    }

    ;
    /**
     * Created during field initialization with the no-argument Handler constructor, so it binds to
     * the Looper of the thread running the constructor, which must have one.
     */
    private RefreshHandler refreshHandler = new RefreshHandler(
            this);

    public void showPickDialog(final Context context) {

        // Both READ_EXTERNAL_STORAGE and CAMERA must already be granted. Otherwise the rationale
        // is shown for request code 124 and no choice dialog appears.
        if (EasyPermissions.hasPermissions(context,
                Manifest.permission.READ_EXTERNAL_STORAGE) && EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA)) {

            CharSequence[] items = {
                    "",
                    "\u62cd\u7167",
                    "\u4ece\u76f8\u518c\u9009\u53d6",
                    "\u53d6\u6d88"
            };
            CommonUtils.showSelectDialog(context,
                    items,
                    new ChoiceListener() {
                        @Override
                        public void onChoice(int which) {
                            // Choice 0 starts the camera and 1 opens AlbumActivity; any other
                            // value does nothing here.
                            switch (which) {
                                case 0:
                                    startCamera();
                                    break;
                                case 1:
                                    Intent intent = new Intent(
                                            activity,
                                            AlbumActivity.class);
                                    activity.startActivity(intent);
                                    break;
                                default:
                                    break;

                            }
                        }
                    });
        } else {
            AppActionManager.showPermissionRationale(124,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA);
        }


    }

    /**
     * Completes setup for the context-only constructor. The grid must be set before initView,
     * because updateAdapter uses it.
     */
    public void bindTo(GridView gridView) {
        this.gridView = gridView;
        initView();
    }

    public void updateAdapter() {
        // Only the first call creates the adapter and attaches it to a grid. Later calls reuse it,
        // including after bindTo swaps in another GridView.
        if (null == adapter) {
            adapter = new PhotoAdapter2(
                    PhotoSelection.selectedList, context, deleteClickListener,
                    displayDensity);
            gridView.setAdapter(adapter);
        } else {
            adapter.setPhotos(PhotoSelection.selectedList);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Refreshes asynchronously: the grid changes only after the handler processes the message, not
     * when this returns.
     */
    public void refresh() {
        scheduleRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The position one past the last selected photo opens the picker, e.g. position 2 when two
        // photos are selected. Feedback screens log event "195" first.
        if (position == PhotoSelection.selectedList.size()) {
            if (context instanceof FeedBackAty) {
                AppActionManager.recordEventStatistics(context, null, "195");
            }

            showPickDialog(context);
        } else {
            // Any other position is a photo index, passed as "ID" together with type "1".
            Intent intent = new Intent(context,
                    GalleryActivity.class);
            intent.putExtra("ID", position);
            intent.putExtra("type", "1");
            context.startActivity(intent);

        }
    }

}
