/*
 * Negative-button handler of the ad dialog built by AdClickListener; it only dismisses the dialog,
 * so no ad page is opened.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

final class DialogCancelListener
    implements android.content.DialogInterface.OnClickListener
{
	
	DialogCancelListener (AdClickListener adclicklistener) {
		super ();
		this.owner = adclicklistener;
	}
	
    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
    
    final AdClickListener owner;

}
