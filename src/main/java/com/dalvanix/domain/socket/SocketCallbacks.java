/*
 * Empty callback interface; implementing it adds no methods to provide.
 */
package com.dalvanix.domain.socket;

public interface SocketCallbacks {
}
