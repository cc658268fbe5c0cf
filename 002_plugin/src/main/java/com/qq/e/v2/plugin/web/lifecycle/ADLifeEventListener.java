package com.qq.e.v2.plugin.web.lifecycle;

public interface ADLifeEventListener {
	void onADLifeEvent(ADLifeEvent lifeEvent);
}
