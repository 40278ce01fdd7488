package com.brabelix.robotgame.sprite;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.brabelix.robotgame.NewRobot;
import com.brabelix.robotgame.RobotGameActivity;

import java.util.Iterator;

import org.anddev.andengine.entity.sprite.Sprite;

/**
 * Blast that pushes every body in the world away from a touch point.
 */
public class Bomb extends Sprite {

	private float dX, dY, angle, strength, dist, force;
	private Vector2 impulse, touchPosition, bodyPosition;
	private float maxDistance = 10;
	private int maxForce = 1000;
	private RobotGameActivity gameObject;

	public Bomb(float pX, float pY, RobotGameActivity gameObject, NewRobot robo) {
		super(pX, pY, gameObject.getBombTextureRegion().deepCopy());
		this.gameObject = gameObject;
		touchPosition = new Vector2();
		impulse = new Vector2();
	}

	public void addBombAt(float pX, float pY) {
		Iterator<Body> bodyIterator = gameObject.getPhysicsWorld().getBodies();
		while (bodyIterator.hasNext()) {
			Body b = bodyIterator.next();
			// The touch point is converted to metres once per body; it does not change inside the
			// loop.
			touchPosition.set(pixelToMeter(pX), pixelToMeter(pY));
			bodyPosition = b.getPosition();
			dX = bodyPosition.x - touchPosition.x;
			dY = bodyPosition.y - touchPosition.y;

			dist = (float) Math.sqrt(dX * dX + dY * dY);
			// Check that we haven't gone further than max distance - if we have
			// just set to slightly less
			if (dist > maxDistance) {
				// Clamping just under the maximum keeps strength slightly above zero for far
				// bodies, e.g. dist 9.99 gives strength 0.001.
				dist = maxDistance - 0.01f;
			}
			strength = (maxDistance - dist) / maxDistance;
			force = strength * maxForce;
			angle = (float) Math.atan2(dY, dX);
			// The impulse is the x and y components of the force, pointing
			// away from the touch point
			impulse.set((float) Math.cos(angle) * force, (float) Math.sin(angle)
					* force);

			// Velocity is overwritten rather than an impulse applied, so a body's mass does not
			// matter.
			b.setLinearVelocity(impulse);
		}
	}

	public float pixelToMeter(float p) {
		return p / 32;
	}
}
