/*
 * Supplies the three ViewPager2 pages, with aaaDeckCardsFragment, aaaDeckListFragment and
 * DeckInfoFragment at positions 0, 1 and 2, each created new when the pager asks for it. Tab
 * titles come from a fixed string-resource array indexed by the same positions.
 */
package com.melsatia.legendsofruneterra.Builds;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.melsatia.legendsofruneterra.R;

public class TestAdapterViewPager2 extends FragmentStateAdapter {

    private static final int[] TAB_TITLES = new int[]{R.string.tab_text_5, R.string.tab_text_6, R.string.tab_text_7};
    private final Context mContext;

    public TestAdapterViewPager2(FragmentManager fm, Lifecycle lifecycle, Context context) {
        super(fm, lifecycle);
        mContext = context;
    }

    @Override
    public Fragment createFragment(int position) {
        // Positions outside 0 to 2 return null; getItemCount keeps the pager within that range.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new aaaDeckCardsFragment();
                break;

            case 1:
                fragment = new aaaDeckListFragment();
                break;

            case 2:
                fragment = new DeckInfoFragment();
                break;
        }
        return fragment;
    }


    /**
     * Not part of the FragmentStateAdapter contract, so the pager never calls it; a position past
     * 2 throws ArrayIndexOutOfBoundsException.
     */
    public CharSequence getPageTitle(int position) {
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    /**
     * Must equal both the number of switch cases and the length of TAB_TITLES.
     */
    @Override
    public int getItemCount() {
        // Show 3 total pages.

        return 3;
    }
}
