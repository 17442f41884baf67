// Stand-in for Forge's SimpleChannel: messages as id and encoded bytes.
package net.minecraftforge.network.simple;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

/**
 * Each builder added for the message's exact class sends its own encoding here, whereas Forge
 * picks the single registration for that class.
 */
public class SimpleChannel {
    private final Map<Integer, MessageBuilder<?>> messages = new HashMap<>();

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id) {
        return new MessageBuilder<>(type, id);
    }

    public void sendTo(Object message, Connection connection, NetworkDirection direction) {
        for (MessageBuilder<?> builder : messages.values()) {
            if (builder.type == message.getClass()) {
                connection.send(this, builder.encode(message));
            }
        }
    }

    public void receive(byte[] payload) {
        ByteBuffer bytes = ByteBuffer.wrap(payload);
        messages.get((int) bytes.get()).handle(new FriendlyByteBuf(bytes));
    }

    public class MessageBuilder<M> {
        private final Class<M> type;
        private final int id;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(Class<M> type, int id) {
            this.type = type;
            this.id = id;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            // Unlike Forge, this stub does not mark the packet handled after queueing the work.
            consumer = (message, context) -> context.get().enqueueWork(() -> handler.accept(message, context));
            return this;
        }

        public void add() {
            messages.put(id, this);
        }

        private byte[] encode(Object message) {
            // This fixed ByteBuffer throws once an encoding outgrows it, unlike Forge's
            // Netty-backed buffer, which grows.
            ByteBuffer bytes = ByteBuffer.allocate(32767).put((byte) id);
            encoder.accept(type.cast(message), new FriendlyByteBuf(bytes));
            return Arrays.copyOf(bytes.array(), bytes.position());
        }

        private void handle(FriendlyByteBuf buf) {
            NetworkEvent.Context context = new NetworkEvent.Context();
            consumer.accept(decoder.apply(buf), () -> context);
        }
    }
}
