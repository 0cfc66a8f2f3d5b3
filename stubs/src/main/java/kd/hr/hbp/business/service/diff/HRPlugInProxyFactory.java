/*
 * Stand-in for the HR base layer's extension proxy factory: the implementations are the ones that
 * java.util.ServiceLoader finds.
 */
package kd.hr.hbp.business.service.diff;

import java.util.ServiceLoader;
import java.util.stream.Collectors;

public class HRPlugInProxyFactory {
    public static <T> HRPluginProxy<T> create(Object plugin, Class<T> type, String extensionPoint, Object filter) {
        return new HRPluginProxy<>(ServiceLoader.load(type).stream().map(ServiceLoader.Provider::get)
                .collect(Collectors.toList()));
    }
}
