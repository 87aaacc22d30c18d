package ee.belderex.joj.constants;

/**
 * Enumerator for Level scene touch object.
 */
public enum LevelTouchConstants
{
}
