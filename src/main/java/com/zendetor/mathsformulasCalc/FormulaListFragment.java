/*
 * Holds one FormulaExpandableAdapter for other code to fetch. The fragment is retained, so the
 * adapter outlives configuration changes.
 */
package com.zendetor.mathsformulasCalc;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class FormulaListFragment extends Fragment {

    private FormulaExpandableAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining keeps this instance, and so the adapter built next, across activity
        // re-creation.
        setRetainInstance(true);
        adapter = new FormulaExpandableAdapter();
    }


    /**
     * Returns null until onCreate(Bundle) has run.
     */
    public ExpandableDataSource getAdapter() {
        return adapter;
    }

}
