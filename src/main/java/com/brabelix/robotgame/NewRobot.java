/*
 * Builds a jointed robot from parsed part definitions. The constructor walks the named parts, and
 * for the first entry of each name it attaches a sprite to the game scene at a fixed offset from
 * the given position. Each such part also gets a dynamic Box2D body whose fixtures come from the
 * part's polygons. Once the parts exist, createJoints links each limb to its parent with
 * angle-limited revolute joints and pins the head to the game's claw body. The shape and vertex
 * fields are scratch space that each createManualBody call overwrites, and getters then expose the
 * joints, sprites and torso body.
 */
package com.brabelix.robotgame;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.brabelix.robot.parsing.Fixture;
import com.brabelix.robot.parsing.Polygon;
import com.brabelix.robot.parsing.Vertex;

import java.util.ArrayList;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;

public class NewRobot{
	// Joints Declaration
	private RevoluteJointDef revoluteJointDef;
	private	RevoluteJoint headRevoluteJoint;
	private	RevoluteJoint leftShoulderRevoluteJoint;
	private	RevoluteJoint rightShoulderRevoluteJoint;
	private	RevoluteJoint leftHandRevoluteJoint;
	private	RevoluteJoint rightHandRevoluteJoint;
	private	RevoluteJoint leftThighRevoluteJoint;
	private	RevoluteJoint rightThighRevoluteJoint;
	private	RevoluteJoint leftLegRevoluteJoint;
	private	RevoluteJoint rightLegRevoluteJoint;
	private RevoluteJoint clawRevoluteJoint;
	public boolean isLive = true;

	// Parsed Data Of VDS
	private BodyDef bodyDef;
	private PolygonShape polygonShape;
	private FixtureDef fixtureDef;

	/**
	 * Per-polygon scratch lists, refilled for each polygon while fixtures are built.
	 */
	private ArrayList<Vertex> vertexList;
	private ArrayList<Polygon> polygonList;
	private ArrayList<Fixture> fixtureList;

	private ArrayList<Vector2> vectorArrayList;
	
	// Body Part Of Robo
	private Sprite roboHeadSprite;
	private Body headBody;
	private Sprite roboLeftHandSprite;
	private Body leftHandBody;
	private Sprite roboRightHandSprite;
	private Body rightHandBody;

	private Sprite roboLeftLegSprite;
	private Body leftLegBody;
	private Sprite roboRightLegSprite;
	private Body rightLegBody;

	private Sprite roboLeftShoulderSprite;
	private Body leftShoulderBody;
	private Sprite roboRightShoulderSprite;
	private Body rightShoulderBody;

	private Sprite roboLeftThighSprite;
	private Body leftThighBody;
	private Sprite roboRightThighSprite;
	private Body rightThighBody;
	
	private Sprite roboTorsoSprite;
	private Body torsoBody;

	private RobotGameActivity gameObject;
	
	// Flag for Body if one body was Created then flag must be false. 
	private  boolean 
	flagHead = true,
	flagLeftHand = true,
	flagLeftLeg = true,
	flagShoulder = true,
	flagThigh = true,
	flagTorso = true,
	flagRightHand = true,
	flagRightLeg = true,
	flagRightShoulder = true;

