/*
 * Draws the expand/collapse icon for an ExpandableItemIndicator on Lollipop and later. It either
 * plays an animated transition or shows a static icon, and uses one tint color in both cases.
 * attach inflates the icon layout into the indicator and keeps the image view and tint color.
 * setState then swaps the drawable, so attach must run first.
 */
package com.zendetor.mathsformulasCalc;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

/**
 * Indicator delegate that shows an animated, tinted expand/collapse icon.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class AnimatedExpandIndicator extends ExpandableItemIndicator.IndicatorDelegate {

	private ImageView indicatorImage;
	private int tintColor;

	@Override
	public void attach( Context context, AttributeSet attrs, int defStyle, ExpandableItemIndicator indicator ) {
		// With attachToRoot true, inflate returns the indicator itself, so the lookup below
		// searches the layout that was just added.
		View itemView = LayoutInflater.from(context).inflate(R.layout.widget_expandable_item_indicator, indicator, true);
		indicatorImage = itemView.findViewById( R.id.image_view );

		tintColor = ContextCompat.getColor(context, R.color.expandable_item_indicator_color);
	}

	@Override
	public void setState( boolean expanded, boolean animate ) {
		if ( animate ) {
			int expandIndicatorTransitionDrawable = expanded
					? R.drawable.ic_expand_more_to_expand_less
					: R.drawable.ic_expand_less_to_expand_more;

			indicatorImage.setImageResource( expandIndicatorTransitionDrawable );
			// setImageResource loads a fresh drawable, so the tint is applied again on every state
			// change. This drawable must also implement Animatable, or the cast below throws.
			DrawableCompat.setTint( indicatorImage.getDrawable(), tintColor );
			((Animatable)indicatorImage.getDrawable()).start();

		} else {
			int expandIndicatorDrawable = expanded
					? R.drawable.ic_expand_less_vector
					: R.drawable.ic_expand_more_vector;

			indicatorImage.setImageResource( expandIndicatorDrawable );
			DrawableCompat.setTint( indicatorImage.getDrawable(), tintColor );
		}
	}

}
