package com.lanroren.fixmaster.service;

import com.igexin.sdk.PushService;

/**
 * Empty subclass; DemoIntentService.initPush and MessageService.initPush pass it to
 * PushManager.initialize.
 */
public class DemoPushService extends PushService {
}
