/*
 * Holds process-wide handles to the Application, an explicit Context and the most recently
 * registered Activity. These are filled in through the register methods and read back by other
 * framework classes. It also reports the SDK version by calling a Version class through reflection
 * when one is present.
 */
package com.pelrilia.glasses.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class ApplicationAgent {

    private static volatile ApplicationAgent instance;
    protected Application application;
    protected Context context;
    /**
     * Weak so that holding the top Activity does not keep it alive; getTopActivity returns null
     * before any registration or once the Activity has been collected.
     */
    private WeakReference<Activity> sTopActivity = new WeakReference(null);

    public static ApplicationAgent getInstance() {
        if (instance == null) {
            synchronized (ApplicationAgent.class) {
                if (instance == null) {
                    instance = new ApplicationAgent();
                }
            }
        }
        return instance;
    }

    public Application getApplication() {
        return this.application;
    }

    public Context getApplicationContext() {
        // A registered Context wins; otherwise the Application's own context is used, and null
        // comes back when neither has been registered.
        if (this.context == null) {
            Application app = this.application;
            if (app != null) {
                return app.getApplicationContext();
            }
        }
        return this.context;
    }

    public String getSDKVersion() {
        String version = "1.2.2.88";
        // Any failure to find or invoke Version.getSDKVersion, including the class being absent,
        // keeps the built-in string above.
        try {
            Method method = Class.forName("com.pelrilia.glasses.Version").getMethod("getSDKVersion");
            version = (String) method.invoke(null);
        } catch (Exception e) {
            // fall back to the built-in version
        }
        return version;
    }

    public String getSDKVersionAndCommitId() {
        String version = "1.2.2.88@88";
        try {
            Method method = Class.forName("com.pelrilia.glasses.Version").getMethod("getSDKVersionAndCommitId");
            version = (String) method.invoke(null);
        } catch (Exception e) {
            // fall back to the built-in version
        }
        return version;
    }

    public Activity getTopActivity() {
        return sTopActivity.get();
    }

    public void registerActivity(Activity activity) {
        sTopActivity = new WeakReference(activity);
    }

    public void registerApplication(Application application) {
        this.application = application;
    }

    public void registerApplicationContext(Context context) {
        this.context = context;
    }

}
