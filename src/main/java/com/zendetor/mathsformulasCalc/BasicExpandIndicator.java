/*
 * Shows the expand/collapse state of an ExpandableItemIndicator as a plain, untinted image. attach
 * inflates the icon layout into the indicator and keeps its image view, which setState then
 * updates, so attach must run first.
 */
package com.zendetor.mathsformulasCalc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

/**
 * Indicator delegate that shows a non-animated expand/collapse icon.
 */
class BasicExpandIndicator extends ExpandableItemIndicator.IndicatorDelegate {

	private ImageView indicatorImage;

	@Override
	public void attach( Context context, AttributeSet attrs, int defStyle, ExpandableItemIndicator indicator ) {
		View itemView = LayoutInflater.from( context ).inflate( R.layout.widget_expandable_item_indicator, indicator, true );
		indicatorImage = itemView.findViewById( R.id.image_view );
	}

	@Override
	public void setState( boolean expanded, boolean animate ) {
		// The animate flag is ignored, so the icon changes at once either way.
		int iconRes = expanded ? R.drawable.ic_expand_less : R.drawable.ic_expand_more;
		indicatorImage.setImageResource( iconRes );
	}
}
