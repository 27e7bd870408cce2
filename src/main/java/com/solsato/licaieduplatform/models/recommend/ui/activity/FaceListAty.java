/*
 * Shows a pull-to-refresh list of face-to-face classes and opens a detail screen for the tapped
 * one. onCreate binds the views and calls requestFaceList, whose parameters come from the
 * launching Intent's extras and a stored setting; the reply arrives in onResponseSucceed or
 * onResponseFailed. An accepted reply is kept in faceListResp and passed to showFaceList, which
 * builds FaceListAdapter on the first reply and only swaps its list after that. Pulling down
 * clears the shown list and requests again; an item click reads the tapped entry from faceListResp
 * and sends its fields to FaceDetailAty as extras.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import app.display.ScreenUtils;
import app.core.net.NetworkUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.cache.SpecialFaceListCache;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.FaceListReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.FaceListBeanRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.SpecialFaceListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;
import com.solsato.licaieduplatform.R;

public class FaceListAty extends BaseFragmentAty implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @BindView(R.id.list_face)
    PullToRefreshListView list_face;
    /**
     * Created on the first accepted reply and null until then.
     */
    private FaceListAdapter faceAdapter;
    /**
     * Latest accepted reply; both the adapter's rows and the item-click lookup come from its
     * getFacetoface list.
     */
    private SpecialFaceListRespModel faceListResp;
    /**
     * Empty-state layout, reused for both the no-data state and the network-error state.
     */
    @BindView(R.id.course_list_empty_Lyt)
    View lLyt_shopcart_empty;
    @BindView(R.id.empty_txt)
    TextView emptyTv;

    @Override
    protected int getContentView() {
        return R.layout.activity_face_list;
    }


    private void requestFaceList() {
        // Turns on the base class's error toast before every request, including the one made on
        // refresh.
        setShowErrorNoticeToast(true);
        FaceListReqModel faceListReq = new FaceListReqModel();
        // Item id, parents and region are passed on from the extras this screen was started with;
        // a missing extra gives null.
        faceListReq.setItemId(getIntent().getStringExtra(getString(R.string.extra_item_id)));
        faceListReq.setParents(getIntent().getStringExtra(getString(R.string.extra_parents)));
        faceListReq.setIsBuyOnly("0");
        faceListReq.setRegion(getIntent().getStringExtra(getString(R.string.extra_region)));
        // uids comes from stored settings, not from the Intent.
        faceListReq.setUids((SharedSettings.getStoredString(this, "uids")));
        // The response holder pairs the reply type with SpecialFaceListCache, so a reply may be
        // delivered from cache as well as from the network; onResponseSucceed decides which one to
        // keep.
        sendRequest(RequestEntry.create(
                MainApplication.baseUrl + getString(R.string.api_face_class_list), faceListReq),
                ResponseHolder.create(SpecialFaceListRespModel.class, new SpecialFaceListCache()));
    }

    @Override
    protected void initController() {

    }

    /**
     * Called from onCreate after binding; txtTitle is a field of the base activity.
     */
    private void initView() {
        txtTitle.setText("面授报名");
        requestFaceList();
    }

    private void showFaceList() {
        // On the first reply this creates the adapter and sets up the list once: pull labels,
        // pull-from-start only, this activity as refresh listener, and the empty view. Later
        // replies only replace the adapter's list and notify it.
        if (faceAdapter == null) {
            faceAdapter = new FaceListAdapter(this, faceListResp.getFacetoface());
            RecommendUiUtils.initPullLabels(this, list_face);
            list_face.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            list_face.setOnRefreshListener(this);
            list_face.setAdapter(faceAdapter);
            // The empty view starts in the no-data state; onResponseFailed can later switch it to
            // the network-error state.
            list_face.setEmptyView(RecommendUiUtils.bindEmptyState(lLyt_shopcart_empty, RecommendUiUtils.stateNoData,
                    R.drawable.empty_face_list));
            emptyTv.setText("暂无可报名面授班");
        } else {
            faceAdapter.setFaceList(faceListResp.getFacetoface());
            faceAdapter.notifyDataSetChanged();
        }
        // Set again on every call, replacing the previous listener; it reads faceListResp when the
        // click happens, so it always uses the newest reply.
        list_face.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions include header views such as the pull-to-refresh header. With one
                // header, a tap at position 0 is ignored and position 1 maps to entry 0 of
                // getFacetoface.
                int heard = list_face.getRefreshableView().getHeaderViewsCount();
                if (position < heard) {
                    return;
                }
                Intent intent = new Intent(FaceListAty.this, FaceDetailAty.class);
                FaceListBeanRespModel item = faceListResp.getFacetoface().get(position - heard);
                intent.putExtra(getString(R.string.extra_face_item_id), item.getItemId());
                intent.putExtra("title", item.getTitle());
                intent.putExtra(getString(R.string.extra_face_status), item.getStatus());
                intent.putExtra(getString(R.string.extra_region), item.getRegion());
                // parents is sent empty here, while the other extras come from the tapped item.
                intent.putExtra(getString(R.string.extra_parents), "");
                intent.putExtra(getString(R.string.extra_item_type), item.getItemType());
                intent.putExtra(getString(R.string.extra_service_id), item.getServiceId());
                startActivity(intent);
            }
        });
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The current list is emptied before the reload, and the list told of it. Its contents come
        // back only when the new response is shown.
        this.faceListResp.getFacetoface().clear();
        faceAdapter.notifyDataSetChanged();
        requestFaceList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onResponseFailed(long requestId, RequestModel reqEntry, AccessResult result) {
        super.onResponseFailed(requestId, reqEntry, result);
        // Only replies to the face-list request are handled here; the base class handles
        // everything else.
        if (reqEntry instanceof FaceListReqModel) {
            list_face.onRefreshComplete();
            // Only a NetAccessResult switches the empty view to the network-error state; other
            // failures keep the current empty view.
            if (result instanceof NetAccessResult) {
                list_face.setEmptyView(RecommendUiUtils.bindEmptyState(lLyt_shopcart_empty, RecommendUiUtils.stateNetworkError));
            }
        }
    }

    @Override
    public void onResponseSucceed(long requestId, RequestModel reqEntry, ResponseModel response, boolean isCache) {
        super.onResponseSucceed(requestId, reqEntry, response, isCache);
        if (reqEntry instanceof FaceListReqModel) {
            list_face.onRefreshComplete();
            // A cached reply is used only while nothing has been shown yet; a network reply always
            // replaces the data. If the cache arrives first, it is shown and then replaced by the
            // network reply; if the network reply comes first, a later cached reply is ignored.
            if (faceListResp == null || !isCache) {
                faceListResp = (SpecialFaceListRespModel) response;
                showFaceList();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView, so list_face and the empty views are set before any
        // response callback reaches showFaceList.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void finishNow(boolean animate) {
        finish();
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    /**
     * Row adapter over the face-list entries; click handling indexes the list directly, because
     * getItem returns null and getItemId returns 0.
     */
    public class FaceListAdapter extends BaseAdapter {
        private Context context;
        private List<FaceListBeanRespModel> faceList;

        public FaceListAdapter(Context context, List<FaceListBeanRespModel> faceList) {
            this.context = context;
            this.faceList = faceList;
        }

        /**
         * Only replaces the reference; the caller must then call notifyDataSetChanged, as
         * showFaceList does.
         */
        public void setFaceList(List<FaceListBeanRespModel> faceList) {
            this.faceList = faceList;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the list's empty view can show.
            return faceList != null ? faceList.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A recycled row with no ViewHolder tag is treated like a missing row and inflated
            // again.
            if (view == null || view.getTag() == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_face_list, viewGroup, false);
                holder = new ViewHolder();
                holder.imgFace = (ImageView) view.findViewById(R.id.img_face_list_item);
                holder.tvBadge = (TextView) view.findViewById(R.id.tvBadge);
                holder.tvAddress = (TextView) view.findViewById(R.id.txt_face_list_item_address);
                holder.tvTime = (TextView) view.findViewById(R.id.tvTime_3);
                holder.tvTitle = (TextView) view.findViewById(R.id.tvTitle_3);
                holder.imgStatus = (ImageView) view.findViewById(R.id.status_img);
                holder.tvBuyStatus = (TextView) view.findViewById(R.id.status_tv);
                holder.tvSignStatus = (TextView) view.findViewById(R.id.tvSignStatus);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            FaceListBeanRespModel face = faceList.get(i);
            holder.tvAddress.setText(face.getAddress());
            holder.tvTime.setText("授课时间：" + face.getTime());
            // Status and isBuy are compared with equals on the returned strings, so a null value
            // throws NullPointerException. Status "1" shows the sign-up time on a white
            // background; any other value shows the ended label with its drawable and 5dp by 1dp
            // padding.
            if (face.getStatus().equals("1")) {
                holder.tvSignStatus.setText("报名时间：" + face.getSignTime());
                holder.tvSignStatus.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else {
                holder.tvSignStatus.setText("报名结束");
                holder.tvSignStatus.setBackgroundResource(R.drawable.face_sign_end_bg);
                holder.tvSignStatus.setPadding((int) ScreenUtils.dpToPx(context, 5f),
                        (int) ScreenUtils.dpToPx(context, 1f),
                        (int) ScreenUtils.dpToPx(context,5f),
                        (int) ScreenUtils.dpToPx(context,1f));
            }
            // An isBuy of "0" sets the unregistered text, colour and icon; any other value sets
            // the registered ones.
            if (face.getIsBuy().equals("0")) {
                holder.tvBuyStatus.setText("未报名");
                holder.tvBuyStatus.setTextColor(context.getResources().getColor(R.color.study_num_color));
                holder.imgStatus.setImageResource(R.drawable.face_status_unsigned);
            } else {
                holder.tvBuyStatus.setText("已报名");
                holder.tvBuyStatus.setTextColor(context.getResources().getColor(R.color.order_list_btn_color));
                holder.imgStatus.setImageResource(R.drawable.face_status_signed);
            }
            // The badge is hidden on every row.
            holder.tvBadge.setVisibility(View.GONE);
            holder.tvTitle.setText(face.getTitle());
            // Images load unless the "downloadImg" setting is on and the network is not wifi
            if (!SharedSettings.isFeatureEnabled(context, "downloadImg") ||
                    NetworkUtils.getNetworkType(context).equals("wifi")) {
                // If the remote URL fails to load, Glide falls back to a local image that
                // RecommendUiUtils resolves from the same URL.
                Glide.with(context)
                        .load(face.getImgUrl())
                        .apply(HomePageAty.centerPlaceholderOptions)
                        .error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context,
                                face.getImgUrl())))
                        .into(holder.imgFace);
            } else {
                // Used instead of any download whenever the condition above is false.
                holder.imgFace.setImageResource(R.drawable.face_default_img);
            }
            return view;
        }

        /**
         * Holds the row's child views after the first lookup, so recycled rows skip findViewById.
         */
        class ViewHolder {
            ImageView imgFace;
            TextView tvAddress;
            TextView tvBadge;
            TextView tvTime;
            TextView tvTitle;
            TextView tvBuyStatus;
            ImageView imgStatus;
            TextView tvSignStatus;
        }
    }

}
