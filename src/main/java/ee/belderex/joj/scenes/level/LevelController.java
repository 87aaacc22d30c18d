/*
 * Runs one playable level. The constructor reads the level row and its element rows from the
 * database, builds the physics world, the element controllers and the LevelView. onLoadComplete
 * then wires the touch listeners and camera bounds and starts a chain of attach steps: layers
 * first, then ground and exit, then traps, nuts and the alien. The level moves through three
 * states. In STOPPED the two touch callbacks let the player place, drag and rotate boards. In
 * PLAYING the physics world and onUpdate run, and the Box2D contact callbacks react to the alien's
 * head body. After stop() the level is PAUSED, and restart() returns it to STOPPED. Reaching the
 * exit runs centering animations that end in the win or lose dialog, with results written to the
 * database and reported to Flurry and an OpenFeint leaderboard.
 */
package ee.belderex.joj.scenes.level;

import android.database.SQLException;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.flurry.android.FlurryAgent;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;

import ee.belderex.joj.HUD.gameHUD.GameHUDController;
import ee.belderex.joj.HUD.ingamemenu.GameMenuController;
import ee.belderex.joj.commands.Attach;
import ee.belderex.joj.commands.Rotation;
import ee.belderex.joj.components.alien.AlienController;
import ee.belderex.joj.components.alien.AlienDeathAnimationListener;
import ee.belderex.joj.components.alien.AlienModel.FACE;
import ee.belderex.joj.components.animations.aura.AuraAnimationView;
import ee.belderex.joj.components.animations.collision.CollisionAnimationController;
import ee.belderex.joj.components.animations.fly.FlyAnimationController;
import ee.belderex.joj.components.animations.fly.FlyAnimationView;
import ee.belderex.joj.components.engineparts.EnginePartController;
import ee.belderex.joj.components.engineparts.EnginePartView;
import ee.belderex.joj.components.exit.ExitController;
import ee.belderex.joj.components.ground.GroundController;
import ee.belderex.joj.components.items.jumpboard.JumpBoardController;
import ee.belderex.joj.components.items.jumpboard.JumpBoardModel;
import ee.belderex.joj.components.items.jumpboard.JumpBoardView;
import ee.belderex.joj.components.items.solidboard.SolidBoardController;
import ee.belderex.joj.components.items.solidboard.SolidBoardView;
import ee.belderex.joj.components.items.speedboard.SpeedBoardController;
import ee.belderex.joj.components.items.speedboard.SpeedBoardModel;
import ee.belderex.joj.components.items.speedboard.SpeedBoardRayCastCallback;
import ee.belderex.joj.components.items.speedboard.SpeedBoardView;
import ee.belderex.joj.components.items.templates.ItemController;
import ee.belderex.joj.components.items.templates.ItemView;
import ee.belderex.joj.components.scorenut.NutController;
import ee.belderex.joj.components.scorenut.NutView;
import ee.belderex.joj.components.selector.SelectorController;
import ee.belderex.joj.components.traps.crystall.CrystallController;
import ee.belderex.joj.components.traps.crystall.CrystallView;
import ee.belderex.joj.components.traps.geiser.GeiserController;
import ee.belderex.joj.components.traps.geiser.GeiserView;
import ee.belderex.joj.components.traps.lava.LavaController;
import ee.belderex.joj.components.traps.lava.LavaView;
import ee.belderex.joj.components.traps.tamplate.TrapController;
import ee.belderex.joj.components.traps.tamplate.TrapView;
import ee.belderex.joj.components.traps.tornado.TornadoAnimationListener;
import ee.belderex.joj.components.traps.tornado.TornadoController;
import ee.belderex.joj.components.traps.tornado.TornadoView;
import ee.belderex.joj.constants.CollisionType;
import ee.belderex.joj.constants.ElementColumns;
import ee.belderex.joj.constants.LevelColumns;
import ee.belderex.joj.constants.PathConstants;
import ee.belderex.joj.constants.StageState;
import ee.belderex.joj.constants.WorldColumns;
import ee.belderex.joj.data.ContactData;
import ee.belderex.joj.data.OpenFeintScoreSubmit;
import ee.belderex.joj.io.DatabaseManager;
import ee.belderex.joj.io.SoundOfMusicManager;
import ee.belderex.joj.main.ObjectDistributor;
import ee.belderex.joj.main.SceneManager;
import ee.belderex.joj.scenes.level.LevelModel.LevelSounds;
import ee.belderex.joj.scenes.templates.DefaultAttachListener;
import ee.belderex.joj.scenes.templates.SceneControllerTemplate;
import ee.belderex.joj.scenes.templates.SceneViewTemplate;
import ee.belderex.joj.scenes.winmenu.WinDialogController;
import ee.belderex.joj.updatehandlers.CenterModifier;
import ee.belderex.joj.updatehandlers.SimpleTimerCallback;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnAreaTouchListener;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.ease.EaseCubicOut;

/**
 * Main game controller. Is the main component of whole level. Notifies and manages databases, other
 * controllers.
 * @see SceneControllerTemplate
 */
