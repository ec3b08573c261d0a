package app.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * The analytics queue: events waiting for upload, attachments waiting for the lazy upload, the
 * stored page batch, the user properties and the sync markers.
 */
public interface EventStore {

    void addEventMessage(EventMessage message) throws SerializationException;

    /** Appends the page to the record of the stored EventBatch. */
    void addPageEvent(PageEvent pageEvent) throws SerializationException;

    void addAttachment(Attachment attachment) throws SerializationException;

    PropertyMap getPropertyMap();

    void savePropertyMap(PropertyMap propertyMap) throws SerializationException;

    SyncState getSyncState();

    void saveSyncState(SyncState syncState) throws SerializationException;

    EventBatch getEventBatch();

    void saveEventBatch(EventBatch eventBatch) throws SerializationException;

    boolean isSessionSynced();

    void markSessionSynced();

    /**
     * The oldest events, at most limit; the row id of each one read is added to outIds.
     */
    List<EventMessage> getPendingEvents(int limit, ArrayList<Long> outIds);

    void removeEvents(ArrayList<Long> ids);

    /**
     * The oldest attachments, at most limit; the row id of each one read is added to outIds.
     */
    List<Attachment> getPendingLazyEvents(int limit, ArrayList<Long> outIds);

    void removeLazyEvents(ArrayList<Long> ids);
}
