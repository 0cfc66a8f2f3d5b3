/*
 * Stand-in for the HR base layer's extension proxy: calls every implementation of an extension
 * interface.
 */
package kd.hr.hbp.business.service.diff;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

public class HRPluginProxy<T> {
    private final List<T> plugins;

    HRPluginProxy(List<T> plugins) {
        this.plugins = plugins;
    }

    /** Applies fn to each implementation and gives the results. */
    public <R> List<R> callReplace(Function<T, R> fn) {
        return plugins.stream().map(fn).collect(Collectors.toList());
    }
}
