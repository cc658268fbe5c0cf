/*
 * Opens the search screen for the second actor label when it is tapped, in the same way as
 * ActorOneClickListener.
 */
package com.allavel.krtvapp;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

final class ActorTwoClickListener
    implements android.view.View.OnClickListener
{
    ActorTwoClickListener(RelativeTabsCallback holder, TextView textView)
    {
        this.holder = holder;
        actorView = textView;
    }

    @Override
    public final void onClick(View v)
    {
        // The text is read when the tap happens, so if the label has been set again since the
        // listener was attached, the new text is searched.
        String spacelable = actorView.getText().toString();
        if (spacelable != null)
        {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEARCH");
            // SearchActivity reads the search words from the "query" extra.
            intent.putExtra("query", spacelable);
            intent.setClass(holder.activity.context, SearchActivity.class);
            holder.activity.startActivity(intent);
        }
    }

    final RelativeTabsCallback holder;
    final TextView actorView;
}
