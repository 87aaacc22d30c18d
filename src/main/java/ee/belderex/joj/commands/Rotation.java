package ee.belderex.joj.commands;

import com.badlogic.gdx.math.Vector2;

/**
 * Rotation helper class which simplify getting rotation angle to angle value from begin point to end point.
 *
 */
public class Rotation {
	private final float value;

	private Rotation(float[] pFromPoint, float[] pToPoint) {
		float deltaY = pToPoint[1] - pFromPoint[1];
		float deltaX = pToPoint[0] - pFromPoint[0];
		float tan = deltaY / deltaX;
		float angle = (float) Math.atan(tan);
		
		float rotation = (float) Math.toDegrees(angle);
		
		if (pToPoint[0] < pFromPoint[0]) {
			// atan only covers -90..90 degrees, so targets to the left are turned around
			rotation = (float) Math.toDegrees(angle) + 180;
		}
		
		value = rotation;		
	}
	
	public Rotation(float pFromPointX, float pFromPointY, float pToPointX, float pToPointY) {
		this(new float[]{pFromPointX, pFromPointY}, new float[]{pToPointX, pToPointY});
	}
	
	public Rotation(Vector2 pFromPoint, Vector2 pToPoint) {
		this(new float[]{pFromPoint.x, pFromPoint.y}, new float[]{pToPoint.x, pToPoint.y});
	}
	
	public float getValue() {
		return value;
	}
}
