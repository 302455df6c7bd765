package com.milevia.magickey.remake.model.data.result;

import com.milevia.magickey.remake.network.HttpHelper;

/**
 * The state of a request as a LiveData value: loading (0), done (1) with its data, or failed (-1)
 * with the error text. result keeps the server's result code where it matters.
 */
public class StatusData<T> {
    public static final int LOADING = 0;
    public static final int SUCCESS = 1;
    public static final int FAILURE = -1;

    public int status;
    public T data;
    public String info;
    public int result;

    public static <T> StatusData<T> loading() {
        StatusData<T> statusData = new StatusData<>();
        statusData.status = LOADING;
        return statusData;
    }

    public static <T> StatusData<T> success() {
        return success(null);
    }

    public static <T> StatusData<T> success(T data) {
        StatusData<T> statusData = new StatusData<>();
        statusData.status = SUCCESS;
        statusData.data = data;
        return statusData;
    }

    public static <T> StatusData<T> failure(HttpHelper.ServiceException e) {
        StatusData<T> statusData = new StatusData<>();
        statusData.status = FAILURE;
        statusData.info = e.info;
        return statusData;
    }
}
