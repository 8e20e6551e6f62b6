/*
 * Serves views built in advance. Each page's view joins the container when it is instantiated and
 * leaves it when it is destroyed, and the view itself is the key, so isViewFromObject is identity.
 */
package cn.com.zalrivik.venvy.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pages over a fixed list of views.
 */
final class CardPagerAdapter extends PagerAdapter {
    private final ArrayList<View> views;

    CardPagerAdapter(ArrayList<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view must have no parent at this point, or addView throws.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
