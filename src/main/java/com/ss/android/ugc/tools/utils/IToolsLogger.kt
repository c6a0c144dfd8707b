package com.ss.android.ugc.tools.utils

/** A logger the app may hand the tools library at launch. */
interface IToolsLogger
