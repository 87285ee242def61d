/*
 * Hosts the second tab's list in the same way as SuodingFragment, but with yejichakanAdapter. It
 * inflates the fragment_suoding layout, adds a vertical LinearLayoutManager, and loads
 * G_contants.getData() into a fresh adapter each time its view is created.
 */
package cc.kl.com.Activity.MyField.JianZhi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.kl.com.kl.R;

import valdaTor.G_contants;

public class yejichakan extends Fragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    private yejichakanAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    private View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same layout as the first tab, so the two tabs differ only in the row layouts
        // their adapters inflate.
        View view = inflater.inflate(R.layout.fragment_suoding, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.requestFocus();
        recyclerView.setAdapter(mAdapter = new yejichakanAdapter(getActivity(), recyclerView));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is new for this view, so this append starts from an empty list.
        mAdapter.onDateChange(G_contants.getData());
        return view;
    }

    @Override
    public void onClick(View v) {

    }
}
