package com.xiaomi.ability.music.api

/** The QQ Music greeting, parked until it can run again (after the overlay permission is given). */
class SayHiAndInitDataRunnable(
    private val impl: QMusicApiImpl,
    private val callback: ((Boolean) -> Unit)?
) : Runnable {
    override fun run() {
        impl.sayHiAndInitData(callback)
    }
}
