/*
 * Callback contract for asynchronous requests: onSuccess receives the parsed result, and onError
 * receives a message describing the failure.
 */
package com.lanroren.fixmaster.io;

public interface RetrofitListener<T> {
    void onSuccess(T t);
    void onError(String err);
}
