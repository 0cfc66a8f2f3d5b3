/*
 * Stand-in for the HR base layer's extension proxy: calls every implementation of an extension
 * interface.
 */
package kd.hr.hbp.business.service.diff;

import java.util.List;
import java.util.function.Function;

public class HRPluginProxy<T> {
    private final List<T> plugins;

    HRPluginProxy(List<T> plugins) {
        this.plugins = plugins;
    }

    /** Applies fn to each implementation. */
    public <R> void callReplace(Function<T, R> fn) {
        plugins.forEach(fn::apply);
    }
}
