/*
 * Wraps an Android ProgressDialog: show builds and displays a new indeterminate dialog that the
 * back key can cancel, and dismiss closes it; both print any exception instead of throwing it.
 */
package com.allavel.common;

import android.app.Activity;
import android.app.ProgressDialog;

public final class ProgressDialogHelper
{
  private String message;
  private Activity activity;

  public ProgressDialogHelper(String message, Activity activity)
  {
    this.message = message;
    this.activity = activity;
  }

  private ProgressDialog dialog;

  public final void show()
  {
    try
    {
      // Each call to show builds a new dialog and replaces the reference, so dismiss reaches only
      // the latest one and does nothing before the first show.
      dialog = new ProgressDialog(activity);
      dialog.setMessage(message);
      dialog.setIndeterminate(true);
      dialog.setCancelable(true); //can cancel by press the back key.
      dialog.show();
    } catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public final void dismiss()
  {
    try{
      if (dialog != null) dialog.dismiss();
    }catch (Exception e) {
    	e.printStackTrace();
		}
  }
}
