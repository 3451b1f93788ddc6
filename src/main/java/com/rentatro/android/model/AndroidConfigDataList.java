package com.rentatro.android.model;

import java.util.ArrayList;

import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigData;

/**
 * The configs a host has loaded. The last one added is the current one; a config loaded from
 * RAM or ROM is replaced when the network's answer arrives.
 */
public class AndroidConfigDataList {
	private final ArrayList<AndroidConfigData> list = new ArrayList<AndroidConfigData>();

	/** Makes data the only, current config. */
	public synchronized void addConfigData(AndroidConfigData data) {
		if (data != null) {
			list.clear();
			list.add(data);
		}
	}

	/** Replaces the current config with newer data (or adds it to an empty list). */
	public synchronized void updateConfigData(AndroidConfigData data) {
		if (data == null) {
			return;
		}
		if (list.isEmpty()) {
			list.add(data);
		} else {
			list.set(list.size() - 1, data);
		}
	}

	public synchronized void add(AndroidConfigData data) {
		if (data != null) {
			list.add(data);
		}
	}

	public synchronized int size() {
		return list.size();
	}

	/** The current config, or null before any is loaded. */
	public synchronized AndroidConfigData getCurConfigData() {
		return list.isEmpty() ? null : list.get(list.size() - 1);
	}

	/** first: the first one loaded; otherwise the current one. */
	public synchronized AndroidConfigData getConfigData(boolean first) {
		if (list.isEmpty()) {
			return null;
		}
		return first ? list.get(0) : list.get(list.size() - 1);
	}
}
