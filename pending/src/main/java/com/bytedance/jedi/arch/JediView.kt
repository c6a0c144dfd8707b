/*
 * Declares JediView as a marker adding nothing beyond IdentitySubscriber.
 */
package com.bytedance.jedi.arch

interface JediView : IdentitySubscriber
