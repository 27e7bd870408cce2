/*
 * Lets a user open a typed URL in the app's web view and keeps a persisted list of previously
 * tested URLs. initView loads the history from SharedSettings under "testHistory" and shows it
 * through HistoryAdapter. The list is written back whenever an entry is added, and cleared to null
 * when all history is deleted. Tapping an entry reopens its URL; long-pressing copies its title
 * and URL back into the edit fields.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.TestNewActivityItemModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

import java.util.ArrayList;
import java.util.List;

import app.core.view.ResourceUtils;

/**
 * 测试地址控制页面
 */
public class TestUrlAty extends BaseFragmentAty implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	@BindView(R.id.et_test_title)
	EditText titleEdit;
	@BindView(R.id.et_test_url)
	EditText urlEdit;
	@BindView(R.id.history_list)
	ListView histotyList;
	// 缓存历史纪录
	private List<TestNewActivityItemModel> history;
	/**
	 * Created on the first refreshHistory call and reused afterwards.
	 */
	private HistoryAdapter historyAdapter;

	/** 刷新列表 */
	private void refreshHistory() {
		// The first call creates and attaches the adapter; later calls hand it the list again and
		// redraw the rows.
		if (historyAdapter == null) {
			historyAdapter = new HistoryAdapter(this, history);
			histotyList.setAdapter(historyAdapter);
		} else {
			historyAdapter.setItems(history);
			historyAdapter.notifyDataSetChanged();
		}
	}

	/** 初始化View */
	private void initView() {
		txtTitle.setText("测试");
		// The stored object must be a list of TestNewActivityItemModel for this cast to hold.
		// Nothing stored, including after delete-all saves null, gives an empty list.
		history = (List<TestNewActivityItemModel>) SharedSettings.getObject(this, "testHistory");
		if (history == null) {
			history = new ArrayList<>();
		}
		refreshHistory();
		histotyList.setOnItemClickListener(this);
		histotyList.setOnItemLongClickListener(this);
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_test_url;
	}

	@Override
	protected void initController() {

	}

	@Override
	protected ChoiceTitleType getControllerTitleType() {
		return ChoiceTitleType.USER;
	}

	@Override
	protected void finishNow(boolean animated) {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@OnClick({ R.id.btn_test_new, R.id.btn_clear_url, R.id.btn_delete_all_history })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_test_new:
				// Trimmed, so input of only spaces counts as empty and does nothing.
				String url = urlEdit.getText().toString().trim();
				if (TextUtils.isEmpty(url)) {
					return;
				}
				// The page opens before the duplicate check. Entering a URL already in history
				// still opens it but adds no entry; matching is by URL alone, so a new title for a
				// known URL is not saved.
				RecommendUiUtils.openWebView(this, url, "");
				for (TestNewActivityItemModel model : history) {
					if (TextUtils.equals(model.url, url)) {
						return;
					}
				}
				TestNewActivityItemModel tnam = new TestNewActivityItemModel();
				tnam.title = titleEdit.getText().toString().trim();
				tnam.url = url;
				history.add(tnam);
				// The whole list is saved after each addition.
				SharedSettings.putObject(this, "testHistory", history);
				refreshHistory();
				break;
			case R.id.btn_clear_url:
				urlEdit.setText("");
				break;
			case R.id.btn_delete_all_history:
				// The in-memory list is emptied for the screen, while null is stored, which
				// initView turns back into an empty list on the next load.
				history.clear();
				refreshHistory();
				SharedSettings.putObject(this, "testHistory", null);
				break;
			default:
				break;
		}
	}

	/**
	 * getItem returns null and getItemId returns 0, so rows are built straight from items by
	 * position.
	 */
	public class HistoryAdapter extends BaseAdapter {

		private Context context;
		private List<TestNewActivityItemModel> items;

		public HistoryAdapter(Context context, List<TestNewActivityItemModel> items) {
			this.context = context;
			this.items = items;
		}

		@Override
		public int getCount() {
			// A null list shows zero rows.
			if (items != null) {
				return items.size();
			}
			return 0;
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

			// A recycled row is reused; only a missing one is inflated.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_test_history, parent, false);
			}
			TextView title = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_item_title);
			TextView url = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_item_url);
			TestNewActivityItemModel model = items.get(position);
			// An entry without a title hides the title line, so a URL-only entry shows one line.
			if (!TextUtils.isEmpty(model.title)) {
				title.setVisibility(View.VISIBLE);
				title.setText(model.title);
			} else {
				title.setVisibility(View.GONE);
			}
			url.setText(model.url);
			return convertView;
		}

		public void setItems(List<TestNewActivityItemModel> his) {
			this.items = his;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// history is the same list the adapter shows, so the tapped position indexes the right
		// entry.
		RecommendUiUtils.openWebView(this, history.get(position).url, "");
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
		// Returning true consumes the long press, so no item click follows it.
		TestNewActivityItemModel model = history.get(position);
		titleEdit.setText(model.title);
		urlEdit.setText(model.url);
		return true;
	}

	@Override
	public void onLocalModifyCacheSucceed(long taskId, LocalCacheDb reqEntry, DBAccessResult result) {
		super.onLocalModifyCacheSucceed(taskId, reqEntry, result);
	}
}
