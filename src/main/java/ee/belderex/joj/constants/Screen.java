package ee.belderex.joj.constants;

/**
 * Simple Enumerator to set Global screen resolutions in Values
 */
public enum Screen 
{
 /**
  * Fixed resolution in pixels: 768 by 480, a 1.6 aspect ratio.
  */
 WIDTH(768),
 HEIGHT(480);
 
 private final int value;
 
 Screen(int value)
 {
  this.value = value;
 }
 
 public final int getValue()
 {
  return this.value;
 }

}
