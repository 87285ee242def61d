/*
 * Feeds a pager from a list of fragments that the caller owns and that is stored by reference, so
 * clearing or appending here also changes the caller's list. To reload pages, call removeAllData
 * and then onDateChange, since only onDateChange calls notifyDataSetChanged.
 */
package evnotec.online.gAdapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import valdaTor.Evnotec;

import java.util.List;

public class GFragmentViewPagerAdapter extends FragmentStatePagerAdapter {

	private List<Fragment> mFragments;

	public GFragmentViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		mFragments = fragments;
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}

	@Override
	public void startUpdate(ViewGroup container) {
		super.startUpdate(container);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		super.finishUpdate(container);
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	/**
	 * Removes the head element len times, leaving the list empty without notifying the pager.
	 */
	public void removeAllData() {// 刷新，清除之前数据
		int len = mFragments.size();
		for (int i = 0; i < len; i++) {
			mFragments.remove(0);
		}
	}

	public void onDateChange(List<Fragment> fragments) {
		mFragments.addAll(fragments);
		notifyDataSetChanged();// 告知有数据更新
		Evnotec.i("mFragments=" + mFragments.size());
	}

}
