/*
 * Blocks its worker thread for 2000 milliseconds and then returns 0. An interrupt propagates as
 * InterruptedException.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.task.ApiTask;

import java.util.Map;

final class SleepTask extends ApiTask {
      
	final MyKSActivity activity;
	
    SleepTask(MyKSActivity activity){
    	this.activity = activity;
    }
    
    @Override
    public final int execute(Context context, Map<String, Object> params) throws Exception {
    	Thread.sleep(2000);
    	return 0;
    }
}
