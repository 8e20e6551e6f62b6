/*
 * Builds the home screen as a tab strip over a ViewPager, with one HomeFragment per plate. The
 * plate list is read from the cached "appData1" file, or from the bundled asset when that file is
 * unusable. The top bar also carries a publish button. A tab double click and refresh() both go
 * through refreshTabFragment, which calls onRefresh on the fragment whose plate code matches the
 * selected tab.
 */
package amodule.home.activity;

import acore.base.activity.MainBaseActivity;
import acore.logic.VersionOp;
import acore.util.FileManager;
import acore.util.StringManager;
import acore.widget.PagerSlidingTabStrip;
import acore.widget.TopBar;

import amodule.home.data.PlateData;
import amodule.home.fragment.HomeFragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.melvabex.funny.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class HomeActivity extends MainBaseActivity {
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private HomePagerAdapter pagerAdapter;
    private FragmentManager fragmentManager;

	public static final String INDEX_TAB_KEY = "index_tab";

    private ArrayList<PlateData> plates;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class already sees it while its onCreate runs.
        tabIndex = 0;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_home);
        loadPlates();
        initViews();
    }

    private void loadPlates() {
        String fileString = FileManager.readFile(FileManager.getDataDir() + "appData1");
        // Content under 10 characters counts as unusable, so the asset copy is read instead.
        if (TextUtils.isEmpty(fileString) || fileString.length() < 10) {
            fileString = FileManager.getFromAssets(this, "appData1");
        }
        // Parsed twice: the outer list must have at least one entry, and that entry's "modules"
        // field is itself a JSON list of plates, each read for "code" and "name".
        ArrayList<Map<String, String>> dataList = StringManager.getListMapByJson(StringManager.getListMapByJson(fileString).get(0).get("modules"));
        plates = new ArrayList<>();
        PlateData plateData;
        Map<String, String> temp;
        for (int i = 0; i < dataList.size(); i++) {
            temp = dataList.get(i);
            plateData = new PlateData();
            plateData.setCode(temp.get("code"));
            plateData.setName(temp.get("name"));
            plates.add(plateData);
        }
        VersionOp.getInstance().autoUpdate(this, loadManager);
    }

    private void initViews() {
        topBar = (TopBar) findViewById(R.id.home_topbar);
        topBar.setTitleImg(R.drawable.top_bar_logo);
        topBar.setBackVisibility(View.GONE);
        topBar.addFeatureImageView("image_publish", R.drawable.top_bar_pulish_post, new PublishClickListener(this));
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.home_tab);
        tabStrip.setOnItemDoubleClickListener(new ItemDoubleClickListener(this));
		viewPager = (ViewPager) findViewById(R.id.home_viewpager);
		// Keeps up to five pages on each side of the current one alive, so nearby tabs keep their
		// fragments and state.
		viewPager.setOffscreenPageLimit(5);
        fragmentManager = getSupportFragmentManager();
        pagerAdapter = new HomePagerAdapter(fragmentManager, plates);
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);
	}

	@SuppressWarnings("rawtypes")
    final void refreshTabFragment(int currentPosition) {
		// 根据data判断需要刷新的fragment
		int tabCurIndex = tabStrip.getCurrentPosition();
		if (tabCurIndex == currentPosition) {
			// 当前tab
			List<Fragment> list = pagerAdapter.fragments;
			if (list != null) {
				for (Fragment fragment : list) {
					// Fragments are matched by the plate code stored in their arguments, not by
					// position, because the adapter's list holds them in creation order.
					Bundle args = fragment.getArguments();
					if (args == null) {
						continue;
					}
                    PlateData plateData = (PlateData) args.getSerializable("plate_data");
					if (plateData == null) {
						continue;
					}
					// Only a fragment that implements RefreshCallback and whose plate code equals
					// the selected plate's code is refreshed; tabCurIndex must index plates.
					if (plates != null && plates.get(tabCurIndex).getCode().equals(plateData.getCode()) && fragment instanceof RefreshCallback) {
						((RefreshCallback) fragment).onRefresh();
					}
				}
			}
		}
	}

    /**
     * Only fragments implementing this can be refreshed by refreshTabFragment.
     */
    public interface RefreshCallback {
		void onRefresh();
	}

	/**
	 * Gives one page per plate, titled with the plate name.
	 */
	public class HomePagerAdapter extends FragmentPagerAdapter {

        public ArrayList<PlateData> plates;
        /**
         * Gains an entry each time getItem runs, which FragmentPagerAdapter does only when the
         * FragmentManager holds no fragment for that page.
         */
        final List<Fragment> fragments = new ArrayList<>();

        public HomePagerAdapter(FragmentManager fm, ArrayList<PlateData> lst) {
			super(fm);
            // The same list object as the activity's plates, not a copy.
            plates = lst;
		}

		@Override
		public int getCount() {
			return plates.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
            return plates.get(position).getName();
		}

		@Override
		public Fragment getItem(int position) {
            HomeFragment fragment = HomeFragment.newInstance();
            fragments.add(fragment);
			// refreshTabFragment expects the plate back from these arguments under "plate_data".
			return HomeFragment.setArgumentsToFragment(fragment, plates.get(position));
		}

	}

    @Override
    public void refresh() {
		// 刷新指定Fragment
		if (tabStrip != null) {
			// Passing the selected position makes the position check in refreshTabFragment always
			// pass.
			int currentPosition = tabStrip.getCurrentPosition();
			refreshTabFragment(currentPosition);
		}
	}
}
