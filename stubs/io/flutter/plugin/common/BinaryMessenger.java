// Stand-in for Flutter's engine (not served): the channel between the Dart side and the plugins.
// Messages travel as MethodCall objects instead of encoded bytes; no Dart runs here.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** What a channel's receiver does with one incoming call. */
    interface MessageHandler {
        void onMessage(MethodCall call, MethodChannel.Result reply);
    }

    /** Sets (or, with null, clears) the receiver of calls sent on {@code channel}. */
    void setMessageHandler(String channel, MessageHandler handler);

    /** Sends {@code call} on {@code channel}; with no receiver the reply is notImplemented, as in Flutter. */
    void send(String channel, MethodCall call, MethodChannel.Result reply);
}
