/*
 * Shows the settings screen inside the about layout and switches between it, a loading spinner and
 * a retry button. The switch follows the session load state that MainActivity's view model shares.
 * Two observers watch that one state: one toggles settings against loading, and the other shows
 * retry for any state except LOADING or LOADED.
 */
package com.signature.AadiShort.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.MainActivity;

import app.common.LoadState;
import app.ui.listeners.LoadingStateObserver;
import app.ui.listeners2.AboutRetryClickListener;
import app.ui.listeners2.SettingsScreenProvider;

/**
 * About and settings: the settings list once MainActivity's session has loaded, a spinner while it
 * loads, and retry otherwise.
 */
public class AboutFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // This step is skipped on recreation, because the child fragment manager restores the
        // settings fragment itself; replacing it again would build a second one.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.settings, new SettingsScreenProvider()).commit();
        }
        View retry = view.findViewById(R.id.retry);
        retry.setOnClickListener(new AboutRetryClickListener(this));
        // The view model is scoped to the activity, so this fragment sees the same session state
        // as MainActivity.
        MainActivity.MainViewModel session = new ViewModelProvider(requireActivity()).get(MainActivity.MainViewModel.class);
        session.state.observe(getViewLifecycleOwner(), new LoadingStateObserver(view.findViewById(R.id.settings), view.findViewById(R.id.loading)));
        session.state.observe(getViewLifecycleOwner(), state -> retry.setVisibility(state == LoadState.LOADING || state == LoadState.LOADED ? View.GONE : View.VISIBLE));
    }
}
