/*
 * Applies the results of background loads to the GatherViewPagerActivity screen, chosen by
 * message.what. Code 2 shows related-app icons, 3 a network failure, 7 a toast text and 8 the
 * batch-download asset-code labels. Code 9 shows the episode grid, 10 a storage error, 11 a page
 * of episodes for the list and 12 the no-related-apps tip. It reads and writes many activity
 * fields directly, and the labels it builds send clicks back through listeners that keep this
 * handler as owner. After the switch a shared step resets the list footer.
 */
package com.allavel.krtvapp;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Map;

final class GatherHandler extends Handler
{

    GatherHandler(GatherViewPagerActivity gatherviewpageractivity)
    {
        super();
        activity = gatherviewpageractivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // These lookups run for every message, so batchDownloadView and detailView must be set
        // before any message is handled, even for codes that don't use them.
        activity.bottomLayout = (LinearLayout)activity.batchDownloadView.findViewById(R.id.assetcodes);
        ProgressBar progressbar = (ProgressBar)activity.batchDownloadView.findViewById(R.id.loadingprogressbar);
        TextView textview = (TextView)activity.detailView.findViewById(R.id.datatip);
        switch(message.what)
        {
        case 2:
        {
            // list of related apps
            textview.setVisibility(View.GONE);
            // message.obj must be a list of maps; IconUrl and ApkSoftname may be absent, and a
            // missing one becomes an empty string.
            ArrayList arraylist = (ArrayList)message.obj;
            MyHorizontalScrollView myhorizontalscrollview = (MyHorizontalScrollView)activity.detailView.findViewById(R.id.scrollAssetcodeView);
            if(myhorizontalscrollview != null)
            {
                // Old content is removed first, so a repeated message replaces the row instead of
                // adding a second one.
                myhorizontalscrollview.removeAllViews();
                myhorizontalscrollview.setViewPager(activity.viewPager);
                android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutparams.setMargins(10, 5, 0, 0);
                LinearLayout linearlayout = new LinearLayout(activity.context);
                linearlayout.setLayoutParams(layoutparams);
                linearlayout.setOrientation(LinearLayout.HORIZONTAL);
                // The analytics event is sent once per message, tagged with the asset type, even
                // when the list is empty.
                MobclickAgent.onEvent(activity.context, "applist_show", activity.assetType);
                for(int i = 0; i < arraylist.size(); i++)
                {
                    Map map1 = (Map)arraylist.get(i);
                    View view = View.inflate(activity.context, R.layout.relativeapp_row, null);
                    String s1;
                    String s2;
                    ImageView imageview;
                    Bitmap bitmap;
                    TextView textview1;
                    if(map1.get("IconUrl") != null)
                        s1 = map1.get("IconUrl").toString();
                    else
                        s1 = "";
                    if(map1.get("ApkSoftname") != null)
                        s2 = map1.get("ApkSoftname").toString();
                    else
                        s2 = "";
                    imageview = (ImageView)view.findViewById(R.id.relative_appicon);
                    // The default icon stays until a bitmap arrives. If loadBitmap returns one it
                    // is shown at once; otherwise AppIconLoadCallback sets it when the load
                    // completes.
                    imageview.setImageResource(R.drawable.default_appicon);
                    bitmap = activity.imageLoader.loadBitmap(s1, new AppIconLoadCallback(this, imageview));
                    if(bitmap != null)
                        imageview.setImageBitmap(bitmap);
                    textview1 = (TextView)view.findViewById(R.id.relative_appname);
                    textview1.setText(s2);
                    // Each icon's listener keeps its own row map, so a click opens the dialog for
                    // that app only.
                    imageview.setOnClickListener(new AppRowClickListener(this, map1));
                    linearlayout.addView(view);
                }

                myhorizontalscrollview.addView(linearlayout);
            }
            break;
        }
        case 3:
            activity.footerView.findViewById(R.id.listLoading).setVisibility(View.GONE);
            activity.reloadButton.setVisibility(View.VISIBLE);
            Toast.makeText(activity, activity.getString(R.string.network_problem), Toast.LENGTH_SHORT).show();
            break;
        case 7:
        {
            // Code 7 carries a ready-made text that is shown as a short toast.
            String s = message.obj.toString();
            if(s != null)
                Toast.makeText(activity.context, s, Toast.LENGTH_SHORT).show();
            break;
        }
        // Message 8 starts by clearing episodeButtonMap, so display names from an earlier list of
        // types do not linger.
        case 8:
            // asset code labels of the batch download view
            activity.episodeButtonMap.clear();
            activity.loadingTipView.setVisibility(View.VISIBLE);
            progressbar.setVisibility(View.GONE);
            // With no download types or no batch view, only the no-download-URL tip is shown and
            // no labels or buttons are wired.
            if(activity.downloadTypes != null && activity.downloadTypes.size() != 0 && activity.batchDownloadView != null)
            {
                if(activity.bottomLayout != null)
                    activity.bottomLayout.removeAllViews();
                activity.loadingTipView.setText(activity.getString(R.string.choose_resources));
                Button button2 = (Button)activity.batchDownloadView.findViewById(R.id.sortbutton);
                if(activity.downloadTypes != null && activity.downloadTypes.size() > 0)
                {
                    int k = activity.downloadTypes.size();
                    com.allavel.common.Logger.debug("GatherViewPagerActivity", (new StringBuilder("listsize======")).append(k).toString());
                    // With one type, its label is selected and loaded at once and handled by
                    // AssetCodeClickListener; it is not registered in episodeButtonMap.
                    if(k == 1)
                    {
                        View view1 = View.inflate(activity.context, R.layout.assetcodes_lable, null);
                        Button button3 = (Button)view1.findViewById(R.id.assetcode_lable);
                        if(button3 != null)
                        {
                            Map map4 = (Map)activity.downloadTypes.get(0);
                            button3.setText((CharSequence)map4.get("displayname"));
                            button3.setBackgroundResource(R.drawable.assetcode_selected);
                            activity.refreshDownloadedEpisodes();
                            if(activity.assetIdxGridView.getAdapter() != null)
                                ((GatherViewPagerActivity.AssetIdxLabelAdapter)activity.assetIdxGridView.getAdapter()).clear();
                            // The selection is cleared here only when loadedFlag is set.
                            if(activity.loadedFlag)
                                activity.selectedEpisodes.clear();
                            int l = Integer.parseInt((String)map4.get("filetype"));
                            String s3 = (String)map4.get("code");
                            activity.loadBatchEpisodes(l, s3);
                            button3.setOnClickListener(new AssetCodeClickListener(this, button3, map4));
                            activity.bottomLayout.addView(view1);
                        }
                    } else
                    {
                        // With several types, each label is registered in episodeButtonMap under
                        // its display name so selectCodeButton can find it. Only the first label
                        // is selected and loaded; for example, with three types the grid starts
                        // with the first type's episodes.
                        for(int j = 0; j < k; j++)
                        {
                            View view2 = View.inflate(activity.context, R.layout.assetcodes_lable, null);
                            Button button4 = (Button)view2.findViewById(R.id.assetcode_lable);
                            if(button4 != null)
                            {
                                Map map5 = (Map)activity.downloadTypes.get(j);
                                button4.setText((CharSequence)map5.get("displayname"));
                                String s4 = (String)map5.get("displayname");
                                activity.episodeButtonMap.put(s4, button4);
                                if(j == 0)
                                {
                                    button4.setBackgroundResource(R.drawable.assetcode_selected);
                                    activity.refreshDownloadedEpisodes();
                                    if(activity.assetIdxGridView.getAdapter() != null)
                                        ((GatherViewPagerActivity.AssetIdxLabelAdapter)activity.assetIdxGridView.getAdapter()).clear();
                                    if(activity.loadedFlag)
                                        activity.selectedEpisodes.clear();
                                    int i1 = Integer.parseInt((String)map5.get("filetype"));
                                    String s5 = (String)map5.get("code");
                                    activity.loadBatchEpisodes(i1, s5);
                                }
                                // Each label's listener also gets the sort button, so switching
                                // codes resets the button's label.
                                button4.setOnClickListener(new SortAssetCodeClickListener(this, button2, s4, map5));
                                activity.bottomLayout.addView(view2);
                            }
                        }

                    }
                    // The tableft and tabright views are shown only with four or more labels; for
                    // example, three labels hide both.
                    if(activity.bottomLayout.getChildCount() < 4)
                    {
                        activity.batchDownloadView.findViewById(R.id.tableft).setVisibility(View.GONE);
                        activity.batchDownloadView.findViewById(R.id.tabright).setVisibility(View.GONE);
                    } else
                    {
                        activity.batchDownloadView.findViewById(R.id.tableft).setVisibility(View.VISIBLE);
                        activity.batchDownloadView.findViewById(R.id.tabright).setVisibility(View.VISIBLE);
                    }
                    // The sort button's first label follows assetInfo.getFinished(): one label
                    // when it is 0, the other otherwise. SortAssetCodeClickListener applies the
                    // same rule.
                    if(activity.assetInfo.getFinished() == 0)
                        button2.setText("\u5347\u5E8F");
                    else
                        button2.setText("\u964D\u5E8F");
                }
                // The dialog buttons are wired again on every message 8, and only when the submit,
                // cancel and sort buttons all exist.
                Button button6 = (Button)activity.batchDownloadView.findViewById(R.id.positivebutton);
                Button button7 = (Button)activity.batchDownloadView.findViewById(R.id.nagativebutton);
                if(button6 != null && button7 != null && button2 != null)
                {
                    button6.setOnClickListener(new SubmitClickListener(this));
                    button7.setOnClickListener(new CancelClickListener(this));
                    button2.setOnClickListener(new SortToggleClickListener(this, button2));
                }
            } else
            {
                activity.loadingTipView.setText(activity.getString(R.string.no_downloadurl));
            }
            break;
        case 9:
            // An empty or null episodeList shows the tip and returns early, which skips the footer
            // reset and super.handleMessage.
            if(activity.episodeList == null || activity.episodeList.size() == 0)
            {
                progressbar.setVisibility(View.GONE);
                activity.loadingTipView.setVisibility(View.VISIBLE);
                activity.loadingTipView.setText(activity.getString(R.string.no_downloadurl));
                return;
            }
            activity.loadingLayout.setVisibility(View.GONE);
            if(activity.assetIdxGridView != null)
            {
                // A new adapter is built over the current episodeList each time and replaces the
                // previous one in the grid.
                GatherViewPagerActivity.AssetIdxLabelAdapter assetidxlabeladapter2 = activity.new AssetIdxLabelAdapter(activity.context, activity.episodeList);
                activity.assetIdxGridView.setAdapter(assetidxlabeladapter2);
            }
            break;
        case 10:
            Toast.makeText(activity.context, activity.getString(R.string.msg_storage_state_error), Toast.LENGTH_LONG).show();
            break;
        case 11:
        {
            // one page of episodes has been loaded
            com.allavel.common.ItemList pagedResult = (com.allavel.common.ItemList)message.obj;
            // The list has header and footer views, so its adapter is a HeaderViewListAdapter
            // wrapping an EpisodeAdapter; another adapter type would make these casts throw.
            HeaderViewListAdapter headerviewlistadapter = (HeaderViewListAdapter)activity.episodeListView.getAdapter();
            GatherViewPagerActivity.EpisodeAdapter episodeadapter = (GatherViewPagerActivity.EpisodeAdapter)headerviewlistadapter.getWrappedAdapter();
            if(pagedResult != null)
            {
                // A total of 0 offers reload. If the adapter count equals the total, both the
                // spinner and reload are hidden; that count is taken before this page's items are
                // added.
                activity.episodeTotal = pagedResult.getTotalCount();
                if(activity.episodeTotal == 0)
                {
                    activity.footerView.findViewById(R.id.listLoading).setVisibility(View.GONE);
                    activity.reloadButton.setVisibility(View.VISIBLE);
                } else
                if(episodeadapter.getCount() == activity.episodeTotal)
                {
                    activity.footerView.findViewById(R.id.listLoading).setVisibility(View.GONE);
                    activity.reloadButton.setVisibility(View.GONE);
                }
                // Each AssetInfo in the page is wrapped in an AssetListItem and added to the
                // wrapped adapter; one notify call then refreshes the list after the whole page is
                // added.
                int j1 = pagedResult.size();
                for(int k1 = 0; k1 < j1; k1++)
                {
                    com.allavel.common.AssetInfo asset3 = pagedResult.get(k1);
                    com.allavel.common.AssetListItem episodeItem = new com.allavel.common.AssetListItem(asset3, activity.getApplication());
                    episodeadapter.add(episodeItem);
                }

                ((BaseAdapter)headerviewlistadapter.getWrappedAdapter()).notifyDataSetChanged();
            } else
            {
                activity.footerView.findViewById(R.id.listLoading).setVisibility(View.GONE);
                activity.reloadButton.setVisibility(View.VISIBLE);
            }
            com.allavel.common.Logger.debug("GatherViewPagerActivity", (new StringBuilder("adapter.getCount()====")).append(episodeadapter.getCount()).append("=totalResultCount=").append(activity.episodeTotal).toString());
            int l1 = activity.episodeTotal;
            int i2 = activity.pageSize;
            // Ceiling division: a total of 45 with pageSize 20 gives (45 + 19) / 20 = 3 pages. A
            // pageSize of 0 would throw ArithmeticException.
            activity.totalPages = ((l1 + i2) - 1) / i2;
            // A partly filled last page still counts. With 45 items at size 20, 45 % 20 = 5 > 0
            // gives 1 + 2 = 3; with 40 items the result is 2.
            if(episodeadapter.getCount() % activity.pageSize > 0)
                activity.currentPage = 1 + episodeadapter.getCount() / activity.pageSize;
            else
                activity.currentPage = episodeadapter.getCount() / activity.pageSize;
            Button button5 = (Button)activity.headerView.findViewById(R.id.sorttxt);
            // The header sort button's background and tag depend on whether listUrl contains desc.
            // The tag holds the other order's name, so it reads asc when the URL has desc.
            if(activity.listUrl.indexOf("desc") != -1)
            {
                button5.setBackgroundResource(R.drawable.stamp);
                button5.setTag("asc");
            } else
            {
                button5.setBackgroundResource(R.drawable.butt);
                button5.setTag("desc");
            }
            // loadingMore is reset on every message 11, including one whose result was null.
            activity.loadingMore = false;
            break;
        }
        case 12:
            textview.setText(activity.getString(R.string.norelativeapp));
            break;
        default:
            break;
        }
        // Every code except 3, and 11 when it offered reload, hides both the footer spinner and
        // the reload button, overriding the choices made above.
        if(message.what != 3 && !(message.what == 11 && (message.obj == null || activity.episodeTotal == 0)))
        {
            activity.footerView.findViewById(R.id.listLoading).setVisibility(View.GONE);
            activity.reloadButton.setVisibility(View.GONE);
        }
        super.handleMessage(message);
    }

    final GatherViewPagerActivity activity;
}
