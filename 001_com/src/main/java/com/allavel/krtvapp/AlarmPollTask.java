/*
 * Polls the receiver's user notify info until it is non-null and stores it under "result"; the
 * task always returns 0.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.task.ApiTask;

import java.util.Map;

final class AlarmPollTask extends ApiTask {
	
	final AlarmReceiver receiver;

	AlarmPollTask(AlarmReceiver receiver){
		super();
		this.receiver = receiver;
	}
	
	@Override
	public final int execute(Context ctx, Map<String, Object> p) throws Exception {
		String result = null;
		// At most 3600 tries, one minute apart; an exception skips the sleep and the next try
		// starts at once.
		for(int i=0; i<3600; i++){
			try{
				result = receiver.fetchUserNotifyInfo();
				if(result != null)
					break;
				Thread.sleep(60000);
			}
			catch(Exception ex){
			}
		}
		putResult("result", result);
		return 0;
	}

}
