package app.ads;

/**
 * A constant that carries an int code.
 */
public interface CodedEnum {
    int getValue();
}
