/*
 * One banner refresh cycle, run by the controller's run thread.
 */
package com.rentatro.android.ycm.android.ads.controller;

import com.rentatro.android.ycm.android.ads.base.RunContent;

final class BannerRunContent implements RunContent {
	

	private AdBannerController  controller;
	 
	 BannerRunContent(AdBannerController item){
		 controller=item;
	 }
	 
	@Override
	public final void run() {
		// Requests only while running and while no pause flag is set. Otherwise nothing is
		// reposted here, so the cycle stops until something posts it again.
		if(controller.isRun&&!controller.isLandingPageParse&&!controller.isExpandParse&&!controller.isResizeParse&&!controller.isPalyVideoParse&&!controller.isHiddenParse){
			controller.resetData();//每次请求前清空上次一
			 controller.request();
			// A value of -1 disables rescheduling. A positive value overrides refreshTime, so for
			// example 30 posts with refreshTime 30. A value of 0 or another negative keeps the
			// existing refreshTime.
			if(controller.userRefreshTime!=-1){
				if(controller.userRefreshTime>0){
				controller.refreshTime=controller.userRefreshTime;
				}
				  if(controller.mRunThread != null){
					  controller.mRunThread.postRunable(controller.refreshTime);
				    }	
			  }
		}
	}

}
