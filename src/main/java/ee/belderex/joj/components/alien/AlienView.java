/*
 * Loads every alien image into one shared 1024x256 atlas and builds the sprites that draw from it.
 * The constructor first covers the whole atlas with a transparent source. It then packs the
 * regions by offsets: head frames at the top left, the left hand right after the head, and the
 * inactive image after the hand, with the death frames on a second row below the head. onCreate
 * must run after the constructor; until then every sprite getter returns null. The right hand
 * reuses a horizontally flipped copy of the left hand region.
 */
package ee.belderex.joj.components.alien;

import android.util.Log;

import ee.belderex.joj.constants.PathConstants;
import ee.belderex.joj.main.ObjectDistributor;
import ee.belderex.joj.opengl.texture.TransparentBitmapTextureAtlasSource;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AlienView {

	/**
	 * Used as the column count for both the head and the death images, so each is split into 6
	 * equal tiles in a single row.
	 */
	private static final byte ALIEN_DEATH_ANIMATION_LENGTH = 6;
	private static final String ALIEN_PATH = "Alien/";
	private static final String ALIEN_HEAD_PATH = "alien.png";
	private static final String ALIEN_HAND_PATH = "hand_l.png";
	private static final String ALIEN_INACTIVE_PATH = "inactive.png";
	private static final String ALIEN_DEATH_PATH = "death.png";

	private TiledSprite     mHeadSprite;
	private Sprite          mArmLeftSprite;
	private Sprite          mArmRightSprite;
	private Sprite          mAlienInactiveSprite;
	private AnimatedSprite  mDeathSprite;

	// Alien textures
	private BitmapTextureAtlas mAlienTextureAtlas = new BitmapTextureAtlas(1024,256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	private TiledTextureRegion mHeadTexture;
	private TextureRegion      mArmLeftTexture;
	private TextureRegion      mArmRightTexture;
	private TextureRegion      mAlienInactiveTexture;
	private TiledTextureRegion mDeathTexture;

	/*
	 * Constructors
	 */

	public AlienView(){
		try{
			// Drawn at 0,0 over the full atlas size before any other region; the regions loaded
			// below are placed over it. An OutOfMemoryError here is only logged, and loading of
			// the alien images continues.
			BitmapTextureAtlasTextureRegionFactory.createFromSource(mAlienTextureAtlas, new TransparentBitmapTextureAtlasSource(mAlienTextureAtlas.getWidth(), mAlienTextureAtlas.getHeight()), 0, 0);	
		}
		catch(OutOfMemoryError oom){
			Log.e("Error", "out of memory to load transparent texture:"+oom.getMessage());
		}
		
		
		// Its width spans the whole head image, not one tile, so it serves as the x offset for the
		// hand placed next.
		mHeadTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mAlienTextureAtlas, ObjectDistributor.getInstance().getContext(), 
				PathConstants.GFX_PATH.getValue()+ALIEN_PATH+ALIEN_HEAD_PATH, 0, 0, ALIEN_DEATH_ANIMATION_LENGTH, 1);
		mArmLeftTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mAlienTextureAtlas, ObjectDistributor.getInstance().getContext(), 
				PathConstants.GFX_PATH.getValue()+ALIEN_PATH+ALIEN_HAND_PATH, mHeadTexture.getWidth(), 0);
		mArmRightTexture = mArmLeftTexture.deepCopy();
		mArmRightTexture.setFlippedHorizontal(true);
		// The x offset is the hand's end: with the hand at x 300 and 40 wide, this image starts at
		// x 340 on the same top row.
		mAlienInactiveTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mAlienTextureAtlas, ObjectDistributor.getInstance().getContext(), 
				PathConstants.GFX_PATH.getValue()+ALIEN_PATH+ALIEN_INACTIVE_PATH, 
				mArmLeftTexture.getTexturePositionX()+mArmLeftTexture.getWidth(), 0);
		// Starts at x 0 one head height down, so the death row sits under the head row; both rows
		// must fit within the atlas height of 256.
		mDeathTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mAlienTextureAtlas, ObjectDistributor.getInstance().getContext(), 
				PathConstants.GFX_PATH.getValue()+ALIEN_PATH+ALIEN_DEATH_PATH, 0, mHeadTexture.getHeight(), ALIEN_DEATH_ANIMATION_LENGTH, 1);
	}

	/*
	 * Initialization method
	 */

	public void onCreate(){
		// All sprites are created at the origin and the caller has to position them.
		this.mHeadSprite = new TiledSprite(0, 0, mHeadTexture);
		this.mArmLeftSprite = new Sprite(0, 0, mArmLeftTexture);
		this.mArmRightSprite = new Sprite(0, 0, mArmRightTexture);
		this.mDeathSprite = new AnimatedSprite(0, 0, mDeathTexture);
		// Hidden and exempt from culling until they are needed.
		this.mDeathSprite.setCullingEnabled(false);
		this.mDeathSprite.setVisible(false);
		this.mAlienInactiveSprite = new Sprite(0, 0, mAlienInactiveTexture);
		this.mAlienInactiveSprite.setCullingEnabled(false);
		this.mAlienInactiveSprite.setVisible(false);
	}
	
	/*
	 * Getters
	 */
	
	public final TiledSprite getHeadSprite(){
		return mHeadSprite;
	}

	public final Sprite getLeftHandSprite(){
		return mArmLeftSprite;
	}

	public final Sprite getRightHandSprite(){
		return mArmRightSprite;
	}

	public final Sprite getAlienInactiveSprite(){
		return mAlienInactiveSprite;
	}
	
	public final AnimatedSprite getDeathAnimation(){
		return mDeathSprite;
	}
	
	public BitmapTextureAtlas getTextureAtlas(){
		return this.mAlienTextureAtlas;
	}

}
