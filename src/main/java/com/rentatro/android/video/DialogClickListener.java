/*
 * Click and touch handler for ExitDialog's two buttons. It tells them apart by the view ids that
 * ExitDialog.show assigns: 1 for quit and 2 for continue.
 */
package com.rentatro.android.video;

import android.view.MotionEvent;
import android.view.View;

final class DialogClickListener implements View.OnClickListener, View.OnTouchListener{
	private ExitDialog owner;
	DialogClickListener(ExitDialog dialog){
		owner = dialog;
	}
	@Override
	public final void onClick(View view) {
		
		try {
			// Id 1 is the quit button, which notifies the confirm listener, if one is set, before
			// the dialog closes. Any other id only closes the dialog.
			if (view.getId() == 1) {
				if (owner.listener != null) {
					owner.listener.onConfirm();
				}
				//  Dismiss the dialog.
				owner.dialog.dismiss();
				
			}
			else {
				if (owner.listener != null) {
					
				}
				// Dismiss the dialog.
				owner.dialog.dismiss();
			}
		} catch (Exception e) {
		}
		
	}
	   
	   /**
	    * Gives press feedback. ACTION_DOWN paints the button's half-rounded background opaque
	    * gray, and ACTION_UP restores the fully transparent one (alpha 0). Returning false leaves
	    * the event unconsumed, so the click listener still fires.
	    */
	   @Override
	   public final boolean onTouch(View view, MotionEvent event) {
		   if (view.getId() == 1){
			   if(event.getAction() == MotionEvent.ACTION_UP){
				   owner.quitButton.setBackgroundDrawable(ExitDialog.createBackground("left", 25, 0, 238, 238, 238));
			   }
			   if(event.getAction() == MotionEvent.ACTION_DOWN){
				   owner.quitButton.setBackgroundDrawable(ExitDialog.createBackground("left", 25, 255, 215, 215, 215));

			   }
		   }
		   else if (view.getId() == 2){
			   if(event.getAction() == MotionEvent.ACTION_UP){
				   owner.continueButton.setBackgroundDrawable(ExitDialog.createBackground("right", 25, 0, 238, 238, 238));
			   }
			   if(event.getAction() == MotionEvent.ACTION_DOWN){
				   owner.continueButton.setBackgroundDrawable(ExitDialog.createBackground("right", 25, 255, 215, 215, 215));
			   }
			   
		   }
		return false;
	}
}
