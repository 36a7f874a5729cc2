/*
 * Shows one formula page in a WebView, with a progress bar while pages load, and lets the user
 * mark the page as a favorite from the options menu. Favorites are a title-to-URL map. The map is
 * stored as JSON under the "LIST_FAV_SET" key of the host activity's private preferences, which
 * the favorite list also reads. onCreateView loads the map and sets isFavorite, and
 * onCreateOptionsMenu picks the icon from that flag. onOptionsItemSelected flips the flag and
 * writes the whole map back.
 */
package com.zendetor.mathsformulasCalc;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.HashMap;

public class DetailFragment2 extends Fragment {
    private ProgressBar progressBar;
    private String url;
    private boolean isFavorite=false;
    private String title;
    private HashMap<String, String> favorites;
    private SharedPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both arguments are expected. The title is the favorites key and the action bar title,
        // and the URL is both loaded and stored.
        url = getArguments().getString("EXTRA_URL");
        title = getArguments().getString("acTitle");

        View rootView = inflater.inflate(R.layout.my_details, container, false);

        preferences = getActivity().getPreferences(Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = preferences.getString("LIST_FAV_SET", "");
        favorites = new HashMap<>();
        // Gson can return null here, for instance before any favorite has been saved, so an empty
        // map takes its place below.
        favorites = gson.fromJson(json, favorites.getClass());
        if (favorites == null) {
            favorites = new HashMap<>();
        }

        // Favorites are matched by title only, so two pages with the same title share one entry.
        isFavorite = favorites.containsKey(title);

        // progressBar is used by the nested class ProgressWebViewClient
        progressBar = rootView.findViewById(R.id.web_progress_bar);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);

        WebView myWebview = rootView.findViewById(R.id.webView1);

        myWebview.getSettings().setSupportZoom(true);
        myWebview.getSettings().setBuiltInZoomControls(true);
        myWebview.getSettings().setDisplayZoomControls(false);
        // The page starts at 30 percent scale. Together with the wide viewport below, wide pages
        // open zoomed out and can be pinch-zoomed with no on-screen zoom buttons.
        myWebview.setInitialScale(30);

        myWebview.setWebViewClient(new ProgressWebViewClient());


        myWebview.getSettings().setUseWideViewPort(true);


        myWebview.loadUrl(url);

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fav, menu);

        MenuItem item = menu.findItem(R.id.fav_action);
        // Set and tint the menu icon
        if (isFavorite) {
            item.setIcon(R.drawable.ic_favorite_black_24dp);
        } else {
            item.setIcon(R.drawable.ic_favorite_border_white_24dp);
        }
        Drawable iconDrawable = menu.findItem(R.id.fav_action).getIcon();
        if (iconDrawable != null) {
            // mutate gives this icon its own drawable state, so the yellow filter does not spread
            // to other uses of the same resource.
            iconDrawable.mutate();
            iconDrawable.setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP);
        }


        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.fav_action) {
            if (isFavorite) {
                item.setIcon(R.drawable.ic_favorite_border_white_24dp);
                // Example: if isFavorite is true for "Cone", its entry is removed and the flag
                // becomes false. The saved JSON then no longer has a "Cone" key.
                favorites.remove(title);
                Toast.makeText(getActivity(), "Removed from favorite", Toast.LENGTH_SHORT).show();
            } else {
                item.setIcon(R.drawable.ic_favorite_black_24dp);
                favorites.put(title, url);
                Toast.makeText(getActivity(), "Added to favorite", Toast.LENGTH_SHORT).show();
            }
            Drawable iconDrawable = item.getIcon();
            if (iconDrawable != null) {
                iconDrawable.mutate();
                iconDrawable.setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP);
            }

            isFavorite = !isFavorite;

            Gson gson = new Gson();
            String json = gson.toJson(favorites);
            // The whole map is rewritten each time. apply saves in the background, and the list
            // fragment sees the change the next time it reads these preferences.
            preferences.edit().putString("LIST_FAV_SET", json).apply();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * This is an inner class so it can reach the fragment's progressBar, which is shown when a
     * page starts and hidden when it finishes.
     */
    public class ProgressWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // execute the URL
            view.loadUrl(url);
            // Returning true after loading the URL in this same view keeps link navigation inside
            // the WebView.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }
    }
}
