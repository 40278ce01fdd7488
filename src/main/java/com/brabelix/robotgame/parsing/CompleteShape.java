/*
 * Holds one shape entry as plain strings: an ID, angle, direction, rotation and x and y values.
 * Each value is stored and returned as given through its own getter and setter, with no parsing or
 * checks.
 */
package com.brabelix.robotgame.parsing;

public class CompleteShape {

	private String ID;
	private String angle;
	private String direction;
	private String rotation;
	private String xprop;
	private String yprop;

	public String getAngle() {
		return angle;
	}

	public void setAngle(String angle) {
		this.angle = angle;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String getRotation() {
		return rotation;
	}

	public void setRotation(String rotation) {
		this.rotation = rotation;
	}

	public String getID() {
		return ID;
	}

	/**
	 * The parameter name differs in case from the field, so the plain assignment needs no this.
	 * prefix.
	 */
	public void setID(String iD) {
		ID = iD;
	}

	public String getXprop() {
		return xprop;
	}

	public void setXprop(String xprop) {
		this.xprop = xprop;
	}

	public String getYprop() {
		return yprop;
	}

	public void setYprop(String yprop) {
		this.yprop = yprop;
	}

}
