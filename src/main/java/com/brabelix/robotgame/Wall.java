/*
 * Builds four static Box2D bodies along the screen edges, each from a zero-thickness rectangle
 * attached to the scene, so physics objects are kept within the camera area. All four share one
 * fixture definition carrying the wall category and mask. The getters expose the bodies so other
 * code can refer to them.
 */
package com.brabelix.robotgame;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.brabelix.robotgame.constant.Constant;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

public class Wall {

	final Shape ground;
	final Shape roof;
	final Shape left;
	final Shape right;

	/**
	 * Density 0.5, elasticity 0, friction 1, not a sensor. Box2D requires each fixture's mask to
	 * include the other's category, so only robot fixtures collide with walls; anvils, wheels and
	 * the rest pass through.
	 */
	final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0.5f, 0,1f,false, 
																	  Constant.CATEGORYBIT_WALL, 
																	  Constant.MASKBIT_WALL, (short) 0);
	private Body groundBody;
	private Body roofBody;
	private Body leftBody;
	private Body rightBody;

	Wall(PhysicsWorld mPhysicsWorld, Scene mScene) {
		
		// The ground lies at y = CAMERA_HEIGHT, the bottom edge, while the roof and the side walls
		// are inset 5 px from their edges.
		ground = new Rectangle(0, Constant.CAMERA_HEIGHT, Constant.CAMERA_WIDTH, 0);
		ground.setColor(0, 0, 0);
		
		roof = new Rectangle(0, 5, Constant.CAMERA_WIDTH, 0);
		roof.setColor(0, 0, 0);
		
		left = new Rectangle(5, 0, 0, Constant.CAMERA_HEIGHT);
		left.setColor(0, 0, 0);
		
		right = new Rectangle(Constant.CAMERA_WIDTH - 5, 0, 0, Constant.CAMERA_HEIGHT);
		right.setColor(0, 0, 0);
		
		groundBody = PhysicsFactory.createBoxBody(mPhysicsWorld, ground,BodyDef.BodyType.StaticBody, wallFixtureDef);
		roofBody = PhysicsFactory.createBoxBody(mPhysicsWorld, roof,BodyDef.BodyType.StaticBody, wallFixtureDef);
		leftBody = PhysicsFactory.createBoxBody(mPhysicsWorld, left,BodyDef.BodyType.StaticBody, wallFixtureDef);
		rightBody = PhysicsFactory.createBoxBody(mPhysicsWorld, right,BodyDef.BodyType.StaticBody, wallFixtureDef);
		
		mScene.attachChild(ground);
		mScene.attachChild(roof);
		mScene.attachChild(left);
		mScene.attachChild(right);
	}

	public Body getRoofBody() {
		return roofBody;
	}

	public Body getLeftBody() {
		return leftBody;
	}

	public Body getRightBody() {
		return rightBody;
	}

	public Body getGroundBody() {
		return groundBody;
	}
}
