/*
 * Builds a static anvil sprite whose Box2D body is put together by hand from parsed polygon data.
 * The constructor attaches the sprite to the scene. createManualBody then creates the body, links
 * it to the sprite with a PhysicsConnector and adds one fixture per parsed polygon. Afterwards the
 * body is moved so its origin sits at the sprite's centre in meters. setPosition repeats that
 * transform whenever the sprite is moved, reusing the rotation stored at construction. Pixel
 * values become meters by dividing by 32.
 */
package com.brabelix.robotgame.sprite;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.brabelix.robot.parsing.Fixture;
import com.brabelix.robot.parsing.Polygon;
import com.brabelix.robot.parsing.Vertex;
import com.brabelix.robotgame.RobotGameActivity;

import java.util.ArrayList;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;

public class Anvil extends Sprite {

	private BodyDef bodyDef;
	private FixtureDef fixtureDef;
	private PolygonShape polygonShape;
	private ArrayList<Vector2> vectorArrayList;
	private ArrayList<Vertex> vertexList;
	private ArrayList<Fixture> fixtureArrayList;
	private ArrayList<Polygon> polygonList;
	private float rotation;
	private RobotGameActivity gameObject;
	public boolean flagSound = true;
	private Body anvilBody;

	public Anvil(float pX, float pY, float rotation,
			RobotGameActivity gameObject,
			ArrayList<com.brabelix.robot.parsing.Body> bodyList) {
		super(pX, pY, gameObject.getAnvilTextureRegion().deepCopy());

		setRotation(rotation);
		// Kept so setPosition can reapply the same angle to the body after a move.
		this.rotation = rotation;
		this.gameObject = gameObject;
		gameObject.getScene().attachChild(this);
		anvilBody = createManualBody(bodyList, this);
		anvilBody.setUserData("anvil");
		// Centres the body on the sprite: a 64x32 sprite at (100, 50) gives ((100+32)/32,
		// (50+16)/32) = (4.125, 2.0625) meters, with the degrees converted to radians.
		anvilBody.setTransform(
				Anvil.this.pixelToMeter(this.getX() + this.getWidthScaled() / 2),
				Anvil.this.pixelToMeter(this.getY() + this.getHeightScaled()
						/ 2), (float) Math.toRadians(rotation));
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		super.setPosition(pX, pY);
		anvilBody.setTransform(Anvil.this.pixelToMeter(this.getX() + this.getWidthScaled() / 2),
				Anvil.this.pixelToMeter(this.getY() + this.getHeightScaled() / 2),
				(float) Math.toRadians(rotation));
	}

	public Body createManualBody(
			ArrayList<com.brabelix.robot.parsing.Body> bodyArrayList,
			Anvil anvil) {
		int temp = 0, j = 0, k = 0;
		bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(pixelToMeter(anvil.getX()),
				pixelToMeter(anvil.getY()));

		Body body = gameObject.getPhysicsWorld().createBody(bodyDef);
		body.setUserData(anvil);

		// The two true flags make the connector copy the body's position and rotation onto the
		// sprite as the physics world updates.
		gameObject.getPhysicsWorld().registerPhysicsConnector(
				new PhysicsConnector(anvil, body, true, true));

		for (int m = 0; m < bodyArrayList.size(); m++) {
			fixtureArrayList = bodyArrayList.get(m).getFixtures();
			for (int i = 0; i < fixtureArrayList.size(); i++) {
				polygonList = fixtureArrayList.get(i).getPolygons();
				for (j = 0; j < polygonList.size(); j++) {
					vectorArrayList = new ArrayList<Vector2>();
					vertexList = polygonList.get(j).getVertex();
					for (k = 0; k < vertexList.size(); k++) {
						Vertex v = vertexList.get(k);
						// Vertices are read as pixels in the body's local frame and scaled to
						// meters, so (64, 32) becomes (2, 1).
						vectorArrayList.add(new Vector2(pixelToMeter(v.getX()),
								pixelToMeter(v.getY())));
					}
					temp = vectorArrayList.size();
					// PolygonShape.set takes an array, so the list is copied into one; Box2D
					// rejects polygons with too few or too many vertices.
					Vector2[] vectorArray = new Vector2[temp];
					for (int l = 0; l < temp; l++) {
						vectorArray[l] = vectorArrayList.get(l);
					}
					polygonShape = new PolygonShape();
					polygonShape.set(vectorArray);
					fixtureDef = new FixtureDef();
					fixtureDef.shape = polygonShape;
					fixtureDef.density = 1.0f;
					fixtureDef.restitution = 0.0f;
					fixtureDef.friction = 0.0f;

					body.createFixture(fixtureDef);
					// createFixture copies the shape into the body, so the native shape can be
					// freed at once; without dispose each polygon would leak native memory.
					polygonShape.dispose();
				}
			}
		}
		return body;
	}

	/**
	 * Uses 32 pixels per meter, so 96 px becomes 3 m.
	 */
	public float pixelToMeter(float position) {
		return position / 32;
	}
}
