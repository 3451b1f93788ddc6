package com.rentatro.android.model.obj;

import java.io.Serializable;

/**
 * One ad network entry ("ration") of the config. Natural order is ascending priority.
 */
public class Ration implements Comparable<Ration>, Cloneable, Serializable {
	// id
	public String nid = "";
	// 广告类型
	public int type = 0;
	// 广告对应的平台
	public String name = "";
	// 权重
	public int weight = 0;
	// appkey
	public String key = "";
	// 优先级
	public int priority = 0;
	// 测试广告
	public boolean testmodel = false;
	public String tag = "";
	public boolean isS2s = false;
	public boolean isCc = false;
	public String cc = "";
	public int videoend = 0;
	public int isVideo = 0;
	public String videoplaytime = "";
	// video progress percent reported by the s2s video adapter
	public int ve = 0;
	public boolean isS2sVideo = false;
	// 广告超时时间 (ms)
	public int timeOut = 0;
	public String thirdDomain = "";
	// minutes until the ad goes stale; -1 none
	public int ate = -1;

	@Override
	public Ration clone() {
		try {
			return (Ration) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public int compareTo(Ration other) {
		return this.priority < other.priority ? -1 : (this.priority > other.priority ? 1 : 0);
	}
}
