package app.ads;

/**
 * Stand-in for the install-referrer client library's referrer details (obfuscated name):
 * a() the referrer text, b() the referrer click time, c() the install begin time.
 */
public interface zo {

    String a();

    long b();

    long c();
}
