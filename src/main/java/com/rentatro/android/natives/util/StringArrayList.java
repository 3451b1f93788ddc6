package com.rentatro.android.natives.util;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A serializable list of strings built from a string array.
 *
 */
final class StringArrayList extends ArrayList<String> implements Serializable {
  public StringArrayList(String[]s) {
    super();
    for (String val : s) {
      add(val);
    }
  }
}
