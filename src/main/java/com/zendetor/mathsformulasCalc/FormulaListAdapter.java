/*
 * Supplies the two-level formula list to an expandable RecyclerView. The library calls the on*
 * overrides, which forward to the typed create and bind helpers, and every count, id and title
 * comes from the ExpandableDataSource given at construction. Group rows only show their title and
 * expanded state, and the library asks canExpandGroup before toggling one. Child rows get a click
 * listener that matches the row title exactly against a fixed table. A match either hands an asset
 * page URL and the title to the FormulaOpenListener, or starts a share, mail, social-page or
 * store-rating action through the Context.
 */
package com.zendetor.mathsformulasCalc;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

/**
 * Expandable item adapter with two levels of items: formula groups and their formulas.
 */
class FormulaListAdapter extends AbstractExpandableItemAdapter {
	/**
	 * Source of counts, entries and ids for both levels; every group and child position the
	 * library passes in is looked up here directly, on each call.
	 */
	private ExpandableDataSource dataProvider;
	/**
	 * Used to start the share, mail, social-page and store activities from child clicks; it is
	 * also the object cast to the listener.
	 */
	private Context context;
	/**
	 * The same object as context, cast once in the constructor; child clicks that name a formula
	 * page report through it.
	 */
	private FormulaOpenListener listener;
	
	/**
	 * Implemented by the hosting Context; despite the parameter name, it receives a file URL under
	 * android_asset rather than a bare asset path, plus the row title.
	 */
	public interface FormulaOpenListener {
		/**
		 * gets called whenever new formula is clicked/opened
		 *
		 * @param path   path of the formula in the asset folder
		 * @param header the formula title
		 */
		void openFormula(String path, String header);
	}
	
	/**
	 * Both row layouts must contain R.id.container as a FrameLayout and R.id.textview_group as a
	 * TextView, or these lookups fail.
	 */
	public static abstract class BaseViewHolder extends AbstractExpandableItemViewHolder {
		/**
		 * Row background; group binds swap it between the expanded and normal drawables, while
		 * child binds leave it as inflated.
		 */
		public FrameLayout container;
		/**
		 * Set to the entry text on every bind, for groups and children alike.
		 */
		public TextView titleView;
		
		public BaseViewHolder(View itemView) {
			super(itemView);
			container = itemView.findViewById(R.id.container);
			titleView = itemView.findViewById(R.id.textview_group);
		}
	}
	
	public static class GroupViewHolder extends BaseViewHolder {
		/**
		 * Looked up from R.id.indicator, so only the group layout needs that view; the child
		 * holder never touches it.
		 */
		public ExpandableItemIndicator expandIndicator;
		
		public GroupViewHolder(View itemView) {
			super(itemView);
			expandIndicator = itemView.findViewById(R.id.indicator);
		}
	}
	
	/**
	 * Adds nothing to BaseViewHolder; the separate type lets the bind helpers cast holders by
	 * level.
	 */
	public static class ChildViewHolder extends BaseViewHolder {
		public ChildViewHolder(View itemView) {
			super(itemView);
		}
	}
	
	/**
	 * The cast throws ClassCastException right here if context does not implement
	 * FormulaOpenListener, so a wrong host fails before any row is shown.
	 */
	public FormulaListAdapter(Context context, ExpandableDataSource dataProvider) {
		this.dataProvider = dataProvider;
		this.context = context;
		this.listener = (FormulaOpenListener) context;
		
		// Ids come from getGroupId and getChildId, which read each entry's getId; with stable ids
		// on, RecyclerView tracks rows by them across changes, so entries need distinct ids.
		setHasStableIds(true);
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
		return createGroupViewHolder(parent, viewType);
	}
	
