package com.jallatix.android;

/**
 * Saves and sends the tracks: 2001 app events, 2003 raw data, 2008 sharing, 2009 video ads,
 * 2011 URLs the ad page gives.
 */
final class JallaTixTrackModule extends JallaTixLogicModule {
	private static final JallaTixTrackModule instance = new JallaTixTrackModule();

	private JallaTixTrackModule() {
		JallaTixTrackSlot[] trackSlots = { new JallaTixTrackSystemSlot(handler), new JallaTixTrackStreamSlot(handler),
				new JallaTixTrackSNSSlot(handler), new JallaTixTrackVideoAdSlot(handler), new JallaTixTrackTemplateSlot(handler) };
		for (JallaTixTrackSlot slot : trackSlots) {
			slots.put(slot.messageCode, slot);
		}
	}

	static JallaTixTrackModule getInstance() {
		return instance;
	}
}
