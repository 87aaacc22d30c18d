/*
 * Pairs a collision type with an arbitrary object; the constructor rejects null for either, so
 * neither getter ever returns null.
 */
package ee.belderex.joj.data;

import ee.belderex.joj.constants.CollisionType;

public class ContactData {

	private final CollisionType mType;
	private final Object mObject;

	/**
	 * constructor
	 */
	public ContactData(final CollisionType pType, final Object pObject) {

		if(pType == null || pObject == null) {
			throw new NullPointerException("contact data collision type and object can't be null");
		}

		mObject = pObject;
		mType = pType;
	}

	public CollisionType getType() {
		return mType;
	}

	public Object getObject() {
		return mObject;
	}
}
