/*
 * Interface with one abstract method, so a lambda can implement it and receive the int theme
 * value.
 */
package com.volcengine.zeus.wrapper;

public interface WrapperThemeSetter {
    void setWrapperActivityTheme(int theme);
}
