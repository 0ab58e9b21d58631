package cb;

import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.HandshakeImpl1Server;
import org.java_websocket.handshake.ServerHandshakeBuilder;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.Framedata;
import org.java_websocket.framing.PingFrame;
import org.java_websocket.framing.PongFrame;

/**
 * Default implementations for the {@link b_2} callbacks
 */
public abstract class a_2 implements b_2 {
	/**
	 * answers every received ping with a pong
	 */
	@Override
	public void a( WebSocket conn, Framedata f ) {
		// The cast assumes only ping frames reach this callback; any other frame type throws
		// ClassCastException before a pong is sent.
		PongFrame pong = new PongFrame( ( PingFrame ) f );
		conn.sendFrame( pong );
	}

	/**
	 * accepts the handshake with a default server handshake
	 */
	@Override
	public ServerHandshakeBuilder h(WebSocket conn, Draft draft, ClientHandshake request) throws InvalidDataException {
		// Neither the draft nor the request is inspected, so every handshake gets a new HandshakeImpl1Server.
		return new HandshakeImpl1Server();	
	}

	/**
	 * the default implementation for this interface method does nothing
	 */
	@Override
	public void m( WebSocket conn, Framedata f ) {}

	/**
	 * the default implementation for this interface method does nothing
	 */
	@Override
	public void n(WebSocket conn, ClientHandshake request) throws InvalidDataException {}
}
