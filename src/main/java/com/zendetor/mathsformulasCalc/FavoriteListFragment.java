/*
 * Lists the saved favorites in a RecyclerView, or shows an empty-state text when there are none.
 * The favorites map is read from the "LIST_FAV_SET" JSON entry of the host activity's private
 * preferences, the same entry the detail page writes. The map is then handed to a
 * SortedKeyAdapter. onCreateView builds the list once, and refreshList repeats the read to pick up
 * later changes.
 */
package com.zendetor.mathsformulasCalc;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.HashMap;

public class FavoriteListFragment extends Fragment {

    /**
     * Kept so refreshList can swap adapters; it is set only in onCreateView.
     */
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recycler_list_view, container, false);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Favorite");
        SharedPreferences preferences = getActivity().getPreferences(Context.MODE_PRIVATE);

        Gson gson = new Gson();
        String json = preferences.getString("LIST_FAV_SET", "");
        HashMap<String, String> favorites = new HashMap<>();
        // Gson can return null, for instance before any favorite has been saved, so an empty map
        // is used in its place.
        favorites = gson.fromJson(json, favorites.getClass());
        if (favorites == null) {
            favorites = new HashMap<>();
        }

        recyclerView = rootView.findViewById(R.id.recycler_view);
        // A fixed size lets RecyclerView skip measuring itself again when the adapter's contents
        // change.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        SortedKeyAdapter adapter = new SortedKeyAdapter(getActivity(), favorites);
        recyclerView.setAdapter(adapter);

        TextView tv = rootView.findViewById(R.id.empty_view);

        // The empty view is shown if there are no favorites; refreshList updates it.
        if (favorites.isEmpty()) {
            // Nothing hides the view here because it is freshly inflated; otherwise it keeps the
            // visibility set in the layout.
            tv.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    /**
     * Re-reads the stored favorites, swaps in a new adapter and shows the empty view only when
     * there are none. Call this only after onCreateView has set recyclerView and while the
     * fragment is attached.
     */
    public void refreshList() {
        Log.i("FavoriteList", "refreshList: ");

        SharedPreferences preferences = getActivity().getPreferences(Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = preferences.getString("LIST_FAV_SET", "");
        HashMap<String, String> favorites = new HashMap<>();
        favorites = gson.fromJson(json, favorites.getClass());

        if (favorites == null) {
            favorites = new HashMap<>();
        }

        SortedKeyAdapter adapter = new SortedKeyAdapter(getActivity(), favorites);
        // Each refresh builds a new adapter over the map it just read, rather than changing the
        // old adapter.
        recyclerView.setAdapter(adapter);
        getView().findViewById(R.id.empty_view).setVisibility(favorites.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
