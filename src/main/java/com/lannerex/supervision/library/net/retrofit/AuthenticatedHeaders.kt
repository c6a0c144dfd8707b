/*
 * Subclass of ApiMainHeaders that adds no members, only a distinct type.
 */
package com.lannerex.supervision.library.net.retrofit

class AuthenticatedHeaders: ApiMainHeaders()
