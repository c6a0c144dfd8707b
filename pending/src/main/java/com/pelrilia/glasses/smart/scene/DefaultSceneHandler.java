/*
 * Fallback handler that the manager uses for unknown scene names; each method only logs. Its start
 * does not call super, so it skips the intent init and agent clearing, while destroy still runs
 * the base teardown.
 */
package com.pelrilia.glasses.smart.scene;

import com.pelrilia.glasses.framework.log.Logger;

import java.util.Map;

public class DefaultSceneHandler extends BaseSceneHandler {

	private final static String TAG = "DefaultSceneHandler";

	@Override
	public void audioPlayStateChanged(int state) {
		Logger.info(TAG,"audioPlayStateChanged");

	}

	@Override
	public void initEventListeners() {
		Logger.info(TAG,"initEventListeners");
	}

	/**
	 * Returns true without touching the intent interface or the route agents.
	 */
	@Override
	public boolean onSceneStarted()  {
		Logger.info(TAG,"onSceneStarted");
		return true;
	}

	@Override
	public void receiveDenoiseAudio(byte[] rawData, String codeName, int sampleType, int sampleRate,
								   int channelCount, Map extInfo) {
		Logger.info(TAG,"receiveDenoiseAudio IN");
	}

}
