/*
 * Persists analytics data in three tables of the helper's database. Two queue tables take event
 * messages and attachments. A name/value table holds single blobs: the property map, the sync
 * state, the current event batch and a session-synced marker. Every model is turned into UTF-8
 * text by encode and parsed back with Serializer.fromBytes. A caller drains a queue by reading a
 * chunk with a getPending method, which fills the id list, and then passing those ids to the
 * matching remove method. Page events are not queued; they are merged into the stored event batch
 * instead.
 */
package app.ads;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * EventStore on the analytics database. Every struct is kept as its Serializer JSON text; the
 * queues are read oldest first.
 */
public class SqliteEventStore implements EventStore {
    /**
     * Row names in the values table, read through getText and written through putValue.
     */
    static final String KEY_PROPERTIES = "properties";
    static final String KEY_SYNC_STATE = "sync_state";
    static final String KEY_EVENT_BATCH = "event_batch";
    static final String KEY_SESSION_SYNCED = "session_synced";

    private final DatabaseHelper helper;

    public SqliteEventStore(DatabaseHelper helper) {
        this.helper = helper;
    }

    @Override
    public void addEventMessage(EventMessage message) throws SerializationException {
        insert(DatabaseHelper.TABLE_EVENTS, message);
    }

    @Override
    public void addPageEvent(PageEvent pageEvent) throws SerializationException {
        if (pageEvent == null)
            return;
        // Read-modify-write: loads the stored batch, appends the page to its record, and writes
        // the whole batch back as one value.
        EventBatch batch = getEventBatch();
        // Whenever getValue gives null, the page goes into a new empty batch, and that batch
        // replaces the stored value.
        if (batch == null)
            batch = new EventBatch();
        EventRecord record = batch.getPayload();
        if (record == null)
            record = new EventRecord();
        record.addPage(pageEvent);
        batch.setRecord(record);
        saveEventBatch(batch);
    }

    @Override
    public void addAttachment(Attachment attachment) throws SerializationException {
        insert(DatabaseHelper.TABLE_LAZY_EVENTS, attachment);
    }

    @Override
    public PropertyMap getPropertyMap() {
        return getValue(KEY_PROPERTIES, PropertyMap.class);
    }

    @Override
    public void savePropertyMap(PropertyMap propertyMap) throws SerializationException {
        // A null map deletes the row instead of storing text, so the next getPropertyMap returns
        // null.
        putValue(KEY_PROPERTIES, propertyMap == null ? null : encode(propertyMap));
    }

    @Override
    public SyncState getSyncState() {
        return getValue(KEY_SYNC_STATE, SyncState.class);
    }

    @Override
    public void saveSyncState(SyncState syncState) throws SerializationException {
        putValue(KEY_SYNC_STATE, syncState == null ? null : encode(syncState));
    }

    @Override
    public EventBatch getEventBatch() {
        return getValue(KEY_EVENT_BATCH, EventBatch.class);
    }

    @Override
    public void saveEventBatch(EventBatch eventBatch) throws SerializationException {
        putValue(KEY_EVENT_BATCH, eventBatch == null ? null : encode(eventBatch));
    }

    @Override
    public boolean isSessionSynced() {
        // Only the presence of the row counts; the stored text is never parsed.
        return getText(KEY_SESSION_SYNCED) != null;
    }

    @Override
    public void markSessionSynced() {
        // The text only has to be non-null, because isSessionSynced tests for presence alone.
        putValue(KEY_SESSION_SYNCED, "1");
    }

    @Override
    public List<EventMessage> getPendingEvents(int limit, ArrayList<Long> outIds) {
        // outIds receives the id of every row read, parsed or not, in the same order. Pass it to
        // removeEvents once the chunk has been handled.
        return readQueue(DatabaseHelper.TABLE_EVENTS, limit, outIds, EventMessage.class);
    }

    @Override
    public void removeEvents(ArrayList<Long> ids) {
        delete(DatabaseHelper.TABLE_EVENTS, ids);
    }

