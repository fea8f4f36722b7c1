// Stand-in for the GeTui push SDK's PushManager: records the calls, no network.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/**
 * There is no push server: initialize gives this install a stable random client id, and once
 * a GTIntentService is registered as well, that service is started to receive the id in
 * onReceiveClientId. Alias (un)binds are recorded and answered through onReceiveCommandResult.
 */
public class PushManager {
    private static final String TAG = "PushManager";
    private static final PushManager INSTANCE = new PushManager();

    Context context;
    Class<?> pushServiceClass;
    Class<? extends GTIntentService> intentServiceClass;
    String clientId;
    final Set<String> aliases = new LinkedHashSet<>();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context, Class<? extends Service> pushService) {
        this.context = context.getApplicationContext();
        this.pushServiceClass = pushService;
        SharedPreferences sp = this.context.getSharedPreferences("push_stand_in", Context.MODE_PRIVATE);
        clientId = sp.getString("client_id", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("client_id", clientId).apply();
        }
        deliver(null);
    }

    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        this.intentServiceClass = service;
        deliver(null);
    }

    /** Returns false before initialize, or for an empty alias. */
    public synchronized boolean bindAlias(Context context, String alias) {
        if (clientId == null || alias == null || alias.isEmpty()) return false;
        aliases.add(alias);
        deliver(PushConsts.BIND_ALIAS_RESULT);
        return true;
    }

    public synchronized boolean unBindAlias(Context context, String alias, boolean isSelf) {
        if (clientId == null) return false;
        aliases.remove(alias);
        deliver(PushConsts.UNBIND_ALIAS_RESULT);
        return true;
    }

    /** Starts the registered service with the client id, and with a command action if given. */
    private void deliver(Integer cmdAction) {
        if (clientId == null || intentServiceClass == null) return;
        Intent intent = new Intent(context, intentServiceClass).putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId);
        if (cmdAction != null) intent.putExtra(GTIntentService.EXTRA_CMD_ACTION, cmdAction.intValue());
        try {
            context.startService(intent);
        } catch (IllegalStateException | SecurityException e) {
            Log.w(TAG, "cannot start " + intentServiceClass.getName(), e);
        }
    }
}
