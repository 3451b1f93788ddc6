/*
 * Inflates the guide screen and sets up its RecyclerView as a vertical list driven by a
 * GuideListAdapter over the guideModels field.
 */
package com.rentatro.junjun.japanlearn.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentatro.junjun.japanlearn.R;
import com.rentatro.junjun.japanlearn.adapter.GuideListAdapter;
import com.rentatro.junjun.japanlearn.model.GuideModel;

import java.util.ArrayList;
import java.util.List;

public class GuideFragment extends Fragment {
    LinearLayoutManager linearLayoutManager;
    RecyclerView recyclerViewGuide;
    GuideListAdapter adapter;
    /**
     * The adapter is given this list instance, so changes to its contents show through the adapter
     * once it is notified.
     */
    List<GuideModel> guideModels = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide,container,false);

        initViews(view);
        return view;
    }

    private void initViews(View view) {
        // getActivity() supplies the context for the layout manager and the adapter, so this must
        // run while the fragment is attached, as it is during onCreateView.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new GuideListAdapter(getActivity(),guideModels);
        recyclerViewGuide = (RecyclerView) view.findViewById(R.id.recyclerViewGuide);

        // A fixed size tells RecyclerView that item changes do not alter its own dimensions, so it
        // can skip laying itself out again.
        recyclerViewGuide.setHasFixedSize(true);
        recyclerViewGuide.setLayoutManager(linearLayoutManager);
        recyclerViewGuide.setItemAnimator(new DefaultItemAnimator());
        recyclerViewGuide.setAdapter(adapter);
    }
}
