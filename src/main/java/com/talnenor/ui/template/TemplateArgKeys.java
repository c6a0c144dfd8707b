/*
 * Holds the argument key for passing a clicked position; its value is the same as its name.
 */
package com.talnenor.ui.template;

import org.jetbrains.annotations.NotNull;

final public class TemplateArgKeys {
    @NotNull
    public static final String ARG_KEY_CLICKED_POSITION = "ARG_KEY_CLICKED_POSITION";
}
