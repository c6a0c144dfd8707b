package com.bytedance.jedi.arch

import androidx.lifecycle.LifecycleOwner

/**
 * Subscriber that serves as its own subscription scope, state host and lifecycle owner.
 */
interface IdentitySubscriber: ISubscriber<IdentitySubscriber>, StateHost<IdentitySubscriber>, SubscriptionScope, LifecycleOwner, SubscriberHost {

    /**
     * Every role below returns this same object, so the implementer itself must fulfil each listed
     * interface.
     */
    override val subscriptionScope: SubscriptionScope
        get() = this

    override val stateHost: StateHost<IdentitySubscriber>
        get() = this

    override val lifecycleOwner: LifecycleOwner
        get() = this

    val identitySubscriber: IdentitySubscriber
        get() = this
}
