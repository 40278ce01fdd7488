package com.brabelix.robotgame.parsing;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that builds a Level from a level element holding one shape element per object:
 * attributes id, x, y and, where the object uses them, rotation, angle and direction.
 */
public class LevelHandler extends DefaultHandler {

	public static final String LEVEL = "level";
	public static final String SHAPE = "shape";

	private Level level;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		super.startElement(uri, localName, qName, attributes);

		// Only a namespace-aware parser fills localName; case is ignored, so SHAPE also matches.
		if (localName.equalsIgnoreCase(LEVEL)) {

			// Shapes need this first; a later level element replaces it and drops the shapes read
			// before.
			level = new Level();

		} else if (localName.equalsIgnoreCase(SHAPE)) {

			CompleteShape completeShape = new CompleteShape();
			// Values stay raw strings; an attribute the shape lacks is stored as null.
			completeShape.setID(attributes.getValue("id"));
			completeShape.setXprop(attributes.getValue("x"));
			completeShape.setYprop(attributes.getValue("y"));
			completeShape.setRotation(attributes.getValue("rotation"));
			completeShape.setAngle(attributes.getValue("angle"));
			completeShape.setDirection(attributes.getValue("direction"));
			level.getCompleteShapeArrayList().add(completeShape);
		}
	}

	/**
	 * Only valid once a level element has been read.
	 */
	public ArrayList<CompleteShape> getCompleteShapeArrayList() {
		return level.getCompleteShapeArrayList();
	}

}
