/*
 * Opens the search screen for the first actor label when it is tapped, sending the label's current
 * text as the "query" extra of a SEARCH intent.
 */
package com.allavel.krtvapp;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

final class ActorOneClickListener
    implements android.view.View.OnClickListener
{
    ActorOneClickListener(RelativeTabsCallback holder, TextView textView)
    {
        this.holder = holder;
        actorView = textView;
    }

    @Override
    public final void onClick(View v)
    {
        // The text is read at click time, so a label that RelativeTabsCallback sets again later is
        // searched with its new value.
        String keyWords = actorView.getText().toString();
        if (keyWords != null)
        {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEARCH");
            intent.putExtra("query", keyWords);
            // The explicit class makes SearchActivity handle the intent, whatever other apps
            // answer the SEARCH action.
            intent.setClass(holder.activity.context, SearchActivity.class);
            holder.activity.startActivity(intent);
        }
    }

    
    final RelativeTabsCallback holder;
    final TextView actorView;
}
