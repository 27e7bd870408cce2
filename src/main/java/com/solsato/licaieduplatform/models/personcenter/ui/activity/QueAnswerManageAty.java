/*
 * Shows a list of question-and-answer entries and opens QueAnswerAty for the tapped one. Loading
 * starts in onCreate: the asset question_manager.txt is read asynchronously into a
 * QandAManageRespModel. That model goes into a ResponseHolder with a QandADbAccess, and a request
 * carrying the stored "uids" is then sent. The base activity reports back through
 * onResponseSucceed and onResponseFailed. They store the model in answerData and rebuild the
 * adapter, and both the adapter and the click listener read items by position from that model.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.ResultCallback;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.cache.model.QandADbAccess;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.QandAItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.QandAManageRespModel;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.FaceListReqModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

import app.loader.AssetLoader;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

/**
 * 课程答疑管理列表
 */

public class QueAnswerManageAty extends BaseFragmentAty {
    @BindView(R.id.list_qanda)
    ListView list_qanda;
    /**
     * Layout the ListView shows when it has no rows; it is attached as the empty view only after a
     * non-cache success or a NetAccessResult failure.
     */
    @BindView(R.id.lLyt_shopcart_empty)
    View lLyt_shopcart_empty;

    private AnswerListAdapter adapter;
    /**
     * Null until the first success; after that only non-cache results replace it, so cached data
     * never overwrites network data.
     */
    private QandAManageRespModel answerData;
    private int listPosition = 0;


    @Override
    protected void initController() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_question_answer_manage;
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected void finishNow(boolean isManual) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        txtTitle.setText("课程答疑");
        loadQandAList();
    }

    /**
     * A new adapter is built over the current answerData on every accepted result instead of
     * updating the old one. For a cache result the empty view is left unset, so an empty cached
     * list does not bring up the empty-state layout.
     */
    private void bindListView(boolean isCache) {
        adapter = new AnswerListAdapter(this, answerData);
        if (!isCache) {
            list_qanda.setEmptyView(lLyt_shopcart_empty);
        }
        list_qanda.setAdapter(adapter);

        list_qanda.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent mIntent = new Intent(QueAnswerManageAty.this, QueAnswerAty.class);
                mIntent.putExtra("itemId", answerData.getList().get(position).getItemId());
                startActivity(mIntent);
            }
        });
    }

    /**
     * 问答列表
     */
    private void loadQandAList() {
        // The request is only built inside this callback, after the asset is parsed; the parsed
        // model goes to the holder as a NetAccessResult with code 1.
        AssetLoader.readAssetAsync(this, "question_manager.txt", "UTF-8", new ResultCallback<QandAManageRespModel>() {
            @Override
            public void onResult(QandAManageRespModel response) {
                setShowErrorNoticeToast(true);
                FaceListReqModel reqModel = new FaceListReqModel();
                reqModel.setUids(SharedSettings.getStoredString(QueAnswerManageAty.this, "uids"));
                RequestEntry entry = RequestEntry.create(MainApplication.baseUrl + getString(R.string.face_url),
                        reqModel);
                ResponseHolder holder = ResponseHolder.create(QandAManageRespModel.class,
                        new QandADbAccess(),
                        new NetAccessResult<>(1, response));
                sendRequest(entry, holder);
            }
        });
    }

    /**
     * Only failures of the FaceListReqModel request are handled. If there is no usable data (null
     * model, null list or empty list), the inherited title_shifts_tv is hidden. The empty view is
     * attached only when the failure is a NetAccessResult.
     */
    @Override
    public void onResponseFailed(long reqTag, RequestModel requestModel, AccessResult accessResult) {
        super.onResponseFailed(reqTag, requestModel, accessResult);
        if (requestModel instanceof FaceListReqModel) {
            if (answerData == null || answerData.getList() == null || answerData.getList().isEmpty()) {
                title_shifts_tv.setVisibility(View.GONE);
            }
            if (accessResult instanceof NetAccessResult) {
                list_qanda.setEmptyView(lLyt_shopcart_empty);
            }
        }
    }

    @Override
    public void onResponseSucceed(long reqTag, RequestModel requestModel, ResponseModel responseModel, boolean
            byCache) {
        super.onResponseSucceed(reqTag, requestModel, responseModel, byCache);
        // Takes the first result from any source, then only non-cache results: cache then network
        // binds twice, while network then cache keeps the network data.
        if (requestModel instanceof FaceListReqModel && (answerData == null || !byCache)) {
            answerData = (QandAManageRespModel) responseModel;
            bindListView(byCache);
        }
    }

    /**
     * 自定义内部列表适配器类
     */
    public class AnswerListAdapter extends BaseAdapter {
        private boolean isEmptyShown = false;
        private Context context;
        private QandAManageRespModel answerData;

        public AnswerListAdapter(Context context, QandAManageRespModel answerData) {
            this.context = context;
            this.answerData = answerData;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, which brings up the empty view; the model itself is
            // dereferenced, so a null model would throw.
            return answerData.getList() != null ? answerData.getList().size() : 0;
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
            ViewHolder holder;
            // A recycled row is reused only if it carries a ViewHolder tag. Otherwise a new row is
            // inflated and tagged, so later binds skip the findViewById lookups.
            if (convertView != null && convertView.getTag() != null) {
                holder = (ViewHolder)convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.itemview_que_ans, parent, false);

                holder = new ViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.txt_ask_title);
                holder.iconView = (ImageView) convertView.findViewById(R.id.img_teacher_icon);

                convertView.setTag(holder);
            }

            holder.titleView.setText(answerData.getList().get(position).getTitle());
            // Loads the remote image with the shared placeholder options. If that load fails,
            // Glide runs a second request for the address RecommendUiUtils.resolveLocalImageUrl
            // derives from the same URL.
            Glide.with(context).load(answerData.getList().get(position).getImgUrl())
                    .apply(HomePageAty.centerPlaceholderOptions)
                    .error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context,
                            answerData.getList().get(position).getImgUrl())).apply(HomePageAty.centerPlaceholderOptions))
                    .into(holder.iconView);

            return convertView;
        }

        class ViewHolder {
            TextView titleView;
            ImageView iconView;
        }
    }
}
