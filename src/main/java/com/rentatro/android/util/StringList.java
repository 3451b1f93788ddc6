/*
 * ArrayList of strings filled from an array in order, keeping duplicates and nulls as given.
 */
package com.rentatro.android.util;

import java.io.Serializable;
import java.util.ArrayList;

final class StringList extends ArrayList<String> implements Serializable {
	
	public StringList(String[] ids) {
		for (String id : ids) {
			add(id);
		}
	}
	
}
