/*
 * Shared start and stop behaviour for scenes. Starting a scene first calls the subclass's
 * initEventListeners, then initialises the intent interface with the application context and this
 * scene's operate code, then clears any business agent from the route manager. Destroying a scene
 * tears the intent interface down. The defaults ignore intentions, report "PARKING_PAY" as the
 * operate code and accept every recognition.
 */
package com.pelrilia.glasses.smart.scene;

import com.pelrilia.glasses.framework.ApplicationAgent;
import com.pelrilia.glasses.framework.log.Logger;
import com.pelrilia.glasses.intention.api.IntentInterface;
import com.pelrilia.glasses.model.AGSIntent;
import com.pelrilia.glasses.services.route.AGSServicesRouteManager;
import com.pelrilia.glasses.services.route.model.intention.IntentionData;

public abstract class BaseSceneHandler implements SceneHandler {
	private static final String TAG = "BaseSceneHandler";

	@Override
	public void commonIntentionExec(IntentionData intentionData) {

	}

	@Override
	public String getSceneOperate() {
		return "PARKING_PAY";
	}

	@Override
	public void onSceneDestroy() {
		IntentInterface.getInstance().IntentDestroy();

	}

	@Override
	public boolean onSceneStarted()  {

		initEventListeners();

		Logger.debug(TAG,"initSDK, IntentInterface");
		// getSceneOperate is a virtual call here, so a subclass override changes the code passed
		// to init.
		IntentInterface.init(ApplicationAgent.getInstance().getApplicationContext(), getSceneOperate());

		// Runs last, so a subclass that calls super first and then registers its own agent keeps
		// that agent.
		AGSServicesRouteManager.getInstance().clearBusinessAgent();

		return true;
	}

	@Override
	public boolean preRecongnize(AGSIntent recIntent) {
		return true;
	}
}
