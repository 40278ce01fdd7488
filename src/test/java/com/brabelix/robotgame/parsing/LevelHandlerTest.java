/*
 * Parses a level of three shapes through a namespace-aware SAX reader into LevelHandler and checks
 * that the shapes come back in document order, each attribute kept as the raw string from the XML.
 */
package com.brabelix.robotgame.parsing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class LevelHandlerTest {

	@Test
	public void readsEveryShapeWithItsRawValues() throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// Namespace awareness fills localName, which LevelHandler compares with level and shape.
		factory.setNamespaceAware(true);
		XMLReader reader = factory.newSAXParser().getXMLReader();
		LevelHandler handler = new LevelHandler();
		reader.setContentHandler(handler);

		// The level element must come first, since it creates the Level that each shape is added
		// to.
		reader.parse(new InputSource(new StringReader("<level><shape id=\"claw\" x=\"266\" y=\"-50\"/>"
				+ "<shape id=\"anvil\" x=\"40.5\" y=\"640\" rotation=\"-15\"/>"
				+ "<shape id=\"magnet\" x=\"268\" y=\"700\" angle=\"30\" direction=\"upside\"/></level>")));

		ArrayList<CompleteShape> shapes = handler.getCompleteShapeArrayList();
		assertEquals(3, shapes.size());
		assertEquals("claw", shapes.get(0).getID());
		assertEquals("-50", shapes.get(0).getYprop());
		// The claw has no rotation attribute, and Attributes.getValue gives null for an absent
		// name.
		assertNull(shapes.get(0).getRotation());
		// Values stay strings such as 40.5 and -15; no number parsing happens here.
		assertEquals("40.5", shapes.get(1).getXprop());
		assertEquals("-15", shapes.get(1).getRotation());
		assertEquals("30", shapes.get(2).getAngle());
		assertEquals("upside", shapes.get(2).getDirection());
	}
}
