/*
 * Lets the user pick the home page's city or district. initData fills a grid with the current
 * city's districts. It also fills a list made of up to three recent picks followed by every city
 * from the city.txt asset, sorted by pinyin. Each tap goes to choose, which saves the pick,
 * updates the recent list that ListDataSaveUtil keeps under "recent", notifies the registered
 * refresh listener and closes the screen. Listeners are wired before initData runs, but they read
 * city_Data, city_area and cityList only when tapped, and by then initData has filled them.
 */
package android.pot.com.wukong.ui.home.activity.citychoose;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.base.CommonAdapter;
import android.pot.com.wukong.base.CommonListner;
import android.pot.com.wukong.base.ViewHolder;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.CityModel;
import android.pot.com.wukong.tool.ACache;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.ListDataSaveUtil;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择首页的城市或城区。extras："city_Data" 当前城市，"city_area" 它的城区。
 * 选中后写入 ACache 的 "cityData"，通过 CommonListner 通知首页刷新。
 */
public class CityChooseActivity extends SwipeBackActivity {
    private static final String RECENT = "recent";
    private City city_Data;
    private List<City> city_area;
    private final List<City> cityList = new ArrayList<>();
    private ListDataSaveUtil saveUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_choose);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("选择城市");
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Both extras are required: the current city name is shown at once, and the grid adapter
        // and its click handler index into city_area.
        city_Data = (City) bundle.getSerializable("city_Data");
        city_area = (List<City>) bundle.getSerializable("city_area");
        ((TextView) findViewById(R.id.tv_cur_city)).setText(city_Data.getName());
        saveUtil = new ListDataSaveUtil(this, "city_choose");
        // 最近选过的在前，其后是全部城市（按拼音排序）
        cityList.addAll(saveUtil.getDataList(RECENT));
        List<City> all = new ArrayList<>();
        // Each city's pinyin is computed here from its name, so the sort below compares letters
        // instead of Chinese characters.
        for (CityModel model : GsonUtil.getObjectList(AssertUtil.readAssertResource(this, "city.txt"), CityModel.class)) {
            all.add(new City(model.getName(), PingYinUtil.getPingYin(model.getName()), model.getId()));
        }
        Collections.sort(all, new Comparator<City>() {
            @Override
            public int compare(City a, City b) {
                // This is a plain String comparison of the pinyin, so cities sort letter by
                // letter; for example, "beijing" comes before "chengdu".
                return a.getPinyi().compareTo(b.getPinyi());
            }
        });
        cityList.addAll(all);
        ((GridView) findViewById(R.id.gv_area)).setAdapter(new CityAdapter(city_area));
        ((ListView) findViewById(R.id.lv_city)).setAdapter(new CityAdapter(cityList));
    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToFinishActivity();
            }
        });
        findViewById(R.id.tv_cur_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the current-city label selects it again with no district.
                choose(city_Data, null);
            }
        });
        ((GridView) findViewById(R.id.gv_area)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(city_Data, city_area.get(position));
            }
        });
        ((ListView) findViewById(R.id.lv_city)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions cover the recent picks first and then the sorted cities, in the same
                // order cityList was built.
                choose(cityList.get(position), null);
            }
        });
    }

    /** 存下城市（及城区，没有时为空串），记入最近选择，再通知首页。 */
    private void choose(City city, City area) {
        try {
            JSONObject district = new JSONObject();
            district.put("id", area == null ? "" : area.getId());
            district.put("name", area == null ? "" : area.getName());
            JSONObject json = new JSONObject();
            json.put("id", city.getId());
            json.put("name", city.getName());
            json.put("districts", district);
            ACache.get(this).put("cityData", json);
        } catch (JSONException e) {
            // If the JSON cannot be built, nothing is saved, the recent list stays as it was and
            // the screen stays open.
            return;
        }
        List<City> recent = saveUtil.getDataList(RECENT);
        // The loop walks backwards so that removing by index doesn't skip the element that shifts
        // into the freed place; entries match by name, not by id.
        for (int i = recent.size() - 1; i >= 0; i--) {
            if (recent.get(i).getName().equals(city.getName())) {
                recent.remove(i);
            }
        }
        recent.add(0, city);
        // At most three picks are kept: with recent [A, B, C], picking B gives [B, A, C], and
        // picking D gives [D, A, B, C], of which [D, A, B] is saved.
        saveUtil.setDataList(RECENT, recent.subList(0, Math.min(3, recent.size())));
        CommonListner.RefreshListeners listeners = CommonListner.instance().getRefreshListeners();
        // The listener is called only if the home page registered one; the selection is already
        // saved either way.
        if (listeners != null) {
            listeners.ready(city.getName());
        }
        finish();
    }

    private class CityAdapter extends CommonAdapter<City> {
        CityAdapter(List<City> cities) {
            super(CityChooseActivity.this, cities, android.R.layout.simple_list_item_1);
        }

        @Override
        public void convert(ViewHolder helper, City item) {
            helper.setText(android.R.id.text1, item.getName());
        }
    }
}
