/*
 * Background step of a seek-bar load. It sets isLoading, then moves the loaded range for the mode:
 * -1 extends prevPage back a page, 1 extends nextPage forward a page, and 0 jumps to currentPage.
 * It fetches with loadPage and reports the mode under "seekbar_status". Mode 0 inside the loaded
 * range skips the fetch. A failed fetch undoes the range change and reports status "2".
 */
package com.allavel.common.activity;

import android.content.Context;

import com.allavel.R;
import com.allavel.common.Logger;
import com.allavel.common.task.ApiTask;

import java.util.Map;

final class SeekPageTask extends ApiTask
{

    @Override
    public int execute(Context context, Map<String, Object> params)
        throws Exception
    {
     	activity.isLoading = true;
    	activity.isRefresh = false;
    	
 	   // With pages 3 to 5 loaded, mode -1 sets prevPage and currentPage to 2, and mode 1 sets
 	   // nextPage and currentPage to 6.
 	   if ( seekMode == -1 )
 	    {
 	    	Logger.log(CommonSeekBarListActivity.TAG, "-1 currPage="+activity.currentPage+",Prepage="+
 	    			  	        activity.prevPage+",NextPage="+activity.nextPage);
 	    	//拖动进度条往前走，即222-100,需要当前页-1
 	    	activity.prevPage--;
 	    	activity.currentPage = activity.prevPage;
 	    }
 	   else if ( seekMode == 1 ) 
 	    {
 	    	Logger.log(CommonSeekBarListActivity.TAG, "1 currPage="+activity.currentPage+",Prepage="+
 	    			  		activity.prevPage+",NextPage="+activity.nextPage);
 	    	activity.nextPage+=1;
 	    	activity.currentPage = activity.nextPage;
 	    
 	    }
 	   else if ( seekMode == 0 )
 	   {
 		  	Logger.log(CommonSeekBarListActivity.TAG, "0 currPage="+activity.currentPage+",Prepage="+
			  			 activity.prevPage+",NextPage="+activity.nextPage);
 	
 	    	// With pages 3 to 5 loaded, currentPage 4 returns here with no "result" key, so the
 	    	// callback only scrolls.
 	    	if ( activity.currentPage >= activity.prevPage && activity.currentPage <= activity.nextPage ) {
 	    		//如果当前页在首尾页之间则不构建listview，否则重新构建
 		           putResult("seekbar_status", ""+seekMode);
				return 0;
 	    	}
 	  	
 	   }
 	    // A pageSize of 0 is replaced from the pageSize string resource; a value that does not
 	    // parse throws out of execute, outside the try.
 	    if ( activity.pageSize == 0 ) activity.pageSize = Integer.parseInt(activity.getString(R.string.pageSize));
	    int currPage = activity.currentPage;
	    int pageSize = activity.pageSize;
	    try {
	        CommonSeekBarListActivity seekActivity = activity;
	        int size = activity.pageSize;
	        putResult("result", seekActivity.loadPage());
	        // The mode tells the callback where the rows go; the moved edge now holds the page.
	        putResult("seekbar_status", ""+seekMode);
	        return 0;
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    // A failed fetch returns the edges and currentPage to their values from before it. For
	    // example, prevPage 3 goes to 2 for the fetch and back to 3.
	    if ( seekMode == -1 )
	    {
	    	activity.prevPage++;
	    	activity.currentPage = activity.prevPage;
	    }
	    else if ( seekMode == 1 ) 
	    {
	    	activity.nextPage--;
	    	activity.currentPage = activity.nextPage;		    
	    }
        putResult("seekbar_status", "2");
        return 0;
    }

	SeekPageTask(CommonSeekBarListActivity commonseekbarlistactivity, int i)
    {
        super();
        activity = commonseekbarlistactivity;
        seekMode = i;
    }

	final CommonSeekBarListActivity activity;
    final int seekMode;
}
