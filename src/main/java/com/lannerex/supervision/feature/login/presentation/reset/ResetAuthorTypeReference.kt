/*
 * Captures AccountManager2 as a Kodein TypeReference so dependency lookups keep its full type.
 */
package com.lannerex.supervision.feature.login.presentation.reset

import account.AccountManager2
import org.kodein.di.TypeReference

class ResetAuthorTypeReference : TypeReference<AccountManager2>()
