package app.pipeline;

import w5.AttributeKey;

/**
 * getKey names the plugin; a applies the config to the given client.
 */
public interface v_2 {

    AttributeKey getKey();

    Object b(qa.k block);

    void a(Object config, t4.d client);
}
