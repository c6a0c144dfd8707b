/*
 * Keeps BaiduWalkService running by starting it again each time this class is entered as a started
 * service or a scheduled job. onCreate schedules a one-shot job that is not persisted and creates
 * a stop receiver. Once that receiver fires, isStop blocks every later start and the service stops
 * itself. onDestroy cancels the job and unregisters the receiver, so it relies on onCreate having
 * assigned jobScheduler first.
 */
package com.lannerex.supervision.feature.device.presentation.baidu

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.work.Configuration
import com.lannerex.supervision.feature.device.presentation.baidu.broadcastreceiver.BaiduWalkStopReceiver
import timber.log.Timber

class BaiduJobService : JobService() {
    private var baiduWalkStopReceiver: BaiduWalkStopReceiver? = null
    private var isStop = false
    private lateinit var jobScheduler: JobScheduler

    private fun jobIdRange() {
        Configuration.Builder()
            .setJobSchedulerJobIdRange(MIN_JOB_SCHEDULER, MAX_JOB_SCHEDULER)
    }

    private fun registerJob() {
        @Suppress("TooGenericExceptionCaught") try {
            jobScheduler = getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            val serviceName = ComponentName(packageName, BaiduJobService::class.java.name)
            val builder = JobInfo.Builder(JOB_ID, serviceName)
            // Equal minimum latency and override deadline make the job run about 30 seconds after
            // scheduling, whatever the other constraints.
            builder.setMinimumLatency(30000L)
            builder.setOverrideDeadline(30000L)
            // If a run is retried, the wait grows linearly from 30 seconds.
            builder.setBackoffCriteria(30000L, JobInfo.BACKOFF_POLICY_LINEAR)
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            builder.setRequiresCharging(false)
            // Not persisted, so the job is lost on reboot.
            builder.setPersisted(false)
            jobScheduler.schedule(builder.build())
        } catch (e: Exception) {
            // A failure is only logged, which leaves no job scheduled.
            Timber.tag("\u6b65\u9a91\u884c\u5bfc\u822a").e(e)
            e.printStackTrace()
        }
    }

    private fun startBaiduWalkService() {
        Timber.tag("\u6b65\u9a91\u884c\u5bfc\u822a").e("BaiduJob isRunning ${isWalkServiceRunning()} isStop $isStop")
        // The guard avoids launching a second walk service and honours a stop request already
        // received.
        if (!isWalkServiceRunning() && !isStop) {
            val intent = Intent(this, BaiduWalkService::class.java)
            startForegroundService(intent)
        }
    }

    override fun onCreate() {
        super.onCreate()
        jobIdRange()
        registerJob()
        // isStop is set before stopSelf, so any job or start command that arrives afterwards skips
        // the relaunch.
        baiduWalkStopReceiver = BaiduWalkStopReceiver(this) {
            Timber.tag("\u6b65\u9a91\u884c\u5bfc\u822a").d("BaiduJob StopBaiduWalkReceiver")
            isStop = true
            stopSelf()
        }
        Timber.tag("\u6b65\u9a91\u884c\u5bfc\u822a").d("BaiduJob onCreate")
    }

    override fun onDestroy() {
        jobScheduler.cancel(JOB_ID)
        unregisterReceiver(baiduWalkStopReceiver)
        Timber.tag("\u6b65\u9a91\u884c\u5bfc\u822a").d("BaiduJob onDestroy")
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.tag("\u6b65\u9a91\u884c\u5bfc\u822a").e("BaiduJob onStartCommand!")
        startBaiduWalkService()
        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again with a null intent.
        return START_STICKY
    }

    override fun onStartJob(jobParameters: JobParameters): Boolean {
        Timber.tag("\u6b65\u9a91\u884c\u5bfc\u822a").e("BaiduJob onStartJob")
        startBaiduWalkService()
        // The work is synchronous, so false tells the scheduler the job is already finished.
        return false
    }

    override fun onStopJob(jobParameters: JobParameters): Boolean {
        Timber.tag("\u6b65\u9a91\u884c\u5bfc\u822a").e("BaiduJob onStopJob")
        startBaiduWalkService()
        // False means the scheduler will not reschedule this job, but the walk service is still
        // started.
        return false
    }

    companion object {
        private const val MIN_JOB_SCHEDULER = 0
        private const val MAX_JOB_SCHEDULER = 10000
        /**
         * The same id is used both to schedule and to cancel the job.
         */
        private const val JOB_ID = 1996
    }
}
