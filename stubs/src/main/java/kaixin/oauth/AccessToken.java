/* Stand-in for the Kaixin001 API client "kaixin" (not served by any registry). */
package kaixin.oauth;

public class AccessToken {
}
