/*
 * Helpers that build InetSocketAddress values and read host and port from a plain SocketAddress,
 * falling back to an empty string or 0 when the address is another subclass.
 */
package app.net.socket

import java.net.InetSocketAddress
import java.net.SocketAddress

fun createSocketAddress(hostname: String, port: Int): SocketAddress {
    return InetSocketAddress(hostname, port)
}

fun SocketAddress.getHostString(): String {
    return (this as? InetSocketAddress)?.hostString ?: ""
}

fun SocketAddress.getHostNameOrAddress(): String {
    // hostName can trigger a reverse lookup; the address-based branch is reached only when
    // hostName itself is null.
    return (this as? InetSocketAddress)?.hostName ?: (this as? InetSocketAddress)?.address?.hostName ?: ""
}

fun SocketAddress.getPort(): Int {
    return (this as? InetSocketAddress)?.port ?: 0
}
