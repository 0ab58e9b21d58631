// Stand-in for StompProtocolAndroid's ua.naiksoftware.stomp.client.StompMessage: one STOMP 1.2 frame.
package ua.naiksoftware.stomp.client

/**
 * Headers are a plain map here, whereas the library's StompMessage holds a list of StompHeader
 * that is read through findHeader.
 */
class StompMessage(val command: String, val headers: Map<String, String>, val payload: String?) {

    fun compile(): String = buildString {
        append(command).append('\n')
        headers.forEach { (k, v) -> append(escape(k)).append(':').append(escape(v)).append('\n') }
        append('\n')
        payload?.let { append(it) }
        append('\u0000')
    }

    companion object {
        private val BLANK_LINE = Regex("\r?\n\r?\n")

        private fun escape(s: String) =
            s.replace("\\", "\\\\").replace("\r", "\\r").replace("\n", "\\n").replace(":", "\\c")

        private fun unescape(s: String): String {
            val out = StringBuilder()
            var i = 0
            while (i < s.length) {
                val c = s[i++]
                if (c != '\\' || i == s.length) { out.append(c); continue }
                out.append(when (val e = s[i++]) { 'n' -> '\n'; 'r' -> '\r'; 'c' -> ':'; else -> e })
            }
            return out.toString()
        }

        /** Null for a heart-beat (bare end of line) or an empty frame. */
        @JvmStatic
        fun parse(text: String): StompMessage? {
            val end = text.indexOf('\u0000').let { if (it < 0) text.length else it }
            val frame = text.substring(0, end).trimStart('\r', '\n')
            if (frame.isEmpty()) return null
            val blank = BLANK_LINE.find(frame)
            val lines = frame.substring(0, blank?.range?.first ?: frame.length).split('\n').map { it.removeSuffix("\r") }
            val headers = LinkedHashMap<String, String>()
            for (line in lines.drop(1)) {
                val i = line.indexOf(':')
                // STOMP 1.2: the first of repeated headers wins; CONNECTED headers are not escaped.
                if (i > 0) headers.getOrPut(line.substring(0, i)) {
                    if (lines[0] == "CONNECTED") line.substring(i + 1) else unescape(line.substring(i + 1))
                }
            }
            return StompMessage(lines[0], headers, blank?.let { frame.substring(it.range.last + 1) })
        }
    }
}
