/*
 * Shows the world selection screen. The world rows are read from the database once, while the
 * controller is built, and are handed to a view that lays out the world icons. When there are more
 * worlds than fit on one page, a scroll line and horizontal camera paging are added. On load, the
 * worlds up to and including the first uncompleted one become touch areas, each tagged with its
 * world id: touching one opens the level selection for that world, and touching the buy area,
 * tagged "-1", starts the payment activity. The back and menu keys close or toggle the in-game
 * menu.
 */
package ee.belderex.joj.scenes.worldmenu;

import android.content.Intent;
import android.database.SQLException;
import android.util.AndroidRuntimeException;
import android.util.Log;
import android.view.KeyEvent;

import com.openfeint.api.R;

import ee.belderex.joj.HUD.ingamemenu.GameMenuController;
import ee.belderex.joj.HUD.scrollline.ScrollLineController;
import ee.belderex.joj.HUD.scrollline.ScrollLineView;
import ee.belderex.joj.commands.Attach;
import ee.belderex.joj.constants.Screen;
import ee.belderex.joj.constants.WorldColumns;
import ee.belderex.joj.io.DatabaseManager;
import ee.belderex.joj.io.Payment;
import ee.belderex.joj.io.SoundOfMusicManager;
import ee.belderex.joj.main.ObjectDistributor;
import ee.belderex.joj.main.SceneManager;
import ee.belderex.joj.scenes.levelmenu.LevelSelectController;
import ee.belderex.joj.scenes.templates.DefaultAttachListener;
import ee.belderex.joj.scenes.templates.SceneControllerTemplate;
import ee.belderex.joj.scenes.templates.SceneViewTemplate;

import java.util.ArrayList;
import java.util.HashMap;

import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

public class WorldSelectController extends SceneControllerTemplate implements Scene.IOnAreaTouchListener, Scene.IOnSceneTouchListener {
  //Controller(option) parameters.
//The way the update thread is used might need to be re-checked.
  private static final byte WORLDS_PER_PAGE = 3;

  //Main objects.
  private final ScrollLineController mScrollLine;
  /**
   * Created with null arguments in the constructor, then given this controller in onLoadComplete,
   * so it is never null by the time a key or touch event arrives.
   */
  private GameMenuController mMenu;
  private final WorldSelectView mView;
  /**
   * Field initializers run after super(true) and before the constructor body, so the data is
   * already loaded when the constructor checks its size. Each map is one world row, with every
   * column value held as a string.
   */
  private final ArrayList<HashMap<WorldColumns, String>> mWorldData = getFullWorldData();

  //Parameters for handling touch and panning events.
  private float mTouchX;
  /**
   * Camera centre x at touch-down; on release, its difference from newScrollX decides whether the
   * page changes.
   */
  private float oldScrollX;
  private float newScrollX;

  public WorldSelectController() {
    super(true);

//Create the view and controller for the menu sub-scene.
    ScrollLineView aScrollView = null;
    // Paging is needed only with more than three worlds. Otherwise mScrollLine stays null and the
    // view gets a null scroll view, and the scene touch listener that uses mScrollLine is then
    // never installed.
    if (mWorldData.size() > WORLDS_PER_PAGE) {
      mScrollLine = new ScrollLineController(new WorldSelectScrollLineListener(ObjectDistributor.getInstance().getSubCamera()));
      aScrollView = mScrollLine.getView();
    } else {
      mScrollLine = null;
    }

    mMenu = new GameMenuController(null, null, null);

    mView = new WorldSelectView(mWorldData, aScrollView, mMenu);
  }

//:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::

