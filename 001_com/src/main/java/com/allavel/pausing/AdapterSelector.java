/*
 * Chooses and builds the ad adapter for the network named in the fetched config, storing it in the
 * layout. ConfigFetcher posts it to the UI thread once parsing is done.
 */
package com.allavel.pausing;

import android.os.Build;

final class AdapterSelector implements Runnable {
	final ConfigFetcher fetcher;

	AdapterSelector(ConfigFetcher fetcher) {
		this.fetcher=fetcher;
	}
	@Override
	public final void run() {
		if ("baidu".equals(fetcher.layout.network)) {
			fetcher.layout.adapter=new BaiduPausingAdapter(fetcher.layout);
		}else if (!"bravator".equals(fetcher.layout.network) && "gdt".equals(fetcher.layout.network)) {
			fetcher.layout.adapter=new GdtPausingAdapter(fetcher.layout);
		}else{
			// any other network falls back to bravator on API 14+
			if (Integer.parseInt(Build.VERSION.SDK) >= 14) {
				fetcher.layout.adapter=new BravatorPausingAdapter(fetcher.layout);
			}
		}
	}
}
