// Stand-in for Fabric API (not on Maven Central): what the client is about to send; a listener
// that returns false keeps a command from being sent (client-side commands).
package net.fabricmc.fabric.api.client.message.v1;

import net.fabricmc.fabric.api.event.Event;

public final class ClientSendMessageEvents {
    public static final Event<AllowCommand> ALLOW_COMMAND = new Event<>();

    private ClientSendMessageEvents() {
    }

    @FunctionalInterface
    public interface AllowCommand {
        /** The command without its leading slash; false when it must not reach the server. */
        boolean allowSendCommandMessage(String command);
    }
}
