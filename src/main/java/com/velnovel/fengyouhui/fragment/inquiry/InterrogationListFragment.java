/*
 * Shows a horizontal list of interrogation people passed in through fragment arguments.
 * newInstance stores the list under a fixed key. initData then sets up the list layout and
 * spacing, copies a non-empty argument list into the fragment's own list, and attaches
 * InterrogationPeopleAdapter over it.
 */
package com.velnovel.fengyouhui.fragment.inquiry;

import com.velnovel.fengyouhui.R;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnovel.fengyouhui.adapter3.InterrogationPeopleAdapter;
import com.velnovel.fengyouhui.base.ImmersiveLazyFragment;
import com.velnovel.fengyouhui.bean.doctor.InterrogationPeopleBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InterrogationListFragment extends ImmersiveLazyFragment {
    private RecyclerView recyclerView;
    private InterrogationPeopleAdapter adapter;
    private int currPosition = 0;
    /**
     * The list the adapter is built over; it is filled only from the arguments, so it stays empty
     * when none are given.
     */
    private List<InterrogationPeopleBean> interrogationPeopleBeans = new ArrayList<>();

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Spacing is one dimension resource read in pixels. Both branches apply it to all
                // four sides, so every item gets the same inset whatever its position modulo 3.
                int xy_dp_2_5 = (int) getResources().getDimension(R.dimen.dimen_7f070127);

                if (parent.getChildLayoutPosition(view) % 3 == 0) {

                    outRect.set(xy_dp_2_5, xy_dp_2_5, xy_dp_2_5, xy_dp_2_5);//四边间隔
                } else {
                    outRect.set(xy_dp_2_5, xy_dp_2_5, xy_dp_2_5, xy_dp_2_5);
                }
            }
        });
    }


    public static InterrogationListFragment newInstance(List<InterrogationPeopleBean> interrogationPeopleBeans) {
        InterrogationListFragment interrogationListFragment = new InterrogationListFragment();
        Bundle bundle = new Bundle();
        // The list is cast to Serializable, so the caller must pass a Serializable implementation
        // such as ArrayList, or the cast throws.
        bundle.putSerializable("interrogationPeopleBeans", (Serializable) interrogationPeopleBeans);
        interrogationListFragment.setArguments(bundle);
        return interrogationListFragment;
    }


    /**
     * 刷新adapter
     */
    private void refreshAdapter() {
        // The adapter shares interrogationPeopleBeans, so whatever was copied into that list
        // beforehand is what it shows.
        if (adapter == null) {
            adapter = new InterrogationPeopleAdapter(getActivity(), interrogationPeopleBeans);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {
        // The layout manager and decoration are set before the adapter, so the first layout is
        // already horizontal and spaced.
        initRecyclerView();
        Bundle bundle = getArguments();
        if (bundle != null) {
            List<InterrogationPeopleBean> interrogationPeopleBeans = (List<InterrogationPeopleBean>) bundle.getSerializable("interrogationPeopleBeans");
            // A null or empty argument list leaves the current list as it is; the adapter is still
            // created below, over an empty list in that case.
            if (interrogationPeopleBeans != null && interrogationPeopleBeans.size() > 0) {
                this.interrogationPeopleBeans.clear();
                this.interrogationPeopleBeans.addAll(interrogationPeopleBeans);
            }
        }
        refreshAdapter();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blood_sugar_list, null);
        recyclerView = view.findViewById(R.id.xrv);
        return view;
    }

    @Override
    public boolean isFragmentVisible() {
        return true;
    }

    // Leaves the immersion bar as it is.
    @Override
    protected void initImmersionBar2() {
    }

}
