package app.ads;

/**
 * Stand-in for the install-referrer client library's connection listener (obfuscated name):
 * a() is "service disconnected", a(int) is "setup finished" with a response code (0 = OK).
 */
public interface zn {

    void a();

    void a(int responseCode);
}
