/*
 * Holds the level select state for one world: the fixed world id and name, the chosen level's
 * controller, that level's row index and a world score. Values are only stored and returned, with
 * no checks.
 */
package ee.belderex.joj.scenes.levelmenu;

import ee.belderex.joj.scenes.level.LevelController;

public class LevelSelectModel
{
	/**
	 * Stays null until a level is chosen through setCurrentLevel.
	 */
	private LevelController mCurrentLevel;
	
	/**
	 * Starts at 0 and holds a row index into the controller's level list, not a level id.
	 */
	private int level_number;
	
	private long world_score;
	
	private final String world_id, world_name;

	public LevelSelectModel(String pWorldID, String pWorldName)
	{
		this.world_id = pWorldID;
		this.world_name = pWorldName;
	}

	public LevelController getCurrentLevel()
	{
		return this.mCurrentLevel;
	}

	public void setCurrentLevel(LevelController pLevel)
	{
		this.mCurrentLevel = pLevel;
	}

	public int getLevelNumber()
	{
		return level_number;
	}

	public void setLevelNumber(int level_number)
	{
		this.level_number = level_number;
	}
	
	public long getWorldScore()
	{
		return world_score;
	}

	public void setWorldScore(long world_score)
	{
		this.world_score = world_score;
	}

	public String getWorldID()
	{
		return world_id;
	}
	
	public String getWorldName()
	{
		return world_name;
	}
	
}
