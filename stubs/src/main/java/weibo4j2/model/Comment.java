/* Stand-in for the weibo4j2 Sina Weibo OAuth2 client (not served by any registry): answers from what it is given, no network. */
package weibo4j2.model;

public class Comment {
}
