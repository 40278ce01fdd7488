/*
 * Static values shared across screens: camera size, start positions, claw speed, Box2D collision
 * filter bits and level count, plus a mutable sound flag.
 */
package com.brabelix.robotgame.constant;

public class Constant {

	public final static int CAMERA_WIDTH = 600;
	public final static int CAMERA_HEIGHT = 1024;
	
	public static final float CRUSHER_MAGNET_X = 235;
	public static final float CRUSHER_MAGNET_Y = 900;
	public static final float CRUSHER_X = 300;
	public static final float CRUSHER_Y = 940;
	
	public static final float robotX = 290;
	public static final float robotY = 70;
	
	public static final float clawStartX = 60;
	public static final float clawStartY = -50;
	
	public static final float CLAW_SPEED = 2;
	
	/**
	 * Each category is a distinct power of two, so masks can combine them with bitwise OR.
	 */
	public static final short CATEGORYBIT_ROBOT = 1;
	public static final short CATEGORYBIT_MAGNET = 2;
	public static final short CATEGORYBIT_ANVIL = 4;
	public static final short CATEGORYBIT_WHEEL = 8;
	public static final short CATEGORYBIT_CONTAINER = 16;
	public static final short CATEGORYBIT_WALL = 32;

	/**
	 * Two fixtures collide only when each mask contains the other's category. Anvil (4) and robot
	 * (1) collide because each mask includes the other. Anvil and wheel do not collide.
	 */
	public static final short MASKBIT_ROBOT = CATEGORYBIT_WHEEL | CATEGORYBIT_ROBOT | CATEGORYBIT_ANVIL | CATEGORYBIT_CONTAINER | CATEGORYBIT_WALL;
	/**
	 * Magnets collide only with other magnets.
	 */
	public static final short MASKBIT_MAGNET = CATEGORYBIT_MAGNET;
	public static final short MASKBIT_ANVIL = CATEGORYBIT_ROBOT | CATEGORYBIT_ANVIL;
	public static final short MASKBIT_WHEEL = CATEGORYBIT_ROBOT | CATEGORYBIT_WHEEL;
	public static final short MASKBIT_CONTAINER = CATEGORYBIT_ROBOT | CATEGORYBIT_CONTAINER;
	public static final short MASKBIT_WALL = CATEGORYBIT_WALL | CATEGORYBIT_ROBOT;

	public static final int TOTAL_LEVEL = 20;

	/**
	 * Not final. The splash sound toggle writes it, and the resume, pause and exit paths read it
	 * to decide whether to start or stop SoundService.
	 */
	public static boolean flagSound = true;

}
