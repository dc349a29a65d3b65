package com.gardano.memewhatsapp.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the app's tab fragments.
 */
public class ParentFragment extends Fragment {
}
