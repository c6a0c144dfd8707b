/*
 * Contract for every scene. SceneHandlerManager forwards lifecycle, audio, intention and
 * recognition calls to whichever handler is active, and getSceneOperate supplies the code that the
 * base class passes to IntentInterface.init.
 */
package com.pelrilia.glasses.smart.scene;

import com.pelrilia.glasses.model.AGSIntent;
import com.pelrilia.glasses.services.route.model.intention.IntentionData;

import java.util.Map;

public interface SceneHandler {
	void audioPlayStateChanged(int state);

	void commonIntentionExec(IntentionData intentionData);

	void initEventListeners();

	void onSceneDestroy();
	
	boolean onSceneStarted() ;
	
	boolean preRecongnize(AGSIntent recIntent);
	
	void receiveDenoiseAudio(byte[] rawData, String codeName, int sampleType, int sampleRate, int channelCount, Map extInfo);

	String getSceneOperate() ;

}
