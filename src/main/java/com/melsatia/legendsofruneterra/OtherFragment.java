/*
 * Builds the settings screen: it hands its toolbar to the host activity, which attaches the drawer
 * toggle, and binds a switch to a night-mode flag. The flag lives in the preference file and under
 * the key that CardsFragment defines. The switch starts from the stored value, or false when none
 * is stored. Each change both saves the flag and applies the matching mode app-wide through
 * AppCompatDelegate.
 */
package com.melsatia.legendsofruneterra;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.melsatia.legendsofruneterra.Cards.CardsFragment;

/**
 * Settings: the night-mode switch stores the flag that the card screens read and applies the mode.
 */
public class OtherFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_other, container, false);
        ((AppCompatActivity) requireActivity()).setSupportActionBar(view.findViewById(R.id.toolbar));
        // Uses the same file and key the card screens read, so both sides stay in step only
        // through these shared constants.
        final SharedPreferences sharedPreferences = requireActivity().getSharedPreferences(CardsFragment.MyPREFERENCES, Context.MODE_PRIVATE);
        SwitchCompat myswitch = view.findViewById(R.id.myswitch);
        // The state is set before the listener is attached, so showing the screen does not trigger
        // a write or a mode change.
        myswitch.setChecked(sharedPreferences.getBoolean(CardsFragment.KEY_ISNIGHTMODE, false));
        myswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // apply saves in the background; the mode change that follows can recreate the
                // activity.
                sharedPreferences.edit().putBoolean(CardsFragment.KEY_ISNIGHTMODE, isChecked).apply();
                AppCompatDelegate.setDefaultNightMode(isChecked ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
            }
        });
        return view;
    }
}
