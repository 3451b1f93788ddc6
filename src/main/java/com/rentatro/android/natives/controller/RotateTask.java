/*
 * Runnable that RequestController posts to a handler so that buildAndRequestAdapter runs later for
 * the chosen source, with index as the number of ads to request.
 */
package com.rentatro.android.natives.controller;

import com.rentatro.android.natives.model.Ration;

final class RotateTask implements Runnable{
 
	private RequestController outer;
	private Ration ration;
	private int index;
    public RotateTask(RequestController outer,Ration ration,int index){
    	this.outer=outer;
    	this.ration=ration;
    	this.index=index;
    }
	@Override
	public final void run() {
		outer.buildAndRequestAdapter(ration, index);
	}

}
