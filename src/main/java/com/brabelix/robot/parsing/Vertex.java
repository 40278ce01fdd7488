package com.brabelix.robot.parsing;

/**
 * One polygon corner in pixels, relative to the body's position.
 */
public class Vertex {

	/**
	 * Both coordinates stay 0 until their setters are called.
	 */
	private float x;
	private float y;

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

}
