/*
 * Wraps a list of CompleteShape entries; the setter stores the given list reference itself, so
 * caller and Level share one list.
 */
package com.brabelix.robotgame.parsing;

import java.util.ArrayList;

public class Level {

	ArrayList<CompleteShape> completeShapeArrayList = new ArrayList<CompleteShape>();

	public ArrayList<CompleteShape> getCompleteShapeArrayList() {
		return completeShapeArrayList;
	}

	public void setCompleteShapeArrayList(
			ArrayList<CompleteShape> completeShapeArrayList) {
		this.completeShapeArrayList = completeShapeArrayList;
	}

}
