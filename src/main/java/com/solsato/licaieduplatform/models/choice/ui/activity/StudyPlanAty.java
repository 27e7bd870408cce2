/*
 * Loads a study plan for the goods id passed in the intent and draws it as one inflated category
 * layout per module, each holding a table built row by row in code. Each cell's text and width
 * weight come from its column index, and thin dividerPx margins separate the cells. When the
 * intent's expandable flag is set, first-column cells of the first module get a click listener
 * that inserts or removes a sub-table built from that row's own items. Every row in that module
 * except the header also gets an arrow. rowTags mirrors that table's row order so indexOfTag can
 * find where each sub-table goes.
 */
package com.solsato.licaieduplatform.models.choice.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.StudyPlanReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.PlanUnfoldItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.StudyPlanItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.StudyPlanModuleModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.StudyPlanRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习计划
 */
public class StudyPlanAty extends BaseFragmentAty {

    @BindView(R.id.mRootLayout)
    LinearLayout mRootLayout;

    @BindView(R.id.failedLyt)
    View failedLyt;

    /**
     * Read from the intent; when false, no cell gets an arrow or click listener and the first
     * module's rows keep a white background.
     */
    private boolean expandable;

    /**
     * Titles of the first module's rows in the order they were added to its table, plus a
     * "title-child" entry right after each open row. Positions here are used as child indexes in
     * that table, so the two must always change together.
     */
    private List<String> rowTags = new ArrayList<>();

    /**
     * 0.5 dp in pixels, truncated to int: 1 px at density 2 or 3, but 0 at density 1, where cells
     * then touch.
     */
    private int dividerPx;
    /**
     * 38 dp in pixels, e.g. 76 at density 2; every row in the main tables and the sub-tables uses
     * this fixed height.
     */
    private int rowHeightPx;

