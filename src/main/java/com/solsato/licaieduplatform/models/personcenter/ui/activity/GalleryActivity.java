/*
 * Shows a full-screen, swipeable pager of photo views whose images come from a source chosen by
 * the "type" intent extra: one of the shared PhotoSelection lists (previews, selected or all
 * photos), a list of URLs from a bundle, or a single URL. onCreate builds one PhotoView per image
 * into pageViews, hands that list to PhotoPagerAdapter and opens the pager at the "ID" extra. The
 * page listener keeps currentIndex, the "n/total" title and the check icon in step. Clicks delete
 * the current image or toggle its selection by editing the static PhotoSelection and AlbumActivity
 * lists that other screens also read, and broadcasts tell AlbumActivity to refresh or finish.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.crash.LogUtils;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.ImageUrlsListRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PhotoRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.view.zoom.PhotoSelection;
import com.solsato.licaieduplatform.models.personcenter.ui.view.zoom.PhotoView;
import com.solsato.licaieduplatform.models.personcenter.ui.view.zoom.ViewPagerFixed;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import com.solsato.licaieduplatform.R;

/**
 * 大图浏览画廊
 */
public class GalleryActivity extends BaseFragmentAty {

    @BindView(R.id.gallery_delete)
    ImageButton galleryDelete;
    @BindView(R.id.showallphoto_bottom_layout)
    RelativeLayout bottomrLyt;
    @BindView(R.id.showallphoto_ok)
    TextView okTv;
    /**
     * Pager whose pages are the views held in pageViews.
     */
    @BindView(R.id.gallery_layout)
    ViewPagerFixed pager;
    @BindView(R.id.gallery_title_layout)
    RelativeLayout titleLayout;

    private PhotoPagerAdapter pagerAdapter;
    private String imageType;
    /**
     * Set by onPageSelected; delete and select actions act on the photo at this index.
     */
    private int currentIndex = 0;
    /**
     * One view per image, in page order; it shrinks in step with the PhotoSelection lists when a
     * photo is deleted.
     */
    private ArrayList<View> pageViews = null;
    /**
     * URL list shown for type "3".
     */
    private List<String> imageUrls;

    @Override
    protected int getContentView() {
        return R.layout.activity_gallery;
    }

    @Override
    protected boolean hideFloatWindow() {

        return true;
    }

