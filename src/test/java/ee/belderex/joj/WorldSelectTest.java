/*
 * Checks world select: one card per stored world with its name and progress, which worlds open,
 * star count from the world score, paging by swipe, and the buy panel's purchase flow. Worlds are
 * changed by writing SQL into the game's own database and restarting, so the game reads them as on
 * a fresh launch. Purchases run the Payment activity on its own, first without an answer and then
 * answered as paid, and check the toasts, the stored preference and the ad view.
 */
package ee.belderex.joj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.MotionEvent;
import android.view.View;

import com.fortumo.android.PaidAnswer;
import com.openfeint.api.R;

import ee.belderex.joj.HUD.scrollline.ScrollLineController;
import ee.belderex.joj.data.PaymentData;
import ee.belderex.joj.io.Payment;
import ee.belderex.joj.io.PreferenceManager;
import ee.belderex.joj.main.ObjectDistributor;
import ee.belderex.joj.scenes.levelmenu.LevelSelectView;
import ee.belderex.joj.scenes.mainmenu.MainMenuView;
import ee.belderex.joj.scenes.worldmenu.WorldSelectView;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** World select: the cards, which worlds are open, paging, the buy panel and the purchase. */
public class WorldSelectTest extends GameTestBase {

	/**
	 * The SQL goes into the game's database before the restart, so the restarted game loads the
	 * changed worlds; the Play tap then opens world select.
	 */
	private void restartWithWorlds(String pSql, Object... pArgs) {
		final SQLiteDatabase db = ObjectDistributor.getInstance().getDataBase().getWritableDatabase();
		db.execSQL(pSql, pArgs);
		restart();
		tap(384, 340);
	}

	/**
	 * Returns the text of the first Text child, or null when there is none.
	 */
	private static String text(IEntity pEntity) {
		for (int i = 0; i < pEntity.getChildCount(); i++) {
			if (pEntity.getChild(i) instanceof Text) {
				return ((Text) pEntity.getChild(i)).getText();
			}
		}
		return null;
	}

	@Test
	public void aCardPerWorldAndOnlyWorldsUpToTheFirstUncompletedOneOpen() {
		openWorldSelect();
		final Sprite[] cards = ((WorldSelectView) shownScene()).getIcons();
		assertEquals(2, cards.length);
		final String[] names = activity.getResources().getStringArray(R.array.world_names);
		assertEquals(names[1], ((Text) cards[1].getChild(2)).getText());
		// The first card's progress reads 0 of its 4 levels.
		assertEquals("0/4", text(cards[0].getChild(1)));

		tap(384, 230);
		// The second world is locked, so its tap leaves world select shown while the first card
		// opens level select.
		assertTrue(shownScene() instanceof WorldSelectView);
		tap(128, 230);
		assertTrue(shownScene() instanceof LevelSelectView);
	}

	@Test
	public void starsFollowTheShareOfTheWorldScore() {
		start();
		restartWithWorlds("UPDATE world SET score_earned = ?, completed = 1, mandatory_taken = 1 WHERE world_id = 1", 63);
		final Sprite card = ((WorldSelectView) shownScene()).getIcons()[0];
		final Sprite score = (Sprite) card.getLastChild();
		assertEquals("63", text(score));
		// 63 of 70 is 90 %: three stars, the third region of the star strip
		final Sprite stars = (Sprite) score.getLastChild();
		// The region starts two region widths into the texture, the third frame counting from
		// zero.
		assertEquals(2 * stars.getTextureRegion().getWidth(), stars.getTextureRegion().getTexturePositionX());
		// the completed world opens the next one
		tap(384, 230);
		assertTrue(shownScene() instanceof LevelSelectView);
	}

	@Test
	public void aSwipePagesThroughMoreThanThreeWorldsAndBackLeadsToTheMainMenu() {
		start();
		// Two more worlds give four cards, more than one page holds.
		restartWithWorlds("INSERT INTO world (world_id, name, score_required, score_max, level_count) "
				+ "VALUES (3, ?, 10, 20, 0), (4, ?, 10, 20, 0)", "Ice Peaks", "Dark Moon");
		touch(MotionEvent.ACTION_DOWN, 650, 240);
		for (int x = 550; x >= 250; x -= 100) {
			advance(0.1f);
			touch(MotionEvent.ACTION_MOVE, x, 240);
		}
		// The swipe drags 400 px left, from 650 to 250 in 100 px steps 0.1 s apart.
		touch(MotionEvent.ACTION_UP, 250, 240);
		advance(2);
		// After settling, the camera centre is 768 + 384 = 1152, the middle of the second 768 px
		// page.
		assertEquals(768 + 384, ObjectDistributor.getInstance().getSubCamera().getCenterX(), 0.5f);
		// a tap after the swipe pans nothing, so the page stays
		tap(650, 240);
		assertEquals(768 + 384, ObjectDistributor.getInstance().getSubCamera().getCenterX(), 0.5f);

		tap(60, 440);
		// The tap at the lower left returns to the main menu.
		assertTrue(shownScene() instanceof MainMenuView);
	}

	@Test
	public void theBuyPanelStartsAnUnpaidPurchaseAndAPaidOneRemovesTheAds() {
		start();
		// With only world 1 left, the tap at (424, 230) must start the Payment activity.
		restartWithWorlds("DELETE FROM world WHERE world_id > ?", 1);
		tap(424, 230);
		final Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Payment.class.getName(), intent.getComponent().getClassName());

		final Payment payment = Robolectric.buildActivity(Payment.class, intent).setup().get();
		// Run without an answer, Payment shows the failure toast, finishes, and leaves the status
		// unpaid and the ads visible.
		assertEquals(activity.getString(R.string.pay_fail), ShadowToast.getTextOfLatestToast());
		assertTrue(payment.isFinishing());
		assertNotEquals(2, PaymentData.getInstance().getPaymentStatus());
		assertEquals(View.VISIBLE, adView().getVisibility());

		final Payment paid = Robolectric.buildActivity(Payment.class, intent).setup().get();
		// Answered as paid, Payment must show the confirm toast, store 2 under paymentPref,
		// destroy and hide the ads, and leave world select shown.
		PaidAnswer.answerPaid(paid);
		advance(5);
		assertEquals(activity.getString(R.string.pay_confirm), ShadowToast.getTextOfLatestToast());
		assertEquals(2, PreferenceManager.getInstance().getIntPrefernce("paymentPref", 0));
		assertTrue(adView().isDestroyed());
		assertEquals(View.GONE, adView().getVisibility());
		assertTrue(shownScene() instanceof WorldSelectView);
	}

	@Test
	public void aVerticalScrollLineStandsWhereItIsAsked() {
		start();
		new ScrollLineController().attach(ObjectDistributor.getInstance().getSubCamera(), 700, 300, true);
		// Attached as vertical at (700, 300), the line's first HUD child stands at x 700.
		assertEquals(700, hud().getFirstChild().getX(), 0);
	}
}
