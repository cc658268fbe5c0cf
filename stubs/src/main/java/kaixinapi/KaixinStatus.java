/* Stand-in for the Kaixin001 API client "kaixinapi" (not served by any registry): answers from what it is given, no network. */
package kaixinapi;

public class KaixinStatus {
}
