/*
 * One configured ad source with its type, key, weight and priority. RationRotator picks among
 * these and rewrites priority during demotion. RequestController hands a clone to each adapter, so
 * the adapter works on its own copy.
 */
package com.rentatro.android.natives.model;

public class Ration implements Comparable<Ration> {
	// id
	public String nid = "";
	// 广告类型
	public int type = 0;
	// 广告对应的平台
	public String name = "";
	// 权重
	public double weight = 0;
	//appkey
	public String key = "";
	//优先级
	public int priority = 0;
	// 测试广告
	public boolean testmodel = false;
	// 是否已经点击
	public boolean isClicked = false;
	public String tag = "";
	public boolean isS2s = false;

	public boolean isCc = false;

	public String cc = "";


	public int videoend = 0;
	public int  isVideo = 0;
	public String videoplaytime = "";
	
	// 广告超时时间
	public int timeOut = 0;
	
	public String thirdDomain = "";
	
	public int ate = -1;
	
	@Override
	public Ration clone() {
		Ration theRationClone = new Ration();
		theRationClone.nid = this.nid;
		theRationClone.type = this.type;
		theRationClone.name = this.name;
		theRationClone.weight = this.weight;
		theRationClone.key = this.key;
		theRationClone.priority = this.priority;
		theRationClone.testmodel = this.testmodel;
		theRationClone.isClicked = this.isClicked;
		theRationClone.tag = this.tag;
		theRationClone.isS2s = this.isS2s;
		theRationClone.isCc = this.isCc;
		theRationClone.cc = this.cc;
		theRationClone.videoend = this.videoend;
		theRationClone.isVideo = this.isVideo;
		theRationClone.videoplaytime = this.videoplaytime;
		theRationClone.timeOut = this.timeOut;
		theRationClone.thirdDomain = this.thirdDomain;
		theRationClone.ate = this.ate;
		
		return theRationClone;
}

	@Override
	public int compareTo(Ration ration1) {
		int priority1 = ration1.priority;
		int priority2 = this.priority;
		int result = priority2 < priority1 ? -1 : (priority2 > priority1 ? 1
				: 0);
		return result;
	}

}
