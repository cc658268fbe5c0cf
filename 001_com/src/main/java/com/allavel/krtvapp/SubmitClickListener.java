package com.allavel.krtvapp;

import android.view.View;

/**
 * Submit handler of the batch download view. With 1 to 20 selected episodes it records them in
 * downloadingEpisodes, starts the batch download, posts a confirmation, clears the selection and
 * closes the dialog. Otherwise it posts the please-choose message and leaves the dialog open.
 */
final class SubmitClickListener
    implements android.view.View.OnClickListener
{

    SubmitClickListener(GatherHandler gatherhandler)
    {
        owner = gatherhandler;
    }

    @Override
    public final void onClick(View view)
    {
        int i = owner.activity.selectedEpisodes.size();
        // between 1 and 20 selected episodes can be submitted at once
        if(i > 0 && i <= 20)
        {
            // downloadingEpisodes is filled before the selection is cleared below. A count of 0 or
            // 21 takes the else branch instead.
            owner.activity.downloadingEpisodes.putAll(owner.activity.selectedEpisodes);
            owner.activity.startBatchDownload(owner.activity.selectedEpisodes);
            owner.activity.postUiMessage(owner.activity.getString(R.string.tasksubmit_message));
            owner.activity.selectedEpisodes.clear();
            owner.activity.fullHeightDialog.cancel();
        } else
        {
            owner.activity.postUiMessage(owner.activity.getString(R.string.please_choose_episode));
        }
    }

    final GatherHandler owner;
}
