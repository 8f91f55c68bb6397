/*
 * Adds no behaviour to Fragment; the constructor and onResume only defer to the superclass.
 */
package com.velnovel.fengyouhui.base;

import android.annotation.SuppressLint;
import androidx.fragment.app.Fragment;

@SuppressLint("NewApi")
public class BaseFragment extends Fragment {

	public BaseFragment() {
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
