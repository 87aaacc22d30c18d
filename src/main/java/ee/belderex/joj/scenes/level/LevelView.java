/*
 * Builds the graphics of a level scene. It loads the world's background and mountains images and a
 * win background shared by all worlds into their own atlases. It then gathers those atlases and
 * every component view's atlas into the inherited texturesToLoadArray. onCreate wraps the loaded
 * regions in full-screen sprites, so the normal background and the mountains sprite stay null
 * until it runs. The view also owns three empty entities used as back, middle and front layers,
 * and switches the scene background between the normal and the win image.
 */
package ee.belderex.joj.scenes.level;

import android.util.SparseArray;

import ee.belderex.joj.HUD.gameHUD.GameHUDView;
import ee.belderex.joj.HUD.ingamemenu.GameMenuView;
import ee.belderex.joj.components.GameCamera.GameCamera;
import ee.belderex.joj.components.alien.AlienView;
import ee.belderex.joj.components.animations.aura.AuraAnimationView;
import ee.belderex.joj.components.animations.collision.CollisionAnimationView;
import ee.belderex.joj.components.animations.fly.FlyAnimationView;
import ee.belderex.joj.components.engineparts.EnginePartView;
import ee.belderex.joj.components.exit.ExitView;
import ee.belderex.joj.components.ground.GroundView;
import ee.belderex.joj.components.items.templates.ItemView;
import ee.belderex.joj.components.scorenut.NutView;
import ee.belderex.joj.components.selector.SelectorView;
import ee.belderex.joj.components.traps.tamplate.TrapView;
import ee.belderex.joj.constants.PathConstants;
import ee.belderex.joj.constants.Screen;
import ee.belderex.joj.main.ObjectDistributor;
import ee.belderex.joj.scenes.templates.SceneViewTemplate;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.bitmap.BitmapTexture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class LevelView extends SceneViewTemplate
{
	private SpriteBackground mNormalBackground;
	
	/**
	 * Fixed path, unlike the other two images, whose paths include the world folder passed to the
	 * constructor.
	 */
	private static final String WIN_BACKGROUND_SRC
	= PathConstants.GFX_PATH.getValue() + "WinBackground/" + "level_finish.png";
	
	private SpriteBackground mWinBackground;
	
	private Sprite mSemigroundSprite;

	private Entity
	mBackLayer = new Entity(),
	mMiddleLayer = new Entity(),
	mFrontLayer = new Entity();
	
	/**
	 * Both backgrounds use RGB_565, which has no alpha, while the mountains atlas uses RGBA_8888,
	 * so its image keeps an alpha channel for drawing over the background.
	 */
	private BitmapTextureAtlas 
	mBackgroundTextureAtlas = new BitmapTextureAtlas(1024, 512, BitmapTexture.BitmapTextureFormat.RGB_565, TextureOptions.NEAREST),
	mWinBackgroundTextureAtlas = new BitmapTextureAtlas(1024, 512, BitmapTexture.BitmapTextureFormat.RGB_565, TextureOptions.NEAREST),
	mSemigroundTextureAtlas = new BitmapTextureAtlas(1024, 512, BitmapTexture.BitmapTextureFormat.RGBA_8888, TextureOptions.NEAREST);

	private TextureRegion 
	mBackgroundTexture, 
	mWinBackgroundTexture,
	mSemigroundTexture;

	
	/**
	 * The nut, trap, item, engine, aura and fly views may be null and are skipped. The alien, HUD,
	 * exit, selector, menu, ground and collision views are used without a check, so they must not
	 * be null.
	 */
	public LevelView(
			String pWorldSRC,
			AlienView pAlienView,
			GameHUDView pHUDView,
			ExitView pExitView, 
			SparseArray<ItemView> pItemViews, 
			SelectorView pSelectorView, 
			GameMenuView pMenuView, 
			GroundView pGroundView,
			SparseArray<TrapView> pTrapViews,
			NutView pNutView,
			CollisionAnimationView pCollisionAnimationView,
			EnginePartView pEngineView,
			AuraAnimationView pAuraView,
			FlyAnimationView pFlyAnimationView
			)
	{	
		// The asset path is the graphics root, then the world folder, then the world graphics
		// folder, then the file name.
		mBackgroundTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset
		(mBackgroundTextureAtlas, ObjectDistributor.getInstance().getContext(),
		PathConstants.GFX_PATH.getValue() + pWorldSRC + PathConstants.WORLD_GFX.getValue() + "levelBackground.png", 0, 0);
		
		mWinBackgroundTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset
		(mWinBackgroundTextureAtlas, ObjectDistributor.getInstance().getContext(),
		WIN_BACKGROUND_SRC, 0, 0);

		mSemigroundTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset
		(mSemigroundTextureAtlas, ObjectDistributor.getInstance().getContext(),
		PathConstants.GFX_PATH.getValue() + pWorldSRC +PathConstants.WORLD_GFX.getValue() + "mountains.png", 1, 1);
		
		// Collects the three atlases made here plus one atlas for each component view given, and
		// its size sets the array length below.
		ArrayList<ITexture> levelTextures = new ArrayList<ITexture>();
		
		levelTextures.add(mBackgroundTextureAtlas);
		levelTextures.add(mWinBackgroundTextureAtlas);
		levelTextures.add(mSemigroundTextureAtlas);

		levelTextures.add(pAlienView.getTextureAtlas());
		
		levelTextures.add(pHUDView.getTextureAtlas());
		
		levelTextures.add(pExitView.getTextureAtlas());
		
		levelTextures.add(pSelectorView.getTextureAtlas());
		
		levelTextures.add(pMenuView.getTextureAtlas());
		
		levelTextures.add(pGroundView.getTextureAtlas());
		
		levelTextures.add(pCollisionAnimationView.getTextureAtlas());
		
		if(pNutView != null)
			levelTextures.add(pNutView.getTextureAtlas());
	 
		if(pTrapViews != null)
		for(int i = 0; i < pTrapViews.size(); i++)
		{
			TrapView nextTrap = pTrapViews.valueAt(i);
			
			if(nextTrap != null)
				levelTextures.add(nextTrap.getTexture());
		}
		

		if(pItemViews != null)
		for(int i = 0; i < pItemViews.size(); i++)
		{
			ItemView nextItem = pItemViews.valueAt(i);
			if(nextItem != null)
				levelTextures.add(nextItem.getTextureAtlas());
		}

		if(pEngineView != null)
			levelTextures.add(pEngineView.getTextureAtlas());
		
		if(pAuraView != null)
			levelTextures.add(pAuraView.getTextureAtlas());
		
		if(pFlyAnimationView != null)
			levelTextures.add(pFlyAnimationView.getTextureAtlas());
		
		// The array is allocated at the exact list size, so toArray fills this same array instead
		// of allocating a new one.
		texturesToLoadArray = new ITexture[levelTextures.size()];
		levelTextures.toArray(texturesToLoadArray);
	}
	

	@Override
	public void onCreate()
	{
		// Both sprites start at the origin and span the fixed Screen size, not the camera size.
		mNormalBackground = new SpriteBackground(new Sprite(0, 0, Screen.WIDTH.getValue(), Screen.HEIGHT.getValue(), mBackgroundTexture));
		mSemigroundSprite = new Sprite(0, 0, Screen.WIDTH.getValue(), Screen.HEIGHT.getValue(), mSemigroundTexture);
	}
	
	public void showWinBackground()
	{
		// Built once on first call and sized to the camera, then reused on later calls.
		if(mWinBackground == null)
		mWinBackground = new SpriteBackground(new Sprite(0, 0, getCamera().getWidth(), getCamera().getHeight(), mWinBackgroundTexture));
		
		this.setBackground(mWinBackground);
	}
	
	public void hideWinBackground()
	{
		// Restores the background made in onCreate, so calling this before onCreate sets a null
		// background.
		this.setBackground(mNormalBackground);
	}

	public SpriteBackground getNormalBackground()
	{
		return this.mNormalBackground;
	}
	
	
	public Sprite getSemigroundSprite()
	{
		return this.mSemigroundSprite;
	}

	public Entity getBackLayer()
	{
		return this.mBackLayer;
	}
	
	public Entity getFrontLayer()
	{
		return this.mFrontLayer;
	}

	public Entity getMiddleLayer()
	{
		return this.mMiddleLayer;
	}
	
	/**
	 * Casts the inherited camera, which throws ClassCastException if the scene holds a camera of
	 * another type.
	 */
	@Override
	public GameCamera getCamera()
	{
		return (GameCamera) this.mCamera;
	}
}
