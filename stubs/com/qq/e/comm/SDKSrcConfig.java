/*
 * Stand-in for the GDT ads SDK (com.qq.e), which no package registry serves. Only the members
 * the adp.sdk adapters call. It has no ad of its own: every request is answered on the main
 * thread with "no ad".
 */
package com.qq.e.comm;

public class SDKSrcConfig {
	public static void setSdkSrc(String src) {
	}
}
