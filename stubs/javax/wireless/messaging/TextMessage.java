/*
 * 替身 (stand-in): javax.wireless.messaging (JSR 120) is not served by any registry reached here.
 * Only the member that DepthCharge calls: setPayloadText.
 */
package javax.wireless.messaging;

/**
 * JSR 120 also declares getPayloadText.
 */
public interface TextMessage extends Message {
    void setPayloadText(String text);
}
