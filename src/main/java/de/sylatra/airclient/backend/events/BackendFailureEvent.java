package de.sylatra.airclient.backend.events;

import de.craftsblock.craftscore.event.Event;

/**
 * Event triggered when there is a failure related to the Backend.
 */
public class BackendFailureEvent extends Event {}
