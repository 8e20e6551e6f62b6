/*
 * On click, opens PostInfoActivity for the row's "code" value, using the adapter's context.
 */
package amodule.home.adapter;

import amodule.post.PostInfoActivity;

import android.view.View;

import java.util.Map;

class DetailClickListener implements View.OnClickListener {

    final HomeAdapter adapter;
    private final Map data;

    DetailClickListener(HomeAdapter adapter, Map data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        PostInfoActivity.startActivity(adapter.context, (String) data.get("code"));
    }
}
