/* Stand-in for AndEngine GLES1: written from the game's calls, nothing is drawn. */
package org.anddev.andengine.level;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses an XML asset with SAX and hands each element, with its attributes, to the entity
 * loader registered for its name; an element that has none is an IllegalArgumentException.
 * onAfterLoadLevel runs once the document has been read.
 */
public class LevelLoader {
	private final HashMap<String, IEntityLoader> mEntityLoaders = new HashMap<String, IEntityLoader>();

	public void registerEntityLoader(final String pEntityName, final IEntityLoader pEntityLoader) {
		this.mEntityLoaders.put(pEntityName, pEntityLoader);
	}

	public void registerEntityLoader(final String[] pEntityNames, final IEntityLoader pEntityLoader) {
		for (final String name : pEntityNames) {
			this.registerEntityLoader(name, pEntityLoader);
		}
	}

	public void loadLevelFromAsset(final Context pContext, final String pAssetPath) throws IOException {
		try (InputStream in = pContext.getAssets().open(pAssetPath)) {
			this.loadLevelFromStream(in);
		}
	}

	public void loadLevelFromStream(final InputStream pInputStream) throws IOException {
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(pInputStream, new DefaultHandler() {
				@Override
				public void startElement(final String pUri, final String pLocalName, final String pQualifiedName,
						final Attributes pAttributes) {
					final String name = pLocalName == null || pLocalName.isEmpty() ? pQualifiedName : pLocalName;
					final IEntityLoader loader = LevelLoader.this.mEntityLoaders.get(name);
					if (loader == null) {
						throw new IllegalArgumentException("Unexpected tag: '" + name + "'.");
					}
					loader.onLoadEntity(name, pAttributes);
				}
			});
		} catch (final SAXException e) {
			throw new IOException(e);
		} catch (final ParserConfigurationException e) {
			throw new IOException(e);
		}
		this.onAfterLoadLevel();
	}

	protected void onAfterLoadLevel() {
	}

	public interface IEntityLoader {
		public void onLoadEntity(String pEntityName, Attributes pAttributes);
	}
}
