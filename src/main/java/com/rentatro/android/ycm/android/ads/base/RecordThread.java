package com.rentatro.android.ycm.android.ads.base;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

/**
 * Listens to the microphone for a "blow" creative: while running, it sends the handler a message
 * about every 100 ms whose what is the loudness level, 0 to 100.
 */
public class RecordThread extends Thread {
	private static final int RATE = 8000;
	private final Handler handler;
	private volatile boolean running;

	public RecordThread(Handler handler) {
		this.handler = handler;
	}

	public void startBlow() {
		if (!running && getState() == State.NEW) {
			running = true;
			start();
		}
	}

	public void stopBlow() {
		running = false;
	}

	@Override
	public void run() {
		AudioRecord record = null;
		try {
			int size = Math.max(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT), RATE / 10);
			record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, size);
			record.startRecording();
			short[] buf = new short[RATE / 10];
			while (running) {
				int n = record.read(buf, 0, buf.length);
				long sum = 0;
				for (int i = 0; i < n; i++) {
					sum += (long) buf[i] * buf[i];
				}
				double rms = n > 0 ? Math.sqrt(sum / (double) n) : 0;
				handler.sendEmptyMessage((int) Math.min(100, rms * 100 / Short.MAX_VALUE));
				Thread.sleep(100);
			}
		} catch (Exception e) {
			com.rentatro.android.ycm.android.ads.util.LogUtil.addErrorLog("RecordThread " + e);
		} finally {
			if (record != null) {
				try {
					record.stop();
				} catch (IllegalStateException ignored) {
				}
				record.release();
			}
		}
	}
}
