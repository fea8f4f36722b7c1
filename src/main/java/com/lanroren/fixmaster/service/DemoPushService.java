package com.lanroren.fixmaster.service;

import com.igexin.sdk.PushService;

/**
 * Empty subclass; DemoIntentService.initPush passes it to PushManager.initialize.
 */
public class DemoPushService extends PushService {
}
