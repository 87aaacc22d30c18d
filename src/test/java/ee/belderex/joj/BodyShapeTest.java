/*
 * Checks how bodies are built from body data. One test loads a trap's body file through
 * BodyDataLoader and builds it on a turned rectangle in a physics world. It then checks the
 * fixtures, the angle, the position in metres and where a polygon ends up. The other test feeds
 * hand-written XML straight into BodyData through a LevelLoader and checks which fixture and
 * polygon entries it keeps.
 */
package ee.belderex.joj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import ee.belderex.joj.io.BodyDataLoader;
import ee.belderex.joj.main.ObjectDistributor;
import ee.belderex.joj.xmlentities.level.BodyData;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.level.LevelLoader;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Body shapes from the XML assets, as the traps and the grounds get them. */
@RunWith(RobolectricTestRunner.class)
public class BodyShapeTest {

	@After
	public void forget() {
		// The first test stores a context in the singleton; clearing it after each test keeps that
		// context from reaching the next one.
		ObjectDistributor.destroy();
	}

	@Test
	public void aTrapsBodyIsItsSensorBoxAndThePolygonsOfItsFileTurnedWithItsSprite() {
		ObjectDistributor.getInstance().setContext(RuntimeEnvironment.getApplication());
		final BodyDataLoader loader = new BodyDataLoader("Traps/Trap2/body");
		loader.load();
		final PhysicsWorld world = new PhysicsWorld(new Vector2(0, 10), false);
		final Rectangle crystal = new Rectangle(100, 200, 100, 100);
		crystal.setRotation(90);

		final Body body = loader.getBody(world, crystal, BodyDef.BodyType.StaticBody);
		assertEquals(2, body.getFixtureList().size);
		assertTrue(body.getFixtureList().get(0).isSensor());
		// The sprite's 90 degrees becomes PI / 2 radians on the body.
		assertEquals(Math.PI / 2, body.getAngle(), 1e-5);
		// The body sits at the rectangle's centre in metres: (100 + 50, 200 + 50) = (150, 250) px,
		// divided by 51.2 px per metre, gives about (2.93, 4.88).
		assertEquals(150 / 51.2f, body.getPosition().x, 1e-4);
		assertEquals(250 / 51.2f, body.getPosition().y, 1e-4);

		// the crystal's tip, 95 px up from its bottom, points right once the sprite is turned
		final PolygonShape polygon = (PolygonShape) body.getFixtureList().get(1).getShape();
		// Starting at -MAX_VALUE lets the first vertex set the maximum; each vertex is turned into
		// world coordinates, so the result is the right-most point of the turned polygon.
		float tipX = -Float.MAX_VALUE;
		final Vector2 vertex = new Vector2();
		for (int i = 0; i < polygon.getVertexCount(); i++) {
			polygon.getVertex(i, vertex);
			tipX = Math.max(tipX, body.getWorldPoint(vertex).x);
		}
		// 95 px up from the bottom of a 100 px sprite is 45 px above its centre; after the 90
		// degree turn that is 45 px right of it, so (150 + 45) / 51.2 is about 3.81 m.
		assertEquals((150 + 45) / 51.2f, tipX, 1e-3);
	}

	@Test
	public void polygonsShareTheLastFixtureAndBrokenEntriesAreLeftOut() throws Exception {
		final BodyData data = new BodyData();
		final LevelLoader loader = new LevelLoader();
		// One BodyData receives all four tag names, so it sees the entries in the order the
		// document lists them.
		loader.registerEntityLoader(new String[] { "body", "fixture", "polygon", "circle" }, data);
		loader.loadLevelFromStream(new ByteArrayInputStream(("<body>"
				+ "<fixture density=\"1\" friction=\"0.5\" restitution=\"0\" filter_categoryBits=\"1\""
				+ " filter_groupIndex=\"0\" filter_maskBits=\"-1\" sensor=\"true\"/>"
				+ "<polygon values=\"0, 0  ,  10, 0  ,  10, 10\"/>"
				+ "<polygon values=\"0, 0  ,  20, 0  ,  0, 20\"/>"
				+ "<polygon values=\"0, 0  ,  1, 0  ,  2, 0  ,  3, 0  ,  4, 0  ,  5, 0  ,  6, 0  ,  7, 0  ,  8, 1\"/>"
				+ "<polygon values=\"0 0 1\"/>"
				+ "<circle radius=\"3\"/>"
				+ "</body>").getBytes(StandardCharsets.UTF_8)));

		// Only the two triangles count; the nine-point polygon, the three-number entry and the
		// circle add nothing.
		assertEquals(2, data.size());
		assertEquals(1f, data.getFixture(1).density, 0);
		assertEquals(-1, data.getFixture(1).filter.maskBits);
		// y is flipped and the order reversed to keep the winding: (0,20) comes first as (0,-20/51.2)
		assertEquals(-20 / 51.2f, data.getVerticles(1)[0].y, 1e-5);
		// Both polygons carry the single fixture entry's values, but as separate objects, so
		// changing one leaves the other alone.
		assertFalse(data.getFixture(0) == data.getFixture(1));
		assertTrue(data.getFixture(1).isSensor);
	}
}
