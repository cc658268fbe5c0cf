/*
 * Updates the vote area of GatherViewPagerActivity. Code 3 toasts a network problem and 6 shows
 * the already-voted text. Every other code expects a map of vote counts in message.obj, which sets
 * the percentage text and the width of the good-vote bar. Code 5 also saves the vote under the
 * asset id in the vote SharedPreferences.
 */
package com.allavel.krtvapp;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Map;

final class VoteHandler extends Handler
{

    VoteHandler(GatherViewPagerActivity gatherviewpageractivity)
    {
        super();
        activity = gatherviewpageractivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        TextView textview = (TextView)activity.findViewById(R.id.votetext_tv);
        TextView textview1 = (TextView)activity.findViewById(R.id.votebad_pb);
        TextView textview2 = (TextView)activity.findViewById(R.id.votegood_pb);
        String s = UrlConstants.votePrefsName;
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedpreferences = activity.getSharedPreferences(s, 0);
        switch(message.what)
        {
        case 3:
            Toast.makeText(activity, activity.getString(R.string.network_problem), Toast.LENGTH_SHORT).show();
            break;
        case 6:
            textview.setText(activity.getString(R.string.alreadyvote));
            break;
        default:
        {
            // A null map is skipped. A missing key or a non-numeric count throws inside the try
            // and is printed, and nothing after the failing step runs.
            Map map = (Map)message.obj;
            if(map != null)
            {
                try
                {
                    int badVoter = Integer.parseInt(map.get("badvoter").toString().trim());
                    int goodVoter = Integer.parseInt(map.get("goodvoter").toString().trim());
                    // With no votes the novote text is shown and the bar width is left as it was,
                    // which also avoids dividing 0 by 0.
                    if(badVoter == 0 && goodVoter == 0)
                    {
                        textview.setText(R.string.novote);
                    } else
                    {
                        // This is the share of good votes. For example, 3 good and 1 bad give
                        // 0.75, so the text starts with 75%/4 followed by a fixed suffix. The int
                        // cast truncates, so 2 of 3 gives 66.
                        Double double1 = Double.valueOf(((double)goodVoter * 1.0D) / (double)(goodVoter + badVoter));
                        textview.setText((new StringBuilder()).append((int)(100D * double1.doubleValue())).append("%/").append(badVoter + goodVoter).append("\u4EBA\u6295\u7968").toString());
                        android.view.ViewGroup.LayoutParams layoutparams = textview2.getLayoutParams();
                        // The good bar's width is the share times the bad bar view's current
                        // width; for example, 0.75 of 200 px is 150 px. getWidth returns 0 before
                        // layout, so the bad bar must already be laid out.
                        layoutparams.width = (int)(double1.doubleValue() * (double)textview1.getWidth());
                        textview2.setLayoutParams(layoutparams);
                    }
                    android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
                    // message 5 also remembers this vote for the asset
                    if(message.what == 5)
                    {
                        // The key is the asset id as text. The value joins deviceid, mac, usercode
                        // and type with commas, and a missing entry appears as the text null.
                        editor.putString((new StringBuilder()).append(activity.assetInfo.getAssetId()).toString(), (new StringBuilder()).append(map.get("deviceid")).append(",").append(map.get("mac")).append(",").append(map.get("usercode")).append(",").append(map.get("type")).toString());
                        // commit writes synchronously on the handler's thread.
                        editor.commit();
                    }
                }
                catch(Exception exception)
                {
                    exception.printStackTrace();
                }
            }
            break;
        }
        }
        super.handleMessage(message);
    }

    final GatherViewPagerActivity activity;
}
