package com.brabelix.robot.parsing;

import java.util.ArrayList;

/**
 * Holds the vertices parsed from one polygon element of a fixture.
 */
public class Polygon {

	private ArrayList<Vertex> vertex;

	public ArrayList<Vertex> getVertex() {
		return vertex;
	}

	/**
	 * Keeps the given list itself, not a copy; vertex is null until this is called.
	 */
	public void setVertex(ArrayList<Vertex> vertexArrayList) {
		this.vertex = vertexArrayList;
	}

}
