/*
 * Shows a paged list of spend records for one recharge, loaded through Action.get().redPointList
 * ten records at a time. The Context saved in onAttach feeds onCreateView, which binds the views,
 * sets up the listeners and then builds the adapter and makes the first request in initData.
 * Successful responses add their records to listModels, the list behind the adapter, and store the
 * count that decides whether load-more may go on. Refreshing clears the rows and restarts at page
 * 1, and a failure lowers curPage by one so the page is requested again.
 */
package android.pot.com.wukong.ui.mine.activity.prerecharge.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.CommonAdapter;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.ViewHolder;
import android.pot.com.wukong.model.SpendRecordModel;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.TextCheckUtil;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SpendPointFragment extends Fragment {
	private ListView listView;
	/**
	 * 1-based page sent as "page"; load-more raises it before requesting, refresh sets it to 1 and
	 * a failed later page lowers it again.
	 */
	private int curPage  = 1;
	private CommonAdapter mAdapter;
	private List<SpendRecordModel.SpendRecordData> listModels;
	/**
	 * Controls whether onSuccess calls LoadingTool.EndLoading; the listeners clear it before their
	 * requests.
	 */
	private boolean showLoading = true;
	private Context context;
	private RefreshLayout refreshLayout;
	/**
	 * Count taken from each response; load-more fetches more only while curPage is below it.
	 */
	private int pageCount;
	private String recharge_id;
	public SpendPointFragment(){}
	/**
	 * The given id is stored for every request's "recharge_id" parameter; the empty constructor
	 * above leaves it null.
	 */
	@SuppressLint("ValidFragment")
	public SpendPointFragment(String recharge_id) {
		this.recharge_id = recharge_id;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_spend_point, null);
		initView(view);
		addListener();
		initData();
		return view;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	private void initView(View view) {
		listView = (ListView) view.findViewById(R.id.lv_forum);
		refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
	}

	private void addListener() {
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				showLoading = false;
				// Clearing and notifying before the new request means page 1 replaces the old rows
				// on screen and is not appended after them.
				listModels.clear();
				mAdapter.notifyDataSetChanged();
				curPage = 1;
				getOrderList();
			}
		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				// For instance, with pageCount 4, load-more on page 4 sends no request and just
				// ends the footer animation.
				if (curPage < pageCount) {
					showLoading = false;
					curPage++;
					getOrderList();
				} else {
					refreshlayout.finishLoadMore();
				}
			}
		});
	}

	private void initData() {
		listModels = new ArrayList<SpendRecordModel.SpendRecordData>();
		curPage = 1;
		mAdapter = new CommonAdapter<SpendRecordModel.SpendRecordData>(context, listModels,
				R.layout.listcell_spend_detail) {
			@Override
			public void convert(ViewHolder helper, SpendRecordModel.SpendRecordData item) {
				// Each row shows the record's amount, formatted by TextCheckUtil.formateScore, and
				// its creation time, beside a fixed status text.
				helper.setText(R.id.tv_spend_num, TextCheckUtil.formateScore(item.getAmount()));
				helper.setText(R.id.tv_spend_time, TextCheckUtil.getTime(item.getCreated()));
				helper.setText(R.id.tv_spend_status, TextCheckUtil.CheckString("已返"));
			}
		};
		listView.setAdapter(mAdapter);
		getOrderList();
	}

	private void getOrderList() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("recharge_id", recharge_id);
		map.put("page", "" + curPage);
		map.put("pageSize", "" + 10);
		Action.get().redPointList(context, map, new MyResponseHandler() {
			@Override
			public void onSuccess(String msg, JSONObject json) {
				if (showLoading) LoadingTool.EndLoading(context);
				SpendRecordModel spendRecordModel = GsonUtil.getObject(json.toString(), SpendRecordModel.class);
				pageCount = spendRecordModel.getCount();
				// With no list in the response, the rows are kept, but pageCount is still replaced
				// and both indicators are finished.
				if (spendRecordModel.getList() != null) {
					listModels.addAll(spendRecordModel.getList());
				}
				mAdapter.notifyDataSetChanged();
				refreshLayout.finishRefresh();
				refreshLayout.finishLoadMore();
			}

			@Override
			public void onFailure(int code, String msg) {
				// Rolls back the load-more increment: a failed page 2 returns curPage to 1, so the
				// next load-more requests page 2 again.
				if (curPage > 1) curPage--;
				refreshLayout.finishRefresh();
				refreshLayout.finishLoadMore();
			}
		});
	}
}
