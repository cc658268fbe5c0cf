/*
 * Starts SearchActivity with the name chosen in the director/actor dialog as the search query. The
 * name comes from activity.keys at the dialog index, which lines up because the dialog items were
 * copied from keys in order.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;
import android.content.Intent;

final class SearchItemClickListener implements DialogInterface.OnClickListener{
	final SearchDirectorListener owner;
	
	SearchItemClickListener(SearchDirectorListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String keyword = (String) this.owner.owner.activity.keys.get(which);

	       Intent sintent = new Intent();
	       
	      
	       if (keyword != null) {
	           // Inner spaces become "+" after trimming, so " A B " becomes "A+B"; a keyword with
	           // no inner space is passed unchanged and untrimmed.
	           if (keyword.trim().indexOf(" ") != -1) {
	        	   keyword = keyword.trim().replace(" ", "+");
	           }
	           sintent.setAction("android.intent.action.SEARCH");  
	           sintent.putExtra("query", keyword);
	           sintent.setClass(this.owner.context, SearchActivity.class);
	           this.owner.owner.activity.startActivity(sintent);
	       }
	}
}
