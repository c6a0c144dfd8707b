/*
 * An empty final class with no members and no behaviour.
 */
package com.ss.android.ugc.tools.view.widget;

@SuppressWarnings("PMD.DontImportJavaLang")
public final class WidgetPlaceholder {
}
