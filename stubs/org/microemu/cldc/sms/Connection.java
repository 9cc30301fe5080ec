/*
 * 替身 (stand-in) for the operator's premium-SMS billing. MicroEmulator has no "sms://" protocol;
 * Connector.open("sms://...") loads this class by its name. Nothing is ever paid here: send always
 * refuses (IOException), so every purchase and score upload is refused, unless a test's own call
 * to setPaid(true) says otherwise. It keeps the address and text of the last message it sent.
 */
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection {
    private static boolean paid;
    public static String sentAddress;
    public static String sentText;

    /** Only a test calls this. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public javax.microedition.io.Connection open(String name) throws IOException {
        return new Connection();
    }

    public Message newMessage(String type) {
        // Ignores type and always gives a text message, whereas JSR 120 gives a binary message for
        // "binary" and throws for an unknown type.
        return new Text();
    }

    public void send(Message msg) throws IOException {
        // Transmits nothing: when paid, it only records the address and text.
        if (!paid) {
            throw new IOException("premium SMS refused: not paid");
        }
        Text text = (Text) msg;
        sentAddress = text.address;
        sentText = text.payload;
    }

    public void close() {
    }

    static final class Text implements TextMessage {
        String address;
        String payload;

        public void setAddress(String address) {
            this.address = address;
        }

        public void setPayloadText(String text) {
            payload = text;
        }
    }
}
