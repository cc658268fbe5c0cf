/* Stand-in for the Baidu mobile ad SDK (not served by any registry): it shows no ad and reports failure. */
package com.baidu.mobads;

public enum AdSize {
	Square
}
