/*
 * Keeps one process-wide list of stream interceptors and passes each stream lifecycle event to
 * them in registration order. Registration and removal run as tasks on the shared single-thread
 * executor, while the notification methods walk the list on whichever thread calls them. create
 * stores the stream's profile, and next later writes interceptor timings into it. Each
 * notification method catches and logs exceptions, so a failing interceptor does not reach the
 * stream code, but the interceptors after it in the list are skipped for that event.
 */
package com.alipay.mobile.stream.interceptor;

import com.alipay.mobile.common.edge.utils.ATEdgeConfigUtil;
import com.alipay.mobile.common.edge.utils.ATEdgeLogUtil;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.stream.AIStreamSingleThread;
import com.alipay.mobile.stream.grpc.AIStreamProfile;

import java.util.ArrayList;
import java.util.List;

@MpaasClassInfo(BundleName = "android-phone-mobilesdk-edgenetwork", ExportJarName = "unknown", Level = "base-component", Product = "基础组件")
public class AIStreamInterceptorManager {

    /**
     * Lazily created singleton; volatile so that the unsynchronized read in getInstance sees a
     * fully constructed object.
     */
    private static volatile AIStreamInterceptorManager instance;
    private static final String logTag = AIStreamInterceptorManager.class.getSimpleName();

    /**
     * 拦截器集合
     */
    private List<AIStreamInterceptor> interceptors = new ArrayList<>();

    /**
     * 日志信息
     */
    private AIStreamProfile profile;

    /**
     * 单例模式
     *
     * @return 拦截器管理类
     */
    public static AIStreamInterceptorManager getInstance() {
        // Once the instance exists, callers return without locking; the second null check inside
        // the lock stops two first callers from each creating an instance.
        if (instance != null) {
            return instance;
        }
        synchronized (AIStreamInterceptorManager.class) {
            if (instance == null) {
                instance = new AIStreamInterceptorManager();
            }
        }
        return instance;
    }

    /**
     * 结束通知
     */
    public void complete(AIStreamMethod streamMethod) {
        try {
            // With no interceptors, every notification method returns at once, so the stream path
            // pays only one size check.
            if (interceptors.size() == 0) {
                return;
            }
            for (AIStreamInterceptor interceptor : interceptors) {
                interceptor.complete(streamMethod);
            }
        } catch (Exception e) {
            ATEdgeLogUtil.e(logTag, "next=" + e.getMessage());
        }
    }

    /**
     * 流创建通知
     *
     * @param streamMethod 流
     */
    public void create(AIStreamMethod streamMethod, AIStreamProfile profile) {
        try {
            // This return comes before the assignment, so with an empty list a profile stored by
            // an earlier create stays in place.
            if (interceptors.size() == 0) {
                return;
            }
            // Later next calls record timings into this profile, so it belongs to whichever stream
            // called create last.
            this.profile = profile;
            for (AIStreamInterceptor interceptor : interceptors) {
                interceptor.create(streamMethod);
            }
        } catch (Exception e) {
            ATEdgeLogUtil.e(logTag, "create=" + e.getMessage());
        }
    }

    /**
     * 下一项通知
     */
    public void next(AIStreamMethod streamMethod) {
        try {
            if (interceptors.size() == 0) {
                return;
            }
            if (profile != null) {
                // ictAllTime first holds the start timestamp and becomes an elapsed time after the
                // loop; for example, a start at 1000 ms and an end at 1008 ms leaves 8.
                profile.ictAllTime = System.currentTimeMillis();
            }
            for (AIStreamInterceptor interceptor : interceptors) {
                // Each interceptor is timed separately and ictMaxTime keeps the longest. If the
                // calls take 3 ms and then 5 ms while it held 4, it ends at 5. It is never reset
                // here, so it is a maximum over all next calls since the profile was set.
                long startTime = System.currentTimeMillis();
                interceptor.next(streamMethod);
                long endTime = System.currentTimeMillis() - startTime;
                if (profile != null) {
                    profile.ictMaxTime = profile.ictMaxTime < endTime ? endTime : profile.ictMaxTime;
                }
            }
            if (profile != null) {
                profile.ictAllTime = System.currentTimeMillis() - profile.ictAllTime;
            }
        } catch (Exception e) {
            ATEdgeLogUtil.e(logTag, "next=" + e.getMessage());
        }
    }

