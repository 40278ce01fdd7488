/* Stand-in for the AndEngine GLES1 class of this name (see README): it draws nothing and plays no sound. */
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.Iterator;

import org.anddev.andengine.engine.handler.IUpdateHandler;

/** Hands every body, joint and step on to a real Box2D World; 32 px are one metre. */
public class PhysicsWorld implements IUpdateHandler {

	public static final float PIXEL_TO_METER_RATIO = 32;

	private final World mWorld;
	private final ArrayList<PhysicsConnector> mPhysicsConnectors = new ArrayList<PhysicsConnector>();

	public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep) {
		mWorld = new World(pGravity, pAllowSleep);
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		mWorld.step(pSecondsElapsed, 8, 8);
		for (final PhysicsConnector physicsConnector : mPhysicsConnectors) {
			physicsConnector.onUpdate();
		}
	}

	@Override
	public void reset() {
	}

	public void registerPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
		mPhysicsConnectors.add(pPhysicsConnector);
	}

	public Body createBody(final BodyDef pDef) {
		return mWorld.createBody(pDef);
	}

	public Joint createJoint(final JointDef pDef) {
		return mWorld.createJoint(pDef);
	}

	public void destroyJoint(final Joint pJoint) {
		mWorld.destroyJoint(pJoint);
	}

	public Iterator<Body> getBodies() {
		final Array<Body> bodies = new Array<Body>();
		mWorld.getBodies(bodies);
		final ArrayList<Body> bodyList = new ArrayList<Body>();
		for (int i = 0; i < bodies.size; i++) {
			bodyList.add(bodies.get(i));
		}
		return bodyList.iterator();
	}

	public void setAutoClearForces(final boolean pAutoClearForces) {
		mWorld.setAutoClearForces(pAutoClearForces);
	}

	public void clearForces() {
		mWorld.clearForces();
	}
}
