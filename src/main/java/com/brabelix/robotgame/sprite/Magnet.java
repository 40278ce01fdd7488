/*
 * Places a magnet sprite with a static box body and, on each frame, pulls a given torso body
 * toward it by changing that body's horizontal velocity. The constructor chooses behaviour from
 * the direction string: "right" flips the sprite, while "upside" rotates it, hides it and raises
 * the pull from 2 to 8. onManagedUpdate measures the distance and angle from the torso to the
 * magnet. It changes velocity only when the torso is within range and the angle falls inside a
 * band chosen by direction. setPosition keeps the box body centred on the sprite.
 */
package com.brabelix.robotgame.sprite;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.brabelix.robotgame.RobotGameActivity;
import com.brabelix.robotgame.constant.Constant;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;

public class Magnet extends Sprite {

	private FixtureDef magnetFixtureDef;
	private Body magnetBody;
	private Body torsoBody;
	private String direction;
	private float dX;
	private float dY;
	private float dist;
	private float currentAngle;
	/**
	 * Measured in meters, since both positions come from Box2D bodies; the "upside" branch lowers
	 * it to 15 on each update.
	 */
	private int maxDist = 20;
	private int intensity = 2;
	private Vector2 dir;
	private float angle;
	private boolean flagEnable = false;

	public Magnet(float pX, float pY, float angle,
			RobotGameActivity gameObject,
			Body body, String direction) {
		super(pX, pY, gameObject.getMagnetTextureRegion().deepCopy());

		if (direction.trim().equals("right")) {
			setFlippedHorizontal(true);
		}

		if (direction.trim().equals("upside")) {
			setRotation(angle);
			intensity = 8;
			setVisible(false);
		}
		gameObject.getScene().attachChild(this);
		// The magnet category and mask mean this box only collides with other magnets.
		magnetFixtureDef = PhysicsFactory.createFixtureDef(0.1f, 0.0f, 0.0f,
				false, Constant.CATEGORYBIT_MAGNET, Constant.MASKBIT_MAGNET, (short) 0);
		// The box is sized from the sprite's bounds, and its fixture uses the magnet collision
		// category.
		magnetBody = PhysicsFactory.createBoxBody(
				gameObject.getPhysicsWorld(), this,
				BodyDef.BodyType.StaticBody, magnetFixtureDef);
		magnetBody.setUserData("magnet");

		flagEnable = true;
		this.angle = angle;
		this.direction = direction;
		this.torsoBody = body;
		dir = new Vector2();
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (flagEnable) {

			// difference in x and y
			dX = magnetBody.getPosition().x - torsoBody.getPosition().x;
			dY = magnetBody.getPosition().y - torsoBody.getPosition().y;

			// which way to go
			currentAngle = (float) Math.atan2(dY, dX);
			// how much to go
			dist = (float) Math.sqrt((dX * dX) + (dY * dY));

			Vector2 currentVelocity = torsoBody.getLinearVelocity();

			// Only x gets the pull, the cosine of the angle times intensity. With the magnet
			// straight to the right of the torso (angle 0) and intensity 2, x speed grows by 2 m/s
			// each frame, while y keeps its current value.
			dir.x = (float) (currentVelocity.x + (intensity * Math
					.cos(currentAngle)));
			dir.y = currentVelocity.y;

			if (direction.trim().equals("right")) {
				// The pull applies when the angle is below both -angle and angle, or above both.
				// With angle 30 that means below -30° or above 30°.
				if (dist < maxDist && Math.toDegrees(currentAngle) < 0
						&& currentAngle < Math.toRadians(-angle)
						&& currentAngle < Math.toRadians(angle)) {

					torsoBody.setLinearVelocity(dir);

				}
				if (dist < maxDist && Math.toDegrees(currentAngle) > 0
						&& currentAngle > Math.toRadians(-angle)
						&& currentAngle > Math.toRadians(angle)) {

					torsoBody.setLinearVelocity(dir);

				}
			} else {
				if (direction.trim().equals("upside")) {
					maxDist = 15;
					// Pulls only when the magnet lies between 85° and 95° from the torso. Cosine
					// is small there, so the x push is at most about 8·cos(85°) ≈ 0.70.
					if (dist < maxDist
							&& currentAngle > Math.toRadians(85.0)
							&& currentAngle < Math.toRadians(95.0)) {
						dir.x = (float) (currentVelocity.x + (intensity * Math
								.cos(currentAngle)));
						dir.y = currentVelocity.y;
						torsoBody.setLinearVelocity(dir);
					}

				} else {
					// Pulls when the magnet is within angle degrees of straight +x from the torso;
					// with angle 20, that is between -20° and 20° and under 20 meters away.
					if (dist < maxDist
							&& currentAngle > Math.toRadians(-angle)
							&& currentAngle < Math.toRadians(angle)) {

						torsoBody.setLinearVelocity(dir);
					}
				}
			}

		}

	}

	@Override
	public void setPosition(final float pX, final float pY) {
		super.setPosition(pX, pY);
		// Recentres the body in meters with its angle set to 0: a 64x64 sprite at (0, 0) gives (1,
		// 1).
		magnetBody.setTransform(convertToWorld(getX() + getWidthScaled() / 2),
				convertToWorld(getY() + getHeightScaled() / 2), 0);
	}

	/**
	 * Uses 32 pixels per meter, matching the other sprites.
	 */
	public float convertToWorld(float position) {
		return position / 32;

	}
}
