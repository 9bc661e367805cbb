/*
 * Picks one builder in the constructor from a kind code, and a() returns that same instance on
 * every call. Codes 0 to 4 each map to a fixed builder class. Any other code, negatives included,
 * falls back to ClientBuilder, just as code 0 does.
 */
package app.client;

import app.logging.l_2;
import app.logging.n_2;

public final class EngineFactory extends n_2 {
    @Override
    public final l_2 a() {
        return provider;
    }

    public final int kind;
    public final l_2 provider;

    public EngineFactory(int kind) {
        this.kind = kind;
        l_2 created;

        switch(kind) {
            case 0:
                created = new ClientBuilder();
                break;
            case 1:
                created = new o.d();
                break;
            case 2:
                created = new u.f_2();
                break;
            case 3:
                created = new l0.a();
                break;
            case 4:
                created = new r0.a();
                break;
            default:
                created = new ClientBuilder();
        }

        this.provider = created;
    }

}
