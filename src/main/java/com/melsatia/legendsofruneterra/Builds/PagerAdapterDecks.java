/*
 * Supplies the two pages of a ViewPager2: the online deck library at position 0 and the builds
 * list at position 1. Tab titles come from string resources at the same positions, and the number
 * of titles sets the page count.
 */
package com.melsatia.legendsofruneterra.Builds;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.melsatia.legendsofruneterra.Builds.Online.DeckLibraryFragment;
import com.melsatia.legendsofruneterra.R;

public class PagerAdapterDecks extends FragmentStateAdapter {

    @StringRes
    private static final int[] TAB_TITLES = new int[]{R.string.tab_text_9, R.string.tab_text_8};
    private final Context mContext;

    public PagerAdapterDecks(@NonNull FragmentManager fm, @NonNull Lifecycle lifecycle, Context context) {
        super(fm, lifecycle);
        mContext = context;
    }

    /**
     * This is not a FragmentStateAdapter override, so whatever builds the tabs must call it. An
     * index outside the array throws.
     */
    public CharSequence getPageTitle(int position) {
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public Fragment createFragment(int position) {
        // Any position without a case returns null. getItemCount only allows 0 and 1.
        Fragment fragment = null;

        switch (position) {
            case 0:
                fragment = new DeckLibraryFragment();
                break;
            case 1:
                fragment = new BuildsFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getItemCount() {
        // Adding a title adds a page, which also needs a matching case in createFragment.
        return TAB_TITLES.length;
    }
}
