package com.rentatro.android.controller.listener;

/**
 * Set on AndroidAppUpdateRemind by the app; no callback is made through it.
 */
public interface AndroidUpdateListener {
}
