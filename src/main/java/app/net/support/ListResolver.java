/*
 * Resolves to a list of ConfigValue objects, one per configured stage name, in array order.
 */
package app.net.support;

import config.ConfigValue;
import java.util.ArrayList;
import stages.Stage;

public final class ListResolver implements Resolver {
    public final Stage[] values;

    public ListResolver(Stage[] stageArr) {
        values = stageArr;
    }

    @Override
    public final Object resolve(RequestContext requestContext) {
        Stage[] stages = this.values;
        ArrayList list = new ArrayList(stages.length);
        for (Stage stage : stages) {
            list.add(new ConfigValue(stage.name()));
        }
        return list;
    }
}
