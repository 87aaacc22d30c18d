/* Stand-in for AndEngine GLES1: written from the game's calls, nothing is drawn. */
package org.anddev.andengine.util;

import org.xml.sax.Attributes;

/** Reads typed attributes; the ...OrThrow forms throw IllegalArgumentException when one is missing. */
public class SAXUtils {

	public static String getAttributeOrThrow(final Attributes pAttributes, final String pAttributeName) {
		// Falls back to the qualified-name lookup; AndEngine looks up only the local name with an
		// empty namespace.
		final String value = pAttributes.getValue("", pAttributeName) != null
				? pAttributes.getValue("", pAttributeName)
				: pAttributes.getValue(pAttributeName);
		if (value == null) {
			throw new IllegalArgumentException("No value found for attribute: '" + pAttributeName + "'");
		}
		return value;
	}

	public static float getFloatAttributeOrThrow(final Attributes pAttributes, final String pAttributeName) {
		return Float.parseFloat(getAttributeOrThrow(pAttributes, pAttributeName));
	}

	public static short getShortAttributeOrThrow(final Attributes pAttributes, final String pAttributeName) {
		return Short.parseShort(getAttributeOrThrow(pAttributes, pAttributeName));
	}

	public static boolean getBooleanAttribute(final Attributes pAttributes, final String pAttributeName,
			final boolean pDefaultValue) {
		final String value = pAttributes.getValue(pAttributeName);
		return value == null ? pDefaultValue : Boolean.parseBoolean(value);
	}
}
