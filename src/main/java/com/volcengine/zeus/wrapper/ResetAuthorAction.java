/*
 * Final class with no members, so it offers only the methods inherited from Object.
 */
package com.volcengine.zeus.wrapper;

public final class ResetAuthorAction {
}
