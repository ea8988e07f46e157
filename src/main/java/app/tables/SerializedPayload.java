package app.tables;

import java.io.Serializable;

/** A request that a client hands to MessengerService; the service runs it and answers with the Bundle it makes. */
public class SerializedPayload implements Serializable {
}
