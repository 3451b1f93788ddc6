/*
 * Plays one file from the app's assets through a new MediaPlayer on each call, fire-and-forget.
 * The method returns once playback has started, and the player releases itself from its completion
 * or error listener. Any exception on the way is logged and the player released, so callers never
 * see a failure.
 */
package com.rentatro.junjun.japanlearn.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import com.rentatro.junjun.japanlearn.util.log.LogUtil;

public class PlayerAssetRes {
    public static final void palyerAssetRes(Context context, String assetResName) {
        MediaPlayer  mediaPlayer = null;
        try {
            LogUtil.e("jife", "==palyerAssetRes==assetResName:" + assetResName);
            if (context == null){
                LogUtil.e("jife", "==context is null :");
            }
            mediaPlayer = new MediaPlayer();
            // Each call owns its own player, so releasing it here when the clip ends is what keeps
            // repeated calls from piling up players.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning true marks the error as handled, so the completion listener is not
                    // also called on this already released player.
                    mp.release();
                    return true;
                }
            });
            mediaPlayer.reset();
            AssetManager assetManager = context.getAssets();
            // openFd throws for a missing asset or one stored compressed in the package; that
            // lands in the outer catch, which releases the player.
            AssetFileDescriptor fileDescriptor = assetManager.openFd(assetResName);
            if (fileDescriptor == null){
                LogUtil.e("jife", "==fileDescriptor is null :");
            }
            if (mediaPlayer == null){
                LogUtil.e("jife", "==mediaPlayer is null :");
            }
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            try {
                mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            } finally {
                fileDescriptor.close();
            }
            // prepare is synchronous and blocks the calling thread until the asset is ready to
            // play.
            mediaPlayer.prepare();
            mediaPlayer.start();
        }catch (Exception e){
            LogUtil.e("jife", "==palyerAssetRes==e:" + e.toString());
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }

        }
    }
}
