package com.lannerex.supervision.feature.login.presentation.login.passport;

import android.accounts.Account;
import android.app.Application;
import android.content.Context;

import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication;
import com.lannerex.supervision.library.base.basecommon.config.ServerConfig;
import com.xiaomi.passport.accountmanager.XiaomiAccountManagerFuture;
import com.xiaomi.passport.servicetoken.ServiceTokenResult;
import com.xiaomi.passport.servicetoken.data.XmAccountVisibility;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class PassportServiceImpl implements PassportService{

    /**
     * A null future reaches emit as a null Observable, so emit must accept null. Otherwise the
     * future runs on Schedulers.io() and its result is observed on the main thread. Returns null as
     * the Unit result.
     */
    private static Unit emitVisibility(Function1<Observable<XmAccountVisibility>,Unit> emit, XiaomiAccountManagerFuture<XmAccountVisibility> xiaomiAccountManagerFuture){
        Observable<XmAccountVisibility> visibility = null;
        if(xiaomiAccountManagerFuture != null){
            visibility = Observable.fromFuture(xiaomiAccountManagerFuture)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
        emit.invoke(visibility);
        return  null;
    }

    public  void checkAccountVisibility( Function1<Observable<XmAccountVisibility>, Unit> emit){
        Application app = LibBaseApplication.instance;
        MiAccountProxy.INSTANCE.makeAccountVisible(app,(x)-> emitVisibility(emit,x));
    }



    Observable<ServiceTokenResult> getServiceToken(){
        return  fetchServiceToken(true);
    }


    private static void emitServiceToken(Context context,boolean needExist,ObservableEmitter<ServiceTokenResult> it) throws Exception {
        MiAccountProxy proxy = MiAccountProxy.INSTANCE;
        Account account = proxy.getXiaomiAccount(LibBaseApplication.instance);
        // needExist is passed negated as the last argument.
        ServiceTokenResult result = proxy.getServiceToken(context,account, ServerConfig.getHealthServiceId(),null ,!needExist);

        // A null result becomes an error. The following onComplete is ignored by RxJava once the
        // emitter has terminated.
        if(result != null){
            it.onNext(result);
        }else {
            it.onError(new IllegalAccessException(""));
        }
        it.onComplete();
    }

    public Observable<ServiceTokenResult> fetchServiceToken(boolean needExist){
        Context  context  = LibBaseApplication.instance;
        // Only subscribeOn is set, so results arrive on the Schedulers.io() thread, not on the main
        // thread as in checkAccountVisibility.
        return    Observable.<ServiceTokenResult>create(it ->emitServiceToken(context,needExist,it))  .subscribeOn(Schedulers.io());
    }
}
