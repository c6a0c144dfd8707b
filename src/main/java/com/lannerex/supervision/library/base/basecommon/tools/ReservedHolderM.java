package com.lannerex.supervision.library.base.basecommon.tools;

/**
 * 预留工具占位类
 */
public final class ReservedHolderM {
}
