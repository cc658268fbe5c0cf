/*
 * Singleton logic module that maps message codes to the four track slots. On construction it posts
 * a code-500 action so the init slot cleans up and resends cached track files.
 */
package com.jallatix.android.agg.track;

import android.os.Message;

import com.jallatix.android.JallaTixAction;
import com.jallatix.android.JallaTixLogicModule;
import com.jallatix.android.JallaTixTrackSlot;

/**
 * JallaTix Agg 跟踪模块根控制器
 */
public class AdSageAggTrackModule extends JallaTixLogicModule
{
	/**
	 * The instance is created when the class loads, so the first getInstance call, such as one
	 * from AdSageAggTrackService, also posts the init action.
	 */
	private static AdSageAggTrackModule instance = new AdSageAggTrackModule();
	
	private AdSageAggTrackModule() 
	{
		super();
		registerSlot(new AdSageAggTrackInitSlot(handler));
		registerSlot(new AdSageAggTrackAdSlot(handler));
		registerSlot(new AdSageAggTrackAggSlot(handler));
		registerSlot(new AdSageAggTrackSystemSlot(handler));
		// The init message is sent only after all four slots are registered, so the code-500 slot
		// is in place to receive it.
		Message msg = handler.obtainMessage(500);
		msg.obj = new JallaTixAction();
		msg.sendToTarget();
	}
	
	private void registerSlot(JallaTixTrackSlot slot)
	{
		slots.put(slot.messageCode, slot);
	}
	
	public static AdSageAggTrackModule getInstance()
	{
		return instance;
	}
}
