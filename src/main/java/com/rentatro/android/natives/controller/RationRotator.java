/*
 * Chooses which configured ad source (Ration) to request next, using the list and extras of an
 * AndroidNativeConfigData. nextRation rebuilds a candidate list on each call, moves the previously
 * shown type to the end when improveClick is on, then picks either randomly by weight or by
 * walking priorities upward. A call with forceRestart reloads the configuration and clears the
 * history. Later calls without it continue from the last pick and skip sources already used in the
 * round. The fields hold this state between calls without synchronization.
 */
package com.rentatro.android.natives.controller;

import com.rentatro.android.natives.config.AndroidNativeConfigData;
import com.rentatro.android.natives.model.Extra;
import com.rentatro.android.natives.model.Ration;
import com.rentatro.android.natives.util.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

/**
 * 轮循控制
 * 
 * 
 */
public final class RationRotator {
	private AndroidNativeConfigData configData;
	private ArrayList<Ration> rations = null;

	/**
	 * Type of the source that gets first treatment; -1 until an Extra is loaded, after which it
	 * takes Extra.adFirst (default 0).
	 */
	private int adFirstType = -1;

	/**
	 * Priority of the last source picked by priority; the next priority pick must be strictly
	 * higher, so a round walks up the list.
	 */
	private int lastPriority = -1;

	private Ration currentRation = null;

	/**
	 * Number of distinct types; demotion of lastType is skipped when there is only one.
	 */
	private int typeCount = 0;

	/**
	 * Type moved to the end of the candidates; set from the current source when improveClick and a
	 * restart coincide.
	 */
	private int lastType;

	/**
	 * Type and priority of the last source picked by weight, excluded from non-restart picks so it
	 * is not requested twice in a round.
	 */
	private int lastRequestedType = -1;

	private int lastRequestedPriority = -1;

	/**
	 * Set from Extra.improveClick == 1.
	 */
	private boolean improveClick = false;

	private ArrayList<Ration> filteredRations = null;

	public RationRotator(AndroidNativeConfigData config) {

		if (config != null) {
			configData = config;
			loadConfig();
		}

	}

	/**
	 * Counts distinct non-null types by keying a map on the type's text; e.g. types 1, 3, 1 give
	 * 2. A null or empty list gives 0.
	 */
	private static int countTypes(ArrayList<Ration> rations) {
		HashMap<String, String> typeCnt = new HashMap<String, String>();
		if (rations != null) {
			Iterator<Ration> iterator = rations.iterator();
			while (iterator.hasNext()) {
				Ration ration = (Ration) iterator.next();
				if (ration != null) {
					typeCnt.put(ration.type + "", ration.type + "");
				}
			}
		}
		return typeCnt.size();
	}

	/**
	 * 按权重轮询
	 * 
	 * @param rationsList
	 * @param totalWeight
	 * @return Ration
	 */
	private Ration rotateByWeight(ArrayList<Ration> rationsList, int totalWeight) {
		// Walks a running sum of weights until it reaches a random dart in 1..totalWeight, so each
		// source's chance follows its weight: with weights 3, 5, 2 and dart 6, the sum goes 3 then
		// 8 and the second source is returned. Returns null if the weights add up to less than the
		// dart; totalWeight must be positive, since nextInt rejects zero.
		int pointer = 0;
		Ration theRation = null;
		// 在1到totalWeight之间取随机数
		int dart = (new Random()).nextInt(totalWeight) + 1;
		L.d_developer("Worker SDK","rotate by Weight");
		L.d_developer("Worker SDK","dart is <" + dart + "> of <" + totalWeight + ">");
		for (Iterator<Ration> iterator = rationsList.iterator(); iterator
				.hasNext();) {
			theRation = (Ration) iterator.next();
			pointer += theRation.weight;
			if (pointer >= dart) {
				return theRation;
			}
		}
		return null;
	}

	/**
	 * Returns the first source in list order whose priority is strictly above curPriority, not the
	 * lowest such one; with -1 this is the first source with priority 0 or more. Returns null when
	 * none qualifies.
	 */
	private static Ration rotateByPriority(ArrayList<Ration> rationsList,
			int curPriority) {
		Ration theRation = null;
		L.d_developer("Worker SDK","rotate by Priority");
		L.d_developer("Worker SDK","curPriority is:" + curPriority);
		for (Iterator<Ration> iterator = rationsList.iterator(); iterator
				.hasNext();) {
			theRation = (Ration) iterator.next();
			if (theRation.priority > curPriority)
				return theRation;
		}
		return null;
	}

	/**
	 * Copies the list and extras from configData and clears lastType; with no config the fields
	 * stay as they were.
	 */
	private void loadConfig() {
		if (configData != null) {
			rations = configData.getRationList();
			Extra extra = configData.getExtra();
			if (extra != null) {
				adFirstType = extra.adFirst;
				improveClick = extra.improveClick == 1;
			}
			typeCount = countTypes(rations);
			lastType = -1;
		}
	}

