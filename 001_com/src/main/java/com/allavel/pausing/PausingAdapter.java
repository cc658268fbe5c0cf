/*
 * Base for the network adapters. It keeps the layout that owns it, and PausingAdLayout drives it
 * through show, hide and destroy.
 */
package com.allavel.pausing;

import android.content.Context;

public abstract class PausingAdapter{
	private PausingAdLayout layout=null;
	
	protected PausingCallback listener=null;
	
	public PausingAdapter(PausingAdLayout layout) {
		this.layout=layout;
	}
	public final PausingAdLayout getLayout() {
		return(this.layout);
	}
	public final Context getContext() {
		// Returns null when the adapter was built with a null layout.
		return(layout!=null?layout.context:null);
	}
	
	abstract void show();
	abstract void hide();
	abstract void destroy();
}
