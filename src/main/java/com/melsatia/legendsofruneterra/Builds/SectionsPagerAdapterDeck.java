/*
 * Serves a FragmentPagerAdapter with the deck cards page at position 0 and the deck list at
 * position 1. Three titles are defined, but getCount allows only two pages, so the third title has
 * no page of its own.
 */
package com.melsatia.legendsofruneterra.Builds;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.melsatia.legendsofruneterra.R;

public class SectionsPagerAdapterDeck extends FragmentPagerAdapter {

    @StringRes
    private static final int[] TAB_TITLES = new int[]{R.string.tab_text_5, R.string.tab_text_6, R.string.tab_text_7};
    private final Context mContext;

    public SectionsPagerAdapterDeck(Context context, FragmentManager fm) {
        // Only the FragmentManager is given, so the adapter uses FragmentPagerAdapter's default
        // behaviour.
        super(fm);
        mContext = context;
    }

    @Nullable
    @Override
    public Fragment getItem(int position) {
        // Positions without a case return null, so getCount must stay at two or below.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new DeckCardsFragment();
                break;
            case 1:
                fragment = new DeckListFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Only the first two tabs have fragments
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position indexes TAB_TITLES, so titles 0 and 1 label the pages that exist.
        return mContext.getResources().getString(TAB_TITLES[position]);
    }
}
