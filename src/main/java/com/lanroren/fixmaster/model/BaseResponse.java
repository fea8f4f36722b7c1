/*
 * Wraps one server reply as a raw payload, an integer status and a message text. getMsg turns the
 * status into a localized string from the app's resources, isSuccessful treats only 40000 as
 * success, and getResult(Class) converts the stored payload into a typed object by writing it to
 * JSON and reading it back with a shared Gson instance. The message field is recomputed from the
 * status on every getMsg call, so the status must be set before the message is read.
 */
package com.lanroren.fixmaster.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.LongSerializationPolicy;
import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.R;

/**
 * Server reply wrapper holding a status code, a message and a payload. Only 40000 means
 * success; any other status is treated as an error code.
 */
public class BaseResponse {
    /**
     * Shared by every instance and used only by getResult(Class). Long values are written as JSON
     * strings, dates use the pattern given here with a literal T and Z, and null fields are
     * written out instead of being skipped.
     */
    private static Gson mGson = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING)
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            .serializeNulls()
            .create();

    Object result;
    /**
     * Reply code from the server; 40000 marks success, and isSuccessful and getMsg read every
     * other value as an error.
     */
    int status;
    /**
     * Holds the text built by getMsg. Every branch there overwrites it, so a value given to setMsg
     * is replaced the next time getMsg runs.
     */
    String msg;

    /**
     * Returns the raw code without any mapping; isSuccessful and getMsg both read this same value.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Changing the status also changes what the next getMsg call returns, since the text is
     * derived from it.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Chooses a string resource by status and stores it in msg before returning it. Most codes
     * have their own resource and a few share one. Any code without a case, such as 40001, 40057
     * to 40059, 40062 to 40070, 40076 or 40077, falls to the default text with the number
     * appended. A new server code therefore needs both a case here and a matching string resource.
     */
    public String getMsg() {
        switch (status) {
            case 40000:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40000);
                break;

            case 40002:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40002);
                break;

            case 40003:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40003);
                break;

            // Five codes share one text: a status of 40004, 40005, 40006, 40007 or 40008 falls
            // through to the 40008 resource.
            case 40004:
            case 40005:
            case 40006:
            case 40007:
            case 40008:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40008);
                break;

            case 40009:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40009);
                break;

            case 40010:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40010);
                break;

            case 40011:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40011);
                break;

            case 40012:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40012);
                break;

            // 40013 falls through and shows the same text as 40014.
            case 40013:
            case 40014:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40014);
                break;

            case 40015:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40015);
                break;

            case 40016:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40016);
                break;

            case 40017:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40017);
                break;

            case 40018:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40018);
                break;

            case 40019:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40019);
                break;

            case 40020:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40020);
                break;

            case 40021:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40021);
                break;

            case 40022:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40022);
                break;

            case 40023:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40023);
                break;

            case 40024:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40024);
                break;

            case 40025:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40025);
                break;

            case 40026:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40026);
                break;

            case 40027:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40027);
                break;

            case 40028:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40028);
                break;

            case 40029:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40029);
                break;

            case 40030:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40030);
                break;

            case 40031:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40031);
                break;

            case 40032:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40032);
                break;

            case 40033:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40033);
                break;

            case 40034:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40034);
                break;

            case 40035:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40035);
                break;

            case 40036:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40036);
                break;

            case 40037:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40037);
                break;

            case 40038:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40038);
                break;

            case 40039:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40039);
                break;

            case 40040:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40040);
                break;

            case 40041:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40041);
                break;

            case 40042:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40042);
                break;

            case 40043:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40043);
                break;

            case 40044:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40044);
                break;

            case 40045:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40045);
                break;

            case 40046:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40046);
                break;

            case 40047:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40047);
                break;

            case 40048:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40048);
                break;

            case 40049:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40049);
                break;

            case 40050:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40050);
                break;

            case 40051:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40051);
                break;

            case 40052:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40052);
                break;

            case 40053:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40053);
                break;

            case 40054:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40054);
                break;

            case 40055:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40055);
                break;

            case 40056:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40056);
                break;

            case 40060:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40060);
                break;

            case 40061:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40061);
                break;

            case 40071:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40071);
                break;

            case 40072:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40072);
                break;

            case 40073:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40073);
                break;

            case 40074:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40074);
                break;

            case 40075:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40075);
                break;

            case 40078:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40078);
                break;

            case 40079:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40079);
                break;

            case 40080:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40080);
                break;

            case 40081:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40081);
                break;

            case 40082:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40082);
                break;

            case 40083:
                msg = FixMasterApp.getStringFromId(R.string.error_code_40083);
                break;

            // Unknown codes keep the number visible: a status of 40099 gives the default resource
            // text directly followed by 40099, with no separator added here.
            default:
                msg = FixMasterApp.getStringFromId(R.string.default_error_code) + status;
                break;
        }
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Serializes result to JSON and parses it back as c, returning a new object. This turns a
     * payload that Gson left as a generic map into a typed one. A
     * null result gives null, and the stored result is not changed.
     */
    public <T> T getResult(Class<T> c) {
        // Date fields of c are parsed with the pattern set on the shared Gson, so date strings in
        // the payload must match it. Keys that c lacks are ignored, while a value of the wrong
        // JSON kind makes fromJson throw a JsonSyntaxException.
        return mGson.fromJson(mGson.toJson(result),c);
    }

    /**
     * Returns the payload as stored. It is usually a generic map, so
     * use getResult(Class) when a typed object is needed.
     */
    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    /**
     * Only the exact code 40000 counts. Every other status, including ones that getMsg has a
     * dedicated text for, is reported as a failure.
     */
    public boolean isSuccessful() {
        return status == 40000;
    }
}
