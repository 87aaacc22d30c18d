/*
 * Holds the settings for the OpenFeint library and starts the library without signing the player
 * in. Initialize does this at most once per instance. The instance also tracks whether the
 * library's dashboard has been shown, through a private delegate. isOpen and setOpen forward to
 * that delegate, so before Initialize runs they report false and do nothing.
 */
package ee.belderex.joj.io;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.OpenFeintDelegate;
import com.openfeint.api.OpenFeintSettings;

import ee.belderex.joj.main.ObjectDistributor;

public class OpenFeintManager{

	private static final String OPENFEINT_APP_ID = "YOUR_OPENFEINT_APP_ID"; //$NON-NLS-1$
	private static final String OPENFEINT_APP_KEY = "YOUR_OPENFEINT_APP_KEY"; //$NON-NLS-1$
	private static final String OPENFEINT_APP_SECRET = "YOUR_OPENFEINT_APP_SECRET"; //$NON-NLS-1$
	private static final String OPENFEINT_APP_NAME = "JojTheAlien"; //$NON-NLS-1$
	
	private	OpenFeintSettings settings;
	private GameOpenFeintDelegate delegate;
	
	private boolean initialized;
	
	public OpenFeintSettings getSettings() {
		return this.settings;
	}
	
	public OpenFeintManager(){
		// The constants are passed in the order name, key, secret, ID, which differs from the
		// order they are declared in.
		this.settings = new OpenFeintSettings(OPENFEINT_APP_NAME, OPENFEINT_APP_KEY, OPENFEINT_APP_SECRET, OPENFEINT_APP_ID);
		this.initialized = false;
	}
	
	public void Initialize(){
		
		// Repeated calls keep the first delegate, so the open flag survives them.
		if (!this.initialized) {
			this.delegate = new GameOpenFeintDelegate();
			OpenFeint.initializeWithoutLoggingIn(ObjectDistributor.getInstance().getContext(), this.settings, this.delegate);
			this.initialized = true;
		}
		
	}
	
	public boolean isOpen() {
		// Reports false until Initialize has created the delegate.
		return this.delegate != null ? this.delegate.isOpen() : false;
	}
	
	public void setOpen(boolean open) {
		if (this.delegate != null) {
			this.delegate.setOpen(open);
		}
	}
	
	/**
	 * The delegate receives the library's callbacks. Its open flag starts false and only becomes
	 * true when the dashboard appears or setOpen is called.
	 */
	private class GameOpenFeintDelegate extends OpenFeintDelegate {

		private boolean open;
		
		@Override
		public void onDashboardAppear() {
			// This calls the delegate's own setOpen, because the inner method hides the outer
			// method of the same name.
			setOpen(true);
		}
		
		public boolean isOpen() {
			return this.open;
		}
		
		public void setOpen(boolean open) {
			this.open = open;
		}
		
	}
	
}
