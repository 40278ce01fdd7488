/*
 * Feeds a small body description through a namespace-aware SAX reader into a RobotHandler and
 * checks the parsed tree of bodies, fixtures, polygons and vertices. The parse helper sets the
 * handler as content handler, parses a string and returns the handler's body list, so one handler
 * can be reused for several documents.
 */
package com.brabelix.robot.parsing;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class RobotHandlerTest {

	private static ArrayList<Body> parse(RobotHandler handler, String document) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// Namespace awareness makes the parser fill localName in startElement; without it a SAX
		// parser may pass an empty localName.
		factory.setNamespaceAware(true);
		XMLReader reader = factory.newSAXParser().getXMLReader();
		reader.setContentHandler(handler);
		reader.parse(new InputSource(new StringReader(document)));
		return handler.getBodyList();
	}

	@Test
	public void eachBodyKeepsItsOwnFixturesPolygonsAndVertices() throws Exception {
		RobotHandler handler = new RobotHandler();
		ArrayList<Body> bodies = parse(handler, "<bodies><body name=\" Robo_Head \"><fixture>"
				+ "<polygon><vertex x=\"-18\" y=\"-18\"/><vertex x=\"18\" y=\"-18\"/><vertex x=\"0\" y=\"18\"/></polygon>"
				+ "<polygon><vertex x=\"1\" y=\"2\"/><vertex x=\"3\" y=\"4\"/><vertex x=\"5\" y=\"6.5\"/></polygon>"
				+ "</fixture></body><body name=\"Robo_Torso\"><fixture><polygon><vertex x=\"7\" y=\"8\"/></polygon>"
				+ "</fixture></body></bodies>");

		assertEquals(2, bodies.size());
		// The name attribute is written with spaces around it, so this expects the handler to trim
		// it.
		assertEquals("Robo_Head", bodies.get(0).getName());
		ArrayList<Polygon> polygons = bodies.get(0).getFixtures().get(0).getPolygons();
		assertEquals(2, polygons.size());
		assertEquals(3, polygons.get(0).getVertex().size());
		// Index 1 of the first polygon is the vertex at x 18; a delta of 0 demands an exact float.
		assertEquals(18, polygons.get(0).getVertex().get(1).getX(), 0);
		assertEquals(6.5f, polygons.get(1).getVertex().get(2).getY(), 0);
		Vertex torso = bodies.get(1).getFixtures().get(0).getPolygons().get(0).getVertex().get(0);
		assertEquals(7, torso.getX(), 0);

		// The same handler parses a second document, and a size of one shows the earlier two
		// bodies are not kept; an empty fixture element still yields its body.
		assertEquals(1, parse(handler, "<bodies><body name=\"anvil\"><fixture/></body></bodies>").size());
	}
}
