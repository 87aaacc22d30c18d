/*
 * Checks what the game shows and sets up on launch: the main menu with world select loaded next,
 * the main theme playing, the ad view visible, OpenFeint initialised and the game not marked as
 * paid. Other tests cover the menu key swapping the HUD and back restoring the footer, back with
 * nothing open finishing the activity, music stopping and resuming with the activity, and a paid
 * status read from stored preferences when the network is absent.
 */
package ee.belderex.joj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;

import com.openfeint.api.OpenFeint;

import ee.belderex.joj.HUD.footermenu.FooterMenuView;
import ee.belderex.joj.HUD.ingamemenu.GameMenuView;
import ee.belderex.joj.data.PaymentData;
import ee.belderex.joj.main.ObjectDistributor;
import ee.belderex.joj.main.SceneManager;
import ee.belderex.joj.scenes.mainmenu.MainMenuView;
import ee.belderex.joj.scenes.worldmenu.WorldSelectController;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends GameTestBase {

	@Test
	public void theGameOpensOnTheMainMenuWithWorldSelectBehindIt() {
		start();

		assertTrue(shownScene() instanceof MainMenuView);
		assertTrue(SceneManager.getInstance().getNextScene() instanceof WorldSelectController);
		assertEquals("MFX/maintheme.ogg", playingMusic().getAssetPath());
		assertEquals(View.VISIBLE, adView().getVisibility());
		assertTrue(OpenFeint.isInitialized());
		// A payment status of 2 is what the last test stores as paid; a fresh start must not
		// report it.
		assertNotEquals(2, PaymentData.getInstance().getPaymentStatus());

		key(KeyEvent.KEYCODE_MENU);
		assertTrue(ObjectDistributor.getInstance().getSubCamera().getHUD() instanceof GameMenuView);
		// The in-game menu must also be attached to a camera, not only set as the HUD.
		assertNotNull(ObjectDistributor.getInstance().getSubCamera().getHUD().getCamera());

		key(KeyEvent.KEYCODE_BACK);
		assertTrue(shownScene() instanceof MainMenuView);
		assertTrue(ObjectDistributor.getInstance().getSubCamera().getHUD() instanceof FooterMenuView);
	}

	@Test
	public void backOnTheMainMenuWithNothingOpenLeavesTheGame() {
		start();
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void musicPausesAndResumesWithTheActivity() {
		start();
		controller.pause();
		assertNull(playingMusic());
		controller.resume();
		assertEquals("MFX/maintheme.ogg", playingMusic().getAssetPath());
	}

	@Test
	public void offlineTheLastSavedPurchaseDecidesAndAPaidGameStartsWithoutAds() {
		// The stored purchase is written before start, and the network is removed, so on start the
		// stored value alone must decide the status.
		RuntimeEnvironment.getApplication().getSharedPreferences("JojPreferences", 0).edit()
				.putInt("paymentPref", 2).commit();
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
				.setActiveNetworkInfo(null);
		start();
		assertEquals(2, PaymentData.getInstance().getPaymentStatus());
		// A paid start must destroy the ad view and hide it, not only hide it.
		assertTrue(adView().isDestroyed());
		assertEquals(View.GONE, adView().getVisibility());
	}
}
