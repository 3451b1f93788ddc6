/*
 * Holds one parsed configuration: an Extra settings object, the list of Ration entries, a list of
 * script strings and the raw config text. The constructor gives extra and rations empty instances,
 * while mogoJs stays null and configString stays empty until their setters run.
 */
package com.rentatro.android.controller.adsmogoconfigsource;

import com.rentatro.android.model.obj.Extra;
import com.rentatro.android.model.obj.Ration;

import java.util.ArrayList;
import java.util.List;

/**
 * 逻辑层和广告渲染层的数据存储类
 *
 */
public class AndroidConfigData {

	private Extra extra = null;
    private ArrayList<Ration> rations = null;
    private List<String> mogoJs = null;
    private String configString = "";

	
	public AndroidConfigData() {
		extra = new Extra();
		rations = new ArrayList<Ration>();
	}

	public final ArrayList<Ration> getRations() {
		return rations;
	}

	public final void setExtra(Extra extra) {
		this.extra = extra;
	}

	public Extra getExtra() {
		return extra;
	}

	public final void setConfigString(String configString) {
		this.configString = configString;
	}

	public final void setRations(ArrayList<Ration> rations) {
		this.rations = rations;
	}

	public final void setMogoJs(List<String> mogoJs) {
		this.mogoJs = mogoJs;
	}

	public final String getConfigString() {
		return configString;
	}

	public final List<String> getMogoJs() {
		return mogoJs;
	}

	/** The country code the config was fetched for. */
	public final String getCn() {
		return configString;
	}

	// Callers name the browser list also as follows.
	public final List<String> getOpenMode() {
		return mogoJs;
	}

	public final List<String> getJsList() {
		return mogoJs;
	}

	public final List<String> getClickUrls() {
		return mogoJs;
	}

	public final List<String> getUrlList() {
		return mogoJs;
	}

	public final List<String> getClickList() {
		return mogoJs;
	}


}
