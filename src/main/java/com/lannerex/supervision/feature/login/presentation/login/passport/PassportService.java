/*
 * Declares no methods; it only names a type that implementations such as PassportServiceImpl fill
 * in.
 */
package com.lannerex.supervision.feature.login.presentation.login.passport;

public interface PassportService {
}
