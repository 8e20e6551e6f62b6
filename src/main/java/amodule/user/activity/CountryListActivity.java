/*
 * Shows a fixed list of country or region codes with names under a title bar. Row taps go to
 * CountryListItemClickListener, and the screen is opened for a result with request code 100.
 */
package amodule.user.activity;

import acore.base.activity.BaseActivity;

import amodule.user.adapter.CountryAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.melvabex.funny.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 注册时选择国家或地区，countryId 为短信验证的区号
 */
public class CountryListActivity extends BaseActivity {
    /**
     * Each entry is {area code, name}. Codes repeat ("1" appears twice), so a code alone does not
     * identify a row.
     */
    private final String[][] countries = {{"86", "中国"}, {"852", "中国香港"}, {"853", "中国澳门"}, {"886", "中国台湾"},
            {"1", "美国"}, {"1", "加拿大"}, {"44", "英国"}, {"81", "日本"}, {"82", "韩国"}, {"65", "新加坡"}, {"61", "澳大利亚"}};
    List<Map<String, String>> countryList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_topbar, R.layout.user_country_list);
        topBar.setTitleText("选择国家和地区");
        topBar.setBackClick(getBackClickListener());
        for (String[] country : countries) {
            // Each row is a map keyed "countryId" and "name", the form handed to CountryAdapter.
            Map<String, String> map = new HashMap<>();
            map.put("countryId", country[0]);
            map.put("name", country[1]);
            countryList.add(map);
        }
        ListView listView = (ListView) findViewById(R.id.country_list);
        listView.setAdapter(new CountryAdapter(this, countryList));
        listView.setOnItemClickListener(new CountryListItemClickListener(this));
    }

    /**
     * RegisterActivity.onActivityResult expects request code 100.
     */
    public static void startActivityForResult(Activity activity) {
        activity.startActivityForResult(new Intent(activity, CountryListActivity.class), 100);
    }
}
