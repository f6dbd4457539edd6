/*
 * Keeps one static list of GameNumberModel objects that all callers share, read and replace
 * through these accessors.
 */
package com.bridanix.Utility;

import com.bridanix.Mvvm.Models.GameNumberModel;

import java.util.ArrayList;
import java.util.List;

public class GameNumberList {
	
	private static List<GameNumberModel> gameNumberList = new ArrayList<GameNumberModel>();

	public static List<GameNumberModel> getGameNumberList() {
		return gameNumberList;
	}

	/**
	 * Stores the passed list itself, not a copy; passing null makes the getter return null.
	 */
	public static void setGameNumberList(List<GameNumberModel> gameNumberList) {
		GameNumberList.gameNumberList = gameNumberList;
	}
	
	

}
