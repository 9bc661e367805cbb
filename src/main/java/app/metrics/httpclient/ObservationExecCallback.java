/*
 * AsyncExecCallback that carries one Observation, fixed at construction in a final field.
 */
package app.metrics.httpclient;

import io.micrometer.observation.Observation;

import org.apache.hc.client5.http.async.AsyncExecCallback;

public final class ObservationExecCallback implements AsyncExecCallback {
    public final Observation observation;

    public ObservationExecCallback(Observation observation) {
        this.observation = observation;
    }
}
