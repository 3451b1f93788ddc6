/*
 * Issues one request per run while the controller is running, and never reposts itself.
 */
package com.rentatro.android.ycm.android.ads.controller;

import com.rentatro.android.ycm.android.ads.base.RunContent;

final class VideoRunContent implements RunContent {
	

	private AdVideoController  controller;
	 
	 VideoRunContent(AdVideoController item){
		 controller=item;
	 }
	 
	@Override
	public final void run() {
		if(controller.isRun){
		   controller.request();
		}
	}

}
