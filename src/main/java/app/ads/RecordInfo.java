package app.ads;

/**
 * One call-log row of the call-end popup: the call type (1 incoming, 2 outgoing, 3 missed), a
 * label with the call's date and time, and its duration in seconds.
 */
public class RecordInfo {
    private final int id;
    private final String name;
    private final int count;

    public RecordInfo(int id, String name, int count) {
        this.id = id;
        this.name = name;
        this.count = count;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
