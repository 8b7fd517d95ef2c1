/*
 * Lists the apps held in the session's enabled list, can filter them by a search string, and
 * offers a button that asks MainActivity to disable the apps picked there. Each refresh copies the
 * session list into the adapter and then applies the last search again, so new data stays
 * filtered. refresh runs on every resume and may also be called from outside.
 */
package com.dorvavo.projecttemplate;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnykov.fab.FloatingActionButton;
import com.dorvavo.adapter.ListAdapter;
import com.dorvavo.session.Session;
import com.dorvavo.utils.TouchEffect;

import java.util.ArrayList;

public class TabFragmentAppList extends Fragment {
    private RecyclerView recyclerView;
    private ListAdapter mAdaptor = null;
    private FloatingActionButton fab;
    /**
     * Holds the most recent string given to search, which may be null, so refresh can apply it
     * again after loading new data.
     */
    private String lastSearch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_fragment_app_list, container, false);
        fab = view.findViewById(R.id.fab);
        recyclerView = view.findViewById(R.id.recyclerView);
        mAdaptor = new ListAdapter(getActivity());
        // Gives the adapter an empty list before any session data is loaded.
        mAdaptor.setData(new ArrayList<>());

        recyclerView.setAdapter(mAdaptor);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        fab = view.findViewById(R.id.fab);
        // Attaching to the list lets the button react to scrolling of the list.
        fab.attachToRecyclerView(recyclerView);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)getActivity()).disableApp();

            }
        });
        fab.setColorNormal(getResources().getColor(R.color.accent));
        TouchEffect.attach(fab);

        return view;
    }


    public void refresh() {
        try {
            if (getActivity() != null) {
                // Posted to the UI thread so the adapter is only changed there.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(mAdaptor != null) {
                            mAdaptor.setData(new ArrayList<>(Session.getInstance().getEnableList()));
                        }
                        // Applies the saved filter to the list that was just loaded; on the first
                        // refresh lastSearch is still null and the empty-filter branch is taken.
                        search(lastSearch);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses mAdaptor and fab without a null check, so onCreateView must have run before this is
     * called.
     */
    public void search(String str) {
        lastSearch = str;
        if (!TextUtils.isEmpty(str)) {
            // Both branches go through the adapter's filter; a null or empty string is sent as "".
            mAdaptor.getFilter().filter(str);
        } else {
            mAdaptor.getFilter().filter("");
        }
        // Shows the button again in case scrolling had hidden it.
        fab.show();
    }

    @Override
    public void onResume() {
        refresh();
        super.onResume();
    }
}
