/*
 * Records the resultcode text in the VideoUrl and reports a non-zero code without stopping the
 * parse.
 */
package com.allavel.common;

import android.app.Application;
import android.sax.EndTextElementListener;

import com.allavel.R;
import com.allavel.common.entity.VideoUrl;

final class ResultCodeTextListener
  implements EndTextElementListener
{
  final VideoUrl videoUrl;
  final Application application;

  ResultCodeTextListener(VideoUrl paramVideoUrl, Application paramApplication)
  {
    this.videoUrl = paramVideoUrl;
    this.application = paramApplication;
  }

  @Override
  public final void end(String paramString)
  {
    if ((paramString == null) || (paramString.trim().equals(""))) {
      return;
    }

    String str = new String(paramString);
    this.videoUrl.setResultcode(str);

    // Once blank text is excluded, "0".endsWith(str) holds only for exactly "0". For any other
    // code, the exception is caught right here and its stack trace printed, and parsing continues
    // with the code already stored.
    if (!("0".endsWith(str)))
      try {
        throw new CommonException(this.application.getString(R.string.flvcat_exception_parsefail));
      } catch (CommonException localCommonException) {
        localCommonException.printStackTrace();
      }
  }
}