    @Override
    public List<Attachment> getPendingLazyEvents(int limit, ArrayList<Long> outIds) {
        return readQueue(DatabaseHelper.TABLE_LAZY_EVENTS, limit, outIds, Attachment.class);
    }

    @Override
    public void removeLazyEvents(ArrayList<Long> ids) {
        delete(DatabaseHelper.TABLE_LAZY_EVENTS, ids);
    }

    /**
     * Throws instead of storing an empty payload when Serializer returns null bytes. Every write
     * path goes through here.
     */
    static String encode(Persistable model) throws SerializationException {
        byte[] bytes = Serializer.toBytes(model);
        if (bytes == null)
            throw new SerializationException("cannot serialize " + model.getClass().getSimpleName());
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** A null model adds nothing. */
    private void insert(String table, Persistable model) throws SerializationException {
        if (model == null)
            return;
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.COLUMN_PAYLOAD, encode(model));
        helper.getWritableDatabase().insert(table, null, values);
    }

    /**
     * A row that no longer parses is left out of the list, but its id is still reported, so it
     * is removed along with the chunk it came in.
     */
    private <T extends Persistable> List<T> readQueue(String table, int limit, ArrayList<Long> outIds, Class<T> classOfT) {
        List<T> result = new ArrayList<>();
        // Sorts by id ascending and passes limit as the SQL LIMIT text, so a limit of 50 returns
        // at most the first 50 rows by id.
        Cursor cursor = helper.getReadableDatabase().query(table,
                new String[]{DatabaseHelper.COLUMN_ID, DatabaseHelper.COLUMN_PAYLOAD},
                null, null, null, null, DatabaseHelper.COLUMN_ID + " ASC", String.valueOf(limit));
        try {
            while (cursor.moveToNext()) {
                outIds.add(cursor.getLong(0));
                T model = Serializer.fromBytes(cursor.getString(1).getBytes(StandardCharsets.UTF_8), classOfT);
                if (model != null)
                    result.add(model);
            }
        } finally {
            // Closing in finally releases the cursor even when parsing throws.
            cursor.close();
        }
        return result;
    }

    private void delete(String table, ArrayList<Long> ids) {
        // A null or empty list returns before the code builds an empty "IN ()", which is not valid
        // SQL.
        if (ids == null || ids.isEmpty())
            return;
        // Adds one placeholder per id, so three ids give "COLUMN_ID IN (?,?,?)" with each id bound
        // as its decimal text.
        StringBuilder where = new StringBuilder(DatabaseHelper.COLUMN_ID).append(" IN (");
        String[] args = new String[ids.size()];
        for (int i = 0; i < args.length; i++) {
            where.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(ids.get(i));
        }
        helper.getWritableDatabase().delete(table, where.append(')').toString(), args);
    }

    private String getText(String name) {
        Cursor cursor = helper.getReadableDatabase().query(DatabaseHelper.TABLE_VALUES,
                new String[]{DatabaseHelper.COLUMN_PAYLOAD}, DatabaseHelper.COLUMN_NAME + " = ?",
                new String[]{name}, null, null, null);
        try {
            // Reads only the first matching row; an unknown name gives null.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    private <T extends Persistable> T getValue(String name, Class<T> classOfT) {
        String text = getText(name);
        return text == null ? null : Serializer.fromBytes(text.getBytes(StandardCharsets.UTF_8), classOfT);
    }

    /** A null value removes the name. */
    private void putValue(String name, String value) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (value == null) {
            // Deleting the row, rather than storing a null payload, keeps null from getText
            // meaning "absent".
            db.delete(DatabaseHelper.TABLE_VALUES, DatabaseHelper.COLUMN_NAME + " = ?", new String[]{name});
            return;
        }
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.COLUMN_NAME, name);
        values.put(DatabaseHelper.COLUMN_PAYLOAD, value);
        // With CONFLICT_REPLACE, a row that clashes on a unique or primary key is replaced instead
        // of the insert failing.
        db.insertWithOnConflict(DatabaseHelper.TABLE_VALUES, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
