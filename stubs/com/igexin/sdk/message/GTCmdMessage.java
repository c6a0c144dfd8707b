// Stand-in for the closed Getui push SDK (com.igexin.sdk.message): a command result.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
