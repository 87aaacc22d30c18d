/*
 * Holds the button ids and sound asset paths that WinDialogController uses for the end-of-level
 * dialog.
 */
package ee.belderex.joj.scenes.winmenu;

public class WinDialogModel {
	/*--------------------------------------------------------------------------------------------
    |	CONSTANTS
    -------------------------------------------------------------------------------------------*/
	public static final byte LEVEL_SELECT = 0;
	public static final byte RESET = 1;
	public static final byte NEXT_LEVEL = 2;
	
	/*--------------------------------------------------------------------------------------------
    |	ENUMERATORS
    -------------------------------------------------------------------------------------------*/
	public static enum WinDialogSounds{
		/**
		 * Each value is a path passed to the sound manager's loadSound.
		 */
		LEVEL_WIN("GenericSounds/win"),
		LEVEL_FAIL("GenericSounds/loose");
				
		private final String value;
		WinDialogSounds(String pValue){ value = pValue; }
		public String getValue(){ return value; }
	}
}
