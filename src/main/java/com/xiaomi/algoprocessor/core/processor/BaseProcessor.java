/*
 * Client side of a bound Android service in this app that forwards processing requests over
 * Binder. The constructor starts the service and binds with an intent chosen by the processor
 * type. It then blocks for up to MAX_BLOCK_TIME until ProcessorConnection stores the IProcessor
 * proxy and registers ProcessorCallback, which relays server events to the ProcessorListener.
 * mProcessor, mBinding and the waiting all share this object's monitor, and the connection
 * callbacks and binderDied clear state and call notifyAll to wake a blocked waiter. Public methods
 * use mProcessor only when it is set and return a fallback otherwise; quit ends the session and
 * unbinds.
 */
package com.xiaomi.algoprocessor.core.processor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IBinder.DeathRecipient;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.xiaomi.algoprocessor.IProcessor;
import com.xiaomi.algoprocessor.IProcessorCallback;
import com.xiaomi.algoprocessor.core.data.ProcessOutput;
import com.xiaomi.algoprocessor.core.processor.server.ProcecssorService;
import com.xiaomi.algoprocessor.core.utils.Log;
import com.xiaomi.algoprocessor.core.utils.LooperHandler;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseProcessor implements IBinder.DeathRecipient {
    private static final String TAG = "BaseProcessor";

    private static final String SERVICE_CLASSNAME = "com.xiaomi.algoprocessor.core.processor.server.ProcecssorService";
    private static final String SERVICE_ACTION_JPEG = "com.xiaomi.algo.ALGO_PROCESSOR_JPEG";
    private static final String SERVICE_ACTION_VIDEO = "com.xiaomi.algo.ALGO_PROCESSOR_VIDEO";

    /**
     * Static, so every instance shares it; bindService passes its post method as the executor, so
     * ServiceConnection callbacks are delivered through this handler.
     */
    private static final LooperHandler mServiceHandler = new LooperHandler("_service");

    /**
     * Receives the events that ProcessorCallback relays from the service; the relay always passes
     * null as the output of onProcessCompleted.
     */
    public interface ProcessorListener {

        void onProcessCompleted(@Nullable ProcessOutput out, String sessionId);

        void onProcessFailed(String sessionId, int errorCode);

        void onProcessSequenceCanceled(String sessionId);

        void onProcessSequenceCompleted(String sessionId, int sequenceNumber);

        void onProcessSequenceFailed(String sessionId, int sequenceNumber);

        void onProcessSequenceStarted(String sessionId);

        void onProcessStarted(String sessionId);

    }

    /**
     * Longest wait for a bind, in milliseconds as compared with SystemClock.elapsedRealtime: 3000,
     * so construction can block for about three seconds.
     */
    protected static final long MAX_BLOCK_TIME = 3 * 1000;
    protected ProcessorListener mListener;
    protected IProcessor mProcessor;
    /**
     * Random UUID per instance; sent as the first argument of per-client remote calls and returned
     * to the service by getProcessorId.
     */
    protected String mProcessorId;
    private final Context mContext;
    private final int mProcessorType;
    /**
     * Extra death listeners added through linkToDeath; a CopyOnWriteArrayList, so binderDied
     * iterates a snapshot while other threads add or remove entries.
     */
    private List<IBinder.DeathRecipient> mDeathRecipients;
    private final ProcessorCallback mProcessorCallback;
    private final ProcessorConnection mConnection;
    /**
     * True from bindService until the connection reports, the service dies or retryAndBlock stops
     * waiting; while it is set, tryBindService will not start a second bind.
     */
    private volatile boolean mBinding;
    /**
     * Set once a bind has been requested, so quit calls unbindService only for a connection this
     * instance opened.
     */
    private volatile boolean mBindTrigger;

    /**
     * Binder stub handed to the service through registerCallback; each event method reads
     * mListener once into a local, so the null check and the call see the same listener even if
     * the field changes in between.
     */
    private class ProcessorCallback extends IProcessorCallback.Stub {

        @Override
        public String getProcessorId() throws RemoteException {
            return mProcessorId;
        }

        /**
         * The service reports only a session id, so the listener receives null as the output.
         */
        @Override
        public void onProcessCompleted(String sessionId) throws RemoteException {
            ProcessorListener listener = mListener;
            if (listener != null) listener.onProcessCompleted(null, sessionId);
        }

        @Override
        public void onProcessFailed(String sessionId, int errorCode) throws RemoteException {
            ProcessorListener listener = mListener;
            if (listener != null) listener.onProcessFailed(sessionId, errorCode);
        }

        @Override
        public void onProcessSequenceCanceled(String sequenceId) throws RemoteException {
            ProcessorListener listener = mListener;
            if (listener != null) listener.onProcessSequenceCanceled(sequenceId);
        }

        @Override
        public void onProcessSequenceCompleted(String sequenceId, int frameCount)
            throws RemoteException {
            ProcessorListener listener = mListener;
            if (listener != null) listener.onProcessSequenceCompleted(sequenceId, frameCount);
        }

        @Override
        public void onProcessSequenceFailed(String sessionId, int errorCode)
            throws RemoteException {
            ProcessorListener listener = mListener;
            if (listener != null) listener.onProcessSequenceFailed(sessionId, errorCode);
        }

        @Override
        public void onProcessSequenceStarted(String sessionId) throws RemoteException {
            ProcessorListener listener = mListener;
            if (listener != null) listener.onProcessSequenceStarted(sessionId);
        }

        @Override
        public void onProcessStarted(String sessionId) throws RemoteException {
            ProcessorListener listener = mListener;
            if (listener != null) listener.onProcessStarted(sessionId);
        }

    }

    /**
     * Receives bind results through mServiceHandler and updates state under the BaseProcessor
     * monitor, so retryAndBlock, which waits on that monitor, sees the changes.
     */
    private class ProcessorConnection implements ServiceConnection {
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.d(TAG, "service connected");
            // Connections for any other component class are ignored.
            if (SERVICE_CLASSNAME.equals(componentName.getClassName())) {
                Log.d(TAG, "correct service connected");
                // A null binder ends the bind attempt; waiters wake, find mProcessor still null
                // and keep waiting out the remaining time.
                if (iBinder == null) {
                    Log.e(TAG, "onServiceConnected service is null");
                    synchronized (BaseProcessor.this) {
                        mBinding = false;
                        BaseProcessor.this.notifyAll();
                    }
                } else {
                    synchronized (BaseProcessor.this) {
                        try {
                            // Linking to death before publishing the proxy makes binderDied fire
                            // if the service process dies; a failure here is only logged and the
                            // connection is still used.
                            iBinder.linkToDeath(BaseProcessor.this, 0);
                        } catch (RemoteException e) {
                            Log.e(TAG, "onServiceConnected linkToDeath " + e.getMessage());
                        }

                        mBinding = false;
                        mProcessor = IProcessor.Stub.asInterface(iBinder);
                        try {
                            // Hands ProcessorCallback to the service; a failure is only logged,
                            // which leaves the proxy set but the callback unregistered.
                            mProcessor.registerCallback(mProcessorCallback);
                        } catch (RemoteException e) {
                            Log.e(TAG, "error!!! registerCallback " + e.getMessage());
                        }
                        // Wakes retryAndBlock, which then sees mProcessor set and returns.
                        BaseProcessor.this.notifyAll();
                    }
                }
            }
        }

        /**
         * Same cleanup as binderDied, except that the recipients added through linkToDeath are not
         * told.
         */
        public void onServiceDisconnected(ComponentName componentName) {
            Log.d(TAG, "ip service disconnected");
            synchronized (BaseProcessor.this) {
                if (BaseProcessor.this.mProcessor != null) {
                    BaseProcessor.this.mProcessor.asBinder()
                        .unlinkToDeath(BaseProcessor.this, 0);
                    BaseProcessor.this.mProcessor = null;
                }

                BaseProcessor.this.mBinding = false;
                BaseProcessor.this.notifyAll();
            }
        }
    }

    /**
     * Blocks the calling thread until the service connects or MAX_BLOCK_TIME passes; after a
     * timeout mProcessor stays null and the public methods return their fallback values.
     */
    public BaseProcessor(Context context, ProcessorListener listener,
        int processorType) {
        // Keeps the application context, so the binding does not hold on to a shorter-lived
        // context passed in.
        mContext = context.getApplicationContext();
        Log.e(TAG, "type is " + processorType);
        mProcessorType = processorType;
        mListener = listener;
        mProcessorCallback = new ProcessorCallback();
        mConnection = new ProcessorConnection();
        mProcessorId = UUID.randomUUID().toString();
        mDeathRecipients = new CopyOnWriteArrayList();
        ProcecssorService.startForegroundService(mContext);
        // Called with true so that it binds and waits; the returned proxy is not needed because
        // the connection already stores it in mProcessor.
        blockAngGetService(true);
    }

    /**
     * Starts at most one bind, since mBinding blocks a second request while one is in flight.
     * BIND_AUTO_CREATE creates the service if needed, and the executor form of bindService routes
     * the callbacks through mServiceHandler.
     */
    private void bindService() {
        synchronized (this) {
            if (!mBinding) {
                mBinding = true;
                mBindTrigger = true;
                Intent intent = getServiceIntent();
                mContext
                    .bindService(intent,
                        Context.BIND_AUTO_CREATE | Context.BIND_ABOVE_CLIENT
                            | Context.BIND_IMPORTANT,
                        mServiceHandler::post, mConnection);
            }
        }
    }

    /**
     * Returns the current proxy. If that is null and needBind is set, it binds, waits, then
     * rereads mProcessor under the lock; it returns null if the wait ended without a connection.
     */
    private IProcessor blockAngGetService(boolean needBind) {
        IProcessor server;
        synchronized (this) {
            server = mProcessor;
        }

        if (server == null && needBind) {
            retryAndBlock();
            synchronized (this) {
                if (mProcessor != null) {
                    server = mProcessor;
                } else {
                    server = null;
                }
            }
        }
        return server;
    }

    /**
     * Type 2 selects the video action and type 1 the JPEG action; any other type leaves the action
     * unset and only logs. The intent always names SERVICE_CLASSNAME in this app's package and
     * carries the type as the processor_type extra.
     */
    private Intent getServiceIntent() {
        Intent intent = new Intent();
        if (mProcessorType == 2) {
            intent.setAction(SERVICE_ACTION_VIDEO);
        } else if (mProcessorType == 1) {
            intent.setAction(SERVICE_ACTION_JPEG);
        } else {
            Log.e(TAG, "getServiceIntent error type");
        }
        intent.setClassName(mContext.getPackageName(), SERVICE_CLASSNAME);
        intent.putExtra("processor_type", mProcessorType);
        return intent;
    }

    /**
     * Waits only if this call started the bind; tryBindService returns false when a bind is
     * already pending or a proxy exists, and then no wait happens.
     */
    private void retryAndBlock() {
        boolean timeout = false;
        synchronized (this) {
            timeout = mProcessor == null;
        }
        if (timeout) {
            boolean bindSuccess = false;
            synchronized (this) {
                // Runs inside the monitor; the connection callbacks can still take it, because
                // wait releases the monitor while blocked.
                bindSuccess = tryBindService();

                if (bindSuccess) {
                    long startTime = SystemClock.elapsedRealtime();
                    long endTime = startTime + MAX_BLOCK_TIME;
                    while (true) {
                        // Checking the deadline before waiting keeps the wait argument positive,
                        // since wait(0) would block with no timeout. Example: start 1000 and end
                        // 4000 give wait(3000); a notifyAll at 1500 with no proxy gives
                        // wait(2500); once the clock reaches 4000 the loop exits.
                        if ((mProcessor != null) || (startTime >= endTime)) {
                            break;
                        }
                        try {
                            wait(endTime - startTime);
                        } catch (InterruptedException interruptedException) {
                            Log.e(TAG, "retryAndBlock interrupted "
                                + interruptedException.getMessage());
                        }
                        startTime = SystemClock.elapsedRealtime();
                    }
                    // Cleared whether or not the bind succeeded, so a later tryBindService may
                    // bind again.
                    mBinding = false;
                }
            }
        }
    }

    private boolean tryBindService() {
        boolean needToBind;
        synchronized (this) {
            needToBind = !mBinding && mProcessor == null;
        }
        if (needToBind) {
            bindService();
            return true;
        }
        return false;
    }

    /**
     * Runs when the service process dies: it clears the proxy and wakes any waiter under the lock,
     * then tells the linkToDeath recipients outside the lock. It does not rebind.
     */
    @Override
    public void binderDied() {
        Log.e(TAG, "error!!! processor server died unexpectedly");
        synchronized (this) {
            if (mProcessor != null) {
                mProcessor.asBinder().unlinkToDeath(this, 0);
                mProcessor = null;
            }
            mBinding = false;
            notifyAll();
        }
        for (DeathRecipient recipient : mDeathRecipients) {
            recipient.binderDied();
        }
    }

    /**
     * Like the remote calls below, this reads mProcessor once into a local, so a concurrent
     * binderDied cannot null it between the check and the call; it returns false when unbound or
     * when the call throws.
     */
    public boolean cancel(String sequenceId) {
        Log.i(TAG, "cancel " + sequenceId);
        IProcessor processor = mProcessor;
        if (processor != null) {
            try {
                return processor.cancel(mProcessorId, sequenceId);
            } catch (RemoteException e) {
                Log.e(TAG, "error!!! cancel " + e.getMessage());
            }
        }
        return false;
    }

    public void enableLog(boolean dump) {
        IProcessor processor = mProcessor;
        if (processor != null) {
            try {
                processor.setDebug(dump);
            } catch (RemoteException e) {
                Log.e(TAG, "error!!! setDump " + e.getMessage());
            }
        }
    }

    /**
     * Count for this client's id; -1 means there is no connection or the remote call failed.
     */
    public int getProcessingCount() {
        IProcessor processor = mProcessor;
        if (processor != null) {
            try {
                return processor.getProcessingCount(mProcessorId);
            } catch (RemoteException e) {
                Log.e(TAG, "error!!! getProcessingCount " + e.getMessage());
            }
        }
        return -1;
    }

    /**
     * Same remote call with null in place of mProcessorId; -1 when there is no connection or the
     * call fails.
     */
    public int getServerProcessingCount() {
        IProcessor processor = mProcessor;
        if (processor != null) {
            try {
                return processor.getProcessingCount(null);
            } catch (RemoteException e) {
                Log.e(TAG, "error!!! getProcessingCount " + e.getMessage());
            }
        }
        return -1;
    }

    /**
     * The contains check keeps each recipient in the list once; a recipient equal to one already
     * present is skipped.
     */
    public void linkToDeath(DeathRecipient recipient) {
        if (!mDeathRecipients.contains(recipient)) {
            mDeathRecipients.add(recipient);
        }
    }

    /**
     * Unregisters the callback, passes shutServer to the service, drops the proxy and unbinds if
     * this instance bound. Nothing here binds again, so later calls return their fallback values.
     */
    public void quit(boolean shutServer) {
        synchronized (this) {
            if (mProcessor != null) {
                try {
                    mProcessor.unregisterCallback(mProcessorCallback);
                    mProcessor.notifyClientQuit(mProcessorId, shutServer);
                } catch (RemoteException e) {
                    Log.e(TAG, "error!!! unregisterCallback " + e.getMessage());
                }
                // If unregisterCallback throws, notifyClientQuit is skipped, but the unlink and
                // the state reset below still run.
                mProcessor.asBinder().unlinkToDeath(this, 0);
                mProcessor = null;
                mBinding = false;
            }
            if (mBindTrigger) {
                mContext.unbindService(mConnection);
                mBindTrigger = false;
            }
        }
    }

    public void setDump(String path) {
        IProcessor processor = mProcessor;
        if (processor != null) {
            try {
                processor.setDump(path);
            } catch (RemoteException e) {
                Log.e(TAG, "error!!! setDump " + e.getMessage());
            }
        }
    }

    /**
     * Sends message code 2 to the service; returns false when unbound or when the call throws.
     */
    public boolean startForeground() {
        Log.i(TAG, "startForeground");
        IProcessor processor = mProcessor;
        if (processor != null) {
            try {
                return processor.sendMessage(2, null);
            } catch (RemoteException e) {
                Log.e(TAG, "error!!! stopForeground " + e.getMessage());
            }
        }
        return false;
    }

    /**
     * Sends message code 1 to the service; returns false when unbound or when the call throws.
     */
    public boolean stopForeground() {
        Log.i(TAG, "stopForeground");
        IProcessor processor = mProcessor;
        if (processor != null) {
            try {
                return processor.sendMessage(1, null);
            } catch (RemoteException e) {
                Log.e(TAG, "error!!! stopForeground " + e.getMessage());
            }
        }
        return false;
    }

    public void unlinkToDeath(DeathRecipient recipient) {
        if (mDeathRecipients.contains(recipient)) {
            mDeathRecipients.remove(recipient);
        }
    }
}
