/*
 * Returns the tapped country to the screen that opened CountryListActivity. The row's "countryId"
 * and "name" values go into a result Intent as "countryId" and "country", the result code is set
 * to 100, and the activity finishes. RegisterActivity reads these two extras to set its zone code
 * and label.
 */
package amodule.user.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

 class CountryListItemClickListener implements AdapterView.OnItemClickListener {
    final CountryListActivity countryListActivity;

    CountryListItemClickListener(CountryListActivity activity) {
        this.countryListActivity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent();
        // position indexes countryList directly, so the list must be in the same order as the
        // adapter rows.
        intent.putExtra("countryId", this.countryListActivity.countryList.get(position).get("countryId"));
        intent.putExtra("country", this.countryListActivity.countryList.get(position).get("name"));
        this.countryListActivity.setResult(100, intent);
        this.countryListActivity.finish();
    }
}
