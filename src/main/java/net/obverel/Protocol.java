/*
 * Application protocols, each carrying its wire identifier, e.g. HTTP2 reports "h2".
 */
package net.obverel;

public enum Protocol {
    HTTP1_1("http/1.1"),
    HTTP2("h2"),
    H2_PRIOR_KNOWLEDGE("h2_prior_knowledge"),
    HTTP3("h3");

    private final String protocolId;

    Protocol(String str) {
        this.protocolId = str;
    }

    public final String getProtocolId() {
        return this.protocolId;
    }
}
