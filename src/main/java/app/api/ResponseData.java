/*
 * Generic envelope that Gson fills from a response body: an integer status in code, a text
 * message, and a typed payload in data. ResponseSubscriber reads code to decide success.
 */
package app.api;

import com.google.gson.annotations.SerializedName;

/**
 * 返回结果的JSON数据型.
 */

public class ResponseData<T> {
    /**
     * Stays 0 when the JSON has no code key, which counts as failure because only 10000 and 200
     * mean success.
     */
    @SerializedName("code")
    public int code = 0;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public T data = null;


    /**
     * 获取 Code
     */
    public int getCode() {
        return code;
    }

    /**
     * 获取data
     */
    public T getData() {
        return data;
    }

    /**
     * 获取 Message
     */
    public String getMessage() {
        return message;
    }


    @Override
    public String toString() {
        return "Response<DcResponseData<T>{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }


    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(T data) {
        this.data = data;
    }
}
