package kd.hr.hom.business.domain.service.common;

/**
 * Reads the onboarding settings.
 */
public interface IHomConfigService {
    /**
     * @return the setting's value, defaultValue when it is unset
     */
    String getConfVal(String key, String defaultValue);
}
