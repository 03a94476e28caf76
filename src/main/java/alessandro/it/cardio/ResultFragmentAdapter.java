/*
 * Pager adapter with one page per supplied title: position 0 is a Data fragment and every other
 * position is a Result fragment, each titled from the array. It reports no icons.
 */
package alessandro.it.cardio;

import alessandro.it.cardio.pages.Data;
import alessandro.it.cardio.pages.Result;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.viewpagerindicator.IconPagerAdapter;

public class ResultFragmentAdapter extends FragmentPagerAdapter implements IconPagerAdapter{
	
	private String[] mFrags;
	private int mCount;
	
	private SparseArray<Fragment> mPageReferenceMap = new SparseArray<Fragment>();
	
	 ResultFragmentAdapter(FragmentManager fm, String[] frags) {
		super(fm);
	
		this.mFrags = frags;
		
		// The page count equals the number of titles; RecordActivity passes two.
		mCount = frags.length;
	}	

	 @Override
	    public Fragment getItem(int position) {
	        // FragmentPagerAdapter calls this only when no fragment exists yet for the position,
	        // so each new page gets a fresh instance.
	        return  (position==0) ? Data.newInstance() : Result.newInstance();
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

	
	 @Override
	 public CharSequence getPageTitle(int position){
	        // The modulo wraps positions past the end; for example, position 3 with two titles
	        // gives title index 1.
	        return mFrags[position % mFrags.length];
	    }

	@Override
	public int getIconResId(int index) {
		// 0 means the page has no icon.
		return 0;
	}
}
