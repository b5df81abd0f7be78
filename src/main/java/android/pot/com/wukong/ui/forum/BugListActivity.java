/*
 * Shows the crash records stored under the ACache key "crash" as a list of their names, and opens
 * BugTextActivity with a record's content when its row is tapped. The row list is built from
 * cashList in the same order, so a row's position is also the index of its record.
 */
package android.pot.com.wukong.ui.forum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.base.CommonAdapter;
import android.pot.com.wukong.base.ViewHolder;
import android.pot.com.wukong.model.CashModel;
import android.pot.com.wukong.tool.ACache;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/*
 * 崩溃日志列表
 * */
public class BugListActivity extends Activity {

    /**
     * Stays null when the cache has no "crash" entry; rows exist only when it was filled, so the
     * click handler never reaches it while null.
     */
    private List<CashModel> cashList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buglist);
        initView();
        initData();
    }

    protected void initView() {
        ListView lv_bug = findViewById(R.id.lv_bug);
        List<String> listd = new ArrayList<>();
        ACache aCache = ACache.get(this);
        // When the entry is absent, listd stays empty and the list shows no rows.
        if (null != aCache.getAsObject("crash")) {
            // Unchecked cast: the stored object must be a List of CashModel, or iterating it
            // fails.
            cashList = (List<CashModel>) aCache.getAsObject("crash");
            for (CashModel cashModel : cashList){
                listd.add(cashModel.getName());
            }
        }

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv_bug.setAdapter(new CommonAdapter<String>(this, listd, R.layout.listcell_bug) {

            @Override
            public void convert(ViewHolder helper, String item) {
                helper.setText(R.id.tv_bug_name, item);
            }
        });

        lv_bug.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight to cashList because listd was filled from it in
                // order, one name per record.
                String content = cashList.get(position).getContent();
                Intent intent = new Intent(BugListActivity.this, BugTextActivity.class);
                // "bugtext" is the key BugTextActivity reads the text back from.
                intent.putExtra("bugtext", content);
                startActivity(intent);
            }
        });
    }

    protected void initData() {

    }

}
