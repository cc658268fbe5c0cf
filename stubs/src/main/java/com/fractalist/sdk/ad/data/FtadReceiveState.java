/* Stand-in for the Fractalist (adMarket) ad SDK (not served by any registry): it shows no ad and reports failure. */
package com.fractalist.sdk.ad.data;

public enum FtadReceiveState {
	NO_AD
}