  /**
   * {@inheritDoc}
   */
  @Override
  public void onLoadComplete() {
    // The view is created before the menu receives this controller, and any scenes loaded after
    // this one are then unloaded.
    mView.onCreate();
    mMenu.onCreate(this);
    if (SceneManager.getInstance().hasNext(this)) {
      SceneManager.getInstance().unloadNewer(this);
    }

// Set listeners and optional boolean switches.
    ObjectDistributor.getInstance().getMainScene().setOnAreaTouchListener(this);

    // Worlds up to and including the first uncompleted one are selectable.
    int icons_needed = 0;
    int i;
    // Counts rows up to and including the first one with COMPLETED "0". For example, values
    // "1","1","0","0" stop at index 2 and give 3. If every world is completed the count equals the
    // list size, and an empty list gives 0.
    for (i = 0; i < mWorldData.size(); i++) {
      icons_needed++;
      if ("0".equals(mWorldData.get(i).get(WorldColumns.COMPLETED))) {
        break;
      }
    }

    SoundOfMusicManager.getInstance().loadMusic("maintheme");
    SoundOfMusicManager.getInstance().playMusic();

    // Set the icon data
    IEntity aChild;
    ArrayList<IEntity> toAttach = new ArrayList<IEntity>(mView.getIcons().length);
    for (i = 0; i < mView.getIcons().length; i++) {
      // Icons past icons_needed are still attached but get no user data and no touch area;
      // onReturn relies on that null user data to skip them.
      if (i < icons_needed) {
        mView.getIcons()[i].getFirstChild().setUserData(mWorldData.get(i).get(WorldColumns.WORLD_ID));
        //Add the new button to the touch areas.
                aChild = mView.getIcons()[i].getFirstChild();
        ObjectDistributor.getInstance().getMainScene().registerTouchArea((Sprite) aChild);
      }

      toAttach.add(mView.getIcons()[i]);
    }

    if (mView.getBuyAppTouchArea() != null) {
      // "-1" is the marker that onAreaTouched treats as the buy button rather than a world id.
      mView.getBuyAppTouchArea().setUserData("-1");
      ObjectDistributor.getInstance().getMainScene().registerTouchArea(mView.getBuyAppTouchArea());
    }

    mView.getCamera().setCenterDirect(Screen.WIDTH.getValue() / 2.0F, Screen.HEIGHT.getValue() / 2.0F);
    mView.getCamera().setMaxVelocity(0, 0);
    if (mScrollLine != null) {
      ObjectDistributor.getInstance().getMainScene().setOnSceneTouchListener(this);
      mScrollLine.attach(mView.getCamera(), false);
      // The x range spans one screen width per page of three icons: 7 icons give ceil(7/3.0) = 3,
      // so 0 to three widths. Both y bounds sit at half the height, which locks vertical movement.
      mView.getCamera().setBounds(0, Screen.WIDTH.getValue() * (float) Math.ceil(mView.getIcons().length / (float) WORLDS_PER_PAGE), Screen.HEIGHT.getValue() / 2, Screen.HEIGHT.getValue() / 2);
      mView.getCamera().setBoundsEnabled(true);
      mView.getCamera().setMaxVelocity(500, 0);
    } else {
      ObjectDistributor.getInstance().getMainScene().setOnSceneTouchListener(null);
    }
    ObjectDistributor.getInstance().getEngine().runOnUpdateThread(new Attach(mView, toAttach, new DefaultAttachListener(this)));

  }

  @Override
  public void onReturn() {
    super.onReturn();
    // If the menu was open when this scene was left, it is reopened and the rest of the restore is
    // skipped.
    if (mMenu != null && mMenu.isOpen()) {
      mMenu.open();
    } else {
      ObjectDistributor.getInstance().getShowAddCommand().execute();
      mView.showFooter();

      if (mScrollLine != null) {
        ObjectDistributor.getInstance().getMainScene().setOnSceneTouchListener(this);
        mView.getCamera().setBounds(0, Screen.WIDTH.getValue() * (float) Math.ceil(mView.getIcons().length / (float) WORLDS_PER_PAGE), Screen.HEIGHT.getValue() / 2, Screen.HEIGHT.getValue() / 2);
        mView.getCamera().setBoundsEnabled(true);
        mView.getCamera().setMaxVelocity(500, 0);
      } else {
        ObjectDistributor.getInstance().getMainScene().setOnSceneTouchListener(null);
      }

      ObjectDistributor.getInstance().getMainScene().setOnAreaTouchListener(this);
      // Unloading the info page cleared the main scene's touch areas: the open worlds come back.
      ObjectDistributor.getInstance().getMainScene().clearTouchAreas();
      for (Sprite icon : mView.getIcons()) {
        // Only the icons that were made selectable in onLoadComplete carry user data, so the same
        // worlds become touchable again.
        if (icon.getFirstChild().getUserData() != null) {
          ObjectDistributor.getInstance().getMainScene().registerTouchArea((Sprite) icon.getFirstChild());
        }
      }
      if (mView.getBuyAppTouchArea() != null) {
        ObjectDistributor.getInstance().getMainScene().registerTouchArea(mView.getBuyAppTouchArea());
      }
    }
  }

  @Override
  public void onAttachFinished() {
    super.onAttachFinished();
    ObjectDistributor.getInstance().getShowAddCommand().execute();
    mView.showFooter();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public SceneViewTemplate getView() {
    return mView;
  }

  /****** IOnAreaTouchListener ******/

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final Scene.ITouchArea pTouchArea,
                               final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
    boolean rAnswer = false;
    // Only the finger lift acts, and only then is the event reported as handled.
    if (pSceneTouchEvent.isActionUp()) {
      SoundOfMusicManager.getInstance().playMenuPressSound();
      String world_id = (String) ((IShape) pTouchArea).getUserData();

      if ("-1".equals(world_id)) {
        try {
          // A first attempt uses no flags. If the context refuses to start an activity that way,
          // it throws AndroidRuntimeException, and the retry adds FLAG_ACTIVITY_NEW_TASK.
          Intent intent = new Intent(ObjectDistributor.getInstance().getContext(),
              Payment.class);
          intent.setAction(Intent.ACTION_MAIN);

          ObjectDistributor.getInstance().getContext().startActivity(intent);
        } catch (AndroidRuntimeException are) {
          Log.e("Error", "Error opening payment:" + are.getMessage());
          Intent intent = new Intent(ObjectDistributor.getInstance().getContext(),
              Payment.class);
          intent.setAction(Intent.ACTION_MAIN);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

          ObjectDistributor.getInstance().getContext().startActivity(intent);
        }
      } else {
        //TODO:Check that the user is registered for this world?
        int int_world_id = Integer.parseInt(world_id);

        // World ids are 1-based positions in the world_names array: id "2" reads index 1. A
        // non-numeric id would make parseInt throw.
        SceneManager.getInstance().loadScene(
            new LevelSelectController(world_id,
                ObjectDistributor.getInstance().getContext().getResources()
                    .getStringArray(R.array.world_names)[int_world_id - 1]),
            false);
      }

      rAnswer = true;
    }

    return rAnswer;
  }

