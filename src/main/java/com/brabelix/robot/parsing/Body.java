package com.brabelix.robot.parsing;

import java.util.ArrayList;

/**
 * Holds the name and the fixtures parsed from one body element of a body description.
 */
public class Body {

	private String name;
	private ArrayList<Fixture> fixtures;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the stored list itself, so callers that change it change this body; null until set.
	 */
	public ArrayList<Fixture> getFixtures() {
		return fixtures;
	}

	public void setFixtures(ArrayList<Fixture> fixtureArrayList) {
		this.fixtures = fixtureArrayList;
	}

}
