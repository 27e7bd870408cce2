/*
 * Shows a "相关推荐" header with a count line and a container of rows built by RecommendListAdapter.
 * setData rebuilds the rows and stores the caller's Handler. Tapping the header posts message what
 * = 1 to that Handler, and SeriesView posts 2 for its header, so a shared Handler can tell the two
 * apart.
 */
package com.solsato.licaieduplatform.models.recommend.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.recommend.adapter.RecommendListAdapter;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 相关推荐
 */
public class RelatedView extends FrameLayout implements View.OnClickListener{
    TextView titleTv;
    LinearLayout headerLayout,contentLayout;
    TextView countTv;
    private Context context;
    private RecommendListAdapter adapter;
    private List<RecommendListRespModel> relatedList=new ArrayList<>();
    private Handler handler;
    public RelatedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public  void  setData(List<RecommendListRespModel> list, Handler handler, String titleName) {
        Activity activity = (Activity) context;
        // The context must be an Activity. If the Activity is finishing or destroyed, the method
        // returns before storing the handler or clearing rows, so the old content stays.
        if (activity.isDestroyed() || activity.isFinishing()){
            return;
        }
        this.handler=handler;
        contentLayout.removeAllViews();
        // For a null or empty list the rows are cleared and the method returns, but the handler is
        // still updated and the count text keeps its old value.
        if(list==null || list.isEmpty()){
            return;
        }
        // titleName is shown with "条" appended, so "5" displays as "5条".
        countTv.setText(titleName+"条");
        adapter = new RecommendListAdapter(context);
        adapter.setItems(list);
        addItemViews(list);
    }

    /**
     * 渲染列表
     */
    private void addItemViews(List<RecommendListRespModel> list) {
        for (int i = 0; i < list.size(); i++) {
            // A null convertView makes the adapter inflate a new view for each row.
            View view = adapter.getView(i,null,contentLayout);
            contentLayout.addView(view);
        }
    }

    private void initView(Context context) {
        this.context=context;
        inflate(context, R.layout.view_related, this);
        titleTv = this.findViewById(R.id.tv_title);
        titleTv.setText("相关推荐");
        countTv = this.findViewById(R.id.tv_countstr);
        headerLayout = this.findViewById(R.id.lLyt_header);
        headerLayout.setOnClickListener(this);
        contentLayout = this.findViewById(R.id.lLyt_content);
    }

    @Override
    public void onClick(View v) {
        // Header taps before the first setData do nothing.
        if (handler == null) {
            return;
        }
        Message message=new Message();
        message.what=1;
        handler.sendMessage(message);
    }
}
