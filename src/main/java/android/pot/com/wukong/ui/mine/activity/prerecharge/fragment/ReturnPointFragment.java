/*
 * Shows a paged list of return records for one recharge, fetched through
 * Action.get().whitePointList ten records per page. onAttach stores the Context, then onCreateView
 * binds the views, registers the refresh and load-more listeners, builds the adapter and sends the
 * first request. Each successful response appends its records to listModels, the list behind the
 * adapter, and stores the server count that load-more compares with curPage. Pull-to-refresh
 * empties that list and restarts at page 1, and a failed request steps curPage back so the same
 * page is asked for again.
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
import android.pot.com.wukong.model.ReturnRecordModel;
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

public class ReturnPointFragment extends Fragment {
	private ListView listView;
	/**
	 * 1-based page number sent as "page": it rises by one on load-more, returns to 1 on refresh
	 * and drops by one when a later page fails.
	 */
	private int curPage  = 1;
	private CommonAdapter mAdapter;
	private List<ReturnRecordModel.ReturnRecordData> listModels;
	/**
	 * A successful response calls LoadingTool.EndLoading only while this is true; both listeners
	 * set it false before they request.
	 */
	private boolean showLoading = true;
	private Context context;
	private RefreshLayout refreshLayout;
	/**
	 * Count from the latest response; load-more requests another page only while curPage is below
	 * it.
	 */
	private int pageCount;
	private String recharge_id;
	public ReturnPointFragment(){}
	/**
	 * Keeps the id that every request sends as "recharge_id"; the no-argument constructor above
	 * leaves it null.
	 */
	@SuppressLint("ValidFragment")
	public ReturnPointFragment(String recharge_id) {
		this.recharge_id = recharge_id;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_spend_point, null);
		initView(view);
		// The listeners use listModels and mAdapter, which initData creates next; they run only
		// later, when the user refreshes or loads more.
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
				// Clearing before the request, and notifying at once, stops old rows from staying
				// on screen with page 1 appended after them.
				listModels.clear();
				mAdapter.notifyDataSetChanged();
				curPage = 1;
				getOrderList();
			}
		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				// With pageCount 3, load-more from pages 1 and 2 fetches the next page; on page 3
				// it only closes the footer.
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
		listModels = new ArrayList<ReturnRecordModel.ReturnRecordData>();
		curPage = 1;
		// onAttach runs before onCreateView, so context is already set when the adapter is built.
		mAdapter = new CommonAdapter<ReturnRecordModel.ReturnRecordData>(context, listModels,
				R.layout.listcell_return_detail) {
			@Override
			public void convert(ViewHolder helper, ReturnRecordModel.ReturnRecordData item) {
				helper.setText(R.id.tv_return_kind, TextCheckUtil.getReturnKind(item.getKind()));
				helper.setText(R.id.tv_return_num, TextCheckUtil.formateScore(item.getShare()));
				helper.setText(R.id.tv_return_time, TextCheckUtil.getTime(item.getCreated()));
				helper.setText(R.id.tv_return_status, TextCheckUtil.CheckString("已返"));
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
		Action.get().whitePointList(context, map, new MyResponseHandler() {
			@Override
			public void onSuccess(String msg, JSONObject json) {
				if (showLoading) LoadingTool.EndLoading(context);
				ReturnRecordModel returnRecordModel = GsonUtil.getObject(json.toString(), ReturnRecordModel.class);
				pageCount = returnRecordModel.getCount();
				// A null list leaves the rows as they are, but pageCount is still updated and both
				// indicators are closed.
				if (returnRecordModel.getList() != null) {
					listModels.addAll(returnRecordModel.getList());
				}
				mAdapter.notifyDataSetChanged();
				refreshLayout.finishRefresh();
				refreshLayout.finishLoadMore();
			}

			@Override
			public void onFailure(int code, String msg) {
				// Undoes the load-more increment: if page 3 fails, curPage goes back to 2, so the
				// next load-more asks for page 3 again; page 1 stays at 1.
				if (curPage > 1) curPage--;
				refreshLayout.finishRefresh();
				refreshLayout.finishLoadMore();
			}
		});
	}
}
