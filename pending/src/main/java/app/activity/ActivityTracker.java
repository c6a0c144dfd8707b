/*
 * Turns Android activity lifecycle callbacks into page sessions. On resume, a session is opened
 * under the activity's class name, and its referrer is the name of the last paused session. On
 * pause, a copy of that session carrying the elapsed duration is reported and the current session
 * is cleared. The created-hash set decides whether a resumed activity is new (backFlag 0) or
 * returned to (backFlag 1). All of this state is static, so every registered instance shares it.
 */
package app.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import java.util.HashMap;
import java.util.HashSet;

import event.PageSession;
import event.ResetAuthorAction;
import settings.SwitchConfig;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks{
    /**
     * Holds the hashes of activities that have been created but not yet resumed. An entry is
     * dropped on the activity's first resume or on its destroy, whichever comes first.
     */
    public static final HashSet<Integer> createdActivityHashes;
    /**
     * Read only by getSession, where it takes precedence over currentSession.
     */
    public static PageSession pendingSession;
    public static long lastActiveTime;
    public static PageSession currentSession;
    public static int startedActivityCount = 0;
    public static String lastActivityName;

    static {
        new HashMap<>();
        createdActivityHashes = new HashSet<>(8);
    }

    /**
     * Joins the name and suffix with a colon, so "Main" and "tab" give "Main:tab"; a null or empty
     * suffix keeps the name alone. A duration of -1 marks the session as still open, and a null
     * referrer becomes the empty string. The session is reported as soon as it is built.
     */
    public static PageSession createSession(String name, String suffix, long timestamp, String logicalTarget){
        PageSession session = new PageSession();
        String defaultTarget = "";
        if(!TextUtils.isEmpty(suffix)){
            session.name = name + ":" + suffix;
        }else{
            session.name = name;
        }

        session.setTimestamp(timestamp);

        session.duration = -1;
        if(logicalTarget == null){
            logicalTarget = defaultTarget;
        }
        session.referrer = logicalTarget;
        SwitchConfig.report(session);
        return session;
    }

    /**
     * Returns pendingSession when it is set, otherwise currentSession, which is null between a
     * pause and the next resume.
     */
    public static PageSession getSession(){
        PageSession session = currentSession;
        PageSession pending = pendingSession;
        if(pending != null){
            return pending;
        }
        if(session == null){
            return null;
        }else{
            return  session;
        }
    }

    /**
     * Does the same as onActivityResumed, but the caller supplies the session name and activity
     * hash.
     */
    public void startSession(String name,int activityHash) {
        currentSession = createSession(name, "", System.currentTimeMillis(),lastActivityName);

        // remove returns true only on the first call after onActivityCreated added the hash. That
        // first showing gets backFlag 0, and any later return to the same activity gets 1.
        boolean isBack = !createdActivityHashes.remove(Integer.valueOf(activityHash));
        currentSession.backFlag = isBack?1:0;

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // 保存活动的hash
        createdActivityHashes.add(Integer.valueOf(activity.hashCode()));

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // 清除在活动创建时保存活动的hash
        createdActivityHashes.remove(Integer.valueOf(activity.hashCode()));

    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (currentSession != null) {
            lastActivityName = currentSession.name;
            lastActiveTime = System.currentTimeMillis();

            // The report goes out on a copy, and its duration is measured from the open session's
            // timestamp. For example, opened at 10000 and paused at 13500 gives 3500.
            PageSession pausedSession = (PageSession) currentSession.clone();
            pausedSession.setTimestamp(lastActiveTime);
            long duration = lastActiveTime - ((ResetAuthorAction)currentSession).timestamp;

            // A duration that is zero or negative, such as a pause in the same millisecond or a
            // clock that stepped back, is reported as 1000.
            if (duration <= 0) {
                duration = 1000;
            }
            pausedSession.duration = duration;
            SwitchConfig.report(pausedSession);
            // Clearing the session stops a second pause from reporting it again before the next
            // resume.
            currentSession = null;

            if (activity != null) {
                activity.isChild();
            }
        }
    }



    @Override
    public void onActivityResumed(Activity activity) {
        long now = System.currentTimeMillis();
        // The referrer is the name of the last paused session, or null if the count in
        // onActivityStopped has since reset it, which createSession turns into "".
        currentSession = createSession(activity.getClass().getName(), "", now,lastActivityName);;
        boolean isBack = !createdActivityHashes.remove(activity.hashCode());
        currentSession.backFlag = isBack?1:0;
        if (!activity.isChild()) {
            Window window = activity.getWindow();
            if (!(window == null || window.getDecorView() == null)) {
                window.getDecorView().hashCode();
            }
        }

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        ++startedActivityCount;

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The count is decremented only while lastActivityName is set. Once it falls to zero, the
        // name and time are cleared, so the next session starts with an empty referrer.
        if (lastActivityName != null) {
            --startedActivityCount;
            if (startedActivityCount <= 0) {
                lastActivityName = null;
                lastActiveTime = 0;
            }
        }

    }
}
