/*
 * Static registry that maps each service interface to one implementation instance, built once when
 * the class loads. The interfaces' getInstance methods go through getService, so every caller of
 * an interface shares the same object.
 */
package kd.hr.hom.business.domain.service;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

import kd.hr.hom.business.application.hcf.IHomToHcfAppService;
import kd.hr.hom.business.application.hrpi.IHomToHrpiAppService;
import kd.hr.hom.business.application.impl.hcf.HomToHcfAppService;
import kd.hr.hom.business.application.impl.hrpi.HomToHrpiAppService;
import kd.hr.hom.business.domain.service.common.IBaseDataDomainService;
import kd.hr.hom.business.domain.service.common.IHomConfigService;
import kd.hr.hom.business.domain.service.hcf.IHcfDataDomainService;
import kd.hr.hom.business.domain.service.impl.common.BaseDataDomainService;
import kd.hr.hom.business.domain.service.impl.common.HomConfigService;
import kd.hr.hom.business.domain.service.impl.hcf.HcfDataDomainService;

/**
 * Gives the registered implementation of each service interface.
 */
public class ServiceFactory {
    /**
     * ImmutableMap fixes the registrations after loading, and its builder throws on a duplicate
     * key at build time, so each interface is registered once.
     */
    private static final Map<Class<?>, Object> SERVICES = ImmutableMap.<Class<?>, Object>builder().
            put(IHomConfigService.class, new HomConfigService()).
            put(IBaseDataDomainService.class, new BaseDataDomainService()).
            put(IHcfDataDomainService.class, new HcfDataDomainService()).
            put(IHomToHrpiAppService.class, new HomToHrpiAppService()).
            put(IHomToHcfAppService.class, new HomToHcfAppService()).build();

    /**
     * An interface with no entry yields null, because Class.cast lets null through.
     */
    public static <T> T getService(Class<T> serviceClass) {
        return serviceClass.cast(SERVICES.get(serviceClass));
    }
}
