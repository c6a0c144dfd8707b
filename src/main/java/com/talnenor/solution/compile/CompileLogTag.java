/*
 * Holds the compiler log tag as a private constant within this class.
 */
package com.talnenor.solution.compile;

import org.jetbrains.annotations.NotNull;

public final class CompileLogTag {

    @NotNull
    private static final String TAG = "TalneNorCompiler";
}
