/*
 * Builds a level's game objects from XML assets for a RobotGameActivity. loadLevel parses
 * level/levelN.xml with LevelHandler, then handles each listed shape by its ID. For each shape it
 * loads the matching texture at most once and places the object through the activity. The crusher,
 * anvil and robot loaders instead parse a fixed body file with the shared RobotHandler and pass
 * the resulting Body list to the new object. The factory, parser, reader and stream are fields
 * rebuilt on every load.
 */
package com.brabelix.robotgame;

import com.brabelix.robot.parsing.Body;
import com.brabelix.robot.parsing.RobotHandler;
import com.brabelix.robotgame.parsing.CompleteShape;
import com.brabelix.robotgame.parsing.LevelHandler;
import com.brabelix.robotgame.sprite.Anvil;
import com.brabelix.robotgame.sprite.Crusher;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class LevelController {
	private RobotGameActivity gameObject;
	private String Id;
	private ArrayList<Body> bodyList = new ArrayList<Body>();

	// Texture loading flags
	private boolean flagAnvilTexture = true;
	private boolean flagBoltTexture = true;
	private boolean flagWheelTexture = true;
	private boolean flagMagnetTexture = true;
	private boolean flagBombTexture = true;

	// Parsing completeShape;
	private LevelHandler handler = new LevelHandler();

	/**
	 * One RobotHandler serves every body file; each parse starts a new body list when it reads the
	 * bodies start tag.
	 */
	private RobotHandler robotHandler = new RobotHandler();

	private CompleteShape completeShape;

	private ArrayList<CompleteShape> completeShapeArrayList;

	// SAX Parser Things
	private SAXParserFactory spf;
	private SAXParser sp;
	private XMLReader xr;
	private InputStream inputStream;

	public LevelController(RobotGameActivity gameObject) {
		this.gameObject = gameObject;
	}

	// Load Parser
	private void loadParser() throws ParserConfigurationException, SAXException {
		spf = SAXParserFactory.newInstance();
		// Namespace awareness makes the reader fill in the local names the handlers compare
		// against.
		spf.setNamespaceAware(true);
		sp = spf.newSAXParser();
		xr = sp.getXMLReader();
		xr.setContentHandler(robotHandler);
	}

	public void loadCrusher(float pX, float pY)
			throws ParserConfigurationException, SAXException, IOException {
		loadParser();
		inputStream = gameObject.getAssets().open("xml/crusher.xml");
		try {
			xr.parse(new InputSource(new BufferedInputStream(inputStream)));
		} finally {
			inputStream.close();
		}
		bodyList = robotHandler.getBodyList();
		gameObject.crusher = new Crusher(pX, pY, gameObject, bodyList);
	}

	public void loadAnvil(float pX, float pY, float rotation)
			throws ParserConfigurationException, SAXException, IOException {
		loadParser();
		inputStream = gameObject.getAssets().open("xml/anvil.xml");
		try {
			xr.parse(new InputSource(new BufferedInputStream(inputStream)));
		} finally {
			inputStream.close();
		}
		bodyList = robotHandler.getBodyList();

		gameObject.anvilArrayList.add(new Anvil(pX, pY, rotation, gameObject,
				bodyList));

		// Registers the anvil just added, by index countAnvil, then bumps the counter, so
		// countAnvil must equal the list size before the add. For the first anvil the size becomes
		// 1, index 0 is registered, and countAnvil becomes 1.
		gameObject.getScene().registerTouchArea(
				gameObject.anvilArrayList.get(gameObject.countAnvil));
		gameObject.countAnvil++;
	}

	public void loadRobot(float pX, float pY)
			throws ParserConfigurationException, SAXException, IOException {
		loadParser();
		inputStream = gameObject.getAssets().open("xml/robot.xml");
		try {
			xr.parse(new InputSource(new BufferedInputStream(inputStream)));
		} finally {
			inputStream.close();
		}
		bodyList = robotHandler.getBodyList();
		gameObject.robo = new NewRobot(pX, pY, gameObject, bodyList);
	}

	// Load Level
	public void loadLevel(int levelId)
			throws ParserConfigurationException, SAXException, IOException {

		spf = SAXParserFactory.newInstance();
		spf.setNamespaceAware(true);
		sp = spf.newSAXParser();
		xr = sp.getXMLReader();
		// Same setup as loadParser, but the events go to LevelHandler.
		xr.setContentHandler(handler);

		// For example, levelId 3 opens level/level3.xml from the assets.
		String fileName = ("level/level" + levelId + ".xml");
		inputStream = gameObject.getAssets().open(fileName);

		try {
			xr.parse(new InputSource(new BufferedInputStream(inputStream)));
		} finally {
			inputStream.close();
		}
		completeShapeArrayList = handler.getCompleteShapeArrayList();

		for (int i = 0; i < completeShapeArrayList.size(); i++) {
			completeShape = completeShapeArrayList.get(i);
			Id = completeShape.getID();
			// IDs are compared after trimming. An unrecognised ID is skipped, and a null ID makes
			// trim throw NullPointerException and ends the load.
			if (Id.trim().equals("anvil")) {
				if (flagAnvilTexture) {
					gameObject.loadAnvilTexture();
					flagAnvilTexture = false;
				}
				loadAnvil(stringToFloat(completeShape.getXprop()),
						stringToFloat(completeShape.getYprop()),
						stringToFloat(completeShape.getRotation()));
			} else if (Id.trim().equals("bolt")) {
				if (flagBoltTexture) {
					gameObject.loadBoltTexture();
					flagBoltTexture = false;
				}
				gameObject.setBolt(stringToFloat(completeShape.getXprop()),
						stringToFloat(completeShape.getYprop()));
			} else if (Id.trim().equals("wheel")) {
				if (flagWheelTexture) {
					gameObject.loadWheelTexture();
					flagWheelTexture = false;
				}
				gameObject.setWheel(stringToFloat(completeShape.getXprop()),
						stringToFloat(completeShape.getYprop()));
			} else if (Id.trim().equals("magnet")) {
				if (flagMagnetTexture) {
					gameObject.loadMagnetTexture();
					flagMagnetTexture = false;
				}
				gameObject.setMagnet(stringToFloat(completeShape.getXprop()),
						stringToFloat(completeShape.getYprop()),
						stringToFloat(completeShape.getAngle()),
						completeShape.getDirection());
			} 
			else if (Id.trim().equals("bomb")) {
				if (flagBombTexture) {
					gameObject.loadBombTexture();
					flagBombTexture=false;
				}
				gameObject.setBomb(stringToFloat(completeShape.getXprop()), stringToFloat(completeShape.getYprop()));
			}
			
			
			else if (Id.trim().equals("claw")) {
				// Claw and robot have no texture step here; only their positions are passed on.
				gameObject.setClaw(stringToFloat(completeShape.getXprop()),
						stringToFloat(completeShape.getYprop()));
			} else if (Id.trim().equals("robot")) {
				gameObject.setRobot(stringToFloat(completeShape.getXprop()),
						stringToFloat(completeShape.getYprop()));
			}
		}
	}

	// Change string to float
	public float stringToFloat(String str) {
		// Float.parseFloat ignores surrounding whitespace. It throws NumberFormatException on
		// other text and NullPointerException on null, either of which ends loadLevel.
		return Float.parseFloat(str);
	}
}
