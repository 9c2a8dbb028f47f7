/*
 * Builds the Decks screen: sets the layout's toolbar as the activity's action bar, pages the
 * children of PagerAdapterDecks in a ViewPager2 and names each tab from that adapter.
 */
package com.melsatia.legendsofruneterra.Builds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.melsatia.legendsofruneterra.R;

/**
 * The Decks screen: tabs for the online library and my decks, paged by PagerAdapterDecks.
 */
public class DecksFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_decks, container, false);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) requireActivity()).setSupportActionBar(toolbar);
        ViewPager2 viewPager = view.findViewById(R.id.view_pager);
        // The child fragment manager and the view's lifecycle tie the paged fragments to this
        // fragment's view rather than to the activity.
        final PagerAdapterDecks adapter = new PagerAdapterDecks(getChildFragmentManager(), getViewLifecycleOwner().getLifecycle(), requireContext());
        viewPager.setAdapter(adapter);
        TabLayout tabs = view.findViewById(R.id.tabs);
        // attach links tabs and pages so selecting either moves the other; each tab's title is
        // read from the adapter by position.
        new TabLayoutMediator(tabs, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(adapter.getPageTitle(position));
            }
        }).attach();
        return view;
    }
}
