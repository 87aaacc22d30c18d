/* Stand-in for AndEngine GLES1: written from the game's calls, nothing is drawn. */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.BaseModifier;

/** Moves an entity along a path of points at an even speed. */
public class PathModifier extends BaseModifier<IEntity> implements IEntityModifier {
	private final Path mPath;

	public PathModifier(final float pDuration, final Path pPath, final IEntityModifierListener pEntityModiferListener) {
		// This stub accepts a path of a single point, and the entity then stays on that point.
		// AndEngine's PathModifier throws IllegalArgumentException for a path with fewer than two
		// points.
		super(pDuration, pEntityModiferListener);
		this.mPath = pPath;
	}

	@Override
	protected void onManagedInitialize(final IEntity pItem) {
		pItem.setPosition(this.mPath.mXs[0], this.mPath.mYs[0]);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		final float[] point = this.mPath.getPoint(this.mDuration <= 0 ? 1 : this.mSecondsElapsed / this.mDuration);
		pItem.setPosition(point[0], point[1]);
	}

	@Override
	public PathModifier deepCopy() {
		return new PathModifier(this.mDuration, new Path(this.mPath.mXs.clone(), this.mPath.mYs.clone()),
				(IEntityModifierListener) this.mModifierListener);
	}

	public static class Path {
		private final float[] mXs;
		private final float[] mYs;

		public Path(final float[] pCoordinatesX, final float[] pCoordinatesY) {
			if (pCoordinatesX.length != pCoordinatesY.length || pCoordinatesX.length == 0) {
				throw new IllegalArgumentException("A path needs as many X as Y coordinates, at least one");
			}
			this.mXs = pCoordinatesX;
			this.mYs = pCoordinatesY;
		}

		/** The point a share (0 to 1) of the whole length along the path. */
		float[] getPoint(final float pShare) {
			float length = 0;
			for (int i = 1; i < this.mXs.length; i++) {
				length += segment(i);
			}
			float distance = length * pShare;
			for (int i = 1; i < this.mXs.length; i++) {
				final float segment = segment(i);
				if (distance <= segment && segment > 0) {
					final float t = distance / segment;
					return new float[] { this.mXs[i - 1] + (this.mXs[i] - this.mXs[i - 1]) * t,
							this.mYs[i - 1] + (this.mYs[i] - this.mYs[i - 1]) * t };
				}
				distance -= segment;
			}
			return new float[] { this.mXs[this.mXs.length - 1], this.mYs[this.mYs.length - 1] };
		}

		private float segment(final int pIndex) {
			return (float) Math.hypot(this.mXs[pIndex] - this.mXs[pIndex - 1], this.mYs[pIndex] - this.mYs[pIndex - 1]);
		}
	}
}