	@Override
	public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int viewType) {
		// The cast holds because group holders are only produced by createGroupViewHolder through
		// onCreateGroupViewHolder.
		bindGroupViewHolder((GroupViewHolder) holder, groupPosition, viewType);
	}
	
	@Override
	public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int viewType) {
		// Likewise, child holders only come from createChildViewHolder, so the ChildViewHolder
		// cast matches.
		bindChildViewHolder((ChildViewHolder) holder, groupPosition, childPosition, viewType);
	}
	
	@Override
	public boolean onCheckCanExpandOrCollapseGroup(RecyclerView.ViewHolder holder, int groupPosition, int x, int y, boolean expand) {
		// x and y are touch coordinates inside the row; they are passed on but canExpandGroup
		// ignores them and the expand flag.
		return canExpandGroup((GroupViewHolder) holder, groupPosition, x, y, expand);
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
		return createChildViewHolder(parent, viewType);
	}
	
	@Override
	public int getGroupCount() {
		// Read live from the data source on every call, not cached, so the adapter always reflects
		// its current size.
		return dataProvider.getGroupCount();
	}
	
	@Override
	public int getChildCount(int groupPosition) {
		return dataProvider.getChildCount(groupPosition);
	}
	
	@Override
	public long getGroupId(int groupPosition) {
		return dataProvider.getGroupItem(groupPosition).getId();
	}
	
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return dataProvider.getChildItem(groupPosition, childPosition).getId();
	}
	
	/**
	 * One view type per level, so each create method always inflates its single layout and ignores
	 * viewType; adding types would need branching there.
	 */
	@Override
	public int getGroupItemViewType(int groupPosition) {
		return 0;
	}
	
	@Override
	public int getChildItemViewType(int groupPosition, int childPosition) {
		return 0;
	}
	
	public GroupViewHolder createGroupViewHolder(ViewGroup parent, int viewType) {
		final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// attachToRoot is false because RecyclerView adds the row itself; passing parent still
		// gives the inflated root its layout params.
		final View v = inflater.inflate(R.layout.list_group_item, parent, false);
		return new GroupViewHolder(v);
	}
	
	public ChildViewHolder createChildViewHolder(ViewGroup parent, int viewType) {
		final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// SortedKeyAdapter inflates this same layout, so both depend on its R.id.textview_group;
		// here it must also hold R.id.container for BaseViewHolder.
		final View v = inflater.inflate(R.layout.list_item_child, parent, false);
		return new ChildViewHolder(v);
	}
	
	public void bindGroupViewHolder(GroupViewHolder holder, int groupPosition, int viewType) {
		// Looked up by position at bind time, so a recycled holder shows the entry now at that
		// position.
		final ExpandableDataSource.ListEntry group = dataProvider.getGroupItem(groupPosition);
		
		holder.titleView.setText(group.getText());
		// canExpandGroup requires this same view to be clickable, so setting it on every bind
		// keeps unselectable, enabled groups expandable after recycling.
		holder.itemView.setClickable(true);
		
		// A changed expanded state animates the indicator. When the flags are not marked as
		// updated, the background and indicator are left as the recycled view last had them.
		final int expandState = holder.getExpandStateFlags();
		if ((expandState & ExpandableItemConstants.STATE_FLAG_IS_UPDATED) != 0) {
			boolean isExpanded;
			// True only when this update changed the expanded state, so a plain rebind snaps the
			// indicator into place while a toggle animates it.
			boolean animateIndicator = ((expandState & ExpandableItemConstants.STATE_FLAG_HAS_EXPANDED_STATE_CHANGED) != 0);
			
			// For example, flags with IS_UPDATED and IS_EXPANDED but not
			// HAS_EXPANDED_STATE_CHANGED apply the expanded background and set the indicator to
			// expanded without animation.
			if ((expandState & ExpandableItemConstants.STATE_FLAG_IS_EXPANDED) != 0) {
				isExpanded = true;
				holder.container.setBackgroundResource(R.drawable.bg_group_item_expanded_state);
			} else {
				isExpanded = false;
				holder.container.setBackgroundResource(R.drawable.bg_group_item_normal_state);
			}
			
			holder.expandIndicator.setIndicatorState(isExpanded, animateIndicator);
		}
	}
	
	public void bindChildViewHolder(ChildViewHolder holder, int groupPosition, int childPosition, int viewType) {
		// Final so the anonymous click listener below captures this exact entry rather than
		// reading the position again on click.
		final ExpandableDataSource.ChildEntry child = dataProvider.getChildItem(groupPosition, childPosition);
		
		holder.titleView.setText(child.getText());
		
		// A new listener replaces the previous one on every bind, so a recycled row always acts on
		// the child it currently shows.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("onclick", "heyu" + child.getText());
				
				// Dispatch uses exact, case-sensitive equals on the displayed title. The first
				// matching branch wins, and a title matching no branch does nothing. Any title
				// change in the data source must be mirrored here character for character.
				if (child.getText().equals("Factoring Formulas")) {
					// Files under android_asset are packaged in the app's assets folder; each
					// topic block below points into its own subfolder.
					listener.openFormula("file:///android_asset/Alge/eqA01.html", child.getText());
				} else if (child.getText().equals("Product Formulas")) {
					listener.openFormula("file:///android_asset/Alge/eqA02.html", child.getText());
				} else if (child.getText().equals("Roots Formulas")) {
					listener.openFormula("file:///android_asset/Alge/eqA03.html", child.getText());
				} else if (child.getText().equals("Powers Formulas")) {
					listener.openFormula("file:///android_asset/Alge/eqA04.html", child.getText());
				} else if (child.getText().equals("logarithm Formulas")) {
					listener.openFormula("file:///android_asset/Alge/eqA05.html", child.getText());
				} else if (child.getText().equals("Useful equations")) {
					listener.openFormula("file:///android_asset/Alge/eqA06.html", child.getText());
				} else if (child.getText().equals("Complex numbers")) {
					listener.openFormula("file:///android_asset/Alge/eqA07.html", child.getText());
				} else if (child.getText().equals("Binomial theorem")) {
					listener.openFormula("file:///android_asset/Alge/eqA08.html", child.getText());
				}
				//Diff calculus
				else if (child.getText().equals("Limits Formulas")) {
					listener.openFormula("file:///android_asset/Deriv/eqD01.html", child.getText());
				} else if (child.getText().equals("Properties of Derivative")) {
					listener.openFormula("file:///android_asset/Deriv/eqD02.html", child.getText());
				} else if (child.getText().equals("General Derivative Formulas")) {
					listener.openFormula("file:///android_asset/Deriv/eqD03.html", child.getText());
				} else if (child.getText().equals("Trigonometric functions")) {
					listener.openFormula("file:///android_asset/Deriv/eqD04.html", child.getText());
				} else if (child.getText().equals("Inverse Trigonometric functions")) {
					listener.openFormula("file:///android_asset/Deriv/eqD05.html", child.getText());
				} else if (child.getText().equals("Hyperbolic functions")) {
					listener.openFormula("file:///android_asset/Deriv/eqD06.html", child.getText());
				} else if (child.getText().equals("Inverse Hyperbolic funtions")) {
					listener.openFormula("file:///android_asset/Deriv/eqD07.html", child.getText());
				}
				//Integ
				else if (child.getText().equals("Properties of integration")) {
					listener.openFormula("file:///android_asset/Integ/eqI01.html", child.getText());
				} else if (child.getText().equals("Integration of Rational Functions")) {
					listener.openFormula("file:///android_asset/Integ/eqI02.html", child.getText());
				} else if (child.getText().equals("Integration of Trigonometric Functions")) {
					listener.openFormula("file:///android_asset/Integ/eqI03.html", child.getText());
				} else if (child.getText().equals("Integration of Hyperbolic Functions")) {
					listener.openFormula("file:///android_asset/Integ/eqI04.html", child.getText());
				} else if (child.getText().equals("Integration of Exponential and log functions")) {
					listener.openFormula("file:///android_asset/Integ/eqI05.html", child.getText());
				}
				//Trigno
				else if (child.getText().equals("General")) {
					listener.openFormula("file:///android_asset/Trign/eqT01.html", child.getText());
				} else if (child.getText().equals("Table of angle")) {
					listener.openFormula("file:///android_asset/Trign/eqT02.html", child.getText());
				} else if (child.getText().equals("Angle transformation")) {
					listener.openFormula("file:///android_asset/Trign/eqT03.html", child.getText());
				} else if (child.getText().equals("Half/Double/Multiple angle")) {
					listener.openFormula("file:///android_asset/Trign/eqT04.html", child.getText());
				} else if (child.getText().equals("Sum of functions")) {
					listener.openFormula("file:///android_asset/Trign/eqT05.html", child.getText());
				} else if (child.getText().equals("Product of functions")) {
					listener.openFormula("file:///android_asset/Trign/eqT06.html", child.getText());
				} else if (child.getText().equals("Powers of functions")) {
					listener.openFormula("file:///android_asset/Trign/eqT07.html", child.getText());
				} else if (child.getText().equals("Basics")) {
					listener.openFormula("file:///android_asset/Trign/eqT08.html", child.getText());
				} else if (child.getText().equals("Sine rule Cosine rule")) {
					listener.openFormula("file:///android_asset/Trign/eqT09.html", child.getText());
				} else if (child.getText().equals("Euler's formula")) {
					listener.openFormula("file:///android_asset/Trign/eqT10.html", child.getText());
				} else if (child.getText().equals("Allied angle table")) {
					listener.openFormula("file:///android_asset/Trign/eqT11.html", child.getText());
				} else if (child.getText().equals("Negative angle identities")) {
					listener.openFormula("file:///android_asset/Trign/eqT12.html", child.getText());
				}
				//geometry
				else if (child.getText().equals("Isosceles Triangle")) {
					listener.openFormula("file:///android_asset/geo/eqG01.html", child.getText());
				} else if (child.getText().equals("Equilateral Triangle")) {
					listener.openFormula("file:///android_asset/geo/eqG02.html", child.getText());
				} else if (child.getText().equals("Square")) {
					listener.openFormula("file:///android_asset/geo/eqG03.html", child.getText());
				} else if (child.getText().equals("Rectangle")) {
					listener.openFormula("file:///android_asset/geo/eqG04.html", child.getText());
				} else if (child.getText().equals("Rhombus")) {
					listener.openFormula("file:///android_asset/geo/eqG05.html", child.getText());
				} else if (child.getText().equals("Parallelogram")) {
					listener.openFormula("file:///android_asset/geo/eqG06.html", child.getText());
				} else if (child.getText().equals("trapezoid")) {
					listener.openFormula("file:///android_asset/geo/eqG07.html", child.getText());
				} else if (child.getText().equals("Cone")) {
					listener.openFormula("file:///android_asset/geo/eqG08.html", child.getText());
				} else if (child.getText().equals("Sphere")) {
					listener.openFormula("file:///android_asset/geo/eqG09.html", child.getText());
				} else if (child.getText().equals("Cylinder")) {
					listener.openFormula("file:///android_asset/geo/eqG10.html", child.getText());
				}
				//Laplace
				else if (child.getText().equals("Properties of Laplace Transform")) {
					listener.openFormula("file:///android_asset/Lapla/eqL01.html", child.getText());
				} else if (child.getText().equals("Functions of Laplace Transform")) {
					listener.openFormula("file:///android_asset/Lapla/eqL02.html", child.getText());
				}
				//Series
				else if (child.getText().equals("Arithmetic series")) {
					listener.openFormula("file:///android_asset/Series/eqS01.html", child.getText());
				} else if (child.getText().equals("Geometric series")) {
					listener.openFormula("file:///android_asset/Series/eqS02.html", child.getText());
				} else if (child.getText().equals("Finite series")) {
					listener.openFormula("file:///android_asset/Series/eqS03.html", child.getText());
				} else if (child.getText().equals("Binomial series")) {
					listener.openFormula("file:///android_asset/Series/eqS04.html", child.getText());
				} else if (child.getText().equals("Power series expansions")) {
					listener.openFormula("file:///android_asset/Series/eqS05.html", child.getText());
				} else if (child.getText().equals("Fourier series")) {
					listener.openFormula("file:///android_asset/Series/eqS06.html", child.getText());
				}
				//Intepolation
				else if (child.getText().equals("Lagrange, Newton's Interpolation")) {
					listener.openFormula("file:///android_asset/Inter/eqIN01.html", child.getText());
				} else if (child.getText().equals("Newton's forward/backward difference")) {
					listener.openFormula("file:///android_asset/Inter/eqIN02.html", child.getText());
				} else if (child.getText().equals("Numerical integration")) {
					listener.openFormula("file:///android_asset/Inter/eqIN03.html", child.getText());
				} else if (child.getText().equals("Roots of equation")) {
					listener.openFormula("file:///android_asset/Inter/eqIN04.html", child.getText());
				}
				//Analytical
				else if (child.getText().equals("2-D coordinate system")) {
					// File numbers here do not follow branch order: Ellipse opens eqAG04 and
					// Hyperbola eqAG03, so moving branches must keep each title with its own file.
					listener.openFormula("file:///android_asset/Anageo/eqAG01.html", child.getText());
				} else if (child.getText().equals("Circle")) {
					listener.openFormula("file:///android_asset/Anageo/eqAG02.html", child.getText());
				} else if (child.getText().equals("Ellipse")) {
					listener.openFormula("file:///android_asset/Anageo/eqAG04.html", child.getText());
				} else if (child.getText().equals("Hyperbola")) {
					listener.openFormula("file:///android_asset/Anageo/eqAG03.html", child.getText());
				} else if (child.getText().equals("Parabola")) {
					listener.openFormula("file:///android_asset/Anageo/eqAG05.html", child.getText());
				}
				//vectorcalculus
				else if (child.getText().equals("Vector identities")) {
					listener.openFormula("file:///android_asset/VectCal/eqVC01.html", child.getText());
				}
				//Proba
				else if (child.getText().equals("Permutations")) {
					// Branch order does not change which page opens, because titles are compared
					// exactly; Permutations and Combinations are checked first yet open eqP05 and
					// eqP06.
					listener.openFormula("file:///android_asset/Prob/eqP05.html", child.getText());
				} else if (child.getText().equals("Combinations")) {
					listener.openFormula("file:///android_asset/Prob/eqP06.html", child.getText());
				} else if (child.getText().equals("Basics ")) {
					listener.openFormula("file:///android_asset/Prob/eqP01.html", child.getText());
				} else if (child.getText().equals("Expectation")) {
					listener.openFormula("file:///android_asset/Prob/eqP02.html", child.getText());
				} else if (child.getText().equals("Variance")) {
					listener.openFormula("file:///android_asset/Prob/eqP03.html", child.getText());
				} else if (child.getText().equals("Distributions")) {
					listener.openFormula("file:///android_asset/Prob/eqP04.html", child.getText());
				}
				//Fourier
				else if (child.getText().equals("Fourier transform operations")) {
					listener.openFormula("file:///android_asset/Four/eqFour01.html", child.getText());
				} else if (child.getText().equals("Table of Fourier transform")) {
					listener.openFormula("file:///android_asset/Four/eqFour02.html", child.getText());
				}
				//beta-gamma
				else if (child.getText().equals("Beta functions")) {
					listener.openFormula("file:///android_asset/beta/eqBeta01.html", child.getText());
				} else if (child.getText().equals("Gamma functions")) {
					listener.openFormula("file:///android_asset/beta/eqBeta02.html", child.getText());
				} else if (child.getText().equals("Beta-Gamma relation")) {
					listener.openFormula("file:///android_asset/beta/eqBeta03.html", child.getText());
				}
				//zTransform
				else if (child.getText().equals("Properties of z-transform")) {
					listener.openFormula("file:///android_asset/zTrans/eqZT01.html", child.getText());
				} else if (child.getText().equals("Common pairs")) {
					listener.openFormula("file:///android_asset/zTrans/eqZT02.html", child.getText());
				} else if (child.getText().equals("SHARE with Friends")) {
					// ACTION_SEND with a text/plain body; createChooser shows the app picker on
					// every tap instead of using a saved default handler.
					Intent share = new Intent(Intent.ACTION_SEND);
					// The message body ends with the app's store listing link.
					share.putExtra(Intent.EXTRA_TEXT, "Here is maths formulas pack for all android users. " +
							"\nNow no need to make paper notes to remember mathematics formulas just have this app put all the formulas on your favourite phones.\n" +
							"get it from https://play.google.com/store/apps/details?id=com.example.formulas");
					share.setType("text/plain");
					context.startActivity(Intent.createChooser(share, "SHARE Using"));
				} else if (child.getText().equals("REQUEST More Formulas")) {
					// Both feedback rows use the same mailer; only the subject string resource
					// differs.
					FeedbackMailer.sendMail(context, R.string.mail_subject_request);
				} else if (child.getText().equals("Report formula ERROR")) {
					FeedbackMailer.sendMail(context, R.string.mail_subject_error);
				} else if (child.getText().equals("LIKE us on Facebook")) {
					try {
						// getPackageInfo throws NameNotFoundException when the package is absent,
						// which skips the app-URI intent and lands in the catch.
						context.getPackageManager()
								.getPackageInfo("com.facebook.katana", 0); //Checks if FB is even installed.
						context.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("fb://page/000000000000000"))); //Trys to make intent with FB's URI
					} catch (Exception e) {
						// Catching Exception also covers a failure to start the app-URI intent, so
						// in either case the page opens in whatever handles web links.
						context.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("https://www.facebook.com/examplepage"))); //catches and opens a url to the desired page
					}
				} else if (child.getText().equals("RATE this Application")) {
					// The market scheme is handled by an installed store app; without one,
					// startActivity throws ActivityNotFoundException and the web listing is opened
					// instead.
					Uri uri = Uri.parse("market://details?id=" + "com.example.formulas");
					Intent rate = new Intent(Intent.ACTION_VIEW).setData(uri);
					try {
						context.startActivity(rate);
					} catch (ActivityNotFoundException e) {
						context.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://play.google.com/store/apps/details?id=com.example.formulas")));
					}
				}
			}
		});
	}
	
	/**
	 * Selectable groups never expand, and neither do disabled or non-clickable rows. The touch
	 * coordinates and the expand flag are not consulted.
	 */
	public boolean canExpandGroup(GroupViewHolder holder, int groupPosition, int x, int y, boolean expand) {
		// isClickable is set true on every group bind, so in practice the entry's selectable flag
		// and the row's enabled state decide.
		return (!dataProvider.getGroupItem(groupPosition).isSelectable()) &&
				(holder.itemView.isEnabled()) &&
				(holder.itemView.isClickable());
	}
}
