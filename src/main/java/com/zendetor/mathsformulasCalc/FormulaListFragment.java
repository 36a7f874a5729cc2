package com.zendetor.mathsformulasCalc;

import android.os.Bundle;

/**
 * Builds the formula data once each time the fragment is created.
 */
public class FormulaListFragment extends android.support.v4.b.k {

    private FormulaExpandableAdapter adapter;

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        d(true);
        adapter = new FormulaExpandableAdapter();
    }


    /**
     * Returns null until a(Bundle) has run.
     */
    public ExpandableDataSource getAdapter() {
        return adapter;
    }

}
