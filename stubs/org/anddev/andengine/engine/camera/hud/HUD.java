/* Stand-in for AndEngine GLES1: written from the game's calls, nothing is drawn. */
package org.anddev.andengine.engine.camera.hud;

import org.anddev.andengine.entity.scene.CameraScene;

/** The layer a camera shows over its scene; Camera.setHUD hands it that camera. */
public class HUD extends CameraScene {
	public HUD() {
		this.setBackgroundEnabled(false);
	}
}
