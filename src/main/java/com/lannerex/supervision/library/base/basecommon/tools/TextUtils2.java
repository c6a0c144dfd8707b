package com.lannerex.supervision.library.base.basecommon.tools;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.Nullable;

/**
 * 文本工具类
 */
public final class TextUtils2 {

	/**
	 * 判断是否存在文字
	 * @param text 字符序列
	 * @return Boolean 值 字符序列有文字返回 true， 否则返回 false
	 */
	public static final boolean hasText(@Nullable CharSequence text) {
		// Whitespace-only text counts as no text, the same as null or empty.
		return !(text == null || StringsKt.isBlank(text));
	}
}
