/*
 * Builds a body's shape from level XML elements by pairing each polygon's vertex array with a
 * fixture definition. A "fixture" element creates a FixtureDef from its density, friction,
 * restitution, filter and sensor attributes. Each "polygon" element that follows adds a vertex
 * array, copying the newest fixture when no unpaired one is left. Callers then read the pairs by
 * the same index, and an IllegalArgumentException while reading an element is logged rather than
 * rethrown.
 */
package ee.belderex.joj.xmlentities.level;

import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.ArrayList;

import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.level.LevelLoader;
import org.anddev.andengine.util.SAXUtils;
import org.xml.sax.Attributes;

public class BodyData implements LevelLoader.IEntityLoader {

	private static final long serialVersionUID = 1L;
	

	private ArrayList <FixtureDef> fixturesArray = new ArrayList<FixtureDef>();
	private ArrayList <Vector2 []> verticlesArray = new ArrayList<Vector2[]>();
	
	
	
	
	
	@Override
	public void onLoadEntity(String pEntityName, Attributes attributes) {
		try //in case of IllegalArgumentException.
		{

			if("fixture".equals(pEntityName)) {
				final float density = SAXUtils.getFloatAttributeOrThrow(attributes, "density");
				final float friction = SAXUtils.getFloatAttributeOrThrow(attributes, "friction");
				final float restitution = SAXUtils.getFloatAttributeOrThrow(attributes, "restitution");
				
				
				final FixtureDef nextFixture = PhysicsFactory.createFixtureDef(density, restitution, friction);
				fixturesArray.add(nextFixture);
				
				
				// Filter values are read as shorts and stored as given.
				nextFixture.filter.categoryBits = SAXUtils.getShortAttributeOrThrow(attributes, "filter_categoryBits"); //we could add some checks here, but meh...
				nextFixture.filter.groupIndex = SAXUtils.getShortAttributeOrThrow(attributes, "filter_groupIndex");
				nextFixture.filter.maskBits = SAXUtils.getShortAttributeOrThrow(attributes, "filter_maskBits");
				nextFixture.isSensor = SAXUtils.getBooleanAttribute(attributes, "sensor", false);
			}
			else if("polygon".equals(pEntityName)) {
				try {
					// Vertex pairs are separated by a comma with two spaces on each side, and the
					// two coordinates inside a pair by a comma and one space; a polygon needs 1 to
					// 8 vertices.
					String [] splitValues = SAXUtils.getAttributeOrThrow(attributes, "values").split("  ,  ");
					if(splitValues.length > 8 || splitValues.length == 0)
						throw new IllegalArgumentException("Wrong number of verticles.");
					Vector2 [] aVerticles = new Vector2[splitValues.length]; 
					for(int i = 0; i < splitValues.length; i++) {
						String [] VerticleXY = splitValues[i].split(", ");
						if(VerticleXY.length != 2)
							throw new IllegalArgumentException("Wrong verticle format.");
						// Both coordinates are divided by 51.2 and Y is negated, so "102.4, 51.2"
						// becomes (2, -1).
						aVerticles[i] = new Vector2(Float.parseFloat(VerticleXY[0].trim()) / 51.2f , Float.parseFloat(VerticleXY[1].trim()) / 51.2f * -1f); // Y axis is flipped here.
					}

					
					// Swaps i with length-1-i in place; for 4 vertices the loop runs i=0,1,
					// swapping 0 with 3 and 1 with 2.
					for(int i = 0; i <= (aVerticles.length - 1) / 2 ; i++) {//reversing the order of verticles.
						Vector2 buf = aVerticles[i];
						aVerticles[i] = aVerticles[aVerticles.length - 1 - i];
						aVerticles[aVerticles.length - 1 - i] = buf;
					}


					
					// Equal sizes mean every fixture already has a polygon, so this polygon gets a
					// copy of the last fixture.
					if(fixturesArray.size() == verticlesArray.size())
						fixturesArray.add(copyFixtureDef(fixturesArray.get(fixturesArray.size()-1)));
					verticlesArray.add(aVerticles);
				} catch(NumberFormatException nfe) {
					Log.e("Error", "Wrong verticle format: " + nfe.getMessage());
				}
			}
			
			else if(!"body".equals(pEntityName)) {
				throw new IllegalArgumentException("Unexpected attribute: " + pEntityName);
			}
		} catch (final IllegalArgumentException iae) {
			Log.e("Error", "Body XML Data is corrupted: " + iae.getMessage());
		}
	}
	
	
	
	/**
	 * Builds a separate FixtureDef with the same values, so polygons sharing settings don't share
	 * one object.
	 */
	private FixtureDef copyFixtureDef(FixtureDef def) {
		FixtureDef rDef = PhysicsFactory.createFixtureDef(def.density, def.restitution, def.friction);
        	rDef.filter.categoryBits = def.filter.categoryBits;
        	rDef.filter.maskBits = def.filter.maskBits;
        	rDef.filter.groupIndex = def.filter.groupIndex;
        	rDef.isSensor = def.isSensor;
		return rDef;
	}
	
	
	
	
	
	/**
	 * The same index selects the matching vertices in getVerticles.
	 */
	public FixtureDef getFixture(int id) {
		return fixturesArray.get(id);
	}
	
	public Vector2 [] getVerticles(int id) {
		return verticlesArray.get(id);
	}
	
	/**
	 * Counts fixtures, which is the upper bound for both getters.
	 */
	public int size() {
		return fixturesArray.size();
	}
	
	
	public void trim() {
		fixturesArray.trimToSize();
		verticlesArray.trimToSize();
	}
	
}
