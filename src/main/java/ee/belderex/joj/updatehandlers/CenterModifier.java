/*
 * Animates a shape so that it ends centred either on another shape or on a given point, building
 * on the engine's MoveModifier. The convenience constructors fill in a null listener and
 * IEaseFunction.DEFAULT. They pass their arguments to one of two constructors that work out the
 * final top-left corner and call MoveModifier. The start position is the moving shape's current
 * position or the given from values. Positions and sizes are read as plain floats when the
 * modifier is built, so later changes to either shape do not change the path. deepCopy returns a
 * CenterModifier through the protected copy constructor.
 */
package ee.belderex.joj.updatehandlers;

import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class CenterModifier extends MoveModifier {

	public CenterModifier(final float pDuration,
			final IShape pShapeToMove,
			final IShape pDestinationShape) {
		this(pDuration, pShapeToMove, pDestinationShape, null, IEaseFunction.DEFAULT);
	}

	public CenterModifier(final float pDuration,
			final IShape pShapeToMove,
			final IShape pDestinationShape,
			final IEaseFunction pEaseFunction) {
		this(pDuration, pShapeToMove, pDestinationShape, null, pEaseFunction);
	}

	public CenterModifier(final float pDuration,
			final IShape pShapeToMove,
			final IShape pDestinationShape,
			final IEntityModifierListener pEntityModifierListener) {
		this(pDuration, pShapeToMove, pDestinationShape, pEntityModifierListener, IEaseFunction.DEFAULT);
	}

	public CenterModifier(final float pDuration,
			final IShape pShapeToMove,
			final IShape pDestinationShape,
			final IEntityModifierListener pEntityModifierListener,
			final IEaseFunction pEaseFunction) {
		// Reads both shapes' positions and sizes now. The moving shape's size becomes the from
		// size and the destination's size becomes the to size, so the centring rule in the full
		// constructor below applies.
		this(pDuration,
				pShapeToMove.getX(), pDestinationShape.getX(), pShapeToMove.getY(), pDestinationShape.getY(),
				pShapeToMove.getWidth(), pDestinationShape.getWidth(),
				pShapeToMove.getHeight(), pDestinationShape.getHeight(),
				pEntityModifierListener, pEaseFunction);
	}

	public CenterModifier(final float pDuration, final IShape pShapeToMove, final float pToX, final float pToY) {
		this(pDuration, pShapeToMove, pToX, pToY, null, IEaseFunction.DEFAULT);
	}

	public CenterModifier(final float pDuration, final IShape pShapeToMove, final float pToX, final float pToY, final IEaseFunction pEaseFunction) {
		this(pDuration, pShapeToMove, pToX, pToY, null, pEaseFunction);
	}

	public CenterModifier(final float pDuration, final IShape pShapeToMove, final float pToX, final float pToY, final IEntityModifier.IEntityModifierListener pEntityModifierListener) {
		this(pDuration, pShapeToMove, pToX, pToY, pEntityModifierListener, IEaseFunction.DEFAULT);
	}

	public CenterModifier(final float pDuration, final IShape pShapeToMove, final float pToX, final float pToY, final IEntityModifier.IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
		// Puts the shape's centre on the point. For example, a shape 40 wide and 30 high sent to
		// (200, 100) ends with its top-left corner at (180, 85).
		super(pDuration, pShapeToMove.getX(), pToX - pShapeToMove.getWidth() / 2, pShapeToMove.getY(), pToY - pShapeToMove.getHeight() / 2, pEntityModifierListener, pEaseFunction);
	}

	public CenterModifier(final float pDuration, 
			final float pFromX, final float pToX,
			final float pFromY, final float pToY,
			final float pFromWidth, final float pToWidth,
			final float pFromHeight, final float pToHeight) {
		this(pDuration, pFromX, pToX, pFromY, pToY, pFromWidth, pToWidth, pFromHeight, pToHeight, null, IEaseFunction.DEFAULT);
	}

	public CenterModifier(final float pDuration,
			final float pFromX, final float pToX,
			final float pFromY, final float pToY,
			final float pFromWidth, final float pToWidth,
			final float pFromHeight, final float pToHeight,
			final IEaseFunction pEaseFunction) {
		this(pDuration, pFromX, pToX, pFromY, pToY, pFromWidth, pToWidth, pFromHeight, pToHeight, null, pEaseFunction);
	}

	public CenterModifier(final float pDuration,
			final float pFromX, final float pToX,
			final float pFromY, final float pToY,
			final float pFromWidth, final float pToWidth,
			final float pFromHeight, final float pToHeight,
			final IEntityModifierListener pEntityModifierListener) {
		this(pDuration, pFromX, pToX, pFromY, pToY, pFromWidth, pToWidth, pFromHeight, pToHeight, pEntityModifierListener, IEaseFunction.DEFAULT);
	}

	public CenterModifier(final float pDuration,
			final float pFromX, final float pToX,
			final float pFromY, final float pToY,
			final float pFromWidth, final float pToWidth,
			final float pFromHeight, final float pToHeight,
			final IEntityModifierListener pEntityModifierListener,
			final IEaseFunction pEaseFunction) {
		// Shifts the target corner by half the size difference so that the two centres match. For
		// example, a shape 20 wide moved onto one at x 100 that is 60 wide ends at x = 100 + (60 -
		// 20) * 0.5 = 120, and both centres are then at 130.
		super(pDuration,
				pFromX, pToX + (pToWidth - pFromWidth) * 0.5f,
				pFromY, pToY + (pToHeight - pFromHeight) * 0.5f,
				pEntityModifierListener, pEaseFunction);		
	}

	protected CenterModifier(final CenterModifier pMoveModifier) {
		super(pMoveModifier);
	}

	/**
	 * Overridden so that copies made by the engine keep the CenterModifier type.
	 */
	@Override
	public CenterModifier deepCopy() {
		return new CenterModifier(this);
	}
}
