/*
 * Wraps AdView so callers can ask whether destroy has already run, through a flag that is set once
 * and never cleared.
 */
package ee.belderex.joj.io;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.google.ads.AdSize;
import com.google.ads.AdView;

public class GameAdView extends AdView {
	private boolean isDestroyed = false;
	
	public GameAdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity, adSize, adUnitId);
	}
	
	public GameAdView(Context pContext, AttributeSet pAttrs, int pDefStyle) {
		super(pContext, pAttrs, pDefStyle);
	}

	public GameAdView(Context pContext, AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public boolean isDestroyed() {
		return isDestroyed;
	}

	@Override
	public void destroy() {
		super.destroy();
		// Set only after super.destroy returns, so the flag stays false if that call throws.
		isDestroyed = true;
	}
}
