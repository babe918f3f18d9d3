/*
 * Shows a title and an image taken from the fragment's arguments, with a back button that asks
 * MainActivity to go back. requireArguments throws if the fragment was created without arguments.
 */
package com.signature.AadiShort.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.MainActivity;

/**
 * A photo full screen (arguments "title" and "photo", see app.ViewPhotoDirections).
 */
public class ViewPhotoFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_view_photo, container, false);
    }

    /**
     * "photo" must be stored as a Uri parcelable, because it is cast to Uri when read.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ((TextView) view.findViewById(R.id.title)).setText(requireArguments().getString("title"));
        ((SimpleDraweeView) view.findViewById(R.id.photo)).setImageURI((Uri) requireArguments().getParcelable("photo"));
        // The cast assumes the host activity is a MainActivity.
        view.findViewById(R.id.back).setOnClickListener(v -> ((MainActivity) requireActivity()).goBack());
    }
}
