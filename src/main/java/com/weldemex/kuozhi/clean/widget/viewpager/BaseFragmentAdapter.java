/*
 * Feeds a ViewPager from a replaceable list of fragments and makes each data change rebuild the
 * shown pages instead of keeping stale ones. replaceData swaps the list's contents and calls
 * notifyDataSetChanged, which arms a counter that getItemPosition then uses up.
 */
package com.weldemex.kuozhi.clean.widget.viewpager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentAdapter extends FragmentStatePagerAdapter {
    List<Fragment> fragmentList = new ArrayList<>();
    private int mChildCount = 0;

    public BaseFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public BaseFragmentAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        replaceData(list);
    }

    public void replaceData(List<Fragment> list) {
        fragmentList.clear();
        fragmentList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Any position outside 0 to size-1, including every position when the list is empty,
        // returns null.
        if (position >= 0 && position <= fragmentList.size() - 1) {
            return fragmentList.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public void notifyDataSetChanged() {
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Each POSITION_NONE uses up one count, so after a change to three fragments the next
        // three calls make the pager drop and refetch those pages; later calls use the default
        // answer.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }
}
