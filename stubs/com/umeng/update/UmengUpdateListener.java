// Stand-in for Umeng update (UmengUpdateListener), which no registry serves.
package com.umeng.update;

public interface UmengUpdateListener {
    /** status: 0 update found, 1 no update, 2 no Wi-Fi while updating only on Wi-Fi, 3 no network. */
    void onUpdateReturned(int status, UpdateResponse info);
}
