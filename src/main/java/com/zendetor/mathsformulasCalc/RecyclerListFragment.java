/*
 * Hosts the expandable formula list. Once the view exists, it builds a
 * RecyclerViewExpandableItemManager, restoring any saved expand state, and wraps a
 * FormulaListAdapter with it. It then installs the wrapped adapter, animator and decorations on
 * the RecyclerView before attaching the manager. Expand state is written back under the same
 * bundle key on save. onDestroyView releases the manager, detaches the adapter and releases the
 * wrapper chain, and only expansions made by the user scroll the group into view.
 */
package com.zendetor.mathsformulasCalc;

import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.ItemShadowDecorator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

/**
 * The host activity must be a MainActivity that also implements
 * FormulaListAdapter.FormulaOpenListener, because getActivity() is cast to both.
 */
public class RecyclerListFragment extends Fragment implements RecyclerViewExpandableItemManager.OnGroupCollapseListener, RecyclerViewExpandableItemManager.OnGroupExpandListener {
	private RecyclerViewExpandableItemManager expandableManager;
	private RecyclerView recyclerView;
	private RecyclerView.Adapter adapter;
	private RecyclerView.LayoutManager layoutManager;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_recycler_list_view, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		recyclerView = getView().findViewById(R.id.recycler_view);
		layoutManager = new LinearLayoutManager(getContext());
		
		// The key must match the one written in onSaveInstanceState; with no saved bundle the
		// manager starts without restored state.
		Parcelable eimSavedState = (savedInstanceState != null) ? savedInstanceState.getParcelable("RecyclerViewExpandableItemManager") : null;
		expandableManager = new RecyclerViewExpandableItemManager(eimSavedState);
		expandableManager.setOnGroupExpandListener(this);
		expandableManager.setOnGroupCollapseListener(this);
		
		FormulaListAdapter myItemAdapter = new FormulaListAdapter(getActivity(), getDataProvider());
		// The wrapped adapter, not myItemAdapter, is what the RecyclerView receives, since it maps
		// flat list positions to group and child positions.
		adapter = expandableManager.createWrappedAdapter(myItemAdapter);
		
		final GeneralItemAnimator animator = new RefactoredDefaultItemAnimator();
		// With change animations off, a changed row is rebound in place rather than cross-faded,
		// which leaves the indicator animation to the group bind.
		animator.setSupportsChangeAnimations(false);
		
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		recyclerView.setItemAnimator(animator);
		recyclerView.setHasFixedSize(false);
		
		// The shadow decorator is added only before Lollipop; later versions get no shadow from
		// this code.
		if (!isLollipopOrLater()) {
			recyclerView.addItemDecoration(new ItemShadowDecorator((NinePatchDrawable)
					ContextCompat.getDrawable(getContext(), R.drawable.material_shadow_z1)));
		}
		recyclerView.addItemDecoration(new SimpleListDividerDecorator(ContextCompat.getDrawable(getContext(), R.drawable.list_divider_h), true));
		// Attached last, after the adapter, animator and decorations are already on the
		// RecyclerView.
		expandableManager.attachRecyclerView(recyclerView);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Null once onDestroyView has run, and the fragment can still be asked to save state then;
		// skipping only loses the expand state.
		if (expandableManager != null) {
			outState.putParcelable("RecyclerViewExpandableItemManager", expandableManager.getSavedState());
		}
	}
	
	@Override
	public void onDestroyView() {
		// Each field is released and nulled so the fragment keeps no views or adapters between
		// onDestroyView and the next onViewCreated.
		if (expandableManager != null) {
			expandableManager.release();
			expandableManager = null;
		}
		if (recyclerView != null) {
			recyclerView.setItemAnimator(null);
			recyclerView.setAdapter(null);
			recyclerView = null;
		}
		if (adapter != null) {
			WrapperAdapterUtils.releaseAll(adapter);
			adapter = null;
		}
		layoutManager = null;
		super.onDestroyView();
	}
	
	@Override
	public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {
	
	}
	
	@Override
	public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {
		// Expansions not made by the user leave the scroll position alone.
		if (!fromUser) {
			return;
		}
		
		scrollToGroup(groupPosition);
	}
	
	public ExpandableDataSource getDataProvider() {
		// The cast fails unless the host is MainActivity; called from onViewCreated, while the
		// fragment is attached.
		final MainActivity activity = (MainActivity) getActivity();
		return activity.getDataSource();
	}
	
	private void scrollToGroup(int groupPos) {
		// The child row height and margin tell the manager how much room to bring into view; for
		// example, density 2.0 gives a 32 px margin, used both above and below.
		final int childItemHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.list_item_height);
		final int topMargin = (int) (getActivity().getResources().getDisplayMetrics().density * 16); // top-spacing: 16dp
		
		expandableManager.scrollToGroup(groupPos, childItemHeight, topMargin, topMargin);
	}
	
	private boolean isLollipopOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}
}
