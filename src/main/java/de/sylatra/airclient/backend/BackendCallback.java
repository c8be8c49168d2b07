package de.sylatra.airclient.backend;

import de.craftsblock.craftscore.json.Json;

/**
 * Interface for handling the result of a callback, typically for backend operations.
 * This interface defines a single method, {@code onResult}, which is called when the
 * operation is complete, providing both the success status and the result data.
 */
public interface BackendCallback {

    /**
     * Called when the operation completes.
     *
     * @param success the success status of the operation
     * @param result  the result of the operation, represented as a {@link Json} object
     */
    void onResult(boolean success, Json result);

}
