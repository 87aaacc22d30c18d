package ee.belderex.joj.xmlentities.game;

import android.util.Log;

import java.util.ArrayList;

import org.anddev.andengine.level.LevelLoader;
import org.anddev.andengine.util.SAXUtils;
import org.xml.sax.Attributes;

/**
 * Is itself the list of worlds. Each entity read adds one two-element array holding the world file
 * name and the icon file name. WORLD_FILE_NAME and ICON_FILE_NAME are the indexes into each array.
 */
public class WorldsData extends ArrayList<String[]> implements LevelLoader.IEntityLoader {

	private static final long serialVersionUID = 1L;

	public static final byte WORLD_FILE_NAME = 0;
	public static final byte ICON_FILE_NAME = 1;
	
	private static final String FILE_NAME_ATTRIBUTE 	  = "file";
	private static final String ICON_FILE_NAME_ATTRIBUTE = "icon";
	
	@Override
	public void onLoadEntity (String pEntityName, Attributes pAttributes) {
		String WorldFileName = null;
		String WorldIconFileName = null;
		
		// If file is missing, both names stay null. If only icon is missing, the file name is
		// kept. Either way an entry is still added, so list positions keep matching the order in
		// which world entities appear.
		try {
			WorldFileName 	   = SAXUtils.getAttributeOrThrow(pAttributes, FILE_NAME_ATTRIBUTE);
			WorldIconFileName  = SAXUtils.getAttributeOrThrow(pAttributes, ICON_FILE_NAME_ATTRIBUTE);
		} catch(IllegalArgumentException e) {
			// size() is the zero-based number of the world being read, because the new entry has
			// not been added yet.
			Log.e("Error", "Game Data file is corrupted. Level " + this.size() + " file name argument is missing.");
		}
		
		add(new String[] { WorldFileName, WorldIconFileName });
	}

}
