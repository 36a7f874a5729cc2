/*
 * Hosts the formula list and stacks pages over it. The list and a view-less fragment holding the
 * data are added once through the support fragment manager. Formula pages and the favorites list
 * are added to a separate container through the framework fragment manager, each on its back
 * stack. Every change of that stack resets the action bar title to match whatever page is now on
 * top.
 */
package com.zendetor.mathsformulasCalc;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Shows the formula list, and the formula pages and favorites above it.
 */
public class MainActivity extends AppCompatActivity implements FormulaListAdapter.FormulaOpenListener,
        SortedKeyAdapter.OnItemClickListener, FragmentManager.OnBackStackChangedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only the framework manager, which holds the pages, is watched; the list's support
        // manager is never pushed to a back stack.
        getFragmentManager().addOnBackStackChangedListener(this);

        // A recreation gets both fragments back from the fragment manager and is no new launch.
        if (savedInstanceState == null) {
            // The data fragment is found again by its "data provider" tag in getDataSource, so the
            // two tags must stay the same.
            getSupportFragmentManager().beginTransaction()
                    .add(new FormulaListFragment(), "data provider")
                    .add(R.id.list_container, new RecyclerListFragment(), "list view")
                    .commit();
            RateDialog.checkLaunchAndPrompt(this);
        }
    }

    public ExpandableDataSource getDataSource() {
        // Relies on the fragment added in onCreate; before that commit has run, the lookup gives
        // null and this line throws.
        return ((FormulaListFragment) getSupportFragmentManager().findFragmentByTag("data provider")).getAdapter();
    }

    @Override
    public void openFormula(String path, String header) {
        Bundle arguments = new Bundle();
        arguments.putString("EXTRA_URL", path);
        arguments.putString("acTitle", header);
        DetailFragment2 fragment = new DetailFragment2();
        fragment.setArguments(arguments);
        show(fragment);
    }

    @Override
    public void onItemClick(int position, String path, String header) {
        openFormula(path, header);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.favorites_action) {
            show(new FavoriteListFragment());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the fragment above the list; Back takes it away.
     */
    private void show(Fragment fragment) {
        // Adds rather than replaces, so the list and any earlier page stay beneath; Back pops only
        // the newest one.
        getFragmentManager().beginTransaction()
                .add(R.id.page_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onBackStackChanged() {
        // Runs after both a push and a pop; findFragmentById returns the fragment added to the
        // container most recently, which is the page on top.
        Fragment top = getFragmentManager().findFragmentById(R.id.page_container);
        if (top instanceof FavoriteListFragment) {
            // A page shown from the favorites may have changed them.
            ((FavoriteListFragment) top).refreshList();
            getSupportActionBar().setTitle("Favorite");
        } else if (top == null) {
            getSupportActionBar().setTitle(R.string.app_name);
        }
    }
}
