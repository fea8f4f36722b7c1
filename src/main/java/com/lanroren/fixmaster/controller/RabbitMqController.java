/*
 * Connects to an AMQP broker for the current repairman. Construction sets up a connection factory,
 * starts a publish loop on a pool thread and starts a thread that consumes the repairman's own
 * queue, handing each message body to MessgeController.setData. publishMessage only enqueues; the
 * publish loop drains the queue in order, waits for a broker confirm for each message and
 * reconnects after failures. destory stops resubscription, closes the consuming connection and
 * shuts down the pool. AppGlobals.getUser() must return a user when the controller is built,
 * because its repairman id names the queue.
 */
package com.lanroren.fixmaster.controller;

import android.content.Context;
import android.util.Log;

import com.lanroren.fixmaster.AppGlobals;
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.DefaultConsumer;
import com.rabbitmq.client.Envelope;

import java.io.IOException;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RabbitMqController {
    private static final String TAG = "RabbitMqController";
    /**
     * Non-final statics read once by setUpConnectionFactory, so assigning them after the instance
     * exists has no effect on its connections.
     */
    public static String MQ_HOST = "203.0.113.10";
    private static int MQ_PORT = 5672;
    public static String MQ_USERNAME = "YOUR_MQ_USERNAME";
    public static String MQ_PASSWORD = "YOUR_MQ_PASSWORD";
    private static String EXCHANGE_NAME = "busybeems";
    /**
     * Prefix for the per-user queue name and routing key; the repairman id is appended.
     */
    private static String QUEUE = "repairman_";
    private static String ROUNTE_KEY = "busybeems";
    private MessgeController messgeController;
    private Context context;

    /**
     * Double-checked singleton; the first call builds the instance and starts both network
     * threads.
     */
    public static RabbitMqController getInstance(Context context) {
        if (instance == null) {
            synchronized (RabbitMqController.class) {
                if (instance == null) {
                    instance = new RabbitMqController(context);
                }
            }
        }
        return instance;
    }

    public RabbitMqController(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        messgeController = MessgeController.getInstance(context);
        Log.d(TAG, "init: " + QUEUE + AppGlobals.getUser().getRepairman_id());
        setUpConnectionFactory();
        publishToAMPQ();
        subscribe();
    }

    private static volatile RabbitMqController instance;
    /**
     * Two threads: the publish loop occupies one for its whole life, leaving the other for
     * destory's closing task.
     */
    final ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(2, 2, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(100));
    /**
     * Unbounded FIFO between publishMessage and the publish loop; a failed message goes back to
     * the head, so order is kept.
     */
    private BlockingDeque<String> queue = new LinkedBlockingDeque<>();
    private ConnectionFactory factory;
    /**
     * Connection used only by the consumer; the publisher opens its own.
     */
    private Connection connection;

    private void setUpConnectionFactory() {
        // ConnectionFactory为管理连接的工厂
        factory = new ConnectionFactory();
        // 设置要连接AMQP服务器的ip或者域名
        factory.setHost(MQ_HOST);
        // 设置AMQP服务器的端口，默认值为5672
        factory.setPort(MQ_PORT);
        // 设置连接到AMQP服务器的用户名，默认值为guest
        factory.setUsername(MQ_USERNAME);
        // 设置连接到AMQP服务器的密码，默认值为guest
        factory.setPassword(MQ_PASSWORD);
        // 设置rabbitMq支持断开连接后自动连接
        factory.setAutomaticRecoveryEnabled(true);
    }

    public void publishToAMPQ() {

        threadPoolExecutor.execute(new Runnable() {

            @Override
            public void run() {
                // Outer loop: open a connection with publisher confirms, then publish until
                // something fails; any failure other than an interrupt closes the connection,
                // waits 5 s and starts again. An interrupt, as from shutdownNow, ends the loop.
                while (true) {
                    Channel ch = null;
                    Connection connection = null;
                    try {
                        connection = factory.newConnection();
                        ch = connection.createChannel();
                        ch.confirmSelect();

                        while (true) {
                            //阻塞取消息
                            String message = queue.takeFirst();
                            try {
                                // The routing key is the prefix plus the repairman id, the same
                                // key subscribe binds this user's queue with. waitForConfirmsOrDie
                                // blocks until the broker confirms and throws otherwise.
                                ch.basicPublish(EXCHANGE_NAME, QUEUE + AppGlobals.getUser().getRepairman_id(), null, message.getBytes());
                                ch.waitForConfirmsOrDie();
                                Log.d(TAG, "run: success");
                            } catch (Exception e) {
                                Log.d(TAG, "run: error");
                                // The message is put back at the head before rethrowing, so after
                                // reconnecting it is published first.
                                queue.putFirst(message);
                                throw e;
                            }
                        }
                    } catch (InterruptedException e) {
                        break;
                    } catch (Exception e) {
                        Log.d("TAG_Publish", "Connection broken: " + e.getClass().getName());
                        try {
                            Thread.sleep(5000); //sleep and then try again
                        } catch (InterruptedException e1) {
                            break;
                        }
                    } finally {
                        if (connection != null) {
                            try {
                                connection.close();
                            } catch (Exception e) {
                                Log.d("TAG_Publish", "Close failed: " + e.getClass().getName());
                            }
                        }
                    }
                }
            }
        });

    }

    public void publishMessage(String message) {
        //Adds a message to internal blocking queue
        try {
            // putLast on this unbounded deque does not wait for space.
            queue.putLast(message);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private Thread subscribeThread;
    private volatile boolean destroyed;


    void subscribe() {
        // Each attempt runs on a fresh thread; on failure it sleeps 5 s and calls subscribe again,
        // which starts another thread, unless destory has been called.
        subscribeThread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Closes any previous consumer connection before opening a new one, so a retry
                    // does not leave two open.
                    if (connection != null) {
                        connection.close();
                    }
                    connection = factory.newConnection();
                    Channel channel = connection.createChannel();
                    //限制每次读取一个消息后，等待消息反馈后再取下一个消息
                    channel.basicQos(1);

                    String ROUNTE_KEY = QUEUE + AppGlobals.getUser().getRepairman_id();
                    channel.exchangeDeclare(EXCHANGE_NAME, "direct", true);

                    // Durable, non-exclusive, auto-deleted queue named after the user, bound to
                    // the durable direct exchange with its own name as routing key.
                    AMQP.Queue.DeclareOk declareOk = channel.queueDeclare(ROUNTE_KEY, true, false, true, null);

                    AMQP.Queue.BindOk bindOk = channel.queueBind(declareOk.getQueue(), EXCHANGE_NAME, ROUNTE_KEY);

                    Log.d(TAG, "run: " + bindOk);
                    DefaultConsumer consumer = new DefaultConsumer(channel) {
                        @Override
                        public void handleDelivery(String consumerTag, Envelope envelope, AMQP.BasicProperties properties, byte[] body) throws IOException {
                            super.handleDelivery(consumerTag, envelope, properties, body);
                            String s = new String(body);
                            // The body is decoded with the platform default charset and handed
                            // over on the client library's delivery thread; setData is
                            // synchronized.
                            MessgeController.getInstance(context).setData(s);
                        }
                    };

                    // Auto-acknowledged, so messages count as delivered once received.
                    channel.basicConsume(declareOk.getQueue(), true, consumer);
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        Thread.sleep(5000);
                        if (!destroyed) {
                            subscribe();
                        }
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
        subscribeThread.start();
    }

    /**
     * Also closes the consuming connection (off the calling thread), so this user's queue is no
     * longer read once the screen that made the controller is gone.
     */
    public void destory() {
        // Set first so a failing subscribe thread won't start again. The close task is queued
        // before shutdown, so it still runs; its shutdownNow then interrupts the publish loop,
        // which exits.
        destroyed = true;
        threadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (connection != null) {
                        connection.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                threadPoolExecutor.shutdownNow();
            }
        });
        threadPoolExecutor.shutdown();
    }
}
