package ee.belderex.joj.constants;

/**
 * Enumerator for Stage state
 */
public enum StageState
{
 /**
  * Possible stage states. RESET is a state of its own, distinct from STOPPED.
  */
 PAUSED, PLAYING, STOPPED, RESET;
}