    /**
     * 完成通知
     *
     * @param streamMethod 流
     */
    public void onCompleted(AIStreamMethod streamMethod) {
        try {
            if (interceptors.size() == 0) {
                return;
            }
            for (AIStreamInterceptor interceptor : interceptors) {
                interceptor.onCompleted(streamMethod);
            }
        } catch (Exception e) {
            ATEdgeLogUtil.e(logTag, "onCompleted=" + e.getMessage());
        }
    }

    /**
     * 错误通知
     *
     * @param streamMethod 流
     */
    public void onError(AIStreamMethod streamMethod) {
        try {
            if (interceptors.size() == 0) {
                return;
            }
            for (AIStreamInterceptor interceptor : interceptors) {
                interceptor.onError(streamMethod);
            }
        } catch (Exception e) {
            ATEdgeLogUtil.e(logTag, "onError=" + e.getMessage());
        }
    }

    /**
     * 请求头初始化通知
     *
     * @param streamMethod 流
     */
    public void onInitHeaders(AIStreamMethod streamMethod) {
        try {
            if (interceptors.size() == 0) {
                return;
            }
            for (AIStreamInterceptor interceptor : interceptors) {
                interceptor.onInitHeaders(streamMethod);
            }
        } catch (Exception e) {
            ATEdgeLogUtil.e(logTag, "onInitHeaders=" + e.getMessage());
        }
    }

    /**
     * 消息下发通知
     *
     * @param streamMethod 流
     */
    public void onNext(AIStreamMethod streamMethod) {
        try {
            if (interceptors.size() == 0) {
                return;
            }
            for (AIStreamInterceptor interceptor : interceptors) {
                interceptor.onNext(streamMethod);
            }
        } catch (Exception e) {
            ATEdgeLogUtil.e(logTag, "onNext=" + e.getMessage());
        }
    }

    /**
     * 注册拦截器
     *
     * @param interceptor 拦截器
     */
    public void registerInterceptor(final AIStreamInterceptor interceptor) {
        // A null interceptor is dropped before any task is queued.
        if (interceptor == null) {
            return;
        }
        // The list is changed on the shared single-thread executor, so registration takes effect
        // when that task runs, not when this method returns.
        AIStreamSingleThread.getInstance().executor(new Runnable() {
            @Override
            public void run() {
                try {
                    // A repeat registration is ignored, so one instance is notified once per
                    // event.
                    if (interceptors.contains(interceptor)) {
                        return;
                    }
                    // Only an interceptor whose simple class name the edge config accepts is
                    // added; any other is logged and dropped.
                    if(!ATEdgeConfigUtil.onSupportInterceptor(interceptor.getClass().getSimpleName())){
                        ATEdgeLogUtil.w(logTag, "[registerInterceptor] interceptor not in white list, " +
                                "interceptor name: " + interceptor.getClass().getSimpleName());
                        return;
                    }
                    interceptors.add(interceptor);
                } catch (Exception e) {
                    ATEdgeLogUtil.e(logTag, "registerInterceptor=" + e.getMessage());
                }
            }
        });
    }

    /**
     * 删除拦截器
     *
     * @param interceptor 拦截器
     */
    public void unRegisterInterceptor(final AIStreamInterceptor interceptor) {
        // This size check runs on the caller's thread before anything is queued; if the list is
        // empty at that moment, no removal task is queued.
        if (interceptors.size() == 0) {
            return;
        }
        AIStreamSingleThread.getInstance().executor(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!interceptors.contains(interceptor)) {
                        return;
                    }
                    interceptors.remove(interceptor);
                } catch (Exception e) {
                    ATEdgeLogUtil.e(logTag, "unRegisterInterceptor=" + e.getMessage());
                }
            }
        });
    }

}
