/*
 * Builds an animated crusher sprite that cycles its frames and carries a static Box2D body built
 * from parsed polygon data. createManualBody places the body at the sprite's top-left in meters
 * and registers a PhysicsConnector linking body and sprite. It then adds one fixture per parsed
 * polygon, scaling vertices from pixels by 32. The body is not recentred on the sprite, and
 * nothing here moves it when the sprite is repositioned.
 */
package com.brabelix.robotgame.sprite;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.brabelix.robot.parsing.Body;
import com.brabelix.robot.parsing.Fixture;
import com.brabelix.robot.parsing.Polygon;
import com.brabelix.robot.parsing.Vertex;
import com.brabelix.robotgame.RobotGameActivity;

import java.util.ArrayList;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;

public class Crusher extends AnimatedSprite {

	private FixtureDef fixtureDef;
	private PolygonShape polygonShape;
	private ArrayList<Vector2> vectorArrayList;
	private ArrayList<Vertex> vertexList;
	private ArrayList<Fixture> fixtureArrayList;
	private ArrayList<Polygon> polygonList;
	private BodyDef bodyDef;
	private RobotGameActivity gameObject;

	public Crusher(float pX, float pY, RobotGameActivity gameObject,
			ArrayList<Body> bodyList) {
		super(pX, pY, gameObject.getCrusherTiledTextureRegion());
		// Each frame is shown for 200 ms, and the animation loops.
		this.animate(200L);
		gameObject.getScene().attachChild(this);
		this.gameObject = gameObject;
		// Must run after gameObject is assigned on the line above, because createManualBody reads
		// the physics world from it.
		createManualBody(bodyList, this);

	}

	public void createManualBody(ArrayList<Body> bodyArrayList, Crusher crusher) {
		int temp = 0, j = 0, k = 0;
		bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.StaticBody;
		// The body origin is the sprite's top-left corner in meters: (64, 96) px gives (2, 3).
		bodyDef.position.set(pixelToMeter(crusher.getX()),
				pixelToMeter(crusher.getY()));

		com.badlogic.gdx.physics.box2d.Body body = gameObject
				.getPhysicsWorld().createBody(bodyDef);
		// Storing the sprite as user data lets code that gets this body, such as contact handling,
		// reach the crusher.
		body.setUserData(crusher);

		gameObject.getPhysicsWorld().registerPhysicsConnector(
				new PhysicsConnector(crusher, body, true, true));

		for (int m = 0; m < bodyArrayList.size(); m++) {
			fixtureArrayList = bodyArrayList.get(m).getFixtures();
			for (int i = 0; i < fixtureArrayList.size(); i++) {
				polygonList = fixtureArrayList.get(i).getPolygons();
				for (j = 0; j < polygonList.size(); j++) {
					vectorArrayList = new ArrayList<Vector2>();
					vertexList = polygonList.get(j).getVertex();
					for (k = 0; k < vertexList.size(); k++) {
						Vertex v = vertexList.get(k);
						// Vertex pixels are taken as offsets from the body origin and divided by
						// 32.
						vectorArrayList.add(new Vector2(pixelToMeter(v.getX()),
								pixelToMeter(v.getY())));
					}
					temp = vectorArrayList.size();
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
					// The fixture holds its own copy of the shape, so the native shape is freed
					// right after each polygon.
					polygonShape.dispose();
				}
			}
		}
	}

	public float pixelToMeter(float position) {
		return position / 32;
	}
}
