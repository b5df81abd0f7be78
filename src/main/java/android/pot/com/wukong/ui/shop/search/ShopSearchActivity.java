/*
 * Shows a shop search screen: a keyword is sent to the merchant list request, and the results are
 * shown as a paged list with pull-to-refresh and load-more, each shop carrying a horizontal strip
 * of at most five products. A search key press, the clear button and pull-to-refresh all empty
 * listModels, reset curPage to 1 and call initListData, while load-more only increments curPage
 * and appends. The shared showLoading flag decides whether a blocking loading indicator wraps a
 * request: user-started searches set it true, refresh and load-more set it false. Tapping a shop
 * opens its detail screen, and tapping a product opens the product detail screen.
 */
package android.pot.com.wukong.ui.shop.search;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.CommonRecycleAdapter;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.RecycleViewHolder;
import android.pot.com.wukong.base.SpaceItemDecoration;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.ShopSearchListModel;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.ui.shop.ProductShopDetailActivity;
import android.pot.com.wukong.ui.shop.ShopDetailActivity;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.ImageLoadUtils;
import android.pot.com.wukong.util.TextCheckUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShopSearchActivity extends SwipeBackActivity {
	private TextView tv_searchView;
	private EditText et_search;
	private View ll_searchView;
	/**
	 * One-based page number sent as "page"; load-more raises it before the request and a failed
	 * request lowers it again.
	 */
	private int curPage = 1;
	/**
	 * Read both when a request starts and when it succeeds, so StartLoading and EndLoading are
	 * paired only if the flag is unchanged in between.
	 */
	private boolean showLoading = true;

	private RecyclerView mRecyclerView;
	private View ll_empty_view;
	/**
	 * Total result count from the last response, compared against the accumulated list size to
	 * decide whether more pages exist.
	 */
	private int pageCount;
	private RefreshLayout refreshLayout;
	private MyRVAdapter adapter;

	/**
	 * Accumulates results across pages and backs the outer adapter; it is emptied only when a
	 * search restarts from page 1.
	 */
	private List<ShopSearchListModel.ShopSearchListData> listModels=new ArrayList<>();
	private CommonRecycleAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_search);
		// initView runs before addListener, so setting the intent keyword into et_search does not
		// fire the TextWatcher; it runs before initData, so the first request already uses that
		// keyword.
		initView();
		// Runs after initView, which may have requested focus on the edit box.
		closeKeyboard();
		addListener();
		initData();
	}

	private void closeKeyboard() {
		// peekDecorView returns null if the window has no decor view yet, in which case there is
		// no keyboard to hide.
		View view=this.getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	@Override
	protected void initView() {
		tv_searchView=(TextView)findViewById(R.id.tv_searchView);
		ll_searchView=(View)findViewById(R.id.ll_searchView);
		et_search=(EditText)findViewById(R.id.et_search);
		refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
		mRecyclerView=(RecyclerView)findViewById(R.id.recyclerview);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerView.addItemDecoration(new SpaceItemDecoration(14));
		adapter = new MyRVAdapter();
		mRecyclerView.setAdapter(adapter);
		ll_empty_view = (View) findViewById(R.id.ll_empty_view);

		// Without a "search" extra the box is emptied, so the first request searches with an empty
		// keyword.
		if(!TextUtils.isEmpty(getIntent().getStringExtra("search"))){
			ll_searchView.setVisibility(View.VISIBLE);
			String searchStr=getIntent().getStringExtra("search");
			tv_searchView.setText(searchStr);
			et_search.setText(searchStr);
			et_search.setFocusable(true);
			// 设置可触摸
			et_search.setFocusableInTouchMode(true);
			// 请求获得焦点
			et_search.requestFocus();
		}else{
			ll_searchView.setVisibility(View.GONE);
			et_search.setText("");
		}
		et_search.setHint("店铺搜索");
	}

	@Override
	protected void addListener() {
		findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				scrollToFinishActivity();
			}
		});
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
				// Returning false leaves the editor's default handling of the action in place.
				if (arg1 == EditorInfo.IME_ACTION_SEARCH) {
					showLoading = true;
					listModels.clear();
					// The adapter is notified right after clearing so it does not keep rows for
					// removed items while the request is pending.
					adapter.notifyDataSetChanged();
					curPage=1;
					initListData();
					closeKeyboard();
				}
				return false;
			}
		});
		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// Trimming is used only to test for emptiness; the label still shows the untrimmed
				// text.
				if (!TextUtils.isEmpty(arg0.toString().trim())) {
					ll_searchView.setVisibility(View.VISIBLE);
					tv_searchView.setText(arg0.toString());
				} else {
					ll_searchView.setVisibility(View.GONE);
				}
			}
		});
		findViewById(R.id.tv_search_close).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_searchView.setText("");
				ll_searchView.setVisibility(View.GONE);
				// Emptying the box also triggers afterTextChanged, which hides the label again.
				et_search.setText("");
				showLoading = true;
				// As with the search action, the adapter is notified at once so it does not
				// keep rows for items that were just removed.
				listModels.clear();
				adapter.notifyDataSetChanged();
				curPage = 1;
				initListData();
				closeKeyboard();
			}
		});
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				// No loading indicator is started here, and onSuccess then skips EndLoading as
				// well.
				showLoading = false;
				listModels.clear();
				adapter.notifyDataSetChanged();
				curPage = 1;
				initListData();
			}
		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				showLoading = false;
				// For example, after page 2 loads, curPage becomes 3 before the request; if it
				// fails, onFailure sets it back to 2.
				curPage++;
				initListData();
			}
		});
	}

	@Override
	protected void initData() {
		initListData();
	}

	private void initListData() {
		Map<String, String> params = new HashMap<>();
		// The query uses the edit box text at the time of the request, not the label text.
		params.put("search", et_search.getText().toString());
		params.put("merchant_type","2");
		params.put("page", curPage+"");
		params.put("pageSize", "10");
		if(showLoading) {
			LoadingTool.StartLoading(this);
		}
		Action.get().merchantList(this, params, new MyResponseHandler() {
			@Override
			public void onSuccess(String message, JSONObject response) {
				if(showLoading) {
					LoadingTool.EndLoading(ShopSearchActivity.this);
				}
				// The whole response object is parsed into the list model, taking both the count
				// and the page's items from it.
				ShopSearchListModel listResult = GsonUtil.getObject(response.toString(), ShopSearchListModel.class);
				pageCount = listResult.getCount();
				// A null list adds nothing; the empty view is shown only when the accumulated list
				// is still empty.
				if(listResult.getList()!=null) {
					listModels.addAll(listResult.getList());
				}
				if(listModels.size()>0){
					ll_empty_view.setVisibility(View.GONE);
				}else{
					ll_empty_view.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
				// Both finish calls are made whichever gesture started the request, so a refresh
				// or a load-more animation always stops.
				refreshLayout.finishRefresh();
				refreshLayout.finishLoadMore();
				// With a count of 23 and pages of 10, the list holds 10 and then 20, so load-more
				// stays enabled; at 23 it is disabled.
				if(listModels.size() < pageCount){
					refreshLayout.setEnableLoadMore(true);
				}else{
					refreshLayout.setEnableLoadMore(false);
				}
			}

			@Override
			public void onFailure(int statusCode, String error_msg) {
				// Page 1 is never lowered, so a failed first request is simply retried as page 1
				// next time.
				if(curPage > 1){
					curPage--;
				}
				refreshLayout.finishRefresh();
				refreshLayout.finishLoadMore();
			}
		});
	}

	public class MyRVAdapter extends RecyclerView.Adapter<MyRVAdapter.ViewHolder> {

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(ShopSearchActivity.this).inflate(R.layout.listcell_shop_search, parent, false);
			ViewHolder holder = new ViewHolder(view);
			return holder;
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, final int position) {
			// Listeners are set on every bind; the size check avoids indexing an empty list after
			// a search has cleared it.
			holder.tv_enter_shop.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(listModels.size()>0) {
						Bundle bundle = new Bundle();
						bundle.putInt("id", listModels.get(position).getId());
						startAct(ShopSearchActivity.this, ShopDetailActivity.class, bundle);
					}
				}
			});
			holder.rl_enter_shop.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(listModels.size()>0) {
						Bundle bundle = new Bundle();
						bundle.putInt("id", listModels.get(position).getId());
						startAct(ShopSearchActivity.this, ShopDetailActivity.class, bundle);
					}
				}
			});
			holder.tv_shop_name.setText(TextCheckUtil.CheckString(listModels.get(position).getName()));
			holder.tv_shop_count.setText(TextCheckUtil.CheckString(listModels.get(position).getDesc()));
			ImageLoadUtils.INSTANCE.loadCircleImageView(holder.iv_shop_icon, listModels.get(position).getLogo(), R.drawable.zhanwei_001);

			List<ShopSearchListModel.ShopSearchProductData> list =  listModels.get(position).getProducts();
			// subList gives the first five products; for example, 8 products shows only indexes 0
			// to 4.
			if(list.size() > 5){
				list = list.subList(0, 5);
			}

			if(list.size() == 0){
				holder.mRecyclerView.setVisibility(View.GONE);
			}else{
				holder.mRecyclerView.setVisibility(View.VISIBLE);
			}
			// A new inner adapter is created on each bind with the product list for this shop.
			holder.mRecyclerView.setAdapter(new CommonRecycleAdapter<ShopSearchListModel.ShopSearchProductData>(ShopSearchActivity.this, R.layout.gridcell_shop, list) {
				@Override
				public void convert(RecycleViewHolder holder, final ShopSearchListModel.ShopSearchProductData data) {
					holder.setText(R.id.tv_shop_name, TextCheckUtil.CheckString(data.getName()));
					// The price is formatted by formate2Money and prefixed with the yuan sign.
					holder.setText(R.id.tv_shop_cash, "¥" + TextCheckUtil.formate2Money(data.getPrice()));
					holder.setText(R.id.tv_shop_content, TextCheckUtil.CheckString(data.getDesc()));
					holder.setImageByUrlAndDefault(R.id.iv_shop_icon, data.getImage(), R.drawable.zhanwei_homelist);
					holder.setOnClickListener(R.id.out_layout, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Bundle bundle = new Bundle();
							// Products pass their id as a string under "id", while shops pass an
							// int under the same key.
							bundle.putString("id", data.getId() + "");
							startAct(ShopSearchActivity.this, ProductShopDetailActivity.class, bundle);
						}
					});

				}
			});
		}

		@Override
		public int getItemCount() {
			return listModels.size();
		}

		public class ViewHolder extends RecyclerView.ViewHolder {
			public RecyclerView mRecyclerView;
			public TextView tv_enter_shop;
			public View rl_enter_shop;
			public TextView tv_shop_name;
			public TextView tv_shop_count;
			public ImageView iv_shop_icon;


			public ViewHolder(View itemView) {
				super(itemView);
				mRecyclerView = (RecyclerView) itemView.findViewById(R.id.mRecyclerView);
				tv_enter_shop = (TextView) itemView.findViewById(R.id.tv_enter_shop);
				rl_enter_shop = (View) itemView.findViewById(R.id.rl_enter_shop);
				tv_shop_name = (TextView) itemView.findViewById(R.id.tv_shop_name);
				tv_shop_count = (TextView) itemView.findViewById(R.id.tv_shop_count);
				iv_shop_icon= (ImageView) itemView.findViewById(R.id.iv_shop_icon);

				// The layout manager and spacing are set once per holder, so rebinding a recycled
				// holder does not add another item decoration.
				mRecyclerView.setLayoutManager(new LinearLayoutManager(ShopSearchActivity.this, LinearLayoutManager.HORIZONTAL, false));
				mRecyclerView.addItemDecoration(new SpaceItemDecoration(14));
			}

		}
	}
}
