/*
 * Hosts two PlayerSliderFragment pages in a ViewPager2 linked to tabs. Each page gets a "params"
 * bundle whose "following" flag is true at position 0 and false at position 1, and the pager then
 * jumps to position 1.
 */
package com.signature.AadiShort.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayoutMediator;
import com.signature.AadiShort.R;

import app.ui.listeners2.TabTitleConfigurator;

/**
 * The main screen's player: a "following" and a "for you" clip pager under two tabs, opening on
 * "for you".
 */
public class PlayerTabsFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_player_tabs, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ViewPager2 pager = view.findViewById(R.id.pager);
        pager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return 2;
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                Bundle params = new Bundle();
                // Only "following" is set and no "clip" argument is given, so the slider's clip
                // argument reads as 0.
                params.putBoolean("following", position == 0);
                Bundle arguments = new Bundle();
                arguments.putBundle("params", params);
                Fragment slider = new PlayerSliderFragment();
                slider.setArguments(arguments);
                return slider;
            }
        });
        // TabTitleConfigurator.instance configures each tab from its position; attach has to come
        // after setAdapter, because the mediator needs the adapter.
        new TabLayoutMediator(view.findViewById(R.id.tabs), pager, TabTitleConfigurator.instance).attach();
        // Runs after the adapter is set so that position 1 exists; false jumps there without the
        // scroll animation.
        pager.setCurrentItem(1, false);
    }
}
