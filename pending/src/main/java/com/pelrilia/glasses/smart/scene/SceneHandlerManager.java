/*
 * Process-wide singleton that maps scene names to handler instances, each built once in the
 * constructor. onSceneStarted resolves a name, falling back to "default", makes that handler
 * active and starts timing it. Later audio, intention and recognition calls are delegated to the
 * active handler. onSceneDestroy tears the handler down and logs how long the scene ran. The
 * manager also keeps a separate name-to-template registry. Apart from singleton creation, none of
 * this state is synchronized.
 */
package com.pelrilia.glasses.smart.scene;

import com.pelrilia.glasses.framework.log.Logger;
import com.pelrilia.glasses.model.AGSIntent;
import com.pelrilia.glasses.services.route.model.intention.IntentionData;
import com.pelrilia.glasses.smart.scene.aq.AQSceneHandler;
import com.pelrilia.glasses.smart.scene.bicycle.bicycleSceneHandler;
import com.pelrilia.glasses.smart.scene.carparking.CarParkingSceneHandler;
import com.pelrilia.glasses.smart.scene.cityguide.CityGuideSceneHandler;
import com.pelrilia.glasses.smart.scene.lightsocial.LightSocialHandler;
import com.pelrilia.glasses.smart.scene.template.AgentTemplateBase;
import com.pelrilia.glasses.smart.utils.SmartLogUtil;

import java.util.HashMap;
import java.util.Map;

public class SceneHandlerManager {

	private static final String TAG = "SceneHandlerManager";
	/**
	 * volatile makes the double-checked lock in getInstance publish a fully constructed manager to
	 * other threads.
	 */
	private static volatile SceneHandlerManager singletonInstance = null;
	
	// 场景管理
	private String currentSceneName = "";
	/**
	 * The same handler instance serves every start of its scene, so any state a handler keeps
	 * carries over between sessions.
	 */
	private final Map<String, SceneHandler> sceneHandlerMap;
	private Map<String, AgentTemplateBase > templateMap = new HashMap<>();
	private SceneHandler activeHandler = null; // 当前激活的处理器
	/**
	 * Zero means no timed scene; onSceneDestroy logs a duration only when this is positive.
	 */
	private long sceneStartTime = 0; // 场景启动时间
	
	private SceneHandlerManager() {
		this.sceneHandlerMap = new HashMap<>();
		this.sceneHandlerMap.put("city_guide", new CityGuideSceneHandler());
		this.sceneHandlerMap.put("parkingPay", new CarParkingSceneHandler());
		this.sceneHandlerMap.put("light_social", new LightSocialHandler());
		this.sceneHandlerMap.put("AQ", new AQSceneHandler());
		this.sceneHandlerMap.put("bicycle",new bicycleSceneHandler());

		this.sceneHandlerMap.put("default",new DefaultSceneHandler());
	}
	
    public static SceneHandlerManager getInstance() {
        // The unlocked check skips synchronization once the manager exists. The second check
        // inside the lock stops two racing threads from each creating one.
        if (singletonInstance == null) {
        	synchronized (SceneHandlerManager.class) {
        		if (singletonInstance == null) {
        			singletonInstance = new SceneHandlerManager();
        		}
        	}
        }

        return singletonInstance;
    }		
    

	/////////////////////////////////////////////////////////////////////////////////////////////////////	

	public void audioPlayStateChanged(int newPlayState) {
		// Audio state changes that arrive before any scene start are only logged as warnings.
		if(activeHandler != null){
			activeHandler.audioPlayStateChanged( newPlayState);
		}else{
			Logger.warn(TAG,"audioPlayStateChanged, but no activeScene found");
		}
		}
	
	public void commonIntentionExec(IntentionData intention){
		if(activeHandler != null){
			activeHandler.commonIntentionExec(intention);
		}else{
			Logger.warn(TAG,"commonIntentionExec, but no activeScene found");
		}
	}

	/**
	 * 注册模板
	 * @param name
	 * @param template
	 */
	public void registerAgentTemplate(String name , AgentTemplateBase template){
		if(templateMap == null){
			templateMap = new HashMap<>();
		}
		// A second registration under the same name replaces the earlier template.
		templateMap.put(name,template);
	}

	/**
	 * 获取template
	 * @param templateName
	 * @return
	 */
	public AgentTemplateBase getAgentTemplate(String templateName)
	{
		// Returns null for names that were never registered.
		if(templateMap == null) return null;

		return templateMap.get(templateName);
	}

	/**
	 * 获取当前业务场景
	 * @return
	 */
	public String getCurrentSceneName()
	{
		return currentSceneName;
	}
	
	/**
	 * 获取场景处理器 并且与场景名称做好映射
	 * @param sceneName 业务场景
	 * @return 业务处理handler
	 */
	public SceneHandler getSceneHandler(String sceneName) {
		// Unknown names resolve to the "default" handler. Every mapped value is non-null, so
		// this method never returns null.
		if(sceneHandlerMap.containsKey(sceneName)){
			return sceneHandlerMap.get(sceneName);
		}else{
			Logger.debug(TAG,"unknown handler: "+sceneName+", use default");
			return sceneHandlerMap.get("default");
		}

	}
	
	public void onSceneDestroy() {
		if (activeHandler != null) {
			activeHandler.onSceneDestroy();
			
			// Example: a start at 1000 and a destroy at 4500 log 3500 ms. The time is then reset
			// to 0, so a repeated destroy logs nothing more.
			if (sceneStartTime > 0) {
				long duration = System.currentTimeMillis() - sceneStartTime;
				Logger.info(TAG,"Scene " + currentSceneName + " duration: " + duration + "ms");
				// The event is keyed by scene name, and the duration is sent as text.
				SmartLogUtil.logEvent("AGS-Scene" , currentSceneName , String.valueOf(duration));
				sceneStartTime = 0;
				currentSceneName = "";
			}
        }
		
		currentSceneName = null;
	}

	public boolean onSceneStarted(String sceneName) {

			SceneHandler handler = getSceneHandler(sceneName);
		Logger.debug(TAG,"onSceneStarted sceneHandler: " + handler + ", sceneName: " + sceneName);

		if (handler == null) {
			return false;
		}

		// The handler becomes active and timed before its own start runs. It stays active even if
		// that start returns false.
		activeHandler = handler;
		sceneStartTime = System.currentTimeMillis();
		boolean result = handler.onSceneStarted();
		// The name is recorded only after the handler's start returns.
		currentSceneName = sceneName;
		return result;
	}
	
	public boolean preRecongnize(AGSIntent recIntent) {
		// With no active handler, recognition is allowed by default.
		if (activeHandler != null) {
			return activeHandler.preRecongnize(recIntent);
		}
		
		return true;
	}
	
	public void receiveDenoiseAudio(byte[] rawData, String codeName, int sampleType, int sampleRate, int channelCount, Map extInfo) {
		// Audio that arrives with no active scene is dropped after a warning.
		if (activeHandler != null) {
			activeHandler.receiveDenoiseAudio(rawData, codeName, sampleType, sampleRate, channelCount,extInfo);
		}else{
			Logger.warn(TAG,"receiveDenoiseAudio, but no activeScene found");
		}
	}


}
