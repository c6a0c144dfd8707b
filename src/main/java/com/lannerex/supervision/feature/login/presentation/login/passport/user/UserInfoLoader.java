/*
 * Loads the signed-in user's core profile as an Observable. fetch wraps emitUserInfo in
 * Observable.create, runs it on the io scheduler and delivers results on the main thread.
 * emitUserInfo asks MiAccountProxy for the user info only when a passport info object can be
 * built. It then emits that info and completes, or reports an error when nothing came back.
 */
package com.lannerex.supervision.feature.login.presentation.login.passport.user;

import android.content.Context;

import com.lannerex.supervision.feature.login.presentation.login.passport.MiAccountProxy;
import com.xiaomi.accountsdk.account.data.XiaomiUserCoreInfo;
import com.xiaomi.passport.data.XMPassportInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class UserInfoLoader {


    private static void emitUserInfo(Context context, ObservableEmitter<XiaomiUserCoreInfo> it) throws Exception {
        // Skips the lookup entirely when the subscriber has already disposed.
        if (it.isDisposed()) {
            return;
        }
        XiaomiUserCoreInfo xiaomiUserCoreInfo = null;
        XMPassportInfo passportInfo = XMPassportInfo.build(context, "passportapi");
        // If build returns null, the info stays null and the error path below runs.
        if (passportInfo != null) {
            List<XiaomiUserCoreInfo.Flag> flags = new ArrayList<>(2);
            flags.add(XiaomiUserCoreInfo.Flag.BASE_INFO);
            flags.add(XiaomiUserCoreInfo.Flag.SETTING_INFO);
            xiaomiUserCoreInfo =  MiAccountProxy.INSTANCE.getUserInfo(context);
        }

        if (xiaomiUserCoreInfo != null) {
            it.onNext(xiaomiUserCoreInfo);
            it.onComplete();
        } else {
            // Guards the error call; in RxJava 2 an error sent after disposal goes to the global
            // error handler instead of the subscriber.
            if (!it.isDisposed()) {
                it.onError(new Throwable("cat not get user info"));
            }
        }
    }


    public static Observable<XiaomiUserCoreInfo> fetch(Context context) {
        // The work runs on Schedulers.io(), and results are delivered on the main thread.
        return Observable.<XiaomiUserCoreInfo>create((it -> emitUserInfo(context,it))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


}
