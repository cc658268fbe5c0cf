/*
 * Positive-button handler of the ad dialog. It opens the ad page with the flag and ad held by the
 * owning AdClickListener, then dismisses the dialog.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

final class DialogConfirmListener
	implements android.content.DialogInterface.OnClickListener
{
	
	DialogConfirmListener (AdClickListener adclicklistener) {
		super ();
		this.owner = adclicklistener;
	}
	
    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    	this.owner.activity.openAdPage(this.owner.downloadFlag, this.owner.ad);
        dialoginterface.dismiss();
    }
    
    final AdClickListener owner;

}
