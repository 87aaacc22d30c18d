/*
 * Parses the game data XML asset once, at construction, into a GameData and a WorldsData, which
 * the getters then hand out. Both objects are registered as entity loaders for the "data" and
 * "world" tags before loading begins, so the parser routes each tag into them.
 */
package ee.belderex.joj.io;

import android.util.Log;

import ee.belderex.joj.constants.PathConstants;
import ee.belderex.joj.main.ObjectDistributor;
import ee.belderex.joj.xmlentities.game.GameData;
import ee.belderex.joj.xmlentities.game.WorldsData;

import java.io.IOException;

import org.anddev.andengine.level.LevelLoader;

public class GameDataLoader extends LevelLoader {
	private static final String GAME_DATA_ENTITY_NAME = "data";
	private static final String WORLDS_DATA_ENTITY_NAME = "world";
	private static final String GAMEDATA_PATH = "Worlds/Data.xml";
	
	private GameData mGameData;
	private WorldsData mWorldsData;

	public GameDataLoader() {
		mGameData = new GameData();
		mWorldsData = new WorldsData();
		registerEntityLoader(GAME_DATA_ENTITY_NAME, mGameData);
		registerEntityLoader(WORLDS_DATA_ENTITY_NAME, mWorldsData);
		try {
			// Needs ObjectDistributor to already hold a context when this constructor runs.
			loadLevelFromAsset(ObjectDistributor.getInstance().getContext(), PathConstants.XML_PATH.getValue() + GAMEDATA_PATH);
		} catch (IOException e) {
			Log.e("Error", "IO exception while trying to load Game Data: " + e.getMessage());
		} catch (NullPointerException exc) {
			Log.e("Error", "Game Data file is corrupted.");
		}
	}
	
	public GameData getGameData() {
		return mGameData;
	}
	
	public WorldsData getWorldsData() {
		return mWorldsData;
	}
}
