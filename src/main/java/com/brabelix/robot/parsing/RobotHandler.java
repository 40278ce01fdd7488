/*
 * Turns a SAX stream of nested bodies, body, fixture, polygon and vertex elements into a list of
 * Body objects. Each start tag creates a fresh object along with the empty list for the level
 * below it. Each end tag hands the finished child list to its parent and appends the parent to the
 * list one level up. Tags are matched by local name, ignoring case, so the parser must report
 * local names. Character data is gathered into builder, which every end tag empties.
 */
package com.brabelix.robot.parsing;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RobotHandler extends DefaultHandler {

	private StringBuilder builder;

	private Vertex dVertex;
	private Polygon dPolygon;
	private Fixture dFixture;
	public 	Body dBody;

	private ArrayList<Vertex> vertexList;
	private ArrayList<Polygon> polygonList;
	private ArrayList<Fixture> fixtureList;
	private ArrayList<Body> bodyList;

	public static final String BODIES = "bodies";
	public static final String BODY ="body";
	public static final String FIXTURE = "fixture";
	public static final String POLYGON = "polygon";
	public static final String VERTEX = "vertex";

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		builder = new StringBuilder();
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		builder.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		super.endElement(uri, localName, qName);

		// A vertex is appended only at its end tag, after its coordinates were read at the start
		// tag.
		if (localName.equalsIgnoreCase(VERTEX)) {

			vertexList.add(dVertex);

		} else if (localName.equalsIgnoreCase(POLYGON)) {
			
			dPolygon.setVertex(vertexList);
			polygonList.add(dPolygon);

		} else if (localName.equalsIgnoreCase(FIXTURE)) {

			dFixture.setPolygons(polygonList);
			fixtureList.add(dFixture);

		} 
		else if (localName.equalsIgnoreCase(BODY)) {
			
			dBody.setFixtures(fixtureList);
			bodyList.add(dBody);
			
		}
		builder.setLength(0);
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		super.startElement(uri, localName, qName, attributes);
		
		// The nesting must hold. vertexList, polygonList, fixtureList and bodyList exist only once
		// their enclosing polygon, fixture, body or bodies element has started.
		if (localName.equalsIgnoreCase(BODIES)) {

			bodyList = new ArrayList<Body>();

		} else if (localName.equalsIgnoreCase(BODY)) {

			fixtureList = new ArrayList<Fixture>();
			dBody = new Body();
			// Each body needs a name attribute, and each vertex needs numeric x and y attributes.
			// A missing attribute gives null before trim, and non-numeric text makes parseFloat
			// throw NumberFormatException.
			dBody.setName(attributes.getValue("name").trim());
			

		} else if (localName.equalsIgnoreCase(FIXTURE)) {

			dFixture = new Fixture();
			polygonList = new ArrayList<Polygon>();

		} else if (localName.equalsIgnoreCase(POLYGON)) {

			dPolygon = new Polygon();
			vertexList = new ArrayList<Vertex>();

		} else if (localName.equalsIgnoreCase(VERTEX)) {
			
			dVertex = new Vertex();
			dVertex.setX(Float.parseFloat(attributes.getValue("x").trim()));
			dVertex.setY(Float.parseFloat(attributes.getValue("y").trim()));
		}
	}
	/**
	 * Returns the bodies of the most recent bodies element, or null if none has been read yet.
	 */
	public ArrayList<Body> getBodyList() {
		return bodyList;
	}
	
}