  /****** IOnKeyListener ******/

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean onKeyUp(int pKeyCode, KeyEvent pEvent) {
    // True means the key was consumed. Back with the menu closed, and any other key, return false
    // and are left to other handlers.
    boolean rAnswer = true;

    switch (pKeyCode) {
      case KeyEvent.KEYCODE_BACK:
        if (mMenu != null && mMenu.isOpen()) {
          mMenu.close();
        } else {
          rAnswer = false;
        }
        break;
      case KeyEvent.KEYCODE_MENU:
        if (mMenu.isOpen()) {
          mMenu.close();
        } else {
          mMenu.open();
        }
        break;
      default:
        rAnswer = false;
        break;
    }
    return rAnswer;
  }

  @Override
  public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
    boolean rAnswer = true;
    if (pSceneTouchEvent.isActionDown()) {
      // Raw screen x is used instead of scene coordinates, because the camera moves under the
      // finger while dragging.
      mTouchX = pSceneTouchEvent.getMotionEvent().getX();
      oldScrollX = mView.getCamera().getCenterX();
      // A tap without a move has panned nothing.
      newScrollX = oldScrollX;
    } else if (pSceneTouchEvent.isActionMove()) {
      float newX = pSceneTouchEvent.getMotionEvent().getX();
      // Dragging the finger 40 px left gives an offset of -40, which moves the centre 40 px right.
      // The speed limit becomes 400 so the camera keeps up, and storing newX makes each move
      // relative to the previous one.
      float mTouchOffsetX = newX - mTouchX;
      newScrollX = mView.getCamera().getCenterX() - mTouchOffsetX;
      //TODO:Use callbacks.
      mView.getCamera().setMaxVelocityX(Math.abs(mTouchOffsetX) * 10);
      mView.getCamera().setCenter(newScrollX, mView.getCamera().getCenterY());
      mTouchX = newX;
    } else if (pSceneTouchEvent.isActionUp()) {
      // Page forward or back after a long enough swipe, otherwise snap back.
      mView.getCamera().setMaxVelocityX(500);
      // The offset must pass a quarter of the screen width to change the page: with a width of
      // 800, a centre shift of +250 goes to the next frame, -250 to the previous one, and 150
      // re-centres on the current frame.
      float mOffsetX = newScrollX - oldScrollX;
      if (mOffsetX > Screen.WIDTH.getValue() * 0.25f) {
        mScrollLine.setNextFrame();
      } else if (mOffsetX < -(Screen.WIDTH.getValue() * 0.25f)) {
        mScrollLine.setPreviousFrame();
      } else {
        mScrollLine.setFrame(mScrollLine.getCurrentFrame());
      }
      rAnswer = false;
    } else {
      rAnswer = false;
    }
    return rAnswer;
  }

//:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::

  //::::Additional builder methods:::::://

  /**
   * Load the data of all worlds from the database.
   */
  private ArrayList<HashMap<WorldColumns, String>> getFullWorldData() {
    // The database is opened only for this read and closed again. A SQLException is rethrown
    // unchanged, so the controller cannot be constructed without its world data.
    DatabaseManager myDbHelper = ObjectDistributor.getInstance().getDataBase();
    try {
      //Open the database for reading
      myDbHelper.openDataBase();
      ArrayList<HashMap<WorldColumns, String>> rAnswer = myDbHelper.getWorldData();
      myDbHelper.close();
      return rAnswer;
    } catch (SQLException sqle) {
      throw sqle;
    }
  }

//:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::

  //::::ScrollLine listeners:::::://

  private class WorldSelectScrollLineListener implements ScrollLineController.IScrollLineListener {
    SmoothCamera mCamera;

    public WorldSelectScrollLineListener(final SmoothCamera pCamera) {
      mCamera = pCamera;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onScroll(final ScrollLineController pScrollLine, final int pNewPosition) {
      // Drags change the speed limit, so it is reset before paging.
      mCamera.setMaxVelocityX(500);
      // Frame n is centred at n screen widths plus half a width: frame 1 with a width of 800 gives
      // 1200.
      mCamera.setCenter(Screen.WIDTH.getValue() * pNewPosition + Screen.WIDTH.getValue() * (0.5f), mCamera.getCenterY());
    }
  }

//:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::

}