	 //constructor called from origin create roboVDS for body
	public NewRobot(float posX,float posY,RobotGameActivity gameObject,ArrayList<com.brabelix.robot.parsing.Body> bodyList){
		// Must be set before any createManualBody call, which reads the physics world from it; the
		// scene, texture regions and claw body come from here too.
		this.gameObject=gameObject;
		vectorArrayList = new ArrayList<Vector2>();
		int i = 0;
		// Parts are matched by exact, case-sensitive name, and each flag lets only the first entry
		// with a given name build a part. Later duplicates and names that match no branch are
		// skipped.
		for(i=0;i<bodyList.size();i++){
			// parse Fixture data from VDS file
			fixtureList = bodyList.get(i).getFixtures();
			if(bodyList.get(i).getName().equals("Robo_Head") && flagHead){
				// Offsets are pixels from (posX, posY): with posX=200 and posY=100 the head sprite
				// sits at (200, 95) and the torso at (200, 140). deepCopy gives each sprite its
				// own texture region.
				roboHeadSprite = new Sprite(posX,posY-5,gameObject.getRoboHeadTextureRegion().deepCopy());
				gameObject.getScene().attachChild(roboHeadSprite);
				headBody=createManualBody(fixtureList,roboHeadSprite);
				flagHead = false;
			}else if(bodyList.get(i).getName().equals("robo_left_hand") && flagLeftHand){
				roboLeftHandSprite = new Sprite(posX-60,posY+30,gameObject.getRoboHandTextureRegion().deepCopy());
				gameObject.getScene().attachChild(roboLeftHandSprite);
				leftHandBody = createManualBody(fixtureList, roboLeftHandSprite);
				flagLeftHand = false;
			}else if(bodyList.get(i).getName().equals("robo_right_hand") && flagRightHand){
				roboRightHandSprite = new Sprite(posX + 65 ,posY+30,gameObject.getRoboHandTextureRegion().deepCopy());
				// Right-side parts reuse the left-side textures, mirrored by flipping the sprite
				// horizontally.
				roboRightHandSprite.setFlippedHorizontal(true);
				gameObject.getScene().attachChild(roboRightHandSprite);
				rightHandBody = createManualBody(fixtureList, roboRightHandSprite);
				flagRightHand = false;
			}else if(bodyList.get(i).getName().equals("Robo_leg") && flagLeftLeg){
				roboLeftLegSprite = new Sprite(posX-10,posY+100,gameObject.getRoboLegTextureRegion().deepCopy());
				gameObject.getScene().attachChild(roboLeftLegSprite);
				leftLegBody=createManualBody(fixtureList,roboLeftLegSprite);
				flagLeftLeg = false;
			}else if(bodyList.get(i).getName().equals("robo_right_leg") && flagRightLeg){
				roboRightLegSprite = new Sprite(posX+10,posY+100,gameObject.getRoboLegTextureRegion().deepCopy());
				roboRightLegSprite.setFlippedHorizontal(true);
				gameObject.getScene().attachChild(roboRightLegSprite);
				rightLegBody=createManualBody(fixtureList,roboRightLegSprite);
				flagRightLeg = false;
			}else if(bodyList.get(i).getName().equals("Robo_Shoulder") && flagShoulder){
				roboLeftShoulderSprite = new Sprite(posX-30,posY+30,gameObject.getRoboShoulderTextureRegion().deepCopy());
				gameObject.getScene().attachChild(roboLeftShoulderSprite);
				leftShoulderBody = createManualBody(fixtureList,roboLeftShoulderSprite);
				flagShoulder = false;
			}else if(bodyList.get(i).getName().equals("robo_right_shoulder") && flagRightShoulder){
				roboRightShoulderSprite = new Sprite(posX+30,posY+30,gameObject.getRoboShoulderTextureRegion().deepCopy());
				roboRightShoulderSprite.setFlippedHorizontal(true);
				gameObject.getScene().attachChild(roboRightShoulderSprite);
				rightShoulderBody = createManualBody(fixtureList, roboRightShoulderSprite);
				flagRightShoulder = false;
			}else if(bodyList.get(i).getName().equals("Robo_Thigh") && flagThigh){
				// One Robo_Thigh entry builds both thighs from the same fixtures, placed 14 pixels
				// apart; unlike the other right-side parts, the right thigh sprite is not flipped.
				roboLeftThighSprite = new Sprite(posX-6,posY+75,gameObject.getRoboThighTextureRegion().deepCopy());
				gameObject.getScene().attachChild(roboLeftThighSprite);
				leftThighBody = createManualBody(fixtureList, roboLeftThighSprite);
				roboRightThighSprite = new Sprite(posX + 8 ,posY+75,gameObject.getRoboThighTextureRegion().deepCopy());
				gameObject.getScene().attachChild(roboRightThighSprite);
				rightThighBody = createManualBody(fixtureList, roboRightThighSprite);
				flagThigh = false;
			}else if(bodyList.get(i).getName().equals("Robo_Torso") && flagTorso){
				roboTorsoSprite = new Sprite(posX,posY+40,gameObject.getRoboTorsoTextureRegion().deepCopy());
				gameObject.getScene().attachChild(roboTorsoSprite);
				torsoBody = createManualBody(fixtureList, roboTorsoSprite);
				flagTorso = false;
			}
		}
		// Every body must exist before joints are made. If a part name is missing from bodyList,
		// its body stays null and createJoints fails on getWorldCenter.
		createJoints();
	}

