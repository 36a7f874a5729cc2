package com.zendetor.mathsformulasCalc;

import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ah;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The host activity must be a MainActivity that also implements
 * FormulaListAdapter.FormulaOpenListener, because h() is cast to both.
 */
public class RecyclerListFragment extends android.support.v4.b.k implements com.a.a.a.a.d.f.a_2, com.a.a.a.a.d.f.b {
	private com.a.a.a.a.d.f expandableManager;
	private RecyclerView recyclerView;
	private RecyclerView.a_2 adapter;
	private RecyclerView.h layoutManager;
	
	@Override
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_recycler_list_view, container, false);
	}
	
	@Override
	public void a(View view, Bundle savedInstanceState) {
		super.a(view, savedInstanceState);
		
		recyclerView = (RecyclerView) o().findViewById(R.id.recycler_view);
		layoutManager = new ah(g());
		
		// The same key is written when saving state, so expanded groups survive recreation. A null
		// value starts with the default state.
		Parcelable eimSavedState = (savedInstanceState != null) ? savedInstanceState.getParcelable("RecyclerViewExpandableItemManager") : null;
		expandableManager = new com.a.a.a.a.d.f(eimSavedState);
		expandableManager.a((com.a.a.a.a.d.f.b) this);
		expandableManager.a((com.a.a.a.a.d.f.a_2) this);
		
		FormulaListAdapter myItemAdapter = new FormulaListAdapter(h(), getDataProvider());
		// The returned adapter, not myItemAdapter, is the one set on the RecyclerView and released
		// in teardown.
		adapter = expandableManager.a(myItemAdapter);
		
		final com.a.a.a.a.a.b animator = new com.a.a.a.a.a.c();
		animator.a(false);
		
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		recyclerView.setItemAnimator(animator);
		recyclerView.setHasFixedSize(false);
		
		// The shadow is drawn only below Lollipop. The drawable must be a nine-patch, or the cast
		// fails.
		if (!isLollipopOrLater()) {
			recyclerView.a(new com.a.a.a.a.b.a_2((NinePatchDrawable)
					android.support.v4.c.a_2.a(g(), R.drawable.material_shadow_z1)));
		}
		recyclerView.a(new com.a.a.a.a.b.b(android.support.v4.c.a_2.a(g(), R.drawable.list_divider_h), true));
		expandableManager.a(recyclerView);
	}
	
	@Override
	public void e(Bundle outState) {
		super.e(outState);
		// This is null before the view is created and after teardown, and then nothing is saved.
		if (expandableManager != null) {
			outState.putParcelable("RecyclerViewExpandableItemManager", expandableManager.c());
		}
	}
	
	@Override
	public void e() {
		if (expandableManager != null) {
			expandableManager.b();
			expandableManager = null;
		}
		if (recyclerView != null) {
			recyclerView.setItemAnimator(null);
			recyclerView.setAdapter(null);
			recyclerView = null;
		}
		if (adapter != null) {
			com.a.a.a.a.e.e.a(adapter);
			adapter = null;
		}
		layoutManager = null;
		super.e();
	}
	
	@Override
	public void a(int groupPosition, boolean fromUser) {
	
	}
	
	@Override
	public void b(int groupPosition, boolean fromUser) {
		// Events with fromUser false never scroll the list.
		if (!fromUser) {
			return;
		}
		
		scrollToGroup(groupPosition);
	}
	
	public ExpandableDataSource getDataProvider() {
		final MainActivity activity = (MainActivity) h();
		return activity.getDataSource();
	}
	
	private void scrollToGroup(int groupPos) {
		final int childItemHeight = h().getResources().getDimensionPixelSize(R.dimen.list_item_height);
		// The cast truncates to whole pixels: density 2.0 gives 32 px, 1.5 gives 24 px, and 1.33
		// gives 21 px.
		final int topMargin = (int) (h().getResources().getDisplayMetrics().density * 16); // top-spacing: 16dp
		
		expandableManager.a(groupPos, childItemHeight, topMargin, topMargin);
	}
	
	private boolean isLollipopOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}
}
