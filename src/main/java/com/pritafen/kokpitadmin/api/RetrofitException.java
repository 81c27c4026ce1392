package com.pritafen.kokpitadmin.api;

import com.google.gson.Gson;
import com.pritafen.kokpitadmin.model.ErrorResponse;

import java.io.IOException;

import retrofit2.Response;

/**
 * Every failure of a request, as Api's call adapter hands it on: an HTTP error answer, a network
 * error, or an unexpected one.
 */
public class RetrofitException extends RuntimeException {
    public enum Kind { HTTP, NETWORK, UNEXPECTED }

    private final Response<?> response;
    private final Kind kind;

    private RetrofitException(String message, Response<?> response, Kind kind, Throwable cause) {
        super(message, cause);
        this.response = response;
        this.kind = kind;
    }

    static RetrofitException httpError(Response<?> response) {
        return new RetrofitException(response.code() + " " + response.message(), response, Kind.HTTP, null);
    }

    static RetrofitException networkError(IOException exception) {
        return new RetrofitException(exception.getMessage(), null, Kind.NETWORK, exception);
    }

    static RetrofitException unexpectedError(Throwable exception) {
        return new RetrofitException(exception.getMessage(), null, Kind.UNEXPECTED, exception);
    }

    public Kind getKind() {
        return kind;
    }

    /**
     * The server's error body, e.g. {"message": "..."}; null when there is no HTTP answer, no
     * body, or a body that does not parse. The body can be read once.
     */
    public ErrorResponse errorResponse() {
        if (response == null || response.errorBody() == null) return null;
        try {
            return new Gson().fromJson(response.errorBody().string(), ErrorResponse.class);
        } catch (Exception e) {
            return null;
        }
    }
}
