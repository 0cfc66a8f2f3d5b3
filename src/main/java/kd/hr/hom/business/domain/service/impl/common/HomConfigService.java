package kd.hr.hom.business.domain.service.impl.common;

import kd.hr.hom.business.domain.service.common.IHomConfigService;

/**
 * Reads each setting as the Java system property of its name.
 */
public class HomConfigService implements IHomConfigService {
    @Override
    public String getConfVal(String key, String defaultValue) {
        return System.getProperty(key, defaultValue);
    }
}
