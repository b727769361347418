package eu.telridor.thirds.analytics;

/**
 * Interface for describing a tracker event
 */
public interface TrackerEvent {

    /**
     * These four values are passed unchanged to the tracker's sendEvent, in this order.
     */
    public String getCategory();
    public String getAction();
    public String getLabel();
    public long getValue();
}
