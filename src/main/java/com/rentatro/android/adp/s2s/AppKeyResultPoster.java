/*
 * Runnable that carries ad markup to a handler thread and, when run, passes it to
 * AXdXuXuAdapter.loadHtml.
 */
package com.rentatro.android.adp.s2s;

final class AppKeyResultPoster implements Runnable {
		private AXdXuXuAdapter adapter;
		private String content;

		public AppKeyResultPoster(AXdXuXuAdapter adapter,
				String content) {
			this.adapter = adapter;
			this.content = content;
		}

		@Override
		public final void run() {
			this.adapter.loadHtml(this.content);
		}
	}
