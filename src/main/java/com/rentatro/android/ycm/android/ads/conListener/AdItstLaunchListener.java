/*
 * Serializable single hook called when an itst ad closes.
 */
package com.rentatro.android.ycm.android.ads.conListener;

import java.io.Serializable;

public interface AdItstLaunchListener extends Serializable{

    void itstClose();
}
