/*
 * Builds the pager's page fragments by position, takes their titles from the given string array,
 * and keeps a map of live fragments that getItem fills and destroyItem empties, so getFragment can
 * reach a created page.
 */
package alessandro.it.cardio;

import alessandro.it.cardio.pages.About;
import alessandro.it.cardio.pages.HistoryRecord;
import alessandro.it.cardio.pages.StepUno;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.viewpagerindicator.TitleProvider;

import java.util.HashMap;

public class PagesFragmentAdapter extends FragmentPagerAdapter implements TitleProvider {
	private String[] mFrags = null;
	private int mCount = 3;

	private HashMap<Integer, Fragment> mPageReferenceMap = new HashMap<Integer, Fragment>();

	public PagesFragmentAdapter(FragmentManager fm, String[] frags) {
		super(fm);
		mFrags = frags;
		// The array length replaces the default of 3, so any position past 2 also builds a StepUno
		// page.
		mCount = frags.length;
	}

	@Override
	public String getTitle(int position) {
		// Modulo wraps the index, e.g. position 4 with 3 titles gives title 1.
		return mFrags[position % mFrags.length];
	}

	@Override
	public Fragment getItem(int position) {
		Fragment myFragment;
		if (position == 2) {
			myFragment = About.newInstance();
		} else if (position == 1) {
			myFragment = HistoryRecord.newInstance();
		} else {
			myFragment = StepUno.newInstance();
		}
		mPageReferenceMap.put(position, myFragment);
		return myFragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
		mPageReferenceMap.remove(position);
	}

	@Override
	public int getCount() {
		return mCount;
	}

	public Fragment getFragment(int key) {
		// Returns null if that page was never created or was destroyed.
		return mPageReferenceMap.get(key);
	}
}
