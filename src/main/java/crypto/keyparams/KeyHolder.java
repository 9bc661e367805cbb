/*
 * Base for key parameters that passes the private flag to the superclass and keeps an arbitrary
 * key object, which getKey returns cast to SchemeParameters.
 */
package crypto.keyparams;

import params.KeyParameterBase;

import schemes.SchemeParameters;

public abstract class KeyHolder extends KeyParameterBase {
    public final Object keyObject;

    public KeyHolder(boolean isPrivate, Object obj) {
        super(isPrivate);
        this.keyObject = obj;
    }

    public final SchemeParameters getKey() {
        return (SchemeParameters) this.keyObject;
    }
}
