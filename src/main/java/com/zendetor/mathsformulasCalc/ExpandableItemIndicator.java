/*
 * Shows a group row's expanded or collapsed state by handing all work to a delegate. The delegate
 * is picked once per view from the running platform version, then attached to this frame so it can
 * add its own content. Every later state change goes straight to that delegate.
 */
package com.zendetor.mathsformulasCalc;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Shows whether a group is expanded, through an animated delegate from Lollipop on and a basic one
 * below.
 */
public class ExpandableItemIndicator extends FrameLayout {

	static abstract class IndicatorDelegate {
		public abstract void attach( Context context, AttributeSet attrs, int defStyle, ExpandableItemIndicator indicator );

		public abstract void setState( boolean expanded, boolean animate );
	}

	private IndicatorDelegate delegate;

	public ExpandableItemIndicator( Context context, AttributeSet attrs ) {
		super( context, attrs );
		// Lollipop is API 21; older devices get the basic delegate.
		delegate = ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP )
				? new AnimatedExpandIndicator()
				: new BasicExpandIndicator();
		// Passes 0 as the default style, so only the attributes given in the layout apply.
		delegate.attach( context, attrs, 0, this );
	}

	public void setIndicatorState( boolean expanded, boolean animate ) {
		delegate.setState( expanded, animate );
	}
}
