/*
 * Single-method contract: consume a Message with a ga.e continuation and return an Object.
 */
package app.routing;

import agent.model2.Message;

public interface Step {

    Object consume(Message context, ga.e continuation);

}
