/*
 * Single-method callback that is given a File to write and reports the result as a boolean.
 */
package com.talnenor.ui.cut.videoedit.customview;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public interface FileWriteCallback {

    boolean write(@NotNull File file);
}