	/**
	 * Returns the next source to request, or null when none remains; valid is not read.
	 */
	public final Ration nextRation(boolean forceRestart, boolean valid) {
		// A restart reloads the configuration and forgets which sources this round has used.
		if (forceRestart) {
			AndroidNativeConfigData tempConfig = configData;
			loadConfig();
			if (configData != null) {
				rations = configData.getRationList();
				Extra extra = configData.getExtra();
				if (extra != null) {
					adFirstType = extra.adFirst;
					improveClick = extra.improveClick == 1;
				}

				if (rations != null) {
					typeCount = countTypes(rations);
				}

			}
			// reset all input
			lastRequestedType = -1;
			lastRequestedPriority = -1;
			lastPriority = -1;
		}
		// loadConfig has just reset lastType, so this restores the type of the previously chosen
		// source for demotion.
		if (improveClick && forceRestart) {
			if (currentRation != null) {
				lastType = currentRation.type;
			}
		}

		if (filteredRations != null && filteredRations.size() > 0) {
			filteredRations.clear();
		}
		filteredRations = null;
		filteredRations = new ArrayList<Ration>();

		if (rations != null) {

			Ration adFirstRation = null;
			int thisTotalWeight = 0;

			ArrayList<Ration> tempAdFirstRations = null;
			Iterator<Ration> iterator = rations.iterator();
			while (iterator.hasNext()) {
				Ration ration = (Ration) iterator.next();
				int tempType = ration.type;
				int tempPriority = ration.priority;
				// An ad-first source is held aside instead of being a candidate; if several share
				// that type, the last one wins.
				if (tempType == adFirstType) {
					adFirstRation = ration;
				} else if (!forceRestart && lastRequestedType == tempType
						&& lastRequestedPriority == tempPriority) {
				} else if (lastType == ration.type
						&& rations.size() != 1
						&& typeCount != 1) {
					// Sources of the demoted type are collected separately, but only when there is
					// more than one source and more than one type.
					if (tempAdFirstRations == null) {
						tempAdFirstRations = new ArrayList<Ration>();
					}
					tempAdFirstRations.add(ration);
				} else {
					filteredRations.add(ration);

					// Only normal candidates count toward the weight total, and they precede the
					// demoted ones, so a weight pick never reaches a demoted source.
					thisTotalWeight += ration.weight;
				}
			}

			// Demoted sources are appended after the normal ones with priorities renumbered upward
			// from the last normal candidate's: if it has priority 4, two demoted sources get 5
			// and 6. The new priorities are written into the Ration objects held in rations.
			if (tempAdFirstRations != null && tempAdFirstRations.size() > 0) {
				int tempPro = 0;
				if (filteredRations.size() > 0) {
					tempPro = filteredRations.get(filteredRations.size() - 1).priority;
				}
				Iterator<Ration> rationItor = tempAdFirstRations.iterator();
				while (rationItor.hasNext()) {
					Ration tempRation = (Ration) rationItor
							.next();
					tempRation.priority = tempPro + 1;
					tempPro += 1;

					filteredRations.add(tempRation);
				}
				tempAdFirstRations.clear();
			}

			// in case all rations got filtered out
			if (filteredRations.size() > 0 || adFirstRation != null) {
				// With an ad-first source, a restart returns it directly; afterwards the pick is
				// by weight only while the current source has the ad-first type, i.e. right after
				// it was returned, and by priority after that.
				if (adFirstRation != null) {
					if (forceRestart) {
						currentRation = adFirstRation;
					} else {
						if (thisTotalWeight > 0
								&& currentRation.type == adFirstRation.type) {

							currentRation = rotateByWeight(filteredRations,
									thisTotalWeight);
							lastRequestedType = currentRation.type;
							lastRequestedPriority = currentRation.priority;
						} else {
							currentRation = rotateByPriority(filteredRations,
									lastPriority);
							if (currentRation != null) {
								lastPriority = currentRation.priority;
							}
						}
					}
				} else {
					// Without an ad-first source, the first pick of a round is by weight and the
					// following ones are by priority.
					if (forceRestart && thisTotalWeight > 0) {
						currentRation = rotateByWeight(filteredRations,
								thisTotalWeight);
						lastRequestedType = currentRation.type;
						lastRequestedPriority = currentRation.priority;

					} else {
						currentRation = rotateByPriority(filteredRations,
								lastPriority);
						if (currentRation != null) {
							lastPriority = currentRation.priority;
						}
					}
				}

				return currentRation;
			}

		}
		return null;
	}

	/**
	 * True only for a non-null, non-empty source list.
	 */
	public final boolean hasValidRations() {
		try {
			return rations != null && rations.size() > 0;
		} catch (Exception ex) {
			L.e("Worker SDK","rationManager isHaveValidRations err:" + ex);
		}
		return false;
	}

}
