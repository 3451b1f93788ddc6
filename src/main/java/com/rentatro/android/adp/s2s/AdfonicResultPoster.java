/*
 * Runnable that carries fetched ad markup from the request thread to the handler's thread, where
 * run passes it to the adapter's loadHtmlContent.
 */
package com.rentatro.android.adp.s2s;

final class AdfonicResultPoster implements Runnable {
		private AXdXfXoXnXiXcAdapter adapter;
		private String content;

		public AdfonicResultPoster(AXdXfXoXnXiXcAdapter adapter,
				String content) {
			this.adapter = adapter;
			this.content = content;
		}

		@Override
		public final void run() {
			this.adapter.loadHtmlContent(this.content);
		}
	}
