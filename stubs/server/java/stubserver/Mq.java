// Replacement backend for tests and the start: publishes the app's push messages to RabbitMQ.
package stubserver;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.MessageProperties;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends JSON text to the direct, durable exchange "busybeems" on its own thread, so HTTP never
 * waits for the broker. Without a broker it logs once and skips publishing, trying again at most
 * every 30 seconds.
 */
class Mq {
    static final String EXCHANGE = "busybeems";

    private final String host;
    private final int port;
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "stub-mq");
        t.setDaemon(true);
        return t;
    });
    private Connection connection;
    private Channel channel;
    private long retryAt;
    private boolean warned;

    Mq(String host, int port) {
        this.host = host;
        this.port = port;
        worker.execute(this::connect);
    }

    void publish(String routingKey, String body) {
        worker.execute(() -> {
            if (!connect()) return;
            try {
                channel.basicPublish(EXCHANGE, routingKey, MessageProperties.TEXT_PLAIN, body.getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                fail(e);
            }
        });
    }

    private boolean connect() {
        if (channel != null && channel.isOpen()) return true;
        if (System.currentTimeMillis() < retryAt) return false;
        try {
            ConnectionFactory f = new ConnectionFactory();
            f.setHost(host);
            f.setPort(port);
            f.setUsername("guest");
            f.setPassword("guest");
            f.setConnectionTimeout(2000);
            connection = f.newConnection();
            channel = connection.createChannel();
            channel.exchangeDeclare(EXCHANGE, "direct", true);
            System.out.println("RabbitMQ connected at " + host + ":" + port);
            return true;
        } catch (Exception e) {
            fail(e);
            return false;
        }
    }

    private void fail(Exception e) {
        channel = null;
        retryAt = System.currentTimeMillis() + 30000;
        if (!warned) System.out.println("RabbitMQ not reachable at " + host + ":" + port + " (" + e + "); publishing is skipped");
        warned = true;
    }

    void close() {
        worker.shutdownNow();
        try {
            if (connection != null) connection.close(1000);
        } catch (Exception ignored) {
            // already gone
        }
    }
}
