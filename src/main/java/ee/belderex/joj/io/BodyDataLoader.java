/*
 * Loads body, fixture and polygon elements from an XML asset into a BodyData through the inherited
 * level loader, then builds a Box2D body from them. Call load() before getBody(), since getBody
 * reads the fixtures and vertices that load collected. onAfterLoadLevel trims the data once
 * parsing ends. getBody creates a sensor box matching the shape, adds one polygon fixture per
 * loaded entry, then applies the shape's rotation.
 */
package ee.belderex.joj.io;

import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import ee.belderex.joj.constants.PathConstants;
import ee.belderex.joj.main.ObjectDistributor;
import ee.belderex.joj.xmlentities.level.BodyData;

import java.io.IOException;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.level.LevelLoader;

public class BodyDataLoader extends LevelLoader {
	
    // ===========================================================
    // Constants
    // ===========================================================
    private static final String BODY_ENTITY_NAME = "body";
    private static final String FIXTURE_ENTITY_NAME = "fixture";
    private static final String POLYGON_ENTITY_NAME = "polygon";
    // ===========================================================
    // Fields
    // ===========================================================
    private final BodyData mBodyData;
    private final String mFileName;
    
    // ===========================================================
    // Constructors
    // ===========================================================
    public BodyDataLoader(final String pFileName) {
        this.mFileName = pFileName;
        this.mBodyData = new BodyData();
    }
    
    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================
    public void load() {
        // Registers mBodyData as the handler for all three element names, so it receives each
        // matching element as the file is parsed.
        this.registerEntityLoader(new String[] { BODY_ENTITY_NAME, FIXTURE_ENTITY_NAME, POLYGON_ENTITY_NAME }, this.mBodyData);
        
        // Failures are logged, not rethrown, so a caller cannot tell a failed load from a
        // successful one.
        try {
            this.loadLevelFromAsset(ObjectDistributor.getInstance().getContext(), PathConstants.XML_PATH.getValue() + this.mFileName + ".xml");
        } catch (final IOException e) {
        	Log.e("Error","IO exception while trying to load Body Data: " + e.getMessage());
        } catch (final IllegalArgumentException iae) {
        	Log.e("Error","Body Data file is corrupted.: " + iae.getMessage());
        } catch (final NullPointerException npe) {
        	Log.e("Error","Body Data FNF: " + npe.getMessage());
        }
    }
    
    @Override
    protected void onAfterLoadLevel() {
        this.mBodyData.trim();
    }
    
    // ===========================================================
    // Methods
    // ===========================================================
    public Body getBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyDef.BodyType pBodyType) {
    	final FixtureDef rectangleFrameDef = PhysicsFactory.createFixtureDef(0, 0, 0);
    	// The box frame has zero density, elasticity and friction and is a sensor, so it reports
    	// contacts without any collision response.
    	rectangleFrameDef.isSensor = true;
		final Body rBody = PhysicsFactory.createBoxBody(pPhysicsWorld, pShape, pBodyType, rectangleFrameDef); 
        // Each index pairs one vertex array with one fixture definition from the loaded data.
        for(int i = 0; i < this.mBodyData.size(); i++) {

            final PolygonShape nextShape = new PolygonShape();
            // shift the vertices so they are relative to the shape's center (pixels to meters)
            for(final Vector2 verticle : this.mBodyData.getVerticles(i)) 
            	verticle.sub(((pShape.getWidth() * 0.5f) / 51.2f), -((pShape.getHeight() * 0.5f) / 51.2f));

            // For a 102.4 by 51.2 pixel shape the offsets are 1 and -0.5, so each vertex x drops
            // by 1 and y rises by 0.5 meters.
            nextShape.set(this.mBodyData.getVerticles(i));
            this.mBodyData.getFixture(i).shape = nextShape;
            rBody.createFixture(this.mBodyData.getFixture(i));
            // Box2D copies the shape into the fixture, so the native polygon can be freed right
            // after createFixture.
            nextShape.dispose();
        }
        rBody.setAwake(true);
        // Keeps the current position and sets only the angle, converting the shape's degrees to
        // radians; 90 degrees becomes about 1.571.
        rBody.setTransform(rBody.getPosition().x, rBody.getPosition().y, (float)Math.toRadians(pShape.getRotation()));
        return rBody;
    }
}
