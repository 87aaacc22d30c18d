/*
 * Takes the background attribute from a level-loader entity and stores it as the world selection
 * background path. If the attribute is missing, the error is logged and the path keeps its earlier
 * value, which is null unless an earlier entity set it.
 */
package ee.belderex.joj.xmlentities.game;

import android.util.Log;

import org.anddev.andengine.level.LevelLoader;
import org.anddev.andengine.util.SAXUtils;
import org.xml.sax.Attributes;

public class GameData implements LevelLoader.IEntityLoader {
	
	private String worldBackgroundSrc;
	
	private static String BACKGROUND_PATH_ATTRIBUTE = "background";

	@Override
	public void onLoadEntity (String pEntityName, Attributes pAttributes) {
		try {
			worldBackgroundSrc = SAXUtils.getAttributeOrThrow(pAttributes, BACKGROUND_PATH_ATTRIBUTE);
			
		} catch(IllegalArgumentException e) {
			Log.e("Error", "Game Data file is corrupted. Path for world selection background not found.");
		}
		
	}
	
	public String getBackgroundPath() { return worldBackgroundSrc; }

}