    @Override
    protected void initController() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding must run before any bound field is used, and the insets listener set next
        // already reads titleLayout.
        ButterKnife.bind(this);
        ViewCompat.setOnApplyWindowInsetsListener(titleLayout, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                // Pads the title layout down by the top system inset so its contents sit below the
                // status bar.
                titleLayout.setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
                return insets.consumeStableInsets();
            }
        });
        // "1" shows previewPhotos, "2" selectedPhotos, "3" a URL list from the bundle, "4" a
        // single URL, and "5" allPhotos with selection controls.
        imageType = getIntent().getStringExtra("type");
        // Starting page, defaulting to 0; it also sets the first title text.
        int id = getIntent().getIntExtra("ID", 0);

        if (TextUtils.equals(imageType, "1")) {
            for (int i = 0; i < PhotoSelection.previewPhotos.size(); i++) {
                addPageView(PhotoSelection.previewPhotos.get(i).getImagePath());
            }
        } else if (TextUtils.equals(imageType, "2")) {
            for (int i = 0; i < PhotoSelection.selectedPhotos.size(); i++) {
                addPageView(PhotoSelection.selectedPhotos.get(i).getImagePath());
            }
        } else if (TextUtils.equals(imageType, "3")) {
            // The URL types start from an empty list rather than appending to one.
            if(pageViews==null){
                pageViews = new ArrayList<>();
            }else {
                pageViews.clear();
            }
            // URL pages match no PhotoSelection entry, so the delete and select buttons are
            // hidden.
            btnDelete.setVisibility(View.GONE);
            selectBtn.setVisibility(View.GONE);
            Bundle bundle = getIntent().getBundleExtra("bundle");
            // The URL list comes first from the imgUrlsResp model's list, then from the imgUrls
            // list, and last from AnswerDetailAty.galleryImageUrls when imgUrls is absent.
            if (bundle.containsKey("imgUrlsResp")) {
                ImageUrlsListRespModel imgUrlsResp = (ImageUrlsListRespModel) bundle.getSerializable("imgUrlsResp");
                imageUrls = imgUrlsResp.list;
            } else {
                imageUrls = (List<String>) bundle.getSerializable("imgUrls");
                if(imageUrls==null){
                    imageUrls = AnswerDetailAty.galleryImageUrls;
                }
            }
            for (String url : imageUrls) {
                ImageView imageView = new PhotoView(this);
                // If the remote load fails, Glide retries with the URL resolved by
                // RecommendUiUtils.resolveLocalImageUrl.
                Glide.with(this).load(url).apply(HomePageAty.centerPlaceholderOptions).
                        error( Glide.with(this).load(RecommendUiUtils.resolveLocalImageUrl(this, url))
                                .apply(HomePageAty.centerPlaceholderOptions)).into(imageView);
                // The black background fills the space the image leaves, and MATCH_PARENT makes
                // each page fill the pager.
                imageView.setBackgroundColor(Color.BLACK);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                pageViews.add(imageView);
            }
        } else if (TextUtils.equals(imageType, "4")) {
            if(pageViews==null){
                pageViews = new ArrayList<>();
            }else {
                pageViews.clear();
            }
            // A single image needs no "n/total" title, so it is hidden as well.
            txtTitle.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
            selectBtn.setVisibility(View.GONE);
            String imgUrl = getIntent().getStringExtra("imgUrl");
            ImageView imageView = new PhotoView(this);
            Glide.with(this).load(imgUrl).apply(HomePageAty.centerPlaceholderOptions).
                    error(Glide.with(this).load(RecommendUiUtils.resolveLocalImageUrl(this,imgUrl))
                            .apply(HomePageAty.centerPlaceholderOptions)).into(imageView);
            imageView.setBackgroundColor(Color.BLACK);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            pageViews.add(imageView);
        } else if (TextUtils.equals(imageType, "5")) {
            // Browsing all photos shows the select button and the bottom bar holding the confirm
            // text.
            btnDelete.setVisibility(View.GONE);
            selectBtn.setVisibility(View.VISIBLE);
            bottomrLyt.setVisibility(View.VISIBLE);
            for (int i = 0; i < PhotoSelection.allPhotos.size(); i++) {
                addPageView(PhotoSelection.allPhotos.get(i).getImagePath());
            }
            // The icon shows whether the starting photo, allPhotos.get(id), is already in
            // AlbumActivity.selectedPhotos; when that list is null the icon is left as it is.
            if(AlbumActivity.selectedPhotos != null){
                if(AlbumActivity.selectedPhotos.contains(PhotoSelection.allPhotos.get(id))){
                    // checked icon
                    selectBtn.setImageResource(R.drawable.gallery_photo_checked);
                }else {
                    // unchecked icon
                    selectBtn.setImageResource(R.drawable.gallery_photo_unchecked);
                }
            }
        }
        // For example, ID 2 with 5 pages gives "3/5".
        txtTitle.setText((id + 1) + "/" + pageViews.size());
        // The adapter holds the same list object and caches its size, so later edits to pageViews
        // need setViews.
        pagerAdapter = new PhotoPagerAdapter(pageViews);

        pager.setAdapter(pagerAdapter);
        pager.setPageMargin(this.getResources().getDimensionPixelOffset(R.dimen.gallery_page_margin));
        // The listener is attached before setCurrentItem so that the jump to id can reach
        // onPageSelected and update currentIndex.
        pager.setOnPageChangeListener(pageChangeListener);
        pager.setCurrentItem(id);
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {

        return ChoiceTitleType.SHOPCAR;
    }

    /**
     * Appends a black, full-size PhotoView for a local path, creating pageViews on first use;
     * unlike the URL types, it has no error fallback.
     */
    private void addPageView(String url) {

        if (pageViews == null) {
            pageViews = new ArrayList<>();
        }
        ImageView imageView = new PhotoView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(this).load(url).apply(HomePageAty.centerPlaceholderOptions).into(imageView);
        pageViews.add(imageView);
    }

    private ArrayList<String> pendingUrls = null;

    /**
     * Serves the prebuilt views as pages; position % count maps a position to a view, and count is
     * cached until setViews is called again.
     */
    class PhotoPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;
        private int count;

        public void setViews(ArrayList<View> views) {
            this.views = views;
            // A null list yields zero pages.
            this.count = views == null ? 0 : views.size();
        }

        public PhotoPagerAdapter(ArrayList<View> views) {
            this.views = views;
            this.count = views == null ? 0 : views.size();
        }

        /**
         * Takes the page's view out of the container; the view itself stays in the list for reuse.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPagerFixed) container).removeView(views.get(position % count));
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getItemPosition(Object object) {
            // forces all pages to be rebuilt on notifyDataSetChanged
            return POSITION_NONE;
        }

        @Override
        public int getCount() {

            // The cached size, not the live size of the list.
            return count;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // The view is inserted at child index 0; any exception from adding it is logged, and
            // the same view is still returned as the page key.
            try {
                ((ViewPagerFixed) container).addView(views.get(position % count), 0);
            } catch (Exception e) {
                LogUtils.error(PhotoPagerAdapter.class.getSimpleName(),
                        Log.getStackTraceString(e));
            }

            return views.get(position % count);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            // Identity works because instantiateItem returns the page view itself as its key.
            return view == object;
        }
    }

    /**
     * Tracks the shown page and refreshes the title and, in select mode, the check icon.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            currentIndex = position;
            // Uses the live size of pageViews, so after a delete the total reflects the shorter
            // list.
            txtTitle.setText((currentIndex + 1) + "/" + pageViews.size());
            // The select button is visible only in type "5", where page indexes match allPhotos.
            if(selectBtn.getVisibility() == View.VISIBLE){
                if(AlbumActivity.selectedPhotos.contains(PhotoSelection.allPhotos.get(currentIndex))){
                    selectBtn.setImageResource(R.drawable.gallery_photo_checked);
                }else {
                    selectBtn.setImageResource(R.drawable.gallery_photo_unchecked);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    };

    @OnClick({R.id.title_delete_btn, R.id.title_check_btn, R.id.showallphoto_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            // delete the current image
            case R.id.title_delete_btn:
                // Deleting the last image clears the lists and closes the screen instead of
                // leaving an empty pager; type "1" clears previews, saved and selected photos, and
                // the other types clear the selection and broadcast a refresh.
                if (pageViews.size() == 1) {
                    if(TextUtils.equals(imageType, "1")){
                        PhotoSelection.previewPhotos.clear();
                        PhotoSelection.savedPhotos.clear();
                        PhotoSelection.selectedPhotos.clear();
                    }else {
                        PhotoSelection.selectedPhotos.clear();
                        sendBroadcast(new Intent(AlbumActivity.refreshAction));
                    }
                    finish();
                } else {
                    if(TextUtils.equals(imageType, "1")){
                        // Removes the photo from the other lists by value while
                        // previewPhotos.get(currentIndex) still points at it; only then is it
                        // removed from previewPhotos by index.
                        if (PhotoSelection.selectedPhotos.contains(PhotoSelection.previewPhotos.get(currentIndex))){
                            PhotoSelection.selectedPhotos.remove(PhotoSelection.previewPhotos.get(currentIndex));
                        }
                        if (PhotoSelection.savedPhotos.contains(PhotoSelection.previewPhotos.get(currentIndex))){
                            PhotoSelection.savedPhotos.remove(PhotoSelection.previewPhotos.get(currentIndex));
                        }

                        PhotoSelection.previewPhotos.remove(currentIndex);

                        // For example, deleting page index 1 of 4 gives "2/3", naming the page
                        // that moves into that slot.
                        txtTitle.setText((currentIndex + 1) + "/" + PhotoSelection.previewPhotos.size());
                    }else {

                        // Here the pages follow selectedPhotos, so that list is the one trimmed by
                        // index, after its entry is taken out of previewPhotos.
                        if (PhotoSelection.previewPhotos.contains(PhotoSelection.selectedPhotos.get(currentIndex))){
                            PhotoSelection.previewPhotos.remove(PhotoSelection.selectedPhotos.get(currentIndex));
                        }

                        PhotoSelection.selectedPhotos.remove(currentIndex);
                        sendBroadcast(new Intent(AlbumActivity.refreshAction));
                        txtTitle.setText((currentIndex + 1) + "/" + PhotoSelection.selectedPhotos.size());
                    }


                    // Old pages are detached and the view removed; setViews refreshes the cached
                    // count, and with POSITION_NONE, notifyDataSetChanged rebuilds every page.
                    pager.removeAllViews();
                    pageViews.remove(currentIndex);
                    pagerAdapter.setViews(pageViews);
                    pagerAdapter.notifyDataSetChanged();
                }
                break;
            // toggle selection of the current image
            case R.id.title_check_btn:
                // In select mode the page index is the index into allPhotos.
                PhotoRespModel photoRespModel = PhotoSelection.allPhotos.get(currentIndex);
                if(PhotoSelection.selectedPhotos.contains(photoRespModel)){
                    deselectPhoto(photoRespModel);
                    selectBtn.setImageResource(R.drawable.gallery_photo_unchecked);
                }else {
                    // Limit is maxCount minus savedPhotos.size(); for example, with maxCount 9 and
                    // 3 saved, a seventh selection is refused and the toast names 6.
                    if(PhotoSelection.selectedPhotos.size() >= (PhotoSelection.maxCount - PhotoSelection.savedPhotos.size())){
                        if (!deselectPhoto(photoRespModel)){
                            ToastUtils.showToast(this, "最多只能选择"+(PhotoSelection.maxCount - PhotoSelection.savedPhotos.size()) + "张照片", Toast.LENGTH_SHORT);
                        }
                        updateConfirmButton();
                        return;
                    }
                    if(!PhotoSelection.selectedPhotos.contains(photoRespModel)){
                        PhotoRespModel selectPhoto = PhotoSelection.allPhotos.get(currentIndex);
                        selectBtn.setImageResource(R.drawable.gallery_photo_checked);

                        // Adds the photo to both AlbumActivity.selectedPhotos and
                        // PhotoSelection.selectedPhotos so the two lists agree.
                        AlbumActivity.selectedPhotos.add(selectPhoto);
                        PhotoSelection.selectedPhotos.add(selectPhoto);
                    }else {

                        PhotoRespModel deselectPhoto = PhotoSelection.allPhotos.get(currentIndex);
                        selectBtn.setImageResource(R.drawable.gallery_photo_unchecked);

                        PhotoSelection.selectedPhotos.remove(deselectPhoto);
                        if(AlbumActivity.selectedPhotos.contains(deselectPhoto)){
                            AlbumActivity.selectedPhotos.remove(deselectPhoto);
                        }
                    }
                    updateConfirmButton();
                }

                break;
            // confirm the selection
            case R.id.showallphoto_ok:
                // Tells AlbumActivity through the broadcast to close, then closes this screen.
                sendBroadcast(new Intent(AlbumActivity.finishSelfAction));
                finish();
                break;
        }

    }

    /**
     * Removes the photo from both selection lists and returns true only if it was in
     * PhotoSelection.selectedPhotos.
     */
    private boolean deselectPhoto(PhotoRespModel photo){
        if (PhotoSelection.selectedPhotos.contains(photo)){
            PhotoSelection.selectedPhotos.remove(photo);
            if(AlbumActivity.selectedPhotos.contains(photo)){
                AlbumActivity.selectedPhotos.remove(photo);
            }
            return true;
        }else {
            return false;
        }
    }

    @Override
    protected void finishNow(boolean isAnimation) {
        // Ignores isAnimation and finishes at once.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The selection lists are static and shared, so the label is refreshed each time the
        // screen comes back.
        updateConfirmButton();
    }

    /**
     * For example, 2 selected photos give "完成(2)" and a clickable, pressed label; with none
     * selected the label is plain and not clickable.
     */
    public void updateConfirmButton(){
        if(PhotoSelection.selectedPhotos.size()> 0){
            okTv.setPressed(true);
            okTv.setClickable(true);
            okTv.setText("完成("+PhotoSelection.selectedPhotos.size()+")");
        }else {
            okTv.setPressed(false);
            okTv.setClickable(false);
            okTv.setText("完成");
        }
    }
}