	public Body createManualBody(ArrayList<Fixture> fixtureArrayList,Sprite fixtureSprite){	
		bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		// The body starts at the sprite's position converted to meters, so the fixture vertices
		// below act as offsets from that point.
		bodyDef.position.set(pixelToMeter(fixtureSprite.getX()),pixelToMeter(fixtureSprite.getY()));
		Body fixtureBody =gameObject.getPhysicsWorld().createBody(bodyDef);
		fixtureBody.setUserData(fixtureSprite);
		// The two true flags make the connector copy body position and rotation onto the sprite,
		// so the sprite follows the simulation.
		gameObject.getPhysicsWorld().registerPhysicsConnector(new PhysicsConnector(fixtureSprite, fixtureBody, true, true));
		// Every polygon of every fixture becomes its own Box2D fixture on the same body. A part
		// with no polygons gets a body with no fixtures, and so no mass from shapes.
		for (int fixtureIndex = 0 ; fixtureIndex < fixtureArrayList.size(); fixtureIndex++) {
			polygonList = fixtureArrayList.get(fixtureIndex).getPolygons();
			for(int polygonIndex = 0 ;polygonIndex < polygonList.size(); polygonIndex++)
			{
				vectorArrayList = new ArrayList<Vector2>();
				vertexList = polygonList.get(polygonIndex).getVertex();
				for(int vertexIndex = 0;vertexIndex < vertexList.size();vertexIndex++){
					Vertex vertex =  vertexList.get(vertexIndex);
					// Vertices arrive in pixels, so (64, 16) becomes (2.0, 0.5) meters.
					vectorArrayList.add(new Vector2((pixelToMeter(vertex.getX())),(pixelToMeter(vertex.getY()))));
				}
				Vector2[] vectorArray = new Vector2[vectorArrayList.size()];
				for (int index = 0; index < vectorArray.length; index++) {
					vectorArray[index] = vectorArrayList.get(index);
				}
				polygonShape = new PolygonShape();
				// Box2D builds a convex polygon from these points, so each polygon's vertex data
				// has to describe one.
				polygonShape.set(vectorArray);
				fixtureDef = new FixtureDef();
				fixtureDef.shape=polygonShape;
				// Density 1 gives each part a mass from its area; zero restitution and zero
				// friction mean parts neither bounce nor grip on contact.
				fixtureDef.density = 1f;
				fixtureDef.restitution =0.0f;
				fixtureDef.friction = 0.0f;
				fixtureBody.createFixture(fixtureDef);
				// Box2D copies the shape into the fixture, so the native shape can be freed right
				// after createFixture.
				polygonShape.dispose();
			}
		}
		return fixtureBody;
	}

	// 32 pixels per meter
	public float pixelToMeter(float pixelValue){
		// For example, 160 pixels gives 5.0 meters.
		return (pixelValue/32.0f);
	}

