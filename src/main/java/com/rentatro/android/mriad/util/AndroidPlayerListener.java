package com.rentatro.android.mriad.util;

/**
 * Callbacks for the state changes of a media player.
 */
public interface AndroidPlayerListener {
    /**
     * Takes no arguments, so implementers learn nothing about the failure.
     */
    void onComplete();

    void onError();

    void onPrepared();
}
