/*
 * Folder prefixes for resource paths, each ending in a slash so they join by plain concatenation:
 * GFX_PATH + TRAPS_PATH + "Trap3/trap.png" gives "GFX/Traps/Trap3/trap.png", the tornado texture
 * path.
 */
package ee.belderex.joj.constants;

/**
 * Path and folder constants for file operations in resources.
 */
public enum PathConstants
{
	GFX_PATH("GFX/"),
	XML_PATH("XML/"),
	SVG_PATH("SVG/"),
	ITEM_TEXTURE_PATH("UsableItems/"),
	COLLECTABLE_ITEMS("Collectables/"),
	TRAPS_PATH("Traps/"),
	ANIMATIONS_PATH("Animations/"),
	WORLDS_PATH("Worlds/"),
	WORLD_GFX("WorldGFX/");

	private final String value;

	PathConstants(String newValue)
	{
		value = newValue;
	}

	public String getValue()
	{
		return value;
	}

}
