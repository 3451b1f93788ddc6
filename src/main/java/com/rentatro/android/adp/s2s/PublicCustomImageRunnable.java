/*
 * Downloads a PublicCustomAdapter's custom ad image through downloadImage. The file name joins the
 * config's app id, the literal "MOGO" and the ration type, so apps or ad types that differ get
 * different names.
 */
package com.rentatro.android.adp.s2s;

final class PublicCustomImageRunnable implements Runnable {
	
	private PublicCustomAdapter adapter = null;
	
	PublicCustomImageRunnable(final PublicCustomAdapter adapter) {
		
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		String file = this.adapter.configCenter2.getAppid() + "MOGO" + this.adapter.getRation().type;
		this.adapter.downloadImage(this.adapter.customAd.imageLink, file);
	}
}
