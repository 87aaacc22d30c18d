package ee.belderex.joj.constants;

/**
 * Enumerator for MainMenu scene touch object.
 */
public enum MainMenuTouchConstants
{
	/**
	 * One constant per main menu touch target: play and mute.
	 */
	PLAY_BUTTON,
	MUTE_BUTTON;
}
