/*
 * Holds the selected frame index; the setter stores any int without checking it.
 */
package ee.belderex.joj.HUD.scrollline;

public class ScrollLineModel {
	private int currentFrame;
	
	public int getCurrentFrame() {
		return currentFrame;
	}
	
	public void setCurrentFrame(int pFrame) {
		currentFrame = pFrame;
	}
}
