/*
 * Registers this package's suggestion authority with mode 3 through the base class's
 * setupSuggestions.
 */
package com.allavel.krtvappoversea;

public class SearchSuggestionProvider
	extends com.allavel.krtvapp.SearchSuggestionProvider
{
  public static String authority = "com.allavel.krtvappoversea.SearchSuggestionProvider";

  public SearchSuggestionProvider()
  {
    setupSuggestions(authority, 3);
  }
}
