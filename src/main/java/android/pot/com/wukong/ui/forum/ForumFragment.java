/*
 * Loads news articles from the server, filters them locally by title or title pinyin as the user
 * types, and opens a tapped article in a web view after reporting a view for it. initData creates
 * the adapter over listModel and starts the first fetch. Later fetches come from pull-to-refresh
 * and from a cached Boolean flag checked in onResume. Three lists share state: templistModel keeps
 * the full fetched set, listModel is what the adapter shows, and tempList collects filter matches.
 * A link to the crash log list appears when a "crash" entry is cached.
 */
package android.pot.com.wukong.ui.forum;

import android.content.Context;
import android.os.Bundle;
import android.pot.com.wukong.MainActivity;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.BaseFragment;
import android.pot.com.wukong.base.CommonAdapter;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.ViewHolder;
import android.pot.com.wukong.model.ForumListModel;
import android.pot.com.wukong.tool.ACache;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.PinYin4j;
import android.pot.com.wukong.ui.UserShowWebView;
import android.pot.com.wukong.ui.home.activity.citychoose.PingYinUtil;
import android.pot.com.wukong.ui.mine.activity.offlineOrder.OfflineOrderListActivity;
import android.pot.com.wukong.ui.teamBuy.TeamBuyMainActivity;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.TextCheckUtil;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ForumFragment extends BaseFragment implements OnClickListener {

    /**
     * Lazily created and shared; instance() returns this same fragment on every later call, with
     * no locking.
     */
    private static ForumFragment instance;

    private ListView lv_forum;

    private AutoCompleteTextView autotext;

    private View ll_empty_view;

    private View view;

    private Context context;

    /**
     * The adapter's backing list; it is only cleared and refilled in place, so the adapter keeps
     * seeing the same object.
     */
    private List<ForumListModel.ForumListData> listModel;

    /**
     * Scratch list of matches, rebuilt on each text change.
     */
    private List<ForumListModel.ForumListData> tempList = new ArrayList<ForumListModel.ForumListData>();

    /**
     * Unfiltered copy of the last fetch; the source for filtering and for restoring the full list
     * when the query is emptied.
     */
    private List<ForumListModel.ForumListData> templistModel = new ArrayList<ForumListModel.ForumListData>();

    private RefreshLayout refreshLayout;

    private CommonAdapter mAdapter;

    private EditText et_search;

    /**
     * True until the first pull-to-refresh sets it false; it is never set back, so every later
     * fetch, including those from onResume, skips the loading dialog.
     */
    private boolean showLoading = true;

    public static ForumFragment instance() {
        if (instance == null) {
            instance = new ForumFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_forum, container, false);

        // Keeps the keyboard hidden when the screen opens, although a search field is present.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Order matters: initData and addListener both use views that initView looks up.
        initView(view);
        initData();
        addListener();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so this context is set before initView and the
        // requests use it.
        this.context = context;
    }

    @Override
    protected void initView(View view) {
        lv_forum = (ListView) view.findViewById(R.id.lv_forum);

        ll_empty_view = view.findViewById(R.id.ll_empty_view);

        refreshLayout = view.findViewById(R.id.refreshLayout);

        // Only pull-to-refresh is enabled; the list is not paged.
        refreshLayout.setEnableLoadMore(false);

        et_search = (EditText) view.findViewById(R.id.activity_main_input_edittext);
        TextView tv_bug = view.findViewById(R.id.tv_bug);
        // Checked once when the view is created, so a crash cached later shows the link only after
        // the view is rebuilt.
        if (null != ACache.get(context).getAsObject("crash")) {
            tv_bug.setVisibility(View.VISIBLE);
            tv_bug.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startAct(context, BugListActivity.class);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        ACache aCache = ACache.get(context);

        // The flag is a Boolean in the cache. When it is true, it is reset to false before the
        // fetch, so one set flag causes only one reload.
        Object object = aCache.getAsObject("fourm_acache_key");

        if (null != object) {
            // Assumes the stored object is a Boolean; it is unboxed on the next line.
            Boolean refresh = (Boolean) object;

            if (refresh) {

                aCache.put("fourm_acache_key", false);

                getForumList();
            }
        }
    }

    @Override
    protected void addListener() {
        view.findViewById(R.id.iv_order).setOnClickListener(new OnClickListener() {  //订单

            @Override
            public void onClick(View v) {
                startAct(context, OfflineOrderListActivity.class);
            }
        });

        view.findViewById(R.id.iv_new).setOnClickListener(new OnClickListener() { //团购

            @Override
            public void onClick(View v) {
                startAct(context, TeamBuyMainActivity.class);
            }
        });

        view.findViewById(R.id.ll_scan).setOnClickListener(new OnClickListener() { //扫一扫

            @Override
            public void onClick(View v) {
                MainActivity mainActivity = (MainActivity) getActivity();
                // Assumes the host activity is MainActivity; any other host makes this cast throw.
                mainActivity.cameraTask();
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the key's default handling in place; filtering happens in
                // MyTextWatcher, not here.
                return false;
            }
        });

        et_search.addTextChangedListener(new MyTextWatcher());

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                showLoading = false;
                getForumList();
            }
        });

        lv_forum.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {

                // The position indexes listModel, the list currently shown (filtered or not), so
                // it matches the tapped row.
                String ids = listModel.get(postion).getId();

                // The request is not awaited; the article opens at once, whatever the result of
                // the count update.
                upDateBrowseNum(ids);

                Bundle bundle = new Bundle();

                // The id is appended to the query string, e.g. id "42" ends the URL with "&id=42".
                bundle.putString("URL", "http://forum.example/api/article/?type=news&id=" + ids);

                bundle.putBoolean("fromForum", true);

                startAct(context, UserShowWebView.class, bundle);

            }
        });
    }

    @Override
    protected void initData() {

        // Created once here and handed to the adapter; every later change goes through clear and
        // addAll on this same object.
        listModel = new ArrayList<ForumListModel.ForumListData>();

        mAdapter = new CommonAdapter<ForumListModel.ForumListData>(context, listModel, R.layout.listcell_forum) {

            @Override
            public void convert(ViewHolder helper, ForumListModel.ForumListData item) {
                helper.setText(R.id.tv_fourm_title, TextCheckUtil.CheckString(item.getTitle()));
                helper.setText(R.id.tv_date, TextCheckUtil.getTime(item.getDate_added()));
                helper.setText(R.id.tv_viewcount, "浏览量：" + TextCheckUtil.CheckString(item.getBrowse_number()));
            }
        };

        lv_forum.setAdapter(mAdapter);

        // The first fetch runs with the loading dialog, since showLoading is still true.
        getForumList();
    }

    /**
     * 获取新闻列表
     */
    private void getForumList() {

        // The map stays empty, so the news list is requested without parameters.
        Map<String, String> params = new HashMap<String, String>();
        if (showLoading) {
            LoadingTool.StartLoading(context);
        }
        Action.get().newsList(context, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                // All three lists are cleared before parsing, so each fetch replaces the data
                // instead of appending. Any query typed before is not reapplied: the full list
                // shows until the text changes.
                listModel.clear();

                templistModel.clear();

                tempList.clear();

                if (showLoading) {
                    LoadingTool.EndLoading(context);
                }

                ForumListModel model = GsonUtil.getObject(response.toString(), ForumListModel.class);

                if (null != model.getList()) {

                    listModel.addAll(model.getList());

                    // Both lists hold the same item objects, so the pinyin set below is also
                    // visible through templistModel.
                    templistModel.addAll(model.getList());

                    new PinYin4j();

                    for (ForumListModel.ForumListData data : listModel) {

                        // Pinyin is computed once per fetch for each title, so each keystroke only
                        // compares strings.
                        data.setTitlePinyin(PingYinUtil.getPingYin(data.getTitle()));
                    }
                }

                // The empty view shows only when the fetch returned no items.
                if (listModel.size() > 0) {
                    ll_empty_view.setVisibility(View.GONE);
                } else {
                    ll_empty_view.setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // On failure the lists keep their previous contents; only the refresh spinner is
                // stopped.
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * 更新文章浏览数量
     */
    private void upDateBrowseNum(String id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        // The success callback ignores the response.
        Action.get().browseNumber(context, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {

            }
        });
    }

    /**
     * 文本变化监听
     *
     */
    class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable prefix) {
            tempList.clear();

            listModel.clear();

            // The query is lowercased for a case-insensitive match on the title. The pinyin is
            // compared as stored.
            String prefixString = prefix.toString().toLowerCase();

            // An empty query restores the full fetched list.
            if (TextUtils.isEmpty(prefixString)) {
                listModel.addAll(templistModel);
                mAdapter.notifyDataSetChanged();
            } else {

                for (int i = 0; i < templistModel.size(); i++) {

                    String value = templistModel.get(i).getTitle();

                    String valueText = value.toString().toLowerCase();

                    // Every item in templistModel had its pinyin set during getForumList.
                    String pinyin = templistModel.get(i).getTitlePinyin();

                    // Pinyin is checked first, then the title. The else-if adds an item that
                    // matches both only once. E.g. the query "NEWS" becomes "news", and if the
                    // pinyin does not contain it, it still matches the title "Daily News" through
                    // the lowercased title.
                    if (pinyin.contains(prefixString)) {
                        tempList.add(templistModel.get(i));
                    } else if (valueText.contains(prefixString)) {
                        tempList.add(templistModel.get(i));
                    }
                }

                // listModel now holds only the matches, in their fetched order.
                listModel.addAll(tempList);

                // The empty view appears when no title or pinyin contains the query.
                if (listModel.size() > 0) {
                    ll_empty_view.setVisibility(View.GONE);
                } else {
                    ll_empty_view.setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();
            }
        }

    }
}
