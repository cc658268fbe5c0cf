/*
 * Fills the activity's detail views once the tab data has loaded. It shows up to two actor labels
 * from labelNames, linked to search, or a "no tabs" tip when there are none. It then builds
 * adCount tabs split over a left and a right column, each with a random background that differs
 * from the previous one in its column. The activity's addAdTab and addNameTab place each tab. This
 * callback is also the holder through which the click listeners reach the activity.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allavel.common.task.SuccessCallback;
import com.allavel.common.entity.RelativeTabAd;

import java.util.Map;

final class RelativeTabsCallback extends SuccessCallback
{
    RelativeTabsCallback(GatherViewPagerActivity activity, TextView tabView)
    {
        this.activity = activity;
        tagView = tabView;
    }

    @Override
    public final void onSuccess(Context appContext, Map<String, Object> map)
    {
        RelativeLayout actorlayout = (RelativeLayout)activity.headerView.findViewById(R.id.actorlayout);
        // Tapping the actor area moves the view pager to its second page.
        actorlayout.setOnClickListener(new TabSwitchClickListener(this));
        TextView textViewFirstActor = (TextView)activity.headerView.findViewById(R.id.firstActor);
        TextView textViewSecondActor = (TextView)activity.headerView.findViewById(R.id.secondActor);
        // Both actors are reset before the list is checked.
        textViewFirstActor.setVisibility(View.VISIBLE);
        textViewSecondActor.setVisibility(View.VISIBLE);
        // A null or empty label list hides both actors and shows the tip text instead.
        if (activity.labelNames == null || activity.labelNames.size() <= 0)
        {
            textViewFirstActor.setVisibility(View.GONE);
            textViewSecondActor.setVisibility(View.GONE);
            activity.tipView.setVisibility(View.VISIBLE);
            activity.tipView.setText(activity.getString(R.string.thereisnotab));
        } else
        {
            activity.tipView.setVisibility(View.GONE);
            if (activity.labelNames.size() >= 2)
            {
                textViewFirstActor.setText((CharSequence)activity.labelNames.get(0));
                textViewSecondActor.setText((CharSequence)activity.labelNames.get(1));
            } else
            {
                textViewFirstActor.setText((CharSequence)activity.labelNames.get(0));
                // With one label only the first actor is shown.
                textViewSecondActor.setVisibility(View.GONE);
            }
        }
        // Listeners are attached even to hidden labels, so a label shown later works without being
        // bound again.
        textViewFirstActor.setOnClickListener(new ActorOneClickListener(this, textViewFirstActor));
        textViewSecondActor.setOnClickListener(new ActorTwoClickListener(this, textViewSecondActor));
        if (activity.adCount == 0)
        {
            // With no tabs only the tag view changes, to a fixed text, and the columns are not
            // cleared.
            tagView.setText("\u6682\u65E0\u6807\u7B7E");
        } else
        {
            tagView.setVisibility(View.GONE);
            Display display = activity.getWindowManager().getDefaultDisplay();
            // The screen width is stored on the activity. Each tab's text is limited to half of it
            // minus 20, so a 720-pixel screen gives 340.
            activity.pageWidth = display.getWidth();
            int backgroundsLen = GatherViewPagerActivity.tabBackgrounds.length;
            LinearLayout leftLinearLayout = (LinearLayout)activity.detailView.findViewById(R.id.lefttab);
            LinearLayout rightLinearLayout = (LinearLayout)activity.detailView.findViewById(R.id.righttab);
            // Both columns are cleared first so a repeated call does not add tabs twice.
            leftLinearLayout.removeAllViews();
            rightLinearLayout.removeAllViews();
            // i holds the last background used for odd tabs and j for even ones. Both start at 0,
            // so the first tab of a column avoids background 0.
            int i = 0;
            int j = 0;
            int adnamecount = 0;
            int i1 = 0;
            do
            {
                if (i1 >= activity.adCount)
                    break;
                // The ad count is read again on each pass. It stays 0 when tabAds is null.
                if (activity.tabAds != null)
                    adnamecount = activity.tabAds.size();
                int l = activity.tabNames.size();
                // pick a random background, different from the previous one in the same column
                int i2 = (int)(Math.random() * (double)backgroundsLen);
                if (i1 % 2 == 0)
                {
                    if (i2 == j)
                    {
                        if (i2 == 0)
                            i2++;
                        else
                            i2--;
                    }
                    j = i2;
                } else
                {
                    if (i2 == i)
                    {
                        if (i2 == 0)
                            i2++;
                        else
                            i2--;
                    }
                    i = i2;
                }
                View inflateView = View.inflate(activity.context, R.layout.relativead_textview, null);
                TextView tipsTextView = (TextView)inflateView.findViewById(R.id.director_actor);
                tipsTextView.setMaxWidth(activity.pageWidth / 2 - 20);
                TextView textView = (TextView)inflateView.findViewById(R.id.pricelable);
                MarqueeText repertoryTextView = (MarqueeText)inflateView.findViewById(R.id.adname);
                // Tabs 1, 4, 7, … prefer an ad and fall back to a name. All other tabs prefer a
                // name and fall back to an ad. When both lists are empty a tab is skipped.
                if ((i1 + 2) % 3 == 0)
                {
                    if (adnamecount != 0)
                    {
                        // Each ad tab is built from the first entry of tabAds, and each name tab
                        // from the first entry of tabNames.
                        RelativeTabAd relativeTabAd1 = (RelativeTabAd)activity.tabAds.get(0);
                        // The background index passed is the one just chosen for this tab's
                        // column.
                        activity.addAdTab(i1, relativeTabAd1, repertoryTextView, tipsTextView, leftLinearLayout, rightLinearLayout, i1 % 2 == 0 ? j : i, inflateView, textView);
                    } else
                    if (l != 0)
                    {
                        RelativeTabAd relativeTabAd2 = (RelativeTabAd)activity.tabNames.get(0);
                        activity.addNameTab(i1, relativeTabAd2, tipsTextView, leftLinearLayout, rightLinearLayout, i1 % 2 == 0 ? j : i, inflateView);
                    }
                } else
                if (l != 0)
                {
                    RelativeTabAd relativeTabAd3 = (RelativeTabAd)activity.tabNames.get(0);
                    activity.addNameTab(i1, relativeTabAd3, tipsTextView, leftLinearLayout, rightLinearLayout, i1 % 2 == 0 ? j : i, inflateView);
                } else
                if (adnamecount != 0)
                {
                    RelativeTabAd relativeTabAd4 = (RelativeTabAd)activity.tabAds.get(0);
                    activity.addAdTab(i1, relativeTabAd4, repertoryTextView, tipsTextView, leftLinearLayout, rightLinearLayout, i1 % 2 == 0 ? j : i, inflateView, textView);
                }
                i1++;
            } while (true);
        }
    }

    final GatherViewPagerActivity activity;
    final TextView tagView;
}
