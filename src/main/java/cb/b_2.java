/*
 * Declares connection callbacks, each receiving the WebSocket plus event data such as frames,
 * handshakes, raw bytes, text, close codes with reasons, or exceptions. a_2 gives default bodies
 * for a, h, m and n, so a class extending it still implements the rest.
 */
package cb;

import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.Handshakedata;
import org.java_websocket.handshake.ServerHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;

import java.nio.ByteBuffer;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.Framedata;

/**
 * Callbacks for the events of a websocket connection.
 */
public interface b_2 {
	void a(WebSocket conn, Framedata f);

	void b( WebSocket conn, int code, String reason, boolean remote );

	void c( WebSocket conn, ClientHandshake request, ServerHandshake response ) throws InvalidDataException;

	void e(WebSocket conn, ByteBuffer bytes);

	void f( WebSocket conn );

	void g( WebSocket conn, Exception ex );

	/**
	 * Returns the server handshake to send back; a_2 builds a fresh HandshakeImpl1Server, and an
	 * implementation can instead throw InvalidDataException.
	 */
	ServerHandshakeBuilder h(WebSocket conn, Draft draft, ClientHandshake request) throws InvalidDataException;

	void i( WebSocket conn, String message );

	void j( WebSocket conn, int code, String reason );

	void k(WebSocket conn, Handshakedata data);

	void l(WebSocket conn, int code, String reason, boolean remote);

	void m( WebSocket conn, Framedata f );

	void n(WebSocket conn, ClientHandshake request) throws InvalidDataException;
}