	public void createJoints(){
		revoluteJointDef = new RevoluteJointDef();
		// Parts joined to each other never collide, so overlapping limb polygons can sit at a
		// joint without pushing apart.
		revoluteJointDef.collideConnected = false;
		revoluteJointDef.enableLimit = true;

		// head joint
		revoluteJointDef.initialize(headBody,torsoBody,headBody.getWorldCenter());
		// Limits are in radians: 10 degrees times pi/180 is about 0.1745, so the head turns at
		// most that far either way from its starting angle relative to the torso.
		revoluteJointDef.upperAngle = (float) (10f * Math.PI/180);
		revoluteJointDef.lowerAngle = (float) (-10F * Math.PI/180);
		
		headRevoluteJoint =(RevoluteJoint)  gameObject.getPhysicsWorld().createJoint(revoluteJointDef);

		//left shoulder joint
		revoluteJointDef.initialize(leftShoulderBody,torsoBody , leftShoulderBody.getWorldCenter());
		// 0.5 m is 16 pixels from the shoulder body's origin; the torso anchor sits 0.4 m (12.8
		// pixels) off on each axis.
		revoluteJointDef.localAnchorA.set(0.5f, 0f);
        revoluteJointDef.localAnchorB.set(-0.4f, -0.4f);
		revoluteJointDef.lowerAngle = (float) (-20F * Math.PI/180);
		revoluteJointDef.upperAngle = (float) (20f * Math.PI/180);
		
		leftShoulderRevoluteJoint =(RevoluteJoint)  gameObject.getPhysicsWorld().createJoint(revoluteJointDef);

		// right shoulder joint
		revoluteJointDef.initialize(rightShoulderBody,torsoBody , rightShoulderBody.getWorldCenter());
		revoluteJointDef.localAnchorA.set(-0.5f, 0f);
		revoluteJointDef.localAnchorB.set(0.4f, -0.3f);
		revoluteJointDef.lowerAngle = (float) (-20F * Math.PI/180);
		revoluteJointDef.upperAngle = (float) (20f * Math.PI/180);
		rightShoulderRevoluteJoint =(RevoluteJoint)  gameObject.getPhysicsWorld().createJoint(revoluteJointDef);

        // left hand joint
		revoluteJointDef.initialize(leftHandBody,leftShoulderBody , leftHandBody.getWorldCenter());
		revoluteJointDef.localAnchorA.set(0.8f, 0f);
		revoluteJointDef.localAnchorB.set(-.2f, 0f);
		revoluteJointDef.lowerAngle = (float) (-30F * Math.PI/180);
		revoluteJointDef.upperAngle = (float) (30f * Math.PI/180);
		
		leftHandRevoluteJoint =(RevoluteJoint)  gameObject.getPhysicsWorld().createJoint(revoluteJointDef);

		//right hand joint
		revoluteJointDef.initialize(rightHandBody,rightShoulderBody , rightShoulderBody.getWorldCenter());
		revoluteJointDef.localAnchorA.set(-0.5f, 0f);
		revoluteJointDef.localAnchorB.set(0.5f, 0f);
		revoluteJointDef.lowerAngle = (float) (-30F * Math.PI/180);
		revoluteJointDef.upperAngle = (float) (30f * Math.PI/180);
		rightHandRevoluteJoint =(RevoluteJoint)  gameObject.getPhysicsWorld().createJoint(revoluteJointDef);

		// left thigh
		revoluteJointDef.initialize(leftThighBody,torsoBody , leftThighBody.getWorldCenter());
		// The two thigh joints mirror each other: each thigh's anchor is 0.5 m along its own y
		// axis, and the torso anchors sit 0.25 m (8 pixels) to either side.
		revoluteJointDef.localAnchorA.set(0f, -0.50f);
		revoluteJointDef.localAnchorB.set(-0.25f, .4f);
		revoluteJointDef.lowerAngle = (float) (-20F * Math.PI/180);
		revoluteJointDef.upperAngle = (float) (20f * Math.PI/180);
		leftThighRevoluteJoint =(RevoluteJoint)  gameObject.getPhysicsWorld().createJoint(revoluteJointDef);

		//right thigh
		revoluteJointDef.initialize(rightThighBody,torsoBody , rightThighBody.getWorldCenter());
		revoluteJointDef.localAnchorA.set(0f, -0.50f);
		revoluteJointDef.localAnchorB.set(0.25f, .4f);
		revoluteJointDef.lowerAngle = (float) (-20F * Math.PI/180);
		revoluteJointDef.upperAngle = (float) (20f * Math.PI/180);
		rightThighRevoluteJoint =(RevoluteJoint)  gameObject.getPhysicsWorld().createJoint(revoluteJointDef);

		// left leg 
		revoluteJointDef.initialize(leftLegBody,leftThighBody , leftThighBody.getWorldCenter());
		revoluteJointDef.localAnchorA.set(-0.1f, -0.30f);
		revoluteJointDef.localAnchorB.set(-0.2f, .30f);
		revoluteJointDef.lowerAngle = (float) (-10F * Math.PI/180);
		revoluteJointDef.upperAngle = (float) (10f * Math.PI/180);
		leftLegRevoluteJoint =(RevoluteJoint)  gameObject.getPhysicsWorld().createJoint(revoluteJointDef);

		//right leg
		revoluteJointDef.initialize(rightLegBody,rightThighBody , rightThighBody.getWorldCenter());
		revoluteJointDef.localAnchorA.set(0.1f, -0.30f);
		revoluteJointDef.localAnchorB.set(0.2f, .30f);
		revoluteJointDef.lowerAngle = (float) (-10F * Math.PI/180);
		revoluteJointDef.upperAngle = (float) (10f * Math.PI/180);
		rightLegRevoluteJoint =(RevoluteJoint)  gameObject.getPhysicsWorld().createJoint(revoluteJointDef);
		
		// Claw joint with original robo
		revoluteJointDef.initialize(gameObject.getClawBody(),headBody, headBody.getWorldCenter());
		revoluteJointDef.localAnchorA.set(0f, 1.5f);
		revoluteJointDef.localAnchorB.set(0f,-1.5f);
		revoluteJointDef.lowerAngle = 0f;
		revoluteJointDef.upperAngle = 0f;
		clawRevoluteJoint = (RevoluteJoint)  gameObject.getPhysicsWorld().createJoint(revoluteJointDef);	
	}

