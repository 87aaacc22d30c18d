/*
 * Runs the tutorial level as a state machine over mCurrentSection. showTutorialSection clears the
 * pointing hand's timers and modifiers, sets the section and starts its animation; that
 * animation's listener or one-shot timer then asks for the next section, looping START, icon,
 * contour and back to START. The hand and the tutorial entities are first attached on the update
 * thread, and fromStart and START run only when that Attach finishes. The touch overrides watch
 * the first item: dropped in the zone unrotated, it moves the tutorial to ROTATE; dropped rotated,
 * it moves it to ITEM_ROTATED, which starts the lights and leads the hand to the play button.
 */
package ee.belderex.joj.scenes.tutorial;

import android.util.Log;

import ee.belderex.joj.HUD.gameHUD.GameHUDView;
import ee.belderex.joj.HUD.ingamemenu.GameMenuController;
import ee.belderex.joj.commands.Attach;
import ee.belderex.joj.components.items.templates.ItemController;
import ee.belderex.joj.constants.Screen;
import ee.belderex.joj.interfaces.IActionListener;
import ee.belderex.joj.main.ObjectDistributor;
import ee.belderex.joj.scenes.level.LevelController;
import ee.belderex.joj.scenes.level.LevelModel;
import ee.belderex.joj.scenes.level.LevelView;
import ee.belderex.joj.scenes.winmenu.WinDialogController;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.PathModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.util.modifier.IModifier;

public class TutorialController extends LevelController {

	/**
	 * Set only by fromStart. It lets showTutorialSection run again after HAND_ON_PLAY, since the
	 * guard there blocks every section while the hand rests on play.
	 */
	private static final int BEFORE_START = 0;

	@Override
	public void alienCenteredToGate() {
		super.alienCenteredToGate();
		// Hides the drop-zone marker once the level's own handling finishes; restart shows it
		// again.
		mView.getPlaceItemHereSprite().setVisible(false);
	}

	/**
	 * Sections in the order the hand walks through them. The touch handlers compare them with <,
	 * so that below ITEM_ROTATED means the rotation step is not yet done; the numbers must stay in
	 * this order.
	 */
	private static final int START = 1, HAND_ON_ITEM_ICON = 2,
			HAND_MOVE_TO_ITEM_CONTOUR = 3, HAND_ON_ITEM_CONTOUR = 4,
			ROTATE = 5, PLAY = 6, ITEM_ROTATED = 7, HAND_ON_PLAY = 8;

	/**
	 * Two reusable hand moves built by fromStart: [0] goes from the screen centre to the first HUD
	 * icon, and [1] from the icon to the drop zone. After a failed drop, [0] is replaced by a
	 * shorter move from the item to the zone.
	 */
	private IEntityModifier[] mHandModifiers;

	private int mCurrentSection;

	private final TutorialView mView;

	/**
	 * Repeating 0.5 s lights timer, registered on the view in ITEM_ROTATED; play unregisters it.
	 */
	private TimerHandler mLightsHandler;

	/**
	 * Registered on the view, not on the hand, so the clearUpdateHandlers call in hideHand leaves
	 * it running between circle passes.
	 */
	private TimerHandler mRepeatHandRotateTimer;
	/**
	 * True once an item drag move is seen, and cleared on every action-up handled below
	 * ITEM_ROTATED. It decides whether a drop outside the zone replays the hand from the item.
	 */
	private boolean itemMoved;

	public TutorialController(int pLevelID, WinDialogController pWinDialog,
			GameMenuController pGameMenu) {
		super(pLevelID, pWinDialog, pGameMenu);
		mView = new TutorialView(super.getView());
	}

	@Override
	public void onLoadComplete() {
		super.onLoadComplete();
		// Runs after the level's own load handling, so the tutorial view is created last.
		mView.onCreate();
	}

	@Override
	public void onAttachFinished() {
		// The inherited handling is not called here. It runs from selfAttachFinished once the
		// queued Attach reports back through TutorialAttachListener. Both changes are queued on
		// the engine's update thread, the hand first.
		ObjectDistributor.getInstance().getEngine()
				.runOnUpdateThread(new Runnable() {
					public void run() {
						// Attach hand to HUD
						TutorialController.this.getHud().getModel()
								.attachChild(mView.getHandSprite());
					}
				});

		ObjectDistributor
				.getInstance()
				.getEngine()
				.runOnUpdateThread(
						new Attach(((LevelView) getView()).getBackLayer(), mView
								.getEntitiesToAttach(),
								new TutorialAttachListener()));
	}

