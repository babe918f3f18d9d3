// placeholder until the profile area lands
package com.signature.AadiShort.fragments;

import androidx.fragment.app.Fragment;

public class EditProfileFragment extends Fragment {
}
