/*
 * Same as the base provider, but set up with this package's authority and mode 3.
 */
package com.allavel.krtvappzhui;

public class SearchSuggestionProvider extends
		com.allavel.krtvapp.SearchSuggestionProvider {
	public static String authority = "com.allavel.krtvappzhui.SearchSuggestionProvider";

	public SearchSuggestionProvider() {
		setupSuggestions(authority, 3);
	}
}
