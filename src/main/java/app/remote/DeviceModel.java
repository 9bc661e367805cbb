/*
 * Describes a hardware model through a generation number, a product code and a connection type.
 */
package app.remote;

import org.nortador.nemo.rcu.RcuConnection;

public interface DeviceModel {
    int generation();

    RcuConnection connectionType();

    int productCode();
}
