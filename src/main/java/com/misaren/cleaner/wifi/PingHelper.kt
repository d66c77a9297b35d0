package com.misaren.cleaner.wifi

import java.net.InetSocketAddress
import java.net.Socket
import java.net.URL

/**
 * One ping of an address ("http://host:port/..." or a host name): count tries of at most timeout
 * seconds each. result collects a line per try.
 */
class PingResult(val address: String, val count: Int, val timeout: Int, val result: StringBuffer) {
    internal val times = mutableListOf<Long>()

    fun isSuccess() = times.isNotEmpty()

    /** The average round trip, e.g. "12 ms". */
    fun getPingTime() = if (times.isEmpty()) "" else "${times.average().toLong()} ms"

    fun getResult() = result.toString()
}

/** Pings by timing the TCP handshake with the address (ICMP needs rights an app lacks). */
object PingHelper {
    @JvmStatic
    fun ping(ping: PingResult) {
        // Only an address containing a scheme is parsed as a URL; a bare host name uses port 80.
        val url = if (ping.address.contains("://")) URL(ping.address) else null
        val host = url?.host ?: ping.address
        // A URL without a port uses its scheme's default, e.g. 443 for https.
        val port = if (url == null) 80 else if (url.port != -1) url.port else url.defaultPort
        repeat(ping.count) {
            val start = System.nanoTime()
            try {
                // timeout is in seconds and connect takes ms. Each try opens and closes its own
                // socket.
                Socket().use { it.connect(InetSocketAddress(host, port), ping.timeout * 1000) }
                // The time includes the name lookup, since InetSocketAddress resolves the host
                // inside the timed block.
                val ms = (System.nanoTime() - start) / 1_000_000
                ping.times.add(ms)
                ping.result.append("connect $host:$port time=$ms ms\n")
            } catch (e: Exception) {
                // A failed try adds a line but no time, so isSuccess needs at least one try to
                // connect.
                ping.result.append("connect $host:$port failed: ${e.message}\n")
            }
        }
    }
}
