/*
 * Shows a paged list of shopping records for one recharge, loaded from Action.get().shoppingList
 * ten at a time, with each row giving its rank out of the total passed to the constructor. After
 * onAttach has kept the Context, onCreateView finds the list and refresh views, attaches the
 * refresh and load-more listeners and starts the first request from initData. Responses append to
 * listModels, the list that backs the adapter, and update pageCount, which limits later load-more
 * calls. Refresh clears the list and returns to page 1, and a failure rolls curPage back by one so
 * the page can be retried.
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
import android.pot.com.wukong.model.ShoppingRecordModel;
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

public class ShoppingPointFragment extends Fragment{
	private ListView listView;
	/**
	 * Page number sent with each request, starting at 1; refresh resets it and a failed later page
	 * lowers it by one.
	 */
	private int curPage  = 1;
	private CommonAdapter mAdapter;
	private List<ShoppingRecordModel.ShoppingRecordData> listModels;
	/**
	 * Guards the LoadingTool.EndLoading call in onSuccess; it becomes false once the user
	 * refreshes or loads more.
	 */
	private boolean showLoading = true;
	private Context context;
	private RefreshLayout refreshLayout;
	/**
	 * Response count compared with curPage; once curPage reaches it, load-more stops requesting.
	 */
	private int pageCount;
	private String recharge_id;
	private String total;
	public ShoppingPointFragment(){}
	/**
	 * recharge_id goes into every request, and total becomes the part after the slash in each
	 * row's rank text.
	 */
	@SuppressLint("ValidFragment")
	public ShoppingPointFragment(String recharge_id,String total) {
		this.recharge_id = recharge_id;
		this.total = total;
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
				// The list is emptied and shown empty before page 1 is fetched again, so the
				// refreshed page replaces the old rows and is not added after them.
				listModels.clear();
				mAdapter.notifyDataSetChanged();
				curPage = 1;
				getOrderList();
			}
		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				// For example, with pageCount 2, load-more on page 1 requests page 2; on page 2 it
				// closes the footer without a request.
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
		listModels = new ArrayList<ShoppingRecordModel.ShoppingRecordData>();
		curPage = 1;
		mAdapter = new CommonAdapter<ShoppingRecordModel.ShoppingRecordData>(context, listModels,
				R.layout.listcell_shopping_detail) {
			@Override
			public void convert(ViewHolder helper, ShoppingRecordModel.ShoppingRecordData item) {
				// Joins the record's rank with the stored total, so rank 4 and total "20" show as
				// "4/20".
				helper.setText(R.id.tv_shopping_rank, TextCheckUtil.CheckString(item.getRank()+"/"+total));
				helper.setText(R.id.tv_shopping_num, TextCheckUtil.formateScore(item.getShopping()));
				helper.setText(R.id.tv_shopping_time, TextCheckUtil.getTime(item.getCreated()));
				helper.setText(R.id.tv_shopping_status, TextCheckUtil.CheckString("已返"));
			}
		};
		listView.setAdapter(mAdapter);
		getOrderList();
	}

	private void getOrderList() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("recharge_id", recharge_id);
		map.put("page", "" + curPage);
		// Page size stays fixed at 10, so the count in each response is what decides how far
		// load-more may go.
		map.put("pageSize", "" + 10);
		Action.get().shoppingList(context, map, new MyResponseHandler() {
			@Override
			public void onSuccess(String msg, JSONObject json) {
				if (showLoading) LoadingTool.EndLoading(context);
				ShoppingRecordModel shoppingRecordModel = GsonUtil.getObject(json.toString(), ShoppingRecordModel.class);
				pageCount = shoppingRecordModel.getCount();
				// When the list is absent nothing is appended, yet pageCount changes and both
				// refresh indicators still finish.
				if (shoppingRecordModel.getList() != null) {
					listModels.addAll(shoppingRecordModel.getList());
				}
				mAdapter.notifyDataSetChanged();
				refreshLayout.finishRefresh();
				refreshLayout.finishLoadMore();
			}

			@Override
			public void onFailure(int code, String msg) {
				// Reverses the increment made by load-more: a failed page 4 puts curPage back to
				// 3, so the next load-more asks for page 4 again; a failed page 1 leaves it at 1.
				if (curPage > 1) curPage--;
				refreshLayout.finishRefresh();
				refreshLayout.finishLoadMore();
			}
		});
	}
}
