/* Stand-in for AndEngine GLES1: written from the game's calls, nothing is drawn. */
package org.anddev.andengine.entity.scene.background;

import org.anddev.andengine.engine.handler.IUpdateHandler;

/** What a scene shows behind its entities. */
public interface IBackground extends IUpdateHandler {
}