	@Override
	public ITexture[] getTextureToLoadArray() {
		// Returns the tutorial view's textures instead of the level view's, bypassing the
		// template's getView route.
		return mView.getTextureToLoadArray();
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {
		// Override touch event to rotate item from start
		if (pSceneTouchEvent.isActionUp() && mCurrentSection < ITEM_ROTATED
				&& this.itemSelected()) {
			//Place the selected item correctly
			ItemController item = this.getItem(0);
			if (item != null) {
				IShape hand = mView.getHandSprite();

				//Calculations
				float item_center_X = item.getX() + item.getWidth() * 0.5f;
				float item_center_Y = item.getY() + item.getHeight() * 0.5f;
				boolean contains = mView.getPlaceItemHereSprite().contains(item_center_X, item_center_Y);
				
				IShape dropZone = mView.getPlaceItemHereSprite();
				float dropZone_CenterX = dropZone.getX() + dropZone.getWidth()
						* 0.5f;
				float dropZone_CenterY = dropZone.getY() + dropZone.getHeight()
						* 0.5f;
				
				Log.d("Here", "Contains: " + contains);
				
				if (contains) {
					item.setPosition(dropZone_CenterX - item.getWidth() * 0.5f,
							dropZone_CenterY - item.getHeight() * 0.5f);
					// An unrotated drop only advances to ROTATE; if ROTATE or a later section is
					// already running, the hand is left alone.
					if (item.getRotation() == 0) {
						if (mCurrentSection < ROTATE) {
							// Places the hand 100 px right of the zone centre and 40 px above it
							// before the circle starts.
							hand.setPosition(100 + dropZone_CenterX - hand.getWidth()
									* 0.5f, dropZone_CenterY - 40);
							this.showTutorialSection(ROTATE);
						}
					} else {
						// Java's % keeps the sign. For example, 450 becomes 90 and turns back to
						// 1, 270 turns on to 359, and -90 stays negative and, being below 180,
						// turns to 1.
						final float itemRotation = item.getRotation() % 360;
						final IShape itemSprite = item.getSprite();
						Log.d("Here", "Rotation:" + item.getRotation());
						if (itemRotation < 180) {
							itemSprite.registerEntityModifier(new RotationModifier(
									1, itemRotation, 1));
						} else {
							itemSprite.registerEntityModifier(new RotationModifier(
									1, itemRotation, 359));
						}
						hand.setPosition(
								pSceneTouchEvent.getX() - hand.getWidth()
										* 0.5f, pSceneTouchEvent.getY());
						this.showTutorialSection(ITEM_ROTATED);
					}
				}
			}
		}

		// The tutorial handling never consumes the event, so the level's handler always sees it.
		return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		// Below ITEM_ROTATED this mirrors onSceneTouchEvent, but it measures the touched area and
		// reads the rotation from the item sprite.
		if (mCurrentSection < ITEM_ROTATED) {

			//Place the selected item correctly
			ItemController item = this.getItem(0);
			if (pSceneTouchEvent.isActionUp() && item != null) {
				IShape hand = mView.getHandSprite();
				IShape itemSprite = item.getSprite();

				//Calculations
				IShape itemSelectorSprite = (IShape) pTouchArea;
				float item_center_X = itemSelectorSprite.getX() + itemSelectorSprite.getWidth()
						* 0.5f;
				float item_center_Y = itemSelectorSprite.getY() + itemSelectorSprite.getHeight()
						* 0.5f;
				float[] realCenter = itemSelectorSprite.getParent()
						.convertLocalToSceneCoordinates(item_center_X, item_center_Y);
				boolean contains = mView.getPlaceItemHereSprite().contains(
						realCenter[0], realCenter[1]);

				IShape dropZone = mView.getPlaceItemHereSprite();
				float dropZone_CenterX = dropZone.getX() + dropZone.getWidth()
						* 0.5f;
				float dropZone_CenterY = dropZone.getY() + dropZone.getHeight()
						* 0.5f;
				
				if (contains) {
					item.setPosition(dropZone_CenterX - itemSprite.getWidth() * 0.5f,
							dropZone_CenterY - itemSprite.getHeight() * 0.5f);
					float itemRotation = itemSprite.getRotation() % 360;
					Log.d("Here", "Rotation:" + itemSelectorSprite.getRotation());
					if (itemRotation == 0) {
						if (mCurrentSection < ROTATE) {
							hand.setPosition(100 + dropZone_CenterX - hand.getWidth()
									* 0.5f, dropZone_CenterY - 40);
							this.showTutorialSection(ROTATE);
						}
					} else {
						if (itemRotation < 180) {
							itemSprite.registerEntityModifier(new RotationModifier(
									1, itemRotation, 1));
						} else {
							itemSprite.registerEntityModifier(new RotationModifier(
									1, itemRotation, 359));
						}
						hand.setPosition(
								pSceneTouchEvent.getX() - hand.getWidth()
										* 0.5f, pSceneTouchEvent.getY());
						this.showTutorialSection(ITEM_ROTATED);
					}
				} else {
					// A drop outside the zone after a real drag replays the lesson from where the
					// item now lies instead of from the HUD icon.
					if(itemMoved){
						float hand_destination_X2 = dropZone_CenterX
								- hand.getWidth() * 0.4f;
						float hand_destination_Y2 = dropZone_CenterY;

						float hand_destination_X1 = realCenter[0]
								- hand.getWidth() * 0.4f;
						float hand_destination_Y1 = realCenter[1];

						// Overwrites the icon path for later START loops, and fromStart restores
						// it. The 1 s move ends with the hand's left edge 0.4 hand widths left of
						// the zone centre, and HandDownListener then waits in
						// HAND_ON_ITEM_CONTOUR.
						mHandModifiers[0] = new MoveModifier(1,
								hand_destination_X1, hand_destination_X2,
								hand_destination_Y1, hand_destination_Y2,
								new HandDownListener());
						mHandModifiers[0].setRemoveWhenFinished(false);
						showTutorialSection(START);
					}
				}
				itemMoved = false;
			}else if(pSceneTouchEvent.isActionMove()){
				// The hand hides only from the move event after the one that set itemMoved, and
				// never in PLAY.
				if(mCurrentSection != PLAY && itemMoved){
					this.hideHand();
				}
				if(isItemActionMove()){
					itemMoved = true;
				}
			}

		}

		return super.onAreaTouched(pSceneTouchEvent, pTouchArea,
				pTouchAreaLocalX, pTouchAreaLocalY);
	}

	/**
	 * Also cancels the pending section timers, which live on the hand; the rotate repeat timer
	 * lives on the view and survives.
	 */
	private void hideHand() {
		IEntity hand = mView.getHandSprite();
		hand.clearUpdateHandlers();
		hand.clearEntityModifiers();
		hand.setVisible(false);
	}

	private void showHand() {
		mView.getHandSprite().setVisible(true);
	}

	@Override
	public void play() {
		super.play();
		// Wraps whatever HUD listener is current, then stops the highlight animations and the
		// lights timer started in ITEM_ROTATED.
		getHud()
				.getModel()
				.setOnAreaTouchListener(
						new LimitedHudTouchListener(getHud().getModel()
								.getOnAreaTouchListener()));
		AnimatedSprite[] mHighlightAnimation = mView.getHighlightAnimations();
		for (AnimatedSprite animation : mHighlightAnimation) {
			animation.setVisible(false);
			animation.stopAnimation();
		}
		if (mLightsHandler != null) {
			this.getView().unregisterUpdateHandler(mLightsHandler);
		}
	}

	@Override
	public void returnFromWinDialog() {
		// Clears the placed items and rebuilds the hand paths. BEFORE_START, set by fromStart,
		// lets START run even after HAND_ON_PLAY.
		removeAllItems();
		fromStart();
		showTutorialSection(START);
	}

	@Override
	public void restart() {
		super.restart();
		mView.getPlaceItemHereSprite().setVisible(true);
	}

	/**
	 * Cases that return end there. PLAY and ITEM_ROTATED break out to the shared code below, which
	 * moves the hand to the play button. Calls are ignored while the section is HAND_ON_PLAY.
	 */
	private void showTutorialSection(int pSection) {
		if (mCurrentSection != HAND_ON_PLAY) {
			IShape hand = mView.getHandSprite();
			hand.clearUpdateHandlers();
			hand.clearEntityModifiers();
			mCurrentSection = pSection;

			switch (pSection) {
			case START:
				mView.getArrowAnimation().setVisible(false);
				mView.getArrowAnimation().stopAnimation(0);
				setAllowedTouchAction(LevelModel.MOVE_ONLY);
				this.showHand();
				// Each START wraps the listener currently set on the HUD model, so HUD taps are
				// filtered while the hand loops.
				final Scene.IOnAreaTouchListener aRealTouchListener = getHud()
						.getModel().getOnAreaTouchListener();
				getHud().getModel().setOnAreaTouchListener(
						new LimitedHudTouchListener(aRealTouchListener));
				// The modifier is kept after finishing and was reset by its listener, so it
				// replays from its start point.
				hand.registerEntityModifier(mHandModifiers[0]);
				return;
			case HAND_ON_ITEM_ICON:
				mView.getArrowAnimation().setVisible(true);
				mView.getArrowAnimation().animate(100L, false);
				hand.registerUpdateHandler(new TimerHandler(0.3f,
						new RepeatModifierTimerCallback(HAND_MOVE_TO_ITEM_CONTOUR)));
				return;
			case HAND_MOVE_TO_ITEM_CONTOUR:
				hand.registerEntityModifier(mHandModifiers[1]);
				return;
			case HAND_ON_ITEM_CONTOUR:
				hand.registerUpdateHandler(new TimerHandler(3f,
						new RepeatModifierTimerCallback(START)));
				return;
			case ROTATE:

				this.showHand();
				// Registered only when the circle finishes, in RotateShownHandListener, so the
				// circle repeats 3 s after each pass. The spent timer of the last pass goes first.
				getView().unregisterUpdateHandler(mRepeatHandRotateTimer);
				mRepeatHandRotateTimer = new TimerHandler(3f,
						new RepeatModifierTimerCallback(ROTATE));

				mView.getArrowAnimation().setVisible(false);
				mView.getArrowAnimation().stopAnimation(0);

				setAllowedTouchAction(LevelModel.ROTATE_ONLY);

				final ItemController item = this.getItem(0);
				final float item_CenterX;
				final float item_CenterY; 
				// The path is centred on the sprite's getX/getY values; without an item, a fixed
				// position is used.
				if(item != null){
					IShape itemSprite = item.getSprite();
					item_CenterX = itemSprite.getX();
					item_CenterY = itemSprite.getY();
				}else{
					// Default item position
					item_CenterX = 297.5f;
					item_CenterY = 334.5f;
				}
				float circleCoordinatesIncrement = 0.05f;
				float[] path_X = new float[135];
				float[] path_Y = new float[135];

				// Circle around the item; the first points stay at the start angle
				float angle = 0;
				// Radius 85, step 0.05 rad. Points 0 to 4 all sit at (x+85, y), holding the hand
				// still briefly; point 5 jumps to 0.25 rad, and point 134 reaches 6.7 rad, a
				// little past one full turn of about 6.28. With y growing downward, the hand turns
				// clockwise on screen.
				for (int i = 0; i < 135; i++, angle += circleCoordinatesIncrement){
					
					if(i<5){
						float zeroPoint = 0;
						path_X[i] = 85 * (float) Math.cos(zeroPoint) + item_CenterX;
						path_Y[i] = 85 * (float) Math.sin(zeroPoint) + item_CenterY;
					}else{
						path_X[i] = 85 * (float) Math.cos(angle) + item_CenterX;
						path_Y[i] = 85 * (float) Math.sin(angle) + item_CenterY;
					}
				}

				// After this 2 s pass, RotateShownHandListener hides the hand and registers the
				// repeat timer.
				hand.registerEntityModifier(new PathModifier(2, new PathModifier.Path(
						path_X, path_Y), new RotateShownHandListener()));
				return;
			case PLAY:
				break;
			case ITEM_ROTATED:
				//Starting light sequence
				removeSelection();
				getView().unregisterUpdateHandler(mRepeatHandRotateTimer);
				setAllowedTouchAction(LevelModel.DENY_ALL);
				AnimatedSprite[] mNutHighlightAnimation = mView.getHighlightAnimations();
				mLightsHandler = new TimerHandler(0.5f, true,
						new XmasLightsCallback(mNutHighlightAnimation));
				getView().registerUpdateHandler(mLightsHandler);
				for (int i = 0; i < 3; i++) {
					showNut(i);
				}
				break;
			case HAND_ON_PLAY:
				// Stops the item's rotation animation and leaves it at 0.1, then gives HUD touches
				// back to the HUD itself as listener.
				ItemController item_ = this.getItem(0);
				if(item_ != null){
					item_.getSprite().clearEntityModifiers();
					item_.setRotation(0.1f);
				}

				getHud().getModel().setOnAreaTouchListener(getHud());
				return;
			default:
				return;
			}

			//Move hand to play
			this.showHand();
			// The hand goes in 1 s from where it is to the play button, with its left edge 0.4
			// hand widths left of the button centre; HandOnPlayListener then enters HAND_ON_PLAY.
			IShape playButton = getHud().getView().getMenuPlayResetSprite();
			float playButtonCenter_X = playButton.getX() + playButton.getWidth()
					* 0.5f;
			float playButtonCenter_Y = playButton.getY() + playButton.getHeight()
					* 0.5f;
			hand.registerEntityModifier(new MoveModifier(1, hand.getX(),
					playButtonCenter_X - hand.getWidth() * 0.4f, hand.getY(),
					playButtonCenter_Y, new HandOnPlayListener()));
		}
	}

	/**
	 * Rebuilds both hand paths from the current HUD and drop-zone positions and sets BEFORE_START.
	 * For example, with a hand 100 px wide and the icon centred at (400, 50), [0] runs in 2 s from
	 * the screen centre to (360, 50).
	 */
	private void fromStart() {
		hideNuts();
		mHandModifiers = new IEntityModifier[2];
		IShape hand = mView.getHandSprite();
		IShape firstIcon = getHud().getView().getMenuItemIconSprite(0);
		float firstIcon_centerX = firstIcon.getX() + firstIcon.getWidth()
				* 0.5f;
		float firstIcon_centerY = firstIcon.getY() + firstIcon.getHeight()
				* 0.5f;
		float hand_destination_X1 = firstIcon_centerX - hand.getWidth() * 0.4f;
		float hand_destination_Y1 = firstIcon_centerY;
		mHandModifiers[0] = new MoveModifier(2f,
				Screen.WIDTH.getValue() * 0.5f, hand_destination_X1,
				Screen.HEIGHT.getValue() * 0.5f, hand_destination_Y1,
				new HandUpListener());
		mHandModifiers[0].setRemoveWhenFinished(false);

		IShape dropZone = mView.getPlaceItemHereSprite();
		float dropZone_CenterX = dropZone.getX() + dropZone.getWidth() * 0.5f;
		float dropZone_CenterY = dropZone.getY() + dropZone.getHeight() * 0.5f;
		float hand_destination_X2 = dropZone_CenterX - hand.getWidth() * 0.4f;
		float hand_destination_Y2 = dropZone_CenterY;

		mHandModifiers[1] = new MoveModifier(2f, hand_destination_X1,
				hand_destination_X2, hand_destination_Y1, hand_destination_Y2,
				new HandDownListener());
		mHandModifiers[1].setRemoveWhenFinished(false);

		mCurrentSection = BEFORE_START;
	}

	private void selfAttachFinished() {
		fromStart();
		final IShape removeItemButton = getHud().getView()
				.getMenuRemoveItemSprite();
		// The remover stops taking touches at once, while its sprite is detached on the update
		// thread like the other scene-graph changes here.
		getHud().getModel().unregisterTouchArea(removeItemButton);
		ObjectDistributor.getInstance().getEngine()
				.runOnUpdateThread(new Runnable() {
					public void run() {
						//Remove remove item sprite
						removeItemButton.detachSelf();
					}
				});
		showTutorialSection(START);
		// The inherited attach handling runs only after START has begun.
		super.onAttachFinished();
	}

	/**
	 * Sits in front of the HUD's real listener and forwards only some taps to it.
	 */
	private class LimitedHudTouchListener implements
			Scene.IOnAreaTouchListener {

		private final Scene.IOnAreaTouchListener mRealListener;

		private LimitedHudTouchListener(
				final Scene.IOnAreaTouchListener pRealListener) {
			mRealListener = pRealListener;
		}

		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
				final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX,
				final float pTouchAreaLocalY) {
			final boolean rAnswer;
			// Only ACTION_DOWN while the HUD is visible gets through. Each area's user data must
			// be a non-null Integer: play/reset is consumed, an item icon hides the hand and is
			// forwarded, the game menu is forwarded, and the remover and all other ids are refused.
			if (getHud().getModel().isVisible() && pSceneTouchEvent.isActionDown()){
				IShape face = (IShape) pTouchArea;
				int mID = ((Integer) face.getUserData());
				switch (mID) {
				case GameHUDView.MENU_PLAYRESET_ID:
					rAnswer = true;
					break;
				case GameHUDView.MENU_ICON_ID:
					hideHand();
					rAnswer = mRealListener.onAreaTouched(pSceneTouchEvent,
							pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
					break;
				case GameHUDView.REMOVER_ID:
					rAnswer = false;
					break;
				case GameHUDView.GAMEMENU_ID:
					rAnswer = mRealListener.onAreaTouched(pSceneTouchEvent,
							pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
					break;
				default:
					rAnswer = false;
					break;
				}
			}else{
				rAnswer = false;
			}
			return rAnswer;
		}

	}

	private class TutorialAttachListener implements IActionListener {

		public void finished() {
			selfAttachFinished();
		}

	}

	/**
	 * Re-enters a section when its timer fires; that section's setup clears the hand's timers, so
	 * each loop step starts fresh.
	 */
	private class RepeatModifierTimerCallback implements ITimerCallback {
		private final int mSectionToRepeat;

		private RepeatModifierTimerCallback(final int pSectionToRepeat) {
			mSectionToRepeat = pSectionToRepeat;
		}

		public void onTimePassed(final TimerHandler pTimerHandler) {
			showTutorialSection(mSectionToRepeat);
		}

	}

	// =-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-
	// LISTENERS
	// =-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-

	private class RotateShownHandListener implements
			IEntityModifier.IEntityModifierListener {

		public void onModifierStarted(
				final IModifier<IEntity> pModifier, final IEntity pItem) {
			showHand();
		}

		public void onModifierFinished(
				final IModifier<IEntity> pModifier, final IEntity pItem) {
			// Resets the path for the next pass. The timer registered on the view re-enters ROTATE
			// after 3 s, which builds a new path and a new timer.
			pModifier.reset();
			getView().registerUpdateHandler(mRepeatHandRotateTimer);
			hideHand();
		}

	}

	private class HandDownListener implements
			IEntityModifier.IEntityModifierListener {

		public void onModifierStarted(
				final IModifier<IEntity> pModifier, final IEntity pItem) {

		}

		public void onModifierFinished(
				final IModifier<IEntity> pModifier, final IEntity pItem) {
			// Resetting lets the same modifier be registered again on the next loop.
			pModifier.reset();
			showTutorialSection(HAND_ON_ITEM_CONTOUR);
		}

	}

	private class HandUpListener implements IEntityModifier.IEntityModifierListener {


		public void onModifierStarted(
				final IModifier<IEntity> pModifier, final IEntity pItem) {

		}

		public void onModifierFinished(
				final IModifier<IEntity> pModifier, final IEntity pItem) {
			pModifier.reset();
			showTutorialSection(HAND_ON_ITEM_ICON);
		}

	}

	private class HandOnPlayListener implements
			IEntityModifier.IEntityModifierListener {

		public void onModifierStarted(
				final IModifier<IEntity> pModifier, final IEntity pItem) {

		}

		public void onModifierFinished(
				final IModifier<IEntity> pModifier, final IEntity pItem) {
			pModifier.reset();
			showTutorialSection(HAND_ON_PLAY);
		}

	}


	/**
	 * Turns the lights on one per tick, then off one per tick. With n lights a cycle takes 2n
	 * ticks, so 4 lights take 4 s at 0.5 s per tick. The array must not be empty.
	 */
	private class XmasLightsCallback implements ITimerCallback {

		private static final long DURATION = 100;
		private final AnimatedSprite[] mLights;
		private int counter;
		private boolean direction;

		private XmasLightsCallback(final AnimatedSprite[] pLights) {
			mLights = pLights;
			counter = 0;
			direction = true;
		}

		public void onTimePassed(final TimerHandler pTimerHandler) {
			if (direction) {
				mLights[counter].setVisible(true);
				mLights[counter].animate(DURATION);
				counter++;
			} else {
				mLights[counter].stopAnimation(0);
				mLights[counter].setVisible(false);
				counter++;
			}

			if (counter == mLights.length) {
				counter = 0;
				direction = !direction;
			}
		}

	}

	@Override
	protected void showAds() {
		// Does not call the inherited version; it only runs the command from getHideAddCommand.
		ObjectDistributor.getInstance().getHideAddCommand().execute();
	}
	
}
