/*
 * 替身 (stand-in): javax.wireless.messaging (JSR 120) is not served by any registry reached here.
 * Only the members that DepthCharge calls: TEXT_MESSAGE, newMessage, send (close comes from Connection).
 */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

/**
 * Unlike JSR 120, it has no receive, message listener, BINARY_MESSAGE or two-argument newMessage.
 */
public interface MessageConnection extends Connection {
    String TEXT_MESSAGE = "text";

    Message newMessage(String type);

    void send(Message msg) throws IOException;
}
