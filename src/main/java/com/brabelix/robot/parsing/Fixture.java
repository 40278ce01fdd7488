/*
 * Holds one parsed fixture's polygon list, stored as the exact list reference it is given.
 */
package com.brabelix.robot.parsing;

import java.util.ArrayList;

public class Fixture {

	private ArrayList<Polygon> polygons;
	
	public ArrayList<Polygon> getPolygons() {
		return polygons;
	}

	public void setPolygons(ArrayList<Polygon> polygonArrayList) {
		this.polygons = polygonArrayList;
	}
	
}
