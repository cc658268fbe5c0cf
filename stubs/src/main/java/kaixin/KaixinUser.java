/* Stand-in for the Kaixin001 API client "kaixin" (not served by any registry). */
package kaixin;

public class KaixinUser {
}
