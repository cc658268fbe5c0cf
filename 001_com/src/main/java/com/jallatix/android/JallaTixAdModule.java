/*
 * Singleton logic module that builds the four ad slots on its shared handler. Each slot is stored
 * in slots under its messageCode, which is the code the slots use to post work to one another,
 * such as 1006 and 1014.
 */
package com.jallatix.android;

class JallaTixAdModule extends JallaTixLogicModule {
	private static final JallaTixAdModule instance = new JallaTixAdModule();
	private JallaTixAdModule() {
		JallaTixAdReqSlot adReqSlot = new JallaTixAdReqSlot(handler);
		slots.put(adReqSlot.messageCode, adReqSlot);
		JallaTixAdResSlot adResSlot = new JallaTixAdResSlot(handler);
		slots.put(adResSlot.messageCode, adResSlot);
		JallaTixAdLPGSlot adLpgSlot = new JallaTixAdLPGSlot(handler);
		slots.put(adLpgSlot.messageCode, adLpgSlot);
		JallaTixAdLpgResSlot adLpgResSlot = new JallaTixAdLpgResSlot(handler);
		slots.put(adLpgResSlot.messageCode, adLpgResSlot);
	}
	public static JallaTixAdModule getInstance(){
		return instance;
	}
}
