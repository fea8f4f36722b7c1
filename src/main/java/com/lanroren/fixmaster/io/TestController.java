/*
 * Holds a lazily created TestApi proxy; the nested holder class is initialized on the first
 * getTestApi call, which builds the Retrofit service.
 */
package com.lanroren.fixmaster.io;

public class TestController {

    private static final String TAG = "TestController";

    private static TestApi getTestApi() {
        return TestApiSingleton.sInstance;
    }

    private static class TestApiSingleton {
        private static TestApi sInstance = RetrofitHelper.newRetrofit("http://203.0.113.10/kpa/", "")
                .create(TestApi.class);
    }
}