    @Override
    protected int getContentView() {
        return R.layout.aty_study_plan;
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected void finishNow(boolean hasAnim) {

    }

    @Override
    protected void initController() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        expandable = getIntent().getBooleanExtra(getString(R.string.q_group_expandable), false);

        txtTitle.setText("学习计划");

        dividerPx = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics());
        rowHeightPx = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 38, getResources().getDisplayMetrics());

        loadStudyPlan();
    }

    /**
     * 加载学习计划的数据
     */
    private void loadStudyPlan() {
        StudyPlanReqModel reqModel = new StudyPlanReqModel();

        // The goods id comes from an extra whose key is a string resource, and the request is sent
        // with no cache database.
        reqModel.setGoodsId(getIntent().getStringExtra(getString(R.string.goodid)));

        sendRequest(
                RequestEntry.create(MainApplication.webUrl + getString(R.string.plan_date), reqModel),
                ResponseHolder.create(StudyPlanRespModel.class, null));
    }

    /**
     * 展示studyplan的数据
     */
    private void showPlanModules(List<StudyPlanModuleModel> moduleList) {
        // Empty or missing data is the only case in which this class itself shows failedLyt, using
        // the no-data state and the plan's empty image.
        if(moduleList==null || moduleList.isEmpty())
        {
            RecommendUiUtils.bindEmptyState(failedLyt, RecommendUiUtils.stateNoData, R.mipmap.ic_empty_plan);
            failedLyt.setVisibility(View.VISIBLE);
            return;
        }
        for (int i = 0; i < moduleList.size(); i++) {
            final StudyPlanModuleModel module = moduleList.get(i);

            // Inflated against the root only for layout params; it is attached after all of this
            // module's rows are built.
            final View categoryLayout = LayoutInflater.from(this).inflate(R.layout.plan_categroy_model, mRootLayout, false);
            TextView categoryTitle = (TextView) categoryLayout.findViewById(R.id.categoryTitle);
            categoryTitle.setText(module.getTab_title());

            final TableLayout itemParentLayout = (TableLayout) categoryLayout.findViewById(R.id.itemParentLayout);

            // Row 0 of each module's form_list is treated as the header row for both background
            // colour and arrow placement.
            for (int j = 0; j < module.getForm_list().size(); j++) {
                final StudyPlanItemRespModel item = module.getForm_list().get(j);

                TableRow tableRow = new TableRow(this);
                tableRow.setGravity(Gravity.CENTER_VERTICAL);
                tableRow.setOrientation(TableRow.HORIZONTAL);
                //子表，默认不展开
                final TableLayout unfoldTable = buildUnfoldTable(item.getForm_list(), module.getTab_column());
                // The column index chooses both the text (one, two or three) and the width weight
                // further down.
                for (int k = 0; k < module.getTab_column(); k++) {
                    final View cell = LayoutInflater.from(this).inflate(R.layout.studyplan_item, tableRow, false);
                    final ImageView indicator = (ImageView) cell.findViewById(R.id.indicator);
                    TextView cellTxt = (TextView) cell.findViewById(R.id.txtTitle);
                    if (k == 0) {
                        final String title = module.getForm_list().get(j).getOne();
                        cellTxt.setText(title);

                        if(expandable) {
                            // The arrow appears on every first-module row except the header, and
                            // the title is then left-aligned beside it instead of centred.
                            if(j!=0 && i==0) {
                                indicator.setVisibility(View.VISIBLE);
                                indicator.setImageResource(R.mipmap.ic_down);

                                cellTxt.setGravity(Gravity.LEFT);
                                RelativeLayout.LayoutParams txtParam = ((RelativeLayout.LayoutParams) cellTxt.getLayoutParams());
                                txtParam.removeRule(RelativeLayout.CENTER_IN_PARENT);
                                txtParam.addRule(RelativeLayout.RIGHT_OF, R.id.indicator);
                                txtParam.addRule(RelativeLayout.CENTER_VERTICAL);
                                txtParam.leftMargin = 20;
                                cellTxt.setLayoutParams(txtParam);
                            }

                            // Added for every first-module row, header included, so rowTags index
                            // j matches table row j until a sub-table is opened.
                            if(i==0)
                                rowTags.add(title);
                            //设置点击展开状态与合并状态
                            if(i==0)
                            cell.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Rows with no sub-items have no sub-table, so clicking them
                                    // does nothing.
                                    if (unfoldTable == null) {
                                        return;
                                    }

                                    //将子布局添加或移除
                                    if (item.isUnfold()) {
                                        itemParentLayout.removeView(unfoldTable);
                                        if (rowTags.contains(title + "-child"))
                                            rowTags.remove(title + "-child");

                                        //收起icon改变
                                        item.setUnfold(false);
                                        indicator.setImageResource(R.mipmap.ic_down);
                                    } else {
                                        // Example: with rowTags [H, A, B], opening B inserts at 3
                                        // and the tags become [H, A, B, B-child]. Opening A next
                                        // inserts at 2, giving [H, A, A-child, B, B-child], which
                                        // matches the table rows.
                                        itemParentLayout.addView(unfoldTable, indexOfTag(title) + 1);
                                        if (!rowTags.contains(title + "-child"))
                                            rowTags.add(indexOfTag(title) + 1, title + "-child");

                                        item.setUnfold(true);
                                        indicator.setImageResource(R.mipmap.ic_up);
                                    }
                                }
                            });
                        }
                    }
                    else if(k==1) {
                        String two = module.getForm_list().get(j).getTwo();
                        cellTxt.setText(two);
                    } else if(k==2) {
                        String three = module.getForm_list().get(j).getThree();
                        cellTxt.setText(three);
                    }

                    //表头行、可展开项与普通行使用不同的背景
                    if(j==0) {
                        cell.setBackgroundColor(Color.parseColor("#F8F8F8"));
                    } else if(expandable && i==0) {
                        cell.setBackgroundColor(Color.parseColor("#FFF4F4"));
                    } else {
                        cell.setBackgroundColor(Color.WHITE);
                    }

                    //计算列宽
                    TableRow.LayoutParams cellParam = null;
                    // Weights 3:1:2 over zero widths split the row: with three columns the first
                    // cell gets 3/6 of the width, the second 1/6 and the third 2/6, less margins.
                    if(k==0) {
                        cellParam = new TableRow.LayoutParams(0,rowHeightPx, 3f);
                    } else if(k==1) {
                        cellParam = new TableRow.LayoutParams(0,rowHeightPx, 1f);
                        // The second column gets a right margin only outside the first module; the
                        // third column always has one.
                        if(i!=0) {
                            cellParam.rightMargin = dividerPx;
                        }
                    } else if(k==2) {
                        cellParam = new TableRow.LayoutParams(0,rowHeightPx, 2f);
                        cellParam.rightMargin = dividerPx;
                    }
                    cellParam.leftMargin = dividerPx;
                    cellParam.topMargin = dividerPx;
                    cellParam.bottomMargin = dividerPx;

                    tableRow.addView(cell, cellParam);
                }
                itemParentLayout.addView(tableRow, new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,TableRow.LayoutParams.WRAP_CONTENT));
            }

            mRootLayout.addView(categoryLayout);
        }
    }

    /**
     * 动态获取子布局TableLayout,并添加数据
     */
    private TableLayout buildUnfoldTable(List<PlanUnfoldItemRespModel> formList, int columnCount) {
        // Returning null here is what lets the click handler skip rows that have nothing to
        // unfold.
        if (null == formList || formList.isEmpty()) {
            return null;
        }

        final TableLayout unfoldTable = new TableLayout(this);
        // The grey background shows through the dividerPx margins around each white cell, drawing
        // the sub-table's grid lines.
        unfoldTable.setBackgroundColor(Color.parseColor("#D2D2D2"));
        unfoldTable.setGravity(Gravity.CENTER);
        for (PlanUnfoldItemRespModel item : formList) {
            TableRow childRow = new TableRow(this);
            childRow.setGravity(Gravity.CENTER_VERTICAL);
            childRow.setOrientation(TableRow.HORIZONTAL);
            // Uses the same weights as the main table so sub-rows line up with their parent
            // columns, but the second column never gets a right margin.
            for(int i =0; i<columnCount; i++) {
                TextView txtChild = new TextView(this);
                txtChild.setTextColor(getResources().getColor(R.color.view_text_color_999999));
                // The size is in sp, the TextView default unit.
                txtChild.setTextSize(13);
                txtChild.setGravity(Gravity.CENTER);
                txtChild.setBackgroundColor(Color.WHITE);
                if(i==0) {
                    txtChild.setText(item.getOne());
                } else if(i==1) {
                    txtChild.setText(item.getTwo());
                } else if(i==2) {
                    txtChild.setText(item.getThree());
                }

                //计算列宽
                TableRow.LayoutParams cellParam = null;
                if(i==0) {
                    cellParam = new TableRow.LayoutParams(0,rowHeightPx, 3f);
                } else if(i==1) {
                    cellParam = new TableRow.LayoutParams(0,rowHeightPx, 1f);
                } else if(i==2) {
                    cellParam = new TableRow.LayoutParams(0,rowHeightPx, 2f);
                    cellParam.rightMargin = dividerPx;
                }
                cellParam.leftMargin = dividerPx;
                cellParam.topMargin = dividerPx;
                cellParam.bottomMargin = dividerPx;

                childRow.addView(txtChild, cellParam);
            }
            unfoldTable.addView(childRow, new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,TableRow.LayoutParams.WRAP_CONTENT));
        }
        return unfoldTable;
    }

    /**
     * 返回字段的索引
     */
    private int indexOfTag(String tag) {
        // A missing tag and an empty list both return 0, so a sub-table for an unknown title is
        // inserted at position 1.
        if (rowTags == null || rowTags.isEmpty())
            return 0;

        // With duplicate titles the first match wins, so a sub-table goes under the first row with
        // that title.
        for (int i = 0; i < rowTags.size(); i++) {
            if (TextUtils.equals(rowTags.get(i), tag))
                return i;
        }

        return 0;
    }

    @Override
    public void onResponseSucceed(long receiverCode, RequestModel requestModel, ResponseModel response, boolean fromCacheDb) {
        super.onResponseSucceed(receiverCode, requestModel, response, fromCacheDb);

        // Only the study plan response is handled, and there is no failure override here, so
        // failed loads are left to the base class.
        if (requestModel instanceof StudyPlanReqModel) {
            showPlanModules(((StudyPlanRespModel) response).getList());
        }
    }
}
