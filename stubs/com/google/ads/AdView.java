/* Stand-in for the AdMob ad service, which can't be had: a plain view where the ad would be. */
package com.google.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/** A plain view where the ad would be; once destroyed it stays hidden. */
public class AdView extends TextView {

	public AdView(final Activity pActivity, final AdSize pAdSize, final String pAdUnitId) {
		super(pActivity);
		this.setText("Ad");
		this.setTextColor(Color.BLACK);
		this.setBackgroundColor(Color.LTGRAY);
	}

	public AdView(final Context pContext, final AttributeSet pAttrs, final int pDefStyle) {
		super(pContext, pAttrs, pDefStyle);
	}

	public AdView(final Context pContext, final AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public void destroy() {
		this.setVisibility(GONE);
	}
}
