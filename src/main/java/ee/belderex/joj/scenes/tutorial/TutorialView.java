/*
 * Loads the graphics for an in-level tutorial overlay and builds its sprites on top of an existing
 * level view. The constructor fills three texture atlases and places the hand, marker, bolt, arrow
 * and gate images in them. It then lists the level view's textures plus these atlases in the
 * inherited texturesToLoadArray, so they are loaded together. onCreate must run after that loading
 * to build the sprites, with every animated one hidden; callers take them through the getters and
 * attach the array from getEntitiesToAttach.
 */
package ee.belderex.joj.scenes.tutorial;

import ee.belderex.joj.constants.PathConstants;
import ee.belderex.joj.main.ObjectDistributor;
import ee.belderex.joj.opengl.texture.TransparentBitmapTextureAtlasSource;
import ee.belderex.joj.scenes.templates.SceneViewTemplate;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class TutorialView extends SceneViewTemplate {
	/*------------------------------------------------------------------------------	
    |	FIELDS
    -------------------------------------------------------------------------------*/	
	private final SceneViewTemplate mLevelView;
	
	// Initial textures
	private final TextureRegion mHandTexture;
	private final TextureRegion mPlaceItemHereTexture;
	/**
	 * Ten frames in one row, shared by the three bolt highlights; two of them get deep copies in
	 * onCreate.
	 */
	private final TiledTextureRegion mNutHighlightAnimationTexture;
	/**
	 * Eight frames in one row.
	 */
	private final TiledTextureRegion mArrowAnimationTexture;
	/**
	 * Five columns by two rows, cut from the arrow atlas below the arrow strip, starting at y 246.
	 */
	private final TiledTextureRegion mGateHighlightAnimationTexture;
	
	// Entities
	private Sprite mHandSprite;
	private Sprite mPlaceItemHereSprite;
	private AnimatedSprite mArrowAnimationSprite;
	/**
	 * Four entries: indices 0 to 2 are bolt highlights and index 3 is the gate highlight.
	 */
	private AnimatedSprite[] mHighlightAnimations;
	
	/*------------------------------------------------------------------------------	
    |	CONSTRUCTOR
    -------------------------------------------------------------------------------*/
	public TutorialView(SceneViewTemplate pLevelView)
	{
		mLevelView = pLevelView;
		
		// Basic init
		BitmapTextureAtlas mMainTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas mNutHighlightAnimationTextureAtlas = new BitmapTextureAtlas(1024, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas mArrowAnimationTextureAtlas = new BitmapTextureAtlas(2048, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Fill each atlas with a transparent background first
		try{
		BitmapTextureAtlasTextureRegionFactory.createFromSource(mMainTextureAtlas, new TransparentBitmapTextureAtlasSource(mMainTextureAtlas.getWidth(),
				mMainTextureAtlas.getHeight()), 0, 0);
		} catch( OutOfMemoryError oom ) {
			android.util.Log.e("Error", "out of memory to load transparent texture:" + oom.getMessage());
		}
		try{
		BitmapTextureAtlasTextureRegionFactory.createFromSource(mNutHighlightAnimationTextureAtlas, new TransparentBitmapTextureAtlasSource(mNutHighlightAnimationTextureAtlas.getWidth(),
				mNutHighlightAnimationTextureAtlas.getHeight()), 0, 0);
		} catch( OutOfMemoryError oom ) {
			android.util.Log.e("Error", "out of memory to load transparent texture:" + oom.getMessage());
		}
		try{
		BitmapTextureAtlasTextureRegionFactory.createFromSource(mArrowAnimationTextureAtlas, new TransparentBitmapTextureAtlasSource(mArrowAnimationTextureAtlas.getWidth(),
				mArrowAnimationTextureAtlas.getHeight()), 0, 0);
		} catch( OutOfMemoryError oom ) {
			android.util.Log.e("Error", "out of memory to load transparent texture:" + oom.getMessage());
		}

		// Texture init
		mHandTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMainTextureAtlas, ObjectDistributor.getInstance().getContext(), PathConstants.GFX_PATH.getValue()+"Tutorials/Controls/hand.png", 0, 0);
		// Placed at x 125 in the same 512 by 512 atlas as the hand, which starts at 0,0, so the
		// two regions sit side by side.
		mPlaceItemHereTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMainTextureAtlas, ObjectDistributor.getInstance().getContext(), PathConstants.GFX_PATH.getValue()+"Tutorials/Controls/item_place.png", 125, 0);
		mNutHighlightAnimationTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mNutHighlightAnimationTextureAtlas, ObjectDistributor.getInstance().getContext(), PathConstants.GFX_PATH.getValue()+"Tutorials/Controls/bolt_anim.png", 125, 0, 10, 1);
		mArrowAnimationTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mArrowAnimationTextureAtlas, ObjectDistributor.getInstance().getContext(), PathConstants.GFX_PATH.getValue()+"Tutorials/Controls/arrow_anim.png", 0, 0, 8, 1);
		// Shares the 2048 by 1024 atlas with the arrow strip and starts at y 246, so the two
		// regions are stacked.
		mGateHighlightAnimationTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mArrowAnimationTextureAtlas, ObjectDistributor.getInstance().getContext(), PathConstants.GFX_PATH.getValue()+"Tutorials/Controls/gate_anim.png", 0, 246, 5, 2);
		
		// Counts the three atlases created above; the level's own textures are added to this next.
		int texturesCount = 3;
		
		// Add textures to preload
		ITexture[] levelTextures = mLevelView.getTextureToLoadArray();
		if(levelTextures!=null){
			texturesCount += levelTextures.length;
		}
		
		// With two level textures the array has five slots: 0 and 1 keep the level's textures in
		// order, and 2, 3 and 4 take the main, bolt and arrow atlases. With a null level array it
		// has only the three atlas slots.
		texturesToLoadArray = new ITexture[texturesCount];

		int nextTextureIndex = 0;
		// The null check ends the copy at once when the level view reports no textures, leaving
		// nextTextureIndex at 0.
		for(; levelTextures!=null && nextTextureIndex<levelTextures.length; nextTextureIndex++){
			texturesToLoadArray[nextTextureIndex] = levelTextures[nextTextureIndex];
		}
		
		texturesToLoadArray[nextTextureIndex++] = mMainTextureAtlas;
		texturesToLoadArray[nextTextureIndex++] = mNutHighlightAnimationTextureAtlas;
		texturesToLoadArray[nextTextureIndex++] = mArrowAnimationTextureAtlas;
	}
	
	/*------------------------------------------------------------------------------	
    |	PUBLIC METHODS
    -------------------------------------------------------------------------------*/
	@Override	
	public void onCreate() {
		
		// Create entities
		mHandSprite = new Sprite(100, 100, mHandTexture);
		mPlaceItemHereSprite = new Sprite(270, 330, mPlaceItemHereTexture);
		mHighlightAnimations = new AnimatedSprite[4];
		// Half tile sizes turn each fixed point below into a top-left corner, so the animation is
		// centered on that point; with a tile 100 wide, the first bolt's x would be 486 - 50 =
		// 436.
		final float nutAnimation_halfWidth = mNutHighlightAnimationTexture.getTileWidth() * 0.5f;
		final float nutAnimation_halfHeight = mNutHighlightAnimationTexture.getTileHeight() * 0.5f;
		mHighlightAnimations[0] = new AnimatedSprite(486f - nutAnimation_halfWidth, 210f - nutAnimation_halfHeight, mNutHighlightAnimationTexture);
		// Deep copies give each bolt sprite its own tiled region, because the current tile is kept
		// in the region and a shared region would make the sprites show the same frame.
		mHighlightAnimations[1] = new AnimatedSprite(382f - nutAnimation_halfWidth, 304f - nutAnimation_halfHeight, mNutHighlightAnimationTexture.deepCopy());
		mHighlightAnimations[2] = new AnimatedSprite(254f - nutAnimation_halfWidth, 306f - nutAnimation_halfHeight, mNutHighlightAnimationTexture.deepCopy());
		mHighlightAnimations[3] = new AnimatedSprite(140f - mGateHighlightAnimationTexture.getTileWidth() * 0.5f, 400f - mGateHighlightAnimationTexture.getTileHeight() * 0.5f, mGateHighlightAnimationTexture);
		
		mArrowAnimationSprite = new AnimatedSprite(10, 30, mArrowAnimationTexture);
		
		// The arrow and every highlight start hidden, so they appear only when a caller makes them
		// visible.
		mArrowAnimationSprite.setVisible(false);
		for(AnimatedSprite animation : mHighlightAnimations) {
			animation.setVisible(false);
		}
	}	
	
	public IEntity[] getEntitiesToAttach() {
		// Returns the marker, the four highlights and the arrow in that order; the hand sprite is
		// not included and can be reached only through getHandSprite.
		return new IEntity[] {mPlaceItemHereSprite,
							  mHighlightAnimations[0],
							  mHighlightAnimations[1],
							  mHighlightAnimations[2],
							  mHighlightAnimations[3],
							  mArrowAnimationSprite};
	}
	
	/*------------------------------------------------------------------------------	
    |	GETTERS AND SETTERS
    -------------------------------------------------------------------------------*/
	public AnimatedSprite getArrowAnimation() {
		return mArrowAnimationSprite;
	}

	public AnimatedSprite[] getHighlightAnimations() {
		// Returns the live array, so changes made by callers act on the same sprites this view
		// attached.
		return mHighlightAnimations;
	}

	public Sprite getHandSprite() {
		return mHandSprite;
	}

	public Sprite getPlaceItemHereSprite() {
		return mPlaceItemHereSprite;
	}
}