public class LevelController extends SceneControllerTemplate implements IOnAreaTouchListener,
		IOnSceneTouchListener, IUpdateHandler, ContactListener {
	/**
	 * Holds the score, high score, level number and ID, the level dimensions, and the StageState
	 * that the touch, contact and lifecycle methods check first.
	 */
	private LevelModel mModel;
	/**
	 * Nut controllers in element order. Stays null when the level has no nut rows, which is why
	 * the loops over it check for null first.
	 */
	private ArrayList<NutController> mNuts;
	/**
	 * Trap controllers of every kind. Null when the level has no trap rows.
	 */
	private ArrayList<TrapController> mTraps;
	private GroundController mGround;
	private EnginePartController mEnginePart;
	private GameHUDController mHUD;
	private ExitController mExit;
	private LevelView mView;
	private WinDialogController mWinDialog;
	private SelectorController mSelector;
	private AlienController mAlien;
	/**
	 * Distance from the touched point to the selected item's position. Each move subtracts it so
	 * the item keeps its grip point instead of snapping its corner under the finger. Zeroed on
	 * touch up and set to half the item size by createItem.
	 */
	private float mTouchOffsetX;
	private float mTouchOffsetY;
	/**
	 * Placed items, keyed by the id that createItem writes as a string into each selector sprite's
	 * user data; onAreaTouched parses that string back to find the item. Created in
	 * onLoadComplete, so it is null before that.
	 */
	private SparseArray<ItemController> mItems;
	/**
	 * Used to hold HUD models and set them to the camera
	 */
	private SparseArray<ItemView> mItemViews;
	/**
	 * A single NutView shared by all nut controllers, created together with the first nut row.
	 */
	private NutView mNutView;
	/**
	 * One view per trap kind, shared by every trap of that kind: key 0 lava, 1 geiser, 2 crystall,
	 * 3 tornado.
	 */
	private SparseArray<TrapView> mTrapViews;
	private PhysicsWorld mPhysicsWorld;
	private CollisionAnimationController mCollisionAnimation;
	/**
	 * Only created when the level offers speed boards; preSolve only touches it for speed-board
	 * contacts.
	 */
	private FlyAnimationController mFlyAnimation;
	private GameMenuController mGameMenu;
	/**
	 * Raw level row as strings. Width, height, world id and level number are parsed from it again
	 * wherever they are needed.
	 */
	private HashMap<LevelColumns, String> mLevelData;
	private ArrayList<HashMap<ElementColumns, String>> mElementsData;
	/**
	 * Used for item rotation feature
	 */
	private float changeAngle, diffAngle;
	/**
	 * The easing rotation started on touch up. It is kept here so the next touch or release can
	 * unregister it before a new one is registered.
	 */
	private RotationModifier itemOverRotate;
	/**
	 * Level screen moving related variables. newScrollX/newScrollY - new position of level screen,
	 * where it moves after finger fling
	 */
	private float newScrollX;
	/**
	 * Camera center Y that the last scroll step moved to; touch down compares it with the camera's
	 * current center.
	 */
	private float newScrollY;
	/**
	 * Timer used for level time elapsed calculation
	 */
	private TimerHandler mTimer;
	/**
	 * Counts seconds while the level timer runs. startTimer replaces it on each call, so the time
	 * reported to Flurry counts from the most recent start.
	 */
	private SimpleTimerCallback mTimerCounter;
	/**
	 * Allows item to be dragged, rotated or nothing
	 */
	private byte allowedAction = LevelModel.ALLOW_ALL;
	/**
	 * Raw screen Y of the previous touch sample, used to turn each move into a scroll delta.
	 */
	private float mTouchY;
	/**
	 * The list of all related sounds
	 */
	private EnumMap<LevelSounds, Sound> mSounds = new EnumMap<LevelModel.LevelSounds, Sound>(
			LevelSounds.class);
	/**
	 * Create new level in given scene
	 * @param pLevelID
	 * @throws SQLException
	 */
	public LevelController(int pLevelID, WinDialogController pWinDialog, GameMenuController pGameMenu) {
		super(true);
		mSounds.put(LevelSounds.ITEM_MOVE,
				SoundOfMusicManager.getInstance().loadSound(LevelSounds.ITEM_MOVE.getValue()));
		mSounds.put(LevelSounds.ITEM_ROTATE,
				SoundOfMusicManager.getInstance().loadSound(LevelSounds.ITEM_ROTATE.getValue()));
		// loadData has to run first, because every following step parses mLevelData or
		// mElementsData.
		loadData(pLevelID);
		float level_width = Float.parseFloat(mLevelData.get(LevelColumns.WIDTH));
		float level_height = Float.parseFloat(mLevelData.get(LevelColumns.HEIGHT));
		mModel = new LevelModel(Long.parseLong(mLevelData.get(LevelColumns.SCORE_EARNED)), Integer
				.parseInt(mLevelData.get(LevelColumns.LEVEL_NUMBER)), pLevelID, level_width,
				level_height);
		this.mGameMenu = pGameMenu;
		this.mWinDialog = pWinDialog;
		// Steps 60 times a second with gravity (0, 10). The remaining arguments are the
		// allow-sleep flag and the velocity (5) and position (7) iteration counts of
		// FixedStepPhysicsWorld.
		mPhysicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0, 10F),
				true, 5, 7);
		// Continuous collision keeps the fast-moving alien from tunnelling through thin boards and
		// walls between steps.
		mPhysicsWorld.setContinuousPhysics(true);
		mPhysicsWorld.setWarmStarting(false);
		// Sends beginContact, preSolve, postSolve and endContact of every body pair to this
		// controller; each handler filters for the alien's head itself.
		mPhysicsWorld.setContactListener(this);
		mItemViews = new SparseArray<ItemView>();
		// Maps each item kind to its available count for the HUD. A kind whose count column is "0"
		// gets neither a view nor an entry, so mItemViews has no view for that id.
		HashMap<LevelColumns, Integer> mItemsData = new HashMap<LevelColumns, Integer>();
		/*
		 * Check if we have all items present in the level Views are used for counting. First we
		 * check if there is any amount of items present in the level. Second we add new View to the
		 * sparse array. Third we add item's id and it's count to the map for later HUD creation.
		 * And we also put item's sound to te sound list.
		 */
		if (!"0".equals(mLevelData.get(LevelColumns.BOARD_COUNT))) {
			// The view keys 0, 1 and 2 are the same ids that createItem switches on.
			mItemViews.put(0, new SolidBoardView());
			mItemsData.put(LevelColumns.BOARD_COUNT, Integer.parseInt(mLevelData
					.get(LevelColumns.BOARD_COUNT)));
		}
		if (!"0".equals(mLevelData.get(LevelColumns.JUMP_COUNT))) {
			mItemViews.put(1, new JumpBoardView());
			mItemsData.put(LevelColumns.JUMP_COUNT, Integer.parseInt(mLevelData
					.get(LevelColumns.JUMP_COUNT)));
			mSounds.put(LevelSounds.JUMP_BOARD,
					SoundOfMusicManager.getInstance().loadSound(LevelSounds.JUMP_BOARD.getValue()));
		}
		if (!"0".equals(mLevelData.get(LevelColumns.SPEED_COUNT))) {
			mItemViews.put(2, new SpeedBoardView());
			mItemsData.put(LevelColumns.SPEED_COUNT, Integer.parseInt(mLevelData
					.get(LevelColumns.SPEED_COUNT)));
			mSounds.put(LevelSounds.SPEED_BOARD,
					SoundOfMusicManager.getInstance().loadSound(LevelSounds.SPEED_BOARD.getValue()));
			mFlyAnimation = new FlyAnimationController();
		}
		mSelector = new SelectorController();
		mCollisionAnimation = new CollisionAnimationController();
		mHUD = new GameHUDController(mItemsData, this);
		// Must come after the physics world and the sound map exist: the alien and the engine part
		// create bodies in mPhysicsWorld, and each element kind adds its sounds to mSounds.
		createElements(mElementsData, mLevelData);
		// Example: with world id 2 and level number 5, the ground is loaded from WORLDS_PATH +
		// "World2/" + "Level_2_5", and the ground gets the level height for placement.
		String aWorldSRC = PathConstants.WORLDS_PATH.getValue() + "World"
				+ mLevelData.get(LevelColumns.WORLD_ID) + "/";
		String aLevelSRC = "Level_" + mLevelData.get(LevelColumns.WORLD_ID) + "_"
				+ mLevelData.get(LevelColumns.LEVEL_NUMBER);
		mGround = new GroundController(aWorldSRC + aLevelSRC, mModel.getLevelHeight());
		// The engine and aura views stay null when the level has no engine-part row; LevelView
		// receives the nulls as they are.
		EnginePartView aEngineView = null;
		AuraAnimationView aAuraView = null;
		if (mEnginePart != null) {
			aEngineView = mEnginePart.getView();
			aAuraView = mEnginePart.getAura().getView();
		}
		FlyAnimationView aFlyAnimationView = null;
		if (mFlyAnimation != null) {
			aFlyAnimationView = mFlyAnimation.getView();
		}
		try {
			// If the element rows contain no alien or no exit, mAlien or mExit is still null here,
			// and the NullPointerException lands in the catch below. Trap and nut views are passed
			// as they are and may be null.
			mView = new LevelView(aWorldSRC, mAlien.getView(), mHUD.getView(), mExit.getView(),
					mItemViews, mSelector.getView(), mGameMenu.getView(), mGround.getView(),
					mTrapViews, mNutView, mCollisionAnimation.getView(), aEngineView, aAuraView,
					aFlyAnimationView);
		} catch (NullPointerException e) {
			/*
			 * If some of the vital parts of scene are missing (game can't function correctly
			 * without) we return to the previous scene
			 */
			Log.e("Error", "Some vital part of scene is missing - can't load level.");
			// After returning to the previous scene, mView stays null for this controller.
			SceneManager.getInstance().back();
		}
	}

	/**
	 * All game controllers depends on each other. So we need to warrant that they are not created
	 * yet and constructors have done their job. So we _delay_ construction untill we are asked to
	 * actually show the game. This is done at the place we are created to draw the game to the
	 * screens.
	 */
	@Override
	public void onLoadComplete() {
		// Components finish their setup here, not in the constructor. The exit and the ground
		// receive the physics world so they can build their bodies.
		mView.onCreate();
		mAlien.onCreate();
		mHUD.onCreate();
		mExit.onCreate(mPhysicsWorld);
		mGameMenu.onCreate(this);
		mGround.onCreate(mPhysicsWorld);
		mCollisionAnimation.onCreate(mView.getFrontLayer());
		if (mEnginePart != null) mEnginePart.onCreate();
		// The three layers are attached in one Attach run on the update thread;
		// LayersAttachListener gets this controller for the next step of the build-up.
		final IEntity[] toAttachArray = { mView.getBackLayer(), mView.getMiddleLayer(),
				mView.getFrontLayer() };
		// Starts empty; items appear only through createItem while the level is STOPPED.
		mItems = new SparseArray<ItemController>();
		ObjectDistributor.getInstance().getMainScene().setOnAreaTouchListener(this);
		// Front-to-back traversal gives the topmost selector the touch first when placed items
		// overlap.
		ObjectDistributor.getInstance().getMainScene().setOnAreaTouchTraversalFrontToBack();
		ObjectDistributor.getInstance().getMainScene().setOnSceneTouchListener(this);
		ObjectDistributor.getInstance().getMainScene().setOnSceneTouchListenerBindingEnabled(false);
		// Limits the camera to the level rectangle from 0 to the width and 0 to the height;
		// onReturn sets the same bounds again.
		ObjectDistributor.getInstance().getSubCamera().setBounds(0,
				Float.parseFloat(mLevelData.get(LevelColumns.WIDTH)), 0,
				Float.parseFloat(mLevelData.get(LevelColumns.HEIGHT)));
		ObjectDistributor.getInstance().getSubCamera().setBoundsEnabled(true);
		// The camera starts centered on the alien, then follows the semiground sprite while the
		// player edits; play() switches it to chase the alien's head.
		mView.getCamera().setCenterDirect(mAlien.getCenterX(), mAlien.getCenterY());
		createBorders();
		ObjectDistributor.getInstance().getEngine().runOnUpdateThread(
				new Attach(mView, toAttachArray, new LayersAttachListener(this)));
		mView.getCamera().setFollowingObject(mView.getSemigroundSprite());
		// Hands over the loaded sounds so later playSound(LevelSounds) calls resolve. Kinds absent
		// from the level were never loaded and have no entry.
		SoundOfMusicManager.getInstance().setSoundMap(mSounds);
		String aWorldSRC = PathConstants.WORLDS_PATH.getValue() + "World"
				+ mLevelData.get(LevelColumns.WORLD_ID) + "/bg";
		SoundOfMusicManager.getInstance().loadMusic(aWorldSRC);
	}

	/**
	 * Create invisible/so to say physical borders
	 */
	private void createBorders() {
		// Arguments are density 0, elasticity 0.1 and friction 0.5 for all three static walls.
		final FixtureDef wallsFixtureDef = PhysicsFactory.createFixtureDef(0, 0.1f, 0.5f);
		float border_width = 2;
		float border_height = mModel.getLevelHeight() + 320;
		float border_center_X = 0;
		// The side walls span y from -320 to the level height. Example: height 800 gives a box
		// 1120 tall centered at 240, reaching from -320 to 800.
		float border_center_Y = border_height * 0.5F - 320;
		PhysicsFactory.createBoxBody(mPhysicsWorld, border_center_X, border_center_Y, border_width,
				border_height, 0, BodyType.StaticBody, wallsFixtureDef);
		/*
		 * Right border
		 */
		border_center_X = mModel.getLevelWidth();
		// Same box mirrored to x equal to the level width.
		PhysicsFactory.createBoxBody(mPhysicsWorld, border_center_X, border_center_Y, border_width,
				border_height, 0, BodyType.StaticBody, wallsFixtureDef);
		/*
		 * Bottom border
		 */
		border_width = mModel.getLevelWidth() + 2;
		border_height = 2;
		// This box spans x from 0 to width + 2 and y from -320 to -318, the edge where both side
		// walls begin. Example: width 480 gives a box 482 wide centered at x 241.
		border_center_X = mModel.getLevelWidth() * 0.5F + 1;
		border_center_Y = border_height * 0.5F - 320;
		PhysicsFactory.createBoxBody(mPhysicsWorld, border_center_X, border_center_Y, border_width,
				border_height, 0, BodyType.StaticBody, wallsFixtureDef);
	}

	/**
	 * Return the view related to the LevelController
	 */
	@Override
	public SceneViewTemplate getView() {
		return mView;
	}

	/**
	 * Event occurs when ItemSprite gets touched or dragged.
	 */
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// Only STOPPED, the editing state, accepts item touches. Returning false lets the
		// scene-level listener handle the event instead.
		if (mModel.getState() != StageState.STOPPED || allowedAction == LevelModel.DENY_ALL) {
			return false;
		}
		if (pSceneTouchEvent.isActionDown()) {
			IShape face = (IShape) pTouchArea;
			// The user data is the string id written by createItem, so it maps directly back to
			// the key in mItems.
			final int id = Integer.parseInt((String) face.getUserData());
			final ItemController item = mItems.get(id);
			if (item == null) return false;
			// A first touch on an unselected, attached item selects it and records the grip
			// offset. The hasParent check skips items whose sprite is not on a layer.
			if (!item.isSelected()
					&& item.getTouchArea().contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())
					&& item.getSprite().hasParent()) {
				selectItem(item);
				mTouchOffsetX = (pSceneTouchEvent.getX() - item.getX());
				mTouchOffsetY = (pSceneTouchEvent.getY() - item.getY());
				return true;
			}
			// On an already selected item, a touch inside the item's own area starts dragging. A
			// touch elsewhere on its selector area starts rotating.
			if (item.isSelected()) {
				if (item.getTouchArea().contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
					mSelector.setActionMove(true);
					mTouchOffsetX = (pSceneTouchEvent.getX() - item.getX());
					mTouchOffsetY = (pSceneTouchEvent.getY() - item.getY());
				} else {
					mSelector.setActionMove(false);
					if (allowedAction != LevelModel.MOVE_ONLY) {
						/*
						 * Stop previous rotation modifier and set an item to a proper rotation, so
						 * when we begin to rotate it again everything should be ok
						 */
						if (itemOverRotate != null) {
							item.getSprite().unregisterEntityModifier(itemOverRotate);
							itemOverRotate = null;
							// Folds the rotation the previous easing left behind back into one
							// turn. Example: 400 becomes 40.
							item.getSprite().setRotation(mItems.get(id).getSprite().getRotation() % 360);
						}
						// diffAngle stores the item's angle minus the angle from its center to the
						// finger, both brought to 0..360. Moves add it back so the item turns with
						// the finger without jumping. Example: item at 90 and finger at 30 give
						// diffAngle 60; if the finger then moves to 40, the item goes to 100.
						float new_rotation = new Rotation(
								item.getX() + item.getWidth() * 0.5F, item.getY() + item.getHeight()
										* 0.5F, pSceneTouchEvent.getX(), pSceneTouchEvent.getY())
								.getValue();
						if (new_rotation < 0) new_rotation += 360;
						float current_rotation = item.getRotation();
						if (current_rotation < 0) current_rotation += 360;
						diffAngle = current_rotation - new_rotation;
						if (diffAngle < 0) diffAngle += 360;
					}
				}
				return true;
			}
			return false;
		} else if (pSceneTouchEvent.isActionMove()) {
			// Same drag and rotate logic as the matching branch of onSceneTouchEvent, which takes
			// over once the finger leaves the item's area.
			if (mSelector.isItemSelected()) {
				mSelector.actionStart();
				final ItemController selected_item = mSelector.getSelectedItem();
				if (mSelector.isActionMove()) {
					if (allowedAction != LevelModel.ROTATE_ONLY) {
						float new_X = pSceneTouchEvent.getX() - mTouchOffsetX;
						float new_Y = pSceneTouchEvent.getY() - mTouchOffsetY;
						/*
						 * Check if item is still in the area, so it can be dragged normally;
						 * otherwise we will just keep a previous position temp holding the item by
						 * a finger
						 */
						float item_center_X = new_X + selected_item.getWidth() * 0.5F;
						float item_center_Y = new_Y + selected_item.getHeight() * 0.5F;
						// Each axis is checked separately against the level size using the item's
						// center. Example: width 480 and item width 100 mean new_X 420 (center
						// 470) is accepted, while new_X 440 (center 490) keeps the old X.
						if (item_center_X < 0 || item_center_X > mModel.getLevelWidth())
							new_X = selected_item.getX();
						if (item_center_Y < 0 || item_center_Y > mModel.getLevelHeight())
							new_Y = selected_item.getY();
						selected_item.setPosition(new_X, new_Y);
					}
				} else if (allowedAction != LevelModel.MOVE_ONLY) {
					float new_rotation = new Rotation(selected_item.getX()
							+ selected_item.getWidth() / 2, selected_item.getY()
							+ selected_item.getHeight() / 2, pSceneTouchEvent.getX(),
							pSceneTouchEvent.getY()).getValue();
					new_rotation = new_rotation + diffAngle;
					float current_rotation = selected_item.getRotation();
					if (current_rotation < 0) current_rotation += 360;
					if (new_rotation < 0) new_rotation += 360;
					// changeAngle keeps only the step of the latest move, which decides the
					// direction of the overshoot on release.
					changeAngle = new_rotation - current_rotation;
					selected_item.setRotation(new_rotation);
				}
				return true;
			}
			return true;
		} else if (pSceneTouchEvent.isActionUp()) {
			mTouchOffsetX = 0;
			mTouchOffsetY = 0;
			if (mSelector.isItemSelected()) {
				if (allowedAction != LevelModel.MOVE_ONLY && !mSelector.isActionMove()) {
					ItemController selected_item = mSelector.getSelectedItem();
					if (itemOverRotate != null) {
						selected_item.getSprite().unregisterEntityModifier(itemOverRotate);
						itemOverRotate = null;
					}
					// A turn of more than 5 adds a 30-degree overshoot in the direction of the
					// turn. Steps of -300 or less, or 300 and more, count as wrap-arounds past
					// 0/360 and take the opposite sign. Example: going from 355 to 2 gives -353,
					// which is treated as a positive turn, so +30. Steps between -5 and 5 keep
					// their own small value.
					if ((changeAngle > 5 && changeAngle < 300) || changeAngle <= -300)
						changeAngle = 30;
					else if (changeAngle < -5 || changeAngle >= 300) changeAngle = -30;
					// Eases from the current rotation to rotation plus changeAngle over 0.5
					// seconds with cubic ease-out, and removes itself from the sprite when done.
					itemOverRotate = new RotationModifier(0.5F, selected_item.getRotation(),
							selected_item.getRotation() + changeAngle, EaseCubicOut.getInstance());
					itemOverRotate.setRemoveWhenFinished(true);
					selected_item.getSprite().registerEntityModifier(itemOverRotate);
				}
				mSelector.actionEnd();
				changeAngle = 0;
			}
			return true;
		}
		return false;
	}

	/**
	 * Used for dragging and rotating the selected item on the scene and for vertical screen
	 * scrolling.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Unlike the area listener, this returns true even when it ignores the event, so the event
		// goes no further.
		if (mModel.getState() != StageState.STOPPED || allowedAction == LevelModel.DENY_ALL) {
			return true;
		}
		if (pSceneTouchEvent.isActionDown()) {
			// Uses the raw MotionEvent Y in screen pixels, not scene coordinates, so the scroll
			// delta does not change as the camera moves.
			mTouchY = pSceneTouchEvent.getMotionEvent().getY();
			// If the camera is not at the last scroll target, its velocity is capped at zero,
			// which halts the glide still in progress.
			if (newScrollX != mView.getCamera().getCenterX()
					|| newScrollY != mView.getCamera().getCenterY())
				mView.getCamera().setMaxVelocity(0, 0);
			// A touch down that no item area consumed clears the current selection and hides the
			// HUD's remove button.
			removeSelection();
		} else if (pSceneTouchEvent.isActionMove()) {
			// Keeps dragging or rotating the selected item after the finger has left its area;
			// this branch mirrors onAreaTouched.
			if (mSelector.isItemSelected()) {
				final ItemController selected_item = mSelector.getSelectedItem();
				mSelector.actionStart();
				if (mSelector.isActionMove()) {
					if (allowedAction != LevelModel.ROTATE_ONLY) {
						float new_X = pSceneTouchEvent.getX() - mTouchOffsetX;
						float new_Y = pSceneTouchEvent.getY() - mTouchOffsetY;
						/*
						 * Check if item is still in the area, so it can be dragged normally;
						 * otherwise we will just keep a previous position temp holding the item by
						 * a finger
						 */
						float item_center_X = new_X + selected_item.getWidth() * 0.5F;
						float item_center_Y = new_Y + selected_item.getHeight() * 0.5F;
						if (item_center_X < 0 || item_center_X > mModel.getLevelWidth())
							new_X = selected_item.getX();
						if (item_center_Y < 0 || item_center_Y > mModel.getLevelHeight())
							new_Y = selected_item.getY();
						selected_item.setPosition(new_X, new_Y);
					}
				} else if (allowedAction != LevelModel.MOVE_ONLY) {
					float new_rotation = new Rotation(selected_item.getX()
							+ selected_item.getWidth() / 2, selected_item.getY()
							+ selected_item.getHeight() / 2, pSceneTouchEvent.getX(),
							pSceneTouchEvent.getY()).getValue();
					new_rotation = new_rotation + diffAngle;
					float current_rotation = selected_item.getRotation();
					if (current_rotation < 0) current_rotation += 360;
					if (new_rotation < 0) new_rotation += 360;
					changeAngle = new_rotation - current_rotation;
					selected_item.setRotation(new_rotation);
				}
			} else {
				if (allowedAction == LevelModel.ALLOW_ALL) {
					/*
					 * If item wasn't selected, we move whole screen. The offset is squared so that
					 * faster finger moves scroll further.
					 */
					float newY = pSceneTouchEvent.getMotionEvent().getY();
					// A local variable distinct from the field of the same name, so the drag
					// offset field is not changed while scrolling.
					float mTouchOffsetY = newY - mTouchY;
					mTouchY = newY;
					// Allows vertical camera motion up to 1000 while scrolling; the next touch
					// down may cap it at zero again.
					mView.getCamera().setMaxVelocity(0, 1000F);
					// The scroll is 0.3 times the squared finger delta, with the sign kept.
					// Example: 10 pixels down scrolls 30, 2 pixels scrolls 1.2, and -10 scrolls
					// -30. The camera center moves opposite to the finger.
					if (mTouchOffsetY < 0)
						mTouchOffsetY = -0.3F * (float) Math.pow(mTouchOffsetY, 2);
					else
						mTouchOffsetY = 0.3F * (float) Math.pow(mTouchOffsetY, 2);
					newScrollY = mView.getCamera().getCenterY() - mTouchOffsetY;
					mView.getCamera().setCenter(mView.getCamera().getCenterX(), newScrollY);
				}
			}
		} else if (pSceneTouchEvent.isActionUp()) {
			mTouchOffsetX = 0;
			mTouchOffsetY = 0;
			// Same release overshoot as onAreaTouched. Here actionEnd and the changeAngle reset
			// run even when nothing is selected.
			if (mSelector.isItemSelected() && !mSelector.isActionMove()
					&& allowedAction != LevelModel.MOVE_ONLY) {
				ItemController selected_item = mSelector.getSelectedItem();
				if (itemOverRotate != null) {
					selected_item.getSprite().unregisterEntityModifier(itemOverRotate);
					itemOverRotate = null;
				}
				if ((changeAngle > 5 && changeAngle < 300) || changeAngle <= -300)
					changeAngle = 30;
				else if (changeAngle < -5 || changeAngle >= 300) changeAngle = -30;
				itemOverRotate = new RotationModifier(0.5F, selected_item.getRotation(),
						selected_item.getRotation() + changeAngle, EaseCubicOut.getInstance());
				itemOverRotate.setRemoveWhenFinished(true);
				selected_item.getSprite().registerEntityModifier(itemOverRotate);
			}
			mSelector.actionEnd();
			changeAngle = 0;
		}
		return true;
	}

	/**
	 * Called by Engine. Updates camera and player face according to his state
	 */
	@Override
	public void onUpdate(final float pSecondsElapsed) {
		// The camera is advanced by a fixed 0.1 on every engine update, whatever time actually
		// passed.
		mView.getCamera().onUpdate(0.1f);
		if (mModel.getState() != StageState.PLAYING) return;
		// The camera may chase only as fast as the head moves, scaled by 100. Example: a head
		// velocity of (3, -4) allows (300, 400).
		mView.getCamera().setMaxVelocity(
				Math.abs(mAlien.getHeadBody().getLinearVelocity().x) * 100,
				Math.abs(mAlien.getHeadBody().getLinearVelocity().y) * 100);
		// A sleeping head body means the alien has come to rest, so it looks sad. The next awake
		// update turns SAD into INTERESTED.
		if (!mAlien.getHeadBody().isAwake()) {
			mAlien.setFace(FACE.SAD);
			return;
		} else if (mAlien.getFace() == FACE.INTERESTED) return;
		switch (mAlien.getFace()) {
		case SAD:
			mAlien.setFace(FACE.INTERESTED);
			break;
		case HAPPY:
		case ANGRY:
			// HAPPY and ANGRY last 30 awake updates, counted by the alien's face timer, and then
			// return to INTERESTED.
			if (mAlien.getFaceTimer() >= 30) {
				mAlien.setFace(FACE.INTERESTED);
			} else {
				mAlien.incrementFaceTimer();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void reset() {

	}

	/**
	 * Called before alien's contact gets solved. Handles speed boards, nuts and the engine part,
	 * which the alien passes through.
	 */
	@Override
	public void preSolve(final Contact contact, final Manifold oldManifold) {
		final Fixture fixtureA = contact.getFixtureA();
		final Fixture fixtureB = contact.getFixtureB();
		Body bodyA = fixtureA.getBody();
		Body bodyB = fixtureB.getBody();
		CollisionType type = CollisionType.UNDEFINED;
		// Reorders the pair so that bodyA is always the alien's head. Contacts that don't involve
		// the head are ignored.
		if (bodyA == mAlien.getHeadBody()) {
		} else if (bodyB == mAlien.getHeadBody()) {
			final Body bufBody = bodyA;
			bodyA = bodyB;
			bodyB = bufBody;
		} else
			return;
		ContactData contactData;
		try {
			// Null user data is raised as a NullPointerException so that it gets the same
			// log-and-return handling as a wrong type.
			if (bodyB.getUserData() == null)
				throw new NullPointerException("Second Body User data was null");
			contactData = (ContactData) bodyB.getUserData();
		} catch (ClassCastException e) {
			Log.e("Error", "Collided body is not undersigned");
			return;
		} catch (NullPointerException npe) {
			Log.e("Error", "Can't cast to ContactData: " + npe);
			return;
		}
		type = contactData.getType();
		switch (type) {
		case NUT:
			// Disabling the contact in preSolve lets the alien pass through the nut. preSolve runs
			// again on every step of the overlap, and the isTaken check makes sure the score is
			// added only once.
			contact.setEnabled(false);
			NutController tempNut;
			try {
				tempNut = (NutController) contactData.getObject();
			} catch (ClassCastException e) {
				Log.e("Error", "Wrong contact data recieved");
				break;
			}
			if (!tempNut.isTaken()) {
				mAlien.setFace(FACE.HAPPY);
				SoundOfMusicManager.getInstance().playSound(LevelSounds.NUT);
				tempNut.setTaken(true);
				addScore(tempNut.getScoreValue());
			}
			break;
		case COLLECTABLE_ITEM:
			// The engine part is also passed through. It is marked taken once, and
			// writeResultsToDb and exitAnimationFinished later read that flag.
			contact.setEnabled(false);
			if (mEnginePart != null && !mEnginePart.isTaken()) {
				SoundOfMusicManager.getInstance().playSound(LevelSounds.ENGINE);
				mEnginePart.setTaken(true);
			}
			break;
		case USABLE_ITEM:
			ItemController tempItem;
			try {
				tempItem = (ItemController) contactData.getObject();
			} catch (ClassCastException e) {
				Log.e("Error", "Wrong contact data recieved");
				break;
			}
			// Only speed boards get handling here; other items keep the contact enabled and
			// collide normally.
			final int item_type = tempItem.getModel().getID();
			if (item_type != SpeedBoardModel.ID) break;
			contact.setEnabled(false);
			if (tempItem.isVisible()) {
				SoundOfMusicManager.getInstance().playSound(LevelSounds.SPEED_BOARD);
				tempItem.setVisible(false);
				// Casts a ray 1.5 world units from the first contact point along the board's
				// angle. Example: angle 0 from (2, 3) ends at (3.5, 3).
				final float degrees = bodyB.getAngle();
				final Vector2 A = contact.getWorldManifold().getPoints()[0];
				float new_X = A.x + 1.5F * (float) Math.cos(bodyB.getAngle());
				float new_Y = A.y + 1.5F * (float) Math.sin(bodyB.getAngle());
				Vector2 B = new Vector2(new_X, new_Y);
				SpeedBoardRayCastCallback sbc = new SpeedBoardRayCastCallback();
				mPhysicsWorld.rayCast(sbc, A, B);
				// The fly animation plays only when the ray callback was never invoked, that is,
				// when no fixture lies on that segment. The contact point is multiplied by 51.2
				// before being passed to the animation.
				if (!sbc.isCalled())
					mFlyAnimation.playNewAnimation(mView.getFrontLayer(), A.x * 51.2F,
							A.y * 51.2F, (float) Math.toDegrees(degrees));
				// Clears the head's velocity, then applies an impulse of magnitude 6 along the
				// board's angle at its center of mass. Example: angle 0 gives (6, 0); angle pi/2
				// gives about (0, 6).
				bodyA.setLinearVelocity(new Vector2(0, 0));
				bodyA.applyLinearImpulse(new Vector2(6 * (float) Math.cos(degrees), 6
						* (float) Math.sin(degrees)), bodyA.getWorldCenter(), true);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void postSolve(final Contact contact, final ContactImpulse impulse) {

	}

	/**
	 * Called when object hits alien body.
	 */
	@Override
	public void beginContact(final Contact contact) {
		final Fixture fixtureA = contact.getFixtureA();
		Fixture fixtureB = contact.getFixtureB();
		Body bodyA = fixtureA.getBody();
		Body bodyB = fixtureB.getBody();
		CollisionType type = CollisionType.UNDEFINED;
		if (bodyA == mAlien.getHeadBody()) {
		} else if (bodyB == mAlien.getHeadBody()) {
			final Body bufBody = bodyA;
			bodyA = bodyB;
			bodyB = bufBody;
			// After the swap, fixtureB is the other object's fixture, which the trap, ground and
			// jump-board checks compare against.
			fixtureB = fixtureA;
		} else
			return;
		ContactData contactData;
		try {
			if (bodyB.getUserData() == null)
				throw new NullPointerException("Second Body User data was null");
			contactData = (ContactData) bodyB.getUserData();
		} catch (ClassCastException cce) {
			Log.e("Error", "Can't cast to ContactData:" + cce);
			return;
		} catch (NullPointerException npe) {
			Log.e("Error", "Collided body is not undersigned: " + npe);
			return;
		}
		type = contactData.getType();
		switch (type) {
		case TRAP:
			TrapController tempTrap;
			try {
				tempTrap = (TrapController) contactData.getObject();
			} catch (ClassCastException e) {
				Log.e("Error", "Wrong contact data recieved");
				break;
			}
			// Touching the trap body's first fixture does nothing. Any other fixture of a tornado
			// starts the tornado sequence, and any other fixture of other traps kills the alien.
			if (fixtureB == tempTrap.getBody().getFixtureList().get(0)) {
				break;
			} else if (tempTrap instanceof TornadoController) {
				final TornadoController tornado = (TornadoController) tempTrap;
				// The tornado triggers only when it is not already playing and the alien is
				// visible, awake and actually touching; anything else leaves the contact alone.
				if (tornado.getModel().isPlaying() || !mAlien.isVisible()
						|| !mAlien.getHeadBody().isAwake() || !contact.isTouching()) break;
				// Hiding the alien and putting all three of its bodies to sleep freezes it while
				// TornadoAnimationListener drives the tornado animation.
				mAlien.setVisible(false);
				mAlien.getHeadBody().setAwake(false);
				mAlien.getLeftHandBody().setAwake(false);
				mAlien.getRightHandBody().setAwake(false);
				SoundOfMusicManager.getInstance().playSound(LevelSounds.TORNADO);
				tornado.animate(new TornadoAnimationListener(tornado, mAlien,
						LevelSounds.TORNADO));
				break;
			}
			killAlien();
			break;
		case GROUND:
			// The ground's first fixture produces no effect. For other fixtures, the positive x or
			// y velocity of the head decides the reaction.
			if (fixtureB == bodyB.getFixtureList().get(0)) {
				break;
			} else if (bodyA.getLinearVelocity().x > 6 || bodyA.getLinearVelocity().y > 6) {
				mCollisionAnimation.play(contact.getWorldManifold().getPoints()[0].x
						* 51.2F, contact.getWorldManifold()
						.getPoints()[0].y
						* 51.2F, new Rotation(0, 0, contact
						.getWorldManifold().getNormal().x, contact.getWorldManifold()
						.getNormal().y).getValue() - 90);
				mAlien.setFace(FACE.ANGRY);
				SoundOfMusicManager.getInstance().playSound(LevelSounds.BUMP_HARD);
			} else if (bodyA.getLinearVelocity().x > 4 || bodyA.getLinearVelocity().y > 4) {
				SoundOfMusicManager.getInstance().playSound(LevelSounds.BUMP);
			}
			break;
		case USABLE_ITEM:
			ItemController tempItem;
			try {
				tempItem = (ItemController) contactData.getObject();
			} catch (ClassCastException e) {
				Log.e("Error", "Wrong contact data recieved");
				break;
			}
			final int item_type = tempItem.getModel().getID();
			if (item_type != JumpBoardModel.ID) break;
			// Only the jump board's first fixture reacts; its other fixtures collide normally.
			if (bodyB.getFixtureList().indexOf(fixtureB, true) != 0) break;
			if (mAlien.getHeadBody().getLinearVelocity().x > 1
					|| mAlien.getHeadBody().getLinearVelocity().y > 1) {
				tempItem.getSprite().registerEntityModifier(
						new ScaleModifier(0.1F, tempItem.getSprite().getScaleX(), tempItem
								.getSprite().getScaleX(), 0.5F, 1f));
				SoundOfMusicManager.getInstance().playSound(LevelSounds.JUMP_BOARD);
			}
			// Caps each positive velocity component at 15. Example: (18, 7) becomes (15, 7).
			if (mAlien.getHeadBody().getLinearVelocity().x >= 15F)
				mAlien.getHeadBody().setLinearVelocity(15F,
						mAlien.getHeadBody().getLinearVelocity().y);
			if (mAlien.getHeadBody().getLinearVelocity().y >= 15F)
				mAlien.getHeadBody().setLinearVelocity(mAlien.getHeadBody().getLinearVelocity().x,
						15F);
			break;
		case EXIT:
			// In PAUSED, stop() has already run, for example after a death, so exit contacts are
			// ignored.
			if (mModel.getState() == StageState.PAUSED) break;
			mAlien.setFace(FACE.HAPPY);
			// stop() destroys item bodies, which Box2D doesn't allow during a step, so it is
			// queued on the update thread instead of called inside this callback.
			ObjectDistributor.getInstance().getEngine().runOnUpdateThread(new StopOnUpdate());
			playFinishingAnimation();
			break;
		default:
			break;
		}
	}

	/**
	 * Called whenever an object stops colliding with alien.
	 * @param contact alien's collision with an object
	 */
	@Override
	public void endContact(final Contact contact) {
		final Fixture fixtureA = contact.getFixtureA();
		final Fixture fixtureB = contact.getFixtureB();
		final Body bodyA = fixtureA.getBody();
		final Body bodyB = fixtureB.getBody();
		ContactData contactData;
		try {
			if (bodyA == mAlien.getHeadBody()) {
				if (bodyB.getUserData() == null)
					throw new NullPointerException("Second Body User data was null");
				contactData = (ContactData) bodyB.getUserData();
			} else if (bodyB == mAlien.getHeadBody()) {
				if (bodyA.getUserData() == null)
					throw new NullPointerException("Second Body User data was null");
				contactData = (ContactData) bodyA.getUserData();
			} else
				return;
		} catch (ClassCastException cce) {
			Log.e("Error", "Can't cast to ContactData:" + cce);
			return;
		} catch (NullPointerException npe) {
			Log.e("Error", "Collided body is not undersigned: " + npe);
			return;
		}
		// Only an exact TornadoController, not a subclass, makes the alien visible again when the
		// contact ends.
		if (contactData.getObject().getClass() == TornadoController.class)
			mAlien.setVisible(true);
	}

	/**
	 * Fetches level information from sql database.
	 * @param pLevelID ID of the level we whant to load.
	 * @throws Throws out SQLException if there is any problems with accessing database.
	 */
	private void loadData(final int pLevelID) {
		// Fills mLevelData and mElementsData from the shared database manager and closes it again.
		DatabaseManager myDbHelper = ObjectDistributor.getInstance().getDataBase();
		try {
			myDbHelper.openDataBase();
			mLevelData = getLevelData(myDbHelper, pLevelID);
			mElementsData = getElementsData(myDbHelper, pLevelID);
			myDbHelper.close();
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	private HashMap<LevelColumns, String> getLevelData(final DatabaseManager myDbHelper,
			final int pLevelID) {
		LevelColumns[] aRows = { LevelColumns.LEVEL_ID, LevelColumns.WORLD_ID,
				LevelColumns.LEVEL_NUMBER, LevelColumns.SCORE_EARNED, LevelColumns.WIDTH,
				LevelColumns.HEIGHT, LevelColumns.JUMP_COUNT, LevelColumns.BOARD_COUNT,
				LevelColumns.SPEED_COUNT };
		return myDbHelper.getLevelRow(pLevelID + "", aRows);
	}

	private ArrayList<HashMap<ElementColumns, String>> getElementsData(
			final DatabaseManager myDbHelper, final int pLevelID) {
		return myDbHelper.getElementsData(pLevelID + "");
	}

	/**
	 * The caller passes an array of length 2 or more. It receives the world's earned score in [0]
	 * and the completed level count in [1], and the return value is true only when the ITEM_TAKEN
	 * column equals 1.
	 */
	private boolean getWorldScore(final long[] pArray) {
		if (pArray == null)
			throw new NullPointerException("Passed World Score array should not be null");
		if (pArray.length < 2)
			throw new IllegalArgumentException(
					"Passed World Score array should be of length 2");
		DatabaseManager myDbHelper = ObjectDistributor.getInstance().getDataBase();
		try {
			myDbHelper.openDataBase();
			final HashMap<WorldColumns, String> worldScoreData = myDbHelper.getWorldRow(
					mLevelData.get(LevelColumns.WORLD_ID), new WorldColumns[] {
							WorldColumns.SCORE_EARNED, WorldColumns.LEVELS_COMPLETED,
							WorldColumns.ITEM_TAKEN });
			myDbHelper.close();
			pArray[0] = Long.parseLong(worldScoreData.get(WorldColumns.SCORE_EARNED));
			pArray[1] = Long.parseLong(worldScoreData.get(WorldColumns.LEVELS_COMPLETED));
			return Byte.parseByte(worldScoreData.get(WorldColumns.ITEM_TAKEN)) == 1;
		} catch (SQLException sqle) {
			throw sqle;
		} catch (NumberFormatException nfe) {
			throw new NumberFormatException("Database consistency error. world scores contained NaN: "
					+ nfe.getMessage());
		}
	}

	/**
	 * Create elements basing on extracted data from database.
	 * @param pElementsData array containing elements data
	 */
	private void createElements(
			final ArrayList<HashMap<ElementColumns, String>> pElementsData,
			final HashMap<LevelColumns, String> pLevelData) {
		// Each element row gives a type, X, Y and angle; nuts, the alien, the exit and the engine
		// part ignore the angle.
		for (HashMap<ElementColumns, String> element : pElementsData) {
			final int type = Integer.parseInt(element.get(ElementColumns.TYPE));
			float aX = Float.parseFloat(element.get(ElementColumns.X));
			float aY = Float.parseFloat(element.get(ElementColumns.Y));
			// Rows store Y from the bottom, so it is flipped against the level height. Example:
			// height 800 and stored Y 100 give 700.
			aY = Float.parseFloat(pLevelData.get(LevelColumns.HEIGHT)) - aY;
			float aRotation = Float.parseFloat(element.get(ElementColumns.ANGLE));
			// Types are 0 nut, 1 alien, 2 exit, 4 lava, 5 geiser, 6 crystall, 7 tornado and 8
			// engine part. Type 3 is skipped, and any other number throws.
			switch (type) {
			case 0:
				if (mNutView == null) {
					mNuts = new ArrayList<NutController>();
					mSounds.put(LevelSounds.NUT,
							SoundOfMusicManager.getInstance().loadSound(
									LevelSounds.NUT.getValue()));
					mNutView = new NutView();
				}
				mNuts.add(new NutController(mNutView, aX, aY));
				break;
			case 1:
				// The alien row also loads the bump, hard bump and death sounds used by
				// beginContact and killAlien.
				mSounds.put(LevelSounds.BUMP, SoundOfMusicManager.getInstance().loadSound(
						LevelSounds.BUMP.getValue()));
				mSounds.put(LevelSounds.BUMP_HARD, SoundOfMusicManager.getInstance().loadSound(
						LevelSounds.BUMP_HARD.getValue()));
				mSounds.put(LevelSounds.DEATH, SoundOfMusicManager.getInstance().loadSound(
						LevelSounds.DEATH.getValue()));
				mAlien = new AlienController(aX, aY, mPhysicsWorld);
				break;
			case 2:
				mSounds.put(LevelSounds.EXIT, SoundOfMusicManager.getInstance().loadSound(
						LevelSounds.EXIT.getValue()));
				mExit = new ExitController(aX, aY);
				break;
			case 3:
				break;
			case 4:
				if (mTraps == null) {
					mTraps = new ArrayList<TrapController>();
				}
				if (mTrapViews == null) {
					mTrapViews = new SparseArray<TrapView>();
				}
				// The first trap of a kind creates the shared view and, for lava and tornado,
				// loads its sound; later traps of that kind reuse both.
				if (mTrapViews.get(0) == null) {
					mTrapViews.put(0, new LavaView());
					mSounds.put(LevelSounds.LAVA, SoundOfMusicManager.getInstance().loadSound(
							LevelSounds.LAVA.getValue()));
				}
				mTraps.add(new LavaController(mTrapViews.get(0), aX, aY, aRotation));
				break;
			case 5:
				if (mTraps == null) {
					mTraps = new ArrayList<TrapController>();
				}
				if (mTrapViews == null) {
					mTrapViews = new SparseArray<TrapView>();
				}
				if (mTrapViews.get(1) == null) {
					mTrapViews.put(1, new GeiserView());
				}
				mTraps.add(new GeiserController(mTrapViews.get(1), aX, aY, aRotation));
				break;
			case 6:
				if (mTraps == null) {
					mTraps = new ArrayList<TrapController>();
				}
				if (mTrapViews == null) {
					mTrapViews = new SparseArray<TrapView>();
				}
				if (mTrapViews.get(2) == null) {
					mTrapViews.put(2, new CrystallView());
				}
				mTraps.add(new CrystallController(mTrapViews.get(2), aX, aY, aRotation));
				break;
			case 7:
				if (mTraps == null) {
					mTraps = new ArrayList<TrapController>();
				}
				if (mTrapViews == null) {
					mTrapViews = new SparseArray<TrapView>();
				}
				if (mTrapViews.get(3) == null) {
					mTrapViews.put(3, new TornadoView());
					mSounds.put(
							LevelSounds.TORNADO,
							SoundOfMusicManager.getInstance().loadSound(
									LevelSounds.TORNADO.getValue()));
				}
				mTraps.add(new TornadoController(mTrapViews.get(3), aX, aY, aRotation));
				break;
			case 8:
				// A second engine-part row is rejected. The part receives the level ID parsed from
				// the level row.
				if (mEnginePart != null)
					throw new IllegalStateException("Level Can't have more than 1 engine part");
				mSounds.put(LevelSounds.ENGINE, SoundOfMusicManager.getInstance().loadSound(
						LevelSounds.ENGINE.getValue()));
				mEnginePart = new EnginePartController(aX, aY,
						Integer.parseInt(pLevelData.get(LevelColumns.LEVEL_ID)), mPhysicsWorld);
				break;
			default:
				throw new IllegalArgumentException("Unknown Level Element id encountered");
			}
		}
		// Both lists are final after this loop, so their spare capacity is released.
		if (mTraps != null) mTraps.trimToSize();
		if (mNuts != null) mNuts.trimToSize();
	}

	private void writeResultsToDb() {
		// Builds its own DatabaseManager from the context rather than using the shared one that
		// loadData and getWorldScore use.
		DatabaseManager myDbHelper = new DatabaseManager(ObjectDistributor.getInstance().getContext());
		try {
			myDbHelper.openDataBase();
			final String worldID = mLevelData.get(LevelColumns.WORLD_ID);
			/*
			 * Write level score if it is highest earned
			 */
			if (mModel.getScore() > mModel.getHighScore()) {
				myDbHelper.setLevelField(mModel.getLevelID() + "", LevelColumns.SCORE_EARNED, ""
						+ mModel.getScore());
				mModel.setHighScore(mModel.getScore());
			}
			// ITEM_TAKEN is written only for levels that have an engine part, as 1 or 0.
			if (mEnginePart != null) {
				if (mEnginePart.isTaken()) {
					myDbHelper.setWorldField(worldID, WorldColumns.ITEM_TAKEN, 1 + "");
				} else {
					myDbHelper.setWorldField(worldID, WorldColumns.ITEM_TAKEN, 0 + "");
				}
			}
			HashMap<WorldColumns, String> aWorldCompletionData = myDbHelper.getWorldRow(
					worldID, new WorldColumns[] { WorldColumns.COMPLETED, WorldColumns.ITEM_TAKEN,
							WorldColumns.SCORE_REQUIRED, WorldColumns.SCORE_EARNED });
			// A world not yet completed becomes completed once its earned score reaches the
			// required score and its item is taken; that transition is also sent to Flurry.
			if (!"1".equals(aWorldCompletionData.get(WorldColumns.COMPLETED))) {
				if (Long.parseLong(aWorldCompletionData.get(WorldColumns.SCORE_EARNED)) < Long
						.parseLong(aWorldCompletionData.get(WorldColumns.SCORE_REQUIRED))
						|| !"1".equals(aWorldCompletionData.get(WorldColumns.ITEM_TAKEN))) {
				} else {
					myDbHelper.setWorldField(worldID, WorldColumns.COMPLETED, "1");
					FlurryAgent.onEvent("Complete chapter " + worldID);
				}
			}
			// Submits the collective score from the database to the OpenFeint leaderboard with
			// OpenFeintScoreSubmit as the callback.
			Score newScore = new Score(myDbHelper.getCollectiveScore(), null);
			Leaderboard androidLeaderBoard = new Leaderboard("1146157");
			newScore.submitTo(androidLeaderBoard, new OpenFeintScoreSubmit());
			myDbHelper.close();
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * Stop everything and play death animation
	 */
	private void killAlien() {
		// Deferred like the exit case, because killAlien is reached from beginContact during the
		// physics step.
		ObjectDistributor.getInstance().getEngine().runOnUpdateThread(new StopOnUpdate());
		mAlien.playDead(new AlienDeathAnimationListener(this), LevelSounds.DEATH);
	}

	/**
	 * Play animation of alien entering the exit
	 */
	private void playFinishingAnimation() {
		// The visibility check lets only the first exit contact add the 5 bonus points and start
		// the move; restart resets the alien for the next run.
		if (mAlien.isVisible()) {
			mAlien.setVisible(false);
			addScore(5);
			mAlien.getAlienInactiveSprite().setPosition(
					mAlien.getCenterX() - mAlien.getAlienInactiveSprite().getWidth() / 2,
					mAlien.getCenterY() - mAlien.getAlienInactiveSprite().getHeight() / 2);
			mAlien.getAlienInactiveSprite().setVisible(true);
			SoundOfMusicManager.getInstance().playSound(LevelSounds.EXIT);
			// Moves the inactive alien sprite onto the exit sprite over 0.4 seconds, with
			// AlienMoveToExitListener receiving this controller.
			mAlien.registerMoveModifier(new CenterModifier(0.4f, mAlien
					.getAlienInactiveSprite(), mExit.getView().getExitSprite(),
					new AlienMoveToExitListener(this)));
		}
	}

	/**
	 * Calculate new world score, check item taken, check if all levels are passed.
	 * If yes - set chapter as completed/item taken.
	 * Set new level score if it was beaten
	 */
	private void openWinDialog() {
		stopTimer();
		// Results are written before the world score is read, so the dialog shows totals that
		// include this level.
		writeResultsToDb();
		final long[] scores = new long[2];
		// On API 11 and higher, if the shared database reports it is locked, reading the world
		// score and opening the dialog wait 2 seconds on the view's update handler.
		if (Build.VERSION.SDK_INT >= 11 && ObjectDistributor.getInstance().getDataBase().isLocked()) {
			mView.registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					final boolean item_taken = getWorldScore(scores);
					mWinDialog.setType(true);
					mWinDialog.setData(getScore(), getHighScore(), scores[0], scores[1], item_taken);
					sendFlurryEndLevelEvent(scores[0], scores[1]);
					mWinDialog.onLoadComplete();
				}
			}));
		}
		else {
			final boolean item_taken = getWorldScore(scores);
			mWinDialog.setType(true);
			mWinDialog.setData(getScore(), getHighScore(), scores[0], scores[1], item_taken);
			sendFlurryEndLevelEvent(scores[0], scores[1]);
			mWinDialog.onLoadComplete();
		}
	}

	/**
	 * Open lose dialog; retry or move to next level
	 */
	public void openLoseDialog() {
		stopTimer();
		final long[] scores = new long[2];
		final boolean item_taken = getWorldScore(scores);
		mWinDialog.setType(false);
		// The lose dialog reuses the win dialog with type false and a score of 0.
		mWinDialog.setData(0, getHighScore(), scores[0], scores[1], item_taken);
		mWinDialog.onLoadComplete();
	}

	/**
	 * Selected item will be removed and the selection will be removed
	 */
	public int removeItem() {
		// Requires a selected item. keyAt(indexOfValue) turns the item back into its key, and the
		// returned type tells the HUD which count to give back.
		ItemController item = mSelector.getSelectedItem();
		mItems.remove(mItems.keyAt(mItems.indexOfValue(item)));
		removeSelection();
		item.removeSelf();
		return item.getType();
	}

	/**
	 * Remove item selection
	 */
	public void removeSelection() {
		mSelector.removeSelection();
		mHUD.getView().getMenuRemoveItemSprite().setVisible(false);
	}

	/**
	 * Select given item
	 * @param pItem item to select
	 */
	public void selectItem(final ItemController pItem) {
		mSelector.selectItem(pItem);
		mHUD.getView().getMenuRemoveItemSprite().setVisible(true);
	}

	/**
	 * Create and add new item to the scene
	 * @param pID new item's ID
	 */
	public void createItem(final int pID) {
		ItemController mController = null;
		switch (pID) {
		case 0:
			mController = new SolidBoardController(mPhysicsWorld, mItemViews.get(pID), mSelector);
			break;
		case 1:
			mController = new JumpBoardController(mPhysicsWorld, mItemViews.get(pID), mSelector);
			break;
		case 2:
			mController = new SpeedBoardController(mPhysicsWorld, mItemViews.get(pID), mSelector);
			break;
		}
		if (mController != null) {
			// Picks the highest free key below the size, or the size itself when there is no gap.
			// Example: keys {0, 2} give id 1; keys {1, 2} give 0; keys {0, 1} give 2.
			int id = mItems.size();
			for (int i = 0; i < mItems.size(); i++) {
				if (mItems.get(i) == null) id = i;
			}
			mItems.put(id, mController);
			mController.getSelectorSprite().setUserData(id + "");
			ObjectDistributor.getInstance().getMainScene().registerTouchArea(
					mController.getSelectorSprite());
			// A new item appears centered in the camera view, already selected and in drag mode
			// with its grip at the middle.
			mController.getSprite().setPosition(
					mView.getCamera().getCenterX() - mController.getSprite().getWidth() / 2,
					mView.getCamera().getCenterY() - mController.getSprite().getHeight() / 2);
			this.selectItem(mController);
			mSelector.setActionMove(true);
			mTouchOffsetX = mController.getWidth() * 0.5F;
			mTouchOffsetY = mController.getHeight() * 0.5F;
			// Attached on the update thread; its selector sprite is already registered as a touch
			// area.
			ObjectDistributor.getInstance().getEngine().runOnUpdateThread(
					new Attach(mView.getMiddleLayer(), mController.getSprite()));
		}
	}

	/**
	 * Register all controller's touch areas on the source scene and show game menu if it is not
	 * closed
	 */
	@Override
	public void onReturn() {
		super.onReturn();
		// If the game menu was left open, it is shown again and the rest of the restore waits.
		if (mGameMenu != null && mGameMenu.isOpen())
			mGameMenu.open();
		else {
			startTimer();
			showAds();
			// Clears all touch areas, then registers again only the selector sprites of current
			// items and the two listeners, so areas left by the previous scene don't remain.
			ObjectDistributor.getInstance().getMainScene().clearTouchAreas();
			ObjectDistributor.getInstance().getMainScene().setOnAreaTouchListener(this);
			ObjectDistributor.getInstance().getMainScene().setOnSceneTouchListener(this);
			ObjectDistributor.getInstance().getSubCamera().setHUD(mHUD.getModel());
			ObjectDistributor.getInstance().getSubCamera().setBounds(0,
					Float.parseFloat(mLevelData.get(LevelColumns.WIDTH)), 0,
					Float.parseFloat(mLevelData.get(LevelColumns.HEIGHT)));
			ObjectDistributor.getInstance().getSubCamera().setBoundsEnabled(true);
			for (int i = 0; i < mItems.size(); i++) {
				ObjectDistributor.getInstance().getMainScene().registerTouchArea(
						mItems.valueAt(i).getSelectorSprite());
			}
			// Physics runs again only if the level was PLAYING, with the camera snapped back to
			// the alien and chasing its head.
			if (mModel.getState() == StageState.PLAYING) {
				mView.registerUpdateHandler(mPhysicsWorld);
				mView.getCamera().setCenterDirect(mAlien.getCenterX(), mAlien.getCenterY());
				mView.getCamera().setChaseEntity(mAlien.getHeadSprite());
			}
		}
	}

	/**
	 * If level state is STOPPED, makes alien move
	 */
	public void play() {
		// Only valid from STOPPED; a second tap while PLAYING does nothing.
		if (mModel.getState() != StageState.STOPPED) return;
		mHUD.getView().getMenuPlayResetSprite().setCurrentTileIndex(0);
		mHUD.setItemsVisible(false);
		removeSelection();
		mView.getCamera().setCenterDirect(mAlien.getCenterX(), mAlien.getCenterY());
		mView.getCamera().setChaseEntity(mAlien.getHeadSprite());
		mAlien.animate();
		// Zeroes the linear and angular velocity of the head and both hands, so every run starts
		// from rest.
		mAlien.getHeadBody().setLinearVelocity(0, 0);
		mAlien.getLeftHandBody().setLinearVelocity(0, 0);
		mAlien.getRightHandBody().setLinearVelocity(0, 0);
		mAlien.getHeadBody().setAngularVelocity(0F);
		mAlien.getLeftHandBody().setAngularVelocity(0F);
		mAlien.getRightHandBody().setAngularVelocity(0F);
		// Placed items get physics bodies only now; while editing they are sprites only, and
		// stop() destroys the bodies again.
		for (int i = 0; i < mItems.size(); i++) {
			mItems.valueAt(i).createBody();
		}
		// This controller's onUpdate and the physics world step only while PLAYING; stop() and
		// openMenu unregister them.
		mView.registerUpdateHandler(this);
		mView.registerUpdateHandler(mPhysicsWorld);
		mModel.setState(StageState.PLAYING);
	}

	/**
	 * If level state is PLAYING stops the simulation: destroys item bodies and pauses the level
	 */
	public void stop() {
		if (mModel.getState() != StageState.PLAYING) return;
		mView.unregisterUpdateHandler(this);
		mView.unregisterUpdateHandler(mPhysicsWorld);
		// Clears the links between bodies and sprites so the sprites stay where they are once the
		// bodies go away.
		mPhysicsWorld.clearPhysicsConnectors();
		mView.getCamera().setChaseEntity(null);
		// Re-centers on the current center with chasing switched off, freezing the camera in
		// place.
		mView.getCamera().setCenterDirect(mView.getCamera().getCenterX(),
				mView.getCamera().getCenterY());
		mAlien.stop();
		mCollisionAnimation.stop();
		if (mFlyAnimation != null) {
			mFlyAnimation.stopAll();
		}
		if (mTraps != null) {
			for (TrapController tempTrap : mTraps) {
				// Tornado animations are stopped by animating with a null listener.
				if (tempTrap instanceof TornadoController) {
					((TornadoController) tempTrap).animate(null);
				}
			}
		}
		for (int i = 0; i < mItems.size(); i++) {
			mItems.valueAt(i).destroyBody();
		}
		mModel.setState(StageState.PAUSED);
	}

	/**
	 * Restart the level to it's intial state
	 */
	public void restart() {
		// Only valid from PAUSED, so play, stop and restart have to be called in that order.
		if (mModel.getState() != StageState.PAUSED) return;
		SoundOfMusicManager.getInstance().stopSounds();
		setScore(0);
		if (mNuts != null) {
			for (NutController nut : mNuts)
				nut.setTaken(false);
		}
		// Restores item visibility and touch areas, since a won run hides all items and a level
		// may have left touch areas unregistered.
		for (int i = 0; i < mItems.size(); i++) {
			ItemController item = mItems.valueAt(i);
			item.setVisible(true);
			ObjectDistributor.getInstance().getMainScene().registerTouchArea(
					item.getSelectorSprite());
		}
		if (mTraps != null) {
			for (TrapController tempTrap : mTraps) {
				tempTrap.setVisible(true);
			}
		}
		// Undoes the win sequence: it shows the HUD, ground and semiground again and resets the
		// exit and the alien.
		mView.hideWinBackground();
		mView.getCamera().getHUD().setVisible(true);
		mGround.getSprite().setVisible(true);
		mHUD.getView().getMenuPlayResetSprite().setCurrentTileIndex(1);
		mHUD.setItemsVisible(true);
		mExit.stop();
		mExit.reset();
		mAlien.reset();
		if (mEnginePart != null) mEnginePart.setTaken(false);
		mView.getSemigroundSprite().setVisible(true);
		mView.getCamera().setCenterDirect(mAlien.getCenterX(), mAlien.getCenterY());
		mModel.setState(StageState.STOPPED);
	}

	/**
	 * Get actual level high score
	 * @return level high score
	 */
	public long getHighScore() {
		return mModel.getHighScore();
	}

	/**
	 * Get actual score the player holds
	 * @return player's score
	 */
	public long getScore() {
		return mModel.getScore();
	}

	/**
	 * Set the actual level score
	 * @param pScore the new score value
	 */
	private void setScore(final long pScore) {
		mModel.setScore(pScore);
	}

	/**
	 * Add specific value to the player's score
	 * @param pScore score value to add
	 */
	public void addScore(final long pScore) {
		setScore(getScore() + pScore);
	}

	/**
	 * Entered and centered the exit gate. Next - move exit and alien to the camera center
	 */
	public void alienCenteredToGate() {
		// Hides the HUD, which also makes onKeyUp stop toggling the menu during the win sequence.
		mView.getCamera().getHUD().setVisible(false);
		// Moves the exit and the inactive alien to the camera center over 0.4 seconds; only the
		// exit's modifier carries ExitMoveToCameraCenterListener.
		CenterModifier exitToCameraCenterModifier = new CenterModifier(0.4f, mExit.getView()
				.getExitSprite(), Math.round(mView.getCamera().getCenterX()), Math.round(mView
				.getCamera().getCenterY()), new ExitMoveToCameraCenterListener(this));
		CenterModifier alienToCameraCenterModifier = new CenterModifier(0.4f, mAlien
				.getAlienInactiveSprite(), mView.getCamera().getCenterX(), mView.getCamera()
				.getCenterY());
		mExit.getView().getExitSprite().registerEntityModifier(exitToCameraCenterModifier);
		mAlien.registerMoveModifier(alienToCameraCenterModifier);
	}

	/**
	 * Moved exit to the middle of the screen after alien entered it. Hide all sprites, start
	 * animations and show win dialog background.
	 */
	public void exitCenteredToCamera() {
		mView.showWinBackground();
		mGround.getSprite().setVisible(false);
		mView.getSemigroundSprite().setVisible(false);
		if (mNuts != null) {
			for (NutController nut : mNuts)
				nut.setVisible(false);
		}
		for (int i = 0; i < mItems.size(); i++) {
			mItems.valueAt(i).setVisible(false);
		}
		if (mTraps != null) {
			for (TrapController tempTrap : mTraps)
				tempTrap.setVisible(false);
		}
		// Spins the alien sprite once and shrinks it to half size over 0.6 seconds while the exit
		// animation plays with ExitAnimationListener.
		mAlien.getAlienInactiveSprite().registerEntityModifier(
				new ParallelEntityModifier(new RotationModifier(0.6F, 0, 360), new ScaleModifier(
						0.6F, 1, 0.5F)));
		mExit.play(new ExitAnimationListener(this));
	}

	/**
	 * Exit animation finished. Open proper dialog
	 */
	public void exitAnimationFinished() {
		// Levels without an engine part are always won at the exit; otherwise the part must have
		// been taken.
		if (mEnginePart == null || mEnginePart.isTaken())
			openWinDialog();
		else
			openLoseDialog();
	}

	/**
	 * Layers are attached to their scene. Draw ground. Draw exit. Show ads.
	 */
	public void onLayersAttached() {
		showAds();
		mView.setBackground(mView.getNormalBackground());
		// Semiground, ground and exit go onto the back layer in one Attach on the update thread,
		// with GroundAttachListener getting this controller.
		ObjectDistributor.getInstance().getEngine().runOnUpdateThread(
				new Attach(mView.getBackLayer(), new IEntity[] { mView.getSemigroundSprite(),
						mGround.getSprite(), mExit.getView().getExitSprite() },
						new GroundAttachListener(this)));
	}

	/**
	 * All elements drawn on the ground. Draw alien. Draw traps. Draw other stuff which is on scene
	 * all time.
	 */
	public void groundAttached() {
		// Traps and nuts build their bodies and attach their sprites to the middle layer.
		if (mTraps != null) {
			for (TrapController trap : mTraps)
				trap.onCreate(mPhysicsWorld, mView.getMiddleLayer());
		}
		if (mNuts != null) {
			for (NutController nut : mNuts)
				nut.onCreate(mPhysicsWorld, mView.getMiddleLayer());
		}
		if (mEnginePart != null) {
			mView.getMiddleLayer().attachChild(mEnginePart.getSprite());
			mView.getMiddleLayer().attachChild(mEnginePart.getAura().getSprite());
		}
		// The alien is attached last; DefaultAttachListener gets this controller.
		mAlien.setParent(mView.getMiddleLayer(), new DefaultAttachListener(this));
	}

	/**
	 * Everything attached. Register timer and one of the traps - lava - started playing sound.
	 * Enable music playing.
	 */
	@Override
	public void onAttachFinished() {
		super.onAttachFinished();
		startTimer();
		// Plays the lava sound when the trap list exists and its first entry is non-null, whatever
		// kind that first trap is.
		if (mTraps != null && mTraps.get(0) != null)
			SoundOfMusicManager.getInstance().playSound(LevelSounds.LAVA, true);
		SoundOfMusicManager.getInstance().playMusic();
		ObjectDistributor.getInstance().getSubCamera().setHUD(mHUD.getModel());
	}

	/**
	 * Called whenever level is loading. We start time update from there.
	 */
	private void startTimer() {
		// Unregisters any running timer first, so repeated calls from onAttachFinished and
		// onReturn never leave two timers ticking.
		if (mTimer != null)
			ObjectDistributor.getInstance().getEngine().unregisterUpdateHandler(mTimer);
		mTimerCounter = new SimpleTimerCallback();
		// Ticks once a second and repeats, driving mTimerCounter.
		mTimer = new TimerHandler(1f, true, mTimerCounter);
		ObjectDistributor.getInstance().getEngine().registerUpdateHandler(mTimer);
	}

	/**
	 * Called whenever alien enters the exit gate
	 */
	private void stopTimer() {
		ObjectDistributor.getInstance().getEngine().unregisterUpdateHandler(mTimer);
	}

	/**
	 * Send end of level event to Flurry.
	 */
	private void sendFlurryEndLevelEvent(final float pWorldScoreEarned,
			final float pLevelsCompleted) {
		HashMap<String, String> eventParameters = new HashMap<String, String>();
		// Reports the counter's elapsed time rounded to whole seconds.
		eventParameters.put("Time Elapsed(sec)", String.valueOf(Math.round(mTimerCounter
				.getTimeElapsed())));
		final String worldID = mLevelData.get(LevelColumns.WORLD_ID);
		FlurryAgent.onEvent("Complete level " + mModel.getLevelNumber() + " chapter "
				+ worldID, eventParameters);
	}

	@Override
	public boolean onKeyUp(int pKeyCode, KeyEvent pEvent) {
		// The HUD is hidden during the win sequence, so the key toggles the menu only while the
		// HUD shows.
		if (mView.getCamera().getHUD().isVisible()) {
			openMenu(!mGameMenu.isOpen());
		}
		return true;
	}

	public void openMenu(final boolean pState) {
		if (pState) {
			// Opens only while this level's view is the main scene's child scene and the level is
			// not PAUSED. When PLAYING, the physics world is unregistered, and onReturn registers
			// it again.
			if (ObjectDistributor.getInstance().getMainScene().getChildScene() != mView
					|| mModel.getState() == StageState.PAUSED) return;
			if (mModel.getState() == StageState.PLAYING) mView.unregisterUpdateHandler(mPhysicsWorld);
			mGameMenu.open();
		} else mGameMenu.close();
	}

	protected GameHUDController getHud() {
		return mHUD;
	}

	/**
	 * Each pass selects the item first, because removeItem removes whatever is selected; the
	 * returned type goes back to the HUD's counts.
	 */
	protected void removeAllItems() {
		// Backwards, because each removal shrinks mItems.
		for (int i = mItems.size() - 1; i >= 0; i--) {
			ItemController item = mItems.valueAt(i);
			selectItem(item);
			mHUD.removeItem(removeItem());
		}
	}

	protected LevelModel getModel() {
		return mModel;
	}

	protected boolean haveItems() {
		return mItems.size() > 0;
	}

	/**
	 * The index is a position in mItems, not an item id. If the lookup throws ClassCastException,
	 * the selected item, or null, is returned instead.
	 */
	protected ItemController getItem(final int index) {
		ItemController controller;
		try {
			controller = mItems.valueAt(index);
		}
		catch (ClassCastException e) {
			controller = (mSelector != null && mSelector.isItemSelected()) ? mSelector.getSelectedItem() : null;
		}
		return controller;
	}

	/**
	 * Requires that the level has nuts, since mNuts is null otherwise.
	 */
	protected void hideNuts() {
		for (NutController controller : mNuts)
			controller.setVisible(false);
	}

	protected void showNut(final int index) {
		mNuts.get(index).setVisible(true);
	}

	protected void setAllowedTouchAction(final byte pState) {
		this.allowedAction = pState;
	}

	protected boolean itemSelected() {
		return mSelector.isItemSelected();
	}
	
	protected boolean isItemActionMove() {
		return mSelector.isActionMove();
	}

	/**
	 * Wraps stop() so contact callbacks can queue it on the engine's update thread.
	 */
	private class StopOnUpdate implements Runnable {
		@Override
		public void run() {
			stop();
		}
	}

	public void returnFromWinDialog() {
	}

	protected void showAds() {
		// Runs the ad command from ObjectDistributor; it is called from onLayersAttached and
		// onReturn.
		ObjectDistributor.getInstance().getShowAddCommand().execute();
	}
}
