/*
 * Jump board item model. It passes the sprite, body and touch area on to ItemModel and adds only
 * the type ID 1, which JumpBoardController.getType also returns.
 */
package ee.belderex.joj.components.items.jumpboard;

import com.badlogic.gdx.physics.box2d.Body;

import ee.belderex.joj.components.customtouchareas.CircleTouchArea;
import ee.belderex.joj.components.items.templates.ItemModel;

import org.anddev.andengine.entity.sprite.Sprite;

public class JumpBoardModel extends ItemModel {

	public static final int ID = 1;
	
	public JumpBoardModel(Sprite pSprite, Body pBody, CircleTouchArea pTouchArea) {
		super(pSprite, pBody, pTouchArea);
	}

	@Override
	public int getID() {
		return ID;
	}

}
