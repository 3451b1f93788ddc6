/*
 * Runnable that RomConfigSourceFast schedules after a local hit. When run, it forwards the refresh
 * to the owner's next source, reading nextSource at run time, so a null successor makes it do
 * nothing.
 */
package com.rentatro.android.controller.adsmogoconfigsource.fast;

import com.rentatro.android.util.L;

final class RomRefreshRunnable implements Runnable {

    private RomConfigSourceFast owner;

    public RomRefreshRunnable(RomConfigSourceFast romSource,String extra, RomConfigSourceFast romConfigSourceFast) {
        this.owner =  romConfigSourceFast;
    }

    @Override
    public final void run() {
        L.i("AdsMOGO SDK","Runnable call service");
        if (owner.nextSource != null) {
           owner.nextSource.refreshConfig();
        }
    }
}
