/*
 * Lists frequently asked questions as numbered question-and-answer rows, with a button that opens
 * online consultation. onCreate sets the title and consult icon and calls requestProblemList,
 * whose ResponseHolder carries a LocalCacheDb. onResponseSucceed receives an isFromCache flag with
 * each result and uses it to decide whether to replace the list. Accepted lists go through
 * refreshProblemList into one ProblemAdapter that the ListView keeps for the life of the screen.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.network.reqmodel.NullRequestModel;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.ProblemBaseRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.ProblemItemRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import java.util.List;

public class CommonProblemAty extends BaseFragmentAty {
    @BindView(R.id.problem_lv)
    ListView problemListView;
    /**
     * The list that is currently shown. The adapter holds the same reference, and
     * refreshProblemList hands a new reference over on later results.
     */
    private List<ProblemItemRespModel> problemList;
    private ProblemAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.aty_commen_problem;
    }

    @Override
    protected void initController() {
    }

    @Override
    protected void finishNow(boolean isDestroy) {
        finish();
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    /**
     * Taps on the consult layout open online consultation for this activity.
     */
    @OnClick(R.id.relative_layout_help_consult)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_layout_help_consult:
                RecommendUiUtils.startOnlineConsult(CommonProblemAty.this);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Sets bit value 4 in the inherited systemBarVisibility before super.onCreate runs, and
        // keeps any bits that were already set.
        systemBarVisibility |= 4;
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        txtTitle.setText("常见问题");
        shareBtn.setVisibility(View.VISIBLE);
        shareBtn.setImageResource(R.drawable.consult_icon);
        requestProblemList();
    }

    private void requestProblemList() {
        // Error toasts are turned on for this request, and the dialog setting is made before
        // sendRequest.
        setShowErrorNoticeToast(true);
        setHideRequestDialog(false);
        RequestEntry requestEntry = RequestEntry.create(MainApplication.baseUrl + getString(R.string.personal_frequentIssue), new NullRequestModel());
        ResponseHolder holder = ResponseHolder.create(ProblemBaseRespModel.class, new LocalCacheDb());
        sendRequest(requestEntry, holder);
    }

    @Override
    public void onResponseSucceed(long taskId, RequestModel requestModel, ResponseModel baseResponseModel, boolean isFromCache) {
        super.onResponseSucceed(taskId, requestModel, baseResponseModel, isFromCache);
        if (baseResponseModel instanceof ProblemBaseRespModel) {
            // A cached result is used only if nothing is shown yet, while a non-cached one always
            // replaces the list. For example, if the cache result arrives first and the network
            // result second, both are shown in turn; in the reverse order, the later cache result
            // is ignored.
            if (problemList == null || !isFromCache) {
                problemList = ((ProblemBaseRespModel) baseResponseModel).getList();
                refreshProblemList();
            }
        }
    }

    private void refreshProblemList() {
        // The adapter is created on the first result only. Later results hand over the new list and notify.
        if (adapter == null) {
            adapter = new ProblemAdapter(this, problemList);
            problemListView.setAdapter(adapter);
        } else {
            adapter.problems = problemList;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Caches a row's three text views on the row through setTag, so recycled rows skip the
     * findViewById lookups.
     */
    class ProblemViewHolder {
        TextView numberTv;
        TextView questionTv;
        TextView answerTv;
    }

    public class ProblemAdapter extends BaseAdapter {
        private Context context;
        private List<ProblemItemRespModel> problems;

        public ProblemAdapter(Context context, List<ProblemItemRespModel> problems) {
            this.context = context;
            this.problems = problems;
        }

        @Override
        public int getCount() {
            // Calls size() directly, so the list given to the adapter must not be null.
            return problems.size();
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
            ProblemViewHolder viewHolder;
            // A new row is inflated and tagged with its holder only when nothing is recycled;
            // otherwise the holder is read back from the tag.
            if (convertView == null) {
                // Inflated without a parent view.
                convertView = LayoutInflater.from(context).inflate(R.layout.list_item_commen_problem, null);
                viewHolder = new ProblemViewHolder();
                viewHolder.questionTv = convertView.findViewById(R.id.question_tv);
                viewHolder.answerTv = convertView.findViewById(R.id.answer_tv);
                viewHolder.numberTv = convertView.findViewById(R.id.number_tv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ProblemViewHolder) convertView.getTag();
            }
            // Numbering is one-based: position 0 shows "Q1", and position 4 shows "Q5".
            viewHolder.numberTv.setText("Q" + (position + 1));
            viewHolder.questionTv.setText(problems.get(position).getQuestion());
            viewHolder.answerTv.setText(problems.get(position).getAnswer());
            return convertView;
        }
    }
}
