package app.ads;

/**
 * One upload endpoint. upload returns the server's answer, or null when the request failed
 * (no connection, an HTTP error or an answer that does not parse).
 */
public interface UploadRequest {

    ServerResponse upload(String payload);
}