	public RevoluteJoint getHeadRevoluteJoint(){
		return headRevoluteJoint;
	}
	
	public RevoluteJoint getLeftShoulderRevoluteJoint(){
		return leftShoulderRevoluteJoint;
	}

	public RevoluteJoint getRightShoulderRevoluteJoint(){
		return  rightShoulderRevoluteJoint;
	}

    public RevoluteJoint getLeftHandRevoluteJoint(){
		return leftHandRevoluteJoint;
	}
	
    public RevoluteJoint getRightHandRevoluteJoint(){
		return rightHandRevoluteJoint;		
	}

	public RevoluteJoint getLeftThighRevoluteJoint(){
		return leftThighRevoluteJoint;
	}

	public RevoluteJoint getRightThighRevoluteJoint(){
		return rightThighRevoluteJoint;
	}

	public RevoluteJoint getLeftLegRevoluteJoint(){
		return leftLegRevoluteJoint;
	}

	public RevoluteJoint getRightLegRevoluteJoint(){
		return rightLegRevoluteJoint;
	}
    // Getters of Sprite

	public Sprite getRoboHeadSprite(){
		return  roboHeadSprite;
	}

	public Sprite getRobotTorsoSprite(){
		return roboTorsoSprite ;
	}

	public Sprite getRoboLeftShoulderSprite(){
		return roboLeftShoulderSprite;
	}
	
	public Sprite getRoboRightShoulderSprite(){
		return roboRightShoulderSprite;
	}
	public Sprite getRoboLeftHandSprite(){
		return roboLeftHandSprite;
	}
	
	public Sprite getRoboRightHandSprite(){
		return roboRightHandSprite ;
	}

	public Sprite getRoboLeftThighSprite(){
		return roboLeftThighSprite;
	}
	
	public Sprite getRoboRightThighSprite(){
		return roboRightThighSprite ;
	}

	public Sprite getRoboLeftLegSprite(){
		return roboLeftLegSprite;
	}

	public Sprite getRoboRightLegSprite(){
		return roboRightLegSprite ;
	}

	/**
	 * The only body with a getter; the other bodies can be reached through the joints' bodies.
	 */
	public Body getTorsoBody(){
		return torsoBody ;
	}
	
	/**
	 * Swaps only the stored reference; this call does not remove the joint made in createJoints
	 * from the physics world.
	 */
	public void setClawRevoluteJoint(RevoluteJoint clawRevoluteJoint) {
		this.clawRevoluteJoint = clawRevoluteJoint;
	}

	public RevoluteJoint getClawRevoluteJoint() {
		return clawRevoluteJoint;
	}
}
